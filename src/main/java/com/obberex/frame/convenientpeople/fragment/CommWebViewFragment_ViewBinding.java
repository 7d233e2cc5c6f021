/*
 * Binds the fragment's web view to its ScrollWebView after the base binding runs, and clears that
 * field on unbind. If web_view is missing or is not a ScrollWebView, binding throws.
 */
package com.obberex.frame.convenientpeople.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment_ViewBinding;
import com.obberex.frame.view.commonview.ScrollWebView;

public class CommWebViewFragment_ViewBinding<T extends CommWebViewFragment> extends BaseFragment_ViewBinding<T> {
  public CommWebViewFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ScrollWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.webView = null;
  }
}
