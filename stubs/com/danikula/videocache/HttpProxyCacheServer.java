// Stand-in for AndroidVideoCache's local caching proxy (not served): hands back the video's own URL, caching nothing.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    /** The URL to play the video from. */
    public String getProxyUrl(String url) {
        return url;
    }
}
