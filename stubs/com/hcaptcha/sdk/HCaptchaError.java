// Stand-in for the hCaptcha SDK's HCaptchaError (see HCaptcha.java): the error ids the app maps.
package com.hcaptcha.sdk;

public enum HCaptchaError {
    NETWORK_ERROR(7, "No internet connection"),
    INVALID_DATA(8, "Invalid data is not accepted by endpoints"),
    SESSION_TIMEOUT(15, "Session timeout"),
    ERROR(29, "Unknown error"),
    CHALLENGE_CLOSED(30, "Challenge closed");

    private final int errorId;
    private final String message;

    HCaptchaError(int errorId, String message) {
        this.errorId = errorId;
        this.message = message;
    }

    public int getErrorId() {
        return errorId;
    }

    public String getMessage() {
        return message;
    }

    /** Unknown ids map to ERROR. */
    public static HCaptchaError fromId(int errorId) {
        for (HCaptchaError error : values()) {
            if (error.errorId == errorId) return error;
        }
        return ERROR;
    }
}
