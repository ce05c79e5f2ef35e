/*
 * Pairs a page number with the DieseData entries on that page.
 */
package com.obvefen.app.entity;

import java.util.List;

/**
 * One page of the documents list.
 */
public class PageDataList {
    private int page;
    private List<DieseData> dieseDatas;

    public void setPage(int page) {
        this.page = page;
    }

    public List<DieseData> getDieseDatas() {
        return dieseDatas;
    }

    public void setDieseDatas(List<DieseData> dieseDatas) {
        this.dieseDatas = dieseDatas;
    }
}
