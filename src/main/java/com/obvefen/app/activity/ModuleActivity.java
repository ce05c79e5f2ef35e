package com.obvefen.app.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.marvin.utils.MGLog;
import com.obvefen.ITaskBinder;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.gui.ConnDevices;

import java.io.File;

/**
 * Runs the diagnosis module of the extra "path" (relative to LinyingConfig.BASE_PATH) through the diagnosis
 * service, shows its name, and stops it when the screen is left.
 */
public class ModuleActivity extends BaseActivity {
    private static final long TASK_ID = 1;
    private ITaskBinder taskBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        hidePrevNextBt();
        String path = getIntent().getStringExtra("path");
        setTitle(new File(path).getName());
        taskBinder = ConnDevices.instance(this).getmService();
        if (taskBinder == null) {
            MGLog.i("diagnosis service not bound");
            return;
        }
        try {
            // run() first: the comm log that setTaskID opens is named from the module path that run() keeps.
            taskBinder.run(LinyingConfig.BASE_PATH + path);
            taskBinder.setTaskID(TASK_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (taskBinder != null) {
            try {
                taskBinder.shutDownThread(false);
            } catch (Exception e) {
                // The service could not be reached.
                e.printStackTrace();
            }
        }
    }
}
