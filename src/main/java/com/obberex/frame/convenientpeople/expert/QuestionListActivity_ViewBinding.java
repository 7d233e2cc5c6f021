/*
 * Binds QuestionListActivity's radio group, pager, radio buttons and two image views. Clicks on
 * fab go to onFabClick, and clicks on iv_right go to onViewClicked along with the clicked view.
 * unbind nulls the fields and removes both listeners.
 */
package com.obberex.frame.convenientpeople.expert;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity_ViewBinding;

public class QuestionListActivity_ViewBinding<T extends QuestionListActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can clear the listener on fab.
     */
    private View view2131624102;
    private View view2131624236;

    public QuestionListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        View view;
        // fab is both a field and a click target, so it is looked up once as a plain View, cast
        // into the field, and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", ImageView.class);
        view2131624102 = view;
        // The debouncing listener ignores a click that comes right after another, so a double tap
        // opens the next screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabClick();
            }
        });
        view2131624236 = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view2131624236, R.id.iv_right, "field 'ivRight'", ImageView.class);
        view2131624236.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        target.rbFirst = Utils.findRequiredViewAsType(source, R.id.rb_first, "field 'rbFirst'", RadioButton.class);
        target.rbSecond = Utils.findRequiredViewAsType(source, R.id.rb_second, "field 'rbSecond'", RadioButton.class);
    }

    @Override
    public void unbind() {
        // target is copied into a local before super.unbind() runs, and the clears below use that
        // local.
        T target = this.target;
        super.unbind();

        target.radioGroup = null;
        target.viewPager = null;
        target.fab = null;
        target.ivRight = null;
        target.rbFirst = null;
        target.rbSecond = null;

        // Detaching both listeners stops either view from calling back into the activity after
        // unbinding.
        view2131624102.setOnClickListener(null);
        view2131624102 = null;
        view2131624236.setOnClickListener(null);
        view2131624236 = null;
    }
}
