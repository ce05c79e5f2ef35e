package com.obvefen.app.activity;

import android.os.Bundle;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.weight.DialogDelFile;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the files of the module of the extra "path" (relative to BASE_PATH) and deletes one after DialogDelFile's
 * OK. Back from here stops the diagnosis service (BaseActivity), so the module is loaded afresh.
 */
public class UpdateModuleItemActivity extends UpdateModuleActivity {
    private File moduleFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        moduleFolder = new File(LinyingConfig.BASE_PATH + getIntent().getStringExtra("path"));
        super.onCreate(savedInstanceState);
        setTitle(moduleFolder.getName());
    }

    @Override
    protected List<String> listEntries() {
        List<String> names = new ArrayList<>();
        if (moduleFolder.isDirectory()) {
            for (File file : FileUtils.listFiles(moduleFolder, null, true)) {
                names.add(moduleFolder.toURI().relativize(file.toURI()).getPath());
            }
        }
        Collections.sort(names);
        return names;
    }

    @Override
    protected void onEntryClick(final String name) {
        new DialogDelFile(this, "确定删除 " + name + " 吗？", new DialogDelFile.OnclickLisenter() {
            @Override
            public void onsure() {
                new File(moduleFolder, name).delete();
                initData();
            }

            @Override
            public void oncancle() {
            }
        }).show();
    }
}
