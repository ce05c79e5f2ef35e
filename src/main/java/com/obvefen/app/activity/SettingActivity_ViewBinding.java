/*
 * ButterKnife binding for SettingActivity. It routes taps on seven views to the activity's one
 * onClick, which tells them apart by view id. Only the content layout and the change-account
 * button are also stored in activity fields. Binding happens in the constructor against the
 * window's decor view; unbind clears those two fields, detaches all seven listeners, then lets the
 * base binding clear its own.
 */
package com.obvefen.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove its listener; apart from
   * actSettingBtChangeAccount, the names do not match their ids.
   */
  private View actSettingBtChangeAccount;
  private View changePhoneView;
  private View changeVciView;
  private View exitAccountView;
  private View companyView;
  private View productView;
  private View userView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or is not a LinearLayout.
    target.setting_content_lay_lin = Utils.findRequiredViewAsType(source, R.id.setting_content_lay_lin, "field 'setting_content_lay_lin'", LinearLayout.class);
    View view;
    // The change-account button is both a field and a click source, so it is looked up once, cast
    // to Button for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.act_setting_bt_change_account, "field 'actSettingBtChangeAccount' and method 'onClick'");
    target.actSettingBtChangeAccount = Utils.castView(view, R.id.act_setting_bt_change_account, "field 'actSettingBtChangeAccount'", Button.class);
    actSettingBtChangeAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining six ids are click-only: each is looked up, kept for unbind, and given a
    // debouncing listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.info_bt_company, "method 'onClick'");
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_bt_product, "method 'onClick'");
    productView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_bt_user, "method 'onClick'");
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_setting_bt_change_phone, "method 'onClick'");
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_setting_bt_change_vci, "method 'onClick'");
    changeVciView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_setting_bt_exit_account, "method 'onClick'");
    exitAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against unbinding twice; target is nulled right after so a repeat call reaches this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer references views after unbind.
    target.setting_content_lay_lin = null;
    target.actSettingBtChangeAccount = null;

    // The listeners are removed in a different order from the one they were added in; the order
    // does not matter because each view is handled independently.
    actSettingBtChangeAccount.setOnClickListener(null);
    actSettingBtChangeAccount = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
    changeVciView.setOnClickListener(null);
    changeVciView = null;
    exitAccountView.setOnClickListener(null);
    exitAccountView = null;
    companyView.setOnClickListener(null);
    companyView = null;
    productView.setOnClickListener(null);
    productView = null;
    userView.setOnClickListener(null);
    userView = null;

    // The base binding is unbound last, after this class has released its own references.
    super.unbind();
  }
}
