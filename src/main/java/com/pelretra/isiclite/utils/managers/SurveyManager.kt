package com.pelretra.isiclite.utils.managers

import androidx.appcompat.app.AppCompatDialogFragment
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.dialogs.survey.Survey
import com.pelretra.isiclite.utils.dialogs.survey.SurveyDialog
import com.pelretra.isiclite.utils.dialogs.survey.SurveyType

/**
 * Manage Surveys.<p>
 *
 * Stores globally which surveys had each field marked as "Do not show again".
 * Stores and manages in-session any survey that has been shown.
 */
class SurveyManager {

    /** Keeps track of any survey shown this session */
    private val shownThisSession: MutableSet<Survey> = mutableSetOf()

    /** Stores the types of surveys that had "do not show again" marked */
    private val isDoNotShowMarkedSurveys: MutableSet<SurveyType> =
        DatabaseManager.getSurveyDoNotShowMarkedSet().toMutableSet()

    /** Stores the surveys available to be displayed. */
    private val availableSurveys: List<Survey> =
        SurveyType.values().mapNotNull { type ->
            if (type in isDoNotShowMarkedSurveys) null else type.toSurvey()
        }

    /**
     * Checks which surveys can be shown and returns the first available.
     */
    fun resolve(
        onAnswerClicked: (type: SurveyType) -> Unit
    ): Pair<String, AppCompatDialogFragment>? = availableSurveys
        .firstOrNull(::canShow)
        ?.let { survey ->
            survey.getTag() to survey.createDialog(getListener(survey, onAnswerClicked))
        }

    /**
     * Called from the dialog listener when the dialog appears, so resolve skips this survey for
     * the rest of the session.
     */
    fun onShow(survey: Survey) {
        shownThisSession.add(survey)
    }

    private fun getListener(
        survey: Survey,
        onAnswerClicked: (type: SurveyType) -> Unit
    ) = object : SurveyDialog.SurveyDialogListener {
        override fun onShow() {
            this@SurveyManager.onShow(survey)
        }

        override fun onPositiveButtonCLicked() {
            // The in-memory set is updated first, so canShow rejects this type at once without
            // rereading the database.
            isDoNotShowMarkedSurveys.add(survey.type)

            DatabaseManager.updateSurveyCapabilities(
                survey = survey.type,
                doNotShowMarked = true
            )
            // A positive answer always marks the survey as never shown again before the caller is
            // told.
            onAnswerClicked(survey.type)
        }

        override fun onNegativeButtonClicked(isChecked: Boolean) {
            if (isChecked) {
                isDoNotShowMarkedSurveys.add(survey.type)
            }
            // The stored flag is written even when unchecked, so a previously stored "never show
            // again" is cleared to false here.
            DatabaseManager.updateSurveyCapabilities(
                survey = survey.type,
                doNotShowMarked = isChecked
            )
        }
    }

    private fun canShow(survey: Survey): Boolean =
        when {
            // A survey shown once this session is skipped until a new SurveyManager is built.
            shownThisSession.contains(survey) -> false
            survey.type in isDoNotShowMarkedSurveys -> false
            else -> isCadenceValid(survey)
        }

    private fun isCadenceValid(survey: Survey): Boolean {
        val now = System.currentTimeMillis()

        // A survey at or past its expire date is never offered, whatever its cadence.
        survey.getExpireDate()?.let { expireDate ->
            if (now >= expireDate) {
                return false
            }
        }

        survey.getCadenceInMillis()?.let { cadence ->
            val lastShown = DatabaseManager.getSurveyLastShown(survey.type) ?: 0L

            // A missing last-shown time counts as 0, so a survey never shown passes any cadence; a
            // last-shown time in the future is clamped to 0 elapsed, which blocks the survey until
            // the cadence passes from now.
            return (System.currentTimeMillis() - lastShown).coerceAtLeast(0L) >= cadence
        }

        // With no expire date and no cadence, only the session and "do not show again" checks
        // limit the survey.
        return true
    }

    /**
     * Exhaustive over SurveyType; adding a type fails to compile until it maps to a Survey.
     */
    private fun SurveyType.toSurvey() = when (this) {
        SurveyType.BUYING_CHANNEL -> Survey.BuyingChannel
    }
}
