/*
 * Binds DialogDeviceStatus's inputTitle, ok and cancle fields and routes both buttons to its
 * onClick. The one-argument constructor searches the window's decor view, so it must run after the
 * content view is set, as ButterKnife.bind in onCreate does. unbind nulls the fields, removes the
 * listeners and may run once.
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

public class DialogDeviceStatus_ViewBinding implements Unbinder {
  private DialogDeviceStatus target;

  private View view2131296493;

  private View view2131296492;

  @UiThread
  public DialogDeviceStatus_ViewBinding(DialogDeviceStatus target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogDeviceStatus_ViewBinding(final DialogDeviceStatus target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if input_title is absent or not a TextView.
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.prompt_ok, "field 'ok'", ImageView.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'cancle' and method 'onClick'");
    target.cancle = Utils.castView(view, R.id.prompt_cal, "field 'cancle'", ImageView.class);
    // Kept so unbind can remove this listener separately from target.cancle.
    view2131296492 = view;
    // A tap that arrives before an earlier debounced tap's re-enable has run is dropped.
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
    DialogDeviceStatus target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into the exception above.
    this.target = null;

    target.inputTitle = null;
    target.ok = null;
    target.cancle = null;

    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
