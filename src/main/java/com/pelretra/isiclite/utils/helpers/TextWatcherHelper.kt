/*
 * Builds a TextWatcher that rewrites an IP field after each edit. Commas turn into dots, and every
 * character other than hex digits, dots and colons is dropped.
 */
package com.pelretra.isiclite.utils.helpers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

object TextWatcherHelper {

    /**
     * Keeps an IP field to the characters an IPv4 or IPv6 address can hold. A comma becomes a
     * dot, since numeric keyboards in some locales offer only the comma.
     */
    fun ipTextWatcher(editText: EditText): TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString() ?: return
            // For example "1,2;g" becomes "1.2": the comma turns into a dot, and ';' and 'g' are
            // outside the hex range, so both are dropped.
            val cleaned = text.replace(',', '.').filter { it.isHexDigit() || it == '.' || it == ':' }
            if (cleaned != text) {
                // Replacing the editable re-enters this watcher once, with nothing left to clean.
                s.replace(0, s.length, cleaned)
                // The whole text was replaced, so the caret goes to its end rather than to where
                // the user typed.
                editText.setSelection(cleaned.length)
            }
        }
    }

    private fun Char.isHexDigit() = this in '0'..'9' || this in 'a'..'f' || this in 'A'..'F'
}
