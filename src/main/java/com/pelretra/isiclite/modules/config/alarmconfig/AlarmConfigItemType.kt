/*
 * Names the two kinds of alarm config row and gives each one's row layout, which is the same for
 * both.
 */
package com.pelretra.isiclite.modules.config.alarmconfig

import com.pelretra.isiclite.R

enum class AlarmConfigItemType(val value: Int) {
    LOCAL_ALARM(3),
    MULTIBOX(4);

    fun getLayoutResource() =
        when (this) {
            LOCAL_ALARM -> R.layout.item_alarm_config_list
            MULTIBOX -> R.layout.item_alarm_config_list
        }
}
