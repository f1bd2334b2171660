/*
 * Copies one SDK discovery record (DEVICE_NET_INFO_EX) into plain Kotlin properties, turning its
 * text fields into strings with parseString and its channel counts into Int. Identity rests only
 * on serialNum: equals and hashCode both use it, so two records with the same serial but different
 * IP or name count as one in a set or map.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.company.NetSDK.DEVICE_NET_INFO_EX
import com.pelretra.isiclite.utils.parseString
import java.io.UnsupportedEncodingException

/**
 * The constructor declares UnsupportedEncodingException, which can surface from the text
 * conversions in init. All properties stay var, so changing serialNum after an instance is put in
 * a hashed collection changes its hash and the collection can no longer find it.
 */
class DeviceInfo @Throws(UnsupportedEncodingException::class) constructor(devData: DEVICE_NET_INFO_EX) {
    var ipVersion = 0
    var ip = ""
    var port = 0
    var submask = ""
    var gateway = ""
    var mac = ""
    var deviceType = ""
    var manuFactory = 0.toByte()
    var definition = 0.toByte()
    var dhcp = false
    var verifyData = ""
    var serialNum = ""
    var softwareVesion = ""
    var detailType = ""
    var vendor = ""
    var deviceName = ""
    var userName = ""
    var password = ""
    var httpPort = 0
    var videoInputChannel = 0
    var videoOutputChannel = 0
    var remoteVideoInputChannel = 0
    var alarmInputChannel = 0
    var alarmOutputChannel = 0

    /**
     * Overwrites every default above, in the order the SDK fields are read.
     */
    init {
        ipVersion = devData.iIPVersion
        ip = devData.szIP.parseString()
        port = devData.nPort
        submask = devData.szSubmask.parseString()
        gateway = devData.szGateway.parseString()
        mac = devData.szMac.parseString()
        deviceType = devData.szDeviceType.parseString()
        manuFactory = devData.byManuFactory
        definition = devData.byDefinition
        dhcp = devData.bDhcpEn
        verifyData = devData.verifyData.parseString()
        serialNum = devData.szSerialNo.parseString()
        softwareVesion = devData.szDevSoftVersion.parseString()
        detailType = devData.szDetailType.parseString()
        vendor = devData.szVendor.parseString()
        deviceName = devData.szDevName.parseString()
        userName = devData.szUserName.parseString()
        password = devData.szPassWord.parseString()
        httpPort = devData.nHttpPort
        // The SDK channel counts are converted with toInt so callers work with plain Int values.
        videoInputChannel = devData.wVideoInputCh.toInt()
        videoOutputChannel = devData.wVideoOutputCh.toInt()
        remoteVideoInputChannel = devData.wRemoteVideoInputCh.toInt()
        alarmInputChannel = devData.wAlarmInputCh.toInt()
        alarmOutputChannel = devData.wAlarmOutputCh.toInt()
    }

    /**
     * Uses the same single field as equals, which keeps equal objects with equal hashes.
     */
    override fun hashCode(): Int {
        return serialNum.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        // Requires the exact same runtime class before comparing serials.
        if (javaClass != other.javaClass) return false
        val that = other as DeviceInfo
        return this.serialNum == that.serialNum
    }

    override fun toString(): String {
        // Shows only the serial number, so records with equal serials print the same.
        return "Alpha : $serialNum"
    }
}
