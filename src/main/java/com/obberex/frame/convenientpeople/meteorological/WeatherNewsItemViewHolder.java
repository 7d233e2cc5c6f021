/*
 * Holds an article row of the weather article list and reports taps on its rl_item area to a
 * listener with the row's current adapter position, the same path that title rows use.
 */
package com.obberex.frame.convenientpeople.meteorological;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obberex.frame.R;

public class WeatherNewsItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tv_content;
    WeatherNewsListAdapter.ItemOnClickListener listener;


    public WeatherNewsItemViewHolder(View view, WeatherNewsListAdapter.ItemOnClickListener listener) {
        super(view);
        this.listener = listener;

        tv_content = (TextView) view.findViewById(R.id.tv_content);
        view.findViewById(R.id.rl_item).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(v, getAdapterPosition());
    }
}
