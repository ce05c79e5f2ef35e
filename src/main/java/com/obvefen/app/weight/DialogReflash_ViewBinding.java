/*
 * Attaches DialogReflash's two buttons to its onClick without storing them in fields, and releases
 * them on unbind. Both views are looked up under the dialog's decor view. findRequiredView throws
 * if either id is absent from the layout.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogReflash_ViewBinding implements Unbinder {
  private DialogReflash target;

  /**
   * view2131296493 is prompt_ok and view2131296492 is prompt_cal, kept only so unbind can clear
   * their listeners.
   */
  private View view2131296493;

  private View view2131296492;

  @UiThread
  public DialogReflash_ViewBinding(DialogReflash target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogReflash_ViewBinding(final DialogReflash target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.prompt_ok, "method 'onClick'");
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "method 'onClick'");
    view2131296492 = view;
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
    // A second unbind fails here; this dialog has no bound view fields, so only the two listeners
    // need releasing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;

  }
}
