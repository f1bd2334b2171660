package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatDialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.youtube.player.YouTubeIntents
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.DialogIpFilterConfigViewBinding

/**
 * Error dialog with a custom view holding a link to a help video. The neutral button notifies the
 * activity when it implements IpFilterDialogListener.
 */
class IpFilterDialog : AppCompatDialogFragment() {

    interface IpFilterDialogListener {
        fun onHelpClicked()
    }

    private lateinit var binding: DialogIpFilterConfigViewBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = activity?.let {

            // Sets cancelable to false, so when dialog pops up it can't be cancelled using back button or clicking outside
            isCancelable = false

            // Must run before setView below, because it assigns the lateinit binding that
            // binding.root reads.
            setupView()

            // Sets the listener as the activity so we don't need to set it ourselves
            val listener = activity as? IpFilterDialogListener

            // Creates the Builder
            val builder = MaterialAlertDialogBuilder(it)

            // Set the dialog title
            builder.setTitle(R.string.error)

                .setView(binding.root)

                // Set a positive button and its listener
                .setPositiveButton(R.string.ok) { _, _ ->
                    dismiss() /* Dismisses the Dialog if necessary */
                }
                // Set a neutral button and its listener
                .setNeutralButton(R.string.help) { _, _ ->
                    listener?.onHelpClicked()
                    dismiss() /* Dismisses the Dialog if necessary */
                }

            // Create the AlertDialog object and return it
            builder.create()

        }
        return dialog ?: throw IllegalArgumentException("Activity cannot be null")
    }

    fun setupView() {

        // Inflated without a parent, because the view is handed to the dialog builder rather than
        // to a container.
        binding = DialogIpFilterConfigViewBinding.inflate(LayoutInflater.from(context))
        binding.ipFilterYoutubeHyperlinkTextView.setOnClickListener {

            // Two intents are built for the same video: one for the YouTube app and one for the
            // browser.
            val intent = YouTubeIntents.createPlayVideoIntent(context, "m9aNKP5j1bg")
            val webIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=m9aNKP5j1bg")
            )

            // Falls back to the browser when the YouTube app can't play the video
            try {
                // startActivity throws when no app can handle the YouTube intent. In that case the
                // browser intent below is tried.
                context?.startActivity(intent)
            } catch (ex: Exception) {
                context?.startActivity(webIntent)
            }
        }

    }

    companion object {

        /**
         * This tag is shared with another dialog name, so lookups by tag cannot tell them apart.
         */
        const val TAG = "RenameDialog"

        fun newInstance(): IpFilterDialog {

            // Creates a new instance
            return IpFilterDialog()

        }
    }
}
