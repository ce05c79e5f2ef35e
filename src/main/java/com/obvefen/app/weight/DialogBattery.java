/*
 * Shows a battery reading in a themed dialog, formatting level, voltage, temperature and charge
 * state into one text view that ButterKnife binds in onCreate.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvefen.app.R;
import com.obvefen.app.entity.Battery;

/**
 * Shows the latest battery reading; setData may come before or after the dialog is built.
 */
public class DialogBattery extends BaseDialog {
    @BindView(R.id.battery_info)
    TextView batteryInfo;

    private Battery battery;

    public DialogBattery(Context context, Battery battery) {
        super(context);
        this.battery = battery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_battery);
        ButterKnife.bind(this);
        showData();
    }

    public void setData(Battery battery) {
        this.battery = battery;
        // batteryInfo stays null until onCreate binds it; before that the reading is only stored,
        // and onCreate shows it.
        if (batteryInfo != null) {
            showData();
        }
    }

    private void showData() {
        if (battery == null) {
            batteryInfo.setText("");
            return;
        }
        // Voltage is divided by 1000 and temperature by 10, so raw 4200 and 253 show as 4.20V and
        // 25.3℃; %% prints a literal percent sign.
        batteryInfo.setText(String.format("电量：%d%%\n电压：%.2fV\n温度：%.1f℃\n状态：%s",
                battery.getLevel(), battery.getVoltage() / 1000f, battery.getTemperature() / 10f,
                battery.isCharging() ? "充电中" : "未充电"));
    }
}
