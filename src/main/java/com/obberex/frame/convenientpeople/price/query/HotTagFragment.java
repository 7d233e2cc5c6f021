/*
 * Shows eight fixed tag labels. Tapping one posts its visible text through the default EventBus,
 * and PriceListByClassActivity handles that text as a search keyword.
 */
package com.obberex.frame.convenientpeople.price.query;

import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment;
import com.obberex.frame.bean.EventObj;

import org.greenrobot.eventbus.EventBus;

public class HotTagFragment extends BaseFragment {

    @OnClick({R.id.tv1,R.id.tv2,R.id.tv3,R.id.tv4,R.id.tv5,R.id.tv6,R.id.tv7,R.id.tv8})
    void onTagClick(View view){
        // The tapped label's displayed text is the keyword that gets sent.
        String msg=((TextView)view).getText().toString();
        EventBus.getDefault().post(new EventObj(msg,0L));
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.fragment_hot_tag;
    }

    @Override
    protected void onAfterActivityCreated() {

    }
}
