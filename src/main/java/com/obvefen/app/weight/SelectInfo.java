/*
 * Shows a dialog that opens PDF reports from a list of Transfer entries, and can also take a
 * screenshot, submit or cancel. onCreate inflates the layout and binds views with ButterKnife. It
 * then enables the buttons whose suffix ("01" to "05") ends some entry name. onClick sends each
 * numbered button to findPdfInfo, which gets the entry's folder from getPdfFolder and opens the
 * file in PdfShowActivity only if it exists. Submit and cancel both call the DealWithBgColor
 * callback; submit also passes the stored bundle on to DataesShowActivity.
 */
package com.obvefen.app.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.DataesShowActivity;
import com.obvefen.app.activity.PdfShowActivity;
import com.obvefen.app.entity.Transfer;
import com.obvefen.app.utils.ScreenShot;

import java.io.File;
import java.util.List;

public class SelectInfo extends BaseDialog {
    private View view;
    Context context;
    @BindView(R.id.one)
    Button one;
    @BindView(R.id.two)
    Button two;
    @BindView(R.id.three)
    Button three;
    @BindView(R.id.four)
    Button four;
    @BindView(R.id.five)
    Button five;
    @BindView(R.id.six)
    Button six;
    @BindView(R.id.capture)
    ImageView capture;
    private Integer rop_img = 0;
    List<Transfer> lists;
    DealWithBgColor dealWithBgColor;
    @BindView(R.id.prompt_sub)
    Button promptSub;
    @BindView(R.id.prompt_cal)
    Button promptCal;
    String name;
    Bundle bundle;
    String command;

    /**
     * Only stores its arguments; the view fields stay null until onCreate binds them.
     */
    public SelectInfo(Context context, List<Transfer> lists, Bundle bundle, DealWithBgColor dealWithBgColor) {
        super(context);
        this.lists = lists;
        this.context = context;
        this.bundle = bundle;
        this.dealWithBgColor = dealWithBgColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        setContentView(view);
        // Binding must come after setContentView, because the binding looks up views in the
        // window's decor view, and the loop below needs the bound fields.
        ButterKnife.bind(this);
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false);

        // Names are tested without trimming, so "X_03" enables three but "X_03 " does not. An
        // empty list leaves every button as the layout sets it.
        for (Transfer transfer : lists) {
            if (transfer.getName().endsWith("01")) {
                one.setEnabled(true);
            }
            if (transfer.getName().endsWith("02")) {
                two.setEnabled(true);
            }
            if (transfer.getName().endsWith("03")) {
                three.setEnabled(true);
            }
            if (transfer.getName().endsWith("04")) {
                four.setEnabled(true);
            }
            if (transfer.getName().endsWith("05")) {
                five.setEnabled(true);
            }
            // the sixth button stays disabled
        }
    }

    @OnClick({R.id.capture, R.id.prompt_sub, R.id.one, R.id.four, R.id.three, R.id.five, R.id.two, R.id.six, R.id.prompt_cal})
    public void onClick(View view) {
        // Only the submit branch uses this intent.
        Intent intent = new Intent();
        // An exception in any branch is printed and swallowed, and the dialog stays open.
        try {
            switch (view.getId()) {
                case R.id.capture:
                    // Needs the context given to the constructor to be an Activity; otherwise the
                    // cast throws and the catch below handles it.
                    ScreenShot.init().captureScreenshot((Activity)context);
                    break;


                case R.id.prompt_sub:
                    // The callback runs before the next activity starts and the dialog closes; the
                    // bundle goes under the key "ble".
                    dealWithBgColor.dealWith();
                    intent.putExtra("ble", bundle);
                    context.startActivity(intent.setClass(context, DataesShowActivity.class));
                    dismiss();
                    break;
                // R.id.six is bound to this handler but has no case, so clicking it does nothing.
                case R.id.one:
                    findPdfInfo(1);
                    break;
                case R.id.four:
                    findPdfInfo(4);
                    break;
                case R.id.five:
                    findPdfInfo(5);
                    break;
                case R.id.two:
                    findPdfInfo(2);
                    break;
                case R.id.three:
                    findPdfInfo(3);
                    break;
                case R.id.prompt_cal:
                    // Cancel closes the dialog first and then runs the callback, the reverse of
                    // submit.
                    dismiss();
                    dealWithBgColor.dealWith();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void findPdfInfo(Integer number) {

        String folder = "";
        switch (number) {
            case 1:
                folder = getPdfFolder("01");
                break;
            case 2:
                folder = getPdfFolder("02");
                break;
            case 3:
                folder = getPdfFolder("03");
                break;
            case 4:
                folder = getPdfFolder("04");
                break;
            case 5:
                folder = getPdfFolder("05");
                break;
        }
        // A null folder means no entry ends with the suffix, and nothing opens.
        if (folder != null) {
            // The file name comes from the number, not from the entry. For example, number 3 with
            // folder "A" gives ecuReportPath + "/A/03.pdf".
            String name = LinyingConfig.ecuReportPath + "/" + folder + "/0" + number + ".pdf";
            // If the file is missing, no screen opens and no message is shown.
            if (new File(name).exists()) {
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.setClass(context, PdfShowActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Matches the trimmed name's ending, like the endsWith test in onCreate. The first match
     * wins, and null means no entry matched.
     */
    public String getPdfFolder(String folder) {
        for (Transfer transfer : lists) {
            if (transfer.getName().trim().endsWith(folder)) {
                return transfer.getFoler();
            }
        }
        return null;
    }

    public interface DealWithBgColor {
        public void dealWith();
    }
}
