/*
 * Connects a DialogFileInput to its layout: the capture button and the path text view are stored
 * in the dialog's fields. The path selector, cancel and submit views are found only to receive
 * click listeners. All four clickable views forward to the dialog's onClick, and references to
 * them are kept here so unbind can detach each listener. The lookups search the window's decor
 * view, so this must run after the dialog's content view is set.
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

public class DialogFileInput_ViewBinding implements Unbinder {
  private DialogFileInput target;

  private View captureClickView;

  /**
   * A view bound only for clicks has no field on the dialog, so this reference is the only handle
   * unbind has to remove its listener.
   */
  private View selectInputPathClickView;

  private View promptCalClickView;

  private View promptSubClickView;

  @UiThread
  public DialogFileInput_ViewBinding(DialogFileInput target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogFileInput_ViewBinding(final DialogFileInput target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.capture, "field 'home' and method 'onClick'");
    target.home = Utils.castView(view, R.id.capture, "field 'home'", ImageView.class);
    captureClickView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputPath = Utils.findRequiredViewAsType(source, R.id.input_path, "field 'inputPath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_input_path, "method 'onClick'");
    selectInputPathClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "method 'onClick'");
    promptCalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_sub, "method 'onClick'");
    promptSubClickView = view;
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
    DialogFileInput target = this.target;
    // target is cleared first, so a repeat call throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home = null;
    target.inputPath = null;

    captureClickView.setOnClickListener(null);
    captureClickView = null;
    selectInputPathClickView.setOnClickListener(null);
    selectInputPathClickView = null;
    promptCalClickView.setOnClickListener(null);
    promptCalClickView = null;
    promptSubClickView.setOnClickListener(null);
    promptSubClickView = null;
  }
}
