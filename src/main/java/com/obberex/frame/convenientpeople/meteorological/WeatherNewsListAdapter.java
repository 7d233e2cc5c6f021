/*
 * Shows one list that mixes header rows and content rows, choosing the row kind from each
 * WeatherNewsItemVo's type field. getItemViewType feeds onCreateViewHolder, which inflates one of
 * two layouts and builds the matching holder with the current listener. onBindViewHolder then
 * routes by the same type to write either the header name or the item title. The listener is
 * handed over only when a holder is created, so setListener has to be called before rows are
 * created for clicks to reach it.
 */
package com.obberex.frame.convenientpeople.meteorological;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.frame.R;

import java.util.List;

public class WeatherNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These codes are compared with each item's type field; any other value falls through to the
     * empty branches of both switches below.
     */
    public static final int ITEM_TYPE_TITLE = 2;//表头
    public static final int ITEM_TYPE_ITEM = 4;//表内容
    private Context context;
    private List<WeatherNewsItemVo> itemData;
    private ItemOnClickListener listener;

    public WeatherNewsListAdapter(Context context, List<WeatherNewsItemVo> itemData) {
        this.context = context;
        this.itemData = itemData;
    }

    /**
     * 表头
     */
    private void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches because onCreateViewHolder builds a WeatherNewsHeaderViewHolder for
        // ITEM_TYPE_TITLE, and the same type routes the holder here.
        WeatherNewsHeaderViewHolder viewHolder = (WeatherNewsHeaderViewHolder) holder;
        viewHolder.tv_epidemic.setText(itemData.get(position).name);
    }

    /**
     * 表内容
     */
    private void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        WeatherNewsItemViewHolder viewHolder = (WeatherNewsItemViewHolder) holder;
        viewHolder.tv_content.setText(itemData.get(position).title);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so with null data RecyclerView never asks for a type or
        // a binding.
        return null == itemData ? 0 : itemData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the data rather than from the position, so headers can appear
        // anywhere in the list.
        return itemData.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is read again from the data rather than from the holder class, which keeps
        // binding in step with creation for the same position.
        switch (getItemViewType(position)) {
            case ITEM_TYPE_TITLE:
                onBindHeaderViewHolder(holder, position);
                break;
            case ITEM_TYPE_ITEM:
                onBindItemViewHolder(holder, position);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(context);

        switch (viewType) {
            case ITEM_TYPE_TITLE:
                View headerView = inflater.inflate(R.layout.header_item_disaster_epidemic, parent, false);
                // The listener is captured now, so a later setListener call does not reach holders
                // that already exist.
                holder = new WeatherNewsHeaderViewHolder(headerView, listener);
                break;
            case ITEM_TYPE_ITEM:
                View itemView = inflater.inflate(R.layout.item_weather_disaster_epidemic, parent, false);
                holder = new WeatherNewsItemViewHolder(itemView, listener);
                break;

        }
        return holder;
    }

    public void setListener(ItemOnClickListener listener) {
        this.listener = listener;
    }

    public interface ItemOnClickListener {
        void onItemClick(View view, int position);
    }
}
