/*
 * Binds the fragment's recycler view field to the view with the recyclerview id after the base
 * binding, and clears the field on unbind.
 */
package com.obberex.frame.convenientpeople.price.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment_ViewBinding;

public class PriceTrendFragment_ViewBinding<T extends PriceTrendFragment> extends BaseFragment_ViewBinding<T> {
  public PriceTrendFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Fails at bind time if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // Cleared after the base unbind so the fragment no longer holds the view.
    target.recyclerView = null;
  }
}
