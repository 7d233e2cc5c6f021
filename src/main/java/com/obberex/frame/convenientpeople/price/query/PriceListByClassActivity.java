/*
 * Runs a price search screen with three fragments stacked in one container: suggested tags, live
 * category matches for typed text, and the price results list. Typing while the search box has
 * focus and the keyboard is up switches between tags and matches. A tag or match tap arrives as an
 * EventObj, which fills the box, sets the results fragment's keyword, reloads it and shows it.
 * showFragment hides the other two fragments so that only one is visible.
 */
package com.obberex.frame.convenientpeople.price.query;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.bean.EventObj;
import com.obberex.frame.bean.MarketVo;
import com.obberex.frame.utils.ScreenUtils;
import com.obberex.frame.utils.SoftInputUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PriceListByClassActivity extends BaseActivity {

    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.container)
    FrameLayout container;
    private MarketVo marketVo;
    private boolean isFocus = false;
    private HotTagFragment hotTagFragment;
    private ImmediateClassListFragmnet immediateClassListFragmnet;
    private PriceListByClassFragment priceListByClassFragment;

    private void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_price_list_by_class;
    }

    /**
     * All three fragments go into the same container and stay added; showFragment only changes
     * which one is visible.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
    @Override
    protected void onAfterSetContentView() {
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            marketVo = (MarketVo) getIntent().getExtras().get("market");
        }

        hotTagFragment = new HotTagFragment();
        addFragment(hotTagFragment);

        immediateClassListFragmnet = new ImmediateClassListFragmnet();
        addFragment(immediateClassListFragmnet);

        priceListByClassFragment = new PriceListByClassFragment();
        addFragment(priceListByClassFragment);

        edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                     isFocus = true;
                }else{
                    isFocus = false;
                }
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only real typing counts here. Text set while the box is unfocused or the
                // keyboard is hidden, as onSearchPriceList does, switches nothing and starts no
                // query.
                if(isFocus) {
                    if (ScreenUtils.isKeyboardShown(edtSearch.getRootView())) {
                        // Empty text returns to the tags. For example, typing "ap" queries matches
                        // for "ap" and shows that list.
                        if (TextUtils.isEmpty(s)) {
                            showFragment(hotTagFragment);
                        } else {
                            immediateClassListFragmnet.getClassByKeyword(s.toString());
                            showFragment(immediateClassListFragmnet);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        showFragment(hotTagFragment);
    }

    /**
     * Each hide and the final show is its own committed transaction, applied in commit order, so
     * the target ends up as the only visible fragment. A fragment of any other type is shown
     * without hiding anything.
     */
    public void showFragment(Fragment fragment) {
        if (fragment instanceof HotTagFragment) {
            hideFragment(immediateClassListFragmnet);
            hideFragment(priceListByClassFragment);
        } else if (fragment instanceof ImmediateClassListFragmnet) {
            hideFragment(hotTagFragment);
            hideFragment(priceListByClassFragment);
        } else if (fragment instanceof PriceListByClassFragment) {
            hideFragment(hotTagFragment);
            hideFragment(immediateClassListFragmnet);
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在UI线程执行
    public void onSearchPriceList(EventObj msg){
        // The keyboard is hidden and focus is cleared before setText. The text watcher then sees
        // no focus, so the new text does not start another category query.
        SoftInputUtil.hideInput(edtSearch,this);
        edtSearch.clearFocus();
        edtSearch.setText(msg.msg);
        priceListByClassFragment.setKeyword(msg.msg);
        priceListByClassFragment.refreshWithloading();
        showFragment(priceListByClassFragment);
    }
}
