/*
 * Turns the Int status codes reported by the network video layer, plus a few negative codes the
 * app defines itself, into named constants. A caller passes a raw code to from(), which looks it
 * up in a map built once from every entry and returns NET_ERROR for any code not declared here.
 * Each constant then offers two ways to show the problem. toString() gives a fixed message for
 * most entries, while getMessageResource() picks one of a few Android string resource ids. Every
 * entry not listed there gets a generic connection-failure resource.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.pelretra.isiclite.R

/**
 * code is the only number callers should rely on. ordinal follows declaration position, so
 * inserting an entry in the middle shifts the ordinal of every later entry but leaves each code
 * unchanged. Entries with a body become anonymous subclasses, so for those name still gives the
 * constant name but toString() gives the message.
 */
enum class NetSDKError constructor(val code: Int) {
    /**
     * The entries from here to DEFAULT_ERROR have no body, so their toString() falls back to the
     * enum default and returns the constant name, e.g. "NO_EVENT_FOUND". Only getMessageResource()
     * gives these entries readable text.
     */
    EVENTS_DEFAULT_ERROR(-7),
    NO_EVENT_FOUND(-6),
    ENCODER_CONFIG_ERROR(-5),
    CHANNEL_CAPS_ERROR(-4),
    /**
     * This run reuses codes -7 to -4 from the run just above. from() on any of those values
     * therefore returns an entry from this run; for example, from(-4) gives
     * GET_CHANNEL_INFO_ERROR, never CHANNEL_CAPS_ERROR. The entries above are reached only by
     * naming them directly in code.
     */
    PARAMETERS_CONFIG_ERROR(-7),
    GET_PARAMETERS_INFO_ERROR(-6),
    /**
     * SET_CONFIG_ERROR and ENCODER_CONFIG_ERROR share -5 and also share set_config_error in
     * getMessageResource(). So from(-5) shows the same resource whichever of the two was meant.
     */
    SET_CONFIG_ERROR(-5),
    GET_CHANNEL_INFO_ERROR(-4),
    /**
     * NO_CHANNEL is the only entry with -3. from(-3) returns it, and getMessageResource() turns it
     * into channel_without_camera.
     */
    NO_CHANNEL(-3),
    /**
     * DEFAULT_ERROR (-2) is not listed in getMessageResource(), so it gets connection_failure. Its
     * toString() is just the name, because it has no body.
     */
    DEFAULT_ERROR(-2),
    /**
     * NET_ERROR is the fallback of from() for every code missing from the map. A code that was
     * never declared therefore prints "Unknown error" and, being unlisted in getMessageResource(),
     * maps to connection_failure.
     */
    NET_ERROR(-1) {
        override fun toString(): String {
            return "Unknown error"
        }
    },
    /**
     * from(0) returns this entry. getMessageResource() does not list it, so asking it for a
     * resource id still yields connection_failure. Callers should test for NET_NO_ERROR before
     * showing an error.
     */
    NET_NO_ERROR(0) {
        override fun toString(): String {
            return "No error"
        }
    },
    /**
     * From here the codes sit near the bottom of the Int range and rise by one per entry within
     * each run, with gaps between runs. -2147483647 is Int.MIN_VALUE + 1, the smallest code
     * declared. No entry uses Int.MIN_VALUE itself, so from(Int.MIN_VALUE) returns NET_ERROR.
     */
    NET_SYSTEM_ERROR(-2147483647) {
        override fun toString(): String {
            return "Windows system error"
        }
    },
    NET_NETWORK_ERROR(-2147483646) {
        override fun toString(): String {
            return "Protocol error it may result from network timeout"
        }
    },
    /**
     * The returned text ends with a space, as several messages below do. Any caller that compares
     * or trims these strings sees the text exactly as written in the literal.
     */
    NET_DEV_VER_NOMATCH(-2147483645) {
        override fun toString(): String {
            return "Device protocol does not match "
        }
    },
    NET_INVALID_HANDLE(-2147483644) {
        override fun toString(): String {
            return "Handle is invalid"
        }
    },
    NET_OPEN_CHANNEL_ERROR(-2147483643) {
        override fun toString(): String {
            return "Failed to open channel "
        }
    },
    NET_CLOSE_CHANNEL_ERROR(-2147483642) {
        override fun toString(): String {
            return "Failed to close channel "
        }
    },
    NET_ILLEGAL_PARAM(-2147483641) {
        override fun toString(): String {
            return "User parameter is illegal "
        }
    },
    NET_SDK_INIT_ERROR(-2147483640) {
        override fun toString(): String {
            return "SDK initialization error "
        }
    },
    NET_SDK_UNINIT_ERROR(-2147483639) {
        override fun toString(): String {
            return "SDK clear error "
        }
    },
    NET_RENDER_OPEN_ERROR(-2147483638) {
        override fun toString(): String {
            return "Error occurs when apply for render resources."
        }
    },
    NET_DEC_OPEN_ERROR(-2147483637) {
        override fun toString(): String {
            return "Error occurs when opening the decoder library "
        }
    },
    NET_DEC_CLOSE_ERROR(-2147483636) {
        override fun toString(): String {
            return "Error occurs when closing the decoder library "
        }
    },
    /**
     * Like the other override bodies, this returns a constant literal. The message never includes
     * the channel or the code; a caller that needs the number must read code separately.
     */
    NET_MULTIPLAY_NOCHANNEL(-2147483635) {
        override fun toString(): String {
            return "The detected channel number is 0 in multiple-channel preview. "
        }
    },
    NET_TALK_INIT_ERROR(-2147483634) {
        override fun toString(): String {
            return "Failed to initialize record library "
        }
    },
    NET_TALK_NOT_INIT(-2147483633) {
        override fun toString(): String {
            return "The record library has not been initialized"
        }
    },
    NET_TALK_SENDDATA_ERROR(-2147483632) {
        override fun toString(): String {
            return "Error occurs when sending out audio data "
        }
    },
    /**
     * From here to NET_NOT_SAVING the codes run -2147483631 and -2147483630, consecutive with the
     * entries before them, so from() on either finds a dedicated entry rather than NET_ERROR.
     */
    NET_REAL_ALREADY_SAVING(-2147483631) {
        override fun toString(): String {
            return "The real-time has been protected."
        }
    },
    NET_NOT_SAVING(-2147483630) {
        override fun toString(): String {
            return "The real-time data has not been save."
        }
    },
    NET_OPEN_FILE_ERROR(-2147483629) {
        override fun toString(): String {
            return "Error occurs when opening the file."
        }
    },
    NET_PTZ_SET_TIMER_ERROR(-2147483628) {
        override fun toString(): String {
            return "Failed to enable PTZ to control timer."
        }
    },
    NET_RETURN_DATA_ERROR(-2147483627) {
        override fun toString(): String {
            return "Error occurs when verify returned data."
        }
    },
    NET_INSUFFICIENT_BUFFER(-2147483626) {
        override fun toString(): String {
            return "There is no sufficient buffer."
        }
    },
    /**
     * NET_NOT_SUPPORTED is not listed in getMessageResource(), unlike NET_UNSUPPORTED further
     * down. A call with this code gets connection_failure, while its toString() still reports the
     * function as unsupported.
     */
    NET_NOT_SUPPORTED(-2147483625) {
        override fun toString(): String {
            return "The current SDK does not support this fucntion."
        }
    },
    /**
     * The text here is Portuguese, while most entries use English. NET_EMPTY_LIST returns the same
     * sentence, and getMessageResource() sends both entries to no_record_found, so the two codes
     * look the same to the user in either form.
     */
    NET_NO_RECORD_FOUND(-2147483624) {
        override fun toString(): String {
            return "Não há gravações nesse período!"
        }
    },
    /**
     * The literal holds an escaped newline, so a view that honours line breaks shows it as two
     * lines. NET_ERROR_TALK_RIGHTLESS returns the identical string, and both entries map to
     * not_authorized in getMessageResource().
     */
    NET_NOT_AUTHORIZED(-2147483623) {
        override fun toString(): String {
            return "Usuário não possui permissão.\nContate o adminstrador."
        }
    },
    NET_NOT_NOW(-2147483622) {
        override fun toString(): String {
            return "Can not operate right now. "
        }
    },
    NET_NO_TALK_CHANNEL(-2147483621) {
        override fun toString(): String {
            return "There is no audio talk channel."
        }
    },
    NET_NO_AUDIO(-2147483620) {
        override fun toString(): String {
            return "There is no audio."
        }
    },
    NET_NO_INIT(-2147483619) {
        override fun toString(): String {
            return "The network SDK has not been initialized."
        }
    },
    /**
     * NET_DOWNLOAD_END is stored in the same map as the failures, so from() returns it for its
     * code like any other entry. It is not listed in getMessageResource(), which gives it
     * connection_failure.
     */
    NET_DOWNLOAD_END(-2147483618) {
        override fun toString(): String {
            return "The download completed."
        }
    },
    /**
     * Shares the no_record_found resource and its message text with NET_NO_RECORD_FOUND. Changing
     * one message without the other makes the two codes read differently in toString() while their
     * resource stays the same.
     */
    NET_EMPTY_LIST(-2147483617) {
        override fun toString(): String {
            return "Não há gravações nesse período!"
        }
    },
    /**
     * The first run of GETCFG entries starts here and ends with NET_ERROR_GETCFG_MULTICAST. A
     * second GETCFG run begins at NET_ERROR_GETCFG_ETHERNET much further down. Entries are ordered
     * by code, not grouped by name.
     */
    NET_ERROR_GETCFG_SYSATTR(-2147483616) {
        override fun toString(): String {
            return "Failed to get system property setup."
        }
    },
    NET_ERROR_GETCFG_SERIAL(-2147483615) {
        override fun toString(): String {
            return "Failed to get SN."
        }
    },
    NET_ERROR_GETCFG_GENERAL(-2147483614) {
        override fun toString(): String {
            return "Failed to get general property."
        }
    },
    NET_ERROR_GETCFG_DSPCAP(-2147483613) {
        override fun toString(): String {
            return "Failed to get DSP capacity description."
        }
    },
    NET_ERROR_GETCFG_NETCFG(-2147483612) {
        override fun toString(): String {
            return "Failed to get network channel setup."
        }
    },
    NET_ERROR_GETCFG_CHANNAME(-2147483611) {
        override fun toString(): String {
            return "Failed to get channel name."
        }
    },
    NET_ERROR_GETCFG_VIDEO(-2147483610) {
        override fun toString(): String {
            return "Failed to get video property."
        }
    },
    NET_ERROR_GETCFG_RECORD(-2147483609) {
        override fun toString(): String {
            return "Failed to get record setup"
        }
    },
    NET_ERROR_GETCFG_PRONAME(-2147483608) {
        override fun toString(): String {
            return "Failed to get decoder protocol name "
        }
    },
    NET_ERROR_GETCFG_FUNCNAME(-2147483607) {
        override fun toString(): String {
            return "Failed to get 232 COM function name."
        }
    },
    NET_ERROR_GETCFG_485DECODER(-2147483606) {
        override fun toString(): String {
            return "Failed to get decoder property"
        }
    },
    NET_ERROR_GETCFG_232COM(-2147483605) {
        override fun toString(): String {
            return "Failed to get 232 COM setup"
        }
    },
    NET_ERROR_GETCFG_ALARMIN(-2147483604) {
        override fun toString(): String {
            return "Failed to get external alarm input setup"
        }
    },
    NET_ERROR_GETCFG_ALARMDET(-2147483603) {
        override fun toString(): String {
            return "Failed to get motion detection alarm"
        }
    },
    NET_ERROR_GETCFG_SYSTIME(-2147483602) {
        override fun toString(): String {
            return "Failed to get device time"
        }
    },
    NET_ERROR_GETCFG_PREVIEW(-2147483601) {
        override fun toString(): String {
            return "Failed to get preview parameter"
        }
    },
    NET_ERROR_GETCFG_AUTOMT(-2147483600) {
        override fun toString(): String {
            return "Failed to get audio maintenance setup"
        }
    },
    NET_ERROR_GETCFG_VIDEOMTRX(-2147483599) {
        override fun toString(): String {
            return "Failed to get video matrix setup"
        }
    },
    NET_ERROR_GETCFG_COVER(-2147483598) {
        override fun toString(): String {
            return "Failed to get privacy mask zone setup"
        }
    },
    NET_ERROR_GETCFG_WATERMAKE(-2147483597) {
        override fun toString(): String {
            return "Failed to get video watermark setup"
        }
    },
    /**
     * This is the last code before a gap. -2147483595 and -2147483594 belong to no entry, so
     * from(-2147483595) returns NET_ERROR and prints "Unknown error".
     */
    NET_ERROR_GETCFG_MULTICAST(-2147483596) {
        override fun toString(): String {
            return "Failed to get config, omulticast port by channel"
        }
    },
    /**
     * The SETCFG run resumes at -2147483593, after the two unused codes noted above. It climbs by
     * one per entry up to NET_ERROR_SETCFG_STORAGE at -2147483572.
     */
    NET_ERROR_SETCFG_GENERAL(-2147483593) {
        override fun toString(): String {
            return "Failed to modify general property"
        }
    },
    NET_ERROR_SETCFG_NETCFG(-2147483592) {
        override fun toString(): String {
            return "Failed to modify channel setup"
        }
    },
    NET_ERROR_SETCFG_CHANNAME(-2147483591) {
        override fun toString(): String {
            return "Failed to modify channel name"
        }
    },
    NET_ERROR_SETCFG_VIDEO(-2147483590) {
        override fun toString(): String {
            return "Failed to modify video channel "
        }
    },
    NET_ERROR_SETCFG_RECORD(-2147483589) {
        override fun toString(): String {
            return "Failed to modify record setup "
        }
    },
    NET_ERROR_SETCFG_485DECODER(-2147483588) {
        override fun toString(): String {
            return "Failed to modify decoder property "
        }
    },
    NET_ERROR_SETCFG_232COM(-2147483587) {
        override fun toString(): String {
            return "Failed to modify 232 COM setup "
        }
    },
    NET_ERROR_SETCFG_ALARMIN(-2147483586) {
        override fun toString(): String {
            return "Failed to modify external input alarm setup"
        }
    },
    NET_ERROR_SETCFG_ALARMDET(-2147483585) {
        override fun toString(): String {
            return "Failed to modify motion detection alarm setup "
        }
    },
    NET_ERROR_SETCFG_SYSTIME(-2147483584) {
        override fun toString(): String {
            return "Failed to modify device time "
        }
    },
    NET_ERROR_SETCFG_PREVIEW(-2147483583) {
        override fun toString(): String {
            return "Failed to modify preview parameter"
        }
    },
    NET_ERROR_SETCFG_AUTOMT(-2147483582) {
        override fun toString(): String {
            return "Failed to modify auto maintenance setup "
        }
    },
    NET_ERROR_SETCFG_VIDEOMTRX(-2147483581) {
        override fun toString(): String {
            return "Failed to modify video matrix setup "
        }
    },
    NET_ERROR_SETCFG_COVER(-2147483580) {
        override fun toString(): String {
            return "Failed to modify privacy mask zone"
        }
    },
    NET_ERROR_SETCFG_WATERMAKE(-2147483579) {
        override fun toString(): String {
            return "Failed to modify video watermark setup "
        }
    },
    NET_ERROR_SETCFG_WLAN(-2147483578) {
        override fun toString(): String {
            return "Failed to modify wireless network information "
        }
    },
    NET_ERROR_SETCFG_WLANDEV(-2147483577) {
        override fun toString(): String {
            return "Failed to select wireless network device"
        }
    },
    NET_ERROR_SETCFG_REGISTER(-2147483576) {
        override fun toString(): String {
            return "Failed to modify the actively registration parameter setup."
        }
    },
    NET_ERROR_SETCFG_CAMERA(-2147483575) {
        override fun toString(): String {
            return "Failed to modify camera property"
        }
    },
    NET_ERROR_SETCFG_INFRARED(-2147483574) {
        override fun toString(): String {
            return "Failed to modify IR alarm setup"
        }
    },
    NET_ERROR_SETCFG_SOUNDALARM(-2147483573) {
        override fun toString(): String {
            return "Failed to modify audio alarm setup"
        }
    },
    NET_ERROR_SETCFG_STORAGE(-2147483572) {
        override fun toString(): String {
            return "Failed to modify storage position setup"
        }
    },
    /**
     * Codes keep climbing by one from the SETCFG run through NET_USER_FLASEPWD_TRYTIME at
     * -2147483562. Any value in that span resolves to its own entry through from().
     */
    NET_AUDIOENCODE_NOTINIT(-2147483571) {
        override fun toString(): String {
            return "The audio encode port has not been successfully initialized. "
        }
    },
    NET_DATA_TOOLONGH(-2147483570) {
        override fun toString(): String {
            return "The data are too long."
        }
    },
    /**
     * This is the only unsupported-style entry that getMessageResource() maps to
     * device_not_supported. NET_NOT_SUPPORTED and NET_ERROR_UNSUPPORTED, despite similar names,
     * fall through to connection_failure.
     */
    NET_UNSUPPORTED(-2147483569) {
        override fun toString(): String {
            return "The device does not support current operation. "
        }
    },
    NET_DEVICE_BUSY(-2147483568) {
        override fun toString(): String {
            return "Device resources is not sufficient."
        }
    },
    NET_SERVER_STARTED(-2147483567) {
        override fun toString(): String {
            return "The server has boot up "
        }
    },
    NET_SERVER_STOPPED(-2147483566) {
        override fun toString(): String {
            return "The server has not fully boot up "
        }
    },
    NET_LISTER_INCORRECT_SERIAL(-2147483565) {
        override fun toString(): String {
            return "Input serial number is not correct."
        }
    },
    NET_QUERY_DISKINFO_FAILED(-2147483564) {
        override fun toString(): String {
            return "Failed to get HDD information."
        }
    },
    NET_ERROR_GETCFG_SESSION(-2147483563) {
        override fun toString(): String {
            return "Failed to get connect session information."
        }
    },
    /**
     * This code is -2147483562 and the next entry is -2147483548. The thirteen codes between them
     * resolve to NET_ERROR through from().
     */
    NET_USER_FLASEPWD_TRYTIME(-2147483562) {
        override fun toString(): String {
            return "The password you typed is incorrect. You have exceeded the maximum number of retries."
        }
    },
    /**
     * The LOGIN run starts here. Its messages cover wrong password, unknown account, timeouts,
     * locks and connection limits, yet getMessageResource() lists none of them. Each one therefore
     * shows connection_failure as a resource, and only toString() tells them apart.
     */
    NET_LOGIN_ERROR_PASSWORD(-2147483548) {
        override fun toString(): String {
            return "Password is not correct"
        }
    },
    NET_LOGIN_ERROR_USER(-2147483547) {
        override fun toString(): String {
            return "The account does not exist"
        }
    },
    NET_LOGIN_ERROR_TIMEOUT(-2147483546) {
        override fun toString(): String {
            return "Time out for log in returned value."
        }
    },
    NET_LOGIN_ERROR_RELOGGIN(-2147483545) {
        override fun toString(): String {
            return "The account has logged in "
        }
    },
    NET_LOGIN_ERROR_LOCKED(-2147483544) {
        override fun toString(): String {
            return "The account has been locked"
        }
    },
    NET_LOGIN_ERROR_BLACKLIST(-2147483543) {
        override fun toString(): String {
            return "The account has been in the black list"
        }
    },
    NET_LOGIN_ERROR_BUSY(-2147483542) {
        override fun toString(): String {
            return "Resources are not sufficient. System is busy now."
        }
    },
    /**
     * The message asks the user to check the network, but the code only marks a connect timeout
     * during login. toString() is the one place this wording appears.
     */
    NET_LOGIN_ERROR_CONNECT(-2147483541) {
        override fun toString(): String {
            return "Time out. Please check network and try again."
        }
    },
    NET_LOGIN_ERROR_NETWORK(-2147483540) {
        override fun toString(): String {
            return "Network connection failed."
        }
    },
    NET_LOGIN_ERROR_SUBCONNECT(-2147483539) {
        override fun toString(): String {
            return "Successfully logged in the device but can not create video channel. Please check network connection."
        }
    },
    NET_LOGIN_ERROR_MAXCONNECT(-2147483538) {
        override fun toString(): String {
            return "exceed the max connect number"
        }
    },
    NET_LOGIN_ERROR_PROTOCOL3_ONLY(-2147483537) {
        override fun toString(): String {
            return "protocol 3 support"
        }
    },
    NET_LOGIN_ERROR_UKEY_LOST(-2147483536) {
        override fun toString(): String {
            return "There is no USB or USB info error"
        }
    },
    /**
     * After this entry (-2147483535) the next is -2147483531. -2147483534 through -2147483532 are
     * undeclared and become NET_ERROR.
     */
    NET_LOGIN_ERROR_NO_AUTHORIZED(-2147483535) {
        override fun toString(): String {
            return "Client-end IP address has no right to login"
        }
    },
    /**
     * Kept as written, including the spelling of the constant name. Callers reference entries by
     * name, so renaming it breaks every call site that names it.
     */
    NET_LOGIN_ERROR_USER_OR_PASSOWRD(-2147483531) {
        override fun toString(): String {
            return "user or password error "
        }
    },
    /**
     * The RENDER run covers -2147483528 to -2147483519. The gap after
     * NET_LOGIN_ERROR_USER_OR_PASSOWRD (-2147483531) leaves -2147483530 and -2147483529
     * undeclared.
     */
    NET_RENDER_SOUND_ON_ERROR(-2147483528) {
        override fun toString(): String {
            return "Error occurs when Render library open audio."
        }
    },
    NET_RENDER_SOUND_OFF_ERROR(-2147483527) {
        override fun toString(): String {
            return "Error occurs when Render library close audio "
        }
    },
    NET_RENDER_SET_VOLUME_ERROR(-2147483526) {
        override fun toString(): String {
            return "Error occurs when Render library control volume"
        }
    },
    NET_RENDER_ADJUST_ERROR(-2147483525) {
        override fun toString(): String {
            return "Error occurs when Render library set video parameter"
        }
    },
    NET_RENDER_PAUSE_ERROR(-2147483524) {
        override fun toString(): String {
            return "Error occurs when Render library pause play"
        }
    },
    NET_RENDER_SNAP_ERROR(-2147483523) {
        override fun toString(): String {
            return "Render library snapshot error"
        }
    },
    NET_RENDER_STEP_ERROR(-2147483522) {
        override fun toString(): String {
            return "Render library stepper error"
        }
    },
    NET_RENDER_FRAMERATE_ERROR(-2147483521) {
        override fun toString(): String {
            return "Error occurs when Render library set frame rate."
        }
    },
    NET_RENDER_DISPLAYREGION_ERROR(-2147483520) {
        override fun toString(): String {
            return "Error occurs when Render lib setting show region"
        }
    },
    NET_RENDER_GETOSDTIME_ERROR(-2147483519) {
        override fun toString(): String {
            return "An error occurred when Render library getting current play time"
        }
    },
    /**
     * The GROUP and USER run starts at -2147483508, leaving a gap after
     * NET_RENDER_GETOSDTIME_ERROR at -2147483519. It ends at NET_USER_INUSE (-2147483496).
     */
    NET_GROUP_EXIST(-2147483508) {
        override fun toString(): String {
            return "Group name has been existed."
        }
    },
    NET_GROUP_NOEXIST(-2147483507) {
        override fun toString(): String {
            return "The group name does not exist. "
        }
    },
    NET_GROUP_RIGHTOVER(-2147483506) {
        override fun toString(): String {
            return "The group right exceeds the right list!"
        }
    },
    NET_GROUP_HAVEUSER(-2147483505) {
        override fun toString(): String {
            return "The group can not be removed since there is user in it!"
        }
    },
    NET_GROUP_RIGHTUSE(-2147483504) {
        override fun toString(): String {
            return "The user has used one of the group right. It can not be removed. "
        }
    },
    NET_GROUP_SAMENAME(-2147483503) {
        override fun toString(): String {
            return "New group name has been existed"
        }
    },
    NET_USER_EXIST(-2147483502) {
        override fun toString(): String {
            return "The user name has been existed"
        }
    },
    NET_USER_NOEXIST(-2147483501) {
        override fun toString(): String {
            return "The account does not exist."
        }
    },
    NET_USER_RIGHTOVER(-2147483500) {
        override fun toString(): String {
            return "User right exceeds the group right. "
        }
    },
    /**
     * The message speaks of a reserved account, even though the constant name suggests a password
     * problem. Callers get exactly this literal from toString().
     */
    NET_USER_PWD(-2147483499) {
        override fun toString(): String {
            return "Reserved account. It does not allow to be modified."
        }
    },
    NET_USER_FLASEPWD(-2147483498) {
        override fun toString(): String {
            return "password is not correct"
        }
    },
    NET_USER_NOMATCHING(-2147483497) {
        override fun toString(): String {
            return "Password is invalid"
        }
    },
    NET_USER_INUSE(-2147483496) {
        override fun toString(): String {
            return "account in use"
        }
    },
    /**
     * After NET_USER_INUSE at -2147483496 the codes jump to -2147483348 here, so the whole span
     * between resolves to NET_ERROR. From this entry on, codes rise by one for a long stretch.
     */
    NET_ERROR_GETCFG_ETHERNET(-2147483348) {
        override fun toString(): String {
            return "Failed to get network card setup."
        }
    },
    NET_ERROR_GETCFG_WLAN(-2147483347) {
        override fun toString(): String {
            return "Failed to get wireless network information."
        }
    },
    NET_ERROR_GETCFG_WLANDEV(-2147483346) {
        override fun toString(): String {
            return "Failed to get wireless network device."
        }
    },
    NET_ERROR_GETCFG_REGISTER(-2147483345) {
        override fun toString(): String {
            return "Failed to get actively registration parameter."
        }
    },
    NET_ERROR_GETCFG_CAMERA(-2147483344) {
        override fun toString(): String {
            return "Failed to get camera property "
        }
    },
    NET_ERROR_GETCFG_INFRARED(-2147483343) {
        override fun toString(): String {
            return "Failed to get IR alarm setup"
        }
    },
    NET_ERROR_GETCFG_SOUNDALARM(-2147483342) {
        override fun toString(): String {
            return "Failed to get audio alarm setup"
        }
    },
    NET_ERROR_GETCFG_STORAGE(-2147483341) {
        override fun toString(): String {
            return "Failed to get storage position "
        }
    },
    NET_ERROR_GETCFG_MAIL(-2147483340) {
        override fun toString(): String {
            return "Failed to get mail setup."
        }
    },
    /**
     * NET_CONFIG_DEVBUSY and the next entry sit inside the second GETCFG run. That is why getting
     * and setting entries alternate from here down.
     */
    NET_CONFIG_DEVBUSY(-2147483339) {
        override fun toString(): String {
            return "Can not set right now. "
        }
    },
    NET_CONFIG_DATAILLEGAL(-2147483338) {
        override fun toString(): String {
            return "The configuration setup data are illegal."
        }
    },
    NET_ERROR_GETCFG_DST(-2147483337) {
        override fun toString(): String {
            return "Failed to get DST setup"
        }
    },
    NET_ERROR_SETCFG_DST(-2147483336) {
        override fun toString(): String {
            return "Failed to set DST "
        }
    },
    NET_ERROR_GETCFG_VIDEO_OSD(-2147483335) {
        override fun toString(): String {
            return "Failed to get video osd setup."
        }
    },
    NET_ERROR_SETCFG_VIDEO_OSD(-2147483334) {
        override fun toString(): String {
            return "Failed to set video osd "
        }
    },
    NET_ERROR_GETCFG_GPRSCDMA(-2147483333) {
        override fun toString(): String {
            // In a Kotlin string literal "\\" is one backslash, so the text shown is CDMA, a
            // single backslash, then GPRS. The SETCFG partner below uses the same escape.
            return "Failed to get CDMA\\GPRS configuration"
        }
    },
    NET_ERROR_SETCFG_GPRSCDMA(-2147483332) {
        override fun toString(): String {
            return "Failed to set CDMA\\GPRS configuration"
        }
    },
    NET_ERROR_GETCFG_IPFILTER(-2147483331) {
        override fun toString(): String {
            return "Failed to get IP Filter configuration"
        }
    },
    NET_ERROR_SETCFG_IPFILTER(-2147483330) {
        override fun toString(): String {
            return "Failed to set IP Filter configuration"
        }
    },
    NET_ERROR_GETCFG_TALKENCODE(-2147483329) {
        override fun toString(): String {
            return "Failed to get Talk Encode configuration"
        }
    },
    NET_ERROR_SETCFG_TALKENCODE(-2147483328) {
        override fun toString(): String {
            return "Failed to set Talk Encode configuration"
        }
    },
    NET_ERROR_GETCFG_RECORDLEN(-2147483327) {
        override fun toString(): String {
            return "Failed to get The length of the video package configuration"
        }
    },
    NET_ERROR_SETCFG_RECORDLEN(-2147483326) {
        override fun toString(): String {
            return "Failed to set The length of the video package configuration"
        }
    },
    NET_DONT_SUPPORT_SUBAREA(-2147483325) {
        override fun toString(): String {
            return "Not support Network hard disk partition"
        }
    },
    NET_ERROR_GET_AUTOREGSERVER(-2147483324) {
        override fun toString(): String {
            return "Failed to get the register server information"
        }
    },
    NET_ERROR_CONTROL_AUTOREGISTER(-2147483323) {
        override fun toString(): String {
            return "Failed to control actively registration"
        }
    },
    NET_ERROR_DISCONNECT_AUTOREGISTER(-2147483322) {
        override fun toString(): String {
            return "Failed to disconnect actively registration"
        }
    },
    NET_ERROR_GETCFG_MMS(-2147483321) {
        override fun toString(): String {
            return "Failed to get mms configuration"
        }
    },
    NET_ERROR_SETCFG_MMS(-2147483320) {
        override fun toString(): String {
            return "Failed to set mms configuration"
        }
    },
    NET_ERROR_GETCFG_SMSACTIVATION(-2147483319) {
        override fun toString(): String {
            return "Failed to get SMS configuration"
        }
    },
    NET_ERROR_SETCFG_SMSACTIVATION(-2147483318) {
        override fun toString(): String {
            return "Failed to set SMS configuration"
        }
    },
    NET_ERROR_GETCFG_DIALINACTIVATION(-2147483317) {
        override fun toString(): String {
            return "Failed to get activation of a wireless connection"
        }
    },
    NET_ERROR_SETCFG_DIALINACTIVATION(-2147483316) {
        override fun toString(): String {
            return "Failed to set activation of a wireless connection"
        }
    },
    NET_ERROR_GETCFG_VIDEOOUT(-2147483315) {
        override fun toString(): String {
            return "Failed to get the parameter of video output"
        }
    },
    NET_ERROR_SETCFG_VIDEOOUT(-2147483314) {
        override fun toString(): String {
            return "Failed to set the configuration of video output"
        }
    },
    NET_ERROR_GETCFG_OSDENABLE(-2147483313) {
        override fun toString(): String {
            return "Failed to get osd overlay enabling"
        }
    },
    NET_ERROR_SETCFG_OSDENABLE(-2147483312) {
        override fun toString(): String {
            return "Failed to set OSD overlay enabling"
        }
    },
    NET_ERROR_SETCFG_ENCODERINFO(-2147483311) {
        override fun toString(): String {
            return "Failed to set digital input configuration of front encoders"
        }
    },
    NET_ERROR_GETCFG_TVADJUST(-2147483310) {
        override fun toString(): String {
            return "Failed to get TV adjust configuration"
        }
    },
    NET_ERROR_SETCFG_TVADJUST(-2147483309) {
        override fun toString(): String {
            return "Failed to set TV adjust configuration"
        }
    },
    NET_ERROR_CONNECT_FAILED(-2147483308) {
        override fun toString(): String {
            return "Failed to request to establish a connection"
        }
    },
    NET_ERROR_SETCFG_BURNFILE(-2147483307) {
        override fun toString(): String {
            return "Failed to request to upload burn files"
        }
    },
    NET_ERROR_SNIFFER_GETCFG(-2147483306) {
        override fun toString(): String {
            return "Failed to get capture configuration information"
        }
    },
    NET_ERROR_SNIFFER_SETCFG(-2147483305) {
        override fun toString(): String {
            return "Failed to set capture configuration information"
        }
    },
    NET_ERROR_DOWNLOADRATE_GETCFG(-2147483304) {
        override fun toString(): String {
            return "Failed to get download restrictions information"
        }
    },
    NET_ERROR_DOWNLOADRATE_SETCFG(-2147483303) {
        override fun toString(): String {
            return "Failed to set download restrictions information"
        }
    },
    NET_ERROR_SEARCH_TRANSCOM(-2147483302) {
        override fun toString(): String {
            return "Failed to query serial port parameters"
        }
    },
    NET_ERROR_GETCFG_POINT(-2147483301) {
        override fun toString(): String {
            return "Failed to get the preset info"
        }
    },
    NET_ERROR_SETCFG_POINT(-2147483300) {
        override fun toString(): String {
            return "Failed to set the preset info"
        }
    },
    /**
     * NET_SDK_LOGOUT_ERROR sits among configuration entries only because codes are declared in
     * ascending order. Its message concerns logging out, not configuration.
     */
    NET_SDK_LOGOUT_ERROR(-2147483299) {
        override fun toString(): String {
            return "SDK log out the device abnormally"
        }
    },
    NET_ERROR_GET_VEHICLE_CFG(-2147483298) {
        override fun toString(): String {
            return "Failed to get vehicle configuration"
        }
    },
    NET_ERROR_SET_VEHICLE_CFG(-2147483297) {
        override fun toString(): String {
            return "Failed to set vehicle configuration"
        }
    },
    NET_ERROR_GET_ATM_OVERLAY_CFG(-2147483296) {
        override fun toString(): String {
            return "Failed to get ATM overlay configuration"
        }
    },
    NET_ERROR_SET_ATM_OVERLAY_CFG(-2147483295) {
        override fun toString(): String {
            return "Failed to set ATM overlay configuration"
        }
    },
    NET_ERROR_GET_ATM_OVERLAY_ABILITY(-2147483294) {
        override fun toString(): String {
            return "Failed to get ATM overlay ability"
        }
    },
    NET_ERROR_GET_DECODER_TOUR_CFG(-2147483293) {
        override fun toString(): String {
            return "Failed to get decoder tour configuration"
        }
    },
    NET_ERROR_SET_DECODER_TOUR_CFG(-2147483292) {
        override fun toString(): String {
            return "Failed to set decoder tour configuration"
        }
    },
    NET_ERROR_CTRL_DECODER_TOUR(-2147483291) {
        override fun toString(): String {
            return "Failed to control decoder tour"
        }
    },
    NET_GROUP_OVERSUPPORTNUM(-2147483290) {
        override fun toString(): String {
            return "Beyond the device supports for the largest number of user groups"
        }
    },
    /**
     * This is the last entry of the consecutive run at -2147483289. The next code, -2147483280,
     * leaves -2147483288 to -2147483281 undeclared.
     */
    NET_USER_OVERSUPPORTNUM(-2147483289) {
        override fun toString(): String {
            return "Beyond the device supports for the largest number of users "
        }
    },
    NET_ERROR_GET_SIP_CFG(-2147483280) {
        override fun toString(): String {
            return "Failed to get SIP configuration"
        }
    },
    NET_ERROR_SET_SIP_CFG(-2147483279) {
        override fun toString(): String {
            return "Failed to set SIP configuration"
        }
    },
    NET_ERROR_GET_SIP_ABILITY(-2147483278) {
        override fun toString(): String {
            return "Failed to get SIP capability"
        }
    },
    /**
     * Single quotes inside a double-quoted Kotlin string are ordinary characters, so the text
     * contains them literally. The trailing spaces here and in the SET partner are part of the
     * returned value.
     */
    NET_ERROR_GET_WIFI_AP_CFG(-2147483277) {
        override fun toString(): String {
            return "Failed to get 'WIFI ap' configuration "
        }
    },
    NET_ERROR_SET_WIFI_AP_CFG(-2147483276) {
        override fun toString(): String {
            return "Failed to set 'WIFI ap' configuration  "
        }
    },
    NET_ERROR_GET_DECODE_POLICY(-2147483275) {
        override fun toString(): String {
            return "Failed to get decode policy "
        }
    },
    NET_ERROR_SET_DECODE_POLICY(-2147483274) {
        override fun toString(): String {
            return "Failed to set decode policy "
        }
    },
    /**
     * The TALK entries run from -2147483273 to -2147483268. Of these, only
     * NET_ERROR_TALK_RIGHTLESS is listed in getMessageResource(), where it maps to not_authorized.
     */
    NET_ERROR_TALK_REJECT(-2147483273) {
        override fun toString(): String {
            return "refuse talk"
        }
    },
    NET_ERROR_TALK_OPENED(-2147483272) {
        override fun toString(): String {
            return "talk has opened by other client"
        }
    },
    NET_ERROR_TALK_RESOURCE_CONFLICIT(-2147483271) {
        override fun toString(): String {
            return "resource conflict"
        }
    },
    NET_ERROR_TALK_UNSUPPORTED_ENCODE(-2147483270) {
        override fun toString(): String {
            return "unsupported encode type"
        }
    },
    /**
     * Returns the same two-line Portuguese string as NET_NOT_AUTHORIZED and shares its
     * not_authorized resource. A refused talk permission therefore reads the same as any other
     * missing permission.
     */
    NET_ERROR_TALK_RIGHTLESS(-2147483269) {
        override fun toString(): String {
            return "Usuário não possui permissão.\nContate o adminstrador."
        }
    },
    NET_ERROR_TALK_FAILED(-2147483268) {
        override fun toString(): String {
            return "request failed"
        }
    },
    NET_ERROR_GET_MACHINE_CFG(-2147483267) {
        override fun toString(): String {
            return "Failed to get device relative config"
        }
    },
    NET_ERROR_SET_MACHINE_CFG(-2147483266) {
        override fun toString(): String {
            return "Failed to set device relative config"
        }
    },
    NET_ERROR_GET_DATA_FAILED(-2147483265) {
        override fun toString(): String {
            return "get data failed"
        }
    },
    NET_ERROR_MAC_VALIDATE_FAILED(-2147483264) {
        override fun toString(): String {
            return "MAC validate failed"
        }
    },
    NET_ERROR_GET_INSTANCE(-2147483263) {
        override fun toString(): String {
            return "Failed to get server instance "
        }
    },
    NET_ERROR_JSON_REQUEST(-2147483262) {
        override fun toString(): String {
            return "Generated json string is error"
        }
    },
    NET_ERROR_JSON_RESPONSE(-2147483261) {
        override fun toString(): String {
            return "The responding json string is error"
        }
    },
    /**
     * The constant name says higher and the message says lower. toString() returns the message
     * exactly as written, whatever the name suggests.
     */
    NET_ERROR_VERSION_HIGHER(-2147483260) {
        override fun toString(): String {
            return "The protocol version is lower than current version"
        }
    },
    NET_SPARE_NO_CAPACITY(-2147483259) {
        override fun toString(): String {
            return "Hotspare disk operation failed. The capacity is low"
        }
    },
    NET_ERROR_SOURCE_IN_USE(-2147483258) {
        override fun toString(): String {
            return "Display source is used by other output"
        }
    },
    NET_ERROR_REAVE(-2147483257) {
        override fun toString(): String {
            return "advanced users grab low-level user resource"
        }
    },
    NET_ERROR_NETFORBID(-2147483256) {
        override fun toString(): String {
            return "net forbid"
        }
    },
    NET_ERROR_GETCFG_MACFILTER(-2147483255) {
        override fun toString(): String {
            return "get MAC filter configuration error"
        }
    },
    NET_ERROR_SETCFG_MACFILTER(-2147483254) {
        override fun toString(): String {
            return "set MAC filter configuration error"
        }
    },
    NET_ERROR_GETCFG_IPMACFILTER(-2147483253) {
        override fun toString(): String {
            return "get IP/MAC filter configuration error"
        }
    },
    NET_ERROR_SETCFG_IPMACFILTER(-2147483252) {
        override fun toString(): String {
            return "set IP/MAC filter configuration error"
        }
    },
    NET_ERROR_OPERATION_OVERTIME(-2147483251) {
        override fun toString(): String {
            return "operation over time "
        }
    },
    NET_ERROR_SENIOR_VALIDATE_FAILED(-2147483250) {
        override fun toString(): String {
            return "senior validation failure"
        }
    },
    NET_ERROR_DEVICE_ID_NOT_EXIST(-2147483249) {
        override fun toString(): String {
            return "device ID is not exist"
        }
    },
    /**
     * Unlike NET_UNSUPPORTED, this entry is not listed in getMessageResource(), so its resource is
     * connection_failure.
     */
    NET_ERROR_UNSUPPORTED(-2147483248) {
        override fun toString(): String {
            return "unsupport operation"
        }
    },
    NET_ERROR_PROXY_DLLLOAD(-2147483247) {
        override fun toString(): String {
            return "proxy dll load error"
        }
    },
    NET_ERROR_PROXY_ILLEGAL_PARAM(-2147483246) {
        override fun toString(): String {
            return "proxy user parameter is not legal"
        }
    },
    NET_ERROR_PROXY_INVALID_HANDLE(-2147483245) {
        override fun toString(): String {
            return "handle invalid"
        }
    },
    NET_ERROR_PROXY_LOGIN_DEVICE_ERROR(-2147483244) {
        override fun toString(): String {
            return "login device error"
        }
    },
    NET_ERROR_PROXY_START_SERVER_ERROR(-2147483243) {
        override fun toString(): String {
            return "start proxy server error"
        }
    },
    NET_ERROR_SPEAK_FAILED(-2147483242) {
        override fun toString(): String {
            return "request speak failed"
        }
    },
    NET_ERROR_NOT_SUPPORT_F6(-2147483241) {
        override fun toString(): String {
            return "unsupport F6"
        }
    },
    NET_ERROR_CD_UNREADY(-2147483240) {
        override fun toString(): String {
            return "CD is not ready"
        }
    },
    NET_ERROR_DIR_NOT_EXIST(-2147483239) {
        override fun toString(): String {
            return "Directory does not exist"
        }
    },
    NET_ERROR_UNSUPPORTED_SPLIT_MODE(-2147483238) {
        override fun toString(): String {
            return "The device does not support the segmentation model"
        }
    },
    NET_ERROR_OPEN_WND_PARAM(-2147483237) {
        override fun toString(): String {
            return "Open the window parameter is illegal"
        }
    },
    NET_ERROR_LIMITED_WND_COUNT(-2147483236) {
        override fun toString(): String {
            return "Open the window more than limit"
        }
    },
    NET_ERROR_UNMATCHED_REQUEST(-2147483235) {
        override fun toString(): String {
            return "Request command with the current pattern don't match"
        }
    },
    NET_RENDER_ENABLELARGEPICADJUSTMENT_ERROR(-2147483234) {
        override fun toString(): String {
            return "Render Library to enable high-definition image internal adjustment strategy error"
        }
    },
    NET_ERROR_UPGRADE_FAILED(-2147483233) {
        override fun toString(): String {
            return "Upgrade equipment failure"
        }
    },
    NET_ERROR_NO_TARGET_DEVICE(-2147483232) {
        override fun toString(): String {
            return "Can't find the target device"
        }
    },
    NET_ERROR_NO_VERIFY_DEVICE(-2147483231) {
        override fun toString(): String {
            return "Can't find the verify device "
        }
    },
    NET_ERROR_CASCADE_RIGHTLESS(-2147483230) {
        override fun toString(): String {
            return "No cascade permissions"
        }
    },
    NET_ERROR_LOW_PRIORITY(-2147483229) {
        override fun toString(): String {
            return "low priority"
        }
    },
    NET_ERROR_REMOTE_REQUEST_TIMEOUT(-2147483228) {
        override fun toString(): String {
            return "The remote device request timeout"
        }
    },
    NET_ERROR_LIMITED_INPUT_SOURCE(-2147483227) {
        override fun toString(): String {
            return "Input source beyond maximum route restrictions"
        }
    },
    NET_ERROR_SET_LOG_PRINT_INFO(-2147483226) {
        override fun toString(): String {
            return "Failed to set log print"
        }
    },
    /**
     * The message names a field, dwSize, of the native input parameters. This enum only reports
     * the code and never reads or checks that field itself.
     */
    NET_ERROR_PARAM_DWSIZE_ERROR(-2147483225) {
        override fun toString(): String {
            return "dwSize is not initialized in input param"
        }
    },
    NET_ERROR_LIMITED_MONITORWALL_COUNT(-2147483224) {
        override fun toString(): String {
            return "TV wall exceed limit"
        }
    },
    NET_ERROR_PART_PROCESS_FAILED(-2147483223) {
        override fun toString(): String {
            return "Fail to execute part of the process"
        }
    },
    /**
     * This is the last entry of the run at -2147483222. The next code, -2147483138, leaves a wide
     * undeclared span that from() maps to NET_ERROR.
     */
    NET_ERROR_TARGET_NOT_SUPPORT(-2147483222) {
        override fun toString(): String {
            return "Fail to transmit due to not supported by target"
        }
    },
    NET_ERROR_VISITE_FILE(-2147483138) {
        override fun toString(): String {
            return "Access to the file failed"
        }
    },
    NET_ERROR_DEVICE_STATUS_BUSY(-2147483137) {
        override fun toString(): String {
            return "Device busy"
        }
    },
    NET_USER_PWD_NOT_AUTHORIZED(-2147483136) {
        override fun toString(): String {
            return "Fail to change the password"
        }
    },
    NET_USER_PWD_NOT_STRONG(-2147483135) {
        override fun toString(): String {
            return "Password strength is not enough"
        }
    },
    NET_ERROR_NO_SUCH_CONFIG(-2147483134) {
        override fun toString(): String {
            return "No corresponding setup"
        }
    },
    NET_ERROR_AUDIO_RECORD_FAILED(-2147483133) {
        override fun toString(): String {
            return "Failed to record audio"
        }
    },
    NET_ERROR_SEND_DATA_FAILED(-2147483132) {
        override fun toString(): String {
            return "Failed to send out data "
        }
    },
    NET_ERROR_OBSOLESCENT_INTERFACE(-2147483131) {
        override fun toString(): String {
            return "Abandoned port "
        }
    },
    NET_ERROR_INSUFFICIENT_INTERAL_BUF(-2147483130) {
        override fun toString(): String {
            return "Internal buffer is not sufficient "
        }
    },
    /**
     * This run ends at -2147483129. The next entry jumps to -2147482638, so the values in between
     * resolve to NET_ERROR.
     */
    NET_ERROR_NEED_ENCRYPTION_PASSWORD(-2147483129) {
        override fun toString(): String {
            return "verify password when changing device IP"
        }
    },
    /**
     * The run from here to NET_ERROR_2D_CODE is consecutive, from -2147482638 to -2147482625. It
     * covers serialization, wireless ids, encryption, passwords and security codes.
     */
    NET_ERROR_SERIALIZE_ERROR(-2147482638) {
        override fun toString(): String {
            return "Failed to serialize data"
        }
    },
    NET_ERROR_DESERIALIZE_ERROR(-2147482637) {
        override fun toString(): String {
            return "Failed to deserialize data"
        }
    },
    NET_ERROR_LOWRATEWPAN_ID_EXISTED(-2147482636) {
        override fun toString(): String {
            return "the wireless id is already existed"
        }
    },
    NET_ERROR_LOWRATEWPAN_ID_LIMIT(-2147482635) {
        override fun toString(): String {
            return "the wireless id limited"
        }
    },
    NET_ERROR_LOWRATEWPAN_ID_ABNORMAL(-2147482634) {
        override fun toString(): String {
            return "add the wireless id abnormaly"
        }
    },
    NET_ERROR_ENCRYPT(-2147482633) {
        override fun toString(): String {
            return "encrypt data fail"
        }
    },
    NET_ERROR_PWD_ILLEGAL(-2147482632) {
        override fun toString(): String {
            return "new password illegal"
        }
    },
    NET_ERROR_DEVICE_ALREADY_INIT(-2147482631) {
        override fun toString(): String {
            return "device is already init"
        }
    },
    NET_ERROR_SECURITY_CODE(-2147482630) {
        override fun toString(): String {
            return "security code check out fail"
        }
    },
    NET_ERROR_SECURITY_CODE_TIMEOUT(-2147482629) {
        override fun toString(): String {
            return "security code out of time"
        }
    },
    NET_ERROR_GET_PWD_SPECI(-2147482628) {
        override fun toString(): String {
            return "get passwd specification fail"
        }
    },
    /**
     * The message reports missing authority, but this entry is not one of the two that
     * getMessageResource() sends to not_authorized. It shows connection_failure as a resource.
     */
    NET_ERROR_NO_AUTHORITY_OF_OPERATION(-2147482627) {
        override fun toString(): String {
            return "no authority of operation "
        }
    },
    NET_ERROR_DECRYPT(-2147482626) {
        override fun toString(): String {
            return "decrypt data fail"
        }
    },
    NET_ERROR_2D_CODE(-2147482625) {
        override fun toString(): String {
            return "2D code check out fail"
        }
    },
    /**
     * The ERR_INTERNAL entries use a separate, higher range near -1879044094, again in ascending
     * order. They are matched by exact code like every other entry.
     */
    ERR_INTERNAL_INVALID_CHANNEL(-1879044094) {
        override fun toString(): String {
            return "Invalid channel"
        }
    },
    ERR_INTERNAL_REOPEN_CHANNEL(-1879044093) {
        override fun toString(): String {
            return "Reopen channel failed"
        }
    },
    /**
     * This code is -1879039997, after a gap from ERR_INTERNAL_REOPEN_CHANNEL at -1879044093. Codes
     * in between return NET_ERROR.
     */
    ERR_INTERNAL_CREATE_SOCKET(-1879039997) {
        override fun toString(): String {
            return "Failed to create socket"
        }
    },
    /**
     * The semicolon after this body ends the list of entries. Kotlin requires it before the
     * members that follow, so it must stay after whichever entry is last.
     */
    ERR_INTERNAL_SEND_DATA(-1879039992) {
        override fun toString(): String {
            return "Failed to send data"
        }
    };

