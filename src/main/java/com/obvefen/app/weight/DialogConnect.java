/*
 * A themed dialog showing the connection message given at construction; the message is filled in
 * once, in onCreate.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvefen.app.R;

/**
 * Shown while the VCI is being connected.
 */
public class DialogConnect extends BaseDialog {
    @BindView(R.id.connect_msg)
    TextView connectMsg;

    private String data;

    public DialogConnect(Context context, String data) {
        super(context);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_connect);
        ButterKnife.bind(this);
        // The text is read only here, once, after binding.
        connectMsg.setText(data);
        // Touches outside the window do not close it.
        setCanceledOnTouchOutside(false);
    }
}
