/*
 * Lists the face-detection events held by an activity-scoped FaceDetectionViewModel and turns its
 * LiveData updates into view changes, dialogs, toasts and outgoing intents. onViewCreated gets the
 * view model, builds the adapter and then registers observers, in that order, because the
 * observers use both. The adapter reports taps to this fragment through
 * FaceDetectionEventsFoundListener. Play opens PlaybackActivity directly. Download and share both
 * ask the view model for the video, and the resulting file path comes back through
 * downloadSuccessLiveData.
 */
package com.pelretra.isiclite.modules.events.faceEvents.faceDetection.fragments

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FragmentFaceDetectionFoundBinding
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.events.faceEvents.faceDetection.FaceDetectionViewModel
import com.pelretra.isiclite.modules.video.PlaybackActivity
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import com.pelretra.isiclite.utils.dialogs.EventsLimitListSizeDialog
import com.pelretra.isiclite.utils.showToast
import java.io.File
import java.util.Calendar

class FaceDetectionEventsFoundFragment : BaseFragment(), FaceDetectionEventsFoundListener {

    private lateinit var viewModel: FaceDetectionViewModel

    private lateinit var binding: FragmentFaceDetectionFoundBinding
    private lateinit var faceDetectionEventsFoundAdapter: FaceDetectionEventsFoundAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a lateinit field because setupAdapter and every observer read its
        // views after onViewCreated.
        binding = FragmentFaceDetectionFoundBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupAdapter()
        registerObservers()
    }

    /**
     * Clears the shared event list on destroy other than by a configuration change, since the
     * activity-scoped view model would otherwise keep it for the next fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (activity?.isChangingConfigurations != true) viewModel.clearList()
        System.runFinalization()
        System.gc()
    }

    private fun setupViewModel() {
        // Passing requireActivity() as the owner gives this fragment the same view model instance
        // as any other fragment of the host activity.
        viewModel =
            ViewModelProvider(requireActivity()).get(FaceDetectionViewModel::class.java)
    }

    private fun setupAdapter() {
        val context = requireContext()
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        faceDetectionEventsFoundAdapter =
            FaceDetectionEventsFoundAdapter(this, binding.recyclerViewEventsFound)
        binding.recyclerViewEventsFound.apply {
            // This tells RecyclerView that changes to the adapter's content never change its own
            // size, which spares it a full layout pass.
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            adapter = faceDetectionEventsFoundAdapter
        }
    }

    private fun registerObservers() {
        // An empty list only swaps the list for the placeholder text and does not call the
        // adapter. A non-empty list is passed to addEvents as a whole.
        viewModel.eventsFoundLiveData.observe(viewLifecycleOwner, { eventsList ->

            if (eventsList.isEmpty()) {
                binding.noEventsTextView.visibility = View.VISIBLE
                binding.recyclerViewEventsFound.visibility = View.GONE
            } else {
                binding.noEventsTextView.visibility = View.GONE
                binding.recyclerViewEventsFound.visibility = View.VISIBLE
                faceDetectionEventsFoundAdapter.addEvents(eventsList)
            }

        })

        // Download and share both end here and are told apart only by the path. A path containing
        // "iSIC Videos" gets the saved toast, and any other path opens the share chooser.
        viewModel.downloadSuccessLiveData.observe(viewLifecycleOwner, { path ->
            if (path.contains("iSIC Videos")) {
                showDownloadSuccess()
            } else {
                startFileShareChooser(path)
            }
        })

        // Only non-null images reach the adapter, so an update carrying just one of the two images
        // triggers just one adapter call.
        viewModel.updateEventLiveData.observe(viewLifecycleOwner, { pair ->

            pair.second.faceImage?.let {
                faceDetectionEventsFoundAdapter.updateFaceEventImage(pair.first, it)
            }

            pair.second.eventImage?.let {
                faceDetectionEventsFoundAdapter.updateEventImage(pair.first, it)
            }
        })

        // A new dialog is created and shown on every emission, with both pair values passed to
        // newInstance.
        viewModel.eventsLimitListSize.observe(viewLifecycleOwner, { pair ->
            val dialog = EventsLimitListSizeDialog.newInstance(pair.first, pair.second)
            dialog.show(parentFragmentManager, "EventsLimitListSizeDialog")
        })

        // The progress bar, status label and divider are always shown or hidden together.
        viewModel.progressBarDownloadingImages.observe(viewLifecycleOwner, { show ->
            if (show) {
                binding.progressBar.visibility = View.VISIBLE
                binding.downloadingStatusLabel.visibility = View.VISIBLE
                binding.divider.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.GONE
                binding.downloadingStatusLabel.visibility = View.GONE
                binding.divider.visibility = View.GONE
            }
        })
    }

    private fun showDownloadSuccess() {
        val context = requireContext()
        showToast(context, R.string.event_video_saved)
    }

    private fun startFileShareChooser(filePath: String) {

        // The file is sent as a FileProvider content URI under AppConfiguration.AUTHORITY.
        // getUriForFile throws IllegalArgumentException if the path lies outside the roots
        // configured for that provider.
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                requireContext(),
                AppConfiguration.AUTHORITY,
                File(filePath)
            )
        )
        intent.type = AppConfiguration.TYPE_MP4

        val chooserIntent: Intent =
            Intent.createChooser(intent, getString(R.string.share_file))

        // Every app that can handle the share intent gets read and write access to the file's
        // content URI, because a file path cannot be shared between apps.
        val resolvedInfoActivities =
            requireActivity().packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )

        // The content URI is rebuilt for each package, always from the same file and authority.
        for (resolvedInfo in resolvedInfoActivities) {
            val packageName = resolvedInfo.activityInfo.packageName
            requireActivity().grantUriPermission(
                packageName,
                FileProvider.getUriForFile(
                    requireContext(),
                    AppConfiguration.AUTHORITY,
                    File(filePath)
                ),
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        // The chooser is started only after every matching package has been granted access.
        startActivity(chooserIntent)
    }

    private fun startPlaybackActivity(channelIndex: Long, startTime: Long) {
        val intent = Intent(requireContext(), PlaybackActivity::class.java)
        intent.putExtra("deviceId", viewModel.deviceId)
        intent.putExtra("channelIndex", channelIndex)
        // The playback position is moved 5000 earlier than the event. For example, a startTime of
        // 1000000 is sent as 995000.
        intent.putExtra("playbackTime", startTime - 5000)
        intent.putExtra("FROM_EVENT", true)
        startActivity(intent)
    }

    /**
     * This and collapseCard throw UninitializedPropertyAccessException if called before
     * onViewCreated has run setupAdapter.
     */
    fun clearList() {
        faceDetectionEventsFoundAdapter.clearEvents()
    }

    fun collapseCard() {
        faceDetectionEventsFoundAdapter.collapseCard()
    }

    companion object {
        fun newInstance(): FaceDetectionEventsFoundFragment {
            return FaceDetectionEventsFoundFragment()
        }
    }

    /**
     * The index is widened to Long so that the "channelIndex" extra is stored as a Long.
     */
    override fun onPlayClicked(channelIndex: Int, startTime: Long) {
        FirebaseHelper.sendEvent("click_play_evento")
        startPlaybackActivity(channelIndex.toLong(), startTime)
    }

    /**
     * This makes the same call as onShareClicked, differing only in passing true as the last
     * argument.
     */
    override fun onDownloadClicked(channelIndex: Int, startTime: Calendar) {
        FirebaseHelper.sendEvent("click_donwload_evento")
        viewModel.downloadVideo(channelIndex, startTime, true)
    }

    override fun onShareClicked(channelIndex: Int, startTime: Calendar) {
        FirebaseHelper.sendEvent("click_compartilhar_event")
        viewModel.downloadVideo(channelIndex, startTime, false)
    }
}
