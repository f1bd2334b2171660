/*
 * Catalogs known video resolutions by width and height, gives each a label, and passes constants
 * through Android Parcels by name. fromResolution matches an exact width and height pair; anything
 * else returns the single UNKNOWN constant after storing the requested size in its two mutable
 * fields, which toString then prints. Since UNKNOWN is one shared instance, those fields hold the
 * size from the latest unmatched lookup.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

import android.os.Parcel
import android.os.Parcelable

/**
 * Descreve as resoluções de vídeos suportadas
 */
enum class VideoResolution constructor(val width: Int, val height: Int) : Parcelable {
    _4K(3840, 2160),
    _6M_IP(3072, 2048),
    _6M_HDCVI(2880, 1920),
    _5M(3072, 1728),
    _5M_16_9(2880, 1620),
    _5M_LITE(1536, 1728),
    _5M_16_9_LITE(1440, 1620),
    _5M_4_3(2592, 1944),
    _5M_4_3_LITE(1296, 1944),
    _4M(2560, 1440),
    _4M_LITE(1280, 1440),
    _3M_16_9(2304, 1296),
    _3M(2048, 1536),
    FULLHD(1920, 1080),
    UXGA(1600, 1200),
    FULLHD_LITE(960, 1080),
    SXGA(1280, 1024),
    _1_3M(1280, 960),
    HD(1280, 720),
    _960H(960, 480),
    D1_IP(704, 576),
    D1(704, 480),
    VGA(640, 480),
    HD1(352, 480),
    _2CIF(704, 288),
    BCIF(704, 240),
    CIF(352, 240),
    CIF_NTSC(352, 288),
    QVGA(320, 240),
    QCIF(176, 120),
    UNKNOWN(-1, -1);

    /**
     * Within this enum, fromResolution sets these and UNKNOWN's toString reads them; every other
     * constant keeps 0.
     */
    var unknownWidth = 0
    var unknownHeight = 0

    override fun toString(): String {
        return when (this) {
            _4K -> "3840 x 2160 - 4K"
            _6M_IP -> "3072 x 2048 - 6M (IP)"
            _6M_HDCVI -> "2880 x 1920 - 6M (HDCVI)"
            _5M -> "3072 x 1728 - 5M"
            _5M_LITE -> "1536 x 1728 - 5M Lite"
            _5M_16_9 -> "2880 x 1620 - 5M 16:9"
            _5M_16_9_LITE -> "1440 x 1620 - 5M 16:9 Lite"
            _5M_4_3 -> "2592 x 1944 - 5M 4:3"
            _5M_4_3_LITE -> "1296 x 1944 - 5M 4:3 Lite"
            _4M -> "2560 x 1440 - 4M"
            _4M_LITE -> "1280 x 1440 - 4M Lite"
            _3M_16_9 -> "2304 x 1296 - 3M 16:9"
            _3M -> " 2048 x 1536 - 3M"
            FULLHD -> "1920 x 1080 - 1080p"
            UXGA -> "1600 x 1200 - UXGA"
            FULLHD_LITE -> "960 x 1080 - 1080p Lite"
            SXGA -> "1280 x 1024 - SXGA"
            _1_3M -> "1280 x 960 - 1.3M"
            HD -> "1280 x 720 - 720p"
            _960H -> "960 x 480 - 960H"
            D1_IP -> "704 x 576 - D1 (IP)"
            D1 -> "704 x 480 - D1"
            VGA -> "640 x 480 - VGA"
            HD1 -> "352 x 480 - HD1"
            _2CIF -> "704 x 288 - 2CIF"
            BCIF -> "704 x 240 - BCIF"
            CIF -> "352 x 240 - CIF"
            CIF_NTSC -> "352 x 288 - CIF"
            QVGA -> "320 x 240 - QVGA"
            QCIF -> "176 x 120 - QCIF"
            // For an unmatched 1000 x 500 lookup this prints "1000 x 500 - 1000 x 500".
            UNKNOWN -> "${unknownWidth} x ${unknownHeight} - ${unknownWidth} x ${unknownHeight}"
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the constant name is written, so unknownWidth and unknownHeight are not carried in
        // the Parcel.
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<VideoResolution> {
        override fun createFromParcel(parcel: Parcel): VideoResolution {
            return VideoResolution.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VideoResolution?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoResolution> = Creator()

        fun fromResolution(width: Int, height: Int): VideoResolution {
            // Exact match on both dimensions, first in declaration order: (1920, 1080) gives
            // FULLHD, while (1080, 1920) matches nothing.
            var result = VideoResolution.values().firstOrNull {
                it.width == width && it.height == height
            }

            if (result == null) {
                // UNKNOWN is a singleton, so these writes replace the size stored by any earlier
                // unmatched call, and a caller still holding that earlier result sees the new
                // values.
                result = UNKNOWN
                result.unknownWidth = width
                result.unknownHeight = height
            }

            return result
        }
    }
}
