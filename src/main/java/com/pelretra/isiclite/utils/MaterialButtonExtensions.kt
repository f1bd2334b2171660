/*
 * Sets a button's enabled state and shows it at half opacity when disabled.
 */
package com.pelretra.isiclite.utils

import com.google.android.material.button.MaterialButton

fun MaterialButton.updateAlphaEnabledState(isEnabled: Boolean) {
    this.isEnabled = isEnabled
    alpha = if (isEnabled) 1.0f else 0.5f
}
