/*
 * Shows one card per DiagnosisTestGroup from the list it is given, and each card is drawn by
 * ResultsNetworkCardsTestsViewHolder. updateCardTestInfo changes the matching test objects in
 * place and then asks RecyclerView to redraw just that group's card. The item count follows the
 * size of the stored list, and no method here adds or removes groups.
 */
package com.pelretra.isiclite.modules.help.diagnosisTool.results.fragments.diagnosisTestsList

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.databinding.ItemCardDiagnosisTestsBinding
import com.pelretra.isiclite.modules.help.diagnosisTool.DiagnosisTestModel
import com.pelretra.isiclite.modules.help.diagnosisTool.results.DiagnosisTestGroup

class ResultsNetworkCardsTestsAdapter(
    private val diagnosisTestGroups: List<DiagnosisTestGroup>
) :
    RecyclerView.Adapter<ResultsNetworkCardsTestsViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ResultsNetworkCardsTestsViewHolder {
        val binding =
            ItemCardDiagnosisTestsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ResultsNetworkCardsTestsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ResultsNetworkCardsTestsViewHolder, position: Int) {
        holder.bind(diagnosisTestGroups[position])
    }

    override fun getItemCount() = diagnosisTestGroups.size

    /**
     * newInfo must not be empty, because first() throws on an empty list. If no group has that
     * connection method, the method returns before any notify. For example, two results where only
     * one matches a test type in the group update that one test, skip the other silently, and
     * still redraw the card.
     */
    fun updateCardTestInfo(newInfo: List<DiagnosisTestModel>){
        // The group is identified by the connection method of the first new result
        val diagnosisTestGroup = diagnosisTestGroups.find {
            it.connectionMethod == newInfo.first().connectionMethod
        } ?: return
        newInfo.forEach {
            // find returns the first test whose type matches, so if two tests in a group share a
            // type, only the first is updated.
            val test = diagnosisTestGroup.diagnosisTestList.find {item ->
                item.diagnosisType == it.test
            }
            test?.let { item ->
                item.diagnosisState = it.state
                item.infoAboutTest = it.infoAboutTest
            }
        }
        // The tests were changed in place, so they only appear once this notify rebinds the card,
        // and bind then builds a fresh inner list from the same objects.
        notifyItemChanged(diagnosisTestGroups.indexOf(diagnosisTestGroup))
    }

    private companion object : DiffUtil.ItemCallback<DiagnosisTestGroup>() {

        override fun areItemsTheSame(
            oldItem: DiagnosisTestGroup,
            newItem: DiagnosisTestGroup
        ): Boolean = oldItem.hashCode() == newItem.hashCode()

        override fun areContentsTheSame(
            oldItem: DiagnosisTestGroup,
            newItem: DiagnosisTestGroup
        ): Boolean = oldItem == newItem

    }
}
