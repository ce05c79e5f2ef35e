/*
 * Shows a message with a capture button and a close button. Capture takes a screenshot through
 * ScreenShot and leaves the dialog open, while prompt_ok dismisses it. The message is stored by
 * the constructor and placed in inputTitle after binding in onCreate.
 */
package com.obvefen.app.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.R;
import com.obvefen.app.utils.ScreenShot;

public class DialogScreenShoot extends BaseDialog {

  @BindView(R.id.input_title)
  TextView inputTitle;
  @BindView(R.id.prompt_ok)
  ImageView promptOk;

  /**
   * Message text copied into inputTitle in onCreate.
   */
  private String data;
  Context  context;

  public DialogScreenShoot(Context context, String data) {
    super(context);
    this.data = data;
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_screen_shoot);
    ButterKnife.bind(this);
    inputTitle.setText(data);
    this.setCanceledOnTouchOutside(false);

  }

  @OnClick({R.id.prompt_ok, R.id.capture})
  public void onClick(View view) {

    switch (view.getId()) {
      case R.id.capture:
          // The cast requires the constructor's context to be an Activity; any other Context makes
          // this tap throw ClassCastException.
          ScreenShot.init().captureScreenshot((Activity) context);
        break;
      case R.id.prompt_ok:
        dismiss();
        break;

      default:
        break;
    }
  }

}
