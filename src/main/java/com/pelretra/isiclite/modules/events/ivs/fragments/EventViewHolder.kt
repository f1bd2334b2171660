/*
 * Renders one found event, a pair of channel name and EventInfo, as an expandable card in the
 * events list. bind first forces the collapsed look and picks icon or snapshot, then wires the
 * click listeners and applies the expansion state the adapter passes in. Header and arrow clicks
 * toggle isExpanded, and expanding runs the adapter's callback so it can collapse the previous
 * card and scroll. Play, download and share clicks forward the channel index and start time to
 * EventsFoundListener.
 */
package com.pelretra.isiclite.modules.events.ivs.fragments

import android.graphics.Bitmap
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemIvsEventBinding
import com.pelretra.isiclite.devices.video.dahua.enums.EventType
import com.pelretra.isiclite.devices.video.dahua.models.EventInfo

import java.util.Calendar

class EventViewHolder(
    private val binding: ItemIvsEventBinding,
    private val listener: EventsFoundListener,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read by handleExpandableCard; set on every bind, flipped by header clicks and cleared by
     * collapse.
     */
    var isExpanded: Boolean = false

    /**
     * Because setupEventCard resets to collapsed visuals before handleExpandableCard runs, a
     * recycled holder never keeps the previous row's state; binding a row as expanded also runs
     * the callback again.
     */
    fun bind(event: Pair<String, EventInfo>, isExpanded: Boolean, expandableCallback: () -> Unit) {
        this.isExpanded = isExpanded

        binding.apply {
            setupEventCard(event.second)
            setupListeners(event.second, expandableCallback)
            handleExpandableCard(expandableCallback)

            // Calendar.MONTH is zero-based, so the +1 turns March (2) into 3 for display.
            textEventTime.text = itemView.context.getString(
                R.string.events_found_date_and_hour,
                event.second.startTime.get(Calendar.DAY_OF_MONTH),
                event.second.startTime.get(Calendar.MONTH) + 1,
                event.second.startTime.get(Calendar.YEAR),
                event.second.startTime.get(Calendar.HOUR_OF_DAY),
                event.second.startTime.get(Calendar.MINUTE),
                event.second.startTime.get(Calendar.SECOND),
            )
            textChannelName.text = event.first
        }
    }

    /**
     * Passes no callback, so collapsing from the adapter does not report back and change
     * expandedPosition.
     */
    fun collapse() {
        this.isExpanded = false
        handleExpandableCard(null)
    }

    private fun setupEventCard(event: EventInfo) {
        val eventFilter = event.eventFilter.toString()

        binding.apply {
            collapsedDivisor.visibility = View.VISIBLE
            cardLayout.visibility = View.GONE
            expandedDivisor.visibility = View.GONE
            collapseIcon.setImageResource(R.drawable.ic_arrow_down)

            // Smart detections show only the filter icon and text; any snapshot is hidden.
            if (event.eventType == EventType.SMART_DETECTION) {
                eventIcon.visibility = View.VISIBLE
                eventSnapshot.visibility = View.INVISIBLE
                imageLayout.visibility = View.GONE
                eventIcon.setImageResource(event.eventFilter.getIconResource())
                textEventType.text = itemView.context.getString(event.eventFilter.getTextResource())
            } else {
                setEventImage(event.image, event.eventType.iconResource)
                // A blank filter drops the dash, leaving the type name followed by two empty
                // strings.
                textEventType.text = itemView.context.getString(
                    R.string.event_type_and_filter,
                    itemView.context.getString(event.eventType.textResource),
                    if (eventFilter.isBlank()) "" else "-",
                    eventFilter,
                )
            }
        }
    }

    private fun setupListeners(event: EventInfo, expandableCallback: () -> Unit) {
        binding.apply {
            // Arrow and info area toggle alike; the callback only fires when the toggle expands
            // the card.
            collapseIcon.setOnClickListener {
                isExpanded = !isExpanded
                handleExpandableCard(expandableCallback)
            }
            eventInfoLayout.setOnClickListener {
                isExpanded = !isExpanded
                handleExpandableCard(expandableCallback)
            }
            eventImage.setOnClickListener {
                onPlayClicked(event)
            }
            playButton.setOnClickListener {
                onPlayClicked(event)
            }
            // Unlike play, which sends milliseconds, download and share pass the start Calendar
            // itself.
            downloadButton.setOnClickListener {
                listener.onDownloadClicked(event.channelIndex, event.startTime)
            }
            shareButton.setOnClickListener {
                listener.onShareClicked(event.channelIndex, event.startTime)
            }
        }
    }

    /**
     * A bitmap fills both the small snapshot and the large expanded image; null falls back to the
     * event type icon and hides the image area.
     */
    private fun setEventImage(image: Bitmap?, icon: Int) {
        binding.apply {
            if (image != null) {
                eventSnapshot.setImageBitmap(image)
                eventSnapshot.visibility = View.VISIBLE
                eventImage.setImageBitmap(image)
                imageLayout.visibility = View.VISIBLE
                eventIcon.visibility = View.INVISIBLE
            } else {
                eventIcon.setImageResource(icon)
                eventIcon.visibility = View.VISIBLE
                eventSnapshot.visibility = View.INVISIBLE
                imageLayout.visibility = View.GONE
            }
        }
    }

    /**
     * A null callback only updates the visuals, which collapse relies on.
     */
    private fun handleExpandableCard(expandableCallback: (() -> Unit)?) {
        binding.apply {
            if (this@EventViewHolder.isExpanded) {
                collapsedDivisor.visibility = View.INVISIBLE
                cardLayout.visibility = View.VISIBLE
                expandedDivisor.visibility = View.VISIBLE
                collapseIcon.setImageResource(R.drawable.ic_arrow_up)
                expandableCallback?.invoke()
            } else {
                collapsedDivisor.visibility = View.VISIBLE
                cardLayout.visibility = View.GONE
                expandedDivisor.visibility = View.GONE
                collapseIcon.setImageResource(R.drawable.ic_arrow_down)
            }
        }
    }

    private fun onPlayClicked(event: EventInfo) {
        listener.onPlayClicked(event.channelIndex, event.startTime.timeInMillis)
    }
}
