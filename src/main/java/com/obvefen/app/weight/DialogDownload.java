/*
 * Shows a download prompt with a message on the dialog_active layout. Either button closes the
 * dialog and then informs the optional listener.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.R;

/**
 * 简单的dialog封装
 */
public class DialogDownload extends BaseDialog {

    @BindView(R.id.prompt_ok)
    ImageView promptOk;
    @BindView(R.id.prompt_cal)
    ImageView promptCal;
    @BindView(R.id.input_title)
    TextView inputTitle;
    /**
     * Set only by the second constructor; defaults to 0.
     */
    Integer type = 0;
    private String data;
    OnclickLisenter onclickLisenter;
    Context context;

    public interface OnclickLisenter {
        void onsure();
        void oncancle();
    }

    /**
     * With this constructor, taps reach the listener as onsure or oncancle.
     */
    public DialogDownload(Context context, String data, OnclickLisenter onclickLisenter) {
        super(context);
        this.data = data;
        this.onclickLisenter = onclickLisenter;
        this.context = context;
    }

    /**
     * Leaves the listener null, so both buttons only close the dialog.
     */
    public DialogDownload(Context context, String data,
                            Integer type) {
        super(context);
        this.data = data;
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the constructor's context rather than the dialog's own.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_active, null));
        ButterKnife.bind(this);
        // data comes from the constructor and is shown as plain text.
        inputTitle.setText(data);
        setCanceledOnTouchOutside(false);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.prompt_ok, R.id.prompt_cal})
    public void onClick(View view) {
        // Runs before the switch, so both buttons close the dialog before the listener is called.
        dismiss();
        switch (view.getId()) {
            case R.id.prompt_ok:
                if(onclickLisenter!=null){onclickLisenter.onsure();}
                break;
            case R.id.prompt_cal:
                if(onclickLisenter!=null){onclickLisenter.oncancle();}
                dismiss();
                break;
        }
    }
}
