// Stand-in for part of an ad SDK's network internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.adnet.util;

import com.bytedance.sdk.component.adnet.core.NetworkResponse;
import com.bytedance.sdk.component.adnet.core.Response;

import java.util.Map;

public class HttpHeaderParser {

    public static Response.CacheEntry parseCacheHeaders(NetworkResponse response) {
        Response.CacheEntry entry = new Response.CacheEntry();
        entry.data = response.data;
        entry.headers = response.headers;
        return entry;
    }

    /** The charset of the Content-Type header, or the default. */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String type = headers == null ? null : headers.get("Content-Type");
        if (type != null) {
            for (String part : type.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equalsIgnoreCase("charset")) return kv[1];
            }
        }
        return defaultCharset;
    }
}
