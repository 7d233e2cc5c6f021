/*
 * Wires the btn_tel view of LoanDiscountActivity to its tel method through a debounced click
 * listener, and removes that listener in unbind. The view is kept in a field only so unbind can
 * reach it.
 */
package com.obberex.frame.convenientpeople.financial;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity_ViewBinding;

public class LoanDiscountActivity_ViewBinding<T extends LoanDiscountActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131624154;

  @UiThread
  public LoanDiscountActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_tel, "method 'tel'");
    view2131624154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tel();
      }
    });
  }

  @Override
  public void unbind() {
    // The base class unbinds first, and then this view's listener is dropped.
    super.unbind();

    view2131624154.setOnClickListener(null);
    view2131624154 = null;
  }
}
