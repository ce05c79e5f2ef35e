/*
 * Lets the user walk the file system from a start folder and hands one path back to the caller.
 * showFolder fills the shared entries list from the folder in current and refreshes the adapter. A
 * row click either moves current into a subfolder and redraws, or returns that file. In folder
 * mode the choose_folder button is shown and returns current itself. choose sets RESULT_OK and
 * finishes.
 */
package com.obvefen.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.adapter.DieselAdapterList;
import com.obvefen.app.entity.DieseData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a file (extra "filter_name" 16) or a folder (1) starting at the extra "path", which may come without its
 * leading "/". A click on a folder steps into it; the chosen path goes back as the result's "path" (RESULT_OK).
 */
public class FileChooseActivity extends BaseActivity {
    /**
     * Folder mode; any other filter value lists files as well.
     */
    private static final int FILTER_FOLDER = 1;

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.choose_folder)
    Button chooseFolder;

    private final List<DieseData> entries = new ArrayList<>();
    private DieselAdapterList adapter;
    private File current;
    private int filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_choose);
        ButterKnife.bind(this);
        hidePrevNextBt();
        // Without a "filter_name" extra the default 16 applies, which is not FILTER_FOLDER, so
        // files are listed and the button stays hidden.
        filter = getIntent().getIntExtra("filter_name", 16);
        String path = getIntent().getStringExtra("path");
        // A missing leading slash is added, so "sdcard/x" becomes "/sdcard/x".
        current = new File(path.startsWith("/") ? path : "/" + path);
        if (filter == FILTER_FOLDER) {
            chooseFolder.setVisibility(View.VISIBLE);
        }
        adapter = new DieselAdapterList(R.layout.item_diesel_list, entries, ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows hold only names, so the File is rebuilt against current; this relies on
                // entries matching current's listing.
                File file = new File(current, entries.get(position).getName());
                if (file.isDirectory()) {
                    current = file;
                    showFolder();
                } else {
                    choose(file);
                }
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        showFolder();
    }

    private void showFolder() {
        setTitle(current.getPath());
        entries.clear();
        // listFiles gives null when current is not a readable folder, and the list then stays
        // empty.
        File[] files = current.listFiles();
        if (files != null) {
            // Files sort by path name, so the rows come out in name order.
            Arrays.sort(files);
            for (File file : files) {
                // A folder is picked with the button, so folder mode lists folders only.
                if (file.isDirectory() || filter != FILTER_FOLDER) {
                    DieseData data = new DieseData();
                    data.setName(file.getName());
                    entries.add(data);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.choose_folder)
    public void onClick(View view) {
        // Returns the folder being shown, not a row in it.
        choose(current);
    }

    private void choose(File file) {
        setResult(RESULT_OK, new Intent().putExtra("path", file.getPath()));
        finish();
    }
}
