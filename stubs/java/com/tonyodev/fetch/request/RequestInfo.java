// Stand-in for Fetch v1 (not served by any registry): what Fetch.get(Request) tells about a known download.
package com.tonyodev.fetch.request;

public class RequestInfo {

    private final long id;
    private final int status;

    public RequestInfo(long id, int status) {
        this.id = id;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
