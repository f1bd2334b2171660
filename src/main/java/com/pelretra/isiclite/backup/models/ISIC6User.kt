/*
 * Root object of the decrypted backup JSON, holding device and group lists that default to empty.
 */
package com.pelretra.isiclite.backup.models

import com.google.gson.annotations.SerializedName

class ISIC6User (
    @SerializedName("devices") var devices : ArrayList<ISIC6Device> = ArrayList(),
    @SerializedName("groups") var groups : ArrayList<ISIC6Group> = ArrayList()
)
