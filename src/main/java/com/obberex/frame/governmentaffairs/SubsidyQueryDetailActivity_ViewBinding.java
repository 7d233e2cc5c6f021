/*
 * Assigns the activity's mWebview field from the view with id webview as a ProgressWebView, after
 * the base binding, and fails if that view is missing or of another type. unbind runs the base
 * unbind and then clears the field.
 */
package com.obberex.frame.governmentaffairs;

import android.view.View;

import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity_ViewBinding;
import com.obberex.frame.view.commonview.ProgressWebView;

public class SubsidyQueryDetailActivity_ViewBinding<T extends SubsidyQueryDetailActivity> extends BaseActivity_ViewBinding<T> {
  public SubsidyQueryDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mWebview = null;
  }
}
