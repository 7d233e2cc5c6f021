package com.obberex.frame.news;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.bean.TopCategoryVo;

/**
 * One category's news list, no tabs, titled with EXTRA_VO's name. EXTRA_TYPE (the parent category
 * id) is accepted but changes nothing.
 */
public class NoTabNewsListActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_VO = "EXTRA_VO";

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_no_tab_news_list;
    }

    @Override
    protected String provideTitleName() {
        TopCategoryVo vo = getCategory();
        return vo == null || vo.getName() == null ? "资讯列表" : vo.getName();
    }

    @Override
    protected void onAfterSetContentView() {
        TopCategoryVo vo = getCategory();
        // Added only once: after re-creation the fragment manager restores it.
        if (vo != null && getSupportFragmentManager().findFragmentById(R.id.frame_layout) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, NewsListFragment.newInstance(vo))
                    .commit();
        }
    }

    private TopCategoryVo getCategory() {
        return getIntent() == null ? null : (TopCategoryVo) getIntent().getSerializableExtra(EXTRA_VO);
    }
}
