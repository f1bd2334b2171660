/*
 * Gson-mapped wrapper that holds an optional backup user under "user".
 */
package com.pelretra.isiclite.user

import com.google.gson.annotations.SerializedName

class Backup(
        @SerializedName("user") var backupUser: BackupUser? = null
)
