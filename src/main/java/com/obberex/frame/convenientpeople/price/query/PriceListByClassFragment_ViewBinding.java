/*
 * Assigns the results fragment's SwipeRefreshLayout and RecyclerView fields from its layout, and
 * clears them on unbind.
 */
package com.obberex.frame.convenientpeople.price.query;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment_ViewBinding;

public class PriceListByClassFragment_ViewBinding<T extends PriceListByClassFragment> extends BaseFragment_ViewBinding<T> {
    public PriceListByClassFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Optional lookups leave a field null instead of failing when its id is missing from the
        // layout.
        target.swipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerview = Utils.findOptionalViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local first, so its fields are still cleared after the base
        // unbind runs.
        T target = this.target;
        super.unbind();

        target.swipeRefreshLayout = null;
        target.recyclerview = null;
    }
}
