/*
 * Looks up the subsidy record for the name and ID number passed by the search form, and shows it
 * as a grid of label and value cells. onAfterSetContentView sets up the three-column grid and the
 * adapter first. It then calls query only when both extras are present and non-empty, and
 * otherwise the grid stays empty. The reply is handled on the main thread, and the record it
 * carries is handed to the adapter, which builds the cells.
 */
package com.obberex.frame.governmentaffairs;

import toast.ToastHelper;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.bean.SubsidyQueryDetailVo;
import com.obberex.frame.entry.ResultEntry;
import com.obberex.frame.net.RetrofitHelper;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubsidyQueryResultActivity extends BaseActivity {
    public static final String EXTRA_NAME = "EXTRA_NAME";
    public static final String EXTRA_CID = "EXTRA_CID";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private SubsidyQueryResultAdapter mAdapter;
    /**
     * Set only by a successful reply.
     */
    private SubsidyQueryDetailVo mQueryDetail;

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_subsidy_query_result;
    }

    @Override
    protected String provideTitleName() {
        return "查询结果";
    }

    private void query(String name, String cid) {
        RetrofitHelper.ServiceManager.getBaseService(getApplicationContext())
                .doGetSubsidizedInquiries(name, cid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntry<SubsidyQueryDetailVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(ResultEntry<SubsidyQueryDetailVo> entry) {
                        if (entry != null) {
                            if (entry.success == 1) {
                                // Only the first element of data is shown, and any further records
                                // are ignored.
                                mQueryDetail = entry.data.get(0);
                                mAdapter.updateListData(mQueryDetail);
                            } else {
                                toast(entry.message);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onAfterSetContentView() {
        // 先设置layoutmanger
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerview.setLayoutManager(layoutManager);
        mAdapter = new SubsidyQueryResultAdapter(this);
        recyclerview.setAdapter(mAdapter);
        // Cells alternate label then value. Even positions therefore take 1 of the 3 spans and odd
        // positions take 2: positions 0 and 1 fill the first row (1 + 2 = 3), and positions 2 and
        // 3 fill the second. This relies on the adapter always adding cells in pairs.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position % 2 == 0 ? 1 : 2);
            }
        });

        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        Bundle extras = getIntent().getExtras();
        String name = extras.getString(EXTRA_NAME);
        String cid = extras.getString(EXTRA_CID);
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cid)) {
            return;
        }
        query(name, cid);
    }
}
