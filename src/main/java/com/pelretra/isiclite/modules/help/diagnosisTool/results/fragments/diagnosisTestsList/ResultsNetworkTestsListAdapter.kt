/*
 * Lists the tests inside one card, with one row per DiagnosisTest, and each row is bound by
 * ResultsNetworkTestsListViewHolder. The adapter keeps a reference to the list it was given and
 * reads it at bind time. Changes made in place to those test objects therefore show up when the
 * outer card is rebound.
 */
package com.pelretra.isiclite.modules.help.diagnosisTool.results.fragments.diagnosisTestsList

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.databinding.ItemDiagnosisTestsToDoBinding
import com.pelretra.isiclite.modules.help.diagnosisTool.DiagnosisType
import com.pelretra.isiclite.modules.help.diagnosisTool.results.DiagnosisTest

class ResultsNetworkTestsListAdapter(
    private val testsToDo: List<DiagnosisTest>
) :
    RecyclerView.Adapter<ResultsNetworkTestsListViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ResultsNetworkTestsListViewHolder {
        val binding = ItemDiagnosisTestsToDoBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return ResultsNetworkTestsListViewHolder(binding)
    }

    /**
     * The position indexes straight into testsToDo, so the row order matches the list order.
     */
    override fun onBindViewHolder(holder: ResultsNetworkTestsListViewHolder, position: Int) {
        holder.bind(testsToDo[position])
    }

    override fun getItemCount() = testsToDo.size

    private companion object : DiffUtil.ItemCallback<DiagnosisType>() {

        override fun areItemsTheSame(
            oldItem: DiagnosisType,
            newItem: DiagnosisType
        ): Boolean = oldItem.hashCode() == newItem.hashCode()

        override fun areContentsTheSame(
            oldItem: DiagnosisType,
            newItem: DiagnosisType
        ): Boolean = oldItem === newItem

    }

}
