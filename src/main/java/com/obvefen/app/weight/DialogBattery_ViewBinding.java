/*
 * Wires DialogBattery's batteryInfo field to its layout view by id, and clears it again on unbind.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogBattery_ViewBinding implements Unbinder {
  private DialogBattery target;

  @UiThread
  public DialogBattery_ViewBinding(DialogBattery target) {
    // Without an explicit root, views are looked up under the dialog window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogBattery_ViewBinding(DialogBattery target, View source) {
    this.target = target;

    target.batteryInfo = Utils.findRequiredViewAsType(source, R.id.battery_info, "field 'batteryInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogBattery target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batteryInfo = null;
  }
}
