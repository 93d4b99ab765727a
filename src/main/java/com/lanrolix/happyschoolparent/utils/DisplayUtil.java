package com.lanrolix.happyschoolparent.utils;

import android.net.Uri;

import com.lanrolix.happyschoolparent.net.HttpRequest;

public class DisplayUtil {

    /**
     * A picture address the server gave, as a loadable URL: absolute URLs pass through, a relative
     * path is taken from the API host, and no address gives null (a placeholder for Picasso).
     */
    public static String getImageUrl(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        Uri api = Uri.parse(HttpRequest.apiUrl());
        // Keeps the API's scheme, host and port but drops its path; a slash is added only when the
        // path lacks one.
        return api.getScheme() + "://" + api.getEncodedAuthority() + (path.startsWith("/") ? "" : "/") + path;
    }
}
