/*
 * Binds CommonWebViewActivity's frame layout field to the frame_layout view, throwing if the
 * layout lacks that view, and clears the field again on unbind.
 */
package com.obberex.frame.convenientpeople.expert;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity_ViewBinding;

public class CommonWebViewActivity_ViewBinding<T extends CommonWebViewActivity> extends BaseActivity_ViewBinding<T> {
    public CommonWebViewActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind() so the field reset uses this binding's activity.
        T target = this.target;
        super.unbind();

        target.frameLayout = null;
    }
}
