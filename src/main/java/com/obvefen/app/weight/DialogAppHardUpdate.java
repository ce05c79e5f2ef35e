/*
 * Downloads a firmware file named in an EntFirmware with the Fetch library, then flashes it to a
 * device over the USB link from ConnDevices using Eps158PlcUpdate. One bar shows both phases. OK
 * reuses a finished download, retries a known one, or enqueues a new one and registers this dialog
 * as listener; onUpdate starts the flash once its download is done. Flashing runs on a worker
 * thread and posts UI changes through runOnUiThread, so context must be an Activity. Cancel
 * notifies the listener and dismisses.
 */
package com.obvefen.app.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marvin.utils.MGLog;
import com.marvin.utils.ObjectUtils;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.entity.EntFirmware;
import com.obvefen.app.update.Eps158PlcUpdate;
import com.obvefen.app.utils.FileUtils;
import com.obvefen.gui.ConnDevices;

import java.io.File;

public class DialogAppHardUpdate extends BaseDialog  implements FetchListener{
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.prompt_ok)
    ImageView promptOk;
    @BindView(R.id.prompt_cal)
    ImageView promptCal;
    @BindView(R.id.progress_text)
    TextView progresText;
    @BindView(R.id.versions)
    TextView versions;
    @BindView(R.id.notes)
    TextView notes;
    private Fetch fetch;
    private Request request;
    /**
     * Id of this dialog's download; onUpdate ignores events for any other id.
     */
    private long downloadId;
    /**
     * Set on OK and read later by the flashing thread.
     */
    private File apkFile;
    private String filePath;
    private EntFirmware appVersion;
    private Context context;



    /**
     * Receives onsure once a download has been started or retried, and oncancle before the dialog
     * is dismissed on cancel.
     */
    private OnclickLisenter onclickLisenter;

    public DialogAppHardUpdate(Context context, EntFirmware appVersion, OnclickLisenter onclickLisenter) {
        super(context);
        this.onclickLisenter = onclickLisenter;
        this.context = context;
        this.appVersion = appVersion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_app_hard_update, null));
        ButterKnife.bind(this);
        // Fetch is created here and released in onStop, so onClick only works while the dialog is
        // shown.
        fetch = Fetch.newInstance(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        versions.setText(ObjectUtils.convertToStr(appVersion.getVname(),""));

        notes.setText(ObjectUtils.convertToStr(appVersion.getNotes(),""));
    }

    @OnClick({R.id.prompt_ok, R.id.prompt_cal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.prompt_ok:
                // The local name is the URL's last path segment; for example, ".../fw/plc.bin"
                // gives "plc.bin" appended to BASE_PATH. A URL with no "/" gives lastIndexOf -1,
                // so the whole URL is used.
                filePath = FileUtils.getFolderPath(LinyingConfig.BASE_PATH+appVersion.getFirmware_url().substring(
                        appVersion.getFirmware_url().lastIndexOf("/") + 1,
                        appVersion.getFirmware_url().length()));
                // Fetch matches requests by URL and path, which lets contains and get find an
                // earlier download of the same file.
                request = new Request(appVersion.getFirmware_url(), filePath);
                progresText.setText(R.string.dialog_downloading);
                apkFile = new File(filePath);
                // Only a download that Fetch finished is flashed: a file that an interrupted one left is fetched again.
                if (apkFile.isFile() && apkFile.exists() && apkFile.length() > 0
                        && fetch.contains(request) && fetch.get(request).getStatus() == Fetch.STATUS_DONE) {
                    // Disabled so a second tap cannot start another flash.
                    promptOk.setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            startUpdateHardware(apkFile);
                        }
                    }).start();
                    // Returning here skips registering the listener and calling onsure.
                    return;
                }

                // A known request is retried under its existing id; a new one is enqueued, and its
                // returned id is kept for filtering.
                if (fetch.contains(request)) {
                    downloadId = fetch.get(request).getId();
                    fetch.retry(downloadId);
                } else {
                    downloadId = fetch.enqueue(request);
                }
                fetch.addFetchListener(this);
                onclickLisenter.onsure();
                break;
            case R.id.prompt_cal:
                onclickLisenter.oncancle();
                dismiss();
                break;
        }

    }

    @Override
    public void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error) {
        MGLog.i("id" + id);
        // Events from other downloads in the same Fetch instance are ignored.
        if (downloadId == id) {
            promptOk.setEnabled(false);
            progressBar.setProgress(progress);
            // For example, progress 42 shows the downloading text followed by "42%".
            progresText.setText(context.getString(R.string.dialog_downloading) + progress + "%");
            // The flash starts on a new thread because the update calls below block.
            if (status == Fetch.STATUS_DONE) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startUpdateHardware(apkFile);
                    }
                }).start();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed: the download goes on, but no longer reports to this dialog.
        fetch.release();
    }

    public interface OnclickLisenter {
        void onsure();

        void oncancle();
    }

    /**
     * Runs on a worker thread. The update steps run one after another in the order written, and
     * the final check reads the bar only after appMode returns.
     */
    public void startUpdateHardware(File file){
        // The download left the bar at 100: only the flashing may bring it there again.
        progressBar.setProgress(0);
        // Needs the USB port of the connected device from ConnDevices.
        Eps158PlcUpdate decode = new Eps158PlcUpdate(ConnDevices.instance(context).getUsbCom());
        decode.setProgressCall(new Eps158PlcUpdate.OnProgressUpdate() {
            @Override
            public void update(final float progres) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress((int) progres);
                        progresText.setText(context.getString(R.string.adapter_udpate_module_updating) + (int) progres + "%");
                    }
                });
            }
        });

        decode.stopLog();
        decode.iapMode();
        decode.clearSolidConfig();
        decode.configDownload();
        decode.tranferFile(file);
        decode.iapConfig();
        decode.appMode();
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar.getProgress() == 100) {
                    dismiss();
                    new DialogMessage(context, context.getString(R.string.hardware_update_suss)).show();
                }
            }
        });
    }
}
