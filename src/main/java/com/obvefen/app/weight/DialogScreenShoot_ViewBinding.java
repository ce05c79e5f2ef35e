/*
 * Binds DialogScreenShoot's title and ok-button fields and routes taps on prompt_ok and capture to
 * its onClick. Lookups run under the dialog window's decor view, and each one throws if the id is
 * missing or the view type does not match. unbind clears the two fields and both listeners, and
 * may be called once only.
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

public class DialogScreenShoot_ViewBinding implements Unbinder {
  private DialogScreenShoot target;

  /**
   * view2131296317 holds capture and view2131296493 holds prompt_ok, kept so unbind can detach
   * their listeners.
   */
  private View view2131296317;

  private View view2131296493;

  @UiThread
  public DialogScreenShoot_ViewBinding(DialogScreenShoot target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogScreenShoot_ViewBinding(final DialogScreenShoot target, View source) {
    this.target = target;

    View view;
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'promptOk' and method 'onClick'");
    target.promptOk = Utils.castView(view, R.id.prompt_ok, "field 'promptOk'", ImageView.class);
    view2131296493 = view;
    // The debouncing listener drops a second tap that arrives before it re-enables, so rapid taps
    // run onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // capture has no field in DialogScreenShoot, so it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.capture, "method 'onClick'");
    view2131296317 = view;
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
    DialogScreenShoot target = this.target;
    // A null target marks bindings already cleared, so repeating unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTitle = null;
    target.promptOk = null;

    // Removing the listeners stops further taps from reaching the dialog once its fields are null.
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;

  }
}
