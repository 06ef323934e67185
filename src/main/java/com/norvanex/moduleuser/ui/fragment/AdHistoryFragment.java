/*
 * Shows ad-block history records from HistoryUtil in a list, filtered by a boolean flag that
 * newInstance stores in the fragment arguments. onCreateView reads that flag before the first
 * loadHistory call, so the first query already uses it. Each row shows the blocked URL, the rule,
 * the hit count with the last-hit time, and the origin URL struck through.
 */
package com.norvanex.moduleuser.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.moduledatabase.sql.model.AdBlockHistoryBean;
import com.norvanex.modulefunc.utils.HistoryUtil;
import com.norvanex.moduleuser.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdHistoryFragment extends Fragment {
    /**
     * Read from the fragment arguments, so each instance keeps its own flag,
     * including ones the system recreates.
     */
    private boolean blocked = false;
    private Context context;
    private ListView listView;
    private ArrayList<AdBlockHistoryBean> historyList = new ArrayList<>();
    private SettleAdapter adapter;

    private void initView(View v) {
        listView = v.findViewById(R.id.mylist);
    }

    public static AdHistoryFragment newInstance(boolean only) {
        AdHistoryFragment fragment = new AdHistoryFragment();
        Bundle args = new Bundle();
        args.putBoolean("blocked", only);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the list reference and then either notifies the existing adapter or creates one;
     * the adapter reads historyList on every call, so notifying is enough for it to see the new
     * list.
     */
    public void loadHistory() {
        historyList = HistoryUtil.getBlockHistory(blocked);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new SettleAdapter();
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_adlog, container, false);
        // Must run before loadHistory below, otherwise the first query would use the default of
        // false.
        if (getArguments() != null) {
            blocked = getArguments().getBoolean("blocked", false);
        }
        initView(v);
        loadHistory();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class SettleAdapter extends BaseAdapter {
        private Context mContext;

        /**
         * Every accessor reads the outer historyList field, and item ids are simply positions.
         */
        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public View getView(final int ps, View view, ViewGroup viewGroup) {
            // A fresh row is inflated for each call with no parent, and the recycled view is
            // ignored.
            View v = View.inflate(getContext(), R.layout.item_adhistory_bean, null);

            TextView tv_history = v.findViewById(R.id.tv_history);
            TextView tv_rule = v.findViewById(R.id.tv_rule);
            TextView tv_hittime = v.findViewById(R.id.tv_hittime);
            TextView tv_path = v.findViewById(R.id.tv_path);
            tv_history.setText(historyList.get(ps).getBlockUrl());
            // The rule text is prefixed with the rele string resource.
            tv_rule.setText(getString(R.string.rele) + historyList.get(ps).getRuleData());

            // 规定格式
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");

            // lastHit is parsed as epoch milliseconds; a value that is not numeric throws while the
            // row is bound.
            String showTime = format.format(new Date(Long.parseLong(historyList.get(ps).getLastHit())));

            // Row text is the targetnum label, then the hit count, then "::" and the formatted
            // last-hit time.
            tv_hittime.setText(getString(R.string.targetnum) + historyList.get(ps).getHitTimes() + "::" + showTime);
            tv_path.setText(historyList.get(ps).getOriginUrl());
            // Adds the strike-through flag to the existing paint flags.
            tv_path.getPaint().setFlags(tv_path.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            return v;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

}
