/*
 * Binds MarketListActivity's search box to its edtSearch field after the parent binding has run,
 * and clears it again on unbind. The parent binding's own views are bound by super in the
 * constructor and released by super.unbind.
 */
package com.obberex.frame.convenientpeople.price;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseUseRecyclerviewActivity_ViewBinding;

public class MarketListActivity_ViewBinding<T extends MarketListActivity> extends BaseUseRecyclerviewActivity_ViewBinding<T> {

    public MarketListActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind runs, so the search field can still be
        // cleared on that same object afterwards.
        T target = this.target;
        super.unbind();
        target.edtSearch = null;
    }
}
