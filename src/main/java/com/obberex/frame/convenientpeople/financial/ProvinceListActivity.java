/*
 * Lets the user pick an area in two levels by reusing the same activity. Started without
 * EXTRA_PARENT, it lists the top-level areas fetched with id "0". Tapping one starts a second
 * instance that carries that item as EXTRA_PARENT and lists its children. Tapping a child sets the
 * child's parent, posts it on the event bus, posts a finish event aimed at this class, and closes.
 * That finish event closes the first-level instance, because only an instance without a parent
 * obeys it.
 */
package com.obberex.frame.convenientpeople.financial;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.base.BaseUseRecyclerviewActivity;
import com.obberex.frame.bean.EventFinishActivityVo;
import com.obberex.frame.bean.ProvinceCityLoanApplyVo;
import com.obberex.frame.net.RetrofitHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import toast.ToastHelper;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProvinceListActivity extends BaseUseRecyclerviewActivity<ProvinceCityLoanApplyVo> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    public static final String EXTRA_PARENT="EXTRA_PARENT";
    /**
     * Null on the first level and the chosen top-level item on the second; it decides both which
     * id is fetched and what a tap does.
     */
    private ProvinceCityLoanApplyVo mParent;

    @Override
    protected boolean isSwipeRefreshLayoutEnable() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter provideAdapter() {
        MyAdapter adapter = new MyAdapter(R.layout.item_province_city_select_loan_apply, getData());
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_province_list_loan_apply;
    }

    @Override
    protected String provideTitleName() {
        return "请选择";
    }

    @Override
    protected void doNext() {
        getSwipeRefreshLayout().setOnRefreshListener(this);
        // The parent arrives as a Serializable extra; without extras the screen stays on the first
        // level.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
         mParent = (ProvinceCityLoanApplyVo) getIntent().getExtras().get(EXTRA_PARENT);
        }
        onRefresh();
    }

    private void getDistrictList(String id) {
        RetrofitHelper.ServiceManager.getBaseServiceNoToken(getApplicationContext())
                .getDistrictList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<List<ProvinceCityLoanApplyVo>>>() {
                    @Override
                    public void onCompleted() {

                        // The spinner stops on completion as well as on error, so it clears
                        // whether or not data arrived.
                        getSwipeRefreshLayout().setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getSwipeRefreshLayout().setRefreshing(false);
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<List<ProvinceCityLoanApplyVo>> result) {
                        // A result other than success 1 keeps the old rows and shows no message.
                        if (result.success == 1) {
                            // The fetched list replaces the current rows entirely.
                            getData().clear();
                            getData().addAll(result.data);
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                });
    }

    static class MyAdapter extends BaseQuickAdapter<ProvinceCityLoanApplyVo,BaseViewHolder>{
        public MyAdapter(int layoutResId, @Nullable List<ProvinceCityLoanApplyVo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProvinceCityLoanApplyVo item) {

            // Only taps on rl_item are reported, through onItemChildClick.
            helper.setText(R.id.name,item.getName())
                    .addOnClickListener(R.id.rl_item);
        }
    }

    @Override
    public void onRefresh() {
        // For example, the first level requests id "0", and after the user picks an item with id
        // "5", the second level requests "5".
        getDistrictList(mParent==null?"0":mParent.getId());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(EventFinishActivityVo event){
        // The event must name this class, and only the parentless first-level instance closes; the
        // second level closes itself after posting.
        if(TextUtils.equals(event.getTarget(),getClass().getName())&&mParent==null){
            finish();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if(mParent!=null){
            // position indexes getData(), the same list the adapter shows.
            ProvinceCityLoanApplyVo provinceCityVo = getData().get(position);
            provinceCityVo.setParent(mParent);
            // hand the chosen city to the apply screen, then close the province list
            EventBus.getDefault().post(provinceCityVo);
            EventBus.getDefault().post(new EventFinishActivityVo(0,ProvinceListActivity.class.getName(),""));
            finish();
        }else {
            Intent intent = new Intent(this,ProvinceListActivity.class);
            // The cast to Serializable needs ProvinceCityLoanApplyVo to be Serializable; otherwise
            // it throws a ClassCastException at runtime.
            intent.putExtra(EXTRA_PARENT,(Serializable) getData().get(position));
            startActivity(intent);
        }
    }
}
