/*
 * Holds a category title row of the weather article list and reports taps on its title area to a
 * listener. It passes the row's current adapter position, which WeatherActivity uses as an index
 * into its row list.
 */
package com.obberex.frame.convenientpeople.meteorological;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obberex.frame.R;

public class WeatherNewsHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tv_epidemic;
    public TextView tv_more_epidemic;
    WeatherNewsListAdapter.ItemOnClickListener listener;


    public WeatherNewsHeaderViewHolder(View view, WeatherNewsListAdapter.ItemOnClickListener listener) {
        super(view);
        this.listener = listener;

        tv_epidemic = (TextView) view.findViewById(R.id.tv_epidemic);
        tv_more_epidemic = (TextView) view.findViewById(R.id.tv_more_epidemic);
        // Only the rl_title area is clickable; taps elsewhere in the row are not reported.
        view.findViewById(R.id.rl_title).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(v, getAdapterPosition());
    }
}
