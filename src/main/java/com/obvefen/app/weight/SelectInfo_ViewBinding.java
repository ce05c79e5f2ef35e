/*
 * Binds SelectInfo's views for ButterKnife. The constructor finds each required view by id, casts
 * it into the matching field of the dialog, keeps the view, and attaches a debouncing click
 * listener. Every listener forwards to the dialog's onClick. unbind undoes this: it clears the
 * fields, detaches the listeners and drops the views. A second call to unbind throws. The
 * one-argument constructor reads the window's decor view, so the dialog's content must be set
 * before binding.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class SelectInfo_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its "already cleared" marker.
   */
  private SelectInfo target;

  /**
   * The views are kept here, apart from the target's fields, so unbind can still detach their
   * listeners after clearing those fields.
   */
  private View oneView;
  private View twoView;
  private View threeView;
  private View fourView;
  private View fiveView;
  private View sixView;
  private View captureView;
  private View promptSubView;
  private View promptCalView;

  @UiThread
  public SelectInfo_ViewBinding(SelectInfo target) {
    // Looks views up in the dialog window's decor view, so this only finds them after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectInfo_ViewBinding(final SelectInfo target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks this id; the text names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.one, "field 'one' and method 'onClick'");
    target.one = Utils.castView(view, R.id.one, "field 'one'", Button.class);
    oneView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding a click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "field 'two' and method 'onClick'");
    target.two = Utils.castView(view, R.id.two, "field 'two'", Button.class);
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "field 'three' and method 'onClick'");
    target.three = Utils.castView(view, R.id.three, "field 'three'", Button.class);
    threeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "field 'four' and method 'onClick'");
    target.four = Utils.castView(view, R.id.four, "field 'four'", Button.class);
    fourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "field 'five' and method 'onClick'");
    target.five = Utils.castView(view, R.id.five, "field 'five'", Button.class);
    fiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six button gets a listener like the others, but onClick has no case for its id.
    view = Utils.findRequiredView(source, R.id.six, "field 'six' and method 'onClick'");
    target.six = Utils.castView(view, R.id.six, "field 'six'", Button.class);
    sixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.capture, "field 'capture' and method 'onClick'");
    target.capture = Utils.castView(view, R.id.capture, "field 'capture'", ImageView.class);
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_sub, "field 'promptSub' and method 'onClick'");
    target.promptSub = Utils.castView(view, R.id.prompt_sub, "field 'promptSub'", Button.class);
    promptSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'promptCal' and method 'onClick'");
    target.promptCal = Utils.castView(view, R.id.prompt_cal, "field 'promptCal'", Button.class);
    promptCalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SelectInfo target = this.target;
    // A repeated unbind ends here with an exception instead of clearing views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call hits the guard above.
    this.target = null;

    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.six = null;
    target.capture = null;
    target.promptSub = null;
    target.promptCal = null;

    // Detaching the listeners, which capture the target, stops these views from holding on to the
    // dialog.
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    threeView.setOnClickListener(null);
    threeView = null;
    fourView.setOnClickListener(null);
    fourView = null;
    fiveView.setOnClickListener(null);
    fiveView = null;
    sixView.setOnClickListener(null);
    sixView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    promptSubView.setOnClickListener(null);
    promptSubView = null;
    promptCalView.setOnClickListener(null);
    promptCalView = null;
  }
}
