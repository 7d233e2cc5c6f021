/*
 * Binds each answer to its row: an avatar loaded by Glide with GlideRoundTransform, the name, the
 * creation time, and diagnosis followed by plan as one text. The video icon is hidden, but clicks
 * on it and on the avatar are registered so they reach the listener set through
 * setOnItemChildClickListener.
 */
package com.obberex.frame.convenientpeople.expert;

import com.bumptech.glide.Glide;

import android.widget.ImageView;

import com.obberex.frame.R;
import com.obberex.frame.bean.AnswerItemVo;
import com.obberex.frame.utils.glide.GlideRoundTransform;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AnswerListAdapter extends BaseQuickAdapter<AnswerItemVo, BaseViewHolder> {
    ImageView avator;

    public AnswerListAdapter(int layoutResId, List<AnswerItemVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerItemVo item) {

        // This field is overwritten on every bind, so it only ever holds the most recently bound
        // row's avatar.
        avator = helper.getView(R.id.ic);
        Glide.with(avator.getContext()).load(item.getUser_head())
                .placeholder(R.drawable.bg_default_none)
                .centerCrop()
                .transform(new GlideRoundTransform(avator.getContext(), 40))
                .into(avator);
        helper.setText(R.id.tv_name, item.getUser())
                .setText(R.id.tv_time, item.getCreated())
                .setText(R.id.tv_content, item.getDiagnosis() + item.getPlan());
        //不显示视频图标
        helper.setVisible(R.id.iv_anser_video, false);

        helper.addOnClickListener(R.id.iv_anser_video)
                .addOnClickListener(R.id.ic);
    }
}
