/*
 * Shows face events in a RecyclerView and tracks at most one expanded card by its adapter
 * position. addEvents replaces the whole list, while the two image methods change the
 * FaceEventInfo of an existing entry and redraw only that row. When a card expands, the previously
 * expanded card is collapsed if it is on screen, the new position is stored, and after a 100 ms
 * timer the list scrolls to it on the main thread. clearEvents disposes that pending timer before
 * emptying the list.
 */
package com.pelretra.isiclite.modules.events.faceEvents.faceDetection.fragments

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.databinding.ItemFaceDetectionEventBinding
import com.pelretra.isiclite.devices.video.dahua.models.FaceEventInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class FaceDetectionEventsFoundAdapter(private val listener: FaceDetectionEventsFoundListener,
                                      internal val recyclerView: RecyclerView
) : RecyclerView.Adapter<FaceDetectionEventsFoundViewHolder>() {

    internal var delayDisposable: Disposable? = null
    /**
     * Adapter index of the expanded card, or null when none is expanded; it is only a number, so
     * it does not follow an item when the list changes.
     */
    private var expandedPosition: Int? = null
    private var allEvents: MutableList<Pair<String, FaceEventInfo>> = mutableListOf()

    private companion object : DiffUtil.ItemCallback<FaceEventInfo>() {
        override fun areItemsTheSame(oldItem: FaceEventInfo, newItem: FaceEventInfo): Boolean = oldItem.hashCode() == newItem.hashCode()
        override fun areContentsTheSame(oldItem: FaceEventInfo, newItem: FaceEventInfo): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceDetectionEventsFoundViewHolder {
        val binding = ItemFaceDetectionEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FaceDetectionEventsFoundViewHolder(binding, listener)
    }

    /**
     * A row binds as expanded only when its position equals expandedPosition; null binds every row
     * collapsed.
     */
    override fun onBindViewHolder(holder: FaceDetectionEventsFoundViewHolder, position: Int) =
        holder.bind(allEvents[position], expandedPosition?.let { position == it } == true) {
            if (expandedPosition == null || expandedPosition != holder.bindingAdapterPosition) {
                // findViewHolderForAdapterPosition returns null for an off-screen card, which then
                // rebinds collapsed because expandedPosition no longer matches it.
                expandedPosition?.let { (recyclerView.findViewHolderForAdapterPosition(it) as? FaceDetectionEventsFoundViewHolder)?.collapse() }
            }
            expandedPosition = holder.bindingAdapterPosition
            // Short delay before scrolling to the expanded card
            delayDisposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    delayDisposable?.dispose()
                    // The position is read when the timer fires, so it is the holder's current
                    // position at that moment.
                    recyclerView.smoothScrollToPosition(holder.bindingAdapterPosition)
                }, {
                    Timber.tag("events").e("Error on FR delay disposable")
                })
        }

    override fun getItemCount(): Int = allEvents.size

    fun addEvents(events: List<Pair<String, FaceEventInfo>>) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        allEvents = events.toMutableList()
        notifyDataSetChanged()
    }

    fun clearEvents() {
        delayDisposable?.dispose()
        allEvents.clear()
        notifyDataSetChanged()
    }

    fun updateFaceEventImage(index: Int, image: Bitmap) {
        // An index at or past the end is ignored; with 3 events, index 5 changes nothing.
        if (index < allEvents.size) {
            allEvents[index].second.faceImage = image
            notifyItemChanged(index)
        }
    }

    fun updateEventImage(index: Int, image: Bitmap) {
        if (index < allEvents.size) {
            allEvents[index].second.eventImage = image
            notifyItemChanged(index)
        }
    }

    fun collapseCard() {
        expandedPosition?.let { (recyclerView.findViewHolderForAdapterPosition(it) as? FaceDetectionEventsFoundViewHolder)?.collapse() }
        expandedPosition = null
    }

}
