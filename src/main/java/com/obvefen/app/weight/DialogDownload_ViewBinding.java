/*
 * Connects a DialogDownload to its layout: the constructor finds the title text view and the two
 * image buttons by id and stores them in the dialog's fields. Clicks on both buttons go to the
 * dialog's single onClick handler. The button views are also kept here so unbind can detach their
 * listeners later. This object must be built after the dialog's content view is set, because the
 * lookups search the window's decor view, and unbind may run at most once.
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

public class DialogDownload_ViewBinding implements Unbinder {
  private DialogDownload target;

  /**
   * Kept only so unbind can clear the listener set on this view.
   */
  private View promptOkClickView;

  private View promptCalClickView;

  @UiThread
  public DialogDownload_ViewBinding(DialogDownload target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogDownload_ViewBinding(final DialogDownload target, View source) {
    this.target = target;

    View view;
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'promptOk' and method 'onClick'");
    target.promptOk = Utils.castView(view, R.id.prompt_ok, "field 'promptOk'", ImageView.class);
    promptOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'promptCal' and method 'onClick'");
    target.promptCal = Utils.castView(view, R.id.prompt_cal, "field 'promptCal'", ImageView.class);
    promptCalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogDownload target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTitle = null;
    target.promptOk = null;
    target.promptCal = null;

    promptOkClickView.setOnClickListener(null);
    promptOkClickView = null;
    promptCalClickView.setOnClickListener(null);
    promptCalClickView = null;
  }
}
