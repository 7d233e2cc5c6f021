/*
 * Loads the consultation categories once on creation and flattens them into a single row list, in
 * which each group becomes a title row followed by one row per child. The grid reads each row's
 * span from that list, and the adapter picks each row's layout by its item type. Clicks on child
 * rows open QuestionListActivity with the child as an extra.
 */
package com.obberex.frame.convenientpeople.expert;

import toast.ToastHelper;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.base.BaseResult;
import com.obberex.frame.bean.ConfigsLevelMultiItemVo;
import com.obberex.frame.bean.ConfigsLevelVo;
import com.obberex.frame.net.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 专家咨询: the consultation categories as a 4-column grid, one full-width title row per group
 * followed by its children. Tapping a child opens its question list.
 */
public class ExpertAdviceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * The grid's column count; each row's span from getSpanSize is counted against these four
     * columns.
     */
    private static final int SPAN_COUNT = 4;

    private RecyclerView recyclerView;
    /**
     * Shared with the adapter and read by the span lookup; changed in place only.
     */
    private final List<ConfigsLevelMultiItemVo> mData = new ArrayList<>();
    private ExpertAdviceAdapter mAdapter;

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_expert_advice;
    }

    @Override
    protected String provideTitleName() {
        return "专家咨询";
    }

    @Override
    protected void onAfterSetContentView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mAdapter = new ExpertAdviceAdapter(mData);
        // The lookup returns the span stored in the row, so title rows use SPAN_TITLE and child
        // rows SPAN_ITEM. It reads mData by position, so that list must match what the adapter
        // shows.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return mData.get(position).getSpanSize();
            }
        });
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        getConsultConfigs();
    }

    private void getConsultConfigs() {
        // The request runs on the io scheduler and its result arrives on the main thread, which
        // onNext needs because it changes mData and notifies the adapter.
        RetrofitHelper.ServiceManager.getBaseServiceNoToken(getApplicationContext()).getConsultConfigs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<List<ConfigsLevelVo>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast; the list keeps whatever rows it
                        // held.
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(BaseResult<List<ConfigsLevelVo>> result) {
                        // A success other than 1, or a missing data list, counts as failure: the
                        // server's message is shown, or 暂无数据 when that message is empty.
                        if (result.success != 1 || result.data == null) {
                            ToastHelper.show(TextUtils.isEmpty(result.message) ? "暂无数据" : result.message);
                            return;
                        }
                        // Clearing first makes a repeated load replace the rows instead of
                        // appending. Example: group A with children a1 and a2, then group B with
                        // none, becomes A, a1, a2, B at positions 0 to 3.
                        mData.clear();
                        for (ConfigsLevelVo group : result.data) {
                            mData.add(new ConfigsLevelMultiItemVo(group, null,
                                    ConfigsLevelMultiItemVo.ITEMTYPE_TITLE, ConfigsLevelMultiItemVo.SPAN_TITLE));
                            // A group with a null child list still gets its title row.
                            if (group.getChild() == null) {
                                continue;
                            }
                            for (ConfigsLevelVo.ChildBean child : group.getChild()) {
                                mData.add(new ConfigsLevelMultiItemVo(group, child,
                                        ConfigsLevelMultiItemVo.ITEMTYPE_ITEM, ConfigsLevelMultiItemVo.SPAN_ITEM));
                            }
                        }
                        // One full refresh, since the whole list was rebuilt.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mData directly, the same list the adapter draws.
        ConfigsLevelMultiItemVo item = mData.get(position);
        // Title rows and rows without a child are ignored.
        if (item.getItemType() != ConfigsLevelMultiItemVo.ITEMTYPE_ITEM || item.getChildObj() == null) {
            return;
        }
        Intent intent = new Intent(this, QuestionListActivity.class);
        intent.putExtra(QuestionListActivity.EXTRA_CATEGORY_BEAN, item.getChildObj());
        startActivity(intent);
    }

    /**
     * Title rows show the group's parent name; item rows show the child's name.
     */
    static class ExpertAdviceAdapter extends BaseMultiItemQuickAdapter<ConfigsLevelMultiItemVo, BaseViewHolder> {

        /**
         * Each item type is registered with its own layout; the library takes the type from each
         * row's getItemType.
         */
        ExpertAdviceAdapter(List<ConfigsLevelMultiItemVo> data) {
            super(data);
            addItemType(ConfigsLevelMultiItemVo.ITEMTYPE_TITLE, R.layout.item_expert_advice_title);
            addItemType(ConfigsLevelMultiItemVo.ITEMTYPE_ITEM, R.layout.item_expert_advice_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, ConfigsLevelMultiItemVo item) {
            // The view type equals the row's item type, so each branch reads only the object that
            // kind of row carries: the parent for titles, the child for items.
            switch (helper.getItemViewType()) {
                case ConfigsLevelMultiItemVo.ITEMTYPE_TITLE:
                    helper.setText(R.id.tv_group_name, item.getParentObj().getParent());
                    break;
                case ConfigsLevelMultiItemVo.ITEMTYPE_ITEM:
                    helper.setText(R.id.tv_child_name, item.getChildObj().getName());
                    break;
            }
        }
    }
}
