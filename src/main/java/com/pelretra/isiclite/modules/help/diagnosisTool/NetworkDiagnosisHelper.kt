/*
 * Runs network diagnostics and reports each one as a DiagnosisTestModel inside an RxJava Single,
 * with a state of SUCCESS or FAIL. The DNS test pairs every DNS server the phone knows with a
 * fixed list of domains and resolves the pairs in parallel. The route test traces each given
 * address and requires the last hop to equal that address. The telnet, TCP, ping and reachability
 * checks each run one blocking probe inside fromCallable. Only the telnet check picks its own
 * scheduler; the others run on whatever scheduler the caller subscribes on. The object keeps one
 * subscription per batched test, so starting that test again cancels the earlier run, and
 * disposeAllDisposables cancels both.
 */
package com.pelretra.isiclite.modules.help.diagnosisTool

import android.content.Context.CONNECTIVITY_SERVICE
import android.content.Context.TELEPHONY_SERVICE
import android.content.Context.WIFI_SERVICE
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
import com.qiniu.android.netdiag.NsLookup
import com.qiniu.android.netdiag.TraceRoute
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.UnknownHostException
import java.nio.ByteBuffer
import org.apache.commons.net.telnet.TelnetClient
import timber.log.Timber

object NetworkDiagnosisHelper {

    /**
     * Domains resolved by the DNS test. Each is paired with every DNS server, so two servers give
     * eight lookups.
     */
    private val p2pDomainsToBeTested = listOf(
        "intelbrasp2p.com.br",
        "mh.relay.intelbrasp2p.com.br",
        "hd.relay.intelbrasp2p.com.br",
        "iws.relay.intelbrasp2p.com.br")

    /**
     * These hold the batch subscriptions in this shared object, so a second start of the same
     * test, from any caller, disposes the first run's subscription.
     */
    private var nsLookupDisposable: Disposable? = null
    private var traceRouteDisposable: Disposable? = null

    /**
     * first, we get the DNS list from smartphone
     * then we try to ns lookup each p2p domain with each dns from this list
     * if any lookup doesn't return a servidor IP
     * we imagine that the dns configured in this device is wrong
     */
    fun startNsLookupTest(connectionMethod: ConnectionMethod): Single<DiagnosisTestModel> {

        // The result comes through the emitter from an inner subscription. Every path that emits
        // uses onSuccess, never onError, so a failure reaches the caller only as state FAIL.
        return Single.create { emitter ->

            val diagnosisTestResult = DiagnosisTestModel(connectionMethod, DiagnosisType.DNS_TEST)
            // Filled from onNext. flatMapSingle delivers its results one at a time, so the list is
            // appended serially even though the lookups run concurrently.
            val nsLookupResultList = arrayListOf<NsLookupResult>()

            try {
                val dnsFromSmartphoneList = getDnsFromSmartphone()
                // Cross product ordered by server, then domain: servers A and B give (A, d1)…(A,
                // d4), then (B, d1)…(B, d4).
                val flattentList = mutableListOf<Pair<String, String>>()

                dnsFromSmartphoneList.forEach { dnsFromSmartPhone ->
                    p2pDomainsToBeTested.forEach { domainTobeTest ->
                        flattentList.add(Pair(dnsFromSmartPhone, domainTobeTest))
                    }
                }

                // Cancels a still-running earlier batch before the field is overwritten and that
                // subscription would be lost.
                nsLookupDisposable?.dispose()
                // Every lookup is subscribed at once on the io scheduler, so results arrive in
                // completion order, not pair order.
                nsLookupDisposable = Observable
                    .fromIterable(flattentList)
                    .flatMapSingle { flattentItem ->
                        nsLookup(flattentItem.first, flattentItem.second)
                            .subscribeOn(Schedulers.io())
                    }
                    .subscribe(
                        { nsLookupResult ->
                            nsLookupResultList.add(nsLookupResult)
                        },
                        { throwable ->
                            Timber.e(throwable)
                            // A failed batch fails the test, as the catch below does.
                            if (!emitter.isDisposed) {
                                // A failed batch gives the same FAIL result as the catch below.
                                // The isDisposed check skips emitting to a consumer that has
                                // already gone.
                                diagnosisTestResult.state = DiagnosisState.FAIL
                                emitter.onSuccess(diagnosisTestResult)
                            }
                        },
                        {

                            // The batch has finished, so the stored subscription is released here.
                            nsLookupDisposable?.dispose()

                            if (!emitter.isDisposed) {
                                // With no DNS servers the pair list is empty, all() over an empty
                                // list is true, and the test reports SUCCESS with an empty address
                                // list.
                                val isNsLookupTestOk = isNsLookupTestOk(nsLookupResultList)
                                diagnosisTestResult.state = if (isNsLookupTestOk) DiagnosisState.SUCCESS else DiagnosisState.FAIL
                                val listOfIPsTested = nsLookupResultList.map(NsLookupResult::listOfIPsFromDomain).flatten().distinct()
                                diagnosisTestResult.infoAboutTest = if (isNsLookupTestOk) listOfIPsTested else null
                                emitter.onSuccess(diagnosisTestResult)
                            }
                        }
                    )
            }
            catch (e: Exception) {
                // Catches exceptions thrown while reading the DNS servers, building the pairs or
                // subscribing, and reports them as FAIL.
                if (!emitter.isDisposed) {
                    diagnosisTestResult.state = DiagnosisState.FAIL
                    emitter.onSuccess(diagnosisTestResult)
                }
            }
        }
    }

