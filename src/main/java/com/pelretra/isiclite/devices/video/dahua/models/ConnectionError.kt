/*
 * Maps numeric login error codes from the device to enum constants. Each constant carries whether
 * the attempt may be retried, a Portuguese message through toString and an Android string resource
 * for display. Callers turn a raw code into a constant with from, then read retryable to decide on
 * another attempt and getMessageResource for the text shown.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import androidx.annotation.StringRes
import com.pelretra.isiclite.R

/**
 * value is the raw code that from matches against. retryable is true only for CONNECTION_OVERTIME,
 * FAILED_SUB_CONNECTION and CONNECTION_FAILURE. Codes 11, 12 and 14 to 17 have no constant.
 */
enum class ConnectionError(val value: Int, val retryable: Boolean) {
    // HIGH LEVEL SECURITY LOGIN NOT SUPPORTED
    HIGH_SECURITY_LOGIN_NOT_SUPPORTED(-1, false) { override fun toString() = "Device não suporta login high level security" },
    // NO ERROR
    NO_ERROR(0, false) { override fun toString() = "Erro desconhecido. Contate o suporte." },
    // WRONG PASSWORD
    WRONG_PASSWORD(1, false) { override fun toString() = "Usuário e/ou senha incorreto(s)." },
    // WRONG USER
    WRONG_USER(2, false) { override fun toString() = "Usuário e/ou senha incorreto(s)." },
    // CONNECTION OVERTIME
    CONNECTION_OVERTIME(3, true) { override fun toString() = "Excedido tempo máximo de conexão." },
    // ALREADY LOGGED
    ALREADY_LOGGED(4, false) { override fun toString() = "Usuário já conectado." },
    // ACCOUNT IS BLOCKED
    ACCOUNT_BLOCKED(5, false) { override fun toString() = "Conta bloqueada por excesso de tentativas." },
    // ACCOUNT IS IN BLACK LIST
    ACCOUNT_BLACK_LISTED(6, false) { override fun toString() = "Bloqueio de Filtro IP." },
    // SYSTEM BUSY
    SYSTEM_BUSY(7, false) { override fun toString() = "Limite de conexões excedido." },
    // SUB CONNECTION FAILURE
    FAILED_SUB_CONNECTION(8, true) { override fun toString() = "Falha de sub conexão." },
    // CONNECTION FAILED
    CONNECTION_FAILURE(9, true) { override fun toString() = "Falha de conexão." },
    // EXCEEDED MAX USERS
    EXCEED_MAX_USERS(10, false) { override fun toString() = "Limite máximo de usuário conectados." },
    // CLIENT IP WITHOUT LOGIN PERMISSION
    CLIENT_IP_WITHOUT_LOGIN_PERMISSION(13, false) { override fun toString() = "O endereço de IP do cliente não tem permissão de login." },
    // DEVICE ACCOUNT NOT INITIALIZED
    DEVICE_ACCOUNT_NOT_INITIALIZED(18, false) { override fun toString() = "Usuário do dispositivo não inicializado." },
    // LOGIN RESTRICTED
    LOGIN_RESTRICTED(19, false) { override fun toString() =  "Login restrito."},
    // INVALID SOFTWARE VERSION
    INVALID_SOFTWARE_VERSION(20, false) { override fun toString() = "Dispositivo não suportado." },
    // PASSWORD EXPIRED
    PASSWORD_EXPIRED(21, false) { override fun toString() = "A senha do dispositivo expirou." };

    @StringRes
    fun getMessageResource() = when (this) {
        HIGH_SECURITY_LOGIN_NOT_SUPPORTED -> R.string.connection_failure
        NO_ERROR -> R.string.no_mapped_error
        WRONG_PASSWORD -> R.string.wrong_password_or_user
        WRONG_USER -> R.string.wrong_password_or_user
        CONNECTION_OVERTIME -> R.string.connection_timeout
        ALREADY_LOGGED -> R.string.already_logged
        ACCOUNT_BLOCKED -> R.string.account_blocked
        ACCOUNT_BLACK_LISTED -> R.string.account_blacklisted
        SYSTEM_BUSY -> R.string.system_busy
        FAILED_SUB_CONNECTION -> R.string.sub_connection_failure
        CONNECTION_FAILURE -> R.string.connection_failure
        EXCEED_MAX_USERS -> R.string.max_users_connected
        CLIENT_IP_WITHOUT_LOGIN_PERMISSION -> R.string.client_ip_without_login_permnission
        DEVICE_ACCOUNT_NOT_INITIALIZED -> R.string.device_account_not_initialized
        LOGIN_RESTRICTED -> R.string.login_restricted
        INVALID_SOFTWARE_VERSION -> R.string.device_not_supported
        PASSWORD_EXPIRED -> R.string.password_expired
    }

    companion object {
        /**
         * Built once from values(). Every code is distinct, so associateBy keeps exactly one
         * constant per key.
         */
        private val map = values().associateBy(ConnectionError::value)
        /**
         * Unknown codes fall back to NO_ERROR, which is not retryable. For example, from(3) gives
         * CONNECTION_OVERTIME, while from(11) or from(99) gives NO_ERROR.
         */
        fun from(index: Int) = map[index] ?: NO_ERROR
    }
}
