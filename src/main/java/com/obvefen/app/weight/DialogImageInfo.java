/*
 * Shows a message and an image loaded from a file path, and reports the user's answer through
 * ITaskBinder.setMsgBox: MB_NO for cancel and MB_YES for submit. onCreate inflates and binds the
 * layout, fills in the text and decodes the image. It then applies bMode to decide which buttons
 * to reveal.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marvin.utils.MGLog;
import com.marvin.utils.ToastUtil;
import com.obvefen.ITaskBinder;
import com.obvefen.app.R;
import com.obvefen.gui.GuiDefine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DialogImageInfo extends BaseDialog {
    @BindView(R.id.prompt_cal)
    ImageView promptCal;

    @BindView(R.id.prompt_sub)
    ImageView promptSub;

    @BindView(R.id.dia_image_url)
    ImageView dia_image;

    @BindView(R.id.dia_image_tips)
    TextView diaImageTips;

    private View view;
    private Integer rop_img = 0;
    String imagePath;
    Context context;
    byte uType;
    ITaskBinder iTaskBinder;
    String lpText;
    long bMode;
    private Bitmap bitmap;

    public DialogImageInfo(Context context, String lpText, String imagePath, long bMode, ITaskBinder iTaskBinder) {
        super(context);
        this.imagePath = imagePath;
        this.context = context;
        // uType keeps only the low eight bits of bMode, while bMode itself is kept whole for
        // setValueData.
        this.uType = (byte) bMode;
        this.iTaskBinder = iTaskBinder;
        this.lpText = lpText;
        this.bMode = bMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_image_info, null);
        setContentView(view);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // lpText must be non-null here.
        diaImageTips.setText(lpText.toString());

        File file = new File(imagePath);
        // A missing file logs the path and shows a toast, but the dialog stays open with no image.
        if (!file.exists()) {
            MGLog.i("imagePath:" + imagePath);
            ToastUtil.show(context.getString(R.string.image_url_not_found));
        } else {
            try (FileInputStream image = new FileInputStream(imagePath)) {
                // decodeStream returns null for data it cannot decode, which leaves the image view
                // empty; the try block closes the stream either way.
                Bitmap bitmap = BitmapFactory.decodeStream(image);
                dia_image.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setValueData();
    }

    @OnClick({R.id.prompt_cal, R.id.prompt_sub})
    public void onClick(View view) {
        // iTaskBinder is called without a null check, so it must be supplied; a RemoteException
        // skips dismiss.
        try {
            switch (view.getId()) {
                case R.id.prompt_cal:
                    // MB_NO reports cancel, MB_YES reports confirm
                    iTaskBinder.setMsgBox((byte) GuiDefine.MB_NO);
                    dismiss();
                    break;
                case R.id.prompt_sub:
                    iTaskBinder.setMsgBox((byte) GuiDefine.MB_YES);
                    dismiss();
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ever makes buttons visible: mode 1 reveals submit and mode 2 reveals cancel and submit.
     * Mode 3 and any other value leave both buttons as the layout declares.
     */
    public void setValueData() {
        if (bMode == 1L) {
            promptSub.setVisibility(View.VISIBLE);
            rop_img = 0;
        } else if (bMode == 2L) {
            promptCal.setVisibility(View.VISIBLE);
            promptSub.setVisibility(View.VISIBLE);
            rop_img = 0;
        } else if (bMode == 3L) {
            rop_img = 1;
        }
    }
}
