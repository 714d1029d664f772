/*
 * Drives VerificationCodeInputView through its six fields, found by the ids of the common layout.
 * Typing a digit moves focus on, and a full code is reported once with the keyboard hidden. A gap
 * reports nothing, delete on an empty field steps back, and clearCode and clearAllFocus reset the
 * fields and focus.
 */
package com.teltedor.common.widget.text

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.test.platform.app.InstrumentationRegistry
import com.teltedor.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VerificationCodeInputViewTest {
    private lateinit var view: VerificationCodeInputView
    private lateinit var fields: List<EditText>
    /**
     * Every code the listener reports, in order, so a count of reports can be checked as well as
     * their text.
     */
    private val codes = mutableListOf<String>()

    @Before
    fun setUp() {
        // As on a phone the user has touched: outside touch mode Android refocuses a cleared field.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = VerificationCodeInputView(activity)
        activity.setContentView(view)
        fields = listOf(R.id.et_code1, R.id.et_code2, R.id.et_code3, R.id.et_code4, R.id.et_code5, R.id.et_code6)
            .map { view.requireViewById<EditText>(it) }
        view.setOnCodeCompletedListener { codes += it }
    }

    private val inputMethods get() = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @Test
    fun typingMovesOnAndReportsTheCodeWithTheKeyboardHidden() {
        fields[0].requestFocus()
        // The keyboard is shown first, so the last assertion proves the view hid it once the sixth
        // digit came in.
        inputMethods.showSoftInput(fields[0], 0)
        fields.forEachIndexed { index, field ->
            field.setText("${index + 1}")
            // After each of the first five digits focus must be on the next field; the sixth has
            // none after it.
            if (index < 5) assertTrue(fields[index + 1].isFocused)
        }
        assertEquals(listOf("123456"), codes)
        assertFalse(shadowOf(inputMethods).isSoftInputVisible)
    }

    @Test
    fun aBlankFieldReportsNothing() {
        // Index 3 is left blank, so five of six filled fields must report no code.
        listOf(0, 1, 2, 4, 5).forEach { fields[it].setText("7") }
        assertEquals(emptyList<String>(), codes)
    }

    @Test
    fun backspaceOnAnEmptyFieldClearsThePreviousOne() {
        fields[0].setText("1")
        fields[1].setText("2")
        assertTrue(fields[2].isFocused)
        fields[2].dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals("", fields[1].text.toString())
        assertTrue(fields[1].isFocused)
        // Only one step back: the field before the cleared one keeps its digit.
        assertEquals("1", fields[0].text.toString())
    }

    @Test
    fun clearCodeAndClearAllFocus() {
        fields.forEachIndexed { index, field -> field.setText("${index + 1}") }
        view.clearCode()
        assertEquals(List(6) { "" }, fields.map { it.text.toString() })
        assertTrue(fields[0].isFocused)
        // Clearing the fields adds no report, so the list still holds just the code from the sixth
        // digit.
        assertEquals(listOf("123456"), codes)

        view.clearAllFocus()
        assertEquals(List(6) { false }, fields.map { it.isFocused })
    }
}
