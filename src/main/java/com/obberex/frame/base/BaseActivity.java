package com.obberex.frame.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obberex.frame.R;
import com.obberex.frame.bean.EventFinishActivityVo;
import com.obberex.frame.common.CommonProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens. onCreate runs, in order: onBeforeSetContentView, setContentView,
 * ButterKnife.bind, the status bar, the title, EventBus registration, onAfterSetContentView. The
 * screen stays registered on EventBus until onDestroy, so it receives events posted while another
 * screen is on top.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The title bar's tv_title. Null when the layout has no title bar.
     */
    protected TextView titleName;
    private Unbinder mUnbinder;
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBeforeSetContentView();
        setContentView(provideLayoutRes());
        mUnbinder = ButterKnife.bind(this);
        if (!hasColorTranslucentStatusBar()) {
            setTranslucentStatusBar();
        }
        initTitleBar();
        EventBus.getDefault().register(this);
        onAfterSetContentView();
    }

    private void initTitleBar() {
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        View title = findViewById(R.id.tv_title);
        if (title instanceof TextView) {
            titleName = (TextView) title;
        }
        // Called even without a title view: some screens read their extras here.
        String name = provideTitleName();
        if (titleName != null && name != null) {
            titleName.setText(name);
        }
    }

    protected abstract int provideLayoutRes();

    /**
     * The text of the title bar. Null leaves the layout's text as it is.
     */
    protected String provideTitleName() {
        return null;
    }

    protected void onBeforeSetContentView() {
    }

    /**
     * Runs once the layout is set and the views are bound.
     */
    protected void onAfterSetContentView() {
    }

    /**
     * True keeps the theme's coloured status bar. False makes it transparent and draws the content
     * under it.
     */
    protected boolean hasColorTranslucentStatusBar() {
        return true;
    }

    private void setTranslucentStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * @param colorResId a colour resource id, not a colour value
     */
    protected void setStatusBarColor(Activity activity, int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
        }
    }

    protected void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = CommonProgressDialog.create(this, false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Harmless when no dialog is showing or the screen is already finishing.
     */
    protected void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window is already gone
            }
        }
    }

    /**
     * Closes this screen when the event names this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(EventFinishActivityVo event) {
        if (TextUtils.equals(event.getTarget(), getClass().getName())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        EventBus.getDefault().unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
