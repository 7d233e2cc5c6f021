/*
 * Binds the fragment's recycler view field to the view with the recyclerview id after the base
 * binding runs, and sets the field back to null on unbind.
 */
package com.obberex.frame.convenientpeople.price.detail;

import android.view.View;

import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment_ViewBinding;
import com.obberex.frame.view.MyRecyclerViewContainWebView;

public class PriceMapFragment_ViewBinding<T extends PriceMapFragment> extends BaseFragment_ViewBinding<T> {
  public PriceMapFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Fails at bind time if the layout has no such id or the view is not a
    // MyRecyclerViewContainWebView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", MyRecyclerViewContainWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // The base unbind runs first, and then the field is cleared so the fragment no longer holds
    // the view.
    target.recyclerView = null;
  }
}
