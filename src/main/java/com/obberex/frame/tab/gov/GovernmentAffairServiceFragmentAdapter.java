/*
 * Binds the three row kinds of the government grid: header rows show a category name, item rows
 * show a name and an icon, and divider rows only inflate the line layout. Item icons load through
 * Glide, center-cropped and cut to a circle, except the "我的补贴" row, which uses a bundled drawable.
 */
package com.obberex.frame.tab.gov;

import com.bumptech.glide.Glide;

import android.text.TextUtils;
import android.widget.ImageView;

import com.obberex.frame.R;
import com.obberex.frame.bean.TopCategoryMultiItemVo;
import com.obberex.frame.utils.glide.GlideCircleTransform;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GovernmentAffairServiceFragmentAdapter extends BaseMultiItemQuickAdapter<TopCategoryMultiItemVo, BaseViewHolder> {

    /**
     * Holds the image view of the row bound last and is read only inside convert.
     */
    ImageView iv;

    public GovernmentAffairServiceFragmentAdapter(List<TopCategoryMultiItemVo> data) {
        super(data);
        addItemType(TopCategoryMultiItemVo.ITEMTYPE_HEADER, R.layout.item_title_government_affairs_tab);
        addItemType(TopCategoryMultiItemVo.ITEMTYPE_ITEM, R.layout.item_grid_government_affairs_tab);
        addItemType(TopCategoryMultiItemVo.ITEMTYPE_ITEMDECORATION, R.layout.item_line_government_affairs_tab);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopCategoryMultiItemVo item) {

        switch (baseViewHolder.getItemViewType()) {
            case TopCategoryMultiItemVo.ITEMTYPE_HEADER:
                baseViewHolder.setText(R.id.zhengwu_item_text, item.getItem().getName());
                break;
            case TopCategoryMultiItemVo.ITEMTYPE_ITEM:
                // addOnClickListener routes taps on ll_item to the fragment's onItemChildClick
                // along with the row position.
                baseViewHolder.addOnClickListener(R.id.ll_item).setText(R.id.zhengwu_item_text, item.getItem().getName());
                iv = baseViewHolder.getView(R.id.zhengwu_item_img);
                // The check is by name, so the local subsidy row, which has no icon value, never
                // reaches Glide.
                if (TextUtils.equals("我的补贴", item.getItem().getName())) {
                    iv.setImageResource(R.drawable.government_service_subside);
                } else {
                    Glide.with(iv.getContext())
                            .load(item.getItem().getIcon())
                            .centerCrop()
                            .transform(new GlideCircleTransform(iv.getContext()))
                            .into(iv);
                }
                break;
            case TopCategoryMultiItemVo.ITEMTYPE_ITEMDECORATION:

                break;
        }

    }
}
