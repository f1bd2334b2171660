/*
 * Enumerates video codecs by integer code, gives each a display label, and lets constants cross
 * Android Parcels by name; fromValue returns null rather than a default when no code matches.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

import android.os.Parcel
import android.os.Parcelable

/**
 * Descreve os tipos de compressores de vídeos suportados
 */
enum class VideoCompression constructor(val value: Int) : Parcelable {
    MPEG4(0),
    MS_MPEG4(1),
    MPEG2(2),
    MPEG1(3),
    H263(4),
    MJPEG(5),
    FCC_MPEG4(6),
    H264(7),
    /**
     * The H.264 profiles use codes 17, 27, 37 and 47, apart from the base H264 code 7.
     */
    H264_BASELINE(17),
    H264_MAIN(27),
    H264_EXTENDED(37),
    H264_HIGH(47),
    H265(8),
    SVAC(9);

    override fun toString(): String {
        return when (this) {
            MPEG4 -> "MPEG4"
            MS_MPEG4 -> "MS MPEG4"
            MPEG2 -> "MPEG2"
            MPEG1 -> "MPEG1"
            H263 -> "H.263"
            MJPEG -> "MJPEG"
            FCC_MPEG4 -> "FCC MPEG4"
            H264_BASELINE -> "H.264B"
            // H264_MAIN and H264 both print "H.264", so the label alone cannot tell them apart.
            H264_MAIN -> "H.264"
            H264 -> "H.264"
            H264_EXTENDED -> "H.264E"
            H264_HIGH -> "H.264H"
            H265 -> "H.265"
            SVAC -> "SVAC"
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<VideoCompression> {
        override fun createFromParcel(parcel: Parcel): VideoCompression {
            // The name written by writeToParcel is read back through valueOf, which throws if it
            // matches no constant.
            return VideoCompression.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VideoCompression?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field so the Android Parcelable machinery can find CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCompression> = Creator()

        fun fromValue(value: Int): VideoCompression? {
            return values().firstOrNull { it.value == value }
        }
    }
}
