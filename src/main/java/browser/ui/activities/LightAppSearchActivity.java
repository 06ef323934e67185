/*
 * Shows a paged list of light apps fetched by POST from a server, with locally saved entries
 * placed first on page one and marked with status 8023, and offers a keyword search mode that
 * pages through a separate search endpoint instead. Both paths share the fields page, isSearching
 * and programs. A scroll listener increments page when the list comes to rest at its end, then
 * calls loadPrograms or searchPrograms. Their OkHttp callbacks parse a JSON array with Gson on a
 * background thread and post the results to the UI thread, where programs grows and updateList
 * refreshes the adapter. Tapping an item saves it and opens it, and a long press offers two
 * actions on it.
 */
package browser.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.MiniProgramDao;
import com.example.moduledatabase.dao.HistoryStore;
import unnamed.UserSession;
import com.example.moduledatabase.sql.model.BookmarkItem;
import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.example.moduledatabase.sql.model.MiniProgramLists;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.HomeFragmentChange;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulecommon.activitys.LightApp;
import com.norvanex.modulecommon.activitys.VipActivity;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulemain.R;
import com.norvanex.modulenetrequest.ServerUrls;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 轻应用搜索类
 */
public class LightAppSearchActivity extends BaseActivity {
    private ListView listView;

    /**
     * Set to this activity in onCreate and cast to AppCompatActivity wherever a WaitDialog is
     * shown.
     */
    private Context context;
    /**
     * One-based page number sent to the server. Both mode switches reset it to 1, the scroll
     * listener increments it, and a failed request rolls it back so the same page is asked for
     * again.
     */
    private int page = 1;
    /**
     * Recomputed on every scroll. For example, first visible 10 plus 5 visible equals a total of
     * 15, so it is true. A list shorter than the screen also makes it true.
     */
    private boolean isListAtEnd;
    /**
     * The single backing list for the adapter in both modes. Click, long-press and context-menu
     * positions all index straight into it.
     */
    private ArrayList<MiniProgramEvent> programs = new ArrayList<>();
    private MiniProgramAdapter adapter;

    /**
     * Selects which loader the scroll listener calls and which branch the cancel view's click
     * takes.
     */
    private boolean isSearching = false;
    private EditText searchEdit;
    private TextView cancelView;

