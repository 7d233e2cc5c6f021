/*
 * Assigns the activity's search box and fragment container from its layout, and clears both on
 * unbind.
 */
package com.obberex.frame.convenientpeople.price.query;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity_ViewBinding;

public class PriceListByClassActivity_ViewBinding<T extends PriceListByClassActivity> extends BaseActivity_ViewBinding<T> {
    public PriceListByClassActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Required lookups fail at bind time if either id is missing from the layout.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can still be cleared after the base unbind.
        T target = this.target;
        super.unbind();

        target.container = null;
        target.edtSearch = null;
    }
}
