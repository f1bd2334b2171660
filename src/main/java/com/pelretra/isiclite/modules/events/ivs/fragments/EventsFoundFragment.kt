/*
 * Shows the results of an event search as a list and turns taps on an event into playback, share
 * or download actions. It takes the activity-scoped EventsViewModel, builds the RecyclerView
 * adapter with itself as the listener, then observes the view model's LiveData to add events,
 * update thumbnails, show a limit dialog, toggle the download progress row and react to finished
 * downloads. Setup runs in the order view model, adapter, observers, because the observer
 * callbacks use the adapter. Share and download both call downloadVideo, and the path that comes
 * back decides whether a toast or a share chooser follows.
 */
package com.pelretra.isiclite.modules.events.ivs.fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FragmentVideoIntelligenceFoundBinding
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.events.ivs.EventsViewModel
import com.pelretra.isiclite.modules.video.PlaybackActivity
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import com.pelretra.isiclite.utils.dialogs.EventsLimitListSizeDialog
import com.pelretra.isiclite.utils.showToast
import java.io.File
import java.util.Calendar

class EventsFoundFragment : BaseFragment(), EventsFoundListener {

    /**
     * Shared with the host activity rather than owned by this fragment, so its state outlives this
     * fragment's view.
     */
    private lateinit var viewModel: EventsViewModel
    private lateinit var foundEventsAdapter: EventsFoundAdapter
    private lateinit var binding: FragmentVideoIntelligenceFoundBinding

    companion object {
        fun newInstance() = EventsFoundFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoIntelligenceFoundBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupAdapter()
        registerObservers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared list is cleared only when the fragment itself is destroyed other than by a
        // configuration change, so a rotation or back stack return keeps the results.
        if (activity?.isChangingConfigurations != true) viewModel.clearList()
        // These only ask the runtime to finalize and collect; the runtime may ignore them.
        System.runFinalization()
        System.gc()
    }

    /******************************************************************************
     * Initiations
     ******************************************************************************/
    private fun setupViewModel() {
        // Scoped to the activity, so every fragment of that activity gets the same instance and
        // sees the same results and download state.
        viewModel =
            ViewModelProvider(requireActivity()).get(EventsViewModel::class.java)
    }

    private fun setupAdapter() {
        val layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The adapter gets this fragment as its EventsFoundListener, so taps on a card come back
        // to onShareClicked, onPlayClicked and onDownloadClicked.
        foundEventsAdapter = EventsFoundAdapter(this, binding.recyclerViewEventsFound)
        binding.recyclerViewEventsFound.setHasFixedSize(true)
        binding.recyclerViewEventsFound.layoutManager = layoutManager
        binding.recyclerViewEventsFound.adapter = foundEventsAdapter
    }

    /******************************************************************************
     * ViewModel Observers Registration
     ******************************************************************************/
    private fun registerObservers() {
        // Observers are tied to viewLifecycleOwner, so they are dropped when the view is destroyed
        // and registered again with the new view, with no duplicate callbacks.
        viewModel.eventsFoundLiveData.observe(viewLifecycleOwner, Observer {
            foundEventsAdapter.addEvents(it)
        })

        // Video successfully downloaded
        viewModel.downloadSuccessLiveData.observe(viewLifecycleOwner, Observer {
            // The value is a file path: a path containing "iSIC Videos" only gets a toast, and any
            // other path is offered to other apps through the share chooser.
            if (it.contains("iSIC Videos"))
                showDownloadSuccess()
            else
                startFileShareChooser(it)
        })

        viewModel.updateEventLiveData.observe(viewLifecycleOwner, Observer {
            // The pair holds the event and its image; a null image is ignored, so the adapter
            // keeps what it already shows.
            if (it.second != null)
                foundEventsAdapter.updateImage(it.first, it.second!!)
        })

        viewModel.eventsLimitListSize.observe(viewLifecycleOwner, Observer {
            // A null value shows no dialog; otherwise both parts of the pair are passed to the
            // dialog.
            if (it == null) return@Observer
            val dialog = EventsLimitListSizeDialog.newInstance(it.first, it.second)
            dialog.show(parentFragmentManager, "EventsLimitListSizeDialog")
        })

        // Progress Bar Download
        viewModel.progressBarDownloadingImages.observe(viewLifecycleOwner, Observer {
            // The progress bar, status label and divider are always shown or hidden together.
            if (it) {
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

    /******************************************************************************
     * Services
     ******************************************************************************/
    private fun showDownloadSuccess() {
        val context = requireContext()
        showToast(context, R.string.event_video_saved)
    }

    private fun startFileShareChooser(filePath: String) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // The file is shared as a FileProvider content URI under AppConfiguration.AUTHORITY, so
        // the receiver reads it through the provider instead of a raw path.
        shareIntent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                requireContext(),
                AppConfiguration.AUTHORITY,
                File(filePath)
            )
        )
        shareIntent.type = AppConfiguration.TYPE_MP4
        val chooser = Intent.createChooser(shareIntent, getString(R.string.share_file))
        // Every app that can handle the share intent is granted access to the file URI up front,
        // because the receiving app is not known until the user picks one.
        val resInfoList: List<ResolveInfo> =
            requireActivity().packageManager.queryIntentActivities(
                shareIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        // Each matching package gets both read and write access to the same URI.
        for (resolveInfo in resInfoList) {
            val packageName: String = resolveInfo.activityInfo.packageName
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

        // The chooser wraps the share intent, so the user picks the target app each time.
        startActivity(chooser)
    }

    /******************************************************************************
     * Playback
     ******************************************************************************/
    private fun startPlaybackActivity(channelIndex: Long, startTime: Long) {
        val intent = Intent(requireContext(), PlaybackActivity::class.java)
        intent.putExtra("deviceId", viewModel.deviceId)
        intent.putExtra("channelIndex", channelIndex)
        // Playback is asked to begin 5000 before the event: a startTime of 1,000,000 is sent as
        // 995,000.
        intent.putExtra("playbackTime", startTime - 5000)
        intent.putExtra("FROM_EVENT", true)
        startActivity(intent)
    }

    /*****************************************************************************
     * Public Methods
     ******************************************************************************/
    fun clearList() {
        // Clears only the adapter; the view model's list is cleared in onDestroy. Calling this
        // before onViewCreated throws, because foundEventsAdapter is still uninitialized.
        foundEventsAdapter.clearEvents()
    }

    fun collapseCard() {
        foundEventsAdapter.collapseCard()
    }

    /*******************************************************************************
     * Listener
     *******************************************************************************/
    override fun onShareClicked(channelIndex: Int, startTime: Calendar) {
        FirebaseHelper.sendEvent("click_compartilhar_event")
        // false is passed as the last argument; the finished path arrives later through
        // downloadSuccessLiveData.
        viewModel.downloadVideo(channelIndex, startTime, false)
    }

    override fun onPlayClicked(channelIndex: Int, startTime: Long) {
        FirebaseHelper.sendEvent("click_play_evento")
        // The channel index is widened to Long to match what startPlaybackActivity puts in the
        // intent.
        startPlaybackActivity(channelIndex.toLong(), startTime)
    }

    override fun onDownloadClicked(channelIndex: Int, startTime: Calendar) {
        FirebaseHelper.sendEvent("click_donwload_evento")
        // The same download as sharing but with true as the last argument; the path observed in
        // registerObservers decides between toast and chooser.
        viewModel.downloadVideo(channelIndex, startTime, true)
    }
}
