/*
 * Connects a DialogExit to its layout: the title text and the two image buttons are found by id
 * and written into the dialog's fields. Both buttons forward clicks to the dialog's onClick, where
 * the view id decides the action. ButterKnife.bind in DialogExit.onCreate creates this object
 * after the content view is set, which the lookups depend on.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogExit_ViewBinding implements Unbinder {
  private DialogExit target;

  /**
   * Held so unbind can remove the click listener; the view itself is released through target.ok.
   */
  private View okClickView;

  private View cancelClickView;

  @UiThread
  public DialogExit_ViewBinding(DialogExit target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogExit_ViewBinding(final DialogExit target, View source) {
    this.target = target;

    View view;
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextView.class);
    // findRequiredView fails with an error naming this description when the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.prompt_ok, "field 'ok'", ImageView.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'cancle' and method 'onClick'");
    target.cancle = Utils.castView(view, R.id.prompt_cal, "field 'cancle'", ImageView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogExit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTitle = null;
    target.ok = null;
    target.cancle = null;

    okClickView.setOnClickListener(null);
    okClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
