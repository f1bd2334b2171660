/*
 * Opens CloudFormActivity for a result from the given activity and adds the serial as the "serial"
 * extra only when it is not null; a null activity does nothing.
 */
package com.pelretra.isiclite.modules.newdevices.fragments.cloud

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.modules.newdevices.fragments.cloud.form.CloudFormActivity

class QrCodeViewModel : ViewModel() {

    fun takeToNextScreen(serial: String?, activity: Activity?) {
        activity?.let {
            val intent = Intent(activity, CloudFormActivity::class.java)

            serial?.let {
                intent.putExtra("serial", serial)
            }

            // The form's result comes back to the calling activity's onActivityResult under
            // request code 215.
            activity.startActivityForResult(intent, 215)
        }
    }
}
