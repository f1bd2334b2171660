/*
 * Adapts the list of found events for a RecyclerView and keeps at most one card expanded at a
 * time. Each bind hands the holder a callback that collapses the previously expanded visible card,
 * records the new position and scrolls to it after a short delay. The list is replaced wholesale
 * on add or clear, and snapshots that arrive later are patched in by index.
 */
package com.pelretra.isiclite.modules.events.ivs.fragments

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.databinding.ItemIvsEventBinding
import com.pelretra.isiclite.devices.video.dahua.models.EventInfo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class EventsFoundAdapter(
    private val listener: EventsFoundListener,
    internal val recyclerView: RecyclerView,
) : RecyclerView.Adapter<EventViewHolder>() {
    /**
     * Adapter position of the expanded card, or null when none is open.
     */
    private var expandedPosition: Int? = null
    private var allEvents = mutableListOf<Pair<String, EventInfo>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EventViewHolder(
            ItemIvsEventBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener,
        )

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(allEvents[position], position == expandedPosition) {
            // Holders scrolled off screen are not found and so not collapsed here; they collapse
            // on rebind because their position no longer matches.
            if (expandedPosition != holder.bindingAdapterPosition) {
                expandedPosition?.let {
                    (recyclerView.findViewHolderForAdapterPosition(it) as? EventViewHolder)
                        ?.collapse()
                }
            }
            expandedPosition = holder.bindingAdapterPosition

            // Short delay so the expanded card is laid out before scrolling to it
            var delayDisposable: Disposable? = null
            delayDisposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The timer emits once; disposing inside the subscriber releases it.
                    delayDisposable?.dispose()
                    // Re-read because the row may move within the 100 ms; NO_POSITION means it was
                    // removed.
                    val target = holder.bindingAdapterPosition
                    if (target != RecyclerView.NO_POSITION) recyclerView.smoothScrollToPosition(target)
                }
        }
    }

    override fun getItemCount() = allEvents.size

    fun addEvents(events: List<Pair<String, EventInfo>>) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        allEvents = events.toMutableList()
        notifyDataSetChanged()
    }

    fun clearEvents() {
        allEvents = mutableListOf()
        notifyDataSetChanged()
    }

    fun updateImage(index: Int, image: Bitmap) {
        // Indices beyond the current list are ignored; the image is stored on the EventInfo
        // itself.
        if (index < allEvents.size) {
            allEvents[index].second.image = image
            notifyItemChanged(index)
        }
    }

    fun collapseCard() {
        expandedPosition?.let {
            (recyclerView.findViewHolderForAdapterPosition(it) as? EventViewHolder)?.collapse()
        }
        expandedPosition = null
    }

    private companion object : DiffUtil.ItemCallback<EventInfo>() {
        /**
         * Items count as the same when their hash codes match; contents compare by equals.
         */
        override fun areItemsTheSame(
            oldItem: EventInfo,
            newItem: EventInfo,
        ) = oldItem.hashCode() == newItem.hashCode()

        override fun areContentsTheSame(
            oldItem: EventInfo,
            newItem: EventInfo,
        ) = oldItem == newItem
    }
}
