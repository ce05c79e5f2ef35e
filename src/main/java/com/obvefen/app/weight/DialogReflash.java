/*
 * Asks the user to confirm a reflash step. On confirm it opens ModuleActivity with the extra path
 * set to "eps158/Diagnosis/Reflash", and cancel only closes the dialog. onCreate sets the layout
 * before ButterKnife.bind, which wires both buttons to onClick.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.R;
import com.obvefen.app.activity.ModuleActivity;

public class DialogReflash extends BaseDialog {

    /**
     * Needed in onClick to build and start the ModuleActivity intent.
     */
    Context  context;

    public DialogReflash(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reflash);
        ButterKnife.bind(this);
        this.setCanceledOnTouchOutside(false);

    }

    @OnClick({R.id.prompt_ok, R.id.prompt_cal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.prompt_ok:
                // The dialog is dismissed before the new activity starts, and ModuleActivity
                // receives the path under the key "path".
                dismiss();
                Intent intent=new Intent();
                intent.putExtra("path","eps158/Diagnosis/Reflash");
                context.startActivity(intent.setClass(context, ModuleActivity.class));
                break;
            case R.id.prompt_cal:
                dismiss();
                break;
            default:
                break;
        }
    }
}
