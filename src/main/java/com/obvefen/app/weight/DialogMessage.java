/*
 * A themed message dialog: onCreate binds the text view and the OK button through ButterKnife,
 * fills in the message and disables closing by an outside touch.
 */
package com.obvefen.app.weight;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.R;

/**
 * A message with an OK button.
 */
public class DialogMessage extends BaseDialog {
    @BindView(R.id.message_text)
    TextView messageText;

    private String data;

    public DialogMessage(Context context, String data) {
        super(context);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        ButterKnife.bind(this);
        messageText.setText(data);
        setCanceledOnTouchOutside(false);
    }

    /**
     * ButterKnife routes the prompt_ok click here through a debouncing listener; the only action
     * is closing the dialog.
     */
    @OnClick(R.id.prompt_ok)
    public void onClick(View view) {
        dismiss();
    }
}
