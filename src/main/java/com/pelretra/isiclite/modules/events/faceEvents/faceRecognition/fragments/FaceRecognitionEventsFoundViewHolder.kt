/*
 * Binds one face-recognition event to a RecyclerView card and keeps that card's expand and
 * collapse state. bind resets the card to its collapsed look, sets the filter icons, images and
 * click handlers, then applies the expansion state the adapter passes in. While the filter icons
 * are set, four flags record which ones are visible, and the glasses icon reads those flags, so
 * gender, age, beard and mask must be handled before glasses. Taps on the header toggle the state,
 * and taps on play, download and share pass the event's channel and time to the listener.
 */
package com.pelretra.isiclite.modules.events.faceEvents.faceRecognition.fragments

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemFaceRecognitionEventBinding
import com.pelretra.isiclite.devices.video.dahua.models.FaceEventInfo
import com.pelretra.isiclite.utils.showTooltip
import java.util.Calendar

/**
 * The adapter owns which item is expanded, and this holder reports an expansion only through the
 * callback given to bind.
 */
class FaceRecognitionEventsFoundViewHolder(
    private val binding: ItemFaceRecognitionEventBinding,
    private val listener: FaceRecognitionEventsFoundListener
) : RecyclerView.ViewHolder(binding.root){

    /**
     * Set from the adapter on every bind and flipped by the two header tap targets, so it only
     * holds until the next bind.
     */
    private var isExpanded: Boolean = false

    /**
     * These four flags are reset on every bind, because each filter branch writes either true or
     * false, and a recycled holder therefore never keeps a previous event's flags.
     */
    private var isVisibleGenderFilterIcon: Boolean = false

    private var isVisibleAgeFilterIcon: Boolean = false

    private var isVisibleBeardFilterIcon: Boolean = false

    private var isVisibleMaskFilterIcon: Boolean = false

    /**
     * The calls run in this order on purpose: setupEventCard first forces the collapsed look, then
     * handleExpandableCard switches to the expanded look if isExpanded is true.
     */
    fun bind(event: FaceEventInfo, isExpanded: Boolean, expandableCallback: () -> Unit) {
        this.isExpanded = isExpanded

        binding.run {
            setupEventCard(event)
            setupListeners(event, expandableCallback)
            // Because the callback is passed here, binding an item that is already expanded runs
            // expandableCallback again, not only when the user taps.
            handleExpandableCard(expandableCallback)

            // Calendar.MONTH counts from zero, hence the +1. For example, a March event reads 2
            // and is shown as 3.
            textEventTime.text = itemView.context.getString(
                R.string.events_found_date_and_hour,
                event.eventTime[Calendar.DAY_OF_MONTH],
                event.eventTime[Calendar.MONTH] + 1,
                event.eventTime[Calendar.YEAR],
                event.eventTime[Calendar.HOUR_OF_DAY],
                event.eventTime[Calendar.MINUTE],
                event.eventTime[Calendar.SECOND]
            )

            textPersonName.text = IsicApplication.applicationContext()
                .getString(R.string.person_name, event.personName)

            textSimilarity.text = IsicApplication.applicationContext()
                .getString(R.string.event_similarity, event.filters.similarity.toString())
        }
    }

    /**
     * Passing null closes the card without notifying the adapter, so the adapter can close a
     * holder while it tracks the expanded item itself.
     */
    fun collapse() {
        isExpanded = false
        handleExpandableCard(null)
    }

    private fun setupEventCard(event: FaceEventInfo) {
        binding.run {
            // The collapsed look is applied whatever isExpanded says, and bind then applies the
            // real state right after.
            collapsedDivisor.visibility = View.VISIBLE

            cardLayout.visibility = View.GONE

            expandedDivisor.visibility = View.GONE

            collapseIcon.setImageResource(R.drawable.ic_arrow_down)

            event.filters.run {
                // An icon is shown only when the filter value is non-null and
                // getEventFoundIconFilter returns a resource; in any other case the icon is hidden
                // and its flag is cleared.
                this.gender?.getEventFoundIconFilter()?.let {
                    genderIcon.setImageResource(it)
                    genderIcon.visibility = View.VISIBLE

                    isVisibleGenderFilterIcon = true
                } ?: run {
                    genderIcon.visibility = View.GONE

                    isVisibleGenderFilterIcon = false
                }

                this.age?.getEventFoundIconFilter()?.let {
                    ageIcon.setImageResource(it)
                    ageIcon.visibility = View.VISIBLE

                    isVisibleAgeFilterIcon = true
                } ?: run {
                    ageIcon.visibility = View.GONE

                    isVisibleAgeFilterIcon = false
                }

                this.beard?.getEventFoundIconFilter()?.let {
                    beardIcon.setImageResource(it)
                    beardIcon.visibility = View.VISIBLE

                    isVisibleBeardFilterIcon = true
                } ?: run {
                    beardIcon.visibility = View.GONE

                    isVisibleBeardFilterIcon = false
                }

                this.mask?.getEventFoundIconFilter()?.let {
                    maskIcon.setImageResource(it)
                    maskIcon.visibility = View.VISIBLE

                    isVisibleMaskFilterIcon = true
                } ?: run {
                    maskIcon.visibility = View.GONE

                    isVisibleMaskFilterIcon = false
                }

                // The glasses drawable is always set when it exists, but the icon is shown only if
                // all four other icons are visible. For example, a null mask hides glasses even
                // when glasses has a value.
                this.glasses?.getEventFoundIconFilter()?.let {
                    glassesIcon.setImageResource(it)

                    if(shouldShowGlassesFilterIcon()) {
                        glassesIcon.visibility = View.VISIBLE
                    } else {
                        glassesIcon.visibility = View.GONE
                    }
                } ?: run {
                    glassesIcon.visibility = View.GONE
                }
            }

            // An empty personId hides the id label. The tooltip listener on the label is still
            // attached either way.
            if(event.personId != "") {
                textPersonId.text = event.personId
                textPersonId.visibility = View.VISIBLE
            } else {
                textPersonId.visibility = View.GONE
            }

            setEventImages(
                event.faceImage,
                event.databaseImage,
                event.eventImage
            )
        }
    }

    /**
     * This reads flags that setupEventCard has just written for the current event, so it is
     * correct only when called after those four filter blocks.
     */
    private fun shouldShowGlassesFilterIcon(): Boolean {
        return isVisibleGenderFilterIcon && isVisibleAgeFilterIcon &&
                isVisibleBeardFilterIcon && isVisibleMaskFilterIcon
    }

    private fun setupListeners(event: FaceEventInfo, expandableCallback: () -> Unit) {
        setupTooltipListeners(event)

        binding.run {
            // The arrow icon and the snapshot area both toggle the same state, and the callback
            // fires only when the tap opens the card.
            collapseIcon.setOnClickListener {
                isExpanded = !isExpanded

                handleExpandableCard(expandableCallback)
            }

            eventSnapshotAndInfosLayout.setOnClickListener {
                isExpanded = !isExpanded

                handleExpandableCard(expandableCallback)
            }

            // Play taps send the event time as epoch milliseconds, while download and share pass
            // the Calendar itself.
            eventImage.setOnClickListener {
                onPlayClicked(event)
            }

            playButton.setOnClickListener {
                onPlayClicked(event)
            }

            downloadButton.setOnClickListener {
                listener.onDownloadClicked(
                    event.channelIndex,
                    event.eventTime
                )
            }

            shareButton.setOnClickListener {
                listener.onShareClicked(
                    event.channelIndex,
                    event.eventTime
                )
            }
        }
    }

    /**
     * Each tooltip shows the filter value's toString below the tapped view and closes after 2000
     * ms. The listeners are attached even to icons that are hidden.
     */
    private fun setupTooltipListeners(event: FaceEventInfo) {
        IsicApplication.applicationContext().let { context ->
            binding.run {
                genderIcon.setOnClickListener {
                    showTooltip(
                        context,
                        event.filters.gender.toString(),
                        tooltipTimeToDismiss = 2000L
                    ).showAlignBottom(genderIcon)
                }

                ageIcon.setOnClickListener {
                    showTooltip(
                        context,
                        event.filters.age.toString(),
                        tooltipTimeToDismiss = 2000L
                    ).showAlignBottom(ageIcon)
                }

                beardIcon.setOnClickListener {
                    showTooltip(
                        context,
                        event.filters.beard.toString(),
                        tooltipTimeToDismiss = 2000L
                    ).showAlignBottom(beardIcon)
                }

                glassesIcon.setOnClickListener {
                    showTooltip(
                        context,
                        event.filters.glasses.toString(),
                        tooltipTimeToDismiss = 2000L
                    ).showAlignBottom(glassesIcon)
                }

                maskIcon.setOnClickListener {
                    showTooltip(
                        context,
                        event.filters.mask.toString(),
                        tooltipTimeToDismiss = 2000L
                    ).showAlignBottom(maskIcon)
                }

                textPersonId.setOnClickListener {
                    showTooltip(
                        context,
                        context.getString(R.string.tooltip_id, event.personId),
                        tooltipTimeToDismiss = 2000L
                    ).showAlignBottom(textPersonId)
                }
            }
        }
    }

    /**
     * A null bitmap is swapped for a placeholder drawable, so a recycled view never shows the
     * previous event's picture.
     */
    private fun setEventImages(
        imageFace: Bitmap?,
        imageFaceDatabase: Bitmap?,
        imageEvent: Bitmap?
    ) {
        binding.run {
            imageFace?.let {
                snapshotFaceFromEvent.setImageBitmap(it)
            } ?: run {
                snapshotFaceFromEvent.setImageResource(R.drawable.ic_fr_no_face_image_event)
            }

            imageFaceDatabase?.let {
                snapshotFaceFromDatabase.setImageBitmap(it)
            } ?: run {
                snapshotFaceFromDatabase.setImageResource(R.drawable.ic_fr_no_face_image_database)
            }

            imageEvent?.let {
                eventImage.setImageBitmap(it)
            } ?: run {
                eventImage.setImageResource(R.drawable.ic_fr_no_event_image)
            }
        }
    }

    /**
     * Puts the views into the state isExpanded holds. When collapsing, collapsedDivisor is shown
     * and the card body is removed from layout. When expanding, the divisor only becomes
     * INVISIBLE, so it keeps its space.
     */
    private fun handleExpandableCard(expandableCallback: (() -> Unit)?) {
        binding.run {
            if(isExpanded) {
                collapsedDivisor.visibility = View.INVISIBLE

                cardLayout.visibility = View.VISIBLE

                expandedDivisor.visibility = View.VISIBLE

                collapseIcon.setImageResource(R.drawable.ic_arrow_up)

                // The callback runs only on expansion, and passing null skips it.
                expandableCallback?.invoke()
            } else {
                collapsedDivisor.visibility = View.VISIBLE

                cardLayout.visibility = View.GONE

                expandedDivisor.visibility = View.GONE

                collapseIcon.setImageResource(R.drawable.ic_arrow_down)
            }
        }
    }

    /**
     * This is shared by the event image and the play button, so both send the same channel and
     * millisecond time to the listener.
     */
    private fun onPlayClicked(event: FaceEventInfo) {
        listener.onPlayClicked(
            event.channelIndex,
            event.eventTime.timeInMillis
        )
    }
}
