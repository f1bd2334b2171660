// Stand-in for the hCaptcha SDK's HCaptchaConfig (see HCaptcha.java): the builder options the app sets.
package com.hcaptcha.sdk;

/**
 * Holds the four builder settings as given; build() accepts a null site key in this stub, unlike
 * the hCaptcha SDK, whose builder rejects one.
 */
public class HCaptchaConfig {

    private final String siteKey;
    private final HCaptchaSize size;
    private final boolean loading;
    private final boolean diagnosticLog;

    private HCaptchaConfig(Builder builder) {
        siteKey = builder.siteKey;
        size = builder.size;
        loading = builder.loading;
        diagnosticLog = builder.diagnosticLog;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getSiteKey() {
        return siteKey;
    }

    public HCaptchaSize getSize() {
        return size;
    }

    public boolean getLoading() {
        return loading;
    }

    public boolean getDiagnosticLog() {
        return diagnosticLog;
    }

    public static class Builder {
        private String siteKey;
        private HCaptchaSize size = HCaptchaSize.INVISIBLE;
        private boolean loading = true;
        private boolean diagnosticLog = false;

        public Builder siteKey(String siteKey) {
            this.siteKey = siteKey;
            return this;
        }

        public Builder size(HCaptchaSize size) {
            this.size = size;
            return this;
        }

        public Builder loading(boolean loading) {
            this.loading = loading;
            return this;
        }

        public Builder diagnosticLog(boolean diagnosticLog) {
            this.diagnosticLog = diagnosticLog;
            return this;
        }

        public HCaptchaConfig build() {
            return new HCaptchaConfig(this);
        }
    }
}
