/*
 * Turns one subsidy record into a flat list of strings that alternates a fixed label with its
 * value, and shows each string as one text cell. updateListData stores the record, rebuilds
 * listData through getListData and then notifies the list. getItemCount and onBindViewHolder read
 * only listData. Keys are matched against a fixed set of fifteen field names, and every other key
 * in the record is dropped.
 */
package com.obberex.frame.governmentaffairs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.frame.R;
import com.obberex.frame.bean.SubsidyQueryDetailVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubsidyQueryResultAdapter extends RecyclerView.Adapter {
    /**
     * Always has an even size, with a label at each even index and its value at the next odd
     * index. The grid's span lookup depends on this layout.
     */
    private List<String> listData = new ArrayList<>();
    private SubsidyQueryDetailVo queryDetail;
    private Context mContext;

    public SubsidyQueryResultAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Reads queryDetail, so it must run after updateListData has set it. Rows follow the map's
     * iteration order, not the order of the branches below. For example, if the map iterates item2
     * = A, item99 = B, item33 = C, the result is [name label, A, total subsidy label, C]: four
     * cells, with item99 skipped.
     */
    public List<String> getListData() {
        List<String> list = new ArrayList<>();

        Map<String, String> map = queryDetail.getMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            if (TextUtils.equals("item2", key)) {
                list.add("姓名或组织名称");
                list.add(value);
            } else if (TextUtils.equals("item3", key)) {
                list.add("身份证号或组织机构代码证号");
                list.add(value);
            } else if (TextUtils.equals("item14", key)) {
                list.add("购机对象种类");
                list.add(value);
            } else if (TextUtils.equals("item15", key)) {
                list.add("机具编号");
                list.add(value);
            } else if (TextUtils.equals("item16", key)) {
                list.add("机具大类");
                list.add(value);
            } else if (TextUtils.equals("item17", key)) {
                list.add("机具小类");
                list.add(value);
            } else if (TextUtils.equals("item25", key)) {
                list.add("单台中央补贴");
                list.add(value);
            } else if (TextUtils.equals("item26", key)) {
                list.add("单台省补");
                list.add(value);
            } else if (TextUtils.equals("item27", key)) {
                list.add("单台市补");
                list.add(value);
            } else if (TextUtils.equals("item28", key)) {
                list.add("单台县补");
                list.add(value);
            } else if (TextUtils.equals("item29", key)) {
                list.add("总中央补贴额");
                list.add(value);
            } else if (TextUtils.equals("item30", key)) {
                list.add("总省补贴额");
                list.add(value);
            } else if (TextUtils.equals("item31", key)) {
                list.add("总市补贴额");
                list.add(value);
            } else if (TextUtils.equals("item32", key)) {
                list.add("总县补贴额");
                list.add(value);
            } else if (TextUtils.equals("item33", key)) {
                list.add("总补贴额");
                list.add(value);
            }
        }
        return list;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubsidyQueryViewHolder viewHolder = (SubsidyQueryViewHolder) holder;
        viewHolder.tv.setText(listData.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params on the item layout's root are not
        // resolved against the RecyclerView.
        View view = View.inflate(mContext, R.layout.item_subsidy_query_result, null);
        return new SubsidyQueryViewHolder(view);
    }

    /**
     * Replaces the previous record's cells rather than appending to them.
     */
    public void updateListData(SubsidyQueryDetailVo queryDetail) {
        this.queryDetail = queryDetail;
        listData.clear();
        listData.addAll(getListData());
        notifyDataSetChanged();
    }

    static class SubsidyQueryViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;

        public SubsidyQueryViewHolder(View itemView) {
            super(itemView);
            // The root of the item layout must itself be a TextView, or this cast fails.
            tv = (TextView) itemView;
        }
    }
}
