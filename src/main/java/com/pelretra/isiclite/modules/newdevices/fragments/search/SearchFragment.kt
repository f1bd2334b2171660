/*
 * Finds video devices on the local network and lists them, each with a Wi-Fi or cloud icon;
 * tapping one opens SearchFormActivity with that device as JSON. A search runs as a chain of three
 * stages: checkWifiConnection, then searchDevices, then searchDahuaDevices, which passes its
 * results to labelsDevices. Each stage keeps only the first result of its stream by disposing its
 * own subscription. labelsDevices fills deviceAndSource, the list the adapter shows, so refreshing
 * it only needs notifyDataSetChanged. The stop-refreshing calls use requireView(), so they expect
 * the view to still exist; onDestroyView disposes all three stages.
 */
package com.pelretra.isiclite.modules.newdevices.fragments.search

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.gson.Gson
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceModel
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.newdevices.fragments.search.form.SearchFormActivity
import com.pelretra.isiclite.utils.setMenuIconsColor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

// Views of content_search_tab and item_device_found under the names this screen used.
private val View.devicesSwipeRefresh get() = findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!
private val View.listView get() = findViewById<ListView>(R.id.listView)!!
private val View.noDevices get() = findViewById<View>(R.id.noDevices)!!
/**
 * These two are looked up on a list row inflated from item_device_found, not on the fragment root;
 * the `!!` throws if the id is missing.
 */
private val View.textDeviceName get() = findViewById<TextView>(R.id.textDeviceIp)!!
private val View.imageDeviceType get() = findViewById<ImageView>(R.id.camIcon)!!

class SearchFragment : BaseFragment() {

    /**
     * Each stage of the search chain stores its subscription here, so that starting a stage again
     * first disposes the earlier one.
     */
    private var wifiConnectionDisposable: Disposable? = null
    private var connectionDisposable: Disposable? = null
    private var searchDahuaDevicesDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * The adapter uses this same list, so clearing or filling it changes what the ListView shows
     * once notifyDataSetChanged is called.
     */
    private var deviceAndSource: ArrayList<DeviceAndSource> = arrayListOf()
    private var deviceAdapter: DeviceAdapter? = null

