/*
 * Connects ExpertDetailActivity's view fields to the inflated layout and wires the chat row's
 * click. The constructor looks up each required id in source, assigns it to the matching field on
 * target, then attaches a debounced listener that calls onViewClicked. unbind clears those fields
 * and detaches the listener, so the activity no longer holds the views.
 */
package com.obberex.frame.convenientpeople.expert;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity_ViewBinding;

public class ExpertDetailActivity_ViewBinding<T extends ExpertDetailActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove the listener from the same chat row view.
     */
    private View view2131624105;

    public ExpertDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws an exception naming the quoted field if the id is missing
        // or the view has another type, so the layout must contain every id below.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        // The divider views are looked up as plain View, with no cast.
        target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
        target.tvExpertAdvice = Utils.findRequiredViewAsType(source, R.id.tv_expert_advice, "field 'tvExpertAdvice'", TextView.class);
        target.tMajorCard = Utils.findRequiredViewAsType(source, R.id.tv_major_card, "field 'tMajorCard'", TextView.class);
        target.llExpertAdvice = Utils.findRequiredViewAsType(source, R.id.ll_expert_advice, "field 'llExpertAdvice'", LinearLayout.class);
        target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
        target.tvPartTimeJob = Utils.findRequiredViewAsType(source, R.id.tv_part_time_job, "field 'tvPartTimeJob'", TextView.class);
        target.llPartTimeJob = Utils.findRequiredViewAsType(source, R.id.ll_part_time_job, "field 'llPartTimeJob'", LinearLayout.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.viewLine3 = Utils.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
        target.tvHonorAndAward = Utils.findRequiredViewAsType(source, R.id.tv_honor_and_award, "field 'tvHonorAndAward'", TextView.class);
        target.llHonorAndAward = Utils.findRequiredViewAsType(source, R.id.ll_honor_and_award, "field 'llHonorAndAward'", LinearLayout.class);
        // The chat row has no field on target; only its click is bound, and the quoted text names
        // the method for the error message.
        view2131624105 = Utils.findRequiredView(source, R.id.rl_chat_video, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap starts the chat once.
        view2131624105.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied into a local before super.unbind() runs, and the clears below use that
        // local.
        T target = this.target;
        super.unbind();

        target.tvName = null;
        target.tvSex = null;
        target.tvMajor = null;
        target.tvCompanyName = null;
        target.viewLine1 = null;
        target.tvExpertAdvice = null;
        target.tMajorCard = null;
        target.llExpertAdvice = null;
        target.viewLine2 = null;
        target.tvPartTimeJob = null;
        target.llPartTimeJob = null;
        target.ivHeader = null;
        target.viewLine3 = null;
        target.tvHonorAndAward = null;
        target.llHonorAndAward = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // back into the activity.
        view2131624105.setOnClickListener(null);
        view2131624105 = null;
    }
}
