/*
 * Collects a six-character code through six one-character text fields and reports it once every
 * field holds text. Each field's text watcher moves focus forward when it receives non-blank text
 * and then checks for completion. Each key listener moves focus back on backspace in an empty
 * field. The completion check joins the six texts and passes them to the single stored listener.
 * The binding is assigned from the init block, so every later method can rely on it.
 */
package com.teltedor.common.widget.text

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.teltedor.common.R
import com.teltedor.common.databinding.ViewVerificationCodeInputBinding
import com.teltedor.common.utils.SoftKeyBoardUtils

class VerificationCodeInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in initView, which the init block calls, so no public method runs before it is
     * set.
     */
    private lateinit var binding: ViewVerificationCodeInputBinding
    /**
     * Defaults to a no-op so checkCompleted can call it before any listener is registered; only
     * one listener is kept at a time.
     */
    private var listener: ((String) -> Unit) = {}

    init {
        initView()
    }

    private fun initView() {
        // Inflating with attachToRoot true adds the layout as a child of this view, and bind wraps
        // the returned view.
        binding = ViewVerificationCodeInputBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.view_verification_code_input, this, true)
        )
        // The watcher acts only on non-blank text, so deleting a field's content never moves focus
        // or triggers the completion check.
        binding.etCode1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotBlank()) {
                    binding.etCode1.clearFocus()
                    binding.etCode2.requestFocus()
                    checkCompleted()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.etCode2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotBlank()) {
                    binding.etCode2.clearFocus()
                    binding.etCode3.requestFocus()
                    checkCompleted()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.etCode3.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotBlank()) {
                    binding.etCode3.requestFocus()
                    binding.etCode4.requestFocus()
                    checkCompleted()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.etCode4.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotBlank()) {
                    binding.etCode4.requestFocus()
                    binding.etCode5.requestFocus()
                    checkCompleted()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.etCode5.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotBlank()) {
                    binding.etCode5.requestFocus()
                    binding.etCode6.requestFocus()
                    checkCompleted()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The last field has no next field, so a non-blank entry here only runs the completion
        // check.
        binding.etCode6.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotBlank()) {
                    checkCompleted()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The first field has no earlier field to step back to, so its key events go straight to
        // the layout's own onKeyDown.
        binding.etCode1.setOnKeyListener { _, keycode, event ->
            super.onKeyDown(keycode, event)
        }
        // Backspace on an empty field clears the previous field and moves focus back to it
        binding.etCode2.setOnKeyListener { v, keycode, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_DEL
                && event.action == KeyEvent.ACTION_DOWN
                && (v as EditText).text.isBlank()
            ) {
                // Setting empty text fires the previous field's watcher, but blank text makes that
                // watcher do nothing. Returning true consumes the key so the empty current field
                // does not handle it as well.
                binding.etCode1.setText("")
                binding.etCode1.requestFocus()
                true
            } else
                super.onKeyDown(keycode, event)
        }
        binding.etCode3.setOnKeyListener { v, keycode, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_DEL
                && event.action == KeyEvent.ACTION_DOWN
                && (v as EditText).text.isBlank()
            ) {
                binding.etCode2.setText("")
                binding.etCode2.requestFocus()
                true
            } else
                super.onKeyDown(keycode, event)
        }
        binding.etCode4.setOnKeyListener { v, keycode, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_DEL
                && event.action == KeyEvent.ACTION_DOWN
                && (v as EditText).text.isBlank()
            ) {
                binding.etCode3.setText("")
                binding.etCode3.requestFocus()
                true
            } else
                super.onKeyDown(keycode, event)
        }
        binding.etCode5.setOnKeyListener { v, keycode, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_DEL
                && event.action == KeyEvent.ACTION_DOWN
                && (v as EditText).text.isBlank()
            ) {
                binding.etCode4.setText("")
                binding.etCode4.requestFocus()
                true
            } else
                super.onKeyDown(keycode, event)
        }
        binding.etCode6.setOnKeyListener { v, keycode, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_DEL
                && event.action == KeyEvent.ACTION_DOWN
                && (v as EditText).text.isBlank()
            ) {
                binding.etCode5.setText("")
                binding.etCode5.requestFocus()
                true
            } else
                super.onKeyDown(keycode, event)
        }
    }

    /**
     * Reads the fields in order and stops at the first blank one. For example, with texts "1",
     * "2", "", "4", "5", "6" it returns at the third field and the listener is not called. It runs
     * after every non-blank change, so the listener fires again if any field is changed while the
     * others stay filled.
     */
    private fun checkCompleted() {
        val c1 = binding.etCode1.text
        if (c1.isNullOrBlank())
            return
        val c2 = binding.etCode2.text
        if (c2.isNullOrBlank())
            return
        val c3 = binding.etCode3.text
        if (c3.isNullOrBlank())
            return
        val c4 = binding.etCode4.text
        if (c4.isNullOrBlank())
            return
        val c5 = binding.etCode5.text
        if (c5.isNullOrBlank())
            return
        val c6 = binding.etCode6.text
        if (c6.isNullOrBlank())
            return
        // The keyboard is hidden through the first field's window token before the listener runs,
        // so the listener sees it already closed.
        SoftKeyBoardUtils.hideSoftKeyBoard(binding.etCode1.windowToken, context)
        // With fields holding 1 through 6 this passes "123456"; each field's whole text is joined,
        // not only its first character.
        listener("$c1$c2$c3$c4$c5$c6")
    }

    /**
     * Each empty setText fires that field's watcher with blank text, which does nothing, so
     * clearing never calls the listener. Focus then returns to the first field for a fresh entry.
     */
    fun clearCode() {
        binding.etCode1.setText("")
        binding.etCode2.setText("")
        binding.etCode3.setText("")
        binding.etCode4.setText("")
        binding.etCode5.setText("")
        binding.etCode6.setText("")
        binding.etCode1.requestFocus()
    }

    /**
     * Drops focus from all six fields, without changing their text.
     */
    fun clearAllFocus() {
        binding.etCode1.clearFocus()
        binding.etCode2.clearFocus()
        binding.etCode3.clearFocus()
        binding.etCode4.clearFocus()
        binding.etCode5.clearFocus()
        binding.etCode6.clearFocus()
    }

    /**
     * Replaces any earlier listener; only the most recent one receives completed codes.
     */
    fun setOnCodeCompletedListener(listener: ((String) -> Unit)) {
        this.listener = listener
    }
}
