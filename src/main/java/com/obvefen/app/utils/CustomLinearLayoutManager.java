package com.obvefen.app.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A list that never scrolls: the documents screen pages with prev/next instead.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
