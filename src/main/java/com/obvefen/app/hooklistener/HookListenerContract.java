package com.obvefen.app.hooklistener;

import android.view.View;

public class HookListenerContract {

    /**
     * Runs before a hooked view's own click listener.
     */
    public interface OnClickListener {
        void doInListener(View v);
    }
}
