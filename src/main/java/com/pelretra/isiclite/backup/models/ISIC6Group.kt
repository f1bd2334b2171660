/*
 * A named group; ImportManager splits idsString into idsArray after parsing.
 */
package com.pelretra.isiclite.backup.models

import com.google.gson.annotations.SerializedName

class ISIC6Group (
    @SerializedName("name") var name : String = "",
    @SerializedName("ids") var idsString : String = "",
    var idsArray : ArrayList<String> = ArrayList()
)
