package com.pelretra.isiclite.modules.help.telephone

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.utils.extensions.filterOnlyNumbers
import com.pelretra.isiclite.utils.extensions.removeAccents

class TelephoneListViewModel : ViewModel() {

    /**
     * Matches an item when the accent-stripped query occurs, ignoring case, in its city, phone,
     * state or state acronym; an empty query matches every item and order is kept.
     */
    fun searchSupportContact(
        query: CharSequence,
        telephoneList: List<EnumTelephone>
    ): List<EnumTelephone> {
        // Both sides are stripped of accents so a query typed without diacritics still matches
        // accented city and state names.
        val query = query.toString().removeAccents()
        val filteredList = mutableListOf<EnumTelephone>()
        for (item in telephoneList) {
            val city = item.city.removeAccents()
            val phone = item.phone.removeAccents()
            val state = item.state.removeAccents()
            val stateAcronym = item.stateAcronym.removeAccents()

            if (city.contains(query, true) ||
                phone.contains(query, true) ||
                state.contains(query, true) ||
                stateAcronym.contains(query, true)
            ) {
                filteredList.add(item)
            }
        }

        return filteredList
    }

    /**
     * Returns the country code and the area code of the SIM's line number (no country code for a
     * national number), or (null, null) without READ_PHONE_STATE or when no number is available.
     */
    fun getSimNumber(context: Context): Pair<String?, String?> {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val stateSimCard =
                (context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager)
            val numberCleaned: String?
            val ddd: String?

            val sim =
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).run {
                    // The subscription search only gates the read: line1Number comes from the
                    // default TelephonyManager, not from the subscription that was found.
                    stateSimCard.activeSubscriptionInfoList?.find { subscriptionInfo ->
                        subscriptionInfo.subscriptionId != SubscriptionManager.INVALID_SUBSCRIPTION_ID
                    }?.let { try { line1Number } catch (e: SecurityException) { null } }
                }

            // A null or empty number falls through to the (null, null) result.
            if (sim?.isNotEmpty() == true) {
                numberCleaned = sim.filterOnlyNumbers()
                // A number without "+" and of at most 11 digits (area code and line) has no
                // country code, so it starts with the area code.
                if (!sim.startsWith("+") && numberCleaned.length <= 11) return Pair(null, numberCleaned.take(2))
                // Ranges are inclusive, so for "+554899123456" this gives "55" and the next line
                // "48"; fewer than four digits after filtering throws.
                ddd = numberCleaned.substring(0..1)
                val simState = numberCleaned.substring(2..3)

                return Pair(ddd, simState)
            }
        }
        return Pair(null, null)
    }
}
