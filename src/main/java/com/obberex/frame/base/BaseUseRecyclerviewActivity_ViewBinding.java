/*
 * Binds BaseUseRecyclerviewActivity's list and refresh layout from the inflated view and clears
 * them on unbind, building on the base binding that tracks the target.
 */
package com.obberex.frame.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.obberex.frame.R;

public class BaseUseRecyclerviewActivity_ViewBinding<T extends BaseUseRecyclerviewActivity> extends BaseActivity_ViewBinding<T> {

  public BaseUseRecyclerviewActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind nulls this.target, so its fields can still be
    // cleared.
    T target = this.target;
    super.unbind();

    target.recyclerview = null;
    target.swipeRefreshLayout = null;
  }
}
