package com.pelretra.isiclite.utils.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Launches the app with the hard-coded package when it has a launch intent; otherwise it opens
 * that package's store listing. The store listing tries the market: scheme first and falls back to
 * the store's web page.
 */
fun Context.openGuardianAppOrStore() {
    try {
        val packageApp = "br.com.pelretra.guardian"
        var activity = true

        val appIntent = packageManager.getLaunchIntentForPackage(packageApp)
        appIntent?.let {
            startActivity(it)
        } ?: run {
            activity = false
        }

        if (!activity) {
            openGuardianStore()
        }
    } catch (e: Exception) {
        openGuardianStore()
    }
}

fun Context.openGuardianStore() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=br.com.pelretra.guardian")
            )
        )
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=br.com.pelretra.guardian")
            )
        )
    }
}
