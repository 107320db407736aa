// Stand-in for SafeDK's CreativeInfoManager (ad-review instrumentation, not to be had here): it
// reviews no creatives and hands back the stream or source it gets.
package com.safedk.android.analytics.brandsafety.creatives;

import java.io.FileOutputStream;

import okio.BufferedSource;

public class CreativeInfoManager {

    public static FileOutputStream a(String sdk, String path, FileOutputStream outputStream) {
        return outputStream;
    }

    public static BufferedSource a(String sdk, String url, BufferedSource source, int id) {
        return source;
    }
}
