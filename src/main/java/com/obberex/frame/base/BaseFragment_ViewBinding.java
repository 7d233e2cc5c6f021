/*
 * ButterKnife binding for BaseFragment, which binds no views: it only holds the target so unbind
 * can clear it, and a second unbind throws IllegalStateException.
 */
package com.obberex.frame.base;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;

public class BaseFragment_ViewBinding<T extends BaseFragment> implements Unbinder {
  protected T target;

  public BaseFragment_ViewBinding(T target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
