/*
 * ButterKnife binding for PdfShowActivity: it stores pdf_page in the activity's field and sends
 * clicks on prev and next to the same onClick, which tells them apart by view id. unbind clears
 * the field and both listeners.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class PdfShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PdfShowActivity target;

  private View prevView;
  private View nextView;

  @UiThread
  public PdfShowActivity_ViewBinding(PdfShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfShowActivity_ViewBinding(final PdfShowActivity target, View source) {
    super(target, source);

    this.target = target;

    target.pdfPage = Utils.findRequiredViewAsType(source, R.id.pdf_page, "field 'pdfPage'", ImageView.class);
    View view;
    // prev and next are click sources only, not fields, so their views are kept just for unbind to
    // clear.
    view = Utils.findRequiredView(source, R.id.prev, "method 'onClick'");
    prevView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a double tap turns one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PdfShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws at the check above.
    this.target = null;

    target.pdfPage = null;

    // Removing the listeners lets go of the anonymous classes, which hold the activity through the
    // captured target.
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
