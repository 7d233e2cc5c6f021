/*
 * Shows a subsidy search form above a list of categories fetched from the server, and opens the
 * result or detail screen from it. onAfterSetContentView builds the adapter over mData, adds the
 * inflated form as the adapter's header, wires both click listeners and then calls getListData.
 * The reply is handled on the main thread, where it refills mData in place. The adapter holds that
 * same list, so notifyDataSetChanged is enough to redraw it.
 */
package com.obberex.frame.governmentaffairs;

import toast.ToastHelper;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.bean.TopCategoryVo;
import com.obberex.frame.entry.ResultEntry;
import com.obberex.frame.net.RetrofitHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubsidyQueryActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = SubsidyQueryActivity.class.getSimpleName();

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Shared with mAdapter, which was built over this same instance, so refill it in place and
     * never reassign it.
     */
    private List<TopCategoryVo> mData;
    private SubsidyQueryAdapter mAdapter;
    private Button mBtnQuery;
    private EditText mEdtCid;
    private EditText mEdtName;


    /**
     * Requests the category list on a new thread and handles the reply on the main thread. Every
     * reply clears the list first, so an unsuccessful or null entry leaves it empty. A network
     * error only shows a toast and keeps the old rows.
     */
    private void getListData() {
        RetrofitHelper.ServiceManager.getBaseService(getApplicationContext())
                .doGetCateList(2)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntry<TopCategoryVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(ResultEntry<TopCategoryVo> entry) {
                        mData.clear();
                        if (entry != null) {
                            if (entry.success == 1) {
                                mData.addAll(entry.data);
                            } else {
                                toast(entry.message);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Both fields must be non-empty, otherwise it only shows a toast. Whitespace counts as
     * content, so a single space passes, and the raw text is sent under the result screen's extra
     * keys.
     */
    private void query() {
        if (TextUtils.isEmpty(mEdtCid.getText())
                || TextUtils.isEmpty(mEdtName.getText())) {
            toast("请填写完整信息");
        } else {
            Intent intent = new Intent(this, SubsidyQueryResultActivity.class);
            intent.putExtra(SubsidyQueryResultActivity.EXTRA_NAME, mEdtName.getText().toString());
            intent.putExtra(SubsidyQueryResultActivity.EXTRA_CID, mEdtCid.getText().toString());
            startActivity(intent);
        }
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_subsidy_query;

    }

    @Override
    protected String provideTitleName() {
        return "补贴查询";

    }

    @Override
    protected void onAfterSetContentView() {
        mData = new ArrayList<>();
        mAdapter = new SubsidyQueryAdapter(R.layout.item_subsidy_query_img, mData);
        // The form lives in a header view, not in the activity layout, so its fields are looked up
        // on this inflated view rather than bound.
        View view = View.inflate(this, R.layout.header_subsidy_query, null);
        mBtnQuery = (Button) view.findViewById(R.id.btn_query);
        mEdtCid = (EditText) view.findViewById(R.id.edt_cid);
        mEdtName = (EditText) view.findViewById(R.id.edt_name);
        mBtnQuery.setOnClickListener(this);
        mAdapter.addHeaderView(view);
        mAdapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        getListData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                query();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_detail:
                Intent intent = new Intent(this, SubsidyQueryDetailActivity.class);
                // position is used directly as an index into mData, so it must be the data index
                // with the header row not counted. The tv_detail child is registered as clickable
                // for each row by the adapter.
                intent.putExtra(SubsidyQueryDetailActivity.EXTRA_CONFIG_ID, mData.get(position).getId());
                startActivity(intent);
                break;
        }
    }
}
