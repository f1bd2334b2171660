/*
 * Lists the About menu entries and maps each one to its title string. The adapter shows them in
 * declaration order, so reordering the constants reorders the screen. Only APP_VERSION counts as
 * the version row.
 */
package com.pelretra.isiclite.modules.about

import androidx.annotation.StringRes
import com.pelretra.isiclite.R

enum class AboutOption {
    TERMS_OF_USE,
    PRIVACY_POLICY,
    OPEN_SOURCE_LICENSES,
    APP_VERSION;

    val isAppVersion: Boolean
        get() {
            return this === APP_VERSION
        }

    @get:StringRes
    val titleRes: Int
        get() = when (this) {
            TERMS_OF_USE -> R.string.terms_of_use_about_menu
            PRIVACY_POLICY -> R.string.privacy_policy
            OPEN_SOURCE_LICENSES -> R.string.open_source_licenses
            APP_VERSION -> R.string.app_version
        }

}
