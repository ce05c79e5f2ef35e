/*
 * Lists the module folders under BASE_PATH plus MODULE_ROOT and opens one on click. initView sets
 * up the adapter over the entries list, and initData refills that list from listEntries.
 * onEntryClick passes on the folder's path relative to BASE_PATH. listEntries and onEntryClick are
 * protected, so a subclass can list other names or open something else while keeping this list
 * screen.
 */
package com.obvefen.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.adapter.DieselAdapterList;
import com.obvefen.app.entity.DieseData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the installed diagnosis modules (the folders under BASE_PATH/eps158/Diagnosis); a click opens the module's
 * files in UpdateModuleItemActivity.
 */
public class UpdateModuleActivity extends BaseActivity {
    /**
     * Relative to LinyingConfig.BASE_PATH, and the path handed on stays relative.
     */
    static final String MODULE_ROOT = "eps158/Diagnosis";

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Refilled in place by initData and then announced to the adapter.
     */
    final List<DieseData> entries = new ArrayList<>();
    DieselAdapterList adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_list);
        ButterKnife.bind(this);
        // initView must run first: initData calls notifyDataSetChanged on the adapter, which
        // initView creates.
        initView();
        initData();
    }

    @Override
    public void initView() {
        hidePrevNextBt();
        adapter = new DieselAdapterList(R.layout.item_diesel_list, entries, ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onEntryClick(entries.get(position).getName());
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        entries.clear();
        for (String name : listEntries()) {
            DieseData data = new DieseData();
            data.setName(name);
            entries.add(data);
        }
        adapter.notifyDataSetChanged();
    }

    protected List<String> listEntries() {
        List<String> names = new ArrayList<>();
        // A missing root gives null from listFiles and so an empty list; plain files in the root
        // are skipped.
        File[] folders = new File(LinyingConfig.BASE_PATH + MODULE_ROOT).listFiles();
        if (folders != null) {
            for (File folder : folders) {
                if (folder.isDirectory()) {
                    names.add(folder.getName());
                }
            }
        }
        // Sorted by name, so the order doesn't depend on the file system.
        Collections.sort(names);
        return names;
    }

    protected void onEntryClick(String name) {
        Intent intent = new Intent(this, UpdateModuleItemActivity.class);
        // A module folder "SCR" gives "eps158/Diagnosis/SCR", which the next screen resolves
        // against BASE_PATH.
        intent.putExtra("path", MODULE_ROOT + "/" + name);
        startActivity(intent);
    }
}
