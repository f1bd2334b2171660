/*
 * Feeds a RecyclerView grid of video tiles, one PlayerViewHolder per name and id pair, each set up
 * with the shared activity, listener, playbackTime and total item count. Replacing items redraws
 * the whole list. A tile stops recording and detaches when it leaves the window.
 */
package com.pelretra.isiclite.modules.video

import android.app.Activity
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import kotlin.math.sqrt

class PlayerAdapter(var activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = ArrayList<Pair<String?, Long?>>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: PlayerListener? = null
    var playbackTime: Long? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layout = LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false)
        // In landscape the rows share the grid's height, so the whole page shows
        if (parent.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The row height is the parent height divided by the truncated square root of the item
            // count; for example, 4 items in a 1000 px parent give 1000 / 2 = 500 px rows, and 5
            // items also divide by 2.
            layout.layoutParams.height = parent.height / sqrt(items.size.toDouble()).toInt()
        }

        return PlayerViewHolder(
            layout
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlayerViewHolder) {
            val name = items[position].first
            val id = items[position].second
            // Holders are marked non-recyclable, so RecyclerView creates a new holder for each
            // position instead of rebinding an existing one.
            holder.setIsRecyclable(false)
            holder.setup(activity, name, id, playbackTime, listener, items.size)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is PlayerViewHolder) {
            holder.stopRecording()
            holder.onDetach()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    companion object {
        var snapshotsList = mutableSetOf<Pair<String, Long>>()

        /**
         * Returns true only the first time a pair is offered, because add reports whether the
         * element was new; the lock on the companion keeps two callers from both getting true.
         */
        fun shouldTakeSnapshot(channel: Pair<String, Long>): Boolean {
            synchronized(this) {
                return snapshotsList.add(channel)
            }
        }
    }
}
