/*
 * Lists the subscription sources returned by VideoApi, lets the user filter them by a search term,
 * and lets the user mark each source as subscribed or not. Both the initial load and each search
 * call loadSubscriptions. Each call stamps itself with requestId so that only the newest callback
 * fills dataList. DingyueAdapter renders dataList, and its buttons call setSubscribed, which edits
 * a brace-delimited string kept in CacheStore. When the screen pauses, the subscriptions are
 * synced through FuncUtils, and on first open a notice dialog is shown until the user accepts it.
 */
package com.norvanex.modulenews;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.moduledatabase.sql.model.DingyueBean;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.example.moduledatabase.prefs.CacheStore;
import com.example.modulewebExposed.api.VideoApi;
import app.web.KeyboardUtils;
import com.norvanex.modulebase.utils.StringUtils;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulefunc.utils.FuncUtils;
import unnamed.FeedbackDialog;

import java.util.ArrayList;
import java.util.List;

public class NewsDingyueActivity extends BaseActivity {
    private ListView listView;
    private EditText searchInput;
    private ImageView backIcon;
    private ImageView searchIcon;
    private DingyueAdapter adapter;
    private Context context;
    private List<DingyueBean> dataList = new ArrayList<>();
    /**
     * Incremented by every load or search; callbacks compare their captured id with it, e.g.
     * search takes id 1, back then takes id 2, so a late search result (1 != 2) is dropped.
     */
    private int requestId;

