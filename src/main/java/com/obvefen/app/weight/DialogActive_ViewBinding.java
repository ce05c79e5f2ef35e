/*
 * Binds DialogActive's views. It finds the title text and both buttons in the dialog's decor view,
 * assigns them to the dialog's fields and routes clicks on both buttons to the dialog's onClick.
 * unbind reverses all of this and may run only once.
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

public class DialogActive_ViewBinding implements Unbinder {
  private DialogActive target;

  private View promptOkView;
  private View promptCalView;

  @UiThread
  public DialogActive_ViewBinding(DialogActive target) {
    // Uses the window's decor view, so the dialog's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogActive_ViewBinding(final DialogActive target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the quoted field if the id is absent
    // from the layout.
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'promptOk' and method 'onClick'");
    target.promptOk = Utils.castView(view, R.id.prompt_ok, "field 'promptOk'", ImageView.class);
    // Kept so unbind can detach the listener.
    promptOkView = view;
    // The debouncing listener drops a further click that arrives before the first has been
    // handled, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'promptCal' and method 'onClick'");
    target.promptCal = Utils.castView(view, R.id.prompt_cal, "field 'promptCal'", ImageView.class);
    promptCalView = view;
    // Both buttons share the dialog's single onClick, which tells them apart by view id.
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
    DialogActive target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTitle = null;
    target.promptOk = null;
    target.promptCal = null;

    // Removing the listeners stops the views from holding the dialog through the click callbacks.
    promptOkView.setOnClickListener(null);
    promptOkView = null;
    promptCalView.setOnClickListener(null);
    promptCalView = null;
  }
}
