/*
 * Shows an app-version prompt and, on confirm, downloads the APK with Fetch and then opens the
 * system installer. onCreate binds the views and creates the Fetch instance. A tap on prompt_ok
 * derives a target path from the APK URL. It then either installs a finished download at once, or
 * enqueues or retries it and registers this dialog as the Fetch listener. onUpdate mirrors
 * progress for the tracked id and starts the install on completion.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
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
import com.obvefen.app.entity.AppVersion;
import com.obvefen.app.utils.FileUtils;

import java.io.File;

/**
 * 简单的dialog封装
 */
public class DialogAppUpdate extends BaseDialog implements FetchListener {

    @BindView(R.id.prompt_ok)
    ImageView promptOk;
    @BindView(R.id.prompt_cal)
    ImageView promptCal;
    @BindView(R.id.versions)
    TextView versions;
    @BindView(R.id.notes)
    TextView notes;
    @BindView(R.id.progress_text)
    TextView progresText;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    Fetch fetch;
    /**
     * Id of the download shown; updates for any other id are ignored.
     */
    long downloadId;
    String filePath;
    Integer type = 0;
    private String data;
    OnclickLisenter onclickLisenter;
    Context context;
    AppVersion appVersion;

    /**
     * Built on each confirm tap, before this dialog registers as listener, and read by onUpdate
     * for the finished file's path.
     */
    Request request;
    public interface OnclickLisenter {
        void onsure();
        void oncancle();
    }

    public DialogAppUpdate(Context context,AppVersion appVersion,OnclickLisenter onclickLisenter){
        super(context);
        this.onclickLisenter=onclickLisenter;
        this.context=context;
        this.appVersion=appVersion;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_app_update, null));
        ButterKnife.bind(this);
        fetch = Fetch.newInstance(context);
        setCanceledOnTouchOutside(false);
        // Back key and outside touch are both blocked, so only prompt_cal closes the dialog.
        setCancelable(false);
        versions.setText(ObjectUtils.convertToStr(appVersion.getVname(),""));
        notes.setText(ObjectUtils.convertToStr(appVersion.getNotes(),""));

    }

    @OnClick({R.id.prompt_ok, R.id.prompt_cal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.prompt_ok:
                // The file name is the URL text after its last slash: a URL ending in
                // "/files/app-2.apk" gives "app-2.apk", appended to BASE_PATH. With no slash,
                // lastIndexOf gives -1, so the whole URL is used.
                filePath = FileUtils.getFolderPath(LinyingConfig.BASE_PATH+appVersion.getApk_url().substring(appVersion.getApk_url().lastIndexOf("/")+1,appVersion.getApk_url().length()));
                      request = new Request(appVersion.getApk_url(), filePath);
                progresText.setText(R.string.dialog_downloading);
                File file=new File(filePath);
                // Only a download that Fetch finished is installed: a file that an interrupted one left is fetched again.
                if (file.isFile() && file.exists()&&file.length()>0
                        && fetch.contains(request) && fetch.get(request).getStatus() == Fetch.STATUS_DONE) {
                    installApk(file);
                } else {
                    // A request Fetch already holds is retried under its stored id rather than
                    // enqueued again; either branch records the id onUpdate filters on.
                    if (fetch.contains(request)) {
                        downloadId = fetch.get(request).getId();
                        fetch.retry(downloadId);
                    } else {
                        downloadId = fetch.enqueue(request);
                    }
                    fetch.addFetchListener(this);
                    // Fires only when a download starts or resumes, not when a finished file is
                    // installed directly.
                    onclickLisenter.onsure();
                }
                break;
            case R.id.prompt_cal:
                // Called without a null check, so the constructor's listener must be non-null.
                onclickLisenter.oncancle();
                dismiss();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed: the download goes on, but no longer reports to this dialog.
        fetch.release();
    }

    /**
     * 安装应用
     *
     */
    public void installApk(File apkfile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // startActivity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.eps158.app.fileProvider", apkfile);
            context.grantUriPermission(context.getPackageName(), apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    @Override
    public void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error) {
        MGLog.i("id" + id);
        if (downloadId == id) {
            promptOk.setEnabled(false);
            progressBar.setProgress(progress);
            // For progress 42 this shows the downloading text followed by "42%".
            progresText.setText(context.getString(R.string.dialog_downloading) + progress + "%");
            if (status == Fetch.STATUS_DONE) {
                installApk(new File(request.getFilePath()));
            }
        }
    }

}
