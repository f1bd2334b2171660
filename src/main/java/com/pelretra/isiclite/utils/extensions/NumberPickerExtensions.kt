/*
 * Sets up a NumberPicker as an hour, minute or second field with zero-padded labels.
 */
package com.pelretra.isiclite.utils.extensions

import android.widget.NumberPicker

/**
 * All three pickers start at 0, and the end values cover a 24-hour clock.
 */
private const val TIME_PICKER_START = 0

private const val TIME_PICKER_HOURS_END = 23
private const val TIME_PICKER_MINUTES_END = 59
private const val TIME_PICKER_SECONDS_END = 59

fun NumberPicker.hourPicker() = this.run {
    minValue = TIME_PICKER_START
    maxValue = TIME_PICKER_HOURS_END
    // "%02d" pads single digits, so 7 shows as "07"; the stored value stays the plain integer.
    setFormatter {
        String.format("%02d", it)
    }
}

fun NumberPicker.minutesPicker() = run {
    minValue = TIME_PICKER_START
    maxValue = TIME_PICKER_MINUTES_END
    setFormatter {
        String.format("%02d", it)
    }
}

/**
 * Same bounds as minutesPicker, kept separate so each field's range can change on its own.
 */
fun NumberPicker.secondsPicker() = run {
    minValue = TIME_PICKER_START
    maxValue = TIME_PICKER_SECONDS_END
    setFormatter {
        String.format("%02d", it)
    }
}
