/*
 * Models a named group of channel ids in "part#number" form with a random id, which can be
 * converted to a BookmarkModel.
 */
package com.pelretra.isiclite.modules.base

import com.google.gson.annotations.SerializedName
import com.pelretra.isiclite.modules.base.model.BookmarkDataModel
import com.pelretra.isiclite.modules.base.model.BookmarkModel
import com.pelretra.isiclite.utils.randomString

/**
 * Classe que representa um grupo de imagens, podendo ser transmitida de multiplos dispositivos
 */
class Group(
        @SerializedName("name")
        var name: String? = null,

        @SerializedName("ids")
        var channelsId: ArrayList<String> = arrayListOf()) {

    /** Id aleatorio para a identificacao do grupo **/
    @SerializedName("id")
    var id: Int = randomString(32).hashCode()

    /**
     * Sums the character codes of the name and of both "#"-separated parts of each channel, then
     * adds id; e.g. name "ab" (97+98=195) and channel "x#1" (120+49=169) give 364 plus id.
     */
    override fun hashCode(): Int {
        var hash = 0
        name?.forEach {
            hash += it.toInt()
        }
        channelsId.forEach {
            it.split("#")[0].forEach { a ->
                hash += a.toInt()
            }

            if (it.isNotBlank()) {
                it.split("#")[1].forEach { a ->
                    hash += a.toInt()
                }
            }
        }
        return hash + id
    }

    fun migrate(): BookmarkModel? {
        return try {
            BookmarkModel(
                name = this.name ?: "",
                data = ArrayList(this.channelsId.mapIndexed { index, channel -> BookmarkDataModel(index, channel.split("#")[0], channel.split("#")[1].toLong()) })
            )
        } catch (ignored: Exception) {
            // A channel lacking "#" or a numeric second part makes the whole migration return
            // null, not a partial list.
            null
        }
    }
}
