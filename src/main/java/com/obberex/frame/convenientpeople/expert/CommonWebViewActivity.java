/*
 * Shows a web page in a titled screen. actionStart packs the URL and title into the intent,
 * onAfterSetContentView adds a CommWebViewFragment for that URL into the frame layout, and
 * provideTitleName reads the title back.
 */
package com.obberex.frame.convenientpeople.expert;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity;
import com.obberex.frame.convenientpeople.fragment.CommWebViewFragment;

public class CommonWebViewActivity extends BaseActivity {

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    /**
     * The extra keys "url" and "title" must match the reads in onAfterSetContentView and
     * provideTitleName.
     */
    public static void actionStart(Activity act, String url, String title) {
        Intent intent = new Intent(act, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        act.startActivity(intent);
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected void onAfterSetContentView() {
        // If the url extra is missing, getStringExtra returns null and that null is passed to the
        // fragment factory.
        String url = getIntent().getStringExtra("url");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_layout, CommWebViewFragment.newInstance(url));
        transaction.commit();
    }

    @Override
    protected String provideTitleName() {
        return getIntent().getStringExtra("title");
    }

}
