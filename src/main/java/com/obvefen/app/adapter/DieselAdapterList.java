/*
 * Fills one BaseQuickAdapter row per DieseData, with its name in tv_name, and forces every row to
 * the height given at construction.
 */
package com.obvefen.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvefen.app.R;
import com.obvefen.app.entity.DieseData;

import java.util.List;

/**
 * Rows of a fixed height showing each entry's name.
 */
public class DieselAdapterList extends BaseQuickAdapter<DieseData> {
    private final int itemHeight;

    public DieselAdapterList(int layoutResId, List<DieseData> data, int itemHeight) {
        super(layoutResId, data);
        this.itemHeight = itemHeight;
    }

    @Override
    protected void convert(BaseViewHolder helper, DieseData item) {
        helper.setText(R.id.tv_name, item.getName());
        // Overrides the height from the row layout on every bind; the value is in pixels, as
        // LayoutParams.height is.
        helper.getConvertView().getLayoutParams().height = itemHeight;
    }
}
