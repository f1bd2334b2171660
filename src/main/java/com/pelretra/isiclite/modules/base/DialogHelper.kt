/*
 * Builds Material alert dialogs: an OK-only dialog that is returned without being shown, and a
 * recording-type picker that is shown at once. The picker's four switches are preset from a
 * RecordingTypes value. When the positive button is pressed, they are read back into a new
 * RecordingTypes for the callback.
 */
package com.pelretra.isiclite.modules.base

import android.content.Context
import android.widget.Switch
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.video.RecordingTypes

object DialogHelper {

    /**
     * One-button dialog built but not shown (callers call show()); [positive] runs when OK is
     * pressed. The context is nullable because fragments pass their `activity`.
     */
    fun createOkDialog(
            context: Context?,
            @StringRes titleResource: Int,
            message: String,
            positive: () -> Unit
    ): AlertDialog = MaterialAlertDialogBuilder(requireNotNull(context))
            .setTitle(titleResource)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> positive() }
            .create()

    fun createRecordingTypeDialog(
            context: Context,
            @StringRes titleResource: Int,
            @StringRes positiveTitleRes: Int,
            recordingTypes: RecordingTypes,
            confirmationCallback: ((recordingTypes: RecordingTypes) -> Unit)?
    ): AlertDialog {

        // show() runs before the switches are looked up because the view given to setView is only
        // inflated once the dialog is created, so findViewById would return null earlier.
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(R.layout.record_type_list)
            .setPositiveButton(positiveTitleRes) { dialog, _ ->
                val alertDialog = dialog as AlertDialog
                // With a null callback the switches are never read and the positive button only
                // dismisses.
                confirmationCallback?.let {
                    val recordTypeContinuous = alertDialog.findViewById<Switch>(R.id.continuousSwitch)!!.isChecked
                    val movementContinuous = alertDialog.findViewById<Switch>(R.id.movementSwitch)!!.isChecked
                    val alarmContinuous = alertDialog.findViewById<Switch>(R.id.alarmSwitch)!!.isChecked
                    val ivsContinuous = alertDialog.findViewById<Switch>(R.id.ivsSwitch)!!.isChecked
                    // Arguments follow the order continuous, movement, alarm, IVS, matching the
                    // preset block below.
                    it.invoke(RecordingTypes(recordTypeContinuous, movementContinuous, alarmContinuous, ivsContinuous))
                }
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
        // These presets overwrite the layout's default switch states; the positive handler later
        // reads whatever the user left.
        dialog.findViewById<Switch>(R.id.continuousSwitch)!!.isChecked = recordingTypes.isContinuousTypeEnabled
        dialog.findViewById<Switch>(R.id.movementSwitch)!!.isChecked = recordingTypes.isMovementTypeEnabled
        dialog.findViewById<Switch>(R.id.alarmSwitch)!!.isChecked = recordingTypes.isAlarmTypeEnabled
        dialog.findViewById<Switch>(R.id.ivsSwitch)!!.isChecked = recordingTypes.isIVSTypeEnabled

        return dialog
    }
}
