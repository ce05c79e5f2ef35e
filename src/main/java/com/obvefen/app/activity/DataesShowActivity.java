/*
 * Turns a Bundle of report entries into one text block and shows it in a single TextView, with the
 * title bar's prev and next hidden.
 */
package com.obvefen.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the report data SelectInfo passes as the Bundle extra "ble", one "name：value" line per entry.
 */
public class DataesShowActivity extends BaseActivity {
    @BindView(R.id.dataes_text)
    TextView dataesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dataes_show);
        ButterKnife.bind(this);
        hidePrevNextBt();
        // Without a "ble" extra the bundle is null and the screen shows empty text.
        Bundle bundle = getIntent().getBundleExtra("ble");
        StringBuilder sb = new StringBuilder();
        if (bundle != null) {
            List<String> keys = new ArrayList<>(bundle.keySet());
            // Bundle keys come in no fixed order, so they are sorted first; keys "b" and "a" print
            // as the "a" line, then the "b" line.
            Collections.sort(keys);
            for (String key : keys) {
                // Values may be of any type and are printed with toString; a null value prints as
                // "null".
                sb.append(key).append("：").append(bundle.get(key)).append("\n");
            }
        }
        dataesText.setText(sb.toString());
    }
}
