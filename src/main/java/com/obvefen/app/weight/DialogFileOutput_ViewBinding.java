/*
 * Connects a DialogFileOutput to its layout: the capture button, the file-name edit field and the
 * folder text view go into the dialog's fields. The capture, folder selector, cancel and submit
 * views all forward clicks to the dialog's onClick. unbind must run only once; it clears the three
 * fields and detaches the four listeners kept here.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogFileOutput_ViewBinding implements Unbinder {
  private DialogFileOutput target;

  private View captureClickView;

  /**
   * Held only so unbind can detach this view's listener, since the dialog has no field for it.
   */
  private View selectOutputPathClickView;

  private View promptCalClickView;

  private View promptSubClickView;

  @UiThread
  public DialogFileOutput_ViewBinding(DialogFileOutput target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogFileOutput_ViewBinding(final DialogFileOutput target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.capture, "field 'home' and method 'onClick'");
    target.home = Utils.castView(view, R.id.capture, "field 'home'", ImageView.class);
    captureClickView = view;
    // Each listener calls the same onClick, and the dialog switches on the view id to pick the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are bound as fields only: output_path holds the typed name and outputPath the
    // folder.
    target.output_path = Utils.findRequiredViewAsType(source, R.id.output_path, "field 'output_path'", EditText.class);
    target.outputPath = Utils.findRequiredViewAsType(source, R.id.output_path_folder, "field 'outputPath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_output_path, "method 'onClick'");
    selectOutputPathClickView = view;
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
    DialogFileOutput target = this.target;
    // target is nulled before clearing, so any call after the first throws instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home = null;
    target.output_path = null;
    target.outputPath = null;

    captureClickView.setOnClickListener(null);
    captureClickView = null;
    selectOutputPathClickView.setOnClickListener(null);
    selectOutputPathClickView = null;
    promptCalClickView.setOnClickListener(null);
    promptCalClickView = null;
    promptSubClickView.setOnClickListener(null);
    promptSubClickView = null;
  }
}
