/*
 * Lets the user name an output file inside a folder and reports the result through
 * ITaskBinder.setFileBox. The folder starts as filePath and can be replaced through
 * setOutFileFilePath, for example after FileChooseActivity, which startFileChooser opens on the
 * hosting Activity; the name is typed into output_path. Submit sends MB_YES with the folder and
 * name joined by a slash, while cancel and the back key send MB_NO with an empty path. Only the
 * back key also notifies diaDismissInfo.
 */
package com.obvefen.app.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marvin.utils.ToastUtil;
import com.obvefen.ITaskBinder;
import com.obvefen.app.Interface.DiaDismissInfo;
import com.obvefen.app.R;
import com.obvefen.app.activity.FileChooseActivity;
import com.obvefen.app.utils.ScreenShot;
import com.obvefen.gui.GuiDefine;

public class DialogFileOutput extends BaseDialog {
    @BindView(R.id.capture)
    ImageView home;

    @BindView(R.id.output_path)
    EditText output_path;

    @BindView(R.id.output_path_folder)
    TextView outputPath;

    Context context;
    ITaskBinder iTaskBinder;

    String filePath;
    String filter;
    boolean bOpen;
    private String data;

    /**
     * Called only from the back-key path, so it must be non-null whenever back can be pressed.
     */
    DiaDismissInfo diaDismissInfo;

    public DialogFileOutput(Context context, boolean bOpen, String filePath, String filter, ITaskBinder iTaskBinder, DiaDismissInfo diaDismissInfo) {
        super(context);
        this.context = context;
        this.diaDismissInfo = diaDismissInfo;
        this.iTaskBinder = iTaskBinder;
        this.filePath = filePath;
        this.filter = filter;
        this.bOpen = bOpen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_outfile);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        outputPath.setText(filePath);
    }

    public void setOutFileFilePath(String path) {
        outputPath.setText(path);
    }

    @OnClick({R.id.capture, R.id.prompt_cal, R.id.prompt_sub, R.id.select_output_path})
    public void onClick(View view) {
        // The keyboard is hidden before both cancel and submit, so it does not stay on screen
        // after the dialog closes.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            switch (view.getId()) {
                case R.id.capture:
                    ScreenShot.init().captureScreenshot((Activity)context);
                    break;
                case R.id.prompt_cal:
                    inputMethodManager.hideSoftInputFromWindow(output_path.getWindowToken(), 0);
                    // MB_NO reports cancel, MB_YES reports the chosen file
                    if (iTaskBinder != null) {
                        iTaskBinder.setFileBox((byte) GuiDefine.MB_NO, "");
                    }
                    dismiss();
                    break;
                case R.id.prompt_sub:
                    inputMethodManager.hideSoftInputFromWindow(output_path.getWindowToken(), 0);

                    // An empty name shows a toast and returns early, so the dialog stays open and
                    // nothing is sent.
                    if (TextUtils.isEmpty(output_path.getText().toString())) {
                        ToastUtil.show("请输入文件名称");
                        return;
                    }

                    if (iTaskBinder != null) {
                        // For example, folder 'sdcard/out' and name 'a.txt' send
                        // 'sdcard/out/a.txt'; an empty folder would give '/a.txt'.
                        iTaskBinder.setFileBox((byte) GuiDefine.MB_YES, outputPath.getText().toString() + "/" + output_path.getText().toString());
                    }
                    dismiss();
                    break;
                case R.id.output_path_folder:
                case R.id.select_output_path:
                    startFileChooser(1, 1);
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The leading slash is stripped from the field itself, so the chooser receives 'sdcard/out'
     * for '/sdcard/out', while the text already shown in onCreate keeps the slash.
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

    @Override
    public void onBackPressed() {
        supportBackFun();
    }

    /**
     * super.onBackPressed closes the dialog first, and then MB_NO is reported. diaDismissInfo is
     * told even if the remote call failed, because the catch lets execution continue.
     */
    private void supportBackFun() {
        super.onBackPressed();
        try {
            if (iTaskBinder != null) {
                iTaskBinder.setFileBox((byte) GuiDefine.MB_NO, "");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        diaDismissInfo.onDismiss();
    }
}
