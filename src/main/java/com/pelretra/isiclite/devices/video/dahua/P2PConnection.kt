package com.pelretra.isiclite.devices.video.dahua

import android.util.Log
import com.google.gson.Gson
import com.pelretra.isiclite.devices.video.dahua.models.P2PError
import com.pelretra.isiclite.devices.video.dahua.models.P2PException
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.vveye.T2u
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

object P2PConnection {
    val SDK_OK = 1

    val ITB_P2P_SERVER = "p2p-server.example"
    val ITB_P2P_KEY = "YOUR_P2P_KEY"
    val ITB_P2P_PORT = 1250
    val ITB_P2P_PASSWORD = "YOUR_P2P_PASSWORD"

    val LOCAL_HOST = "127.0.0.1"

    val P2P_TRIES = 650

    /**
     * Runs once, on first use of the object; a start-up failure is only printed, so later calls
     * still proceed and status() is the way to check the SDK.
     */
    init {
        try {
            initSDK()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initSDK() {
        T2u.Init(ITB_P2P_SERVER, ITB_P2P_PORT.toChar(), ITB_P2P_KEY)
    }

    fun restartSDK() {
        T2u.Restart()
    }

    fun status(): Boolean {
        return T2u.Status() == SDK_OK
    }

    /**
     * Returns the mapped local port or throws P2PException, carrying AddPortV3's code when no port
     * is given, or the last port status once polling ends.
     */
    fun connect(uuid: String, dstPort: Int): Int {
        var retries = P2P_TRIES

        System.currentTimeMillis()

        val localPort = T2u.AddPortV3(uuid, ITB_P2P_PASSWORD, LOCAL_HOST, dstPort.toChar(), 0.toChar())
        if (localPort <= 0) {
            Log.e("P2P", "Error: [$uuid] Port less/equal than zero ($localPort)")
            System.currentTimeMillis()

            throw P2PException(localPort)
        }

        // localPort > 0 :: It's OK
        var ret: Int
        // Polls every 20 ms: a positive status means the tunnel is up, a negative one ends the
        // loop, and zero keeps waiting; 650 tries give up after about 13 seconds, with retries
        // left at -1.
        while ((T2u.PortStatus(localPort.toChar()).also { ret = it }) >= 0 && retries-- > 0) {
            Thread.sleep(20)
            if (ret > 0) return localPort
        }
        // The mapping is removed before throwing, so a failed attempt does not keep its local
        // port.
        delPort(localPort)

        Log.d("P2P", "Error: [$uuid] Ret didn't change (ret: $ret and retries: $retries)")
        System.currentTimeMillis()

        throw P2PException(P2PError.from(ret))
    }

    fun disconnect(localPort: Int): Boolean {
        delPort(localPort)
        return true
    }

    private fun delPort(port: Int) {
        T2u.DelPort(port.toChar())
    }

    fun isRelay(port: Int): Boolean {
        val outBuff = ByteArray(128)
        T2u.PortStatusEx(port.toChar(), outBuff, 128)

        val model = P2pBufferModel.getP2pBufferModel(outBuff)

        return if (model != null) model.proxy > 0 else false
    }

    private data class P2pBufferModel(
        val ip: String,
        val port: Int,
        val proxy: Int,
        val remote_nattype: Int,
        val local_nattype: Int
    ) {
        companion object {
            /**
             * Reads the text up to the first zero byte and lets Gson fill the fields from its
             * JSON; proxy above zero means the tunnel is relayed, and a null result counts as not
             * relayed.
             */
            fun getP2pBufferModel(byteArray: ByteArray): P2pBufferModel? {
                val andIndex = byteArray.indexOfFirst { it == 0.toByte() }
                val stringJson = byteArray.decodeToString(0, andIndex)
                return Gson().fromJson(stringJson, P2pBufferModel::class.java)
            }
        }
    }

    fun lanSearch(): ArrayList<VideoDeviceModel> {
        val buff = ByteArray(1500)
        val qtd = T2u.Search(buff)
        val strBuff = try {
            // Only the bytes before the first zero are decoded; the device count qtd is only
            // logged, and the list comes from the parsed text.
            String(buff, 0, buff.indexOf(0), Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }
        Log.d("P2P", "Found $qtd devices")
        return createDeviceList(strBuff)
    }

    // Each line of the search result is expected as "uuid=<id>,ip=<address>"
    private fun createDeviceList(decodedData: String): ArrayList<VideoDeviceModel> {
        val deviceModels = ArrayList<VideoDeviceModel>()
        val separatedDevices = listOf(*decodedData.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())

        var descriptions = ArrayList<String>()
        for (separatedDevice in separatedDevices) {
            if (separatedDevice == "") {
                continue
            }
            val details = separatedDevice.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            if (details.size >= 2) {
                descriptions = arrayListOf(details[0].split("uuid=")[1], details[1].split("ip=")[1])
            }

            if (descriptions.size >= 2) {
                // Every device gets the fixed service port 37777; the line "uuid=A,ip=B" yields
                // serial A and mainIp B. Clearing descriptions afterwards makes a later line with
                // fewer than two fields add nothing.
                val deviceModel = VideoDeviceModel(serial = descriptions[0], servicePort = 37777, mainIp = descriptions[1])
                Log.d("P2P", "${descriptions[0]} ${descriptions[1]}")
                deviceModels.add(deviceModel)
                descriptions = ArrayList()
            }
        }
        return deviceModels
    }
}
