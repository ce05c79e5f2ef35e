// Stand-in for Fetch v1 (not served by any registry): a download of url into the file filePath.
package com.tonyodev.fetch.request;

public class Request {

    private final String url;
    private final String filePath;

    public Request(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
