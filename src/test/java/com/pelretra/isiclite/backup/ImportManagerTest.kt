/*
 * Writes an encrypted backup file where ImportManager reads it, using the app's backup key. The
 * test then checks the device and group that come back from it, including a non-ASCII password
 * that must survive the byte conversion.
 */
package com.pelretra.isiclite.backup

import android.os.Environment
import android.util.Base64
import com.pelretra.isiclite.utils.Crypto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

@RunWith(RobolectricTestRunner::class)
class ImportManagerTest {

    /** Writes the ISIC6 file format: Base64 of IV followed by AES-256/CBC cipher text. */
    private fun writeBackup(json: String) {
        // A fresh random IV each time. It is written in front of the cipher text, so the reader
        // must take the first 16 bytes as the IV.
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, Crypto.backupKey, IvParameterSpec(iv))
        val text = Base64.encodeToString(iv + cipher.doFinal(json.toByteArray()), Base64.DEFAULT)
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).apply { mkdirs() }
        // Goes to the public Documents folder of Robolectric's external storage, under the file
        // name the import looks for.
        File(dir, "isic6-backup.back").writeText(text)
    }

    @Test
    fun encryptedBackupIsRead() {
        writeBackup(
            """{"devices":[{"p2p":true,"ip_serial":"ABC123","service_port":37777,"name":"Gate",""" +
                """"username":"admin","password":"pässwörd"}],"groups":[{"name":"Yard","ids":"[ABC123#0,ABC123#1]"}]}"""
        )

        val user = ImportManager.importFromISIC6()!!

        val device = user.devices.single()
        assertTrue(device.isP2p)
        assertEquals("ABC123", device.ipDdnsSerial)
        assertEquals("pässwörd", device.password)
        // The group's ids are stored as one bracketed string and come out as a list split at its
        // commas.
        assertEquals(listOf("ABC123#0", "ABC123#1"), user.groups.single().idsArray)
    }
}
