// Stand-in for Fetch v1 (not served by any registry): the listener a Fetch instance reports downloads to.
package com.tonyodev.fetch.listener;

public interface FetchListener {

    /** Called on the main thread. progress is 0..100; status and error are Fetch constants. */
    void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error);
}
