/*
 * Maps peer-to-peer connection result codes to enum constants: zero while connecting, and negative
 * codes for failures. Each constant has a fixed Portuguese toString text and a string resource for
 * the message shown to the user. from turns any unlisted code into UNKNOWN_ERROR.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.pelretra.isiclite.R

enum class P2PError(val value: Int) {
    TRYING_TO_CONNECT(0) {
        override fun toString(): String {
            return "Tentando conectar com o dispositivo"
        }
    },

    TUNNEL_PORT_NOT_FOUND(-1){
        override fun toString(): String {
            return "Rota de conexão não encontrada"
        }
    },

    CONNECTION_FAILED(-2){
        override fun toString(): String {
            return "Conexão falhou"
        }
    },

    CONNECTION_INTERRUPTED(-3){
        override fun toString(): String {
            return "Conexão interrompida"
        }
    },
    DEVICE_NOT_ONLINE(-4){
        override fun toString(): String {
            return "Dispositivo não está online"
        }
    },

    /**
     * Its toString says connection failure, but messageResource gives the unknown-error string.
     */
    WRONG_PASSWORD(-5){
        override fun toString(): String {
            return "Falha de conexão"
        }
    },

    UNKNOWN_ERROR(-6){
        override fun toString(): String {
            return "Erro desconhecido"
        }
    };

    companion object {
        private val map = values().associateBy(P2PError::value)

        /**
         * Example: from(-5) gives WRONG_PASSWORD, and from(3) gives UNKNOWN_ERROR.
         */
        fun from(code: Int) = map[code] ?: UNKNOWN_ERROR
    }

    /**
     * The when has no else branch, so every new constant must get its own branch here.
     */
    val messageResource: Int
        get() = when (this) {
            TUNNEL_PORT_NOT_FOUND -> R.string.peer_connection_route_not_found
            CONNECTION_FAILED -> R.string.peer_connection_failed
            CONNECTION_INTERRUPTED -> R.string.peer_connection_interrupted
            DEVICE_NOT_ONLINE -> R.string.peer_connection_not_online
            TRYING_TO_CONNECT -> R.string.peer_connection_trying
            WRONG_PASSWORD, UNKNOWN_ERROR -> R.string.unknown_error
        }

}
