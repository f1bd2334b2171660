/*
 * Shows the list of face-recognition events from a view model that is scoped to the hosting
 * activity, and turns its LiveData emissions into adapter updates, visibility changes, a list-size
 * dialog, and either a toast or a share chooser after a download. onViewCreated must create the
 * view model and the adapter before it registers observers, because the observers write to both.
 * Text typed in the search bar is sent to the view model's name search. The adapter reports item
 * clicks through the listener methods, which either open playback or ask the view model to
 * download a video. The host can call clearList and collapseCard to reset the adapter and the
 * search bar.
 */
package com.pelretra.isiclite.modules.events.faceEvents.faceRecognition.fragments

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FragmentFaceRecognitionFoundBinding
import com.pelretra.isiclite.devices.video.dahua.models.FaceEventInfo
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.events.faceEvents.faceRecognition.FaceRecognitionViewModel
import com.pelretra.isiclite.modules.video.PlaybackActivity
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import com.pelretra.isiclite.utils.dialogs.EventsLimitListSizeDialog
import com.pelretra.isiclite.utils.showToast
import java.io.File
import java.util.Calendar

class FaceRecognitionEventsFoundFragment : BaseFragment(), FaceRecognitionEventsFoundListener {

    /**
     * Comes from the activity's ViewModelProvider, so every fragment of the same activity that
     * requests this type gets the same instance.
     */
    private lateinit var viewModel: FaceRecognitionViewModel
    private lateinit var binding: FragmentFaceRecognitionFoundBinding
    /**
     * Set in setupAdapter during onViewCreated; clearList and collapseCard need it set, or the
     * lateinit access throws.
     */
    private lateinit var faceRecognitionFaceEventsFoundAdapter: FaceRecognitionEventsFoundAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFaceRecognitionFoundBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupAdapter and registerObservers both read viewModel, and the observers
        // also write to the adapter.
        setupViewModel()
        setupAdapter()
        registerObservers()
        setupSearchBar()
    }

    /**
     * Clears the shared view model list when the fragment is destroyed other than by a
     * configuration change; because the view model outlives this fragment, the list would
     * otherwise stay in memory.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (activity?.isChangingConfigurations != true) viewModel.clearList()
        System.runFinalization()
        System.gc()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(requireActivity()).get(FaceRecognitionViewModel::class.java)
    }

    private fun setupAdapter() {
        binding.recyclerViewEventsFound.run {
            // The adapter receives this fragment as its click listener and the RecyclerView it
            // fills.
            faceRecognitionFaceEventsFoundAdapter = FaceRecognitionEventsFoundAdapter(
                listener = this@FaceRecognitionEventsFoundFragment, recyclerView = this
            )
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = faceRecognitionFaceEventsFoundAdapter
        }
    }

    private fun registerObservers() {
        // An empty list only swaps the visibility of the empty-state text and the RecyclerView. It
        // leaves the adapter's current items as they are. A non-empty list is passed to addEvents.
        viewModel.eventsFoundLiveData.observe(viewLifecycleOwner) {
            when {
                it.isEmpty() -> {
                    binding.noEventsTextView.visibility = View.VISIBLE
                    binding.recyclerViewEventsFound.visibility = View.GONE
                }

                else -> {
                    binding.noEventsTextView.visibility = View.GONE
                    binding.recyclerViewEventsFound.visibility = View.VISIBLE
                    faceRecognitionFaceEventsFoundAdapter.addEvents(it)
                }
            }
        }

        viewModel.downloadSuccessLiveData.observe(viewLifecycleOwner) {
            // A path containing "iSIC Videos" only shows the saved toast. Any other path is
            // offered through the share chooser.
            if (it.contains("iSIC Videos")) showDownloadSuccess() else startFileShareChooser(it)
        }

        // The adapter uses it.first to identify the item. Each non-null image is pushed
        // separately, then notifyEventChanged redraws the item once, and only if at least one
        // image was present.
        viewModel.updateEventLiveData.observe(viewLifecycleOwner) {
            when {
                it.second.faceImage != null -> faceRecognitionFaceEventsFoundAdapter.updateFaceEventImage(
                    it.first, it.second.faceImage!!
                )
            }
            when {
                it.second.databaseImage != null -> faceRecognitionFaceEventsFoundAdapter.updateFaceDatabaseImage(
                    it.first, it.second.databaseImage!!
                )
            }
            when {
                it.second.eventImage != null -> faceRecognitionFaceEventsFoundAdapter.updateEventImage(
                    it.first, it.second.eventImage!!
                )
            }
            when {
                it.second.faceImage != null || it.second.databaseImage != null || it.second.eventImage != null -> faceRecognitionFaceEventsFoundAdapter.notifyEventChanged(
                    it.first
                )
            }
        }

        viewModel.eventsLimitListSize.observe(viewLifecycleOwner) {
            // A new dialog is shown for every emission, using both values of the pair.
            val dialog = EventsLimitListSizeDialog.newInstance(it.first, it.second)
            dialog.show(parentFragmentManager, "EventsLimitListSizeDialog")
        }

        // True shows the progress bar, label and divider together; any other value hides all
        // three.
        viewModel.progressBarDownloadingImages.observe(viewLifecycleOwner) {
            when (it) {
                true -> {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.downloadingStatusLabel.visibility = View.VISIBLE
                    binding.divider.visibility = View.VISIBLE
                }

                else -> {
                    binding.progressBar.visibility = View.GONE
                    binding.downloadingStatusLabel.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                }
            }
        }
    }

    private fun setupSearchBar() {
        binding.customSearchBar.fillSearchView.run {
            // Sends the analytics event each time the field gains focus, not on every keystroke.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) { FirebaseHelper.sendEvent("eventos_filtrados_por_nome") }
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Every change, including the clear done by clearSearchBarTextAndFocus, runs a
                // search with the field's full current text. Null text is ignored.
                override fun onTextChanged(name: CharSequence?, start: Int, before: Int, count: Int) {
                    if (name != null) viewModel.searchByName(name)
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    fun clearSearchBarTextAndFocus() {
        binding.customSearchBar.fillSearchView.run {
            // Clearing the text fires onTextChanged, so the view model also receives a search with
            // an empty name.
            text?.clear()
            clearFocus()
        }
    }

    private fun showDownloadSuccess() { showToast(requireContext(), R.string.event_video_saved) }

    private fun startFileShareChooser(filePath: String) {
        // The file is shared as a FileProvider content URI under AppConfiguration.AUTHORITY with
        // the MP4 type from AppConfiguration.
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    requireContext(), AppConfiguration.AUTHORITY, File(filePath)
                )
            )
            type = AppConfiguration.TYPE_MP4
        }
        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_file))
        // Each activity that resolves the chooser intent is granted read and write access to the
        // same content URI before the chooser starts. The URI is rebuilt from filePath for each
        // package.
        val resInfoList = requireActivity().packageManager.queryIntentActivities(
            shareIntent, PackageManager.MATCH_DEFAULT_ONLY
        )
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            requireActivity().grantUriPermission(
                packageName, FileProvider.getUriForFile(
                    requireContext(), AppConfiguration.AUTHORITY, File(filePath)
                ), Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
        startActivity(shareIntent)
    }

    private fun startPlaybackActivity(channelIndex: Long, startTime: Long) {
        val playbackActivityIntent = Intent(requireContext(), PlaybackActivity::class.java).apply {
            putExtra("deviceId", viewModel.deviceId)
            putExtra("channelIndex", channelIndex)
            // Playback is asked to start 5000 before startTime, in startTime's own unit; for
            // example, 60000 becomes 55000.
            putExtra("playbackTime", startTime - 5000L)
            putExtra("FROM_EVENT", true)
        }
        startActivity(playbackActivityIntent)
    }

    override fun onPlayClicked(channelIndex: Int, startTime: Long) {
        FirebaseHelper.sendEvent("click_play_evento")
        // channelIndex is widened to Long to match the extra that startPlaybackActivity writes.
        startPlaybackActivity(channelIndex.toLong(), startTime)
    }

    override fun onDownloadClicked(channelIndex: Int, startTime: Calendar) {
        FirebaseHelper.sendEvent("click_donwload_evento")
        // The last argument is true for download; onShareClicked makes the same call with false.
        // downloadSuccessLiveData later decides between the toast and the share chooser.
        viewModel.downloadVideo(channelIndex, startTime, true)
    }

    override fun onShareClicked(channelIndex: Int, startTime: Calendar) {
        FirebaseHelper.sendEvent("click_compartilhar_event")
        viewModel.downloadVideo(channelIndex, startTime, false)
    }

    /**
     * Clearing the search text also triggers an empty-name search through the TextWatcher, in
     * addition to emptying the adapter.
     */
    fun clearList() { faceRecognitionFaceEventsFoundAdapter.clearEvents(); clearSearchBarTextAndFocus() }

    fun collapseCard() {
        faceRecognitionFaceEventsFoundAdapter.collapseCard()
    }

    companion object {
        fun newInstance(): FaceRecognitionEventsFoundFragment {
            return FaceRecognitionEventsFoundFragment()
        }
    }

}
