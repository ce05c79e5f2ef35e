// Stand-in for Fetch v1 (not served by any registry): what Fetch.get(Request) tells about a known download.
package com.tonyodev.fetch.request;

public class RequestInfo {

    private final long id;

    public RequestInfo(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
