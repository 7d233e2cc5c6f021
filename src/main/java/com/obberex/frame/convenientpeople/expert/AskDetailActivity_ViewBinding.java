/*
 * Connects AskDetailActivity's annotated fields and click handlers to its layout. The constructor
 * looks up each view by id and assigns the three image views and two text fields to the activity.
 * It also attaches debouncing click listeners that send image taps to selectImage and the submit
 * button to ask. It keeps references to the clickable views so that unbind can null the activity's
 * fields and detach those listeners, leaving no path from the views back to the activity.
 */
package com.obberex.frame.convenientpeople.expert;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity_ViewBinding;

public class AskDetailActivity_ViewBinding<T extends AskDetailActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131624097;
    private View view2131624098;
    private View view2131624099;
    private View view2131624100;

    /**
     * findRequiredView throws, naming the field and method, when an id is missing, so the layout
     * must contain all six ids used here.
     */
    public AskDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_pic1, "field 'ivPic1' and method 'selectImage'");
        target.ivPic1 = Utils.castView(view, R.id.iv_pic1, "field 'ivPic1'", ImageView.class);
        view2131624097 = view;
        // The debouncing listener ignores repeat clicks that arrive before it re-enables, so a
        // double tap does not open two choosers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectImage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic2, "field 'ivPic2' and method 'selectImage'");
        target.ivPic2 = Utils.castView(view, R.id.iv_pic2, "field 'ivPic2'", ImageView.class);
        view2131624098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectImage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic3, "field 'ivPic3' and method 'selectImage'");
        target.ivPic3 = Utils.castView(view, R.id.iv_pic3, "field 'ivPic3'", ImageView.class);
        view2131624099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectImage(p0);
            }
        });
        // The text fields have no click handlers, so they are looked up and cast in one step and
        // no view reference is kept for them.
        target.edtDesc = Utils.findRequiredViewAsType(source, R.id.edt_desc, "field 'edtDesc'", EditText.class);
        target.edtStuation = Utils.findRequiredViewAsType(source, R.id.edt_stuation, "field 'edtStuation'", EditText.class);
        // The button has no field in the activity; only its view is kept, so that unbind can
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.btn_ask, "method 'ask'");
        view2131624100 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ask();
            }
        });
    }

    @Override
    public void unbind() {
        // Read before super.unbind() so that the resets below work on the same activity reference.
        T target = this.target;
        super.unbind();

        target.ivPic1 = null;
        target.ivPic2 = null;
        target.ivPic3 = null;
        target.edtDesc = null;
        target.edtStuation = null;

        // Removing the listeners releases the anonymous listener objects, which hold the target.
        view2131624097.setOnClickListener(null);
        view2131624097 = null;
        view2131624098.setOnClickListener(null);
        view2131624098 = null;
        view2131624099.setOnClickListener(null);
        view2131624099 = null;
        view2131624100.setOnClickListener(null);
        view2131624100 = null;
    }
}
