/*
 * Binds BaseActivity's title-bar views and routes their clicks. Each required view is found in the
 * source view, cast, and stored in the target's field, and the clickable ones get a
 * DebouncingOnClickListener that forwards to target.OnClick. References to the six clickable views
 * are kept so unbind can clear their listeners. unbind nulls the target's fields and those
 * listeners and works only once; a second call throws IllegalStateException.
 */
package com.obvefen.app.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View view2131296294;

  private View view2131296397;

  private View view2131296513;

  private View view2131296512;

  private View view2131296404;

  private View view2131296296;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // The one-argument form searches the whole window through its decor view, so it must run after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296294 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "field 'help' and method 'OnClick'");
    target.help = Utils.castView(view, R.id.help, "field 'help'", ImageView.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // prev, next, update, the title and the update layout have no click method, so they are only
    // found and cast.
    target.prev = Utils.findRequiredViewAsType(source, R.id.prev, "field 'prev'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    target.uddate = Utils.findRequiredViewAsType(source, R.id.update, "field 'uddate'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.im_status, "field 'im_status' and method 'OnClick'");
    target.im_status = Utils.castView(view, R.id.im_status, "field 'im_status'", ImageView.class);
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_shot, "field 'screen_shot' and method 'OnClick'");
    target.screen_shot = Utils.castView(view, R.id.screen_shot, "field 'screen_shot'", ImageView.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.battery_status, "field 'battery_status' and method 'OnClick'");
    target.battery_status = Utils.castView(view, R.id.battery_status, "field 'battery_status'", ImageView.class);
    view2131296296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.layoutUpdate = Utils.findRequiredViewAsType(source, R.id.layout_update, "field 'layoutUpdate'", LinearLayout.class);
    // screen_home is bound only for its click; the activity has no field for it, so nothing is
    // stored on the target.
    view = Utils.findRequiredView(source, R.id.screen_home, "method 'OnClick'");
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.help = null;
    target.prev = null;
    target.next = null;
    target.uddate = null;
    target.im_status = null;
    target.screen_shot = null;
    target.titleName = null;
    target.battery_status = null;
    target.layoutUpdate = null;

    // Removing each listener drops its reference to the target, so the activity is no longer held
    // through these views.
    view2131296294.setOnClickListener(null);
    view2131296294 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
  }
}
