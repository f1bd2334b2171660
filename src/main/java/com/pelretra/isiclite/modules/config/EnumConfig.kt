/*
 * Defines the device configuration menu entries. Each entry holds string resources for its title
 * and subtitle and a drawable for its icon. Declaration order is the order shown on screen,
 * because allMenus sorts by the enum's ordinal. Adding a constant also calls for a matching branch
 * in ConfigActivity.onMenuPressed.
 */
package com.pelretra.isiclite.modules.config

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pelretra.isiclite.R

enum class EnumConfig(@StringRes val menuTitle: Int, @StringRes val menuSubtitle: Int, @DrawableRes val menuIcon: Int) {
    CONFIG_NOTIFICATIONS(
        R.string.config_notifications,
        R.string.config_notifications_description,
        R.drawable.ic_notifications_config
    ),

    CONFIG_PASSWORD(
        R.string.change_pass,
        R.string.config_password_description,
        R.drawable.ic_password_config
    ),

    CONFIG_CHANNEL(
        R.string.config_channel_title,
        R.string.config_channel_description,
        R.drawable.ic_channel_config
    ),

    CONFIG_DATE_TIME(
        R.string.date_time,
        R.string.date_time_description,
        R.drawable.ic_date_hour
    ),

    CONFIG_ALARM_OUTPUT(
        R.string.config_alarm_output,
        R.string.config_alarm_description,
        R.drawable.ic_alarm_config
    ),

    CONFIG_WEB_INTERFACE(
        R.string.web_interface_menu_title,
        R.string.web_interface_menu_desc,
        R.drawable.ic_web_interface
    );


    companion object {

        /**
         * Builds a new sorted list on each access, so a caller's changes to its copy never affect
         * other callers.
         */
        val allMenus: List<EnumConfig>
            get() = values().sorted()
    }
}
