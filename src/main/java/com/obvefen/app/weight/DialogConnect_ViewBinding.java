/*
 * Binds DialogConnect's connectMsg field to the connect_msg view when the dialog binds, and nulls
 * it on unbind.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogConnect_ViewBinding implements Unbinder {
  private DialogConnect target;

  @UiThread
  public DialogConnect_ViewBinding(DialogConnect target) {
    // Looks views up under the dialog window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogConnect_ViewBinding(DialogConnect target, View source) {
    this.target = target;

    target.connectMsg = Utils.findRequiredViewAsType(source, R.id.connect_msg, "field 'connectMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogConnect target = this.target;
    // Unbinding twice throws; target is cleared before the field, so a repeat is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectMsg = null;
  }
}
