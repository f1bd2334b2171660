// Stand-in for the hCaptcha SDK's HCaptchaException (see HCaptcha.java).
package com.hcaptcha.sdk;

public class HCaptchaException extends Exception {

    private final HCaptchaError error;

    public HCaptchaException(HCaptchaError error) {
        super(error.getMessage());
        this.error = error;
    }

    public HCaptchaError getHCaptchaError() {
        return error;
    }

    public int getStatusCode() {
        return error.getErrorId();
    }
}
