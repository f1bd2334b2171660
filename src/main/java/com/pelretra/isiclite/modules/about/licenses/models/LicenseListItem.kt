/*
 * Wraps a License in an expanded flag that list code flips in place.
 */
package com.pelretra.isiclite.modules.about.licenses.models

data class LicenseListItem(
    val license: License,
    var isExpanded: Boolean = false,
)
