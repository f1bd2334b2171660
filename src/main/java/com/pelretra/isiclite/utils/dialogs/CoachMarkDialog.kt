/*
 * Shows a non-cancelable, full-screen coach mark whose content comes from a Parcelable CoachMark
 * passed in the fragment arguments. newInstance stores the CoachMark in the arguments bundle.
 * onCreateDialog reads it back and lets setupView inflate and configure the matching layout into
 * binding. It then wraps binding.root in an AlertDialog with a transparent fullscreen theme. When
 * the next button is tapped, the dialog is dismissed and the host activity is told through
 * CoachMarkListener, if it implements it.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewbinding.ViewBinding
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ConnectionMethodCoachMarkBinding
import com.pelretra.isiclite.utils.enums.CoachMark
import com.pelretra.isiclite.utils.enums.ConnectionMethodCoachMark

class CoachMarkDialog : AppCompatDialogFragment() {

    /**
     * Only setupView assigns this, so setupView must run before onCreateDialog reads binding.root,
     * or the lateinit access throws.
     */
    private lateinit var binding: ViewBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activity ->
            isCancelable = false

            // This runs before the builder so that binding is set; if there are no arguments or no
            // CoachMark in them, setupView is skipped.
            arguments?.getParcelable<CoachMark>(COACH_MARK)?.let { coachMark -> setupView(coachMark) }

            val builder = AlertDialog.Builder(activity, R.style.Theme_TransparentFullscreen)
            builder.setView(binding.root)
            builder.create()
        } ?: throw IllegalArgumentException("Activity cannot be null")
    }

    fun setupView(coachMark: CoachMark) {
        when (coachMark) {
            is ConnectionMethodCoachMark -> {
                ConnectionMethodCoachMarkBinding.inflate(LayoutInflater.from(context)).also {
                    binding = it
                    // The tab layout spacer is made visible only when hasTabLayout is true;
                    // otherwise it keeps the visibility the layout gives it.
                    if (coachMark.hasTabLayout) it.tabLayoutSpace.visibility = VISIBLE
                    it.nextButton.setOnClickListener {
                        dismiss()
                        (activity as? CoachMarkListener)?.onCoachMarkDismiss()
                    }
                }
            }
        }
    }

    interface CoachMarkListener {
        fun onCoachMarkDismiss()
    }

    companion object {

        const val TAG = "CoachMarkDialog"

        private const val COACH_MARK = "CoachMark"

        fun newInstance(
            coachMark: CoachMark,
        ) = CoachMarkDialog().apply {
            arguments = Bundle().apply {
                putParcelable(COACH_MARK, coachMark)
            }
        }
    }
}
