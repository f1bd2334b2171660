/*
 * Gson-mapped backup payload: a mutable list of groups, empty by default.
 */
package com.pelretra.isiclite.user

import com.google.gson.annotations.SerializedName
import com.pelretra.isiclite.modules.base.Group

class BackupUser(
    @SerializedName("groups") var groups: ArrayList<Group> = ArrayList()
)
