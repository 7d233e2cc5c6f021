/*
 * Connects a weather screen's view fields to the views of its layout and clears them again. After
 * the base binding has run, the constructor looks up each required view by id and type. It fails
 * with the quoted field description if a view is absent or of another type. unbind nulls the same
 * nine fields, so every field set here has to be cleared there too.
 */
package com.obberex.frame.convenientpeople.meteorological;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseActivity_ViewBinding;

public class WeatherActivity_ViewBinding<T extends WeatherActivity> extends BaseActivity_ViewBinding<T> {
    public WeatherActivity_ViewBinding(T target, View source) {
        super(target, source);

        // The order of these lookups has no effect, since each one is independent and assigns a
        // single field.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestscrollview, "field 'nestedScrollView'", NestedScrollView.class);
        target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewDisasterEpidemic = Utils.findRequiredViewAsType(source, R.id.recyclerview_disaster_epidemic, "field 'recyclerViewDisasterEpidemic'", RecyclerView.class);
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
        target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvWindHumidity = Utils.findRequiredViewAsType(source, R.id.tv_wind_humidity, "field 'tvWindHumidity'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before the base unbind runs, and the clearing below works through this
        // local.
        T target = this.target;
        super.unbind();

        target.nestedScrollView = null;
        target.llTitleBar = null;
        target.recyclerView = null;
        target.recyclerViewDisasterEpidemic = null;
        target.tvTemp = null;
        target.tvWeather = null;
        target.ivWeather = null;
        target.tvDate = null;
        target.tvWindHumidity = null;
    }
}
