// Stand-in for the hCaptcha SDK's HCaptchaTokenResponse (see HCaptcha.java): the token of one solved
// challenge, which the app marks used once the server accepted it.
package com.hcaptcha.sdk;

public class HCaptchaTokenResponse {

    private final String tokenResult;
    private boolean used;

    public HCaptchaTokenResponse(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    public String getTokenResult() {
        return tokenResult;
    }

    public void markUsed() {
        // Only a flag here; unlike the SDK, no token in this stub ever times out.
        used = true;
    }

    public boolean isUsed() {
        return used;
    }
}
