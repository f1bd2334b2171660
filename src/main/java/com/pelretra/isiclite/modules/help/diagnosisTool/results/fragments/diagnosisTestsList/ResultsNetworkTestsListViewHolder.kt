/*
 * Binds one test row by passing the test's state and text to the row's diagnosisView.
 */
package com.pelretra.isiclite.modules.help.diagnosisTool.results.fragments.diagnosisTestsList

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.databinding.ItemDiagnosisTestsToDoBinding
import com.pelretra.isiclite.modules.help.diagnosisTool.results.DiagnosisTest

class ResultsNetworkTestsListViewHolder(private val binding: ItemDiagnosisTestsToDoBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(diagnosisTest: DiagnosisTest) {
        with(binding.diagnosisView) {
            updateState(diagnosisTest.diagnosisState)
            // The row text is built by the test's type from infoAboutTest through
            // titleWithContent.
            updateText(diagnosisTest.diagnosisType.titleWithContent(diagnosisTest.infoAboutTest))
        }
    }
}
