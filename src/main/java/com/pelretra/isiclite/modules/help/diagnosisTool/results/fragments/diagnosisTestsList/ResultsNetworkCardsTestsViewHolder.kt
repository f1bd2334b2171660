/*
 * Binds one diagnosis card. It sets the title from the group's connection method, then shows
 * either a warning layout or a nested vertical list of the group's tests. The warning is chosen
 * only when the connection is MAIN_IP or EXTRA_IP and that group's IP_TYPE test is in WARNING.
 * Every other case goes through setupRecyclerView, which builds a new layout manager and
 * ResultsNetworkTestsListAdapter on each bind.
 */
package com.pelretra.isiclite.modules.help.diagnosisTool.results.fragments.diagnosisTestsList

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.databinding.ItemCardDiagnosisTestsBinding
import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
import com.pelretra.isiclite.modules.help.diagnosisTool.DiagnosisState
import com.pelretra.isiclite.modules.help.diagnosisTool.DiagnosisType
import com.pelretra.isiclite.modules.help.diagnosisTool.results.DiagnosisTestGroup
import com.pelretra.isiclite.utils.getContextString

class ResultsNetworkCardsTestsViewHolder(
    private val binding: ItemCardDiagnosisTestsBinding

) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Assigned only in setupRecyclerView. A bind that takes the warning path leaves whatever
     * adapter an earlier bind of this holder created.
     */
    private lateinit var testsToDoAdapter: ResultsNetworkTestsListAdapter

    fun bind(diagnosisTestGroup: DiagnosisTestGroup) {
        // The title text is resolved through getContextString with the application context, not
        // the card view's own context.
        binding.textViewCardTitle.text = getContextString(
            IsicApplication.applicationContext(),
            diagnosisTestGroup.connectionMethod.getDiagnosisTestCardTitle()
        )
        // Connection methods other than these two never check for a warning and always show the
        // test list.
        if (diagnosisTestGroup.connectionMethod == ConnectionMethod.MAIN_IP || diagnosisTestGroup.connectionMethod == ConnectionMethod.EXTRA_IP) {
            val ipTest = diagnosisTestGroup.diagnosisTestList.find {
                it.diagnosisType == DiagnosisType.IP_TYPE
            }
            // An IP type warning replaces the test list with the warning layout
            ipTest?.let {
                // A missing IP_TYPE test, or one in any state other than WARNING, falls through to
                // the normal list.
                if (it.diagnosisState == DiagnosisState.WARNING) {
                    binding.warningLayout.visibility = View.VISIBLE
                    binding.testsRecyclerView.visibility = View.GONE
                    // The return skips setupRecyclerView, so the nested list is not rebuilt while
                    // the warning shows.
                    return
                }
            }
            // setupRecyclerView resets the warning and list visibilities, so a recycled holder
            // that last showed a warning shows its test list again.
            setupRecyclerView(diagnosisTestGroup)
        } else {
            setupRecyclerView(diagnosisTestGroup)
        }
    }

    private fun setupRecyclerView(diagnosisTestGroup: DiagnosisTestGroup) {
        binding.warningLayout.visibility = View.GONE
        binding.testsRecyclerView.visibility = View.VISIBLE
        // A new layout manager and adapter are made on every bind, so the nested list always reads
        // the group's current test objects.
        val layoutManager = LinearLayoutManager(
            binding.root.context,
            LinearLayoutManager.VERTICAL, false
        )
        testsToDoAdapter = ResultsNetworkTestsListAdapter(diagnosisTestGroup.diagnosisTestList)
        binding.testsRecyclerView.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = testsToDoAdapter
        }
    }
}
