/*
 * Attaches GovernmentAffairServiceFragment's toolbar title, back arrow, refresh layout and grid to
 * views from its layout, throwing if any id is missing or has the wrong type.
 */
package com.obberex.frame.tab.gov;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment_ViewBinding;

public class GovernmentAffairServiceFragment_ViewBinding<T extends GovernmentAffairServiceFragment> extends BaseFragment_ViewBinding<T> {
  public GovernmentAffairServiceFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.base_toolbar_title = Utils.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'base_toolbar_title'", TextView.class);
    target.base_nav_back = Utils.findRequiredViewAsType(source, R.id.base_nav_back, "field 'base_nav_back'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The local reference lets the fields be cleared after super.unbind, leaving the fragment
    // without references to the torn-down views.
    T target = this.target;

    super.unbind();
    target.base_toolbar_title = null;
    target.base_nav_back = null;
    target.swipeRefreshLayout = null;
    target.recyclerview = null;
  }
}
