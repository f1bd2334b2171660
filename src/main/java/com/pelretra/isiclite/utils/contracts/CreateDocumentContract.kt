/*
 * Builds the document-creation intent as the base contract does, then replaces its MIME type with
 * the one given at construction.
 */
package com.pelretra.isiclite.utils.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts

class CreateDocumentContract(private val fileType: String) : ActivityResultContracts.CreateDocument() {

    override fun createIntent(context: Context, input: String): Intent {
        // Here input is the suggested file name; only the type is changed afterwards.
        val intent = super.createIntent(context, input)
        intent.type = fileType
        return intent
    }
}
