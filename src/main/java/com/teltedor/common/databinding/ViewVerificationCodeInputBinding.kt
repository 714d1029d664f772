/*
 * Wraps the six code EditTexts of one inflated layout; bind looks each one up under the given root
 * view, and because the constructor is private, bind is the only way to get a binding.
 */
package com.teltedor.common.databinding

import android.view.View
import android.widget.EditText
import com.teltedor.common.R

/**
 * View binding of R.layout.view_verification_code_input, written as the generator would make it.
 */
class ViewVerificationCodeInputBinding private constructor(
    val etCode1: EditText,
    val etCode2: EditText,
    val etCode3: EditText,
    val etCode4: EditText,
    val etCode5: EditText,
    val etCode6: EditText
) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ViewVerificationCodeInputBinding {
            // Throws with the resource name of the first id not found, so a layout missing any
            // field fails in bind rather than later.
            fun find(id: Int): EditText = rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ViewVerificationCodeInputBinding(
                find(R.id.et_code1), find(R.id.et_code2), find(R.id.et_code3),
                find(R.id.et_code4), find(R.id.et_code5), find(R.id.et_code6)
            )
        }
    }
}
