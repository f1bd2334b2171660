/*
 * Binds one EnumTelephone entry to a help-telephone list row and forwards taps on the row to a
 * TelephoneListener.
 */
package com.pelretra.isiclite.modules.help.telephone

import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemHelpTelephoneBinding

class TelephoneViewHolder(private val binding: ItemHelpTelephoneBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(telephone: EnumTelephone, listener: TelephoneListener) = with(binding) {
        // Highlighted entries get a different background behind the state acronym.
        textStateAcronym.setBackgroundResource(
            if (telephone.highlight) R.drawable.bg_state_acronym_highlited
            else R.drawable.bg_state_acronym
        )
        textStateAcronym.text = telephone.stateAcronym
        numberTelephone.text = telephone.phone
        RegionTelephone.text = "${telephone.state} - ${telephone.city}"
        // assistanceText is a string resource id, resolved through the application context.
        textAssitance.text = IsicApplication.applicationContext().getString(telephone.assistanceText)

        // A tap anywhere on the row passes this entry to the listener.
        itemTelephone.setOnClickListener {
            listener.onNotificationPressed(telephone)
        }
    }
}
