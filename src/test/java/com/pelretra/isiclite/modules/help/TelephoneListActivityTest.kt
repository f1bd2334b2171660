/*
 * Checks that TelephoneListActivity marks the support line whose area code matches the phone's own
 * number. Robolectric grants the phone-state permissions, reports one active subscription and sets
 * a national line number. The activity is then built, and the flag on the matching EnumTelephone
 * constant is read.
 */
package com.pelretra.isiclite.modules.help

import android.Manifest
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.pelretra.isiclite.modules.help.telephone.EnumTelephone
import com.pelretra.isiclite.modules.help.telephone.TelephoneListActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

/** The support telephone list, as the help screen opens it. */
@RunWith(RobolectricTestRunner::class)
class TelephoneListActivityTest {

    /** A SIM number stored without its country code starts with the area code. */
    @Test
    fun aNationalSimNumberHighlightsTheSupportLineOfItsAreaCode() {
        val app = RuntimeEnvironment.getApplication()
        // Both permissions are granted up front. The test then expects that no MessageDialog is
        // raised when the activity opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        // One active subscription with id 1 is reported, so there is a SIM whose number can be
        // read.
        shadowOf(app.getSystemService(SubscriptionManager::class.java))
            .setActiveSubscriptionInfoList(listOf(SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo()))
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("(21) 98765-4321")
        // Picks the first constant whose phone starts with "(21)", the same area code as the line
        // number set above. first throws if no constant matches.
        val rio = EnumTelephone.values().first { it.phone.startsWith("(21)") }
        try {
            val activity = Robolectric.buildActivity(TelephoneListActivity::class.java).setup().get()

            assertNull(activity.supportFragmentManager.findFragmentByTag("MessageDialog"))
            assertTrue(rio.highlight)
        } finally {
            // The flag lives on the shared constant.
            rio.highlight = false
        }
    }
}
