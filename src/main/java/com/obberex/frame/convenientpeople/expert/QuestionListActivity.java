/*
 * Hosts two pages, a question list and an encyclopedia fragment, in a ViewPager kept in step with
 * a two-button RadioGroup. Checking a button moves the pager and recolours both buttons. Swiping
 * the pager checks the matching button, which runs onCheckedChanged again. The category in the
 * EXTRA_CATEGORY_BEAN extra supplies the title and is passed on when the fab is tapped. The right
 * icon opens ExpertListActivity.
 */
package com.obberex.frame.convenientpeople.expert;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.bean.ConfigsLevelVo;
import com.obberex.frame.convenientpeople.fragment.EncyclopediaFragment;
import com.obberex.frame.convenientpeople.fragment.QuestionListFragment;

import java.util.ArrayList;
import java.util.List;

public class QuestionListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * The order sets the page index: 0 is the question list and 1 is the encyclopedia, matching
     * rb_first and rb_second.
     */
    private List<Fragment> list_fragment = new ArrayList<>();
    @BindView(R.id.fab)
    ImageView fab;
    public static final String EXTRA_CATEGORY_BEAN = "EXTRA_CATEGORY_BEAN";
    /**
     * Set only in provideTitleName; it stays null when no extra was given, and then the fab does
     * nothing.
     */
    private ConfigsLevelVo.ChildBean mChildBean;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rb_first)
    RadioButton rbFirst;
    @BindView(R.id.rb_second)
    RadioButton rbSecond;

    private void initViewPager() {

        QuestionListFragment questionListFragment = QuestionListFragment.newInstance();
        EncyclopediaFragment encyclopediaFragment = EncyclopediaFragment.newInstance();

        list_fragment.add(questionListFragment);
        list_fragment.add(encyclopediaFragment);

        viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), list_fragment));
        viewPager.setCurrentItem(0);
        // The limit equals the page count, so both fragments stay alive when the user switches
        // pages.
        viewPager.setOffscreenPageLimit(list_fragment.size());

        // The listeners are added before rbFirst is checked, so that check runs onCheckedChanged
        // and applies the first button's colours.
        radioGroup.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        rbFirst.setChecked(true);
    }

    @Override
    protected void onAfterSetContentView() {
        setStatusBarColor(this, R.color.LimeGreen);
        initViewPager();
    }

    @Override
    protected void onBeforeSetContentView() {
        super.onBeforeSetContentView();
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_question_list;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Each case makes the chosen button white and the other LimeGreen, then moves the
            // pager with a smooth scroll.
            case R.id.rb_first:
                rbFirst.setTextColor(getResources().getColor(R.color.color_white));
                rbSecond.setTextColor(getResources().getColor(R.color.LimeGreen));
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.rb_second:
                rbFirst.setTextColor(getResources().getColor(R.color.LimeGreen));
                rbSecond.setTextColor(getResources().getColor(R.color.color_white));
                viewPager.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The round trip between pager and buttons stops here: checking a button that is already
        // checked does not notify the group again.
        if (position == 0) {
            rbFirst.setChecked(true);
        } else if (position == 1) {
            rbSecond.setChecked(true);
        }
    }

    /**
     * Opens AskDetailActivity with the same category under the same extra key; with no category,
     * nothing happens.
     */
    @OnClick(R.id.fab)
    void onFabClick() {
        if (mChildBean != null) {
            Intent intent = new Intent(this, AskDetailActivity.class);
            intent.putExtra(EXTRA_CATEGORY_BEAN, mChildBean);
            startActivity(intent);
        }
    }


    @Override
    protected String provideTitleName() {
        // The extra is read here, so mChildBean is set only after this title callback has run; a
        // missing extra gives an empty title.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mChildBean = (ConfigsLevelVo.ChildBean) getIntent().getExtras().get(EXTRA_CATEGORY_BEAN);
        }
        return mChildBean == null ? "" : mChildBean.getName();
    }

    /**
     * Serves fragments from the list it is given instead of creating them, so getItem returns the
     * instance stored at that position.
     */
    static class FragmentsAdapter extends FragmentPagerAdapter {

        private List<Fragment> list_fragment;

        public FragmentsAdapter(FragmentManager fm, List<Fragment> list_fragment) {
            super(fm);
            this.list_fragment = list_fragment;
        }

        @Override
        public int getCount() {
            return list_fragment.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }
    }


    /**
     * Only iv_right is bound to this method, so the switch has a single case.
     */
    @OnClick(R.id.iv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                ExpertListActivity.actionStart(this);
                break;
        }
    }
}
