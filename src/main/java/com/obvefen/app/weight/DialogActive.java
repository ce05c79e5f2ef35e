/*
 * Shows a message in a non-cancellable prompt with OK and cancel images. What OK does depends on
 * type. Type 0 (the default) opens SettingActivity with the CHANGE_ACCOUNT layout. Type 1 opens
 * the system date and time settings. Type 2 hides cancel, finishes the app's activities, clears an
 * ActiveObject and exits the process. Any other type only dismisses. Views and clicks are wired by
 * DialogActive_ViewBinding through ButterKnife.bind.
 */
package com.obvefen.app.weight;

import android.content.ComponentName;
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

import com.obvefen.app.LinyingApplication;
import com.obvefen.app.R;
import com.obvefen.app.activity.SettingActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.SettingLayoutTypeEnum;

public class DialogActive extends BaseDialog {
    @BindView(R.id.input_title)
    TextView inputTitle;
    @BindView(R.id.prompt_ok)
    ImageView promptOk;
    @BindView(R.id.prompt_cal)
    ImageView promptCal;

    private String data;
    Context context;
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    Integer type = 0;

    public DialogActive(Context context, String data){
        super(context);
        this.data = data;
        this.context = context;
    }
    /**
     * type is compared by unboxing, so passing null makes onCreate throw a NullPointerException.
     */
    public DialogActive(Context context,String data,Integer type){
        super(context);
        this.data = data;
        this.context = context;
        this.type = type;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because the binding looks the views up
        // in the window's decor view.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_active, null));
        ButterKnife.bind(this);
        inputTitle.setText(data);
        // Together with setCancelable(false), this means only the two buttons can close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // With type 2, OK is the only way out, and it ends the app.
        if(type==2){
            promptCal.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.prompt_ok, R.id.prompt_cal})
    public void onClick(View view) {
        // Dismisses first, whichever button was pressed.
        DialogActive.this.dismiss();
        switch (view.getId()) {
            case R.id.prompt_ok:
                if(type == 0) {
                    Intent intent = new Intent().setClass(context, SettingActivity.class);
                    intent.putExtra("layoutType",SettingLayoutTypeEnum.CHANGE_ACCOUNT);
                    context.startActivity(intent);
                }else if(type == 1){
                    Intent intent = new Intent("/");
                    // Targets the settings package's DateTimeSettings component directly;
                    // startActivity throws ActivityNotFoundException on a device that lacks it.
                    ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.DateTimeSettings");
                    intent.setComponent(cm);
                    intent.setAction("android.intent.action.VIEW");
                    context.startActivity(intent);
                }else if(type == 2){
                    // Finishes the activities and clears a fresh ActiveObject, then System.exit(0)
                    // terminates the process, so nothing after this line runs.
                    LinyingApplication.instance.finishActivity();
                    ActiveObject activeObject = new ActiveObject();
                    activeObject.clear();
                    System.exit(0);
                }
                break;
            case R.id.prompt_cal:
                DialogActive.this.dismiss();
                break;
        }
    }
}
