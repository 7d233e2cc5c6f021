/*
 * Connects ProductIntroductionActivity's btn_loan view to its apply method through a debounced
 * click listener, which ignores a second tap that comes too quickly. unbind runs the base unbind,
 * then detaches the listener and clears the stored view.
 */
package com.obberex.frame.convenientpeople.financial;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity_ViewBinding;

public class ProductIntroductionActivity_ViewBinding<T extends ProductIntroductionActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131624235;

  @UiThread
  public ProductIntroductionActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The lookup fails if the layout has no btn_loan view.
    view = Utils.findRequiredView(source, R.id.btn_loan, "method 'apply'");
    view2131624235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    view2131624235.setOnClickListener(null);
    view2131624235 = null;
  }
}
