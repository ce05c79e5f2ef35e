/*
 * Binds DialogXiuCeWuYouInfo's two buttons, image and tip text, and sends taps on both buttons to
 * its onClick. All lookups search the dialog window's decor view and throw if an id is missing or
 * a view has the wrong type. unbind nulls the four fields and detaches both listeners, and throws
 * if it runs again.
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

public class DialogXiuCeWuYouInfo_ViewBinding implements Unbinder {
  private DialogXiuCeWuYouInfo target;

  /**
   * view2131296492 holds prompt_cal and view2131296494 holds prompt_sub, kept so unbind can remove
   * their listeners.
   */
  private View view2131296492;

  private View view2131296494;

  @UiThread
  public DialogXiuCeWuYouInfo_ViewBinding(DialogXiuCeWuYouInfo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogXiuCeWuYouInfo_ViewBinding(final DialogXiuCeWuYouInfo target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'promptCal' and method 'onClick'");
    target.promptCal = Utils.castView(view, R.id.prompt_cal, "field 'promptCal'", ImageView.class);
    view2131296492 = view;
    // The debouncing listener lets only the first of two fast taps through, so viewClick is not
    // sent twice for one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_sub, "field 'promptSub' and method 'onClick'");
    target.promptSub = Utils.castView(view, R.id.prompt_sub, "field 'promptSub'", ImageView.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image and tip views are bound as fields only and have no click listener.
    target.dia_image = Utils.findRequiredViewAsType(source, R.id.dia_image_url, "field 'dia_image'", ImageView.class);
    target.diaImageTips = Utils.findRequiredViewAsType(source, R.id.dia_image_tips, "field 'diaImageTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogXiuCeWuYouInfo target = this.target;
    // target doubles as the bound flag, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promptCal = null;
    target.promptSub = null;
    target.dia_image = null;
    target.diaImageTips = null;

    // Removing the listeners keeps taps from reaching the dialog after its fields are cleared.
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;

  }
}
