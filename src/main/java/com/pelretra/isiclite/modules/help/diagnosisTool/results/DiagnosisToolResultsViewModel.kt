/*
 * Runs a sequence of network diagnostics against one video device, one connection method at a
 * time, and streams the state of each step to the screen. onCreate builds a queue of the selected
 * methods in the fixed order P2P, DDNS, main IP, extra IP. executeTests pops the head of that
 * queue and starts its RxJava chain, and each chain calls executeTests again when it ends, so the
 * methods run strictly one after another. Inside a chain, every intermediate result goes through a
 * per-method handle...Result function. That function sets the shared someTestFailed flag on any
 * FAIL and posts a small list of row updates, often predicting the state of the next row, to
 * updateViewLiveData. When the queue is empty, executeTests posts someTestFailed to
 * showSomeTestFailedDialog, which ends the run.
 */
package com.pelretra.isiclite.modules.help.diagnosisTool.results

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.P2PConnection
import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.help.diagnosisTool.DiagnosisState
import com.pelretra.isiclite.modules.help.diagnosisTool.DiagnosisTestModel
import com.pelretra.isiclite.modules.help.diagnosisTool.DiagnosisToolParams
import com.pelretra.isiclite.modules.help.diagnosisTool.DiagnosisType
import com.pelretra.isiclite.modules.help.diagnosisTool.NetworkDiagnosisHelper
import com.pelretra.isiclite.utils.extensions.isUUID
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class DiagnosisToolResultsViewModel : ViewModel() {
    /**
     * Set by onCreate. Every result handler posts through it with runOnUiThread, so onCreate must
     * run before executeTests or any access throws UninitializedPropertyAccessException.
     */
    lateinit var activityContext: Activity
    /**
     * Supplies the device id and the four shouldTest flags. Like the activity, it is set only by
     * onCreate.
     */
    lateinit var diagnosisToolParams: DiagnosisToolParams
    /**
     * Pending methods, consumed from the front by executeTests and rebuilt only by
     * setupListConnectionMethodsToTest. Calling executeTests on an empty queue just posts the
     * dialog flag again.
     */
    private val connectionMethodsToTest = mutableListOf<ConnectionMethod>()
    /**
     * Sticky flag: set to true by any handle...Result call that receives a FAIL state. This class
     * never resets it to false, except when the second-extra-IP retry restores it from
     * someTestFailedBeforeExtraIp.
     */
    private var someTestFailed: Boolean = false
    /**
     * Snapshot of someTestFailed taken when the first extra IP starts. It lets failures recorded
     * by a public first-address attempt be discarded when that attempt is retried on the second
     * address.
     */
    private var someTestFailedBeforeExtraIp: Boolean = false

    //disposables
    private var p2pTestDisposable: Disposable? = null
    private var ddnsTestDisposable: Disposable? = null
    private var mainIpTestDisposable: Disposable? = null
    private var extraIpTestDisposable: Disposable? = null

    //livedatas
    private val _updateViewLiveData = MutableLiveData<List<DiagnosisTestModel>>()
    /**
     * Each emission is a delta, not the whole table: it usually holds the result just received
     * plus predicted states for the rows that follow it.
     */
    var updateViewLiveData: LiveData<List<DiagnosisTestModel>> = _updateViewLiveData

    private val _showSomeTestFailedDialog = MutableLiveData<Boolean>()
    /**
     * Receives the final someTestFailed value once the queue is exhausted.
     */
    var showSomeTestFailedDialog: LiveData<Boolean> = _showSomeTestFailedDialog

    /**
     * Must be called before executeTests. It stores the activity and params that every later step
     * reads and fills the queue from the flags.
     */
    fun onCreate(activity: Activity, diagnosisToolParams: DiagnosisToolParams) {
        this.activityContext = activity
        this.diagnosisToolParams = diagnosisToolParams
        setupListConnectionMethodsToTest()
    }

    /**
     * Pass-throughs to NetworkDiagnosisHelper for the screen's network details; they do not touch
     * the test queue.
     */
    fun getNetworkType() = NetworkDiagnosisHelper.getNetworkType()
    fun getMobileNetworkType() = NetworkDiagnosisHelper.getMobileNetworkType()
    fun getMobileOperatorName() = NetworkDiagnosisHelper.getMobileOperatorName()
    fun getSmartphoneWifiIp() = NetworkDiagnosisHelper.getSmartphoneWifiIp()

    /**
     * Advances the queue. Each test chain calls this when it finishes, so a run is a series of
     * hand-offs rather than a loop. If the device id is null, or the device or its videoDevice
     * cannot be found, it returns without posting anything and the dialog never appears.
     */
    fun executeTests() {
        val deviceId = this.diagnosisToolParams.deviceId ?: return
        val device = VideoManager.getDeviceBySerial(deviceId) ?: return
        val videoDevice = device.videoDevice ?: return

        try {
            // On an empty queue, removeAt(0) throws IndexOutOfBoundsException; catching it is how
            // the end of the run is detected and the dialog is triggered. An exception thrown
            // synchronously while a test is starting also lands here and ends the run the same
            // way.
            startTest(connectionMethodsToTest.removeAt(0), videoDevice)
        } catch (ex: Exception) {
            _showSomeTestFailedDialog.value = someTestFailed
        }
    }

    /**
     * Each of the four known methods starts a chain that later calls executeTests. The empty else
     * branch starts nothing and so does not advance the queue.
     */
    private fun startTest(connectionMethod: ConnectionMethod, videoDevice: VideoDeviceModel) {
        when (connectionMethod) {
            ConnectionMethod.P2P -> startP2pTest(videoDevice)
            ConnectionMethod.DDNS -> startDdnsTest(videoDevice)
            ConnectionMethod.MAIN_IP -> startMainIpTest(videoDevice)
            ConnectionMethod.EXTRA_IP -> startExtraIpTest(videoDevice)
            else -> {}
        }
    }

    /**
     * The order of the adds fixes the run order. For example, with only shouldTestDdns and
     * shouldTestExtraIp true, the queue is [DDNS, EXTRA_IP]. clear() keeps a repeated onCreate
     * from duplicating entries.
     */
    private fun setupListConnectionMethodsToTest() {
        connectionMethodsToTest.clear()
        if (diagnosisToolParams.shouldTestP2P) connectionMethodsToTest.add(ConnectionMethod.P2P)
        if (diagnosisToolParams.shouldTestDdns) connectionMethodsToTest.add(ConnectionMethod.DDNS)
        if (diagnosisToolParams.shouldTestMainIp) connectionMethodsToTest.add(ConnectionMethod.MAIN_IP)
        if (diagnosisToolParams.shouldTestExtraIp) connectionMethodsToTest.add(ConnectionMethod.EXTRA_IP)
    }

    //region testes de P2P

    private fun startP2pTest(videoDevice: VideoDeviceModel) {
        // P2P flow: connect through P2PConnection. On success, report relay versus direct and
        // probe the returned port over TCP. On failure, run the DNS lookup, traceroute and telnet
        // analysis instead. Either way, doAfterTerminate advances the queue.
        val serialNumber = videoDevice.serial
        val tcpPort = videoDevice.servicePort

        // Posts the connection row as IN_PROGRESS before the background work starts.
        handleP2pTestResult(
            DiagnosisTestModel(
                ConnectionMethod.P2P,
                DiagnosisType.CONNECTION_TEST,
                DiagnosisState.IN_PROGRESS
            )
        )

        // Cancels any earlier P2P chain before a new one is assigned, so only one chain posts into
        // the P2P rows.
        p2pTestDisposable?.dispose()
        p2pTestDisposable = tryConnectToP2pServer(serialNumber, tcpPort)
            .flatMap { p2pTest ->
                handleP2pTestResult(p2pTest)
                // Intermediate results are posted from inside flatMap, which runs on the io
                // scheduler; the handlers switch to the UI thread themselves.
                if (p2pTest.state.isSuccess()) {
                    // On SUCCESS, tryConnectToP2pServer has stored the positive Int port returned
                    // by connect here.
                    val p2pPort = p2pTest.infoAboutTest as Int
                    val wasConnectionWithRelay = isConnectionWithRelay(p2pPort)
                    handleP2pTestResult(
                        DiagnosisTestModel(
                            ConnectionMethod.P2P,
                            DiagnosisType.CONNECTION_TYPE,
                            DiagnosisState.INFO,
                            wasConnectionWithRelay
                        )
                    )
                    // Probes the port returned by connect on the loopback address and reports it
                    // as the communication-with-device row. Its result reaches the final subscribe
                    // callback.
                    NetworkDiagnosisHelper.startTCPConnectionTest(
                        ConnectionMethod.P2P,
                        DiagnosisType.COMMUNICATION_WITH_DEVICE,
                        "127.0.0.1",
                        p2pPort
                    )
                } else {
                    // Failed connection: the chain's final value becomes the telnet result of the
                    // analysis sequence.
                    startP2pNetworkAnalysis()
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                // Runs after either callback, so the queue advances whether the chain succeeded or
                // errored. It does not run if the chain is disposed first.
                executeTests()
            }
            .subscribe({
                // The final value is either the loopback TCP result or the telnet result.
                handleP2pTestResult(it)
                p2pTestDisposable?.dispose()
            }, {
                // Errors only dispose here; no row is posted from this callback.
                p2pTestDisposable?.dispose()
            })
    }

    /**
     * Runs after a failed P2P connection: nslookup, then traceroute over whatever the lookup
     * returned, then telnet, posting each intermediate result. The returned Single emits the
     * telnet result.
     */
    private fun startP2pNetworkAnalysis(): Single<DiagnosisTestModel> {
        return NetworkDiagnosisHelper.startNsLookupTest(ConnectionMethod.P2P)
            .flatMap {
                handleP2pTestResult(it)
                NetworkDiagnosisHelper.startTraceRouteTest(
                    ConnectionMethod.P2P,
                    (it.infoAboutTest as? List<String>).orEmpty()
                )
            }
            .flatMap {
                handleP2pTestResult(it)
                NetworkDiagnosisHelper.startTelnetTest(ConnectionMethod.P2P)
            }
    }

    /**
     * Wraps the blocking P2PConnection.connect in fromCallable so it runs on the scheduler chosen
     * by the caller. Every outcome becomes a CONNECTION_TEST model instead of an Rx error.
     */
    private fun tryConnectToP2pServer(serialNumber: String, tcpPort: Int): Single<DiagnosisTestModel> {
        return Single.fromCallable {
            val diagnosisTestModel = DiagnosisTestModel(
                ConnectionMethod.P2P,
                DiagnosisType.CONNECTION_TEST
            )

            try {
                val p2pPort = P2PConnection.connect(serialNumber, tcpPort)
                // A port of 0 or below counts as FAIL. For example, connect returning 0 gives FAIL
                // with infoAboutTest = 0, while 5000 gives SUCCESS with 5000.
                diagnosisTestModel.state = if (p2pPort > 0) DiagnosisState.SUCCESS
                else DiagnosisState.FAIL
                diagnosisTestModel.infoAboutTest = p2pPort
            } catch (ex: Exception) {
                // An exception leaves infoAboutTest unset, so the chain still gets a value and
                // goes to the analysis branch.
                diagnosisTestModel.state = DiagnosisState.FAIL
            }
            diagnosisTestModel
        }
    }

    /**
     * Answers the CONNECTION_TYPE row; the Boolean becomes that row's infoAboutTest.
     */
    private fun isConnectionWithRelay(p2pPort: Int): Boolean {
        return P2PConnection.isRelay(p2pPort)
    }

    //endregion

    //region testes de DDNS

    private fun startDdnsTest(videoDevice: VideoDeviceModel) {
        // DDNS flow: resolve the name and probe its TCP port by name. Only when the port test
        // fails does it trace the route to the resolved address.
        val ddnsOrIpUnderTest = videoDevice.ddns
        val tcpPort = videoDevice.servicePort
        // Written in the first flatMap and read in the second. It stays null when resolution
        // fails, which selects the route-FAIL branch below.
        var ipUnderTest: String? = null

        handleDdnsTestResult(
            DiagnosisTestModel(
                ConnectionMethod.DDNS,
                DiagnosisType.DDNS_REACHABLE,
                DiagnosisState.IN_PROGRESS
            )
        )

        ddnsTestDisposable?.dispose()
        ddnsTestDisposable = NetworkDiagnosisHelper.getIpAddressFromDomain(ddnsOrIpUnderTest)
            .flatMap { ddnsReachableResult ->
                handleDdnsTestResult(ddnsReachableResult)
                if (ddnsReachableResult.state.isSuccess()) {
                    ipUnderTest = ddnsReachableResult.infoAboutTest as? String
                }
                // Runs whether or not the name resolved, and targets the name rather than the
                // resolved IP.
                NetworkDiagnosisHelper.startTCPConnectionTest(
                    ConnectionMethod.DDNS,
                    DiagnosisType.TCP_PORT_TEST,
                    ddnsOrIpUnderTest,
                    tcpPort
                )
            }
            .flatMap {
                // The TCP model's info is replaced by the port number before posting.
                it.infoAboutTest = tcpPort
                handleDdnsTestResult(it)
                // A successful port test ends the chain; handleDdnsTcpPortTestResult has already
                // posted the route row as SUCCESS.
                if (it.state.isSuccess()) {
                    Single.just(it)
                } else {
                    // Port failed: traceroute to the resolved IP when there is one, otherwise the
                    // route row goes straight to FAIL. Example: an unresolved name and a closed
                    // port give route IN_PROGRESS from the TCP handler, then FAIL from here.
                    ipUnderTest?.let { ip ->
                        NetworkDiagnosisHelper.startTraceRouteTest(ConnectionMethod.DDNS, listOf(ip))
                            .doOnSuccess { handleDdnsTestResult(it) }
                    } ?: run {
                        handleDdnsTestResult(
                            DiagnosisTestModel(
                                ConnectionMethod.DDNS,
                                DiagnosisType.ROUTE_TEST,
                                DiagnosisState.FAIL
                            )
                        )
                        Single.just(it)
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                // Advances the queue after success or error.
                executeTests()
            }
            .subscribe({
                // Results were already posted inside the chain, so success only disposes.
                ddnsTestDisposable?.dispose()
            }, {
                ddnsTestDisposable?.dispose()
            })
    }

    //endregion

    //region testes de Main Ip

    private fun startMainIpTest(videoDevice: VideoDeviceModel) {
        // The main IP is tested either as a public address (ping, TCP, traceroute from the phone)
        // or as a local one (find the device by a local search and compare its reported IP and
        // port). The serial is the key for the local search.
        val uuid = videoDevice.serial
        val ip = videoDevice.mainIp
        val tcpPort = videoDevice.servicePort

        if (NetworkDiagnosisHelper.isPublicIp(ip)) {
            testMainIpAsPublicIp(ip, tcpPort)
        } else {
            testMainIpAsLocalIp(uuid, ip, tcpPort)
        }
    }

    /**
     * Posts the IP_TYPE row with info true for a public address, then runs ping, TCP and, only if
     * the port fails, traceroute. DiagnosisException values stop the chain early; the error
     * callback swallows them and doAfterTerminate still advances the queue.
     */
    private fun testMainIpAsPublicIp(ip: String, tcpPort: Int) {
        handleMainIpTestResult(
            DiagnosisTestModel(
                ConnectionMethod.MAIN_IP,
                DiagnosisType.IP_TYPE,
                DiagnosisState.INFO,
                true
            ),
            true
        )
        mainIpTestDisposable?.dispose()
        mainIpTestDisposable = NetworkDiagnosisHelper.startPingTo(
            ConnectionMethod.MAIN_IP,
            ip
        ).flatMap { pingTest ->
            handleMainIpTestResult(pingTest, true)
            if (pingTest.state.isSuccess()) {
                NetworkDiagnosisHelper.startTCPConnectionTest(
                    ConnectionMethod.MAIN_IP,
                    DiagnosisType.TCP_PORT_TEST,
                    ip,
                    tcpPort
                )
            } else {
                // Ping failed: this ends the chain. The ping handler has already marked the TCP
                // and route rows FAIL, so nothing more is posted.
                Single.error(DiagnosisException(DiagnosisError.PING_ERROR))
            }
        }.flatMap {
            it.infoAboutTest = tcpPort
            handleMainIpTestResult(it, true)
            if (it.state.isSuccess()) {
                // Port open: this ends the chain without a traceroute; the TCP handler has already
                // posted the route row as SUCCESS.
                Single.error(DiagnosisException(DiagnosisError.SKIP_ROUTE_TEST))
            } else {
                NetworkDiagnosisHelper.startTraceRouteTest(ConnectionMethod.MAIN_IP, listOf(ip))
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                executeTests()
            }
            .subscribe({
                mainIpTestDisposable?.dispose()
                // Only the traceroute result reaches this callback.
                handleMainIpTestResult(it, true)
            }, {
                mainIpTestDisposable?.dispose()
            })
    }

    private fun testMainIpAsLocalIp(uuid: String, ip: String, tcpPort: Int) {
        // A UUID serial cannot be matched by the local search, so only a WARNING is shown and the
        // queue moves on.
        if (uuid.isUUID()) {
            handleMainIpTestResult(
                DiagnosisTestModel(
                    ConnectionMethod.MAIN_IP,
                    DiagnosisType.IP_TYPE,
                    DiagnosisState.WARNING
                ),
                false
            )
            // No Rx chain is started on this path, so the queue has to be advanced directly.
            executeTests()
            return
        }

        // Info false marks the address as local.
        handleMainIpTestResult(
            DiagnosisTestModel(
                ConnectionMethod.MAIN_IP,
                DiagnosisType.IP_TYPE,
                DiagnosisState.INFO,
                false
            ),
            false
        )
        mainIpTestDisposable?.dispose()
        // Searches the local network for the device by serial; the found device's values are then
        // compared with the configured ones.
        mainIpTestDisposable = VideoManager.searchDeviceWithDahuaSearching(uuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                executeTests()
            }
            .subscribe({
                mainIpTestDisposable?.dispose()
                // Both comparisons are posted as the PING_TEST and TCP_PORT_TEST rows, although no
                // ping or TCP probe runs here.
                handleMainIpTestResult(
                    compareLocalIp(ConnectionMethod.MAIN_IP, ip, it.mainIp),
                    false
                )
                handleMainIpTestResult(
                    compareTcpPort(ConnectionMethod.MAIN_IP, tcpPort, it.servicePort),
                    false
                )
            }, {
                // The error and completion callbacks both report the device as not found.
                mainIpTestDisposable?.dispose()
                handleDeviceNotFound(ConnectionMethod.MAIN_IP, ip, tcpPort)
            }, {
                mainIpTestDisposable?.dispose()
                handleDeviceNotFound(ConnectionMethod.MAIN_IP, ip, tcpPort)
            })
    }

    private fun compareLocalIp(
        connectionMethod: ConnectionMethod,
        localIpDeviceUnderTest: String,
        localIpDeviceFound: String
    ): DiagnosisTestModel {
        val wasFound = localIpDeviceUnderTest == localIpDeviceFound
        val diagnosisState = if (wasFound) DiagnosisState.SUCCESS else DiagnosisState.FAIL
        return DiagnosisTestModel(
            connectionMethod,
            DiagnosisType.PING_TEST,
            diagnosisState,
            localIpDeviceUnderTest
        )
    }

    /**
     * Same rule for the port: configured 5000 against found 5000 gives SUCCESS. The configured
     * port becomes the row info.
     */
    private fun compareTcpPort(
        connectionMethod: ConnectionMethod,
        tcpPortDeviceUnderTest: Int,
        tcpPortDeviceFound: Int
    ): DiagnosisTestModel {
        val isPortEquals = tcpPortDeviceUnderTest == tcpPortDeviceFound
        val diagnosisState = if (isPortEquals) DiagnosisState.SUCCESS else DiagnosisState.FAIL
        return DiagnosisTestModel(
            connectionMethod,
            DiagnosisType.TCP_PORT_TEST,
            diagnosisState,
            tcpPortDeviceUnderTest
        )
    }

    /**
     * Marks both the ping and TCP rows FAIL for the method that searched. EXTRA_IP goes to its own
     * handler and any other method to the main IP handler, both as local addresses.
     */
    private fun handleDeviceNotFound(
        connectionMethod: ConnectionMethod,
        ipUnderTest: String,
        tcpPort: Int
    ) {
        val pingTestResult = DiagnosisTestModel(
            connectionMethod,
            DiagnosisType.PING_TEST,
            DiagnosisState.FAIL,
            ipUnderTest
        )
        val tcpPortTestResult = DiagnosisTestModel(
            connectionMethod,
            DiagnosisType.TCP_PORT_TEST,
            DiagnosisState.FAIL,
            tcpPort
        )
        if (connectionMethod == ConnectionMethod.EXTRA_IP) {
            handleExtraIpTestResult(pingTestResult, false)
            handleExtraIpTestResult(tcpPortTestResult, false)
        } else {
            handleMainIpTestResult(pingTestResult, false)
            handleMainIpTestResult(tcpPortTestResult, false)
        }
    }

    //endregion

    //region testes de Extra Ip

    private fun startExtraIpTest(videoDevice: VideoDeviceModel, shouldTestFirstExtraIp: Boolean = true) {
        // Called first with the default true for extraIp[0], and called again with false for
        // extraIp[1] by the retry paths.
        val uuid = videoDevice.serial
        val tcpPort = videoDevice.servicePort
        val ip = if (shouldTestFirstExtraIp) videoDevice.extraIp[0] else videoDevice.extraIp[1]
        // The snapshot is taken only on the first attempt, so a retry can restore the state from
        // before any extra IP result.
        if (shouldTestFirstExtraIp) someTestFailedBeforeExtraIp = someTestFailed

        if (NetworkDiagnosisHelper.isPublicIp(ip)) {
            testExtraIpAsPublicIp(videoDevice, ip, tcpPort)
        } else {
            testExtraIpAsLocalIp(videoDevice, uuid, ip, tcpPort)
        }
    }

    private fun shouldTestSecondExtraIp(
        videoDevice: VideoDeviceModel,
        extraIpUnderTest: String
    ): Boolean {
        val wereFilledTwoOptions = videoDevice.extraIp[1].isNotEmpty()
        val arePorts80And81 = videoDevice.extraIp[0] == extraIpUnderTest
        return wereFilledTwoOptions && arePorts80And81
    }

    /**
     * Same ping, TCP and traceroute sequence as the public main IP, but with no doAfterTerminate.
     * The queue is advanced by hand in each callback so that a retry on the second address can run
     * without the queue moving on.
     */
    private fun testExtraIpAsPublicIp(videoDevice: VideoDeviceModel, ip: String, tcpPort: Int) {
        handleExtraIpTestResult(
            DiagnosisTestModel(
                ConnectionMethod.EXTRA_IP,
                DiagnosisType.IP_TYPE,
                DiagnosisState.INFO,
                true
            ),
            true
        )
        extraIpTestDisposable?.dispose()
        extraIpTestDisposable = NetworkDiagnosisHelper.startPingTo(ConnectionMethod.EXTRA_IP, ip)
            .flatMap { pingTest ->
                handleExtraIpTestResult(pingTest, true)
                if (pingTest.state.isSuccess()) {
                    NetworkDiagnosisHelper.startTCPConnectionTest(
                        ConnectionMethod.EXTRA_IP,
                        DiagnosisType.TCP_PORT_TEST,
                        ip,
                        tcpPort
                    )
                } else {
                    Single.error(DiagnosisException(DiagnosisError.PING_ERROR))
                }
            }
            .flatMap {
                it.infoAboutTest = tcpPort
                handleExtraIpTestResult(it, true)
                if (it.state.isSuccess()) {
                    Single.error(DiagnosisException(DiagnosisError.SKIP_ROUTE_TEST))
                } else {
                    NetworkDiagnosisHelper.startTraceRouteTest(ConnectionMethod.EXTRA_IP, listOf(ip))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                extraIpTestDisposable?.dispose()
                handleExtraIpTestResult(it, true)
                // Traceroute finished; move to the next method.
                executeTests()
            }, {
                extraIpTestDisposable?.dispose()
                // Errors that are not a DiagnosisException fail the cast and count as non-ping
                // errors.
                val isPingError = try {
                    (it as DiagnosisException).error == DiagnosisError.PING_ERROR
                } catch (ex: Exception) {
                    false
                }
                //se o teste falhou e deve testar o segundo extra ip
                if (shouldTestSecondExtraIp(videoDevice, ip) && isPingError) {
                    // Clears the rows filled by the first attempt and drops the failures it
                    // recorded before retrying with extraIp[1]. Only a ping failure triggers the
                    // retry; SKIP_ROUTE_TEST or any other error advances the queue.
                    resetAllExtraIpTestsToIdle()
                    someTestFailed = someTestFailedBeforeExtraIp
                    startExtraIpTest(videoDevice, shouldTestFirstExtraIp = false)
                } else {
                    executeTests()
                }
            })
    }

    /**
     * Local counterpart with the same second-address fallback. Who advances the queue depends on
     * whether a second address exists. With none, doAfterTerminate does it. With one, each
     * callback either retries, and the retried call then advances, or advances explicitly.
     */
    private fun testExtraIpAsLocalIp(
        videoDevice: VideoDeviceModel,
        uuid: String,
        ip: String,
        tcpPort: Int
    ) {
        // A UUID serial cannot be searched locally, so the second address is tried if there is
        // one. Otherwise only a WARNING is shown and the queue moves on.
        if (uuid.isUUID()) {
            // tenta extra ip 2
            if (shouldTestSecondExtraIp(videoDevice, ip)) {
                // The retried address may be public or local; startExtraIpTest picks its branch
                // again.
                resetAllExtraIpTestsToIdle()
                startExtraIpTest(videoDevice, shouldTestFirstExtraIp = false)
            } else {
                handleExtraIpTestResult(
                    DiagnosisTestModel(
                        ConnectionMethod.EXTRA_IP,
                        DiagnosisType.IP_TYPE,
                        DiagnosisState.WARNING
                    ),
                    false
                )
                executeTests()
            }
            return
        }

        handleExtraIpTestResult(
            DiagnosisTestModel(
                ConnectionMethod.EXTRA_IP,
                DiagnosisType.IP_TYPE,
                DiagnosisState.INFO,
                false
            ),
            false
        )
        extraIpTestDisposable?.dispose()
        // A retry starts from inside the subscriber, before doAfterTerminate runs. Because ip is
        // still the first entry, the check there stays true and does not advance, leaving that to
        // the retried call.
        extraIpTestDisposable = VideoManager
            .searchDeviceWithDahuaSearching(uuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                //se não há segundo extra ip a testar, segue para o próximo teste
                if (!shouldTestSecondExtraIp(videoDevice, ip)) {
                    executeTests()
                }
            }
            .subscribe({
                extraIpTestDisposable?.dispose()
                // Not posted yet: if it fails and a second address exists, it is discarded, so it
                // is neither shown nor counted in someTestFailed.
                val pingTestResult = compareLocalIp(ConnectionMethod.EXTRA_IP, ip, it.mainIp)
                val pingTestPassed = pingTestResult.state.isSuccess()

                //se o teste de encontrar o ip interno não passou e portanto deve tentar o segundo extra ip
                if (!pingTestPassed && shouldTestSecondExtraIp(videoDevice, ip)) {
                    resetAllExtraIpTestsToIdle()
                    startExtraIpTest(videoDevice, shouldTestFirstExtraIp = false)
                } else {
                    handleExtraIpTestResult(pingTestResult, false)
                    handleExtraIpTestResult(
                        compareTcpPort(ConnectionMethod.EXTRA_IP, tcpPort, it.servicePort),
                        false
                    )
                    // A second address exists but was not needed, and doAfterTerminate skips
                    // advancing in that case, so the queue is advanced here.
                    if (shouldTestSecondExtraIp(videoDevice, ip)) {
                        executeTests()
                    }
                }
            }, {
                extraIpTestDisposable?.dispose()
                //se não encontrou o equipamento deve tentar o segundo extra ip
                if (shouldTestSecondExtraIp(videoDevice, ip)) {
                    resetAllExtraIpTestsToIdle()
                    startExtraIpTest(videoDevice, shouldTestFirstExtraIp = false)
                } else {
                    // No second address: the ping and TCP rows fail and doAfterTerminate advances
                    // the queue.
                    handleDeviceNotFound(ConnectionMethod.EXTRA_IP, ip, tcpPort)
                }
            }, {
                //se não encontrou o equipamento deve tentar o segundo extra ip
                extraIpTestDisposable?.dispose()
                if (shouldTestSecondExtraIp(videoDevice, ip)) {
                    resetAllExtraIpTestsToIdle()
                    startExtraIpTest(videoDevice, shouldTestFirstExtraIp = false)
                } else {
                    handleDeviceNotFound(ConnectionMethod.EXTRA_IP, ip, tcpPort)
                }
            })
    }

    //endregion

    //region logic to handle livedata values and update view

    private fun handleP2pTestResult(testResult: DiagnosisTestModel) {
        // Every P2P result passes here. A FAIL sets the shared flag before the row-specific
        // handler decides which neighbouring rows to predict.
        if (testResult.state.isFail()) someTestFailed = true

        when (testResult.test) {
            DiagnosisType.CONNECTION_TEST -> handleP2pConnectionTestResult(testResult)
            DiagnosisType.CONNECTION_TYPE -> handleP2pConnectionTypeResult(testResult)
            DiagnosisType.COMMUNICATION_WITH_DEVICE -> handleP2pCommunicationWithDeviceTestResult(testResult)
            DiagnosisType.DNS_TEST -> handleP2pDnsTestResult(testResult)
            DiagnosisType.ROUTE_TEST -> handleP2pRouteTestResult(testResult)
            DiagnosisType.TELNET_TEST -> handleP2pTelnetTestResult(testResult)
            else -> {}
        }
    }

    private fun handleP2pConnectionTestResult(testResult: DiagnosisTestModel) {
        // The first element is the result itself; any extra entries pre-set the rows that follow.
        val listToUpdateView = mutableListOf(testResult)

        // An IN_PROGRESS result posts only itself.
        if (!testResult.state.isInProgress()) {
            if (testResult.state.isSuccess()) {
                listToUpdateView.add(
                    DiagnosisTestModel(
                        ConnectionMethod.P2P,
                        DiagnosisType.CONNECTION_TYPE,
                        DiagnosisState.IN_PROGRESS
                    )
                )
            } else {
                // Failure: the rows that depend on a connection fail at once, and the analysis
                // starts with the DNS row.
                listToUpdateView.add(
                    DiagnosisTestModel(
                        ConnectionMethod.P2P,
                        DiagnosisType.CONNECTION_TYPE,
                        DiagnosisState.FAIL
                    )
                )
                listToUpdateView.add(
                    DiagnosisTestModel(
                        ConnectionMethod.P2P,
                        DiagnosisType.COMMUNICATION_WITH_DEVICE,
                        DiagnosisState.FAIL
                    )
                )
                listToUpdateView.add(
                    DiagnosisTestModel(
                        ConnectionMethod.P2P,
                        DiagnosisType.DNS_TEST,
                        DiagnosisState.IN_PROGRESS
                    )
                )
            }
        }

        // Handlers can be called from flatMap on the io scheduler, and LiveData.setValue must run
        // on the main thread, so each post here goes through runOnUiThread.
        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    /**
     * This row is posted only after a successful connection. The analysis rows, used only after a
     * failure, are therefore shown as SUCCESS, and the loopback probe as IN_PROGRESS.
     */
    private fun handleP2pConnectionTypeResult(testResult: DiagnosisTestModel) {
        val listToUpdateView = mutableListOf(testResult)

        listToUpdateView.add(
            DiagnosisTestModel(
                ConnectionMethod.P2P,
                DiagnosisType.DNS_TEST,
                DiagnosisState.SUCCESS
            )
        )
        listToUpdateView.add(
            DiagnosisTestModel(
                ConnectionMethod.P2P,
                DiagnosisType.ROUTE_TEST,
                DiagnosisState.SUCCESS
            )
        )
        listToUpdateView.add(
            DiagnosisTestModel(
                ConnectionMethod.P2P,
                DiagnosisType.TELNET_TEST,
                DiagnosisState.SUCCESS
            )
        )
        listToUpdateView.add(
            DiagnosisTestModel(
                ConnectionMethod.P2P,
                DiagnosisType.COMMUNICATION_WITH_DEVICE,
                DiagnosisState.IN_PROGRESS
            )
        )

        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    private fun handleP2pCommunicationWithDeviceTestResult(testResult: DiagnosisTestModel) {
        val listToUpdateView = mutableListOf(testResult)

        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    /**
     * DNS done: the route row becomes IN_PROGRESS, matching the next step of
     * startP2pNetworkAnalysis.
     */
    private fun handleP2pDnsTestResult(testResult: DiagnosisTestModel) {
        val listToUpdateView = mutableListOf(testResult)
        listToUpdateView.add(
            DiagnosisTestModel(
                ConnectionMethod.P2P,
                DiagnosisType.ROUTE_TEST,
                DiagnosisState.IN_PROGRESS
            )
        )

        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    /**
     * Route done: the telnet row becomes IN_PROGRESS, matching the final analysis step.
     */
    private fun handleP2pRouteTestResult(testResult: DiagnosisTestModel) {
        val listToUpdateView = mutableListOf(testResult)
        listToUpdateView.add(
            DiagnosisTestModel(
                ConnectionMethod.P2P,
                DiagnosisType.TELNET_TEST,
                DiagnosisState.IN_PROGRESS
            )
        )

        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    private fun handleP2pTelnetTestResult(testResult: DiagnosisTestModel) {
        val listToUpdateView = mutableListOf(testResult)

        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    /**
     * DDNS results; the flag update and dispatch mirror handleP2pTestResult.
     */
    private fun handleDdnsTestResult(testResult: DiagnosisTestModel) {
        if (testResult.state.isFail()) someTestFailed = true

        when (testResult.test) {
            DiagnosisType.ROUTE_TEST -> handleDdnsRouteTestResult(testResult)
            DiagnosisType.DDNS_REACHABLE -> handleDdnsReachableTestResult(testResult)
            DiagnosisType.TCP_PORT_TEST -> handleDdnsTcpPortTestResult(testResult)
            else -> {}
        }
    }

    private fun handleDdnsReachableTestResult(testResult: DiagnosisTestModel) {
        val listToUpdateView = mutableListOf(testResult)
        // Once resolution has finished, whether or not it succeeded, the TCP row goes IN_PROGRESS
        // because the chain always runs the port test next.
        if (!testResult.state.isInProgress()) {
            listToUpdateView.add(
                DiagnosisTestModel(
                    ConnectionMethod.DDNS,
                    DiagnosisType.TCP_PORT_TEST,
                    DiagnosisState.IN_PROGRESS
                )
            )
        }

        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    private fun handleDdnsTcpPortTestResult(testResult: DiagnosisTestModel) {
        val listToUpdateView = mutableListOf(testResult)
        // The route row is SUCCESS when the port test passed, since no traceroute follows.
        // Otherwise it is IN_PROGRESS until the traceroute or the forced FAIL arrives.
        listToUpdateView.add(
            DiagnosisTestModel(
                ConnectionMethod.DDNS,
                DiagnosisType.ROUTE_TEST,
                if (testResult.state.isSuccess()) DiagnosisState.SUCCESS else DiagnosisState.IN_PROGRESS
            )
        )

        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    private fun handleDdnsRouteTestResult(testResult: DiagnosisTestModel) {
        val listToUpdateView = mutableListOf(testResult)

        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    /**
     * isPublicIp chooses which rows are predicted, since the public and local flows fill the rows
     * in different orders.
     */
    private fun handleMainIpTestResult(testResult: DiagnosisTestModel, isPublicIp: Boolean) {
        if (testResult.state.isFail()) someTestFailed = true

        when (testResult.test) {
            DiagnosisType.PING_TEST -> handleMainIpPingTestResult(testResult, isPublicIp)
            DiagnosisType.TCP_PORT_TEST -> handleMainIpTcpPortTestResult(testResult, isPublicIp)
            DiagnosisType.ROUTE_TEST -> handleMainIpRouteTestResult(testResult)
            DiagnosisType.IP_TYPE -> handleMainIpIpTypeTestResult(testResult)
            else -> {}
        }
    }

    private fun handleMainIpIpTypeTestResult(testResult: DiagnosisTestModel) {
        val listToUpdateView = mutableListOf(testResult)
        // A WARNING (UUID serial) ends the main IP flow, so no ping row is started.
        if (testResult.state != DiagnosisState.WARNING) {
            listToUpdateView.add(
                DiagnosisTestModel(
                    ConnectionMethod.MAIN_IP,
                    DiagnosisType.PING_TEST,
                    DiagnosisState.IN_PROGRESS
                )
            )
        }

        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    private fun handleMainIpPingTestResult(testResult: DiagnosisTestModel, isPublicIp: Boolean) {
        val listToUpdateView = mutableListOf(testResult)
        // Public flow: ping success moves on to TCP. Ping failure marks TCP and route FAIL,
        // because the chain stops with PING_ERROR.
        if (isPublicIp) {
            if (testResult.state.isSuccess()) {
                listToUpdateView.add(
                    DiagnosisTestModel(
                        ConnectionMethod.MAIN_IP,
                        DiagnosisType.TCP_PORT_TEST,
                        DiagnosisState.IN_PROGRESS
                    )
                )
            } else {
                listToUpdateView.add(
                    DiagnosisTestModel(
                        ConnectionMethod.MAIN_IP,
                        DiagnosisType.TCP_PORT_TEST,
                        DiagnosisState.FAIL
                    )
                )
                listToUpdateView.add(
                    DiagnosisTestModel(
                        ConnectionMethod.MAIN_IP,
                        DiagnosisType.ROUTE_TEST,
                        DiagnosisState.FAIL
                    )
                )
            }
        } else {
            // The local flow has no traceroute, so the route row copies the found-IP comparison
            // state (for example FAIL when the addresses differ). TCP stays IN_PROGRESS until
            // compareTcpPort arrives.
            listToUpdateView.add(
                DiagnosisTestModel(
                    ConnectionMethod.MAIN_IP,
                    DiagnosisType.ROUTE_TEST,
                    testResult.state
                )
            )
            listToUpdateView.add(
                DiagnosisTestModel(
                    ConnectionMethod.MAIN_IP,
                    DiagnosisType.TCP_PORT_TEST,
                    DiagnosisState.IN_PROGRESS
                )
            )
        }

        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    private fun handleMainIpTcpPortTestResult(testResult: DiagnosisTestModel, isPublicIp: Boolean) {
        val listToUpdateView = mutableListOf(testResult)
        // Only the public flow predicts the route row: SUCCESS when the port passed, since no
        // traceroute follows, otherwise IN_PROGRESS.
        if (isPublicIp) listToUpdateView.add(
            DiagnosisTestModel(
                ConnectionMethod.MAIN_IP,
                DiagnosisType.ROUTE_TEST,
                if (testResult.state.isSuccess()) DiagnosisState.SUCCESS else DiagnosisState.IN_PROGRESS
            )
        )

        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    private fun handleMainIpRouteTestResult(testResult: DiagnosisTestModel) {
        val listToUpdateView = mutableListOf(testResult)

        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    /**
     * EXTRA_IP counterpart of handleMainIpTestResult, with the same flag rule and the same row
     * predictions.
     */
    private fun handleExtraIpTestResult(testResult: DiagnosisTestModel, isPublicIp: Boolean) {
        if (testResult.state.isFail()) someTestFailed = true

        when (testResult.test) {
            DiagnosisType.PING_TEST -> handleExtraIpPingTestResult(testResult, isPublicIp)
            DiagnosisType.TCP_PORT_TEST -> handleExtraIpTcpPortTestResult(testResult, isPublicIp)
            DiagnosisType.ROUTE_TEST -> handleExtraIpRouteTestResult(testResult)
            DiagnosisType.IP_TYPE -> handleExtraIpIpTypeTestResult(testResult)
            else -> {}
        }
    }

    private fun handleExtraIpIpTypeTestResult(testResult: DiagnosisTestModel) {
        val listToUpdateView = mutableListOf(testResult)
        if (testResult.state != DiagnosisState.WARNING) {
            listToUpdateView.add(
                DiagnosisTestModel(
                    ConnectionMethod.EXTRA_IP,
                    DiagnosisType.PING_TEST,
                    DiagnosisState.IN_PROGRESS
                )
            )
        }
        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    private fun handleExtraIpPingTestResult(testResult: DiagnosisTestModel, isPublicIp: Boolean) {
        val listToUpdateView = mutableListOf(testResult)

        if (isPublicIp) {
            if (testResult.state.isSuccess()) {
                listToUpdateView.add(
                    DiagnosisTestModel(
                        ConnectionMethod.EXTRA_IP,
                        DiagnosisType.TCP_PORT_TEST,
                        DiagnosisState.IN_PROGRESS
                    )
                )
            } else {
                listToUpdateView.add(
                    DiagnosisTestModel(
                        ConnectionMethod.EXTRA_IP,
                        DiagnosisType.TCP_PORT_TEST,
                        DiagnosisState.FAIL
                    )
                )
                listToUpdateView.add(
                    DiagnosisTestModel(
                        ConnectionMethod.EXTRA_IP,
                        DiagnosisType.ROUTE_TEST,
                        DiagnosisState.FAIL
                    )
                )
            }
        } else {
            listToUpdateView.add(
                DiagnosisTestModel(
                    ConnectionMethod.EXTRA_IP,
                    DiagnosisType.ROUTE_TEST,
                    testResult.state
                )
            )
            listToUpdateView.add(
                DiagnosisTestModel(
                    ConnectionMethod.EXTRA_IP,
                    DiagnosisType.TCP_PORT_TEST,
                    DiagnosisState.IN_PROGRESS
                )
            )
        }

        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    private fun handleExtraIpTcpPortTestResult(testResult: DiagnosisTestModel, isPublicIp: Boolean) {
        val listToUpdateView = mutableListOf(testResult)
        if (isPublicIp) listToUpdateView.add(
            DiagnosisTestModel(
                ConnectionMethod.EXTRA_IP,
                DiagnosisType.ROUTE_TEST,
                if (testResult.state.isSuccess()) DiagnosisState.SUCCESS else DiagnosisState.IN_PROGRESS
            )
        )
        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    private fun handleExtraIpRouteTestResult(testResult: DiagnosisTestModel) {
        val listToUpdateView = mutableListOf(testResult)

        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }

    /**
     * Returns all four extra IP rows to IDLE so the second-address attempt starts on a blank set
     * of rows.
     */
    private fun resetAllExtraIpTestsToIdle() {
        val listToUpdateView = mutableListOf(
            DiagnosisTestModel(
                ConnectionMethod.EXTRA_IP,
                DiagnosisType.IP_TYPE,
                DiagnosisState.IDLE
            ),
            DiagnosisTestModel(
                ConnectionMethod.EXTRA_IP,
                DiagnosisType.PING_TEST,
                DiagnosisState.IDLE
            ),
            DiagnosisTestModel(
                ConnectionMethod.EXTRA_IP,
                DiagnosisType.TCP_PORT_TEST,
                DiagnosisState.IDLE
            ),
            DiagnosisTestModel(
                ConnectionMethod.EXTRA_IP,
                DiagnosisType.ROUTE_TEST,
                DiagnosisState.IDLE
            )
        )

        activityContext.runOnUiThread {
            this._updateViewLiveData.value = listToUpdateView
        }
    }
    //endregion

    fun disposeAllDisposables() {
        // Cancels the four chains and the helper's own work. A disposed chain reaches neither its
        // callbacks nor doAfterTerminate, so the queue stops and the dialog is not posted.
        p2pTestDisposable?.dispose()
        ddnsTestDisposable?.dispose()
        mainIpTestDisposable?.dispose()
        extraIpTestDisposable?.dispose()
        NetworkDiagnosisHelper.disposeAllDisposables()
    }

    /**
     * Signal rather than failure: thrown into the public-IP chains to end them early. The error
     * callbacks read error to tell a ping failure from a deliberate skip of the route test.
     */
    class DiagnosisException(val error: DiagnosisError) : Exception()
    enum class DiagnosisError {
        PING_ERROR,
        SKIP_ROUTE_TEST
    }
}
