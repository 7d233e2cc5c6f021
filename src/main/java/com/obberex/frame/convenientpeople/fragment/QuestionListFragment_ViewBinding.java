/*
 * Binds the fragment's list and swipe-refresh layout from the inflated view after the base
 * binding, and sets both fields to null on unbind. If either id is missing or has the wrong view
 * type, binding throws.
 */
package com.obberex.frame.convenientpeople.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment_ViewBinding;

public class QuestionListFragment_ViewBinding<T extends QuestionListFragment> extends BaseFragment_ViewBinding<T> {
  public QuestionListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local so its fields can be cleared through it after super.unbind has
    // run.
    T target = this.target;

    super.unbind();

    target.recyclerview = null;
    target.swipeRefreshLayout = null;
  }
}
