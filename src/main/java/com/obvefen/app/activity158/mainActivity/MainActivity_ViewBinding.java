/*
 * Connects MainActivity's six menu views to its onClick method. Each view is looked up by id under
 * the source view with findRequiredView, which throws if the id is missing. Each is kept in a
 * field and given a DebouncingOnClickListener that forwards the click. unbind clears the target,
 * detaches every listener and drops the view fields, then runs the parent's unbind.
 */
package com.obvefen.app.activity158.mainActivity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private MainActivity target;

  private View supportView;
  private View scrView;
  private View settingView;
  private View updateView;
  private View noxView;
  private View backView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the activity's whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The parent binds the inherited BaseActivity views first, and unbind releases them last.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.support, "method 'onClick'");
    supportView = view;
    // The debouncing listener drops a second click arriving before the first has been handled, so
    // a double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scr, "method 'onClick'");
    scrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "method 'onClick'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nox, "method 'onClick'");
    noxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed so the views no longer hold the activity through target.
    supportView.setOnClickListener(null);
    supportView = null;
    scrView.setOnClickListener(null);
    scrView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    noxView.setOnClickListener(null);
    noxView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
