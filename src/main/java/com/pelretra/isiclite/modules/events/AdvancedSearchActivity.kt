/*
 * Lets the user pick one of three event searches (IVS events, face detection or face recognition)
 * and opens the matching screen. It passes on the channel it was started with. onCreate reads the
 * SELECTED_CHANNEL extra before the listeners are set, so every click forwards that value, which
 * is null when the extra is absent. On opening, the screen shows the face badges from the
 * DatabaseManager flags and then clears all three flags, so the badges appear only on the first
 * visit after the flags are set.
 */
package com.pelretra.isiclite.modules.events

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.pelretra.isiclite.databinding.ActivityAdvancedSearchBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.events.faceEvents.faceDetection.FaceDetectionActivity
import com.pelretra.isiclite.modules.events.faceEvents.faceRecognition.FaceRecognitionActivity
import com.pelretra.isiclite.modules.events.ivs.EventsActivity
import com.pelretra.isiclite.storage.DatabaseManager

class AdvancedSearchActivity : BaseActivity() {

    private lateinit var binding : ActivityAdvancedSearchBinding

    /**
     * Channel taken from the launching intent; it stays null if the extra is missing and is then
     * forwarded as null.
     */
    private var selectedChannel: ChannelPair? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdvancedSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        selectedChannel = intent.getParcelableExtra("SELECTED_CHANNEL")
        setupView()
        setupListeners()
    }

    private fun setupView() {
        setupToolbar()
        setupBadges()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarEvents)
        showBackButton()
    }

    private fun setupBadges() = with(binding) {
        faceDetectionBadge.visibility = if (DatabaseManager.shouldShowBadgeFaceDetection) View.VISIBLE else View.GONE
        faceRecognitionBadge.visibility = if (DatabaseManager.shouldShowBadgeFaceRecognition) View.VISIBLE else View.GONE
        // This must run after the visibility checks above; clearing the flags first would hide
        // both badges every time.
        dontShowBadgesAgain()
    }

    private fun dontShowBadgesAgain() = with(DatabaseManager) {
        // The advanced-search flag is cleared too, although this screen sets no view from it.
        shouldShowBadgeAdvancedSearch = false
        shouldShowBadgeFaceDetection = false
        shouldShowBadgeFaceRecognition = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar back arrow enabled by showBackButton arrives as android.R.id.home and is
        // handled like the system back key.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setupListeners() = with(binding) {
        layoutIvs.setOnClickListener { startNewActivity(EventsActivity::class.java) }
        layoutFaceDetection.setOnClickListener { startNewActivity(FaceDetectionActivity::class.java) }
        layoutFaceRecognition.setOnClickListener { startNewActivity(FaceRecognitionActivity::class.java) }
    }

    private fun startNewActivity(activity: Class<*>) {
        val intent = Intent(this@AdvancedSearchActivity, activity)
        // Uses the same key that onCreate reads, so the next screen can read the channel under the
        // same name.
        intent.putExtra("SELECTED_CHANNEL", selectedChannel)
        startActivity(intent)
    }

}
