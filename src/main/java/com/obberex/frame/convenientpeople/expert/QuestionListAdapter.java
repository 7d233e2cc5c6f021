/*
 * Fills each row of a question list from a QuestionListItemVo. It loads the asker's image into a
 * rounded view with Glide, sets the name, time, answer count and symptom text, and registers the
 * answer and ask views so taps on them reach the adapter's child-click listener.
 */
package com.obberex.frame.convenientpeople.expert;

import com.bumptech.glide.Glide;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.obberex.frame.R;
import com.obberex.frame.bean.QuestionListItemVo;
import com.obberex.frame.utils.glide.GlideRoundTransform;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuestionListAdapter extends BaseQuickAdapter<QuestionListItemVo, BaseViewHolder> {

    /**
     * Holds only the image view of the row bound most recently; each convert call overwrites it,
     * so it does not refer to any particular row.
     */
    ImageView avator;
    public QuestionListAdapter(@LayoutRes int layoutResId, @Nullable List<QuestionListItemVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionListItemVo item) {
        avator = helper.getView(R.id.ic);
        Glide.with(avator.getContext())
                .load(item.getAvater())
                .placeholder(R.drawable.bg_default_none)
                .centerCrop()
                .transform(new GlideRoundTransform(avator.getContext(),40))
                .into(avator);
        helper.setText(R.id.tv_name,item.getUser())
                .addOnClickListener(R.id.tv_answer)
                .addOnClickListener(R.id.tv_ask)
                .setText(R.id.tv_time,item.getTime())
                .setText(R.id.tv_answer,item.getComment_count())
                .setText(R.id.tv_content,item.getSymptom());
    }
}
