/*
 * Reads the first locale of the application resources' configuration, falls back to the JVM
 * default, and turns the result into a language tag.
 */
package com.pelretra.isiclite.utils.helpers

import com.pelretra.isiclite.IsicApplication
import java.util.Locale

/**
 * The language the app shows, which is the first system language the app's resources are
 * resolved for; dates and account pages follow it rather than the JVM default locale.
 */
object LanguageHelper {

    /**
     * Read again from the application context's configuration on every call.
     */
    fun getAppLocale(): Locale =
        IsicApplication.applicationContext().resources.configuration.locales[0] ?: Locale.getDefault()

    /** BCP 47 tag such as "pt-BR", sent as the "lang" query parameter of account web pages. */
    fun getPelretraAccountLocale(): String = getAppLocale().toLanguageTag()
}
