/*
 * Shows one settings or info panel at a time. showPanel builds the text for a
 * SettingLayoutTypeEnum value, wraps it in a new TextView and puts it in place of whatever
 * setting_content_lay_lin held. onCreate shows the panel named by the "layoutType" extra, or the
 * account panel when there is none, and each button shows its own panel. Activation details come
 * from a new ActiveObject on each call; version numbers come from the application's ApplicationSP.
 */
package com.obvefen.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.LinyingApplication;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.SettingLayoutTypeEnum;
import com.obvefen.app.weight.DialogCopyRight;

/**
 * Settings: each button shows its panel in setting_content_lay_lin; the Serializable extra "layoutType" picks the
 * first one. The panels show the stored activation; they activate nothing.
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.setting_content_lay_lin)
    LinearLayout setting_content_lay_lin;
    @BindView(R.id.act_setting_bt_change_account)
    Button actSettingBtChangeAccount;

    /**
     * Kept in a field so the dialog's own callback can dismiss it.
     */
    private DialogCopyRight dialogCopyRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        hidePrevNextBt();
        SettingLayoutTypeEnum layoutType = (SettingLayoutTypeEnum) getIntent().getSerializableExtra("layoutType");
        // A missing extra falls back to CHANGE_ACCOUNT.
        showPanel(layoutType == null ? SettingLayoutTypeEnum.CHANGE_ACCOUNT : layoutType);
    }

    /**
     * Seven buttons map one-to-one onto enum values.
     */
    @OnClick({R.id.act_setting_bt_change_account, R.id.act_setting_bt_change_phone, R.id.act_setting_bt_change_vci,
            R.id.act_setting_bt_exit_account, R.id.info_bt_company, R.id.info_bt_product, R.id.info_bt_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_setting_bt_change_account:
                showPanel(SettingLayoutTypeEnum.CHANGE_ACCOUNT);
                break;
            case R.id.act_setting_bt_change_phone:
                showPanel(SettingLayoutTypeEnum.CHANGE_PHONE);
                break;
            case R.id.act_setting_bt_change_vci:
                showPanel(SettingLayoutTypeEnum.CHANGE_VCI);
                break;
            case R.id.act_setting_bt_exit_account:
                showPanel(SettingLayoutTypeEnum.EXIT_ACCOUNT);
                break;
            case R.id.info_bt_company:
                showPanel(SettingLayoutTypeEnum.COMPANY);
                break;
            case R.id.info_bt_product:
                showPanel(SettingLayoutTypeEnum.PRODUCT);
                break;
            case R.id.info_bt_user:
                showPanel(SettingLayoutTypeEnum.USER);
                break;
        }
    }

    private void showPanel(SettingLayoutTypeEnum layoutType) {
        // A new ActiveObject on every call, so nothing is cached between panels.
        ActiveObject activeObject = new ActiveObject();
        String text;
        switch (layoutType) {
            case CHANGE_ACCOUNT:
                text = "激活状态：" + activeObject.getStatus() + "\n激活类型：" + activeObject.getType()
                        + "\n备注：" + activeObject.getRemark();
                break;
            case CHANGE_PHONE:
                text = "绑定设备号：" + activeObject.getVci();
                break;
            case CHANGE_VCI:
                text = "当前VCI序列号：" + activeObject.getVciTemp();
                break;
            case EXIT_ACCOUNT:
                // Opening this panel is itself the action: it calls clear on the activation object
                // and then shows the exit-done string.
                activeObject.clear();
                text = getString(R.string.setting_exit_done);
                break;
            case COMPANY:
                text = getString(R.string.setting_company_text) + "\n" + versions(activeObject);
                break;
            case PRODUCT:
                text = getString(R.string.setting_product_text) + "\n" + versions(activeObject);
                break;
            default:
                text = "";
                showCopyRight();
                break;
        }
        TextView panel = new TextView(this);
        panel.setText(text);
        // The old panel is removed first, so only one is on screen at a time.
        setting_content_lay_lin.removeAllViews();
        setting_content_lay_lin.addView(panel);
    }

    private String versions(ActiveObject activeObject) {
        // Shared by the company and product panels; the stored "appVersion" and "hardWare" values
        // are printed as getValue returns them.
        return "软件版本：" + LinyingApplication.instance().applicationSP.getValue("appVersion")
                + "\n硬件版本：" + LinyingApplication.instance().applicationSP.getValue("hardWare")
                + "\nVCI序列号：" + activeObject.getVciTemp();
    }

    private void showCopyRight() {
        dialogCopyRight = new DialogCopyRight(this, new DialogCopyRight.ClickCallback() {
            @Override
            public void viewClick(int viewId) {
                // A click on any view in the dialog, whatever viewId, just closes it.
                dialogCopyRight.dismiss();
            }
        });
        dialogCopyRight.show();
    }
}
