/*
 * Binds UpdateModuleActivity's rvList to the RecyclerView with id rv_list in the given view tree,
 * after the base class binds its own views, and clears that field again on unbind.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class UpdateModuleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdateModuleActivity target;

  @UiThread
  public UpdateModuleActivity_ViewBinding(UpdateModuleActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateModuleActivity_ViewBinding(UpdateModuleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UpdateModuleActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    super.unbind();
  }
}
