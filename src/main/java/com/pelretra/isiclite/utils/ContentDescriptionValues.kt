/*
 * Holds the string ids this app writes into content descriptions, plus extension helpers that
 * build an id from a prefix and optional suffix and set it on a View, a TextInputLayout end icon,
 * a MenuItem or a Toolbar navigation button. The constants are grouped by screen area, and callers
 * pass one of them as the prefix. The View helper joins any number of suffixes with underscores
 * and keeps their case. The three single-suffix helpers uppercase the suffix and share one format:
 * just the prefix for a null suffix, otherwise prefix, dash, suffix.
 */
package com.pelretra.isiclite.utils

import android.os.Build
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout

/**
 * Each constant's value is spelled the same as its name, so an id read back from a description
 * maps directly to the constant.
 */
object ContentDescriptionValues {
    /*Generic ids*/
    const val ARROW_ICON = "ARROW_ICON"
    const val ARROW_ICON_CHANNEL = "ARROW_ICON_CHANNEL"
    const val BANNER = "BANNER"
    const val CLOSE_BUTTON = "CLOSE_BUTTON"
    const val BUTTON = "BUTTON"
    const val SWITCH_BUTTON = "SWITCH_BUTTON"
    const val THUMBNAIL = "THUMBNAIL"
    const val POPUP_BUTTON = "POPUP_BUTTON"
    const val VIDEO_DEVICE = "VIDEO_DEVICE"
    const val VIDEO_CHANNEL = "VIDEO_CHANNEL"


    /*PLAYER*/
    const val OUTPUT_TOGGLE_BUTTON = "OUTPUT_TOGGLE_BUTTON"
    const val OUTPUT_SWITCH_BUTTON = "OUTPUT_SWITCH_BUTTON"
    const val PLAY_PAUSE_BUTTON = "PLAY_PAUSE_BUTTON"
    const val FIRMWARE_UPDATE_BUTTON = "FIRMWARE_UPDATE_BUTTON"

    /*Devices list*/
    const val RELOAD_CHANNEL = "RELOAD_CHANNEL"
    const val EMPTY_CHANNEL = "EMPTY_CHANNEL"
    const val DEVICE_HEADER = "DEVICE_HEADER"
    const val PLAY_ALL_BUTTON = "PLAY_ALL_BUTTON"

    /*Settings*/
    const val OPEN_NOTIFICATION = "OPEN_NOTIFICATION"
    const val DELETE_NOTIFICATION = "DELETE_NOTIFICATION"
    const val ALARM_BUTTON = "ALARM_BUTTON"
    const val OPEN_CODE_LICENSES = "OPEN_CODE_LICENSES"
    const val QR_CODE = "QR_CODE"


    /*Popups*/
    const val POPUP_FIND_MULTIBOX = "POPUP_FIND_MULTIBOX"
    const val POPUP_INFO = "POPUP_INFO"
    const val POPUP_SETTINGS = "POPUP_SETTINGS"
    const val POPUP_DELETE_DEVICE = "POPUP_DELETE_DEVICE"
    const val POPUP_EDIT_DEVICE = "POPUP_EDIT_DEVICE"
    const val POPUP_CONNECT_BY = "POPUP_CONNECT_BY"
    const val POPUP_REFRESH_THUMBNAILS = "POPUP_REFRESH_THUMBNAILS"
    const val POPUP_SHOW_CHANNELS = "POPUP_SHOW_CHANNELS"
    const val POPUP_HIDE_CHANNELS = "POPUP_HIDE_CHANNELS"

    /*Camera config*/
    const val SHOW_PASSWORD = "SHOW_PASSWORD"
    const val BITRATE_RADIO_BUTTON = "BITRATE_RADIO_BUTTON"
    const val CALENDAR_DAY = "CALENDAR_DAY"
    const val COMPRESSION_RADIO_BUTTON = "COMPRESSION_RADIO_BUTTON"
    const val CONFIG_OUTPUT = "CONFIG_OUTPUT"
    const val FPS_RADIO_BUTTON = "FPS_RADIO_BUTTON"
    const val RESOLUTION_RADIO_BUTTON = "RESOLUTION_RADIO_BUTTON"
    const val PICKER_SECONDS = "PICKER_SECONDS"
    const val PICKER_HOURS = "PICKER_HOURS"
    const val PICKER_MINUTES = "PICKER_MINUTES"

    /**
     * These three ids give separate names to the show-password toggles of a current, new and
     * confirmation field, where SHOW_PASSWORD covers a single field.
     */
    const val SHOW_CURRENT_PASSWORD_BUTTON = "SHOW_CURRENT_PASSWORD_BUTTON"
    const val SHOW_NEW_PASSWORD_BUTTON = "SHOW_NEW_PASSWORD_BUTTON"
    const val SHOW_CONFIRMATION_PASSWORD_BUTTON = "SHOW_CONFIRMATION_PASSWORD_BUTTON"

    const val MULTIBOX_BUTTON = "MULTIBOX_BUTTON"

    /**
     * A single dash separates the prefix from the joined suffixes; with no suffixes only the
     * prefix is set. Example: setContentId(BUTTON, "2", "a") gives "BUTTON-2_a", with the suffix
     * case left as passed.
     */
    fun View.setContentId(prefix: String, vararg suffix: String) {
        contentDescription =
            "$prefix${if (suffix.isNotEmpty()) "-${suffix.joinToString("_")}" else ""}"
    }

    /** Plain-call form of [setContentId] used by most screens: `setContentId(view, "BUTTON", "1")`. */
    @JvmName("setViewContentId")
    fun setContentId(view: View, contentType: String, vararg suffix: String) =
        view.setContentId(contentType, *suffix)

    /**
     * The suffix is uppercased before joining, so (SHOW_PASSWORD, "new") gives "SHOW_PASSWORD-NEW"
     * and a null suffix gives "SHOW_PASSWORD".
     */
    fun TextInputLayout.setEndIconContentId(prefix: String, suffix: String? = null) {
        endIconContentDescription = "$prefix${suffix?.uppercase()?.let { "-$it" } ?: ""}"
    }

    /** Plain-call form of [setEndIconContentId]. */
    @JvmName("setLayoutEndIconContentId")
    fun setEndIconContentId(layout: TextInputLayout, prefix: String, suffix: String? = null) =
        layout.setEndIconContentId(prefix, suffix)

    fun MenuItem.setMenuContentId(prefix: String, suffix: String? = null) {
        // MenuItem.setContentDescription exists only from API 26 (O). On older devices the call is
        // skipped and no id is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            contentDescription = "$prefix${suffix?.uppercase()?.let { "-$it" } ?: ""}"
    }

    /**
     * Uses the same format as the end-icon helper, applied to the description of the toolbar's
     * navigation button.
     */
    fun Toolbar.setNavigationContentId(prefix: String, suffix: String? = null) {
        navigationContentDescription = "$prefix${suffix?.uppercase()?.let { "-$it" } ?: ""}"
    }
}
