/*
 * Lists the PDF files in the folder whose path arrives as the "name" intent extra and shows them
 * eight to a page, with prev and next buttons to move between pages. Once the first layout pass
 * has measured re_layout, the folder is read on an RxJava io thread and initData then runs on the
 * main thread to split the results into pages and attach the adapter. The adapter and the page
 * buttons share dieseList, whose contents are swapped for one page's entries at a time. curPage
 * (1-based) and pageTotals hold the paging state.
 */
package com.obvefen.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.adapter.DieselAdapterList;
import com.obvefen.app.adapter.DividerItemDecoration;
import com.obvefen.app.entity.DieseData;
import com.obvefen.app.entity.PageDataList;
import com.obvefen.app.utils.CustomLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ServiceDocumentsActivity extends BaseActivity{
    @Override
    public void initView() {
        dieseList = new ArrayList<>();
        name=getIntent().getExtras().getString("name");
        // The row height comes from re_layout's measured height, which is zero until layout has
        // run, so loading waits for the first global layout callback.
        re_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this body run once; later layout passes would
                // otherwise read and page the folder again.
                re_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutWidth=re_layout.getMeasuredWidth();
                layoutHeight=re_layout.getMeasuredHeight();
                // readFile runs on an io thread so the folder listing does not block the UI, and
                // initData is delivered back on the main thread because it touches views.
                Observable.create(new Observable.OnSubscribe<List<DieseData>>() {

                    @Override
                    public void call(Subscriber<? super List<DieseData>> subscriber) {
                        subscriber.onNext(readFile());
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<DieseData>>() {
                    @Override
                    public void call(List<DieseData> dieseDataList) {
                        // The emitted list is the same dieseList object that readFile filled, so
                        // initData reads it through the field rather than through the argument.
                        initData();
                    }
                });
            }
        });
    }

    /**
     * Appends one DieseData per entry ending in ".pdf" (any letter case) to dieseList and returns
     * that same list. Only names are stored; the full path is rebuilt from name at click time.
     */
    public List<DieseData> readFile(){
        File file = new File(name);
        // listFiles gives null for a missing path, a plain file or a folder that can't be read: each lists nothing.
        File[] files = file.listFiles();
        if(files!=null){
            for (File file1:files){
                if(file1.getName().toLowerCase().endsWith(".pdf")){
                    mainData = new DieseData();
                    mainData.setName(file1.getName());
                    dieseList.add(mainData);
                }
            }
        }
        return dieseList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_documents);
        ButterKnife.bind(this);
        initView();
    }

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.re_layout)
    RelativeLayout re_layout;
    DieselAdapterList dieselAdapterList;
    List<DieseData> dieseList;
    CustomLinearLayoutManager linearLayoutManager;
    DieseData mainData;
    List<PageDataList> pageDataList;
    PageDataList pageDatas;
    /**
     * Size of re_layout, set in the global layout callback; only the height is read later, as the
     * source of the row height.
     */
    int layoutWidth;
    int layoutHeight;
    /**
     * Current page, counted from 1, while pageDataList is indexed from 0, so page n is
     * pageDataList.get(n - 1).
     */
    int curPage=1;
    double pageTotals=0;
    String name;
    @Override
    public void initData() {
        // split the documents into pages of 8 entries
        pageTotals= Math.ceil((double)dieseList.size()/8);
        pageDataList = new ArrayList<>();
        for(int i=0;i<pageTotals;i++){
            pageDatas=new PageDataList();
            pageDatas.setPage(i);
            List<DieseData> datas=new ArrayList<>();

            // The end index is capped at the list size. With 19 entries the pages are
            // subList(0,8), subList(8,16) and subList(16,19). Copying into a new list is needed
            // because dieseList is cleared when pages change, which would invalidate a plain
            // subList view.
            datas.addAll(dieseList.subList(i*8,((i+1)*8>dieseList.size())?dieseList.size():(i+1)*8));
            pageDatas.setDieseDatas(datas);
            pageDataList.add(pageDatas);
        }
        linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter holds dieseList itself, so clearing and refilling it followed by
        // notifyDataSetChanged changes what is shown. Each row gets a height of layoutHeight / 8,
        // so eight rows fill the area; for example, 800 px gives 100 px rows.
        dieselAdapterList = new DieselAdapterList(R.layout.item_diesel_list, dieseList, layoutHeight/8);
        dieselAdapterList.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LinyingApplication.instance().playButtonVoice(3);
                Intent intent = new Intent();
                // position indexes the displayed dieseList, which holds only the current page.
                intent.putExtra("name", name+"/"+dieseList.get(position).getName());
                startActivity(intent.setClass(ServiceDocumentsActivity.this, PdfShowActivity.class));
            }
        });
        rvList.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(dieselAdapterList);
        dieselAdapterList.notifyDataSetChanged();
        // Eight entries or fewer make a single page, so both buttons are greyed out and
        // disabled.
        if(dieseList.size()<=8){
            next.setImageResource(R.drawable.next_);
            prev.setImageResource(R.drawable.prev_);
            next.setClickable(false);
            prev.setClickable(false);
        }else{
            prev.setImageResource(R.drawable.prev_);
            // The list starts on page 1.
            dieseList.clear();
            dieseList.addAll(pageDataList.get(0).getDieseDatas());
            dieselAdapterList.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.prev,R.id.next})
    public void onClick(View vi){
        switch (vi.getId()){
            case R.id.next:
                // Extra guard so taps beyond the last page do nothing, even though the button is
                // also made unclickable there.
                if(curPage>=pageTotals){
                    return;
                }
                curPage++;
                dieseList.clear();
                // Example with 3 pages: on page 2, next sets curPage to 3 and loads
                // pageDataList.get(2). Then 3 >= 3 greys out next and leaves prev active.
                dieseList.addAll(pageDataList.get(curPage-1).getDieseDatas());
                dieselAdapterList.notifyDataSetChanged();
                if(curPage>=pageTotals){
                    next.setImageResource(R.drawable.next_);
                    prev.setImageResource(R.drawable.prev);
                    prev.setClickable(true);
                    next.setClickable(false);
                }else{
                    next.setImageResource(R.drawable.next);
                    prev.setImageResource(R.drawable.prev);
                    prev.setClickable(true);
                    next.setClickable(true);
                }
                break;
            case R.id.prev:
                // Page 1 is the lower bound; going below it would read index -1 of pageDataList.
                if(curPage<=1){
                    return;
                }
                curPage--;
                dieseList.clear();
                dieseList.addAll(pageDataList.get(curPage-1).getDieseDatas());
                dieselAdapterList.notifyDataSetChanged();
                if(curPage==1){
                    prev.setImageResource(R.drawable.prev_);
                    next.setImageResource(R.drawable.next);
                    prev.setClickable(false);
                    next.setClickable(true);
                }else{
                    next.setImageResource(R.drawable.next);
                    prev.setImageResource(R.drawable.prev);
                    prev.setClickable(true);
                    next.setClickable(true);
                }
                break;
        }
    }
}
