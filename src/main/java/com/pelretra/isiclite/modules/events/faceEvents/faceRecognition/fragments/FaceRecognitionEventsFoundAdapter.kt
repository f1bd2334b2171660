/*
 * Shows face events as expandable cards, with expansion tracked as one remembered position rather
 * than per item. The list is replaced or cleared wholesale, and each event's three images are set
 * later by index. The image setters don't redraw anything, so callers follow them with
 * notifyEventChanged for that index. Expanding a card collapses the previously expanded card if it
 * is on screen, then scrolls to the new card 100 ms later on the main thread.
 */
package com.pelretra.isiclite.modules.events.faceEvents.faceRecognition.fragments

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.databinding.ItemFaceRecognitionEventBinding
import com.pelretra.isiclite.devices.video.dahua.models.FaceEventInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class FaceRecognitionEventsFoundAdapter(
    private val listener: FaceRecognitionEventsFoundListener,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<FaceRecognitionEventsFoundViewHolder>() {

    /**
     * Null means no card is expanded; each bind passes position == expandedPosition to decide
     * whether the card is drawn expanded.
     */
    private var expandedPosition: Int? = null
    private var allEvents: MutableList<FaceEventInfo> = mutableListOf()

    private var delayDisposable: Disposable? = null

    private companion object : DiffUtil.ItemCallback<FaceEventInfo>() {
        override fun areItemsTheSame(oldItem: FaceEventInfo, newItem: FaceEventInfo): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(oldItem: FaceEventInfo, newItem: FaceEventInfo): Boolean {
            return oldItem == newItem
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceRecognitionEventsFoundViewHolder {
        val view = ItemFaceRecognitionEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FaceRecognitionEventsFoundViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: FaceRecognitionEventsFoundViewHolder, position: Int) {
        // On expand: collapse the previously expanded card, then scroll to this one after a short delay
        holder.bind(allEvents[position], position == expandedPosition) {
            // Tapping the card that is already expanded skips the collapse. A previous card that
            // is off screen has no view holder here, but it is drawn collapsed when rebound
            // because expandedPosition has moved.
            if (expandedPosition == null || expandedPosition != holder.bindingAdapterPosition) {
                val previousPosition = expandedPosition
                if (previousPosition != null) {
                    val previousEvent = recyclerView.findViewHolderForAdapterPosition(previousPosition) as? FaceRecognitionEventsFoundViewHolder
                    previousEvent?.collapse()
                }
            }
            expandedPosition = holder.bindingAdapterPosition
            // bindingAdapterPosition is read when the timer fires, so the scroll follows the card
            // if items shifted during the 100 ms delay.
            delayDisposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    delayDisposable?.dispose()
                    recyclerView.smoothScrollToPosition(holder.bindingAdapterPosition)
                }, {
                    delayDisposable?.dispose()
                })
        }
    }

    override fun getItemCount(): Int {
        return allEvents.size
    }

    fun addEvents(events: List<FaceEventInfo>) {
        // The list is copied, so later changes to the caller's list don't reach the adapter.
        allEvents = events.toMutableList()
        notifyDataSetChanged()
    }

    fun clearEvents() {
        // Disposing first stops a pending scroll from firing against the emptied list.
        delayDisposable?.dispose()
        allEvents.clear()
        notifyDataSetChanged()
    }

    fun updateFaceEventImage(index: Int, image: Bitmap) {
        // An index at or past the end is ignored; for example, index 5 with five events does
        // nothing.
        if (index < allEvents.size) {
            allEvents[index].faceImage = image
        }
    }

    fun updateFaceDatabaseImage(index: Int, image: Bitmap) {
        if (index < allEvents.size) {
            allEvents[index].databaseImage = image
        }
    }

    fun updateEventImage(index: Int, image: Bitmap) {
        if (index < allEvents.size) {
            allEvents[index].eventImage = image
        }
    }
    fun notifyEventChanged(index: Int) {
        notifyItemChanged(index)
    }

    /**
     * With expandedPosition cleared, no card binds as expanded until the next tap.
     */
    fun collapseCard() {
        val previousPosition = expandedPosition
        if (previousPosition != null) {
            val previousEvent = recyclerView.findViewHolderForAdapterPosition(previousPosition) as? FaceRecognitionEventsFoundViewHolder
            previousEvent?.collapse()
        }
        expandedPosition = null
    }

}
