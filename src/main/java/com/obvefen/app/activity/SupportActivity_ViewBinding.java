/*
 * ButterKnife binding for SupportActivity. It sends taps on five views to the activity's single
 * onClick. Four of these views (repairdata, captureview, circuitdiagram, testreport) are also
 * assigned to ImageView fields on the activity, while act_support_xiucewuyou is only a click
 * source. The constructor does the binding against the decor view; unbind nulls the fields,
 * detaches every listener and then calls the base unbind.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class SupportActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SupportActivity target;

  /**
   * Kept only so unbind can remove each view's click listener.
   */
  private View repairdataView;
  private View captureviewView;
  private View circuitdiagramView;
  private View testreportView;
  private View xiucewuyouView;

  @UiThread
  public SupportActivity_ViewBinding(SupportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportActivity_ViewBinding(final SupportActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // For the image fields, one lookup serves both the cast into the activity field and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.repairdata, "field 'repairdata' and method 'onClick'");
    // castView fails at bind time if the view is not an ImageView.
    target.repairdata = Utils.castView(view, R.id.repairdata, "field 'repairdata'", ImageView.class);
    repairdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.captureview, "field 'captureview' and method 'onClick'");
    target.captureview = Utils.castView(view, R.id.captureview, "field 'captureview'", ImageView.class);
    captureviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circuitdiagram, "field 'circuitdiagram' and method 'onClick'");
    target.circuitdiagram = Utils.castView(view, R.id.circuitdiagram, "field 'circuitdiagram'", ImageView.class);
    circuitdiagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.testreport, "field 'testreport' and method 'onClick'");
    target.testreport = Utils.castView(view, R.id.testreport, "field 'testreport'", ImageView.class);
    testreportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no matching activity field, so it is only stored locally and wired to onClick.
    view = Utils.findRequiredView(source, R.id.act_support_xiucewuyou, "method 'onClick'");
    xiucewuyouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupportActivity target = this.target;
    // Calling unbind a second time throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four ImageView fields exist on the activity; the fifth view is released through its
    // listener alone.
    target.repairdata = null;
    target.captureview = null;
    target.circuitdiagram = null;
    target.testreport = null;

    repairdataView.setOnClickListener(null);
    repairdataView = null;
    captureviewView.setOnClickListener(null);
    captureviewView = null;
    circuitdiagramView.setOnClickListener(null);
    circuitdiagramView = null;
    testreportView.setOnClickListener(null);
    testreportView = null;
    xiucewuyouView.setOnClickListener(null);
    xiucewuyouView = null;

    // Base bindings are released after this class's own fields and listeners.
    super.unbind();
  }
}
