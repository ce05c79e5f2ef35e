/*
 * Binds a DialogAppHardUpdate to its layout: the two-argument constructor finds six views under
 * the given root, stores them in the dialog's fields and sends taps on prompt_ok and prompt_cal to
 * the dialog's onClick. The one-argument form uses the window's decor view as root, so the content
 * view must already be set. unbind undoes all of this and may run only once.
 */
package com.obvefen.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;

public class DialogAppHardUpdate_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding is released.
   */
  private DialogAppHardUpdate target;

  /**
   * The prompt_ok view, held by the binding itself so unbind can detach its listener after the
   * dialog's field is nulled.
   */
  private View view2131296493;

  private View view2131296492;

  @UiThread
  public DialogAppHardUpdate_ViewBinding(DialogAppHardUpdate target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogAppHardUpdate_ViewBinding(final DialogAppHardUpdate target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.prompt_ok, "field 'promptOk' and method 'onClick'");
    target.promptOk = Utils.castView(view, R.id.prompt_ok, "field 'promptOk'", ImageView.class);
    view2131296493 = view;
    // The debouncing listener drops further clicks until the re-enable it posts to the main thread
    // runs, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_cal, "field 'promptCal' and method 'onClick'");
    target.promptCal = Utils.castView(view, R.id.prompt_cal, "field 'promptCal'", ImageView.class);
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Throws IllegalStateException naming the field if the id is absent or the view has another
    // class.
    target.versions = Utils.findRequiredViewAsType(source, R.id.versions, "field 'versions'", TextView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextView.class);
    target.progresText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progresText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogAppHardUpdate target = this.target;
    // A second call fails here instead of touching already-released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promptOk = null;
    target.promptCal = null;
    target.versions = null;
    target.notes = null;
    target.progresText = null;
    target.progressBar = null;

    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
