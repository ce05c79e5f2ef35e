/*
 * Shows a prompt that cannot be cancelled, with title text from the constructor and two image
 * buttons. One button opens a screen in the system settings app and the other only closes the
 * dialog. The constructor just stores the text and context. onCreate inflates dialog_active, binds
 * the views through ButterKnife, and only then fills the title, so inputTitle stays null until the
 * dialog is first shown.
 */
package com.obvefen.app.weight;

import android.app.Dialog;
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

import com.obvefen.app.R;

public class DialogOpenSettingPage extends Dialog {

  @BindView(R.id.input_title)
  TextView inputTitle;
  @BindView(R.id.prompt_ok)
  ImageView promptOk;
  @BindView(R.id.prompt_cal)
  ImageView promptCal;

  /**
   * Title text stored by the constructor and copied into inputTitle in onCreate, after binding has
   * filled that field.
   */
  private String lpText;

  /**
   * Used both to inflate the layout and to start the settings activity, so it has to remain usable
   * while the dialog is open.
   */
  Context context;

  public DialogOpenSettingPage(Context context, String lpText) {
    super(context, R.style.MyDialog);
    this.lpText = lpText;
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_active, null);
    setContentView(view);
    ButterKnife.bind(this);
    inputTitle.setText(lpText);
    // Together with setCancelable(false), outside taps and the back key are ignored, so only the
    // two buttons can close the dialog.
    this.setCanceledOnTouchOutside(false);
    this.setCancelable(false);

  }

  @OnClick({R.id.prompt_ok, R.id.prompt_cal})
  public void onClick(View view) {
    // Dismissing before the branch means either button closes the dialog before anything else
    // runs.
    dismiss();
    switch (view.getId()) {
      case R.id.prompt_ok:
        startAppSettings();
        break;
      case R.id.prompt_cal:
        dismiss();
        break;
      default:
        break;
    }
  }

  //启动系统设置界面
  private void startAppSettings() {
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.com.obvefen.bluetooth.BluetoothSettings"));
    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored context is not an
    // Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

}
