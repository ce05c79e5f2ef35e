package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

/**
 * ButterKnife binding for FileChooseActivity: it stores the list and the button in the activity's
 * fields and sends button clicks to onClick; unbind clears both fields and the listener.
 */
public class FileChooseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FileChooseActivity target;

  private View chooseFolderView;

  @UiThread
  public FileChooseActivity_ViewBinding(FileChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileChooseActivity_ViewBinding(final FileChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    View view;
    // The button is both a field and a click source, so it is found once, cast for the field and
    // kept in chooseFolderView so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.choose_folder, "field 'chooseFolder' and method 'onClick'");
    target.chooseFolder = Utils.castView(view, R.id.choose_folder, "field 'chooseFolder'", Button.class);
    chooseFolderView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap returns a single path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FileChooseActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.chooseFolder = null;

    // Removing the listener lets go of the anonymous class, which holds the activity through the
    // captured target.
    chooseFolderView.setOnClickListener(null);
    chooseFolderView = null;

    super.unbind();
  }
}
