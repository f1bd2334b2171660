/*
 * Binds one face-detection event, given as a channel name paired with a FaceEventInfo, to a card
 * that can fold and unfold in a RecyclerView. The card shows attribute icons, face and scene
 * snapshots and a timestamp, and it passes play, download and share taps to the listener. bind
 * first resets the card to its folded look, then wires the click handlers, then applies the
 * expanded state it was given. The four attribute flags are written while icons are set up and
 * read when the glasses icon is decided, so glasses must come after the other four.
 */
package com.pelretra.isiclite.modules.events.faceEvents.faceDetection.fragments

import android.graphics.Bitmap

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemFaceDetectionEventBinding
import com.pelretra.isiclite.devices.video.dahua.models.FaceEventInfo
import com.pelretra.isiclite.devices.video.dahua.models.model.FaceEventFiltersModel
import com.pelretra.isiclite.utils.showTooltip

import java.util.Calendar

class FaceDetectionEventsFoundViewHolder(
    private val binding: ItemFaceDetectionEventBinding,
    private val listener: FaceDetectionEventsFoundListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The holder is reused for other rows, so bind overwrites this value each time. Clicks on the
     * arrow or on the snapshot area flip it, and collapse() clears it.
     */
    private var isExpanded: Boolean = false

    /**
     * These flags record whether each icon was shown for the event bound last.
     * shouldShowGlassesFilterIcon is the only reader.
     */
    private var isVisibleGenderFilterIcon: Boolean = false
    private var isVisibleAgeFilterIcon: Boolean = false
    private var isVisibleBeardFilterIcon: Boolean = false
    private var isVisibleMaskFilterIcon: Boolean = false
    fun bind(
        event: Pair<String, FaceEventInfo>,
        isExpanded: Boolean,
        expandableCallback: () -> Unit
    ) {
        this.isExpanded = isExpanded

        // setupEventCard always draws the folded look, and handleExpandableCard then applies the
        // real state. So when bind is called with isExpanded true, expandableCallback runs during
        // bind.
        setupEventCard(event.second)
        setupListeners(event.second, expandableCallback)
        handleExpandableCard(expandableCallback)

        // Calendar.MONTH counts from zero, so January comes back as 0 and is shown as 1.
        binding.textEventTime.text = itemView.context.getString(
            R.string.events_found_date_and_hour,
            event.second.eventTime[Calendar.DAY_OF_MONTH],
            event.second.eventTime[Calendar.MONTH] + 1,
            event.second.eventTime[Calendar.YEAR],
            event.second.eventTime[Calendar.HOUR_OF_DAY],
            event.second.eventTime[Calendar.MINUTE],
            event.second.eventTime[Calendar.SECOND]
        )
        binding.textChannelName.text = event.first
    }

    /**
     * No callback is passed here. handleExpandableCard only calls the callback on the expanded
     * branch, so folding from outside never calls back.
     */
    fun collapse() {
        this.isExpanded = false
        handleExpandableCard(null)
    }

    /**
     * Each attribute icon is hidden, and its flag cleared, when the filter is null or
     * getEventFoundIconFilter returns null. Otherwise the icon gets that resource and its flag is
     * set.
     */
    private fun setupEventCard(event: FaceEventInfo) {
        binding.collapsedDivisor.isVisible = true
        binding.cardLayout.isVisible = false
        binding.expandedDivisor.isVisible = false
        binding.collapseIcon.setImageResource(R.drawable.ic_arrow_down)

        val filters: FaceEventFiltersModel = event.filters

        filters.gender?.getEventFoundIconFilter()?.let { iconResource ->
            binding.genderIcon.apply {
                setImageResource(iconResource)
                isVisibleGenderFilterIcon = true
                isVisible = isVisibleGenderFilterIcon
            }
        } ?: run {
            binding.genderIcon.isVisible = false
            isVisibleGenderFilterIcon = false
        }

        filters.age?.getEventFoundIconFilter()?.let { iconResource ->
            binding.ageIcon.apply {
                setImageResource(iconResource)
                isVisibleAgeFilterIcon = true
                isVisible = isVisibleAgeFilterIcon
            }
        } ?: run {
            binding.ageIcon.isVisible = false
            isVisibleAgeFilterIcon = false
        }

        filters.beard?.getEventFoundIconFilter()?.let { iconResource ->
            binding.beardIcon.apply {
                setImageResource(iconResource)
                isVisibleBeardFilterIcon = true
                isVisible = isVisibleBeardFilterIcon
            }
        } ?: run {
            binding.beardIcon.isVisible = false
            isVisibleBeardFilterIcon = false
        }

        filters.mask?.getEventFoundIconFilter()?.let { iconResource ->
            binding.maskIcon.apply {
                setImageResource(iconResource)
                isVisibleMaskFilterIcon = true
                isVisible = isVisibleMaskFilterIcon
            }
        } ?: run {
            binding.maskIcon.isVisible = false
            isVisibleMaskFilterIcon = false
        }

        // The glasses icon needs its own icon resource and all four other icons shown. For
        // example, if mask is null, the glasses icon stays hidden even though it has a resource.
        filters.glasses?.getEventFoundIconFilter()?.let { iconResource ->
            binding.glassesIcon.apply {
                setImageResource(iconResource)
                isVisible = shouldShowGlassesFilterIcon()
            }
        } ?: run {
            binding.glassesIcon.isVisible = false
        }

        setEventImages(event.faceImage, event.eventImage)
    }

    /**
     * This reads the flags left by the current setupEventCard pass, so it is only valid after the
     * gender, age, beard and mask blocks have run.
     */
    private fun shouldShowGlassesFilterIcon(): Boolean {
        return isVisibleGenderFilterIcon && isVisibleAgeFilterIcon && isVisibleBeardFilterIcon
                && isVisibleMaskFilterIcon
    }

    private fun setupListeners(event: FaceEventInfo, expandableCallback: () -> Unit) {
        setupTooltipListeners(event)

        //Click on the collapse arrow icon
        binding.collapseIcon.setOnClickListener {
            // This toggles the state and redraws the card. The callback fires only when the card
            // becomes expanded.
            isExpanded = !isExpanded
            handleExpandableCard(expandableCallback)
        }

        //Click on the face snapshot and infos
        binding.eventSnapshotAndInfosLayout.setOnClickListener {
            isExpanded = !isExpanded
            handleExpandableCard(expandableCallback)
        }

        // The scene image and the play button both start playback through onPlayClicked.
        binding.eventImage.setOnClickListener { onPlayClicked(event) }

        binding.playButton.setOnClickListener { onPlayClicked(event) }

        binding.downloadButton.setOnClickListener {
            // Download and share receive the Calendar itself, while play receives epoch
            // milliseconds.
            listener.onDownloadClicked(event.channelIndex, event.eventTime)
        }

        binding.shareButton.setOnClickListener {
            listener.onShareClicked(event.channelIndex, event.eventTime)
        }
    }

    private fun setupTooltipListeners(event: FaceEventInfo) {
        // Tooltips use the application context, not the item view's context. Each one shows the
        // matching filter's toString text under the icon that was tapped.
        val context = IsicApplication.applicationContext()

        binding.genderIcon.setOnClickListener {
            showTooltip(
                context,
                event.filters.gender.toString(),
                2000
            ).showAlignBottom(binding.genderIcon)
        }

        binding.ageIcon.setOnClickListener {
            showTooltip(
                context,
                event.filters.age.toString(),
                2000
            ).showAlignBottom(binding.ageIcon)
        }

        binding.beardIcon.setOnClickListener {
            showTooltip(
                context,
                event.filters.beard.toString(),
                2000
            ).showAlignBottom(binding.beardIcon)
        }

        binding.glassesIcon.setOnClickListener {
            showTooltip(
                context,
                event.filters.glasses.toString(),
                2000
            ).showAlignBottom(binding.glassesIcon)
        }

        binding.maskIcon.setOnClickListener {
            showTooltip(
                context,
                event.filters.mask.toString(),
                2000
            ).showAlignBottom(binding.maskIcon)
        }
    }

    /**
     * A null bitmap sets a placeholder drawable. Without it, a reused holder would keep showing
     * the previous event's image.
     */
    private fun setEventImages(imageFace: Bitmap?, imageEvent: Bitmap?) {
        //Face snapshot from event
        if (imageFace != null) {
            binding.snapshotFaceFromEvent.setImageBitmap(imageFace)
        } else {
            binding.snapshotFaceFromEvent.setImageResource(
                R.drawable.ic_fr_no_face_image_event
            )
        }

        //Event snapshot image
        if (imageEvent != null) {
            binding.eventImage.setImageBitmap(imageEvent)
        } else {
            binding.eventImage.setImageResource(
                R.drawable.ic_fr_no_event_image
            )
        }
    }

    /**
     * When expanded, the folded-state divider becomes invisible and so still takes up layout
     * space. When folded, the expanded-only views are set to gone.
     */
    private fun handleExpandableCard(expandableCallback: (() -> Unit)?) {
        if (isExpanded) {
            binding.collapsedDivisor.isInvisible = true
            binding.cardLayout.isVisible = true
            binding.expandedDivisor.isVisible = true

            binding.collapseIcon.setImageResource(R.drawable.ic_arrow_up)

            expandableCallback?.invoke()
        } else {
            binding.collapsedDivisor.isVisible = true
            binding.cardLayout.isVisible = false
            binding.expandedDivisor.isVisible = false

            binding.collapseIcon.setImageResource(R.drawable.ic_arrow_down)
        }
    }

    private fun onPlayClicked(eventInfo: FaceEventInfo) {
        // The event time is passed as milliseconds read from the Calendar.
        listener.onPlayClicked(eventInfo.channelIndex, eventInfo.eventTime.timeInMillis)
    }
}
