// Stand-in for the hCaptcha Android SDK (com.hcaptcha:sdk), which no registry serves. Only the members
// OtpLoginActivity calls. It shows no challenge: a verification passes at once and hands back a fresh
// random token on the main thread, as the SDK does after the user solves the challenge; a config
// without a site key fails with INVALID_DATA.
package com.hcaptcha.sdk;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.hcaptcha.sdk.tasks.OnFailureListener;
import com.hcaptcha.sdk.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HCaptcha {

    private final List<OnSuccessListener<HCaptchaTokenResponse>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private HCaptchaConfig config;

    private HCaptcha() {
    }

    /**
     * The activity is ignored in this stub, unlike the hCaptcha SDK, whose client keeps it and
     * shows the challenge dialog over that activity.
     */
    public static HCaptcha getClient(FragmentActivity activity) {
        return new HCaptcha();
    }

    public HCaptcha setup(HCaptchaConfig config) {
        this.config = config;
        return this;
    }

    public HCaptcha verifyWithHCaptcha(HCaptchaConfig config) {
        return setup(config).verifyWithHCaptcha();
    }

    public HCaptcha verifyWithHCaptcha() {
        final HCaptchaConfig current = config;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current == null || current.getSiteKey() == null || current.getSiteKey().isEmpty()) {
                HCaptchaException exception = new HCaptchaException(HCaptchaError.INVALID_DATA);
                for (OnFailureListener listener : failureListeners) listener.onFailure(exception);
            } else {
                HCaptchaTokenResponse response = new HCaptchaTokenResponse(UUID.randomUUID().toString());
                for (OnSuccessListener<HCaptchaTokenResponse> listener : successListeners) {
                    listener.onSuccess(response);
                }
            }
        });
        return this;
    }

    public HCaptcha addOnSuccessListener(OnSuccessListener<HCaptchaTokenResponse> listener) {
        successListeners.add(listener);
        return this;
    }

    public HCaptcha addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }
}
