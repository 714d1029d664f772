package com.teltedor.common.utils

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager

object SoftKeyBoardUtils {
    /**
     * Hides the soft keyboard of the window that windowToken belongs to.
     */
    fun hideSoftKeyBoard(windowToken: IBinder?, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}
