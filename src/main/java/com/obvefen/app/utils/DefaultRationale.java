/*
 * Implements the permission library's Rationale callback with a two-button dialog: Go resumes the
 * pending request through its RequestExecutor, and Cancel abandons it.
 */
package com.obvefen.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obvefen.app.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * Explains a permission request that was refused once, then asks again or gives up as the user chooses.
 */
public class DefaultRationale implements Rationale {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // The dialog is not cancelable, so neither Back nor an outside touch can close it and
        // leave the request unanswered; one of the buttons must be chosen.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.rationale_title)
                .setMessage(R.string.rationale_message)
                .setPositiveButton(R.string.rationale_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Continues the paused request, so the permissions are asked for again.
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.rationale_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the request without asking again.
                        executor.cancel();
                    }
                })
                .show();
    }
}
