/*
 * ButterKnife binding for ServiceDocumentsActivity. It looks up the list and layout views, assigns
 * them to the activity's fields, and routes taps on prev and next to the activity's single
 * onClick. unbind reverses this, and the base binding handles the fields it declares.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class ServiceDocumentsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ServiceDocumentsActivity target;

  private View prevView;
  private View nextView;

  @UiThread
  public ServiceDocumentsActivity_ViewBinding(ServiceDocumentsActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDocumentsActivity_ViewBinding(final ServiceDocumentsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.re_layout = Utils.findRequiredViewAsType(source, R.id.re_layout, "field 're_layout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.prev, "method 'onClick'");
    // The clicked views are kept here only so unbind can detach their listeners.
    prevView = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceDocumentsActivity target = this.target;
    // A second unbind throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.re_layout = null;

    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
