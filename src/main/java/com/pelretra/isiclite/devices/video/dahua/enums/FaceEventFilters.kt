/*
 * Defines five face-attribute filters (gender, age, beard, glasses and mask) as enums that share
 * the FaceAttributes contract, each with an ALL entry meaning "no restriction". Each enum supplies
 * the title and drawable resources that a chip group and a bottom sheet need, a localized label
 * from toString, and getAllOptions to fill a picker with ALL first. Encoders turn a chosen entry
 * into the code sent to the face recognition or face detection SDK, returning null for ALL.
 * Companion decoders turn an SDK code back into an entry, returning null for codes they do not
 * map. Entries cross Parcel boundaries by constant name, so the writer and reader must agree on
 * the names.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

import android.os.Parcel
import android.os.Parcelable
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R

object FaceEventFilters {

    /**
     * value is the app-side index (ALL = 0), separate from the SDK codes below; fromValue maps it
     * back, and enumValue reads it at call time because it is a var.
     */
    enum class Gender(var value: Int) : FaceAttributes {
        ALL(0),
        MALE(1),
        FEMALE(2);

        override val bottomSheetTitle: Int get() = R.string.attributes_gender_filter

        override val chipGroupTitle: Int get() = R.string.attributes_gender

        /**
         * ALL has its own chip icon here, unlike getEventFoundIconFilter, which gives ALL no icon.
         */
        override val chipIconResource: Int get() = when (this) {
            ALL -> R.drawable.ic_fr_chip_gender_all
            MALE -> R.drawable.ic_fr_chip_gender_male
            FEMALE -> R.drawable.ic_fr_chip_gender_female
        }

        override val bottomSheetIconSelectedResource: Int get() = when (this) {
            ALL -> R.drawable.ic_fr_bottom_gender_all_selected
            MALE -> R.drawable.ic_fr_bottom_gender_male_selected
            FEMALE -> R.drawable.ic_fr_bottom_gender_female_selected
        }

        override val bottomSheetIconUnselectedResource: Int get() = when (this) {
            ALL -> R.drawable.ic_fr_bottom_gender_all_unselected
            MALE -> R.drawable.ic_fr_bottom_gender_male_unselected
            FEMALE -> R.drawable.ic_fr_bottom_gender_female_unselected
        }

        /**
         * Each branch reads the value of the entry it matches, so the result always equals
         * this.value.
         */
        override val enumValue: Int get() = when (this) {
            ALL -> ALL.value
            MALE -> MALE.value
            FEMALE -> FEMALE.value
        }

        /**
         * Resolved through the application context on every call, so the label follows the current
         * locale and is not a stable key; writeToParcel uses name for that reason.
         */
        override fun toString(): String = when (this) {
            ALL -> IsicApplication.applicationContext().getString(R.string.all)
            MALE -> IsicApplication.applicationContext().getString(R.string.attributes_gender_male)
            FEMALE -> IsicApplication.applicationContext().getString(R.string.attributes_gender_female)
        }

        /**
         * Null for ALL lets a caller leave gender out of the recognition query. The codes are MALE
         * 0x1 and FEMALE 0x2, boxed as Byte.
         */
        val toFaceRecognitionSdkEnum: Byte?
            get() = when (this) {
                ALL -> null
                MALE -> 0x1
                FEMALE -> 0x2
            }

        /**
         * Uses the same codes as the recognition encoder but typed Int, so fromSdkEnumToGender
         * inverts both.
         */
        val toFaceDetectionSdkEnum: Int?
            get() = when (this) {
                ALL -> null
                MALE -> 0x1
                FEMALE -> 0x2
            }

        /**
         * ALL yields null, so a found event shows no gender icon; other entries reuse their chip
         * drawable.
         */
        fun getEventFoundIconFilter(): Int? = when (this) {
            ALL -> null
            MALE -> R.drawable.ic_fr_chip_gender_male
            FEMALE -> R.drawable.ic_fr_chip_gender_female
        }

        /**
         * 0 means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int = 0
        /**
         * Only the constant name is written; createFromParcel rebuilds the entry with valueOf, so
         * the value field is not carried through the parcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Gender> = object : Parcelable.Creator<Gender> {
                // !! throws NullPointerException when the parcel holds no string. valueOf throws
                // IllegalArgumentException for a name that matches no constant.
                override fun createFromParcel(source: Parcel): Gender = valueOf(source.readString()!!)
                override fun newArray(size: Int): Array<Gender?> = arrayOfNulls(size)
            }

            // first throws NoSuchElementException when no entry has the value. For example,
            // fromValue(3) throws because Gender only defines 0 to 2.
            fun fromValue(value: Int): Gender = values().first { it.value == value }

            // Any code other than 0x1 or 0x2, including 0x0, gives null, never ALL.
            fun fromSdkEnumToGender(value: Int): Gender? = when (value) {
                0x1 -> MALE
                0x2 -> FEMALE
                else -> null
            }

            // Builds a new list on each call, in declaration order with ALL first. The
            // FaceAttributes element type lets the same UI code take options from any of these
            // enums.
            fun getAllOptions(): ArrayList<FaceAttributes> = arrayListOf(ALL, MALE, FEMALE)
        }
    }

    /**
     * Values 0 to 4 are indices, not ages; the age bounds each entry stands for are in toIntArray.
     */
    enum class Age(var value: Int) : FaceAttributes {
        ALL(0),
        CHILD(1),
        YOUNG(2),
        ADULT(3),
        ELDERLY(4);

        override val bottomSheetTitle: Int get() = R.string.attributes_age_filter

        override val chipGroupTitle: Int get() = R.string.attributes_age

        override val chipIconResource: Int get() = when (this) {
            ALL -> R.drawable.ic_fr_chip_age_all
            CHILD -> R.drawable.ic_fr_chip_age_child
            YOUNG -> R.drawable.ic_fr_chip_age_young
            ADULT -> R.drawable.ic_fr_chip_age_adult
            ELDERLY -> R.drawable.ic_fr_chip_age_elderly
        }

        override val bottomSheetIconSelectedResource: Int get() = when (this) {
            ALL -> R.drawable.ic_fr_bottom_age_all_selected
            CHILD -> R.drawable.ic_fr_bottom_age_child_selected
            YOUNG -> R.drawable.ic_fr_bottom_age_young_selected
            ADULT -> R.drawable.ic_fr_bottom_age_adult_selected
            ELDERLY -> R.drawable.ic_fr_bottom_age_elderly_selected
        }

        override val bottomSheetIconUnselectedResource: Int get() = when (this) {
            ALL -> R.drawable.ic_fr_bottom_age_all_unselected
            CHILD -> R.drawable.ic_fr_bottom_age_child_unselected
            YOUNG -> R.drawable.ic_fr_bottom_age_young_unselected
            ADULT -> R.drawable.ic_fr_bottom_age_adult_unselected
            ELDERLY -> R.drawable.ic_fr_bottom_age_elderly_unselected
        }


        override val enumValue: Int get() = when (this) {
            ALL -> ALL.value
            CHILD -> CHILD.value
            YOUNG -> YOUNG.value
            ADULT -> ADULT.value
            ELDERLY -> ELDERLY.value
        }

        override fun toString(): String = when (this) {
            ALL -> IsicApplication.applicationContext().getString(R.string.all)
            CHILD -> IsicApplication.applicationContext().getString(R.string.attributes_age_child)
            YOUNG -> IsicApplication.applicationContext().getString(R.string.attributes_age_young)
            ADULT -> IsicApplication.applicationContext().getString(R.string.attributes_age_adult)
            ELDERLY -> IsicApplication.applicationContext().getString(R.string.attributes_age_elderly)
        }

        /**
         * Each array is an inclusive [min, max] pair. The four buckets touch without gaps, and ALL
         * spans their union, 1 to 99. For example, ADULT gives [20, 64].
         */
        val toIntArray: IntArray
            get() = when (this) {
                ALL -> intArrayOf(1, 99)
                CHILD -> intArrayOf(1, 13)
                YOUNG -> intArrayOf(14, 19)
                ADULT -> intArrayOf(20, 64)
                ELDERLY -> intArrayOf(65, 99)
            }

        /**
         * ALL gives null so no age icon is shown; other entries reuse their chip drawable.
         */
        fun getEventFoundIconFilter(): Int? = when (this) {
            ALL -> null
            CHILD -> R.drawable.ic_fr_chip_age_child
            YOUNG -> R.drawable.ic_fr_chip_age_young
            ADULT -> R.drawable.ic_fr_chip_age_adult
            ELDERLY -> R.drawable.ic_fr_chip_age_elderly
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Age> = object : Parcelable.Creator<Age> {
                override fun createFromParcel(source: Parcel): Age = valueOf(source.readString()!!)
                override fun newArray(size: Int): Array<Age?> = arrayOfNulls(size)
            }

            // Throws NoSuchElementException for any value outside 0 to 4.
            fun fromValue(value: Int): Age = values().first { it.value == value }

            // Buckets an age with the same bounds as toIntArray, which must stay in step with it.
            // For example, 17 falls in 14..19 and gives YOUNG, while 0, negatives and anything
            // above 99 give null.
            fun fromSdkEnumToAge(value: Int): Age? = when (value) {
                in 1..13 -> CHILD
                in 14..19 -> YOUNG
                in 20..64 -> ADULT
                in 65..99 -> ELDERLY
                else -> null
            }

            // New list each call, ALL first, then the buckets from youngest to oldest.
            fun getAllOptions(): ArrayList<FaceAttributes> = arrayListOf(ALL, CHILD, YOUNG, ADULT, ELDERLY)
        }
    }

    /**
     * Beard, Glasses and Mask share one layout: WITH at 1 and WITHOUT at 2 as app values, and ALL
     * borrowing the WITH icons for chip and bottom sheet.
     */
    enum class Beard(var value: Int) : FaceAttributes {
        ALL(0),
        WITH_BEARD(1),
        WITHOUT_BEARD(2);

        override val bottomSheetTitle: Int get() = R.string.attributes_beard_filter

        override val chipGroupTitle: Int get() = R.string.attributes_beard

        /**
         * ALL falls in with WITH_BEARD, so the "no filter" chip shows the with-beard drawable.
         */
        override val chipIconResource: Int get() = when (this) {
            ALL, WITH_BEARD -> R.drawable.ic_fr_chip_beard_with
            WITHOUT_BEARD -> R.drawable.ic_fr_chip_beard_without
        }

        override val bottomSheetIconSelectedResource: Int get() = when (this) {
            ALL, WITH_BEARD -> R.drawable.ic_fr_bottom_beard_with_selected
            WITHOUT_BEARD -> R.drawable.ic_fr_bottom_beard_without_selected
        }

        override val bottomSheetIconUnselectedResource: Int get() = when (this) {
            ALL, WITH_BEARD -> R.drawable.ic_fr_bottom_beard_with_unselected
            WITHOUT_BEARD -> R.drawable.ic_fr_bottom_beard_without_unselected
        }

        override val enumValue: Int get() = when (this) {
            ALL -> ALL.value
            WITH_BEARD -> WITH_BEARD.value
            WITHOUT_BEARD -> WITHOUT_BEARD.value
        }

        override fun toString(): String = when (this) {
            ALL -> IsicApplication.applicationContext().getString(R.string.all)
            WITH_BEARD -> IsicApplication.applicationContext().getString(R.string.attributes_beard_with_beard)
            WITHOUT_BEARD -> IsicApplication.applicationContext().getString(R.string.attributes_beard_without_beard)
        }

        /**
         * WITH_BEARD sends 0x3 and WITHOUT_BEARD 0x2, the same codes as the detection encoder
         * below, so fromSdkEnumToBeard decodes codes from either SDK.
         */
        val toFaceRecognitionSdkEnum: Int?
            get() = when (this) {
                ALL -> null
                WITH_BEARD -> 0x3
                WITHOUT_BEARD -> 0x2
            }

        val toFaceDetectionSdkEnum: Int?
            get() = when (this) {
                ALL -> null
                WITH_BEARD -> 0x3
                WITHOUT_BEARD -> 0x2
            }

        /**
         * Only the filter states get an icon; ALL gives null even though its chip icon is the
         * with-beard drawable.
         */
        fun getEventFoundIconFilter(): Int? = when (this) {
            ALL -> null
            WITH_BEARD -> R.drawable.ic_fr_chip_beard_with
            WITHOUT_BEARD -> R.drawable.ic_fr_chip_beard_without
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Beard> = object : Parcelable.Creator<Beard> {
                override fun createFromParcel(source: Parcel): Beard = valueOf(source.readString()!!)
                override fun newArray(size: Int): Array<Beard?> = arrayOfNulls(size)
            }

            // Throws NoSuchElementException for any value outside 0 to 2.
            fun fromValue(value: Int): Beard = values().first { it.value == value }

            // Codes 0x0 and 0x1 are not mapped here and give null.
            fun fromSdkEnumToBeard(value: Int): Beard? = when (value) {
                0x2 -> WITHOUT_BEARD
                0x3 -> WITH_BEARD
                else -> null
            }

            // New list each call, ALL first.
            fun getAllOptions(): ArrayList<FaceAttributes> = arrayListOf(ALL, WITH_BEARD, WITHOUT_BEARD)
        }
    }

    enum class Glasses(var value: Int) : FaceAttributes {
        ALL(0),
        WITH_GLASSES(1),
        WITHOUT_GLASSES(2);

        override val bottomSheetTitle: Int get() = R.string.attributes_glasses_filter

        override val chipGroupTitle: Int get() = R.string.attributes_glasses

        /**
         * ALL shares the with-glasses drawables here and in both bottom-sheet icons.
         */
        override val chipIconResource: Int get() = when (this) {
            ALL, WITH_GLASSES -> R.drawable.ic_fr_chip_glasses_with
            WITHOUT_GLASSES -> R.drawable.ic_fr_chip_glasses_without
        }

        override val bottomSheetIconSelectedResource: Int get() = when (this) {
            ALL, WITH_GLASSES -> R.drawable.ic_fr_bottom_glasses_with_selected
            WITHOUT_GLASSES -> R.drawable.ic_fr_bottom_glasses_without_selected
        }

        override val bottomSheetIconUnselectedResource: Int get() = when (this) {
            ALL, WITH_GLASSES -> R.drawable.ic_fr_bottom_glasses_with_unselected
            WITHOUT_GLASSES -> R.drawable.ic_fr_bottom_glasses_without_unselected
        }

        override val enumValue: Int get() = when (this) {
            ALL -> ALL.value
            WITH_GLASSES -> WITH_GLASSES.value
            WITHOUT_GLASSES -> WITHOUT_GLASSES.value
        }

        override fun toString(): String = when (this) {
            ALL -> IsicApplication.applicationContext().getString(R.string.all)
            WITH_GLASSES -> IsicApplication.applicationContext().getString(R.string.attributes_glasses_with_glasses)
            WITHOUT_GLASSES -> IsicApplication.applicationContext().getString(R.string.attributes_glasses_without_glasses)
        }

        /**
         * Recognition codes are the reverse of detection codes: WITH_GLASSES is 0x2 here but 0x1
         * in toFaceDetectionSdkEnum. Sending one SDK's code to the other flips the filter.
         */
        val toFaceRecognitionSdkEnum: Byte?
            get() = when (this) {
                ALL -> null
                WITH_GLASSES -> 0x2
                WITHOUT_GLASSES -> 0x1
            }

        /**
         * WITH_GLASSES 0x1 and WITHOUT_GLASSES 0x2; only this encoder matches
         * fromSdkEnumToGlasses.
         */
        val toFaceDetectionSdkEnum: Int?
            get() = when (this) {
                ALL -> null
                WITH_GLASSES -> 0x1
                WITHOUT_GLASSES -> 0x2
            }

        /**
         * ALL gives null, so a found event shows no glasses icon.
         */
        fun getEventFoundIconFilter(): Int? = when (this) {
            ALL -> null
            WITH_GLASSES -> R.drawable.ic_fr_chip_glasses_with
            WITHOUT_GLASSES -> R.drawable.ic_fr_chip_glasses_without
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Glasses> = object : Parcelable.Creator<Glasses> {
                override fun createFromParcel(source: Parcel): Glasses = valueOf(source.readString()!!)
                override fun newArray(size: Int): Array<Glasses?> = arrayOfNulls(size)
            }

            // Throws NoSuchElementException for any value outside 0 to 2.
            fun fromValue(value: Int): Glasses = values().first { it.value == value }

            fun fromSdkEnumToGlasses(value: Int): Glasses? = when (value) {
                // This is the inverse of the detection encoder; recognition codes are read by
                // fromRecognitionSdkEnumToGlasses. Any other code, including 0x0, returns null.
                0x1 -> WITH_GLASSES
                0x2 -> WITHOUT_GLASSES
                else -> null
            }

            // Inverse of toFaceRecognitionSdkEnum; any other code, including 0x0, returns null.
            fun fromRecognitionSdkEnumToGlasses(value: Int): Glasses? = when (value) {
                // For example, code 0x1 gives WITHOUT_GLASSES here but WITH_GLASSES through
                // fromSdkEnumToGlasses, so the decoder must match the SDK the code came from.
                0x1 -> WITHOUT_GLASSES
                0x2 -> WITH_GLASSES
                else -> null
            }

            // New list each call, ALL first.
            fun getAllOptions(): ArrayList<FaceAttributes> = arrayListOf(ALL, WITH_GLASSES, WITHOUT_GLASSES)
        }
    }

    /**
     * Mask follows Beard's scheme: the SDK codes are 0x3 for with and 0x2 for without, and ALL
     * borrows the WITH icons.
     */
    enum class Mask(var value: Int) : FaceAttributes {
        ALL(0),
        WITH_MASK(1),
        WITHOUT_MASK(2);

        override val bottomSheetTitle: Int get() = R.string.attributes_mask_filter

        override val chipGroupTitle: Int get() = R.string.attributes_mask

        /**
         * ALL falls in with WITH_MASK, so the "no filter" chip shows the with-mask drawable.
         */
        override val chipIconResource: Int get() = when (this) {
            ALL, WITH_MASK -> R.drawable.ic_fr_chip_mask_with
            WITHOUT_MASK -> R.drawable.ic_fr_chip_mask_without
        }

        override val bottomSheetIconSelectedResource: Int get() = when (this) {
            ALL, WITH_MASK -> R.drawable.ic_fr_bottom_mask_with_selected
            WITHOUT_MASK -> R.drawable.ic_fr_bottom_mask_without_selected
        }

        override val bottomSheetIconUnselectedResource: Int get() = when (this) {
            ALL, WITH_MASK -> R.drawable.ic_fr_bottom_mask_with_unselected
            WITHOUT_MASK -> R.drawable.ic_fr_bottom_mask_without_unselected
        }

        override val enumValue: Int get() = when (this) {
            ALL -> ALL.value
            WITH_MASK -> WITH_MASK.value
            WITHOUT_MASK -> WITHOUT_MASK.value
        }

        override fun toString(): String = when (this) {
            ALL -> IsicApplication.applicationContext().getString(R.string.all)
            WITH_MASK -> IsicApplication.applicationContext().getString(R.string.attributes_mask_with_mask)
            WITHOUT_MASK -> IsicApplication.applicationContext().getString(R.string.attributes_mask_without_mask)
        }

        /**
         * WITH_MASK sends 0x3 and WITHOUT_MASK 0x2, the same codes as the detection encoder, so
         * fromSdkEnumToMask decodes codes from either SDK.
         */
        val toFaceRecognitionSdkEnum: Int?
            get() = when (this) {
                ALL -> null
                WITH_MASK -> 0x3
                WITHOUT_MASK -> 0x2
            }

        val toFaceDetectionSdkEnum: Int?
            get() = when (this) {
                ALL -> null
                WITH_MASK -> 0x3
                WITHOUT_MASK -> 0x2
            }

        /**
         * Only the filter states get an icon; ALL gives null.
         */
        fun getEventFoundIconFilter(): Int? = when (this) {
            ALL -> null
            WITH_MASK -> R.drawable.ic_fr_chip_mask_with
            WITHOUT_MASK -> R.drawable.ic_fr_chip_mask_without
        }

        /**
         * Mask is parceled by name, like the other enums in this object.
         */
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Mask> = object : Parcelable.Creator<Mask> {
                override fun createFromParcel(source: Parcel): Mask = valueOf(source.readString()!!)
                override fun newArray(size: Int): Array<Mask?> = arrayOfNulls(size)
            }

            // Throws NoSuchElementException for any value outside 0 to 2.
            fun fromValue(value: Int): Mask = values().first { it.value == value }

            // Codes 0x0 and 0x1 are not mapped here and give null.
            fun fromSdkEnumToMask(value: Int): Mask? = when (value) {
                0x2 -> WITHOUT_MASK
                0x3 -> WITH_MASK
                else -> null
            }

            // New list each call, ALL first.
            fun getAllOptions(): ArrayList<FaceAttributes> = arrayListOf(ALL, WITH_MASK, WITHOUT_MASK)
        }
    }
}
