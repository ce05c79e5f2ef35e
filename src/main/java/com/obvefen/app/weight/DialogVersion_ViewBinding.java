/*
 * Fills DialogVersion's button, image and list fields from its layout and routes taps on all three
 * image views to its onClick. The lookup root is the dialog window's decor view, so the content
 * view must be set first. Each required lookup throws if its id is missing or has the wrong type.
 * unbind nulls the four fields and removes the three listeners, and fails if called a second time.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogVersion_ViewBinding implements Unbinder {
  private DialogVersion target;

  /**
   * view2131296492 is prompt_cal, view2131296493 is prompt_ok and view2131296598 is top_img; each
   * is kept so unbind can remove its listener.
   */
  private View view2131296492;

  private View view2131296493;

  private View view2131296598;

  @UiThread
  public DialogVersion_ViewBinding(DialogVersion target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogVersion_ViewBinding(final DialogVersion target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'promptCal' and method 'onClick'");
    target.promptCal = Utils.castView(view, R.id.prompt_cal, "field 'promptCal'", ImageView.class);
    view2131296492 = view;
    // Debounced so that a fast double tap calls onClick once; this matters because each tap
    // dismisses the dialog and may send a reply.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'prompt_ok' and method 'onClick'");
    target.prompt_ok = Utils.castView(view, R.id.prompt_ok, "field 'prompt_ok'", ImageView.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // top_img is both a field and a click target, and DialogVersion tells its taps apart from the
    // buttons by view id.
    view = Utils.findRequiredView(source, R.id.top_img, "field 'top_img' and method 'onClick'");
    target.top_img = Utils.castView(view, R.id.top_img, "field 'top_img'", ImageView.class);
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The RecyclerView is bound as a field only and gets no listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_dia_versions_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogVersion target = this.target;
    // The null check turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promptCal = null;
    target.prompt_ok = null;
    target.top_img = null;
    target.recyclerView = null;

    // Listeners are cleared so the image views stop calling into a dialog whose fields are now
    // null.
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;

  }
}
