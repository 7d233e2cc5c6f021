/*
 * Shows product categories that match text typed into the search box, and turns a tapped category
 * into a search. getClassByKeyword fetches matches off the main thread and replaces the shared
 * mData list, which becomes the adapter's list once onAfterActivityCreated builds it. A tap hides
 * the keyboard and posts the chosen product name through the default EventBus.
 */
package com.obberex.frame.convenientpeople.price.query;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.bean.EventObj;
import com.obberex.frame.bean.ProductCategoryVo;
import com.obberex.frame.net.RetrofitHelper;
import com.obberex.frame.utils.SoftInputUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import toast.ToastHelper;

public class ImmediateClassListFragmnet extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private ImmediateClassListAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so new results appear by refilling this
     * list and calling notifyDataSetChanged.
     */
    private List<ProductCategoryVo> mData = new ArrayList<>();

    public void getClassByKeyword(String kw){
        // An earlier keyword's reply is dropped, so it cannot replace this one's.
        mSubscriptions.clear();
        mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseServiceNoToken(getActivity().getApplicationContext())
                .getClassByKeyword(kw)

                .subscribeOn(Schedulers.io())  //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程中执行
                .subscribe(new Observer<BaseResult<List<ProductCategoryVo>>>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   // A failed request only shows a toast, and the previous results
                                   // stay on screen.
                                   ToastHelper.show("网络异常");
                               }

                               @Override
                               public void onNext(BaseResult<List<ProductCategoryVo>> result) {
                                   // A result whose success is not 1 is ignored, and the old list
                                   // is kept.
                                   if (result.success == 1) {
                                       mData.clear();
                                       mData.addAll(result.data);

                                       // The reply can arrive before onAfterActivityCreated
                                       // creates the adapter. The data still lands in mData and
                                       // shows once the adapter is set.
                                       if(adapter!=null) {
                                           adapter.notifyDataSetChanged();
                                       }
                                   }
                               }
                           }

                ));
    }


    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    protected int provideLayoutRes() {
        return R.layout.base_recyclerview_layout;
    }

    @Override
    protected void onAfterActivityCreated() {
        // Pull-to-refresh is off, so the list changes only through getClassByKeyword.
        swipeRefreshLayout.setEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ImmediateClassListAdapter(R.layout.item_martet_list,mData);
        adapter.setOnItemChildClickListener(this);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SoftInputUtil.hideSoftKeyboard(getActivity());
        // position indexes mData directly, which matches the adapter's rows because both share one
        // list.
        EventBus.getDefault().post(new EventObj(mData.get(position).getProduct(),0L));
    }
}