    /**
     * Runs one NsLookup for a single server and domain pair. The completion callback emits every
     * address collected, and an empty list stands for a failed resolution.
     */
    internal fun nsLookup(dnsIp: String, domainUnderTest: String): Single<NsLookupResult> {

        return Single.create { emitter: SingleEmitter<NsLookupResult> ->

            val listIfGatewayIPs: MutableList<String> = ArrayList()

            NsLookup.start(
                domainUnderTest,
                dnsIp,
                { item: String ->
                    if (item.contains("\t")) {
                        val ip = item.substringAfter("\t").substringBefore("\t")
                        listIfGatewayIPs.add(ip)
                    }
                },
                {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(NsLookupResult(dnsIp, domainUnderTest, listIfGatewayIPs))
                    }
                }
            )
        }
    }

    private fun isNsLookupTestOk(nsLookupResult: List<NsLookupResult>): Boolean {
        // One domain that resolved to nothing through any one server fails the whole test.
        return nsLookupResult.all { nsLookupResultItem -> nsLookupResultItem.listOfIPsFromDomain.isNotEmpty() }
    }

    /**
     * Reads DNS servers from every network ConnectivityManager lists, not only the active one.
     * Duplicates are kept, so a server shared by two networks is queried twice.
     */
    private fun getDnsFromSmartphone(): List<String> {
        val context = IsicApplication.applicationContext()
        val connectMgr = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        val ips: MutableList<InetAddress> = ArrayList()

        for (network in connectMgr.allNetworks) {

            val linkProperties = connectMgr.getLinkProperties(network)

            if (linkProperties != null) {
                val dnsServers: List<InetAddress> = linkProperties.dnsServers
                ips.addAll(dnsServers)
            }
        }

        val res = ArrayList<String>()
        for (elem in ips) {
            // Addresses whose hostAddress is null are dropped.
            elem.hostAddress?.let { res.add(it) }
        }

        return res
    }

    /**
     * we do trace route for P2P servidores IPs to see if the IP has changed
     * the normal behavior is to see the Ip obtained at the last hop
     * we can match if the servidor IP is in the last hop
     */
    fun startTraceRouteTest(connectionMethod: ConnectionMethod,
                            listOfIPs: List<String>): Single<DiagnosisTestModel> {

        // Follows the same emitter pattern as the DNS test: every outcome is delivered through
        // onSuccess with state SUCCESS or FAIL.
        return Single.create { emitter ->

            val diagnosisTestResult = DiagnosisTestModel(connectionMethod, DiagnosisType.ROUTE_TEST)

            /** each item in map is [IP, List<TraceResult>] */
            /** IP is the p2p server IP (ex: mh.relay.intelbrasp2phd.com.br => XX.XX.XX.XX */
            /** TraceResult content is from the TraceRoute output */
            val traceResultAllServers: MutableMap<String, List<TraceResult>> = mutableMapOf()

            try {
                traceRouteDisposable?.dispose()
                // Each trace runs on io and its result is observed on the main thread, so the
                // putAll in onNext runs on the main thread.
                traceRouteDisposable = Observable
                    .fromIterable(listOfIPs)
                    .flatMapSingle { listOfIP ->
                        traceRoute(listOfIP)
                            .map { listOfTraceResult ->
                                val map = mutableMapOf<String, MutableList<TraceResult>>()
                                // Groups the hops under the traced address. An empty trace leaves
                                // the map empty, so that address never reaches the final map and
                                // is not checked.
                                listOfTraceResult.forEach { unitTraceResult ->
                                    map
                                        .getOrPut(listOfIP) { mutableListOf() }
                                        .add(unitTraceResult)
                                }
                                // A one-entry map. Through putAll, an address listed twice keeps
                                // only its last finished trace.
                                map
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    }
                    .subscribe(
                        { traceResultItem ->
                            traceResultAllServers.putAll(traceResultItem)
                        },
                        { throwable ->
                            Timber.e(throwable)
                            // A failed batch fails the test, as the catch below does.
                            if (!emitter.isDisposed) {
                                diagnosisTestResult.state = DiagnosisState.FAIL
                                emitter.onSuccess(diagnosisTestResult)
                            }
                        },
                        {

                            traceRouteDisposable?.dispose()

                            if (!emitter.isDisposed) {
                                // An empty address list yields an empty map, which passes the
                                // check.
                                val isTraceRouteTestOk = isTraceRouteTestOk(traceResultAllServers)
                                diagnosisTestResult.state = if (isTraceRouteTestOk) DiagnosisState.SUCCESS else DiagnosisState.FAIL
                                emitter.onSuccess(diagnosisTestResult)
                            }
                        }
                    )
            }
            catch (e: Exception) {
                if (!emitter.isDisposed) {
                    diagnosisTestResult.state = DiagnosisState.FAIL
                    emitter.onSuccess(diagnosisTestResult)
                }
            }
        }
    }

    /**
     * Each call creates its own result list. Hops are appended as TraceRoute reports them, and the
     * list is emitted when the trace completes.
     */
    internal fun traceRoute(ipUnderTest: String): Single<List<TraceResult>> {

        val traceResultList = arrayListOf<TraceResult>()

        return Single.create { emitter: SingleEmitter<List<TraceResult>> ->

            TraceRoute.start(
                ipUnderTest,
                { item: String ->
                    val traceItemResult = item.replace("\t\t", "\t").split("\t")
                    traceResultList.add(
                        TraceResult(
                            traceItemResult[0].replace(".", "").toInt(),
                            traceItemResult[1],
                            if (traceItemResult[2].isEmpty()) -1.0 else traceItemResult[2].replace("ms", "").toDouble()
                        )
                    )
                },
                {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(traceResultList)
                    }
                }
            )
        }
    }

    /**
     * One parsed hop. The delay is in milliseconds, or -1.0 when the hop line had none.
     */
    data class TraceResult(val hop: Int, val ipAddress: String, val delayInMilis: Double)

    private fun isTraceRouteTestOk(traceResultAllServers: Map<String, List<TraceResult>>): Boolean {

        traceResultAllServers.forEach { traceResultItem ->

            val lastHop = traceResultItem.value.last()
            val p2pServidorIp = traceResultItem.key

            val isLastIpTheServidor = lastHop.ipAddress == p2pServidorIp
            if (!isLastIpTheServidor) {
                return false
            }
        }

        return true
    }

    data class NsLookupResult(val dnsIp: String, val domainUnderTest: String, val listOfIPsFromDomain: List<String>)

    /**
     *  connect using telnet to the p2p server port
     *  we test this port since the
     *  devices will be accessed from here
     */
    fun startTelnetTest(connectionMethod: ConnectionMethod): Single<DiagnosisTestModel> {

        return Single
            .fromCallable {

                // Connects to a fixed host on port 1250 with a 5000 ms connect timeout. SUCCESS
                // only means the connection opened, and any exception becomes FAIL.
                val diagnosisTestResult = DiagnosisTestModel(connectionMethod, DiagnosisType.TELNET_TEST)

                try {
                    val tc = TelnetClient()
                    tc.connectTimeout = 5000
                    tc.connect("intelbrasp2p.com.br", 1250)
                    diagnosisTestResult.state = if (tc.isConnected) DiagnosisState.SUCCESS else DiagnosisState.FAIL
                }
                catch (e: Exception) {
                    diagnosisTestResult.state = DiagnosisState.FAIL
                }

                return@fromCallable diagnosisTestResult
            }
            .subscribeOn(Schedulers.io())
    }

    fun getIpAddressFromDomain(domain: String): Single<DiagnosisTestModel> {

        return Single
            .fromCallable {

                // The result is always tagged DDNS and DDNS_REACHABLE, whatever domain is passed
                // in.
                val diagnosisTestResult = DiagnosisTestModel(ConnectionMethod.DDNS, DiagnosisType.DDNS_REACHABLE)

                try {
                    val p2phd  = InetAddress.getByName(domain)
                    // Holds the resolved address text when the host answers within 1000 ms, and
                    // null otherwise.
                    var isAddressReachable = if (p2phd.isReachable(1000)) p2phd.hostAddress else null
                    diagnosisTestResult.state = if (isAddressReachable == null) DiagnosisState.FAIL else DiagnosisState.SUCCESS
                    // infoAboutTest holds the address string on success and the boolean false on
                    // failure.
                    diagnosisTestResult.infoAboutTest = if (isAddressReachable == null) false else isAddressReachable
                }
                catch (e: UnknownHostException) {
                    diagnosisTestResult.state = DiagnosisState.FAIL
                    diagnosisTestResult.infoAboutTest = false
                }

                return@fromCallable diagnosisTestResult
            }
    }

    fun startTCPConnectionTest(connectionMethod: ConnectionMethod,
                               test: DiagnosisType,
                               ipOrDdns: String,
                               port: Int,
                               timeout: Int = 5000): Single<DiagnosisTestModel> {

        return Single
            .fromCallable {

                val diagnosisTestResult = DiagnosisTestModel(connectionMethod, test)

                try {
                    val socket = Socket()
                    // The timeout is in milliseconds, 5000 by default. A refused connection, a
                    // timeout or a bad host lands in the catch as FAIL.
                    socket.connect(InetSocketAddress(ipOrDdns, port), timeout)
                    diagnosisTestResult.state = if (socket.isConnected) DiagnosisState.SUCCESS else DiagnosisState.FAIL
                    socket.close()
                }
                catch (e: Exception) {
                    diagnosisTestResult.state = DiagnosisState.FAIL
                }

                return@fromCallable diagnosisTestResult
            }
    }

    fun startPingTo(connectionMethod: ConnectionMethod, ip: String): Single<DiagnosisTestModel> {

        return Single
            .fromCallable {

                // infoAboutTest carries the target so the result shows which host was pinged.
                val diagnosisTestResult = DiagnosisTestModel(connectionMethod, DiagnosisType.PING_TEST, infoAboutTest = ip)

                try {
                    val p2phd  = InetAddress.getByName(ip)
                    // Waits at most 1000 ms for the host to answer.
                    var isAddressReachable = p2phd.isReachable(1000)
                    diagnosisTestResult.state = if (isAddressReachable) DiagnosisState.SUCCESS else DiagnosisState.FAIL
                }
                catch (e: Exception) {
                    diagnosisTestResult.state = DiagnosisState.FAIL
                }

                return@fromCallable diagnosisTestResult
            }
    }

    fun isPublicIp(ip: String): Boolean {
        val ipBits = ip.split(".")
        return !(ipBits[0] == "10" || (ipBits[0] == "192" && ipBits[1] == "168") || (ipBits[0] == "172" && ipBits[1].toIntOrNull() in 16..31))
    }

    fun getNetworkType(): Int? {

        val connectivityManager = IsicApplication.applicationContext()
            .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?

        return connectivityManager?.let { connectivityManagerNN ->
            connectivityManagerNN.getNetworkCapabilities(connectivityManagerNN.activeNetwork)?.let { networkCapabilities ->
                when {
                    // Wi-Fi is checked first, so a network with both transports reports
                    // TRANSPORT_WIFI. Other transports, or no active network, give null.
                    networkCapabilities.hasTransport(TRANSPORT_WIFI) -> TRANSPORT_WIFI
                    networkCapabilities.hasTransport(TRANSPORT_CELLULAR) -> TRANSPORT_CELLULAR
                    else -> null
                }
            }
        }
    }

    /** subtype of the active network, see the TelephonyManager network types for their names */
    fun getMobileNetworkType(): Int? {

        val connectivityManager = IsicApplication.applicationContext()
            .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?

        return connectivityManager?.let { connectivityManagerNN ->
            connectivityManagerNN.activeNetworkInfo?.let { networkInfo ->
                networkInfo.subtype
            }
        }
    }

    fun getMobileOperatorName(): String {

        val manager = IsicApplication.applicationContext().getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        // Returns the operator name the telephony service reports.
        return manager.networkOperatorName
    }


    fun getSmartphoneWifiIp(): String {

        val app = IsicApplication.applicationContext()
        val wifiManager = app.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        // The address is packed into an int whose lowest byte is the first octet.
        val ip: Int = wifiManager.connectionInfo.ipAddress

        // putInt writes the most significant byte first, so reversing gives the octet order. For
        // 0x0101A8C0, putInt writes 01 01 A8 C0, which reverses to C0 A8 01 01, or 192.168.1.1.
        val bytes: ByteArray = ByteBuffer.allocate(4).putInt(ip).array()
        val addr: InetAddress = InetAddress.getByAddress(bytes.reversedArray())
        return addr.hostAddress
    }

    /**
     * Cancels both batched tests. The null-safe calls make this do nothing when neither test has
     * started.
     */
    fun disposeAllDisposables() {
        nsLookupDisposable?.dispose()
        traceRouteDisposable?.dispose()
    }
}
