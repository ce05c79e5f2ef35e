/*
 * Binds DialogMessage's message view and routes the OK button's clicks to its onClick; unbind
 * reverses both.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogMessage_ViewBinding implements Unbinder {
  private DialogMessage target;

  /**
   * Kept so that unbind can detach the listener from the button.
   */
  private View promptOkView;

  @UiThread
  public DialogMessage_ViewBinding(DialogMessage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogMessage_ViewBinding(final DialogMessage target, View source) {
    this.target = target;

    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.prompt_ok, "method 'onClick'");
    promptOkView = view;
    // ButterKnife's debouncing listener drops a click that follows another before the main looper
    // has run, so only the first reaches doClick.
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
    DialogMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageText = null;

    // Removing the listener stops the button from calling into a dialog whose bindings are gone.
    promptOkView.setOnClickListener(null);
    promptOkView = null;
  }
}
