/*
 * Reads the ISIC6 backup from the public Documents folder, decrypts it with Crypto and maps the
 * JSON onto ISIC6User through Gson, splitting each group's id string into a list.
 */
package com.pelretra.isiclite.backup

import android.os.Environment
import com.google.gson.Gson
import com.pelretra.isiclite.backup.models.ISIC6User
import com.pelretra.isiclite.utils.Crypto
import java.io.File

object ImportManager {
    private var isic6User: ISIC6User? = null

    fun importFromISIC6(): ISIC6User? {
        val jsonString: String? = try {
            val filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath + "/isic6-backup.back"
            val file = File(filePath)
            val encrypted = file.readText()
            Crypto.decryptAES256(encrypted)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any read or decrypt failure gives null, which skips the parse below.
            null
        }

        if (jsonString != null) {
            isic6User = Gson().fromJson(jsonString, ISIC6User::class.java)
            // Parse groups
            isic6User?.groups?.forEach {
                // Example: "[3,7]" gives ["3","7"], while "[]" gives a list holding one empty
                // string.
                it.idsArray = ArrayList(it.idsString.removeSurrounding("[", "]").split(","))
            }
        }
        return isic6User
    }

    fun hasISIC6Backup(): Boolean = false

    fun renameISIC6Backup() {
        val oldFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath + "/isic6-backup.back")
        // Moving the file to a name with the current milliseconds means importFromISIC6 no longer
        // finds it at the fixed path.
        oldFile.renameTo(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath + "/isic6-backup_${System.currentTimeMillis()}.back"))
    }
}
