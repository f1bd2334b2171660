/*
 * Decrypts a Base64 backup string. Its first 16 bytes are the CBC IV and the rest is the cipher
 * text. The AES key is derived once, as the SHA-256 of a fixed passphrase.
 */
package com.pelretra.isiclite.utils

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Reads the encrypted backup the older ISIC6 app left in Documents (see ImportManager). The file
 * is Base64 text of a 16-byte IV followed by AES-256/CBC/PKCS5 cipher text of the UTF-8 JSON.
 * The ISIC6 key is not part of this tree: the 256-bit key is the SHA-256 of [BACKUP_PASSPHRASE],
 * which has to be replaced by the ISIC6 value to read real backups.
 */
object Crypto {

    private const val BACKUP_PASSPHRASE = "isic6-backup"
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    /**
     * lazy builds the key on first use. SHA-256 always yields 32 bytes, which makes the key an
     * AES-256 key.
     */
    internal val backupKey: SecretKeySpec by lazy {
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(BACKUP_PASSPHRASE.toByteArray()), "AES")
    }

    /** Throws on malformed input or a wrong key, which ImportManager turns into "no backup". */
    fun decryptAES256(encrypted: String): String {
        // trim() drops spaces or a line break at either end of the file's text before decoding.
        val bytes = Base64.decode(encrypted.trim(), Base64.DEFAULT)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, backupKey, IvParameterSpec(bytes, 0, IV_SIZE))
        // Example: 48 decoded bytes give a 16-byte IV and 32 bytes of cipher text. doFinal removes
        // the PKCS5 padding and throws if the key or the padding is wrong; input shorter than 16
        // bytes already fails when the IV is built.
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    }
}
