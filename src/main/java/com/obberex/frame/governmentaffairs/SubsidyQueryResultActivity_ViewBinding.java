/*
 * Assigns the activity's recyclerview field from the view with id recyclerview, after the base
 * binding, and fails if that view is missing or of another type. unbind runs the base unbind and
 * then clears the field.
 */
package com.obberex.frame.governmentaffairs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity_ViewBinding;

public class SubsidyQueryResultActivity_ViewBinding<T extends SubsidyQueryResultActivity> extends BaseActivity_ViewBinding<T> {
  public SubsidyQueryResultActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.recyclerview = null;
  }
}