    /**
     * Returns an Android string resource id, not text; the caller must resolve it through
     * Resources or a Context. The when matches this constant against the listed groups in order.
     * Each listed group has its own id, and every other entry, including NET_ERROR and
     * NET_NO_ERROR, gets connection_failure. Example: from(-2147483569) gives NET_UNSUPPORTED,
     * which returns R.string.device_not_supported.
     */
    fun getMessageResource(): Int =
        when (this) {
            // Both record-related entries map to one resource. A search that returns no
            // recordings, under either code, shows the same text.
            NET_NO_RECORD_FOUND, NET_EMPTY_LIST -> R.string.no_record_found
            NET_UNSUPPORTED -> R.string.device_not_supported
            NO_CHANNEL -> R.string.channel_without_camera
            // These two share -4, and from(-4) returns GET_CHANNEL_INFO_ERROR. Listing both here
            // means either constant yields get_channels_info_error.
            CHANNEL_CAPS_ERROR, GET_CHANNEL_INFO_ERROR -> R.string.get_channels_info_error
            // These two share -5, and both are listed, so from(-5) returns SET_CONFIG_ERROR and
            // still gets set_config_error.
            ENCODER_CONFIG_ERROR, SET_CONFIG_ERROR -> R.string.set_config_error
            NO_EVENT_FOUND -> R.string.no_event_found
            EVENTS_DEFAULT_ERROR -> R.string.events_default_error
            // Permission failures from the general and talk paths both map to not_authorized.
            // Other permission-like entries are not listed and go to the else branch.
            NET_NOT_AUTHORIZED, NET_ERROR_TALK_RIGHTLESS -> R.string.not_authorized
            else -> R.string.connection_failure
        }

    /**
     * The companion holds the lookup shared by every caller. It is built once, when the companion
     * is first used, from all entries in declaration order.
     */
    companion object {
        // Entries sharing a code resolve to the one declared last
        private val map = NetSDKError.values().associateBy(NetSDKError::code)
        /**
         * A code with an entry returns that entry; any other value, such as -2147483595 or
         * Int.MIN_VALUE, returns NET_ERROR. So from() never returns null and never throws on an
         * unknown code.
         */
        fun from(code: Int) : NetSDKError = map[code] ?: NET_ERROR
    }
}
