/*
 * Shows a device-status prompt that closes on either button; OK also sends a broadcast with action
 * "REFLASH_CONNEC".
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.R;

public class DialogDeviceStatus extends BaseDialog {


    @BindView(R.id.input_title)
    TextView inputTitle;
    @BindView(R.id.prompt_ok)
    ImageView ok;
    @BindView(R.id.prompt_cal)
    ImageView cancle;

    Context context;

    public DialogDeviceStatus(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_device_status, null));
        ButterKnife.bind(this);
        // Only outside touches are blocked here.
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.prompt_ok, R.id.prompt_cal})
    public void onClick(View view) {
        // Dismissed before the switch, so both buttons close it; cancel does nothing more.
        dismiss();
        switch (view.getId()) {
            case R.id.prompt_ok:
                // Implicit broadcast: any receiver registered for this exact action string gets
                // it, so renaming the string cuts them off.
                Intent intent = new Intent("REFLASH_CONNEC");
                context.sendBroadcast(intent);
                break;
            case R.id.prompt_cal:
                break;
        }
    }
}