    private fun startSearch() {
        // ArrayAdapter.clear empties the list it was given, which here is deviceAndSource itself.
        deviceAdapter?.clear()
        deviceAdapter?.notifyDataSetChanged()
        requireView().devicesSwipeRefresh?.let {
            it.isRefreshing = true
        }
        context?.let {
            checkWifiConnection(it)
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.content_search_tab, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built only once, so results kept in deviceAndSource are shown again when
        // the view is recreated.
        if (deviceAdapter == null) {
            context?.let {
                deviceAdapter = DeviceAdapter(it, deviceAndSource)
            }
        }
        view.listView.adapter = deviceAdapter
        requireView().listView.setOnItemClickListener { adapterView, _, position, _ ->
            val selectedItem = (adapterView.getItemAtPosition(position) as DeviceAndSource).dev
            // The name is replaced with the IP on the model kept in the list, before it is
            // serialized for the form.
            selectedItem.name = selectedItem.ip
            val intent = Intent(activity, SearchFormActivity::class.java)
            intent.putExtra("device", Gson().toJson(selectedItem))
            activity?.startActivity(intent)
        }

        val extras = activity?.intent?.extras
        // Pull-to-refresh and the toolbar menu are set up only when the host activity was not
        // started with a true "found" extra; with that extra the list is only redrawn.
        if (extras == null || extras.isEmpty || !extras.getBoolean("found")) {
            requireView().devicesSwipeRefresh.setOnRefreshListener {
                requireView().noDevices.visibility = View.GONE
                startSearch()
            }
            setHasOptionsMenu(true)
        } else {
            deviceAdapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // A search starts on its own only when the list is empty and none is already showing the
        // spinner, so returning to the screen does not start a second search.
        if (deviceAndSource.isEmpty() && !requireView().devicesSwipeRefresh.isRefreshing) {
            requireView().devicesSwipeRefresh.isRefreshing = true
            context?.let {
                checkWifiConnection(it)
            }
        }
    }

    override fun onDestroyView() {
        wifiConnectionDisposable?.dispose()
        connectionDisposable?.dispose()
        searchDahuaDevicesDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.default_toolbar_menu, menu)
        context?.let { setMenuIconsColor(it, menu) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The notifications item is handled here by doing nothing; other items go to the default
        // handling.
        return if (item.itemId == R.id.action_notifications) true else super.onOptionsItemSelected(item)
    }

    private fun searchDahuaDevices() {
        searchDahuaDevicesDisposable?.dispose()
        searchDahuaDevicesDisposable = VideoManager.searchDevices()
            .subscribe(
                {
                    // Disposing on the first emission means only the first batch of results is
                    // used.
                    searchDahuaDevicesDisposable?.dispose()
                    // The search now reports VideoDeviceModel; this screen keeps the older model.
                    labelsDevices(it.mapTo(ArrayList()) { found ->
                        DahuaDeviceModel(name = found.name, ip = found.mainIp, serial = found.serial, isP2P = false)
                    })
                    requireView().devicesSwipeRefresh?.let {
                        it.isRefreshing = false
                    }
                },
                {
                    // On a failure the spinner stops and the "no devices" view is shown, while the
                    // list keeps whatever it held.
                    Log.e("DahuaSDK", it.localizedMessage, it)
                    requireView().devicesSwipeRefresh?.let {
                        it.isRefreshing = false
                    }
                    requireView().noDevices.visibility = View.VISIBLE
                    searchDahuaDevicesDisposable?.dispose()
                }
            )

    }

    /**
     * Rebuilds the list from scratch. A device is skipped when its IP is non-blank and
     * VideoManager.hasDeviceId reports its serial; otherwise it is kept. Duplicate serials keep
     * only the first entry, and a blank name is replaced by the IP. For example, two results with
     * serial "A" and blank names give one entry named after the first one's IP.
     */
    private fun labelsDevices(devices: ArrayList<DahuaDeviceModel>) {
        deviceAndSource.clear()
        devices.forEach {
            if (!(it.ip.isNotBlank() && VideoManager.hasDeviceId(it.serial))) {
                val hasDevice = deviceAndSource.firstOrNull { deviceHas ->
                    deviceHas.dev.serial == it.serial
                }
                if (hasDevice == null) {
                    if (it.name.isBlank()) {
                        it.name = it.ip
                    }
                    deviceAndSource.add(
                        DeviceAndSource(
                            sourceType = if (it.isP2P) CLOUD else WIFI,
                            dev = it
                        )
                    )
                }
            }
        }
        requireView().noDevices?.let {
            // This check looks at the incoming list, not at the filtered entries.
            it.visibility = if (devices.isEmpty()) View.VISIBLE else View.INVISIBLE
        }
        deviceAdapter?.notifyDataSetChanged()
    }

    private fun checkWifiConnection(context: Context) {
        wifiConnectionDisposable?.dispose()
        wifiConnectionDisposable = ReactiveNetwork.observeNetworkConnectivity(
            context
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(
            {
                wifiConnectionDisposable?.dispose()
                // Only a connected Wi-Fi network moves the chain on to searchDevices; on any other
                // result the spinner simply stops and nothing else is shown.
                if (!(it.type() == ConnectivityManager.TYPE_WIFI && it.state() == NetworkInfo.State.CONNECTED)) {
                    Log.e("Check Wifi Connection", "TYPE != WIFI || State != CONNECTED")
                    requireView().devicesSwipeRefresh?.let { swipe ->
                        swipe.isRefreshing = false
                    }
                } else {
                    searchDevices(context)
                }
            },
            {
                wifiConnectionDisposable?.dispose()
                Log.e("Check Wifi Connection", "BUSCOU")
                requireView().devicesSwipeRefresh?.let {
                    it.isRefreshing = false
                }
            }
        )
    }

    private fun searchDevices(context: Context) {
        connectionDisposable?.dispose()
        connectionDisposable =
            ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        connectionDisposable?.dispose()
                        // The emitted value is ignored, so the search runs once on the first
                        // result of the internet check, whether it reports true or false.
                        searchDahuaDevices();
                    },
                    {
                        // If the internet check itself fails, no search is run and the spinner
                        // stops.
                        Log.e("Search Devices", "TYPE != WIFI || State != CONNECTED")
                        requireView().devicesSwipeRefresh?.let {
                            it.isRefreshing = false
                        }
                    }
                )
    }

    companion object {
        /**
         * Source codes stored in DeviceAndSource.sourceType; getView maps WIFI to the Wi-Fi icon
         * and any other value to the cloud icon.
         */
        private const val WIFI = 0
        private const val CLOUD = 1
    }

    private class DeviceAndSource(var sourceType: Int, var dev: DahuaDeviceModel)

    private class DeviceAdapter(context: Context, dss: ArrayList<DeviceAndSource>) :
        ArrayAdapter<DeviceAndSource>(context, 0, dss) {
        /**
         * Reuses convertView when the list supplies one. The row shows the IP, not the name, and a
         * null item gets the cloud icon.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val ds = getItem(position)
            val view = convertView
                ?: LayoutInflater.from(context).inflate(R.layout.item_device_found, parent, false)
            view.textDeviceName.text = ds?.dev?.ip
            if (ds?.sourceType == WIFI) {
                view.imageDeviceType.setImageResource(R.drawable.ic_network_wifi)
            } else {
                view.imageDeviceType.setImageResource(R.drawable.ic_cloud)
            }
            return view
        }
    }

}
