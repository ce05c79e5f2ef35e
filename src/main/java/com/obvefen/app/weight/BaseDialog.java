package com.obvefen.app.weight;

import android.app.Dialog;
import android.content.Context;

import com.obvefen.app.R;

/**
 * The base of the app's dialogs: all share the MyDialog theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.MyDialog);
    }
}
