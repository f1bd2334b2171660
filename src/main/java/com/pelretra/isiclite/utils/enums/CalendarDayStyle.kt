/*
 * Maps each day-cell state (selected, today or neither, each with or without highlight) to a
 * bundle of font, text, fill and outline resources. Only the two TODAY entries use a
 * non-transparent stroke, and only NOT_SELECTED_WITHOUT_HIGHLIGHT uses the regular font.
 */
package com.pelretra.isiclite.utils.enums

import com.pelretra.isiclite.R

enum class CalendarDayStyle(val styleInfo: CalendarDayStyleInfo) {
    SELECTED_WITH_HIGHLIGHT(
        CalendarDayStyleInfo(
            R.font.nunito_sans_bold,
            R.color.selected_day_text,
            R.color.selected_day_with_highlight_bg,
            R.color.transparent
        )
    ),
    SELECTED_WITHOUT_HIGHLIGHT(
        CalendarDayStyleInfo(
            R.font.nunito_sans_bold,
            R.color.selected_day_text,
            R.color.selected_day_without_highlight_bg,
            R.color.transparent
        )
    ),
    /**
     * Shares its text and background colors with NOT_SELECTED_WITH_HIGHLIGHT, so only the stroke
     * color marks the current day.
     */
    TODAY_WITH_HIGHLIGHT(
        CalendarDayStyleInfo(
            R.font.nunito_sans_bold,
            R.color.selectable_day_with_highlight_text,
            R.color.selectable_day_with_highlight_bg,
            R.color.current_day_with_highlight_stroke
        )
    ),
    /**
     * The fill is transparent, so the stroke alone sets this day apart from
     * NOT_SELECTED_WITHOUT_HIGHLIGHT.
     */
    TODAY_WITHOUT_HIGHLIGHT(
        CalendarDayStyleInfo(
            R.font.nunito_sans_bold,
            R.color.selectable_day_without_highlight_text,
            R.color.transparent,
            R.color.current_day_without_highlight_stroke
        )
    ),
    NOT_SELECTED_WITH_HIGHLIGHT(
        CalendarDayStyleInfo(
            R.font.nunito_sans_bold,
            R.color.selectable_day_with_highlight_text,
            R.color.selectable_day_with_highlight_bg,
            R.color.transparent
        )
    ),
    /**
     * The plain default, with regular weight and neither fill nor outline.
     */
    NOT_SELECTED_WITHOUT_HIGHLIGHT(
        CalendarDayStyleInfo(
            R.font.nunito_sans_regular,
            R.color.selectable_day_without_highlight_text,
            R.color.transparent,
            R.color.transparent
        )
    ),
}
