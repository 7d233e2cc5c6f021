/*
 * Binds the tab layout and view pager fields to their views by id after the base binding. On
 * unbind it runs the base unbind first and then clears both fields.
 */
package com.obberex.frame.convenientpeople.price.detail;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity_ViewBinding;

public class PriceTrendAndMapActivity_ViewBinding<T extends PriceTrendAndMapActivity> extends BaseActivity_ViewBinding<T> {
    public PriceTrendAndMapActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Fails at bind time if either id is missing from the layout or the view is of another
        // type, so the layout and these fields must stay in step.
        target.tbl = Utils.findRequiredViewAsType(source, R.id.tbl, "field 'tbl'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.tbl = null;
        target.vp = null;
    }
}
