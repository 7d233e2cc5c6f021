/*
 * Binds PriceListByXYFragment's refresh layout and recycler view from the given root, using
 * optional lookups so that a missing id leaves the field null instead of throwing. unbind clears
 * both fields and its own target, so a second call throws IllegalStateException.
 */
package com.obberex.frame.convenientpeople.price;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obberex.frame.R;

public class PriceListByXYFragment_ViewBinding<T extends PriceListByXYFragment> implements Unbinder {
  protected T target;

  public PriceListByXYFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findOptionalViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran; this binding allows only one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.recyclerview = null;

    // Dropping the target lets the fragment be released and arms the guard above for any repeat
    // call.
    this.target = null;
  }
}
