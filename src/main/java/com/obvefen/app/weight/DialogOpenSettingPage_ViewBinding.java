/*
 * Connects DialogOpenSettingPage's view fields and its click handler to the views of its layout,
 * and detaches them again on unbind. The one-argument constructor searches under the dialog
 * window's decor view, which is also the root ButterKnife.bind(dialog) passes, so setContentView
 * must already have run. Each required lookup throws if the id is missing or the view has the
 * wrong type. Both buttons lead to the same onClick, which tells them apart by view id.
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

public class DialogOpenSettingPage_ViewBinding implements Unbinder {
  private DialogOpenSettingPage target;

  /**
   * view2131296493 holds prompt_ok and view2131296492 holds prompt_cal, kept so unbind can remove
   * their listeners.
   */
  private View view2131296493;
  private View view2131296492;

  @UiThread
  public DialogOpenSettingPage_ViewBinding(DialogOpenSettingPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogOpenSettingPage_ViewBinding(final DialogOpenSettingPage target, View source) {
    this.target = target;

    View view;
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'promptOk' and method 'onClick'");
    target.promptOk = Utils.castView(view, R.id.prompt_ok, "field 'promptOk'", ImageView.class);
    view2131296493 = view;
    // DebouncingOnClickListener ignores a repeat tap that comes before it re-enables itself, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'promptCal' and method 'onClick'");
    target.promptCal = Utils.castView(view, R.id.prompt_cal, "field 'promptCal'", ImageView.class);
    view2131296492 = view;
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
    DialogOpenSettingPage target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTitle = null;
    target.promptOk = null;
    target.promptCal = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // into the dialog.
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
