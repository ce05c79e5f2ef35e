/*
 * Shows a non-cancelable notice whose text holds a tappable link, and reports which of its two
 * buttons was tapped through ClickCallback. The dialog does not dismiss itself, so the callback's
 * owner must close it.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.R;

public class DialogCopyRight extends BaseDialog {


    @BindView(R.id.input_title)
    TextView inputTitle;
    @BindView(R.id.prompt_ok)
    ImageView ok;
    @BindView(R.id.prompt_cal)
    ImageView cancle;
    private String data;
    Context context;
    ClickCallback clickCallback;

    public interface ClickCallback{
        /**
         * Receives R.id.prompt_ok or R.id.prompt_cal.
         */
        void viewClick(int viewId);
    }
    public DialogCopyRight(Context context, ClickCallback clickCallback) {
        super(context);
        this.context = context;
        this.clickCallback=clickCallback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copyright);
        ButterKnife.bind(this);
        data="样例集团非常重视用户的服务与产品功能.您在使用我们的产品或服务时.我们可能会有相关使用政策.我们希望通过 <i><a href='http://manual.example/bz/shouming.html'>《样例集团安卓手机版软件使用说明》 </a></i>向您说明在您使用我们的产品或服务时如何正确使用各个相关联的增值服务.";
        // Without LinkMovementMethod the link would show, but tapping it would do nothing.
        inputTitle.setMovementMethod(LinkMovementMethod.getInstance());
        // fromHtml turns the i and a tags into italic and URL spans.
        inputTitle.setText(Html.fromHtml(data));

        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    @OnClick({R.id.prompt_ok, R.id.prompt_cal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.prompt_ok:
                // The callback may be null; then taps do nothing here.
                if(clickCallback!=null){clickCallback.viewClick(R.id.prompt_ok);}
                break;
            case R.id.prompt_cal:
                if(clickCallback!=null){clickCallback.viewClick(R.id.prompt_cal);}
                break;
        }
    }
}
