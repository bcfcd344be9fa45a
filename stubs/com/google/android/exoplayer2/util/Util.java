// Stand-in for ExoPlayer's Util (com.google.android.exoplayer2.util.Util, 2.10): SDK_INT and
// inferContentType, which does the real work.
package com.google.android.exoplayer2.util;

import android.os.Build;

import java.util.Locale;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    /** 0 DASH (.mpd), 1 SmoothStreaming (.ism, .isml, optionally /manifest), 2 HLS (.m3u8), 3 other. */
    public static int inferContentType(String fileName) {
        fileName = fileName.toLowerCase(Locale.US);
        if (fileName.endsWith(".mpd")) {
            return 0;
        } else if (fileName.endsWith(".m3u8")) {
            return 2;
        } else if (fileName.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
            return 1;
        } else {
            return 3;
        }
    }
}
