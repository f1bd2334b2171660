package com.pelretra.isiclite.utils.extensions

import com.google.android.material.textfield.TextInputLayout
import com.pelretra.isiclite.utils.showError as showErrorInLayout

/** Same as utils.showError, under the package the callers import. */
fun TextInputLayout.showError(error: String?) = showErrorInLayout(error)
