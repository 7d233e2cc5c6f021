package com.obberex.frame.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that builds its view in onCreateViewLazy, calling setContentView there. It runs when
 * the page's view is first needed (a ViewPager asks for it when the page, or a neighbour within the
 * offscreen limit, is laid out).
 */
public abstract class LazyFragment extends Fragment {

    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private View mContentView;
    private Context mApplicationContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mApplicationContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        onCreateViewLazy(savedInstanceState);
        return mContentView;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void setContentView(int layoutResId) {
        mContentView = mInflater.inflate(layoutResId, mContainer, false);
    }

    protected View getContentView() {
        return mContentView;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContentView = null;
    }
}
