/*
 * Shows a confirmation dialog with a message given to the constructor. Its two buttons either
 * raise callback events or, when no callback was given, exit the app on confirm. The message is
 * set in onCreate after the views are bound, and taps outside the dialog do not close it.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.LinyingApplication;
import com.obvefen.app.R;

public class DialogExit extends BaseDialog {
    @BindView(R.id.input_title)
    TextView inputTitle;

    @BindView(R.id.prompt_ok)
    ImageView ok;
    @BindView(R.id.prompt_cal)
    ImageView cancle;

    Context context;

    private String data;

    /**
     * Null when the two-argument constructor is used, which makes the confirm button exit the app.
     */
    ClickCallback clickCallback;

    public interface ClickCallback {
        void viewClick(int viewId);
    }

    public DialogExit(Context context, String data, ClickCallback clickCallback) {
        super(context);
        this.data = data;
        this.clickCallback = clickCallback;
    }

    public DialogExit(Context context, String data) {
        super(context);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        ButterKnife.bind(this);

        inputTitle.setText(data);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Each branch ends by dismissing the dialog, except the exit path, because System.exit does
     * not return. The callback receives the clicked button's id, so a listener can tell
     * R.id.prompt_ok from R.id.prompt_cal.
     */
    @OnClick({R.id.prompt_ok, R.id.prompt_cal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.prompt_ok:
                if (this.clickCallback != null) {
                    this.clickCallback.viewClick(R.id.prompt_ok);
                } else {
                    // Without a callback, confirming exits the whole app
                    LinyingApplication.instance().finishActivity();
                    System.exit(0);
                }

                break;
            case R.id.prompt_cal:
                if (this.clickCallback != null) {
                    this.clickCallback.viewClick(R.id.prompt_cal);
                }
                break;
        }

        dismiss();
    }
}
