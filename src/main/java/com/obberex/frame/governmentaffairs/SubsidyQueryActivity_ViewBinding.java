/*
 * Assigns the activity's recyclerView field from the view with id recyclerview, after the base
 * binding has run, and fails if that view is missing or of another type. unbind runs the base
 * unbind and then clears the field.
 */
package com.obberex.frame.governmentaffairs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity_ViewBinding;

public class SubsidyQueryActivity_ViewBinding<T extends SubsidyQueryActivity> extends BaseActivity_ViewBinding<T> {
  public SubsidyQueryActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
  }
}
