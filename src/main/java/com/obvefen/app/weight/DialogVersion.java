/*
 * Lists module names beside version strings in a RecyclerView and sends the user's answer back
 * through ITaskBinder. The constructor keeps the two lists and the binder. onCreate inflates
 * dialog_versions, binds the views, gives the lists to ItemDiaVersionAdapter, and then calls
 * setBottomLay to adjust the buttons and top image by bMode. Every tap dismisses the dialog first.
 * Ok and cancel send MB_YES or MB_NO through setMsgBox, and the top image asks the application to
 * finish activities outside the main one.
 */
package com.obvefen.app.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.ITaskBinder;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.R;
import com.obvefen.app.adapter.ItemDiaVersionAdapter;
import com.obvefen.gui.GuiDefine;

import java.util.List;

public class DialogVersion extends BaseDialog {

    /**
     * Passed together to ItemDiaVersionAdapter in onCreate; the adapter decides how names and
     * versions are paired.
     */
    private List<String> nameList;
    private List<String> versionList;
    Context context;
    /**
     * Mode byte read only by setBottomLay. With the default value 0, no branch matches and the
     * views keep their layout state.
     */
    byte bMode;

    ItemDiaVersionAdapter itemDiaVersionAdapter;
    /**
     * May be null; onClick checks it before sending either reply.
     */
    ITaskBinder iTaskBinder;

  @BindView(R.id.prompt_cal)
  ImageView promptCal;
  @BindView(R.id.prompt_ok)
  ImageView prompt_ok;
  @BindView(R.id.top_img)
  ImageView top_img;
    @BindView(R.id.rec_dia_versions_list)
    RecyclerView recyclerView;

    /**
     * setBottomLay sets this to 0 for modes 0x01 and 0x02 and to 1 for mode 0x03.
     */
    private Integer rop_img=0;

    public DialogVersion(Context context, List<String> nameList, List<String> versionList, ITaskBinder iTaskBinder) {
        super(context);
        this.context=context;
        this.iTaskBinder=iTaskBinder;
        this.nameList=nameList;
        this.versionList=versionList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View  view=LayoutInflater.from(context).inflate(R.layout.dialog_versions,null);
        setContentView(view);
        ButterKnife.bind(this);
        this.setCanceledOnTouchOutside(false);
        LinearLayoutManager  layoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        itemDiaVersionAdapter=new ItemDiaVersionAdapter(context,nameList,versionList);
        recyclerView.setAdapter(itemDiaVersionAdapter);
        // Runs after bind, because setBottomLay touches promptCal, prompt_ok and top_img, which
        // are null before binding.
        setBottomLay();
    }

    @OnClick({R.id.prompt_cal, R.id.prompt_ok,R.id.top_img})
    public void onClick(View view) {
        // Dismissing before the switch closes the dialog even if the reply or finish call throws;
        // the catch below only prints the stack trace.
        dismiss();
        try {
            switch (view.getId()) {
                case R.id.prompt_ok:
                    if(iTaskBinder!=null){
                        iTaskBinder.setMsgBox((byte) GuiDefine.MB_YES);
                    }
                    break;
                case R.id.prompt_cal:
                    if(iTaskBinder!=null){
                        iTaskBinder.setMsgBox((byte) GuiDefine.MB_NO);
                    }
                    break;
                case R.id.top_img:
                     // The cast needs the stored context to be an Activity; a ClassCastException
                     // here ends in the catch block.
                     LinyingApplication.instance().finishActivityOutOfMain((Activity) context);
                    break;
                default:
                    break;
            }
        }catch (Exception  e){
          e.printStackTrace();
        }

    }

    /**
     * Example: bMode 0x03 gives top_img the home drawable and sets rop_img to 1, while 0x01 shows
     * promptCal and the capture drawable. The values 0x7E and 0x7F, and any unlisted value, leave
     * the views unchanged.
     */
    public  void  setBottomLay(){
        if(bMode==0x01){
            promptCal.setVisibility(View.VISIBLE);
            rop_img=0;
            top_img.setImageResource(R.drawable.capture);
        }
        else  if(bMode==0x02){
            promptCal.setVisibility(View.VISIBLE);
            prompt_ok.setVisibility(View.VISIBLE);
            rop_img=0;
        }
        else if(bMode==0x03){
            rop_img=1;
            top_img.setImageResource(R.drawable.home);
        }
        else if(bMode==0x7E){

        }
        else if(bMode==0x7F){

        }
    }
}
