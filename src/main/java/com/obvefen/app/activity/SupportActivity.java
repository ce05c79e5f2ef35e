/*
 * Support hub. Three buttons open ServiceDocumentsActivity on a document folder under BASE_PATH,
 * one shows the most recently changed screenshot in an outside viewer, and one opens the
 * XiuCeWuYou dialog.
 */
package com.obvefen.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marvin.utils.MGLog;
import com.marvin.utils.ToastUtil;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.weight.DialogXiuCeWuYouInfo;

import java.io.File;

/**
 * Support: the document folders (repair data, circuit diagrams, test reports), the newest screenshot, and the
 * XiuCeWuYou service.
 */
public class SupportActivity extends BaseActivity {
    @BindView(R.id.repairdata)
    ImageView repairdata;
    @BindView(R.id.captureview)
    ImageView captureview;
    @BindView(R.id.circuitdiagram)
    ImageView circuitdiagram;
    @BindView(R.id.testreport)
    ImageView testreport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        ButterKnife.bind(this);
        hidePrevNextBt();
    }

    @OnClick({R.id.repairdata, R.id.captureview, R.id.circuitdiagram, R.id.testreport, R.id.act_support_xiucewuyou})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.repairdata:
                openDocuments("eps158/RepairData");
                break;
            case R.id.circuitdiagram:
                openDocuments("eps158/CircuitDiagram");
                break;
            case R.id.testreport:
                openDocuments("eps158/TestReport");
                break;
            case R.id.captureview:
                openNewestScreenshot();
                break;
            case R.id.act_support_xiucewuyou:
                new DialogXiuCeWuYouInfo(this, new DialogXiuCeWuYouInfo.ClickCallback() {
                    @Override
                    public void viewClick(int resId) {
                        // The dialog's submit is only logged here.
                        MGLog.i("xiucewuyou submit");
                    }
                }).show();
                break;
        }
    }

    private void openDocuments(String folder) {
        Intent intent = new Intent(this, ServiceDocumentsActivity.class);
        // The "name" extra carries an absolute path, BASE_PATH plus the folder, e.g. BASE_PATH +
        // "eps158/RepairData".
        intent.putExtra("name", LinyingConfig.BASE_PATH + folder);
        startActivity(intent);
    }

    private void openNewestScreenshot() {
        File newest = null;
        // listFiles gives null when the photo folder is missing, and then no screenshot is found.
        File[] photos = new File(LinyingConfig.PHOTOPATH).listFiles();
        if (photos != null) {
            for (File photo : photos) {
                // Strictly greater keeps the first of equal times; times 5, 9, 9 pick the first
                // file with 9.
                if (newest == null || photo.lastModified() > newest.lastModified()) {
                    newest = photo;
                }
            }
        }
        // An empty or missing folder ends with a toast instead of a viewer.
        if (newest == null) {
            ToastUtil.show("没有截图");
            return;
        }
        // Other apps get a content URI from FileProvider, not a file path; the authority string
        // must match a provider declared in the app manifest.
        Uri uri = FileProvider.getUriForFile(this, "com.eps158.app.fileProvider", newest);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The type is always image/png, whatever the file's extension.
        intent.setDataAndType(uri, "image/png");
        // Gives the viewer read access to this one URI only.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
