/*
 * Binds LoanApplyActivity's fields and click handlers to views found in the given source view, and
 * undoes this in unbind. Three views get debounced click listeners that call the activity's
 * chooseProvinceCity, tel and apply methods, while the five text fields are only looked up and
 * cast. Each clickable view is kept in a field so unbind can remove its listener.
 */
package com.obberex.frame.convenientpeople.financial;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity_ViewBinding;

public class LoanApplyActivity_ViewBinding<T extends LoanApplyActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131624131;

  private View view2131624152;

  private View view2131624151;

  @UiThread
  public LoanApplyActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails when the id is absent, and the string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.edt_area, "field 'city' and method 'chooseProvinceCity'");
    // The area view is both the city field and the click target that opens the province list.
    target.city = Utils.castView(view, R.id.edt_area, "field 'city'", TextView.class);
    view2131624131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseProvinceCity();
      }
    });
    target.edt_user = Utils.findRequiredViewAsType(source, R.id.edt_user, "field 'edt_user'", EditText.class);
    target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", EditText.class);
    target.edt_amount = Utils.findRequiredViewAsType(source, R.id.edt_amount, "field 'edt_amount'", EditText.class);
    target.edt_date = Utils.findRequiredViewAsType(source, R.id.edt_date, "field 'edt_date'", EditText.class);
    target.edt_detail = Utils.findRequiredViewAsType(source, R.id.edt_detail, "field 'edt_detail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_tel, "method 'tel'");
    view2131624152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'apply'");
    view2131624151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
  }

  @Override
  public void unbind() {
    // Clears the five field references and removes each click listener, so the released views keep
    // no path back into the activity. The view fields are null afterward, so unbind is meant to
    // run once.
    T target = this.target;

    super.unbind();

    target.city = null;
    target.edt_user = null;
    target.edt_mobile = null;
    target.edt_amount = null;
    target.edt_date = null;
    target.edt_detail = null;

    view2131624131.setOnClickListener(null);
    view2131624131 = null;
    view2131624152.setOnClickListener(null);
    view2131624152 = null;
    view2131624151.setOnClickListener(null);
    view2131624151 = null;
  }
}
