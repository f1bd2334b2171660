/*
 * Maps numeric storage state codes to a fixed set of states, each with a fixed Portuguese label
 * from toString and a string resource id from getMessageResource. The companion's from looks codes
 * up in a prebuilt table and returns DEFAULT for any code it lacks. getSDCardStatus separately
 * remaps raw SD card codes to other integers.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.pelretra.isiclite.R

enum class StorageStatus(val code: Int) {
    HIBERNATION(0) {
        override fun toString(): String {
            return "Hibernação"
        }
    },
    ACTIVE(1) {
        override fun toString(): String {
            return "Ativo"
        }
    },
    MALFUNCTION(2) {
        override fun toString(): String {
            return "Defeito"
        }
    },
    INITIALIZING(3) {
        override fun toString(): String {
            return "Inicializando"
        }
    },
    DEFAULT(99) {
        override fun toString(): String {
            return "Desconhecido"
        }
    }
    ;

    /**
     * The when covers every constant, so adding a constant needs a new branch here or the
     * expression no longer compiles.
     */
    fun getMessageResource(): Int {
        return when (this) {
            HIBERNATION -> {
                R.string.storage_status_hibernation
            }

            ACTIVE -> {
                R.string.storage_status_active
            }

            MALFUNCTION -> {
                R.string.storage_status_malfunction
            }

            INITIALIZING -> {
                R.string.storage_status_initializing
            }

            DEFAULT -> {
                R.string.unknown
            }
        }
    }

    companion object {
        /**
         * Built once from every constant and keyed by code; if two constants shared a code,
         * associateBy would keep the later one.
         */
        private val map = StorageStatus.values().associateBy(StorageStatus::code)
        /**
         * For example, StorageStatus from 2 gives MALFUNCTION, and from 5 gives DEFAULT because 5
         * is not a key.
         */
        infix fun from(code: Int): StorageStatus = map[code] ?: DEFAULT

        fun getSDCardStatus(status: Int): Int {
            // Translates the device's SD card state code into the app's status code
            return when (status) {
                1 -> {
                    2
                }

                2 -> {
                    3
                }

                3 -> {
                    1
                }

                else -> {
                    // Any other input, including 0 or negatives, yields 4, which matches no
                    // StorageStatus code, so passing it to from would give DEFAULT.
                    4
                }
            }
        }
    }
}
