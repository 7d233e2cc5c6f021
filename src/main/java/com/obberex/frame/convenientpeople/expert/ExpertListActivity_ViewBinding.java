/*
 * Binds ExpertListActivity's RecyclerView and SwipeRefreshLayout fields to the layout in the
 * constructor, and clears them in unbind after the base binding's unbind has run.
 */
package com.obberex.frame.convenientpeople.expert;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity_ViewBinding;

public class ExpertListActivity_ViewBinding<T extends ExpertListActivity> extends BaseActivity_ViewBinding<T> {

    public ExpertListActivity_ViewBinding(T activity, View source) {
        super(activity, source);

        // Throws, naming the quoted field, if the id is missing or the view is of another type.
        activity.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T activity = this.target;
        super.unbind();

        activity.recyclerview = null;
        activity.swipeRefreshLayout = null;
    }
}
