/*
 * Describes each survey the app can show: its SurveyType, a tag, optional expiry and cadence
 * values, and a factory for its dialog. Because the class is sealed, every kind of survey is
 * declared here.
 */
package com.pelretra.isiclite.utils.dialogs.survey

import androidx.appcompat.app.AppCompatDialogFragment
import com.pelretra.isiclite.R

sealed class Survey(val type: SurveyType) {
    abstract fun getTag(): String
    abstract fun getExpireDate(): Long?
    abstract fun getCadenceInMillis(): Long?
    abstract fun createDialog(listener: SurveyDialog.SurveyDialogListener): AppCompatDialogFragment

    object BuyingChannel : Survey(SurveyType.BUYING_CHANNEL) {
        private const val tag = SurveyDialog.TAG
        /**
         * BuyingChannel sets neither an expiry nor a cadence, so both getters return null.
         */
        private val expireDate: Long? = null
        private val cadenceInMillis: Long? = null

        override fun getTag() = tag
        override fun getExpireDate() = expireDate
        override fun getCadenceInMillis() = cadenceInMillis

        /**
         * not_now is passed as the negative text, so the dialog gets a negative button that
         * reports the don't-show-again checkbox.
         */
        override fun createDialog(listener: SurveyDialog.SurveyDialogListener) =
            SurveyDialog.newInstance(
                title = R.string.survey_buying_channel_title,
                description = R.string.survey_buying_channel_body,
                checkboxText = R.string.dont_show_again,
                positiveButton = R.string.answer,
                negativeButton = R.string.not_now,
                listener = listener
            )
    }
}
