/*
 * Connects a DialogImageInfo to its layout: the cancel and submit image buttons are stored in the
 * dialog's fields and forward clicks to its onClick. The image view and the tips text view are
 * stored as fields only. The lookups run on the window's decor view, so this must be created after
 * the dialog's content view is set, which is the order ButterKnife.bind in onCreate follows.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogImageInfo_ViewBinding implements Unbinder {
  private DialogImageInfo target;

  /**
   * Held so unbind can remove the listener; the dialog's promptCal field is released separately.
   */
  private View promptCalClickView;

  private View promptSubClickView;

  @UiThread
  public DialogImageInfo_ViewBinding(DialogImageInfo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogImageInfo_ViewBinding(final DialogImageInfo target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'promptCal' and method 'onClick'");
    target.promptCal = Utils.castView(view, R.id.prompt_cal, "field 'promptCal'", ImageView.class);
    promptCalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_sub, "field 'promptSub' and method 'onClick'");
    target.promptSub = Utils.castView(view, R.id.prompt_sub, "field 'promptSub'", ImageView.class);
    promptSubClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views have no click handling, so unbind only clears their fields.
    target.dia_image = Utils.findRequiredViewAsType(source, R.id.dia_image_url, "field 'dia_image'", ImageView.class);
    target.diaImageTips = Utils.findRequiredViewAsType(source, R.id.dia_image_tips, "field 'diaImageTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogImageInfo target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promptCal = null;
    target.promptSub = null;
    target.dia_image = null;
    target.diaImageTips = null;

    promptCalClickView.setOnClickListener(null);
    promptCalClickView = null;
    promptSubClickView.setOnClickListener(null);
    promptSubClickView = null;
  }
}
