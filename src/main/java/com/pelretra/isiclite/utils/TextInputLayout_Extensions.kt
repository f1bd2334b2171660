/*
 * Shows or clears an error on a text field and switches the hint style to match.
 */
package com.pelretra.isiclite.utils

import com.google.android.material.textfield.TextInputLayout
import com.pelretra.isiclite.R

fun TextInputLayout.showError(error: String?) {
    this.error = error
    this.setHintTextAppearance(
        if(error.isNullOrEmpty()) R.style.Pelretra_TextInput_Layout
        else R.style.Login_TextInput_Layout_ErrorTextAppearance
    )
    // An empty string still enables the error area, while the hint keeps its normal style.
    this.isErrorEnabled = error != null
}