    /**
     * Reads dataList directly rather than a copy, so every change to the list must be followed by
     * notifyDataSetChanged on the UI thread.
     */
    private class DingyueAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public DingyueAdapter() {
            this.inflater = LayoutInflater.from(NewsDingyueActivity.this);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView != null) {
                holder = (ItemViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(context, R.layout.list_dingyue_item, null);
                holder = new ItemViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.introView = (TextView) convertView.findViewById(R.id.tv_intro);
                holder.installButton = (TextView) convertView.findViewById(R.id.tv_install);
                holder.uninstallButton = (TextView) convertView.findViewById(R.id.tv_uninstall);
                holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
                holder.urlView = (TextView) convertView.findViewById(R.id.tv_url);
                convertView.setTag(holder);
            }
            try {
                holder.urlView.setText(dataList.get(position).getSource().getUrl());
                holder.nameView.setText(dataList.get(position).getName());
                holder.introView.setText(dataList.get(position).getIntro());
                String data = "" + dataList.get(position).getId();

                // Exactly one of the two buttons is visible at a time, mirroring the bean's
                // installed flag.
                if (dataList.get(position).isInstalled()) {
                    holder.installButton.setVisibility(View.GONE);
                    holder.uninstallButton.setVisibility(View.VISIBLE);
                } else {
                    holder.installButton.setVisibility(View.VISIBLE);
                    holder.uninstallButton.setVisibility(View.GONE);
                }

                // String.valueOf turns a null search URL into "null" so contains cannot throw;
                // sources whose search URL contains that host get the imprecise label, all others
                // the precise one.
                if (String.valueOf(dataList.get(position).getSource().getSearchUrl()).contains("zhannei.baidu.com")) {
                    holder.tagView.setText("Источник станции Байду не точен");
                } else {
                    holder.tagView.setText("Точный источник интерфейса");
                }

                // A final copy is needed for the anonymous listeners; listeners are reassigned on
                // every bind, so a recycled row always acts on its current position.
                final ItemViewHolder viewHolder = holder;
                holder.installButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row's buttons are flipped in place, so no notifyDataSetChanged is
                        // needed; the bean flag and stored string are updated to match.
                        viewHolder.installButton.setVisibility(View.GONE);
                        viewHolder.uninstallButton.setVisibility(View.VISIBLE);
                        dataList.get(position).setInstalled(true);
                        setSubscribed(true, position);
                    }
                });
                holder.uninstallButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewHolder.installButton.setVisibility(View.VISIBLE);
                        viewHolder.uninstallButton.setVisibility(View.GONE);
                        dataList.get(position).setInstalled(false);
                        setSubscribed(false, position);
                    }
                });
            } catch (Exception e) {
            }

            return convertView;
        }
    }

    /**
     * Clears the list first so old rows vanish while waiting. Filtering is a case-sensitive
     * substring match on intro or name, and an empty term matches every source because
     * contains("") is true.
     */
    private void search(String etData) {
        dataList.clear();
        adapter.notifyDataSetChanged();
        WaitDialog.show((AppCompatActivity) context, "Loading...");
        TipDialog.dismiss(5000);
        final int id = ++requestId;
        VideoApi.getInstance().loadSubscriptions(new VideoApi.DingyueCallback() {
            @Override
            public void onResult(ArrayList<DingyueBean> it) {
                ArrayList<DingyueBean> list = new ArrayList<>();
                for (int i = 0; i < it.size(); i++) {
                    if (it.get(i).getIntro().contains(etData) || it.get(i).getName().contains(etData)) {
                        list.add(it.get(i));
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ignore this result if a newer load or search started after it.
                        if (id != requestId) {
                            return;
                        }
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                        TipDialog.dismiss();
                    }
                });
            }
        });
        // In search mode the back icon replaces the search icon so the user can return to the full
        // list.
        searchIcon.setVisibility(View.GONE);
        backIcon.setVisibility(View.VISIBLE);
    }

    // Subscribed sources are stored as concatenated "{key}" entries.
    private void setSubscribed(boolean subscribe, int position) {
        // Subscribing appends the encoded search URL in braces, and unsubscribing removes every
        // occurrence of that braced entry. For example, stored "{a}{b}" becomes "{a}" after
        // unsubscribing b, and a doubled "{b}{b}" is cleared in one call.
        String json;
        if (subscribe) {
            json = CacheStore.getString(CacheStore.SUBSCRIBED_SOURCES, "") + "{" + StringUtils.encode(dataList.get(position).getSource().getSearchUrl()) + "}";
            CacheStore.putString(CacheStore.SUBSCRIBED_SOURCES, json);
        } else {
            json = CacheStore.getString(CacheStore.SUBSCRIBED_SOURCES, "").replace("{" + StringUtils.encode(dataList.get(position).getSource().getSearchUrl()) + "}", "");
            CacheStore.putString(CacheStore.SUBSCRIBED_SOURCES, json);
        }
    }

    /**
     * Caches a row's child views so rebinding a recycled row skips findViewById.
     */
    static class ItemViewHolder {
        TextView nameView;
        TextView introView;
        TextView installButton;
        TextView uninstallButton;
        TextView tagView;
        TextView urlView;
    }

    /**
     * Appends to dataList without clearing it, so callers must clear first; onCreate starts with
     * an empty list and the back button clears before calling.
     */
    public void loadData() {
        WaitDialog.show((AppCompatActivity) context, "Loading...");
        final int id = ++requestId;
        VideoApi.getInstance().loadSubscriptions(new VideoApi.DingyueCallback() {
            @Override
            public void onResult(ArrayList<DingyueBean> it) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (id != requestId) {
                            return;
                        }
                        dataList.addAll(it);
                        adapter.notifyDataSetChanged();
                        TipDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        CacheStore.init(this);
        setContentView(R.layout.activity_dingyue);
        listView = (ListView) findViewById(R.id.mylist);
        adapter = new DingyueAdapter();
        listView.setAdapter(adapter);
        // Started before the search views are looked up; the callback only touches dataList and
        // the adapter, which already exist.
        loadData();
        searchInput = findViewById(R.id.et_search);
        searchIcon = findViewById(R.id.iv_search);

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String data = searchInput.getText().toString();
                search(data);
            }
        });
        backIcon = findViewById(R.id.iv_back);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves search mode: clears the query, reloads the unfiltered list and restores
                // the icon pair.
                searchInput.setText("");
                searchInput.clearFocus();
                dataList.clear();
                loadData();
                searchIcon.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackDialog feedbackDialog = new FeedbackDialog(NewsDingyueActivity.this, context.getString(R.string.everyday500));
                feedbackDialog.prepare();
                feedbackDialog.build();
                feedbackDialog.show(context.getString(R.string.jianyi_t));
            }
        });

        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled so one Enter press starts one search instead of two;
                // returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (searchInput == null) {
                        searchInput = (EditText) findViewById(R.id.et_search);
                    }
                    String data = searchInput.getText().toString();
                    KeyboardUtils.hideKeyboard(searchInput);
                    search(data);
                    return true;
                }
                return false;
            }
        });

        CacheStore.init(context);
        // The flag defaults to true, so the notice shows until OK stores false. Cancel closes the
        // screen without storing, so the notice returns next time, and setCancelable(false) blocks
        // dismissing it any other way.
        if (CacheStore.getBoolean("dytp", true)) {
            MessageDialog.show((AppCompatActivity) context, R.string.mz, R.string.dytp)
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            CacheStore.putBoolean("dytp", false);
                            return false;
                        }
                    })
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            finish();
                            return false;
                        }
                    })
                    .setCancelable(false);
        }
    }

    @Override
    public void onPause() {
        // Syncs subscriptions whenever the screen pauses so toggles made here are pushed out; the
        // callback result is ignored.
        FuncUtils.getInstance().with(context).syncSubscriptions(new VideoApi.DingyueCallback() {
            @Override
            public void onResult(ArrayList<DingyueBean> it) {
            }
        }, true);
        super.onPause();
    }
}
