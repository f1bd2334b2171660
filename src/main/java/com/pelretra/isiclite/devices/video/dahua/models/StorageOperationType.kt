/*
 * Maps storage operation type codes to enum constants. Each constant has a Portuguese toString
 * label and a string resource. from returns DEFAULT for any unlisted code.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.pelretra.isiclite.R

enum class StorageOperationType(val code: Int){
    READ_WRITE(0){
        override fun toString(): String {
            return "Leitura/Escrita"
        }
    },

    READ_ONLY(1){
        override fun toString(): String {
            return "Somente Leitura"
        }
    },
    BACKUP(2){
        override fun toString(): String {
            return "Backup"
        }
    },
    REDUNDANT(3){
        override fun toString(): String {
            return "Redundante"
        }
    },
    SNAPSHOT(4){
        override fun toString(): String {
            return "Snapshot"
        }
    },
    /**
     * from(99) also returns DEFAULT, just like an unlisted code.
     */
    DEFAULT(99){
        override fun toString(): String {
            return "Desconhecido"
        }
    };

    companion object {
        fun from(code: Int) = map[code] ?: DEFAULT

        private val map = values().associateBy(StorageOperationType::code)

        // Maps an operation type code to the SD card operation code; anything else maps to 5
        fun getSDCardOperationType(operationType: Int): Int {
            // Example: READ_ONLY's code 1 becomes 0, BACKUP's 2 becomes 1, and READ_WRITE's 0
            // becomes 5.
            var type = 5
            when (operationType) {
                1 -> type = 0
                2 -> type = 1
            }
            return type
        }
    }

    /**
     * The when has no else branch, so a new constant needs a branch here; DEFAULT shows the
     * generic unknown text.
     */
    val messageResource: Int
        get() = when (this) {
            READ_WRITE -> R.string.storage_operation_read_write
            READ_ONLY -> R.string.storage_operation_read_only
            BACKUP -> R.string.storage_operation_backup
            REDUNDANT -> R.string.storage_operation_redundant
            SNAPSHOT -> R.string.storage_operation_snapshot
            DEFAULT -> R.string.unknown
        }

}
