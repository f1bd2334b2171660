/*
 * Feeds an expandable, drag-and-drop list of video devices: each group row is a device header
 * built from devicesHeader, and each group has one child row holding a grid of that device's
 * visible channels. Header buttons and the popup menu pass the device's localID to
 * DashboardListener. Binding the child row starts a CONNECT operation through VideoManager and
 * switches the row between progress, grid and error states as it completes. Connection
 * subscriptions sit in disposables, keyed by localID, so later binds and completions can dispose
 * them. Expanding a group closes the one opened before it, collapsing sends STOP per visible
 * channel, and onDrop persists a new device order.
 */
package com.pelretra.isiclite.modules.dashboard

import android.app.Activity
import android.os.SystemClock
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemDeviceHeaderBinding
import com.pelretra.isiclite.databinding.LayoutChildrenBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.root.RootActivity
import com.pelretra.isiclite.network.repositories.LocalDeviceCapabilitiesRepository
import com.pelretra.isiclite.utils.showTooltip
import com.pelretra.isiclite.utils.helpers.SessionHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers


/**
 * Keeps a reference to the list view it feeds, so click handlers and onGroupExpanded can expand,
 * collapse and select groups on it directly.
 */
class ExpandableDevicesAdapter(
    val context: Activity,
    private val dashboardListener: DashboardListener,
    var expandableList: ExpandableDragAndDropListView
) : BaseExpandableListAdapter() {
    /**
     * Group position expanded most recently, or -1 before any expansion; onGroupExpanded reads it
     * to close the previous group.
     */
    private var lastExpandedPosition: Int = -1

    /**
     * Written at the end of getChildView and after a retry, and cleared by the success and error
     * handlers; values may be null because no subscription is made when VideoManager has no device
     * for the id.
     */
    val disposables = HashMap<String?, Disposable?>() // HashMap de disposables baseados no localId do dispositivo.
    /**
     * localID of the last device whose child row was bound with no channels; the next getChildView
     * disposes the connection stored under this id before starting another.
     */
    private var loadingDeviceId: String? = null
    private var subscribeDisposable: Disposable? = null
    /**
     * Shared by reference with every ExpandableChildrenAdapter created here, so selections from
     * any grid land in the one list the header menu checks and passes to onHideChannelsPressed.
     */
    var selectedChannels: ArrayList<Pair<String, Long>> = arrayListOf()
    /**
     * localID of a device being refreshed; the matching header shows the spinner instead of the
     * state icon from its next redraw.
     */
    var deviceIsRefreshing: String? = null
    /**
     * Same as deviceIsRefreshing, for a device whose multibox search is running.
     */
    var deviceIsSearchingMultibox: String? = null
    private var firstDeviceConnection = false

    // Indica a primeira exibição da lista, para expandir automaticamente quando houver um único dispositivo.
    private var appJustStarted = true

    /**
     * Created on first use, which happens in onDrop.
     */
    private val localDeviceCapabilitiesRepository by lazy { LocalDeviceCapabilitiesRepository() }

    /**
     * Assigning a new list redraws every row; in-place edits, as in onDrop, need their own
     * notifyDataSetChanged.
     */
    var devicesHeader: ArrayList<VideoDeviceModel> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Adiciona elementos no Devices Header ViewHolder.
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val deviceHeaderModel: VideoDeviceModel = devicesHeader[groupPosition]

        // convertView is ignored and a fresh header is inflated on each call, so no listener or
        // visibility from a recycled row carries over.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_device_header, parent, false)
        val headerBinding = ItemDeviceHeaderBinding.bind(view)

        headerBinding.deviceName.text = deviceHeaderModel.name

        // The pending-sync icon and its tooltip appear only in a logged-in session; otherwise the
        // camera icon is shown and its click listener is cleared.
        if (deviceHeaderModel.hasPendingSyncOrInvalidId && SessionHelper.checkIfIsLogged()) {
            headerBinding.deviceStateImage.setImageResource(R.drawable.ic_pending_device_sync)
            headerBinding.deviceStateImage.setOnClickListener {
                val text = context.getString(R.string.device_pending_sync_tooltip)
                val tooltip = showTooltip(context = context, tooltipString = text, tooltipTimeToDismiss = 5000)
                tooltip.showAlignBottom(headerBinding.deviceStateImage)
            }
        } else {
            headerBinding.deviceStateImage.setImageResource(R.drawable.ic_videocam_gray)
            headerBinding.deviceStateImage.setOnClickListener ( null )
        }

        if (deviceHeaderModel.hasUpdateAvailable) headerBinding.firmwareUpdateButton.visibility = View.VISIBLE
        else headerBinding.firmwareUpdateButton.visibility = View.GONE


        if (deviceHeaderModel.hasLocalAlarm) headerBinding.alarmButton.visibility = View.VISIBLE
        else headerBinding.alarmButton.visibility = View.GONE

        if (deviceHeaderModel.hasMultibox) headerBinding.multiboxButton.visibility = View.VISIBLE
        else headerBinding.multiboxButton.visibility = View.GONE


        // Shown when the device has any channels, while the click handler sends only
        // visibleChannels, so a device with every channel hidden sends an empty list.
        if (!deviceHeaderModel.channels.isNullOrEmpty()) headerBinding.playAllButton.visibility = View.VISIBLE
        else headerBinding.playAllButton.visibility = View.GONE

        // Either busy marker swaps the state icon for the spinner; with deviceIsRefreshing set to
        // a device's localID, only that header shows it.
        if ((deviceHeaderModel.localID == deviceIsRefreshing) || (deviceHeaderModel.localID == deviceIsSearchingMultibox)) {
            headerBinding.loading.visibility = View.VISIBLE
            headerBinding.deviceStateImage.visibility = View.GONE
        } else {
            headerBinding.loading.visibility = View.GONE
            headerBinding.deviceStateImage.visibility = View.VISIBLE
        }

        // A long press starts a drag by building an ACTION_DOWN at this header's screen position,
        // moved up by the screen height not taken by the list, and handing it to touchHandler;
        // e.g. heightPixels 2000 and list height 1800 give an offset of 200, so a header at y 500
        // yields y 300.
        headerBinding.containterGroup.setOnLongClickListener {
            val displaymetrics: DisplayMetrics = RootActivity.displayMetrics
            val actionBarHeight = expandableList.measuredHeight
            val statusBarHeight = displaymetrics.heightPixels - actionBarHeight

            val location = IntArray(2)
            headerBinding.containterGroup.getLocationOnScreen(location)
            val x = location[0]
            val y: Int = location[1] - statusBarHeight

            val downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 999)
            expandableList.touchHandler(downEvent)
            true
        }

        // appJustStarted is cleared only here, so it stays true until some header is drawn while
        // the list holds exactly one device.
        if (devicesHeader.size == 1 && appJustStarted) {
            expandableList.expandGroup(groupPosition)
            appJustStarted = false
        }


        // Tapping toggles the group; on a standard ExpandableListView expand and collapse also
        // call onGroupExpanded and onGroupCollapsed below.
        headerBinding.containterGroup.setOnClickListener {
            if (expandableList.isGroupExpanded(groupPosition)) {
                expandableList.collapseGroup(groupPosition)
            } else {
                expandableList.expandGroup(groupPosition)
            }



        }


        headerBinding.alarmButton.setOnClickListener {
            dashboardListener.onAlarmPressed(deviceHeaderModel.localID)
        }

        headerBinding.multiboxButton.setOnClickListener {
            dashboardListener.onMultiboxPressed(deviceHeaderModel.localID)
        }

        headerBinding.firmwareUpdateButton.setOnClickListener {
            dashboardListener.onUpdatePressed(deviceHeaderModel.localID)
        }

        headerBinding.playAllButton.setOnClickListener {
            // Collects the index of every visible channel, in list order.
            var selected = arrayListOf<Long>()
            deviceHeaderModel.visibleChannels.forEach {
                selected.add(it.index)
            }
            dashboardListener.onPlayAllPressed(deviceHeaderModel.localID, selected)
        }

        // A new popup is built on every bind; the cast to MenuBuilder is what allows showing item
        // icons and dividers between menu groups.
        val popup: PopupMenu = PopupMenu(view.context, headerBinding.popupButton).apply {
            menuInflater.inflate(R.menu.device_basic_menu, menu)

            (menu as MenuBuilder).apply {
                setOptionalIconsVisible(true)
                setGroupDividerEnabled(true)
            }
        }

        // Hide is offered only when some, but not all, visible channels are selected: 2 selected
        // of 4 shows it, 4 of 4 does not.
        if (selectedChannels.isNotEmpty() && selectedChannels.size < deviceHeaderModel.visibleChannels.size) popup.menu.findItem(R.id.action_hide_channels).isVisible = true

        // Show is offered only when nothing is selected and the device has hidden channels.
        if (deviceHeaderModel.hasHiddenChannels && selectedChannels.isEmpty()) popup.menu.findItem(R.id.action_show_channels).isVisible = true


        // Counts enabled routes; main IP plus cloud enabled gives 2, so "connect by" appears,
        // while a single route keeps it hidden.
        val connections = listOf<Boolean>(
            deviceHeaderModel.isMainIpEnabled,
            deviceHeaderModel.isDdnsEnabled,
            deviceHeaderModel.isCloudEnabled,
            deviceHeaderModel.isExtraIpEnabled
        ).filter{it}

        if(connections.size > 1) {
            popup.menu.findItem(R.id.action_connect_by).isVisible = true
        }


        // Each known item forwards the device's localID; any other item only logs the device name.
        // Returning true marks the click as handled.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_config -> dashboardListener.onConfigPressed(deviceHeaderModel.localID)
                R.id.action_delete_device -> dashboardListener.onDeletePressed(deviceHeaderModel.localID, deviceHeaderModel.name)
                R.id.action_info -> dashboardListener.onInfoPressed(deviceHeaderModel.localID)
                R.id.action_edit_device -> dashboardListener.onEditPressed(deviceHeaderModel.localID)
                R.id.action_find_multibox -> dashboardListener.onFindMultiboxPressed(deviceHeaderModel.localID, view)
                R.id.action_hide_channels -> dashboardListener.onHideChannelsPressed(deviceHeaderModel.localID, selectedChannels)
                R.id.action_show_channels -> dashboardListener.onShowChannelsPressed(deviceHeaderModel.localID)
                R.id.action_refresh_thumbnails -> dashboardListener.onUpdateImagesPressed(deviceHeaderModel.localID, view)
                R.id.action_connect_by -> dashboardListener.onConnectByPressed(deviceHeaderModel.localID)
                else -> Log.e("NADA", headerBinding.deviceName.text.toString())
            }
            true
        }

        headerBinding.popupButton.setOnClickListener { popup.show() }

        // The header of the group being dragged is drawn invisible, leaving its slot empty.
        if(draggingPosition == groupPosition) view.visibility = View.INVISIBLE

        return view
    }

    // Todos os canais do grupo são selecionáveis
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    // Adiciona ExpandableChildrenAdapter em cada um dos Devices Header
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A var because the completion handlers below reassign it once the device has connected.
        var channels = devicesHeader[groupPosition].visibleChannels
        // Unlike headers, the child row reuses convertView when one is given.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.layout_children, parent, false)
        val childrenBinding = LayoutChildrenBinding.bind(view)
        val deviceLocalId = devicesHeader[groupPosition].localID

        // Disposes the pending connection of the device last bound without channels; before any
        // such bind loadingDeviceId is null and the null key is looked up.
        val disposableConstructor = disposables[loadingDeviceId]
        disposableConstructor?.dispose()

        // Sem canais carregados: exibe o carregamento enquanto conecta.
        if (channels.isEmpty()) {
            // Remembered so the next bind can cancel this pending connection.
            loadingDeviceId = deviceLocalId

            childrenBinding.childrenRecyclerView.visibility = View.GONE
            childrenBinding.connectionProgressBar.visibility = View.VISIBLE
            childrenBinding.connectionErrorImageView.visibility = View.GONE
            childrenBinding.connectionErrorTextView.visibility = View.GONE
        }
        else {
            childrenBinding.childrenRecyclerView.visibility = View.VISIBLE
            childrenBinding.connectionProgressBar.visibility = View.GONE
            childrenBinding.connectionErrorImageView.visibility = View.GONE
            childrenBinding.connectionErrorTextView.visibility = View.GONE

            // Configura o RecyclerView para aparecer com 1 ou 2 colunas, baseado na quantidade de Canais
            val columns = if (channels.size > 1) 2 else 1
            childrenBinding.childrenRecyclerView.layoutManager = UnscrollableGridLayoutManager(context, columns)

            // Remove decorações anteriores do RecyclerView
            while (childrenBinding.childrenRecyclerView.itemDecorationCount > 0) {
                childrenBinding.childrenRecyclerView.removeItemDecorationAt(0)
            }

            // Receives the shared selectedChannels list rather than a copy made here.
            childrenBinding.childrenRecyclerView.adapter = ExpandableChildrenAdapter(context, dashboardListener, deviceLocalId, channels, selectedChannels)
        }

        // CONNECT, with a null channel index, starts on every child bind whether or not channels
        // are loaded; it runs on the IO scheduler and reports on the main thread.
        val device = VideoManager.getDevice(deviceLocalId)
        val subscribeFactory = device?.channelOperations(null, ChannelOperation.CONNECT)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())

        // On success, a row that waited with no channels rereads visibleChannels from the current
        // devicesHeader entry and builds the grid; a row that already had channels is left
        // untouched.
        val disposable: Disposable? = subscribeFactory?.subscribe({
            if (channels.isEmpty()) {
                // Caso o dispositivo não tenha canais salvos, atualiza os canais visíveis.
                channels = devicesHeader[groupPosition].visibleChannels
                childrenBinding.childrenRecyclerView.visibility = View.VISIBLE
                childrenBinding.connectionProgressBar.visibility = View.GONE
                childrenBinding.connectionErrorImageView.visibility = View.GONE
                childrenBinding.connectionErrorTextView.visibility = View.GONE

                // Configura o RecyclerView para aparecer com 1 ou 2 colunas, baseado na quantidade de Canais
                val columns = if (channels.size > 1) 2 else 1
                childrenBinding.childrenRecyclerView.layoutManager = UnscrollableGridLayoutManager(context, columns)

                // Remove decorações anteriores do RecyclerView
                while (childrenBinding.childrenRecyclerView.itemDecorationCount > 0) {
                    childrenBinding.childrenRecyclerView.removeItemDecorationAt(0)
                }
                childrenBinding.childrenRecyclerView.adapter = ExpandableChildrenAdapter(context, dashboardListener, deviceLocalId, channels, selectedChannels)
            }
            Log.d("CONNECT", "OK")
            // The finished subscription is disposed and dropped, so only pending connections stay
            // in the map.
            disposables[deviceLocalId]?.dispose()
            disposables.remove(deviceLocalId)

        }, {
            Log.e("CONNECT", "ERROR")
            disposables[deviceLocalId]?.dispose()
            disposables.remove(deviceLocalId)

            // Only a row still without channels shows the error: the throwable's message as text
            // and the error image as a retry button.
            if (channels.isEmpty()) {
                childrenBinding.childrenRecyclerView.visibility = View.GONE
                childrenBinding.connectionProgressBar.visibility = View.GONE
                childrenBinding.connectionErrorTextView.visibility = View.VISIBLE
                childrenBinding.connectionErrorTextView.text = it.message
                childrenBinding.connectionErrorImageView.visibility = View.VISIBLE
                // Retry repeats CONNECT with the same schedulers; its success rebuilds the grid
                // unconditionally, and its error handler sets no new listener, so this retry
                // listener stays on the image.
                childrenBinding.connectionErrorImageView.setOnClickListener {
                    childrenBinding.childrenRecyclerView.visibility = View.GONE
                    childrenBinding.connectionProgressBar.visibility = View.VISIBLE
                    childrenBinding.connectionErrorImageView.visibility = View.GONE
                    childrenBinding.connectionErrorTextView.visibility = View.GONE

                    val device = VideoManager.getDevice(deviceLocalId)
                    val subscribeFactory = device?.channelOperations(null, ChannelOperation.CONNECT)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())

                    val disposable: Disposable? = subscribeFactory?.subscribe({
                        channels = devicesHeader[groupPosition].visibleChannels
                        childrenBinding.childrenRecyclerView.visibility = View.VISIBLE
                        childrenBinding.connectionProgressBar.visibility = View.GONE
                        childrenBinding.connectionErrorImageView.visibility = View.GONE
                        childrenBinding.connectionErrorTextView.visibility = View.GONE

                        // Configura o RecyclerView para aparecer com 1 ou 2 colunas, baseado na quantidade de Canais
                        val columns = if (channels.size > 1) 2 else 1
                        childrenBinding.childrenRecyclerView.layoutManager = UnscrollableGridLayoutManager(context, columns)

                        // Remove decorações anteriores do RecyclerView
                        while (childrenBinding.childrenRecyclerView.itemDecorationCount > 0) {
                            childrenBinding.childrenRecyclerView.removeItemDecorationAt(0)
                        }
                        childrenBinding.childrenRecyclerView.adapter = ExpandableChildrenAdapter(context, dashboardListener, deviceLocalId, channels, selectedChannels)
                        Log.d("CONNECT", "OK")
                        disposables[deviceLocalId]?.dispose()
                        disposables.remove(deviceLocalId)

                    }, {
                        Log.e("CONNECT", "ERROR")
                        disposables[deviceLocalId]?.dispose()
                        disposables.remove(deviceLocalId)

                        childrenBinding.childrenRecyclerView.visibility = View.GONE
                        childrenBinding.connectionProgressBar.visibility = View.GONE
                        childrenBinding.connectionErrorImageView.visibility = View.VISIBLE
                        childrenBinding.connectionErrorTextView.visibility = View.VISIBLE
                        childrenBinding.connectionErrorTextView.text = it.message


                    })

                    // Stores the retry under the same localID so a later bind or completion can
                    // dispose it.
                    disposables[deviceLocalId] = disposable
                }
            }
        })


        // Overwrites any entry for this device; only the entry under loadingDeviceId was disposed
        // above.
        disposables[deviceLocalId] = disposable

        return view
    }

    /**
     * One child row hosts the whole channel grid, so every group reports 1 whatever its channel
     * count.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getGroup(groupPosition: Int): VideoDeviceModel {
        return devicesHeader[groupPosition]
    }

    override fun getGroupCount(): Int {
        return devicesHeader.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // With one child per group, childPosition is 0 and this returns the first visible channel;
        // an empty channel list makes the index access throw.
        return devicesHeader[groupPosition].visibleChannels[childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        // Group ids are plain positions.
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Closes the previously expanded group when it differs from this one, makes the new group
     * selected and records its position.
     */
    override fun onGroupExpanded(groupPosition: Int) {
        //collapse the old expanded group, if not the same
        //as new group to expand
        if (lastExpandedPosition != -1
            && groupPosition != lastExpandedPosition
        ) {
            expandableList.collapseGroup(lastExpandedPosition)
        }

        expandableList.setSelectedGroup(groupPosition)
        lastExpandedPosition = groupPosition
    }

    override fun onGroupCollapsed(groupPosition: Int) {
        // Sends a STOP for each visible channel index of the device's videoDevice; results are
        // only logged and the subscriptions are not kept.
        var deviceID = devicesHeader[groupPosition].localID

        var device = VideoManager.getDevice(deviceID)
        if(device != null) {
            device.videoDevice?.visibleChannels?.forEach { channel ->
                val subscribeFactory = device.channelOperations(channel.index, ChannelOperation.STOP)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                subscribeFactory.subscribe({
                    //onSuccess
                    Log.d("STOP", "OK - Device: ${device.videoDevice} | Channel: ${channel.index.toInt()}")
                }, {
                    //onError
                    Log.e("STOP", "ERROR - Device: ${device.videoDevice} | Channel: ${channel.index.toInt()}")
                })
            }
        }
    }

    override fun isEmpty(): Boolean {
        return devicesHeader.isEmpty()
    }

    override fun areAllItemsEnabled(): Boolean {
        return true
    }

    /**
     * Position of the group being dragged, -1 when none; getGroupView hides that header.
     */
    var draggingPosition: Int = -1

    /**
     * from and to are group/child position pairs; a negative entry or an unchanged group aborts.
     * Moving group 0 to 2 in [A,B,C] removes A to give [B,C], then inserts at 2 for [B,C,A].
     */
    fun onDrop(from: IntArray, to: IntArray) {
        val fromGroupPos = from[0]
        val toGroupPos = to[0]
        val toChildPos = to[1]

        if (fromGroupPos < 0 || toGroupPos < 0 || toChildPos < 0) return
        if (toGroupPos == fromGroupPos) return // same place

        // Both positions are checked against the size before removal; a target of size - 1 still
        // fits afterwards because add accepts an index equal to the new size.
        if(toGroupPos < devicesHeader.size && from[0] < devicesHeader.size ){

            val deviceHeader = devicesHeader[from[0]]
            devicesHeader.remove(deviceHeader)
            devicesHeader.add(to[0], deviceHeader)

            // Rewrites every device's order to its new index, here B=0, C=1, A=2, so the
            // repository gets the full ordering and not just the moved device.
            val modifiedDevices = devicesHeader.mapIndexed { index, it ->
                it.localCapabilities.order = index
                it.localCapabilities
            }

            localDeviceCapabilitiesRepository.update(modifiedDevices)
            notifyDataSetChanged()
        }
    }

    fun canMove(): Boolean {
        // Dragging is allowed only while no group is expanded; any expanded position makes the
        // result false.
        var bool = true
        for (index in 0 until devicesHeader.size) {
            if (expandableList.isGroupExpanded(index)) bool = false
        }
        return bool
    }

    override fun getCombinedChildId(groupId: Long, childId: Long): Long {
        // Combined ids return the raw child or group id without encoding the other.
        return childId
    }

    override fun getCombinedGroupId(groupId: Long): Long {
        return groupId
    }

    /**
     * Each collapse goes through onGroupCollapsed, which stops that device's channels.
     */
    fun collapseAll() {
        for (index in 0..devicesHeader.size) {
            if (expandableList.isGroupExpanded(index)) {
                expandableList.collapseGroup(index)
            }
        }
    }
}
