// Stand-in for the hCaptcha SDK's HCaptchaSize (see HCaptcha.java).
package com.hcaptcha.sdk;

public enum HCaptchaSize {
    INVISIBLE, NORMAL, COMPACT
}
