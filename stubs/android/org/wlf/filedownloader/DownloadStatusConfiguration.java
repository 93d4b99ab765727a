// Replacement for the FileDownloader library (org.wlf), which is not served: restricts a listener to some URLs.
package org.wlf.filedownloader;

import java.util.ArrayList;
import java.util.List;

public class DownloadStatusConfiguration {

    final List<String> listenUrls = new ArrayList<>();

    /** With no URL added the listener hears every download. */
    boolean listensTo(String url) {
        return listenUrls.isEmpty() || listenUrls.contains(url);
    }

    public static class Builder {

        private final List<String> urls = new ArrayList<>();

        public Builder addListenUrl(String url) {
            urls.add(url);
            return this;
        }

        public DownloadStatusConfiguration build() {
            DownloadStatusConfiguration configuration = new DownloadStatusConfiguration();
            configuration.listenUrls.addAll(urls);
            return configuration;
        }
    }
}