    private void loadPrograms() {
        // Only the first page rebuilds the list. It clears it and seeds it from the saved entries,
        // setting each one's status to 8023 so the adapter shows its used marker. Later pages only
        // append.
        if (page == 1) {
            programs.clear();
            ArrayList<MiniProgramLists> list = MiniProgramDao.getAllEvents();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).getMiniProgramEvent().setStatus(8023);
                programs.add(list.get(i).getMiniProgramEvent());
            }
        }
        WaitDialog.show((AppCompatActivity) context, "Загрузка...");
        RequestBody requestBody = new FormBody.Builder()
                .add("page", "" + page)
                .build();
        // A new client is built for each call, with 5-second connect and read timeouts.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        final Request request = new Request.Builder()
                .url(ServerUrls.getLightAppListUrl())//请求的url
                .post(requestBody)
                .build();
        //创建一个Call
        final Call call = okHttpClient.newCall(request);
        //执行请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TipDialog.dismiss();
                        // This rolls back the increment made by the scroll listener. For example,
                        // if page 3 fails, page returns to 2, and the next idle-at-end scroll
                        // requests 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's background thread. The body can be read only once, so it is
                // kept in s.
                String s = response.body().string();
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JsonParser jsonParser = new JsonParser();
                        // The response must be a top-level JSON array. Anything else throws into
                        // the catch below, which leaves programs unchanged.
                        JsonArray jsonArray = jsonParser.parse(s).getAsJsonArray();
                        Gson gson = new Gson();
                        final ArrayList<MiniProgramEvent> loaded = new ArrayList<>();
                        for (JsonElement usersBean : jsonArray) {
                            //使用GSON，直接转成Bean对象
                            loaded.add(gson.fromJson(usersBean, MiniProgramEvent.class));
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each loaded item is dropped if any entry already in programs has
                                // the same id, including the locally seeded ones. A saved entry
                                // therefore keeps its 8023 status instead of being replaced by the
                                // server copy.
                                boolean isError = false;
                                for (MiniProgramEvent programEvent : loaded) {
                                    isError = false;
                                    for (int i = 0; i < programs.size(); i++) {
                                        if (programEvent.getId() == programs.get(i).getId()) {
                                            isError = true;
                                            break;
                                        }
                                    }
                                    if (!isError) {
                                        programs.add(programEvent);
                                    }
                                }
                                updateList();
                            }
                        });
                    } catch (Exception e) {
                        //不处理
                    }
                }
                // The dismissal is posted whether or not parsing succeeded. It is queued after the
                // list update above, so it runs after that update.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TipDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that context is ready for the dialog and listeners set
        // up below.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_app_search);
        WaitDialog.show((AppCompatActivity) context, "Загрузка...");
        listView = findViewById(R.id.app_settle);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(context, LightApp.class);
                // Position indexes programs directly. The item is saved with flag 1 before the
                // activity is started.
                intent.putExtra("program", (Serializable) programs.get(position));
                MiniProgramDao.saveMiniProgram(programs.get(position), 1);
                EventBus.getDefault().post(new HomeFragmentChange(HomeFragmentChange.Type.USERINPUTCOLOR, null));
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // A load starts only when scrolling stops at the end, so one fling that lands at
                // the bottom requests exactly one more page.
                if (isListAtEnd && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    page++;
                    if (isSearching) {
                        searchPrograms(searchEdit.getText().toString());
                    } else {
                        loadPrograms();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                isListAtEnd = (firstVisibleItem + visibleItemCount == totalItemCount);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Index 0 of this array maps to case 0 below and index 1 to case 1.
                final String[] args = {context.getResources().getString(R.string.addscreen), context.getResources().getString(R.string.bookemark_input_adddesk)};
                AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.MyDialog);
                b.setItems(args, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                MiniProgramEvent programEvent = programs.get(position);
                                LauncherIconBean launcherIconBean = new LauncherIconBean();
                                // An id of -1 and an opaque black title colour 0xFF000000 are
                                // given to the icon built from the app's url, name and image.
                                launcherIconBean.setId(-1);
                                launcherIconBean.setUrl(programEvent.getUrl());
                                LauncherIconTitleBean iconTitleBean = new LauncherIconTitleBean();
                                iconTitleBean.setTitle(programEvent.getName());
                                iconTitleBean.setMode(1);
                                iconTitleBean.setImg(programEvent.getImg());
                                iconTitleBean.setColorbg(0);
                                iconTitleBean.setColortitle(0xFF000000);
                                launcherIconBean.setTitle(iconTitleBean);
                                // Without a loaded user, a login event is posted and this activity
                                // closes without passing the icon on. Otherwise the icon and the
                                // program are handed to VipActivity.
                                if (UserSession.loadUserMsg() == null) {
                                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.LOGIN));
                                    finish();
                                } else {
                                    Intent intent = new Intent(context, VipActivity.class);
                                    intent.putExtra("screen", launcherIconBean);
                                    intent.putExtra("miniProgram", programEvent);
                                    context.startActivity(intent);
                                }
                                break;
                            case 1:
                                // The program is saved with flag 0, where a normal tap uses flag
                                // 1.
                                MiniProgramDao.saveMiniProgram(programs.get(position), 0);
                                break;
                        }
                    }
                });
                b.create().show();
                // Returning true consumes the long press.
                return true;
            }
        });
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving search mode resets page, reloads the normal list and clears the input.
                // Entering search mode sends the current text. With empty text, searchPrograms
                // only clears the list.
                if (isSearching) {
                    cancelView.setText(R.string.search);
                    page = 1;
                    isSearching = false;
                    loadPrograms();
                    searchEdit.setText("");
                } else {
                    cancelView.setText(R.string.cancelsearch);
                    page = 1;
                    isSearching = true;
                    searchPrograms(searchEdit.getText().toString());
                }
            }
        });
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                //修改回车键功能
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Enter acts exactly like tapping the cancel view. Pressing it while already
                    // searching therefore leaves search mode rather than searching again.
                    cancelView.performClick();
                    return true;
                }
                return false;
            }
        });
        //同步
        TextView synText = findViewById(R.id.tv_tongbu);
        synText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts an event carrying a fixed upload URL for the home screen to handle, then
                // closes this activity.
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, "https://api.browser.example/index.php/api/Lightapp/upload"));
                finish();
            }
        });
        loadPrograms();
        registerForContextMenu(listView);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Because getItemId returns the position, this id is the row position cast back to int for
        // indexing programs.
        final long id = menuInfo.id;
        MiniProgramDao.deleteByServiceId(programs.get((int) id).getId());
        switch (item.getItemId()) {
            case 15:
                //删除
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // An id of -1 means the row has no adapter id. Otherwise HistoryStore supplies a header
        // title when it finds an item for that id, and a single entry with item id 15 is added.
        final long id = ((AdapterView.AdapterContextMenuInfo) menuInfo).id;
        if (id != -1) {
            BookmarkItem item = HistoryStore.findById(id + "");
            if (item != null) {
                menu.setHeaderTitle(item.getTitle());
            }
            menu.add(0, 15, 0, R.string.deletefavorites);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Posts an UpdateGridFirstEvent on back, then lets the default handling run.
            EventBus.getDefault().post(new UpdateGridFirstEvent());
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 搜索小程序
     */
    private void searchPrograms(final String key) {
        // On page 1, the old results are cleared and the view refreshed before the request, so
        // they disappear at once. An empty key then returns without a request and leaves page
        // unchanged.
        if (page == 1) {
            programs.clear();
            updateList();
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        WaitDialog.show((AppCompatActivity) context, "Загрузка...");
        RequestBody requestBody = new FormBody.Builder()
                .add("page", "" + page)
                .add("key", key)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        final Request request = new Request.Builder()
                .url(ServerUrls.getLightAppSearchUrl())//请求的url
                .post(requestBody)
                .build();
        //创建一个Call
        final Call call = okHttpClient.newCall(request);
        //执行请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TipDialog.dismiss();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JsonParser jsonParser = new JsonParser();
                        JsonArray jsonArray = jsonParser.parse(s).getAsJsonArray();
                        Gson gson = new Gson();
                        final ArrayList<MiniProgramEvent> loaded = new ArrayList<>();
                        for (JsonElement usersBean : jsonArray) {
                            //使用GSON，直接转成Bean对象
                            MiniProgramEvent programEvent = gson.fromJson(usersBean, MiniProgramEvent.class);
                            loaded.add(programEvent);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Search results are appended without the id check that
                                // loadPrograms applies.
                                programs.addAll(loaded);
                                updateList();
                                TipDialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        // Refresh so the list view matches the current data.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateList();
                            }
                        });
                    }
                }
                // Dismisses the dialog even when the body was empty or failed to parse.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TipDialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * 刷新列表
     */
    private void updateList() {
        // The adapter is created lazily on the first refresh and attached once. Later calls only
        // notify it.
        if (adapter == null) {
            adapter = new MiniProgramAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private class MiniProgramAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return programs.size();
        }

        @Override
        public Object getItem(int i) {
            return programs.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Returns the position, which the context-menu handlers rely on.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ItemViewHolder itemViewHolder;
            // Recycled rows reuse the holder stored in the view's tag. New rows are inflated and
            // have their four child views looked up once.
            if (view != null) {
                itemViewHolder = (ItemViewHolder) view.getTag();
            } else {
                view = View.inflate(context, R.layout.item_minipro, null);
                itemViewHolder = new ItemViewHolder();
                itemViewHolder.nameView = view.findViewById(R.id.tv_name);
                itemViewHolder.iconView = view.findViewById(R.id.iv_top);
                itemViewHolder.introView = view.findViewById(R.id.tv_intro);
                itemViewHolder.usedView = view.findViewById(R.id.tv_used);
                view.setTag(itemViewHolder);
            }

            MiniProgramEvent programEvent = programs.get(position);
            //填充数据
            itemViewHolder.nameView.setText(programEvent.getName());
            itemViewHolder.introView.setText(programEvent.getIntro());
            // The same drawable is shown while the image loads and when loading fails.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.fav_icn_unknown).error(R.drawable.fav_icn_unknown);
            Glide.with(itemViewHolder.iconView.getContext()).load(programEvent.getImg()).apply(options).into(itemViewHolder.iconView);
            //判断是否使用
            if (programEvent.getStatus() == 8023) {
                itemViewHolder.usedView.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.usedView.setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Caches one row's child views so that getView skips findViewById on reuse.
     */
    static class ItemViewHolder {
        TextView nameView;
        TextView introView;
        ImageView iconView;
        TextView usedView;
    }
}
