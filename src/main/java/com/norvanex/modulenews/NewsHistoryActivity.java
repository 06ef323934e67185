/*
 * Shows the saved entries from CollectDao as a title and description list. Tapping an entry, or
 * choosing the first long-press menu item, posts a SearchInputEvent with the entry's URL on
 * EventBus and opens the main screen. The second menu item deletes the entry from the DAO and from
 * the list. dispatchTouchEvent records the last touch-down point so the long-press menu appears
 * where the finger is. With no entries, a dialog whose OK closes the screen is shown instead and
 * no adapter is set.
 */
package com.norvanex.modulenews;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.moduledatabase.dao.CollectDao;
import com.example.moduledatabase.sql.model.NewCollectBean;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import app.web.ToastUtil;
import com.norvanex.modulebase.events.SearchInputEvent;
import com.norvanex.modulebase.views.PopupMenu2;
import com.norvanex.modulefunc.activitys.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import unnamed.ActivityLauncher2;

public class NewsHistoryActivity extends BaseActivity {
    private ArrayList<NewCollectBean> collectList;
    /**
     * Set on every ACTION_DOWN before child views see the event, so by the time a long-click fires
     * it holds that press's raw screen coordinates.
     */
    private Point touchPoint = new Point();
    private LayoutInflater inflater;
    private BaseAdapter adapter;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchPoint.x = (int) ev.getRawX();
            touchPoint.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_history);
        applyStatusBarColor(-1, true);
        ListView lv = findViewById(R.id.lv_content);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions map one to one onto collectList indexes because the adapter adds
                // no headers.
                String url = collectList.get(i).getExtra().url;
                SearchInputEvent event = new SearchInputEvent();
                event.setUrl(url);
                // The URL travels to the main screen through EventBus; the launch below passes an
                // empty string.
                EventBus.getDefault().post(event);
                ActivityLauncher2.openMain(NewsHistoryActivity.this, "");
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                PopupMenu2 popupMenu = new PopupMenu2(NewsHistoryActivity.this);
                popupMenu.setItems("Откроется браузер", "Удалить");
                // The menu opens at the recorded touch point rather than at the row.
                popupMenu.show(touchPoint);
                popupMenu.setOnItemClickListener(new PopupMenu2.OnPopupItemClickListener() {
                    @Override
                    public void onItemClick(View widget, int position) {
                        switch (position) {
                            case 0:
                                String url = collectList.get(pos).getExtra().url;
                                SearchInputEvent event = new SearchInputEvent();
                                event.setUrl(url);
                                EventBus.getDefault().post(event);
                                ActivityLauncher2.openMain(NewsHistoryActivity.this, "");
                                break;
                            case 1:
                                // The DAO row and the list entry are removed by the same pos so
                                // the screen and storage stay in step, and notify redraws the
                                // list.
                                CollectDao.delete(collectList.get(pos).getId());
                                collectList.remove(pos);
                                adapter.notifyDataSetChanged();
                                ToastUtil.show(NewsHistoryActivity.this, "Удалено успешно");
                                break;
                        }
                    }
                });
                return true;
            }
        });
        // The listeners are attached before this check, but with no adapter set on the empty path
        // there are no rows for them to fire on.
        collectList = CollectDao.getAll();
        if (collectList == null || collectList.size() == 0) {
            MessageDialog.show(this, R.string.tip, R.string.current_no)
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            finish();
                            return false;
                        }
                    });
            return;
        }
        inflater = LayoutInflater.from(this);
        // Reads collectList live, so removals above show after notifyDataSetChanged.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return collectList.size();
            }

            @Override
            public Object getItem(int position) {
                return collectList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a fresh row on every call instead of reusing convertView; parent is
                // given for layout parameters but the row is not attached here.
                View viewItem = inflater.inflate(R.layout.news_row, parent, false);
                TextView tv_Title, tv_des;
                tv_Title = viewItem.findViewById(R.id.tv_Title);
                tv_des = viewItem.findViewById(R.id.tv_des);
                tv_Title.setText(collectList.get(position).getExtra().title);
                tv_des.setText(collectList.get(position).getExtra().description);
                return viewItem;
            }
        };

        lv.setAdapter(adapter);

    }


}
