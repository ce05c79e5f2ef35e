/*
 * Lets the user pick an input file and reports the choice to a task through
 * ITaskBinder.setFileBox. Cancel sends MB_NO with an empty path, and submit sends MB_YES with the
 * path shown in inputPath. The path field is filled through setInputFilePath, for example with a
 * result from FileChooseActivity, which startFileChooser launches for a result on the hosting
 * Activity. A capture button takes a screenshot of that Activity.
 */
package com.obvefen.app.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.ITaskBinder;
import com.obvefen.app.R;
import com.obvefen.app.activity.FileChooseActivity;
import com.obvefen.app.utils.ScreenShot;
import com.obvefen.gui.GuiDefine;

public class DialogFileInput extends BaseDialog {

    @BindView(R.id.capture)
    ImageView home;

    @BindView(R.id.input_path)
    TextView inputPath;

    Context context;
    ITaskBinder iTaskBinder;

    String filePath;
    String filter;
    private String data;

    /**
     * context must be an Activity, because the screenshot and chooser paths cast it.
     */
    public DialogFileInput(Context context, boolean bOpen, String filePath, String filter, ITaskBinder iTaskBinder) {
        super(context);
        this.context = context;
        this.iTaskBinder = iTaskBinder;
        this.filePath = filePath;
        this.filter = filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_inputfile);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
    }

    public void setInputFilePath(String path) {
        inputPath.setText(path);
    }

    @OnClick({R.id.capture, R.id.prompt_cal, R.id.prompt_sub, R.id.select_input_path})
    public void onClick(View view) {
        // A RemoteException from setFileBox skips the dismiss that follows, so the dialog stays
        // open and only the stack trace is printed.
        try {
            switch (view.getId()) {
                case R.id.capture:
                    ScreenShot.init().captureScreenshot((Activity)context);
                    break;
                case R.id.prompt_cal:
                    // MB_NO reports cancel, MB_YES reports the chosen file
                    if (iTaskBinder != null) {
                        iTaskBinder.setFileBox((byte) GuiDefine.MB_NO, "");
                    }
                    dismiss();
                    break;
                case R.id.prompt_sub:
                    if (iTaskBinder != null) {
                        iTaskBinder.setFileBox((byte) GuiDefine.MB_YES, inputPath.getText().toString());
                    }
                    dismiss();
                    break;
                case R.id.select_input_path:
                    startFileChooser(16, 0);
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * filePath must be non-null. The leading slash is removed in the field itself, so '/sdcard/in'
     * is passed as 'sdcard/in' now and on every later call.
     */
    private void startFileChooser(int filterName, int requestCode) {
        Intent intent = new Intent(context, FileChooseActivity.class);
        intent.putExtra("filter_name", filterName);
        if (filePath.startsWith("/")) {
            filePath = filePath.substring(1);
        }

        intent.putExtra("path", filePath);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
