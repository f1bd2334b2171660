/*
 * Shows one diagnosis test row: a name and, beside it, either a progress bar or a status icon
 * chosen by DiagnosisState. setup sets the text and the state together; later calls to updateText
 * and updateState change each of them alone. IN_PROGRESS shows only the progress bar, and every
 * other state hides it and shows the icon.
 */
package com.pelretra.isiclite.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemDiagnosisTestsBinding
import com.pelretra.isiclite.modules.help.diagnosisTool.DiagnosisState
import com.pelretra.isiclite.utils.getColor
import com.pelretra.isiclite.utils.extensions.toChangeColorOfSubstring

class DiagnosisTestsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the item layout becomes a child of this view.
     */
    private val binding =
        ItemDiagnosisTestsBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(diagnosisName: String, diagnosisState: DiagnosisState) {
        binding.testTextView.text = diagnosisName
        updateState(diagnosisState)
    }

    fun updateText(newName: String) {
        // If the name has a colon, the part after the first colon is recolored; for "Ping: 20ms"
        // indexOfFirst gives 4, so indices 5 to 10 (" 20ms") take the menu_description color.
        binding.testTextView.text = if (newName.contains(':')) {
            newName.toChangeColorOfSubstring(newName.indexOfFirst {
                it == ':'
            } + 1, newName.length, getColor(IsicApplication.applicationContext(), R.color.menu_description))
        } else
            newName
    }

    /**
     * Only IN_PROGRESS goes to the progress bar; any other state, IDLE included, goes to the icon
     * branch.
     */
    fun updateState(diagnosisState: DiagnosisState) {

        when (diagnosisState) {
            DiagnosisState.IN_PROGRESS -> {
                inProgressState()
            }
            else -> {
                anotherState(diagnosisState)
            }
        }

    }

    private fun inProgressState() {
        binding.loadingProgressBar.visibility = View.VISIBLE
        binding.testImageView.visibility = View.GONE
    }

    private fun anotherState(diagnosisState: DiagnosisState) {
        binding.loadingProgressBar.visibility = View.GONE
        binding.testImageView.visibility = View.VISIBLE
        // Each known state maps to its own drawable.
        binding.testImageView.setImageResource(
            when (diagnosisState) {
                DiagnosisState.IDLE -> R.drawable.ic_diagnosis_tool_pending_test
                DiagnosisState.SUCCESS -> R.drawable.ic_diagnosis_tool_test_ok
                DiagnosisState.FAIL -> R.drawable.ic_diagnosis_tool_test_fail
                DiagnosisState.WARNING -> R.drawable.ic_diagnosis_tool_test_warning
                DiagnosisState.INFO -> R.drawable.ic_diagnosis_tool_test_info
                // No icon for any other state
                else -> 0
            }
        )
    }
}
