/*
 * Shows an image and tip text with a submit button and a cancel button, and reports a submit
 * through ClickCallback. onCreate inflates dialog_xiucewuyou_image_info, keeps the root view and
 * binds the views. In onClick, only the submit button triggers the callback and closes the dialog.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.R;

public class DialogXiuCeWuYouInfo extends BaseDialog {



    @BindView(R.id.prompt_cal)
    ImageView promptCal;
    @BindView(R.id.prompt_sub)
    ImageView promptSub;
    @BindView(R.id.dia_image_url)
    ImageView  dia_image;
    @BindView(R.id.dia_image_tips)
    TextView diaImageTips;


    Context context;
    /**
     * Root of the inflated layout, kept after being set as the content view.
     */
    private View   view;
    /**
     * Supplied by the caller and called without a null check, so it must be non-null before submit
     * is tapped.
     */
    ClickCallback clickCallback;

    public DialogXiuCeWuYouInfo(Context context, ClickCallback clickCallback) {
        super(context);
        this.context=context;
        this.clickCallback=clickCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view= LayoutInflater.from(context).inflate(R.layout.dialog_xiucewuyou_image_info,null);
        setContentView(view);
        ButterKnife.bind(this);
        this.setCanceledOnTouchOutside(false);

    }

    @OnClick({R.id.prompt_cal, R.id.prompt_sub})
    public void onClick(View view) {

        // The callback runs before dismiss, so it sees the dialog still showing. A prompt_cal tap
        // returns and leaves the dialog open.
        if (view.getId() == R.id.prompt_sub) {
            clickCallback.viewClick(R.id.prompt_sub);
            dismiss();
        } else {
            return;
        }

    }
    /**
     * Implemented by the caller. viewClick receives the tapped view's id, which from this dialog
     * is always R.id.prompt_sub.
     */
    public  interface  ClickCallback{
       public  void viewClick(int resId);
    }

}
