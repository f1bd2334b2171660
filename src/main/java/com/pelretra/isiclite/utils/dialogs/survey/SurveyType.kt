/*
 * Identifies each survey kind; Survey.BuyingChannel uses BUYING_CHANNEL.
 */
package com.pelretra.isiclite.utils.dialogs.survey

enum class SurveyType {
    BUYING_CHANNEL
}
