/*
 * Shows a warning screen for a rejected serial number, with a short form for name, product model
 * and serial number. The send button is enabled only while all three fields hold non-blank text.
 * Pressing it builds a plain-text mail intent from a formatted string resource and hands it to
 * whichever app handles sending. The toolbar back item returns to the previous screen.
 */
package com.pelretra.isiclite.modules.newdevices

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivitySerialNumberWarningBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.extensions.toSpannableString

class InvalidSerialNumberWarningActivity : BaseActivity() {

    private lateinit var binding: ActivitySerialNumberWarningBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySerialNumberWarningBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    private fun setupView() {
        setupToolbar()
        setButtonStateListener()

        val firstDescStr = getString(R.string.invalid_sn_warning_desc_1)
        // Each id array is one list element, and the spread below passes them as separate varargs:
        // one for the first description and two for the second.
        val firstDescIds = listOf(resources.getIntArray(R.array.invalid_sn_warning_desc_1))
        val secondDescStr = getString(R.string.invalid_sn_warning_desc_2)
        val secondDescIds = listOf(
            resources.getIntArray(R.array.invalid_sn_warning_desc_2_1),
            resources.getIntArray(R.array.invalid_sn_warning_desc_2_2)
        )

        val firstDesc = firstDescStr.toSpannableString(null, *firstDescIds.toTypedArray())
        val secondDesc = secondDescStr.toSpannableString(null, *secondDescIds.toTypedArray())

        binding.textFirstDesc.setText(firstDesc)
        binding.textSecondDesc.setText(secondDesc)

        binding.buttonSendMail.setOnClickListener { onSendMailPressed() }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarInvalidSerialNumberWarning)
        showBackButton()
        title = getString(R.string.title_invalid_sn_warning)
    }

    private fun setButtonStateListener() {
        listOf(
            binding.editTextFullName,
            binding.editTextProductModel,
            binding.editTextSerialNumber
        )
            .forEach {
                // The same watcher logic is attached to all three fields and rereads every field,
                // so an edit in any one of them re-evaluates the button. Before the first edit,
                // the button keeps the state set in the layout.
                it.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {}

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        val fullName = binding.editTextFullName.text.toString().trim()
                        val productModel = binding.editTextProductModel.text.toString().trim()
                        val serialNumber = binding.editTextSerialNumber.text.toString().trim()

                        // Trimmed text is checked, so a field holding only spaces keeps the button
                        // disabled and dimmed to 0.4 alpha.
                        if (fullName.isNotBlank() && productModel.isNotBlank() && serialNumber.isNotBlank()) {
                            binding.buttonSendMail.isEnabled = true
                            binding.buttonSendMail.alpha = 1.0f
                        } else {
                            binding.buttonSendMail.isEnabled = false
                            binding.buttonSendMail.alpha = 0.4f
                        }
                    }
                })
            }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home item is handled as a back press; other items go to the base handler.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    // region Listeners

    private fun onSendMailPressed() {
        // The fields are passed as typed, without the trimming used by the enable check, in name,
        // model, serial order.
        val mailBody =
            getString(R.string.invalid_serial_mail_content,
                binding.editTextFullName.text.toString(),
                binding.editTextProductModel.text.toString(),
                binding.editTextSerialNumber.text.toString())
        // ACTION_SEND with text/plain is started directly, so the recipient, subject and body
        // arrive as extras for the chosen app to use.
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@vendor.example"))
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invalid_serial_mail_subject))
            putExtra(Intent.EXTRA_TEXT, mailBody)
        }.also { startActivity(it) }
    }

    // endregion
}
