/*
 * Wires PriceListByXYActivity's views and click handlers. The tab layout, pager, refresh icon and
 * date text go into fields, and taps on refresh, search, the title and the arrow call refresh,
 * openHotSearchActivity and chooseMarket. Each listener is a ButterKnife
 * DebouncingOnClickListener, which drops a click that comes right after another. The views that
 * carry listeners are kept in private fields so that unbind can remove the listeners and drop the
 * views. unbind relies on these fields being set, so it has to follow the constructor.
 */
package com.obberex.frame.convenientpeople.price;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity_ViewBinding;

public class PriceListByXYActivity_ViewBinding<T extends PriceListByXYActivity> extends BaseActivity_ViewBinding<T> {
    public PriceListByXYActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tbl = Utils.findRequiredViewAsType(source, R.id.tbl, "field 'tbl'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        // The refresh icon is both a field and a click target, so it is found once, cast for the
        // field and given the listener.
        View view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'refresh'");
        target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refresh();
            }
        });
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);


        // The search icon has no field in the activity; only its listener is installed, and the
        // view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'openHotSearchActivity'");
        openSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openHotSearchActivity();
            }
        });

        // The title text and the arrow both call chooseMarket, so either one opens the market
        // list.
        view = Utils.findRequiredView(source, R.id.tv_title, "method 'chooseMarket'");
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.chooseMarket();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_arrow_down, "method 'chooseMarket'");
        arrowDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseMarket();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind, so its fields can still be cleared after the
        // parent has released its own bindings.
        T target = this.target;
        super.unbind();
        target.tbl = null;
        target.vp = null;
        target.ivRefresh = null;
        target.tvDate = null;

        // Removing each listener means the views no longer hold the activity through their click
        // callbacks.
        refreshView.setOnClickListener(null);
        refreshView = null;

        openSearchView.setOnClickListener(null);
        openSearchView = null;

        titleView.setOnClickListener(null);
        titleView = null;

        arrowDownView.setOnClickListener(null);
        arrowDownView = null;
    }


    private View openSearchView;
    private View titleView;
    private View arrowDownView;
    private View refreshView;

}
