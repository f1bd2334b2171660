/*
 * A single app-wide helper that sends analytics events and non-fatal crash reports through
 * Firebase. init must run before any event is sent: until then the analytics reference is null,
 * and sendEvent and sendEventForFirebaseInAppMessage drop their events without error. sendError
 * does not depend on init, because it asks Crashlytics for its own instance on each call. The
 * nested Action and Parameter objects only hold string constants; nothing else in this file uses
 * them.
 */
package com.pelretra.isiclite.utils.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

object FirebaseHelper {

    /**
     * Set only by init; both event methods read it with a safe call, so it stays the only gate on
     * whether events go out.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Calling init again just replaces the reference with whatever getInstance returns for the new
     * context.
     */
    fun init(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * With the default null params the event is logged with no parameters; a null analytics
     * reference turns the call into a no-op.
     */
    fun sendEvent(action: String, params: Bundle? = null) {
        firebaseAnalytics?.logEvent(action, params)
    }

    /**
     * Reports the throwable as a non-fatal exception and works even if init has not been called.
     */
    fun sendError(error: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    /**
     * Does the same as sendEvent with params left null; the event name is passed through
     * unchanged.
     */
    fun sendEventForFirebaseInAppMessage(event: String) {
        firebaseAnalytics?.logEvent(event, null)
    }

    /**
     * String constants that callers can pass as the action of sendEvent; most settings come as
     * ENABLE and DISABLE pairs, each with its own name, so a toggle is logged as one of two
     * distinct events.
     */
    object Action {
        const val DASHBOARD_OPEN = "dashboard_open"
        const val APP_LOGIN_FIREBASE_NULL = "firebase_id_is_null"
        const val ENABLE_SORT_AUTOMATICALLY = "habilitar_ordenacao_automatica"
        const val DISABLE_SORT_AUTOMATICALLY = "desabilitar_ordenacao_automatica"
        const val ENABLE_LAST_VISUALIZATION_AUTOMATICALLY = "habilitar_ultima_visualizacao_automatica"
        const val DISABLE_LAST_VISUALIZATION_AUTOMATICALLY = "desabilitar_ultima_visualizacao_automatica"
        const val ENABLE_DRAW_IVS = "habilitar_ivs"
        const val DISABLE_DRAW_IVS = "desabilitar_ivs"
        const val ENABLE_BIOMETRICS = "habilitar_biometria"
        const val DISABLE_BIOMETRICS = "desabilitar_biometria"
        const val RELAY_STOP_WATCH = "relay_stop_watch"
        const val RELAY_MORE_INFO = "relay_more_info"
        const val RELAY_RELOAD_CHANNELS = "relay_reload_channels"
        const val ADVANCED_SEARCH_PLAYBACK = "busca_avançada_playback"
        const val ADVANCED_SEARCH_SIDE_MENU = "busca_avançada_menu_lateral"
        const val SIMILARITY_BEFORE_SEARCH_ENABLED = "similaridade_pre_busca_habilitado"
        const val SIMILARITY_AFTER_SEARCH_ENABLED = "similaridade_pos_busca_habilitado"
        const val SIMILARITY_BEFORE_SEARCH_DISABLED = "similaridade_pre_busca_desabilitado"
        const val FILTER_BEFORE_SEARCH_ENABLED = "filtro_pre_busca_habilitado"
        const val FILTER_AFTER_SEARCH_ENABLED = "filtro_pos_busca_habilitado"
        const val FILTER_BEFORE_SEARCH_DISABLED = "filtro_pre_busca_desabilitado"
        const val DASHBOARD_VISUALIZATION = "visualizacao_dashboard"
        const val LAST_VISUALIZATION = "ultima_visualizacao"
        const val UNWANTED_LAST_VISUALIZATION = "ultima_visualizacao_indesejado"
        const val EVENTS_FILTERED_BY_NAME = "eventos_filtrados_por_nome"
        const val TOTAL_IVS_EVENTS_FOUND = "total_eventos_ivs_encontrados"
        const val TOTAL_FR_EVENTS_FOUND = "total_eventos_fr_encontrados"
        const val TOTAL_FD_EVENTS_FOUND = "total_eventos_fd_encontrados"
        const val SHARE_EVENT_BUTTON_CLICKED = "click_compartilhar_event"
        const val DOWNLOAD_EVENT_BUTTON_CLICKED = "click_donwload_evento"
        const val PLAY_EVENT_BUTTON_CLICKED = "click_play_evento"
        const val CHANGE_DEVICE_PASSWORD = "alteracao_da_senha_do_dispositivo"
        const val ENCODER_CHANNEL_NAME_CONFIG = "alteracao_do_nome_do_canal_do_dispositivo"
        const val ENCODER_VIDEO_STATE_CONFIG = "habilitar_ou_desabilitar_stream_extra"
        const val ENCODER_AUDIO_STATE_CONFIG = "habilitar_ou_desabilitar_audio_do_canal"
        const val ENCODER_RESOLUTION_CONFIG = "configuracoes_de_resolucao_do_dispositivo"
        const val ENCODER_FRAME_RATE_CONFIG = "configuracoes_de_frame_rate_do_dispositivo"
        const val ENCODER_BITRATE_CONFIG = "configuracoes_de_bitrate_do_dispositivo"
        const val ENCODER_BITRATE_QUALITY_CONFIG = "configuracoes_de_qualidade_do_bitrate_do_dispositivo"
        const val ENCODER_COMPRESSION_CONFIG = "configuracoes_de_compressao_do_dispositivo"
        const val FIRMWARE_UPDATE = "atualizacao_firmware"
        const val DATE_AND_TIME_NTP_CONFIG = "configuracoes_de_data_e_hora_automatica"
        const val DATE_AND_TIME_MANUAL_CONFIG = "configuracoes_de_data_e_hora_manual"
        const val ENABLE_AUDIO_AND_VIDEO_ENCRYPTION = "habilitar_criptografia_audio_e_video"
        const val DISABLE_AUDIO_AND_VIDEO_ENCRYPTION = "desabilitar_criptografia_audio_e_video"
        const val IVS_EVENT_TYPE_SELECTED_SMD = "ivs_tipo_evento_smd"
        const val IVS_EVENT_TYPE_SELECTED_CROSS_LINE = "ivs_tipo_evento_linha_virtual"
        const val IVS_EVENT_TYPE_SELECTED_CROSS_REGION = "ivs_tipo_evento_cerca_virtual"
        const val IVS_EVENT_TYPE_SELECTED_OBJECT_TAKEN = "ivs_tipo_evento_objeto_retirado"
        const val IVS_EVENT_TYPE_SELECTED_OBJECT_LEFT = "ivs_tipo_evento_objeto_abandonado"
        const val IVS_EVENT_TYPE_SELECTED_ALL_EVENTS = "ivs_tipo_evento_todos"
        const val IVS_EVENT_FILTER_SELECTED_PERSON = "ivs_tipo_filtro_pessoa"
        const val IVS_EVENT_FILTER_SELECTED_VEHICLE = "ivs_tipo_filtro_veiculo"
        const val IVS_EVENT_FILTER_SELECTED_ALL = "ivs_tipo_filtro_todos"
        const val MIGRATE_DEVICES_FROM_ITB_CLOUD = "migrar_dispositivos_da_conta_cloud"
        const val MIGRATE_FROM_SIDE_MENU = "migrar_pelo_menu_lateral"
        const val MIGRATE_FROM_BANNER = "migrar_pelo_banner"
        const val ENABLE_DARK_MODE_THEME = "habilitar_tema_escuro"
        const val ENABLE_LIGHT_MODE_THEME = "habilitar_tema_claro"
        const val ENABLE_FOLLOW_SYSTEM_MODE_THEME = "habilitar_tema_padrao_sistema"
    }

    /**
     * A separate set of string constants, kept apart from the event names in Action.
     */
    object Parameter {
        const val WATCH_CHANNEL_COUNT = "watch_channel_count"
        const val TOTAL_CHANNEL_COUNT = "total_channel_count"
        const val STOPPED_CHANNEL_COUNT = "stopped_channel_count"
        const val CHANNEL_COUNT = "channel_count"
        const val RELOAD_TIME = "reload_time"
    }
}
