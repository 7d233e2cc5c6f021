package com.obberex.frame.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.obberex.frame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen built around one list. The layout holds a RecyclerView (recyclerview) and a
 * SwipeRefreshLayout (swipe_refresh_layout). The adapter shares getData(); subclasses change that
 * list and notify getAdapter(). Subclasses do their own work in doNext().
 *
 * @param <T> the row type
 */
public abstract class BaseUseRecyclerviewActivity<T> extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private List<T> mData;
    private RecyclerView.Adapter mAdapter;

    @Override
    protected void onAfterSetContentView() {
        mData = new ArrayList<>();
        recyclerview.setLayoutManager(provideLayoutManager());
        mAdapter = provideAdapter();
        recyclerview.setAdapter(mAdapter);
        swipeRefreshLayout.setEnabled(isSwipeRefreshLayoutEnable());
        swipeRefreshLayout.setColorSchemeResources(provideColorSchemeResources());
        doNext();
    }

    protected abstract boolean isSwipeRefreshLayoutEnable();

    protected abstract RecyclerView.LayoutManager provideLayoutManager();

    /**
     * Build the adapter over getData().
     */
    protected abstract RecyclerView.Adapter provideAdapter();

    /**
     * Called last, once the list is set up.
     */
    protected abstract void doNext();

    protected int provideColorSchemeResources() {
        return android.R.color.holo_green_dark;
    }

    public List<T> getData() {
        return mData;
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public RecyclerView getRecyclerview() {
        return recyclerview;
    }
}
