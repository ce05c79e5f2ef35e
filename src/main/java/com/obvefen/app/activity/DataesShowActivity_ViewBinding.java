/*
 * ButterKnife binding for DataesShowActivity: it finds dataes_text, stores it in the activity's
 * field, and unbind clears that field before the base binding clears its own.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class DataesShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DataesShowActivity target;

  @UiThread
  public DataesShowActivity_ViewBinding(DataesShowActivity target) {
    // The one-argument form binds against the window's decor view, the root of the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataesShowActivity_ViewBinding(DataesShowActivity target, View source) {
    super(target, source);

    this.target = target;

    target.dataesText = Utils.findRequiredViewAsType(source, R.id.dataes_text, "field 'dataesText'", TextView.class);
  }

  @Override
  public void unbind() {
    DataesShowActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataesText = null;

    super.unbind();
  }
}
