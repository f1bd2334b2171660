// Stand-in for com.github.tbruyelle:rxpermissions (RxJava 3 flavour), which no registry serves.
// Only the members the app calls. It asks nothing: it answers from the Context's permission state.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits once: true when every permission is already granted to the app. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            // With no permissions this emits true, whereas the library throws
            // IllegalArgumentException because it needs at least one.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
