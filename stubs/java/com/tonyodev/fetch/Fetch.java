// Stand-in for Fetch v1 (not served by any registry): downloads files with okhttp on background threads and
// reports progress to FetchListeners on the main thread. Downloads are shared by all instances of the process.
package com.tonyodev.fetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Fetch {

    public static final int STATUS_QUEUED = 900;
    public static final int STATUS_DOWNLOADING = 901;
    public static final int STATUS_DONE = 903;
    public static final int STATUS_ERROR = 904;

    public static final int NO_ERROR = -1;
    /** The server answered with a status other than 2xx. */
    public static final int ERROR_HTTP = 1;
    /** The connection or the file failed. */
    public static final int ERROR_IO = 2;

    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Downloads live only in this in-memory map for the life of the process in this stub, unlike
     * Fetch v1, which keeps its requests in a database so they outlast a restart of the app.
     */
    private static final Map<Long, Download> downloads = new LinkedHashMap<>();
    private static final List<Fetch> liveInstances = new ArrayList<>();
    private static long nextId = 1;
    private static Fetch sharedInstance;

    private final List<FetchListener> listeners = new ArrayList<>();

    private static class Download {
        final long id;
        final String url;
        final String filePath;
        volatile int status;

        Download(long id, String url, String filePath) {
            this.id = id;
            this.url = url;
            this.filePath = filePath;
        }
    }

    private Fetch() {
        synchronized (Fetch.class) {
            liveInstances.add(this);
        }
    }

    /**
     * The context is ignored in this stub, unlike Fetch v1, which uses it to reach its download
     * service and database.
     */
    public static synchronized Fetch getInstance(Context context) {
        if (sharedInstance == null || !liveInstances.contains(sharedInstance)) {
            sharedInstance = new Fetch();
        }
        return sharedInstance;
    }

    public static Fetch newInstance(Context context) {
        return new Fetch();
    }

    public long enqueue(Request request) {
        Download download;
        synchronized (Fetch.class) {
            download = new Download(nextId++, request.getUrl(), request.getFilePath());
            downloads.put(download.id, download);
        }
        start(download);
        return download.id;
    }

    public boolean contains(Request request) {
        return get(request) != null;
    }

    public RequestInfo get(Request request) {
        synchronized (Fetch.class) {
            for (Download download : downloads.values()) {
                if (download.url.equals(request.getUrl()) && download.filePath.equals(request.getFilePath())) {
                    return new RequestInfo(download.id, download.status);
                }
            }
        }
        return null;
    }

    /** Downloads again, unless the download is still queued or running. */
    public void retry(long id) {
        Download download;
        synchronized (Fetch.class) {
            download = downloads.get(id);
        }
        if (download != null && download.status != STATUS_QUEUED && download.status != STATUS_DOWNLOADING) {
            start(download);
        }
    }

    public void addFetchListener(FetchListener listener) {
        synchronized (Fetch.class) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeAll() {
        List<Download> removed;
        synchronized (Fetch.class) {
            removed = new ArrayList<>(downloads.values());
            downloads.clear();
        }
        for (Download download : removed) {
            new File(download.filePath).delete();
        }
    }

    public void release() {
        synchronized (Fetch.class) {
            liveInstances.remove(this);
            listeners.clear();
        }
    }

    private static boolean isKnown(Download download) {
        synchronized (Fetch.class) {
            return downloads.get(download.id) == download;
        }
    }

    private static void start(final Download download) {
        download.status = STATUS_QUEUED;
        new Thread(new Runnable() {
            @Override
            public void run() {
                transfer(download);
            }
        }, "fetch-" + download.id).start();
    }

    private static void transfer(Download download) {
        File file = new File(download.filePath);
        Response response = null;
        try {
            response = client.newCall(new okhttp3.Request.Builder().url(download.url).build()).execute();
            if (!response.isSuccessful()) {
                report(download, STATUS_ERROR, 0, 0, -1, ERROR_HTTP);
                return;
            }
            ResponseBody body = response.body();
            long size = body.contentLength();
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long done = 0;
            int lastProgress = 0;
            report(download, STATUS_DOWNLOADING, 0, 0, size, NO_ERROR);
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (!isKnown(download)) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = size > 0 ? (int) (done * 100 / size) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        report(download, STATUS_DOWNLOADING, progress, done, size, NO_ERROR);
                    }
                }
            } finally {
                out.close();
            }
            if (!isKnown(download)) {
                // removed by removeAll() while downloading
                file.delete();
                return;
            }
            report(download, STATUS_DONE, 100, done, done, NO_ERROR);
        } catch (IOException e) {
            // a partial file must not pass for a finished one
            file.delete();
            report(download, STATUS_ERROR, 0, 0, -1, ERROR_IO);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private static void report(final Download download, final int status, final int progress,
                               final long downloadedBytes, final long fileSize, final int error) {
        download.status = status;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<FetchListener> targets = new ArrayList<>();
                synchronized (Fetch.class) {
                    if (downloads.get(download.id) != download) {
                        return;
                    }
                    for (Fetch fetch : liveInstances) {
                        targets.addAll(fetch.listeners);
                    }
                }
                for (FetchListener listener : targets) {
                    listener.onUpdate(download.id, status, progress, downloadedBytes, fileSize, error);
                }
            }
        });
    }
}
