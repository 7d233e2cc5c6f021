/*
 * Lists one category's news with pull-to-refresh and load-more. mCurrentPageNo is the page most
 * recently asked for: onRefresh sets it to 1, onLoadMoreRequested increments it, and getNewsList
 * copies it before sending so each response acts on the page it requested. Successful responses
 * change the data list the adapter shows in place, clearing it for page 1, while failures go
 * through pageFailed, which moves the counter back so the next load-more asks for the same page
 * again. Tapping a row opens NewsDetailActivity with the category name and the item id.
 */
package com.obberex.frame.news;

import toast.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment;
import com.obberex.frame.bean.TopCategoryVo;
import com.obberex.frame.entry.NewsInfoListResult;
import com.obberex.frame.net.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One category's news, 15 a page: pull to refresh reloads page 1, scrolling to the end loads the
 * next page until pagecount is passed. A row opens the article.
 */
public class NewsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private static final String ARG_CATEGORY = "EXTRA_VO";
    private static final int PAGE_SIZE = 15;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerview;
    private NewsListAdapter adapter;
    /**
     * The adapter is built on this very list, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private final List<NewsInfoListResult.NewsItem> data = new ArrayList<>();
    private TopCategoryVo mCategory;
    private int mCurrentPageNo = 1;

    public static NewsListFragment newInstance(TopCategoryVo category) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.fragment_news_list;
    }

    @Override
    protected void onAfterActivityCreated() {
        // Without a category the views are still set up but nothing loads; load-more then ends at
        // once.
        mCategory = getArguments() == null ? null : (TopCategoryVo) getArguments().getSerializable(ARG_CATEGORY);
        View root = getView();
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        recyclerview = (RecyclerView) root.findViewById(R.id.recyclerview);

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewsListAdapter(data);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.LimeGreen);
        swipeRefreshLayout.setOnRefreshListener(this);

        if (mCategory != null) {
            getNewsList();
        }
    }

    private void getNewsList() {
        // Captured so overlapping refresh and load-more requests each handle their own page. For
        // example, if page 2 fails after onRefresh has set the counter to 1, pageFailed sees 1 ≠ 2
        // and leaves the counter alone.
        final int page = mCurrentPageNo;
        // The no-token service is used, so the list request carries no access_token; it asks for
        // PAGE_SIZE items of the category's id.
        mSubscriptions.add(RetrofitHelper.ServiceManager.getBaseServiceNoToken(getActivity().getApplicationContext())
                .getNewsList2(PAGE_SIZE, page, mCategory.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsInfoListResult>() {
                    @Override
                    public void onCompleted() {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (swipeRefreshLayout == null) {
                            return;
                        }
                        // RxJava calls either onCompleted or onError, never both, so the spinner
                        // has to be stopped here too.
                        swipeRefreshLayout.setRefreshing(false);
                        pageFailed(page);
                        ToastHelper.show("网络异常");
                    }

                    @Override
                    public void onNext(NewsInfoListResult result) {
                        if (swipeRefreshLayout == null) {
                            return;
                        }
                        // getNewsList2 reports success as 0.
                        if (result.success != 0 || result.data == null) {
                            // A non-zero code or missing data counts as a failed page, just like a
                            // network error.
                            pageFailed(page);
                            ToastHelper.show(TextUtils.isEmpty(result.message) ? "获取资讯失败" : result.message);
                            return;
                        }
                        // Old rows stay visible during a refresh and are cleared only when page 1
                        // arrives.
                        if (page == 1) {
                            data.clear();
                        }
                        // With pagecount 3, pages 1 to 3 add their items and reopen load-more,
                        // while a request for page 4 adds nothing and marks the end. If pagecount
                        // is 0 on a refresh, the list is emptied and ends at once.
                        if (page <= result.data.pagecount) {
                            if (result.data.NewsInfo != null) {
                                data.addAll(result.data.NewsInfo);
                            }
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                        // Runs on every success, including the end case, so a cleared page 1
                        // always redraws.
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * A failed page is asked for again (the footer's retry) rather than skipped.
     */
    private void pageFailed(int page) {
        // Steps back only for pages after the first, and only while no newer request has moved the
        // counter. For example, if page 3 fails, the counter goes to 2 and the next load-more asks
        // for page 3 again.
        if (page > 1 && mCurrentPageNo == page) {
            mCurrentPageNo = page - 1;
        }
        adapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        // Only the counter is reset here; the rows stay until the page-1 response replaces them.
        mCurrentPageNo = 1;
        getNewsList();
    }

    @Override
    public void onLoadMoreRequested() {
        // With no category there is nothing to page through, so the footer is ended immediately.
        if (mCategory == null) {
            adapter.loadMoreEnd();
            return;
        }
        mCurrentPageNo++;
        getNewsList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // position indexes the same list the adapter displays.
        NewsInfoListResult.NewsItem item = data.get(position);
        // As HomeFragment does: the tab carries the title to show (this category's name) and the
        // article id.
        TopCategoryVo tab = new TopCategoryVo();
        // The detail screen shows this category's name as its title.
        tab.setName(mCategory.getName());
        tab.setId(item.id);
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        intent.putExtra(NewsDetailActivity.EXTRA_NEWS_TAB, tab);
        // NewsDetailActivity reads EXTRA_NEWS_ID with getString to build the page URL, and it uses
        // only the name from the tab.
        intent.putExtra(NewsDetailActivity.EXTRA_NEWS_ID, item.id);
        startActivity(intent);
    }

    static class NewsListAdapter extends BaseQuickAdapter<NewsInfoListResult.NewsItem, BaseViewHolder> {

        NewsListAdapter(List<NewsInfoListResult.NewsItem> data) {
            super(R.layout.item_news_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsInfoListResult.NewsItem item) {
            // Title and creation text are shown exactly as the server sends them.
            helper.setText(R.id.tv_news_title, item.title);
            helper.setText(R.id.tv_news_created, item.created);
        }
    }
}
