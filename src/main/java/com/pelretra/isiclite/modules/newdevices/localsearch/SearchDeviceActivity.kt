/*
 * Screen that lists video devices found by a local search and opens the new-device form, either
 * for a tapped device or for manual entry. SearchDeviceViewModel drives it through three LiveData
 * streams (screen state, errors and found devices), and each result switches between three
 * exclusive panels: searching, device list and no devices. onCreate must create the view model
 * before the observers are registered, and the screen starts on the searching panel.
 * Pull-to-refresh goes back to searching and notifies the view model.
 */
package com.pelretra.isiclite.modules.newdevices.localsearch

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.Gson
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ContentSearchTabBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.newdevices.NewDevicesFormActivity
import com.pelretra.isiclite.modules.newdevices.localsearch.helper.ScreenState
import com.pelretra.isiclite.utils.showToast

class SearchDeviceActivity : BaseActivity(), SearchDeviceListener {

    private lateinit var viewModel: SearchDeviceViewModel
    private lateinit var searchDevicesAdapter: SearchDeviceListAdapter
    private lateinit var binding: ContentSearchTabBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentSearchTabBinding.inflate(this.layoutInflater)

        setContentView(binding.root)

        setupView()
        setupListeners()
        setupViewModel()
        registerObservers()
        showSearchDevices()
    }

    override fun onSaveInstanceState(outState: Bundle) {
            // Only the refresh spinner state is saved here.
            outState.putBoolean(SWIPE_REFRESH, binding.swipeLayout.isRefreshing)
            super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        val devicesListVisibility = savedInstanceState.getBoolean(SWIPE_REFRESH)
        // Restores the spinner from the saved flag, which reads as false when the key is absent.
        binding.swipeLayout.isRefreshing = devicesListVisibility
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupView() {
        setupToolbar()
        setupRecyclerView()
        setupSwipeLayout()
    }

    private fun setupListeners() {
        binding.fabAddManually.setOnClickListener {
            startActivity(Intent(this, NewDevicesFormActivity::class.java))
        }
        binding.tryAgainText.setOnClickListener{
            // Retry from the no-devices panel starts a new search; viewModel is set during
            // onCreate, before any click can arrive.
            viewModel.searchDevices()
        }
    }

    private fun setupToolbar(){
        setSupportActionBar(binding.toolbarSearchDevice)

        showBackButton()

        title = getString(R.string.found_devices_title)
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        searchDevicesAdapter = SearchDeviceListAdapter(this)

        with(binding.devicesList) {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = searchDevicesAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The FAB shows its label only while the first row is in view and shrinks to
                    // the icon once the list scrolls past it.
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        binding.fabAddManually.extend()
                    } else {
                        binding.fabAddManually.shrink()
                    }
                }
            })

        }

    }

    private fun setupSwipeLayout() {
        with(binding.swipeLayout) {
            setColorSchemeResources(R.color.color_primary)
            setOnRefreshListener {
                // Switching to the searching panel also clears the refresh spinner, so the panel
                // rather than the spinner shows the new search.
                showSearchDevices()
                viewModel.onPullToRefreshTriggered()
            }
        }
    }

    private fun setupViewModel(){
        // The view model is scoped to this activity, and its onCreate is called each time the
        // activity is created.
        viewModel = ViewModelProvider(this).get(SearchDeviceViewModel::class.java)
        viewModel.onCreate()
    }

    private fun registerObservers() {

        viewModel.viewStateLiveData.observe(this) { screenState ->
            setupScreenState(screenState)
        }

        // Any error replaces the current panel with the no-devices panel and shows a
        // connection-failure toast; the error value itself is not read.
        viewModel.errorLiveData.observe(this) {
            showNoDevicesFound()
            showToast(this, R.string.connection_failure)
        }

        viewModel.foundDevicesLiveData.observe(this) { devices ->
            searchDevicesAdapter.submitList(
               devices.sortedBy { device ->
                    val ip = device.mainIp.split(".")
                    // The key uses the first four dot-separated parts of mainIp. %3s right-aligns
                    // each octet in three characters, and a space sorts before digits, so ".9"
                    // becomes "  9" and sorts before " 10", as numbers would.
                    String.format("%3s.%3s.%3s.%3s", ip[0], ip[1], ip[2], ip[3])
               }
            )

            // An empty result leaves the current panel unchanged; the no-devices panel comes only
            // from the screen-state or error streams.
            if (searchDevicesAdapter.itemCount > 0) {
                showDevicesList()
            }
        }
    }

    /**
     * Maps each known ScreenState to one panel; any other value leaves the screen as it is.
     */
    private fun setupScreenState(screenState: ScreenState) = when (screenState) {

        ScreenState.FOUND_DEVICES -> showDevicesList()

        ScreenState.SEARCHING -> showSearchDevices()

        ScreenState.NO_DEVICES_FOUND -> showNoDevicesFound()

        else -> { /* Does nothing */ }
    }

    /**
     * Pull-to-refresh is disabled here, so the user can retry only through tryAgainText.
     */
    private fun showNoDevicesFound(){
        with(binding) {
            devicesList.visibility = View.GONE
            searchDevices.visibility = View.GONE
            noDevices.visibility = View.VISIBLE
            swipeLayout.isEnabled = false
        }
    }

    /**
     * Only the list panel enables pull-to-refresh.
     */
    private fun showDevicesList(){
        with(binding) {
            searchDevices.visibility = View.GONE
            noDevices.visibility = View.GONE
            devicesList.visibility = View.VISIBLE
            swipeLayout.isEnabled = true
        }
    }


    private fun showSearchDevices(){
        with(binding) {
            devicesList.visibility = View.GONE
            noDevices.visibility = View.GONE
            searchDevices.visibility = View.VISIBLE
            swipeLayout.isRefreshing = false
            swipeLayout.isEnabled = false
        }
    }

    override fun onDeviceClicked(device: VideoDeviceModel) {
        val intent = Intent(this, NewDevicesFormActivity::class.java)
        // The device is passed as a Gson JSON string under the "device" key; the manual-entry FAB
        // opens the same form without this extra.
        intent.putExtra("device", Gson().toJson(device))
        startActivity(intent)
    }

    companion object {
        private const val SWIPE_REFRESH = "SWIPE_REFRESH"
    }
}
