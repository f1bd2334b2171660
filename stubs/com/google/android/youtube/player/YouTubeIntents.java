// Stand-in for the YouTube Android Player API's YouTubeIntents, which no registry serves. Only the member
// MeetPelretraAccountActivity calls: it builds the intent that opens the video in the YouTube app; when
// that app is absent, starting it throws and the caller falls back to the browser.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeIntents {

    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    private YouTubeIntents() {
    }

    public static Intent createPlayVideoIntent(Context context, String videoId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + videoId))
            .setPackage(YOUTUBE_PACKAGE);
    }
}
