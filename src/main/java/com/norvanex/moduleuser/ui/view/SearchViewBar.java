/*
 * Builds a search input bar from an inflated layout and turns taps, keys and typing into calls on
 * one SearchBarListener set by the host. Each edit updates the icons at once and schedules one
 * debounced text dispatch. That dispatch notifies the listener and rebuilds the quick-action list
 * under the input, either suggestion entries or fixed URL fragments, and a cache key lets an
 * unchanged list skip rebinding. Night-mode colors, the edit-mode layout, and clipboard copy and
 * paste act directly on the views. All view fields are looked up once in init, so the other
 * methods assume construction has finished.
 */
package com.norvanex.moduleuser.ui.view;

import app.web.KeyboardUtils;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.SearchBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClipboardUtil;
import unnamed.SearchEngineManager;
import com.norvanex.moduleuser.ui.activitys.NoOpCallback;
import unnamed.GsonProvider;
import unnamed.ScreenUtils;
import unnamed.SearchUtilsKt;
import unnamed.ShortcutAdapter;
import unnamed.ToastUtils;

public class SearchViewBar extends LinearLayout {

    /**
     * Callbacks to the host. Every dispatch in this class checks for a null listener first, so
     * events are dropped silently until setListener is called.
     */
    public interface SearchBarListener {
        void onBack();
        void onClearRequested();
        void onEngineSwitch();
        void onQueryRecorded(String query);
        void onSearch(String query);
        void onTextChanged(String text);
        void onUrlPasted(String url);
        void onFinish();

        void onDeleteRequested();
    }

    /**
     * Non-empty text waits this long before it is dispatched; empty text is dispatched with no
     * delay. Typing "abc" at 50 ms per key leaves only the "abc" dispatch pending, because each
     * keystroke cancels the one before it.
     */
    private static final long TEXT_CHANGE_DISPATCH_DELAY_MS = 150L;

    // ===== 主输入区控件 =====
    private EditText mUrlEditText;

    /**
     * Anchor view for the engine menu and the view returned by getEngineIconView.
     */
    private ImageView v_left;

    /**
     * A click here calls onDeleteRequested. It is visible only while the trimmed input is empty.
     */
    private ImageView iv_scan;

    private ImageView iv_clear_input;

    private ImageView iv_go_search;

    private ImageView iv_back;

    // ===== 编辑模式 / 其他 =====
    private ImageView delectButton;
    private RecyclerView mRv_bottom;
    /**
     * Holds the quick-action list. Its horizontal layout manager is set in init, and its adapter
     * is set on the first bind.
     */
    private RecyclerView mRv_bottom_simple;
    private TextView tv_done;

    // ===== 快捷操作列表数据 =====
    private List<SearchBaseActivity.SearchEntry> mSearchQuickBean = new ArrayList<> ();
    private ShortcutAdapter mAdapter;
    /**
     * Created lazily on the first bindQuickActions call. Until it exists, the cache-key check is
     * skipped, so the first bind always runs even when the key is empty.
     */
    private ShortcutAdapter mAdapterSimple;
    // ===== 回调接口 =====
    private SearchBarListener mListener;

    private LinearLayout searchEngineBtn;
    private View ll_input_container;
    private View ll_bottom_actions_simple;
    private View ll_shortcuts;
    private View ll_suffix;
    private View v_input_divider;
    private View v_shortcut_divider;
    private ImageView iv_engine_arrow;
    private TextView tv_shortcut_edit;
    private TextView tv_shortcut_copy;
    private TextView tv_shortcut_paste;
    /**
     * The single pending text dispatch. It is replaced on each edit and removed on detach, so at
     * most one is queued.
     */
    private Runnable mPendingTextChangedRunnable;
    /**
     * Key of the last bound quick-action list, built by buildQuickActionsCacheKey. An empty or
     * null list also gives "".
     */
    private String mQuickActionsCacheKey = "";
    public SearchViewBar(Context context) {
        this(context, null);
    }

    public SearchViewBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchViewBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this bar, which lets
     * the findViewById calls below resolve them. Listeners are wired before applyNightMode, which
     * ends by setting the icon visibility for the current text.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_bar, this, true);

        // 查找控件
        mUrlEditText = findViewById(R.id.UrlText);
        v_left = findViewById(R.id.v_left);
        iv_scan = findViewById(R.id.iv_scan);
        iv_clear_input = findViewById(R.id.iv_clear_input);
        iv_go_search = findViewById(R.id.iv_go_search);
        iv_back = findViewById(R.id.iv_back);
        delectButton = findViewById(R.id.delectid);
        tv_done = findViewById(R.id.tv_done);
        mRv_bottom = findViewById(R.id.rv_bottom);
        mRv_bottom_simple = findViewById(R.id.rv_bottom_simple);
        searchEngineBtn = findViewById(R.id.search_engine_btn);
        ll_input_container = findViewById(R.id.search_input_container);
        ll_bottom_actions_simple = findViewById(R.id.ll_bottom_actions_simple);
        ll_shortcuts = findViewById(R.id.ll_shortcuts);
        ll_suffix = findViewById(R.id.ll_suffix);
        v_input_divider = findViewById(R.id.v_input_divider);
        v_shortcut_divider = findViewById(R.id.v_shortcut_divider);
        iv_engine_arrow = findViewById(R.id.iv_engine_arrow);
        tv_shortcut_edit = findViewById(R.id.tv_shortcut_edit);
        tv_shortcut_copy = findViewById(R.id.tv_shortcut_copy);
        tv_shortcut_paste = findViewById(R.id.tv_shortcut_paste);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(HORIZONTAL);
        if (mRv_bottom_simple != null) {
            mRv_bottom_simple.setLayoutManager(layoutManager);
            // Removing the item animator makes the notifyDataSetChanged calls rebind rows without
            // change animations.
            mRv_bottom_simple.setItemAnimator(null);
        }

        initListeners();
        applyNightMode();
    }

    private void initListeners() {

        // The engine button and the delete button are optional in the layout. The other views here
        // are dereferenced without a check, so the layout must contain them.
        if(searchEngineBtn != null) {
            searchEngineBtn.setOnClickListener(this::showEngineSelector);
        }

        // ✅ 扫描按钮
        iv_scan.setOnClickListener(this::dispatchDeleteClick);

        // ✅ 返回
        iv_back.setOnClickListener(this::dispatchBackClick);

        // ✅ 清空输入
        iv_clear_input.setOnClickListener(this::clearInput);

        // ✅ 执行搜索
        iv_go_search.setOnClickListener(this::onSearchClick);

        // ✅ 删除按钮：有文字时清空，否则请求上层清除
        if(delectButton != null) {
            delectButton.setOnClickListener(this::onClearOrCloseClick);
        }

        // ✅ 回车搜索（硬件键盘）
        mUrlEditText.setOnKeyListener(this::onEnterKey);

        // ✅ 文本变化监听
        mUrlEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // The trimmed text drives the icons, but the untrimmed text is dispatched. For "  "
            // the scan icon shows because the trimmed text is empty, yet "  " is not empty, so its
            // dispatch waits the full 150 ms. Any exception is printed and swallowed, so the
            // watcher stays attached.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String t = s.toString().trim();
                    updateUIForText(t);
                    dispatchTextChanged(mUrlEditText.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // These lookups are dereferenced directly, so the layout must contain these three ids.
        findViewById(R.id.tv_shortcut_edit).setOnClickListener(this::enterEditModeClick);
        findViewById(R.id.tv_shortcut_copy).setOnClickListener(this::copyUrlClick);
        findViewById(R.id.tv_shortcut_paste).setOnClickListener(this::pasteClick);
        tv_done.setOnClickListener(this::exitEditModeClick);
    }

    private void showEngineSelector(View view) {
        // The menu is anchored to the engine icon view, not to the button that was clicked.
        SearchEngineManager.getInstance(getContext()).showEngineMenu(
                getContext(),
                v_left,
                new NoOpCallback()
        );
    }

    private String buildQuickActionsCacheKey(List<SearchBaseActivity.SearchEntry> items) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder(items.size() * 16);
        for (SearchBaseActivity.SearchEntry item : items) {
            if (item == null) {
                continue;
            }
            builder.append(item.kind)
                    .append('|')
                    .append(item.label == null ? "" : item.label)
                    .append('|')
                    .append(item.query == null ? "" : item.query)
                    .append(';');
        }
        return builder.toString();
    }

    /**
     * The lambda captures this call's text, so the delayed run sends exactly what was typed at
     * that moment. Cancelling the previous runnable first keeps the dispatches from piling up
     * during fast typing.
     */
    private void dispatchTextChanged(String text) {
        if (mPendingTextChangedRunnable != null) {
            removeCallbacks(mPendingTextChangedRunnable);
        }
        mPendingTextChangedRunnable = () -> notifyTextChanged(text);
        long delay = TextUtils.isEmpty(text) ? 0L : TEXT_CHANGE_DISPATCH_DELAY_MS;
        postDelayed(mPendingTextChangedRunnable, delay);
    }

    /**
     * Does nothing unless the bar is hosted in a SearchBaseActivity. Edit, copy and paste are the
     * bar's own labels (tv_shortcut_*), not entries of this list.
     */
    private void initData(String filtered) {
        if (!(getContext() instanceof SearchBaseActivity)) {
            return;
        }
        SearchBaseActivity activity = (SearchBaseActivity) getContext();
        final List<SearchBaseActivity.SearchEntry> items = new ArrayList<>();
        // The mode decides between two lists: search text gets suggestion entries, and any other
        // text gets URL fragments.
        boolean queryMode = SearchUtilsKt.isSearchQuery(filtered);
        List<NewsV2Bean> suggestions = SearchUtilsKt.loadSearchSuggestions(activity.activity, activity.newsList, activity.pendingNews);
        // For a search query, suggestion entries of kind 4 are added. A query with no suggestions
        // leaves the list empty.
        if (queryMode && !suggestions.isEmpty()) {
            for (NewsV2Bean entry : suggestions) {
                items.add(new SearchBaseActivity.SearchEntry(entry.getTitle(), entry.getUrl(), 4));
            }
        } else if (!queryMode) {
            // Non-query text gets seven fixed URL fragments of kind 3, each with a null query.
            items.add(new SearchBaseActivity.SearchEntry("www.", null, 3));
            items.add(new SearchBaseActivity.SearchEntry(".com", null, 3));
            items.add(new SearchBaseActivity.SearchEntry(".cn", null, 3));
            items.add(new SearchBaseActivity.SearchEntry("https://", null, 3));
            items.add(new SearchBaseActivity.SearchEntry("http://", null, 3));
            items.add(new SearchBaseActivity.SearchEntry("://", null, 3));
            items.add(new SearchBaseActivity.SearchEntry("m.", null, 3));
        }

        // Binding is posted to the view's message queue, so it runs after the current work. The
        // final list is captured by the lambda.
        post(() -> onQuickActionsReady(items));
    }

    private void onQuickActionsReady(List<SearchBaseActivity.SearchEntry> items) {
        bindQuickActions(items);

    }

    /**
     * If the adapter exists and the new key equals the stored one, nothing is rebound. For
     * example, two texts that both count as non-query produce the same seven fragments and the
     * same key, so the second bind returns early.
     */
    private void bindQuickActions(List<SearchBaseActivity.SearchEntry> items) {
        try {
            String nextCacheKey = buildQuickActionsCacheKey(items);
            if (mAdapterSimple != null && TextUtils.equals(mQuickActionsCacheKey, nextCacheKey)) {
                return;
            }
            mQuickActionsCacheKey = nextCacheKey;

            mSearchQuickBean = items;
            if (mAdapterSimple == null) {
                // The adapter is built once with the list and the input field. Its callbacks map
                // to the host as follows: click goes to onSearch; edit updates the stored shortcut
                // and then calls onQueryRecorded with the old value; delete goes to onUrlPasted;
                // clear goes to onEngineSwitch; finish goes to onFinish.
                mAdapterSimple = new ShortcutAdapter(
                        getContext(), mSearchQuickBean, mUrlEditText, new ShortcutAdapter.ShortcutListener() {
                    @Override
                    public void onShortcutClick(String query) {
                        if (mListener != null) {
                            mListener.onSearch(query);
                        }
                    }

                    @Override
                    public void onShortcutEdited(String oldVal, String newVal) {
                        GsonProvider.getInstance().updateShortcut(oldVal, newVal);

                        if (mListener != null) {
                            mListener.onQueryRecorded(oldVal);
                        }
                    }

                    @Override
                    public void onShortcutDeleted(String deletedVal) {
                        if (mListener != null) {
                            mListener.onUrlPasted(deletedVal);
                        }
                    }

                    @Override
                    public void onShortcutsCleared() {
                        if (mListener != null) {
                            mListener.onEngineSwitch();
                        }
                    }

                                                            @Override
                                                            public void onFinish() {
                                                                if (mListener != null) {
                                                                    mListener.onFinish();
                                                                }
                                                            }
                                                        });
                                                        mRv_bottom_simple.setAdapter(mAdapterSimple);

                                                } else {
                                                    // Later binds swap in the new list and rebind every
                                                    // row instead of creating a new adapter.
                                                    mAdapterSimple.items = mSearchQuickBean;
                                                    mAdapterSimple.notifyDataSetChanged();

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

    /**
     * Forces every bound row of both adapters to rebind, so rows pick up a style change without
     * any change to their data.
     */
    private void refreshQuickActionStyle() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();

        }
        if (mAdapterSimple != null) {
            mAdapterSimple.notifyDataSetChanged();
        }
    }

    public void showBack(boolean def) {
        iv_back.setVisibility(def ? VISIBLE : GONE);
    }

    /**
     * 复制
     * @param v
     */
    private void copyUrlClick(View v) {
        // The toast is shown before the clip is set. The full field text is copied, surrounding
        // whitespace included.
        ToastUtils.showShortToast(getContext(), getContext().getResources().getString(R.string.copyok));
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", mUrlEditText.getText());
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 粘贴
     */
    public void pasteClick(View v) {
        // setText fires the text watcher, which updates the icons and schedules a dispatch. The
        // caret is then moved to the end of the pasted text, and only after that is the listener
        // told about the paste.
        String text = ClipboardUtil.getText(getContext());
        mUrlEditText.setText(text);
        mUrlEditText.setSelection(mUrlEditText.getText().length());
        if (mListener != null) mListener.onUrlPasted(text);
    }

    /**
     * 键盘 回车 搜索
     */
    private boolean onEnterKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up of Enter searches and is consumed. The key-down returns false and goes
        // on to the EditText's default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            performSearchAction();
            return true;
        }
        return false;
    }

    /**
     * Empty text does nothing: no callbacks, and the keyboard stays open. Non-empty text is not
     * trimmed, so "  " is searched. The order is onSearch, then onQueryRecorded with the same
     * text, then the keyboard is hidden, then onFinish.
     */
    private void performSearchAction() {
        String query = mUrlEditText.getText().toString();
        if (!TextUtils.isEmpty(query)) {
            if (mListener != null) {
                mListener.onSearch(query);
                mListener.onQueryRecorded(query);
            }

            KeyboardUtils.hideKeyboard(mUrlEditText);
            if (mListener != null) mListener.onFinish();
        }
    }

    /**
     * 搜索按钮
     */
    public void onSearchClick(View v) {
        performSearchAction();
    }

    /**
     * 清空输入框、关闭搜索框模式
     * @param v
     */
    public void onClearOrCloseClick(View v) {
        // With no listener set, even non-empty text is left as it is. Empty text asks the host to
        // clear. Otherwise clearing the field fires the watcher with "", which is dispatched with
        // no delay.
        if (mListener != null) {
            String text = mUrlEditText.getText().toString();
            if (TextUtils.isEmpty(text)) {
                mListener.onClearRequested();
            } else {
                mUrlEditText.setText("");
            }
        }
    }

    /**
     * 清空文本
     */
    public void clearInput(View v) {
        // Clearing fires the text watcher, which hides the clear and search icons, shows the scan
        // icon, and dispatches "" at once.
        mUrlEditText.setText("");
    }

    private void dispatchBackClick(View v) {
        if (mListener != null) mListener.onBack();
    }

    /**
     * 扫描按钮点击
     */
    public void dispatchDeleteClick(View v) {
        // Wired to the scan icon in initListeners.
        if (mListener != null) mListener.onDeleteRequested();
    }

    public void setListener(SearchBarListener listener) {
        mListener = listener;
    }

    public EditText getUrlEditText() {
        return mUrlEditText;
    }

    public ImageView getEngineIconView() {
        return v_left;
    }
    public void initData() {

        // Falls back to "" when the input field is null, then builds the list for that text.
        initData(mUrlEditText != null ? mUrlEditText.getText().toString() : "");
    }
    @Override
    public void onDetachedFromWindow() {
        // Cancels the pending text dispatch, so notifyTextChanged does not run after the view has
        // left the window.
        if (mPendingTextChangedRunnable != null) {
            removeCallbacks(mPendingTextChangedRunnable);
            mPendingTextChangedRunnable = null;
        }
        super.onDetachedFromWindow();
    }

    /** 通知文本变化，并刷新快捷操作列表 */
    private void notifyTextChanged(String rawText) {
        // The listener sees the raw text first; then the quick-action list is rebuilt for the same
        // text.
        if (mListener != null) {
            mListener.onTextChanged(rawText);
        }
        initData(rawText);
    }


    /** 根据文本是否为空和昼夜模式，切换输入栏 UI 状态 */
    private void updateUIForText(String text) {
        // Night mode matters only on the non-empty branch, where it chooses the close icon. The
        // empty branch always sets the trash icon and the scan drawable.
        boolean night = BaseApplication.getAppContext().getNightModeParent();
        if (text.length() > 0) {
            // 有文字：显示清空和搜索图标
            iv_scan.setVisibility(GONE);
            iv_clear_input.setVisibility(VISIBLE);
            iv_go_search.setVisibility(VISIBLE);
            if (delectButton != null) delectButton.setImageResource(
                night ? R.drawable.top_close_white : R.drawable.top_close_gray);
        } else {
            iv_clear_input.setVisibility(GONE);
            iv_go_search.setVisibility(GONE);
            iv_scan.setVisibility(VISIBLE);
            iv_scan.setImageResource(R.drawable.ic_search_scan);
            if (delectButton != null) delectButton.setImageResource(R.drawable.ic_search_header_trash);
        }
    }

    /**
     * 应用夜间模式样式
     */
    public void applyNightMode() {
        // Night mode tints the icons with a color filter, and day mode clears the filters so the
        // drawables show their own colors. In day mode iconColor is not assigned because no tint
        // is applied.
        boolean night = BaseApplication.getAppContext().getNightModeParent();
        int textColor, hintColor, iconColor;

        if (night) {
            textColor = Color.parseColor("#F8FAFC");
            hintColor = Color.parseColor("#94A3B8");
            iconColor = Color.parseColor("#94A3B8");
            mUrlEditText.setBackground(null);
            mUrlEditText.setTextColor(textColor);
            mUrlEditText.setHintTextColor(hintColor);
            // The input container gets a separate background drawable for each mode.
            findViewById(R.id.search_input_container).setBackgroundResource(R.drawable.bg_search_input_night);
            iv_scan.setColorFilter(iconColor);
            iv_clear_input.setColorFilter(iconColor);
            iv_go_search.setColorFilter(iconColor);

            iv_back.setColorFilter(iconColor);
            if (delectButton != null) delectButton.setColorFilter(iconColor);
            if (v_input_divider != null) v_input_divider.setBackgroundColor(Color.parseColor("#374151"));
            if (v_shortcut_divider != null) v_shortcut_divider.setBackgroundColor(Color.parseColor("#374151"));
            if (iv_engine_arrow != null) iv_engine_arrow.setColorFilter(iconColor);
            if (tv_shortcut_edit != null) tv_shortcut_edit.setTextColor(Color.parseColor("#94A3B8"));
            if (tv_shortcut_copy != null) tv_shortcut_copy.setTextColor(Color.parseColor("#94A3B8"));
            if (tv_shortcut_paste != null) tv_shortcut_paste.setTextColor(Color.parseColor("#94A3B8"));
        } else {
            textColor = Color.parseColor("#111827");
            hintColor = Color.parseColor("#9CA3AF");
            mUrlEditText.setBackground(null);
            mUrlEditText.setTextColor(textColor);
            mUrlEditText.setHintTextColor(hintColor);
            findViewById(R.id.search_input_container).setBackgroundResource(R.drawable.bg_search_input);
            iv_scan.clearColorFilter();
            iv_clear_input.clearColorFilter();
            iv_go_search.clearColorFilter();

            iv_back.clearColorFilter();
            if (delectButton != null) delectButton.clearColorFilter();
            if (v_input_divider != null) v_input_divider.setBackgroundColor(Color.parseColor("#E5E7EB"));
            if (v_shortcut_divider != null) v_shortcut_divider.setBackgroundColor(Color.parseColor("#E5E7EB"));
            if (iv_engine_arrow != null) iv_engine_arrow.clearColorFilter();
            if (tv_shortcut_edit != null) tv_shortcut_edit.setTextColor(Color.parseColor("#6B7280"));
            if (tv_shortcut_copy != null) tv_shortcut_copy.setTextColor(Color.parseColor("#6B7280"));
            if (tv_shortcut_paste != null) tv_shortcut_paste.setTextColor(Color.parseColor("#6B7280"));

        }
        // Rebinds the quick-action rows and then reapplies the text-dependent icons, because
        // updateUIForText picks the close drawable by mode.
        refreshQuickActionStyle();
        updateUIForText(mUrlEditText.getText().toString());
    }



    /** 进入快捷方式编辑模式 */
    private void enterEditModeClick(View v) {
        setEditMode(true);
    }

    /** 退出快捷方式编辑模式 */
    private void exitEditModeClick(View v) {
        setEditMode(false);
    }

    /**
     * 切换编辑模式：编辑时隐藏后缀、Done 按钮显示、输入区高度变化
     * @param editMode true=快捷方式编辑模式，false=普通模式
     */
    public void setEditMode(boolean editMode) {
        // The suffix row is optional. tv_done and the input container are required here.
        if (ll_suffix != null) {
            ll_suffix.setVisibility(editMode ? GONE : VISIBLE);
        }
        tv_done.setVisibility(editMode ? VISIBLE : GONE);

        // 编辑模式：输入区展开
        ViewGroup.LayoutParams params = ll_input_container.getLayoutParams();
        if (editMode) {
            // Edit mode gives the input container a fixed height of 160 dp, with the text aligned
            // to the top and 8 dp of top padding. Normal mode goes back to wrap_content, centered
            // text and no padding.
            params.height = ScreenUtils.dpToPx(160.0F);
            mUrlEditText.setGravity(Gravity.TOP);
            mUrlEditText.setPadding(0, ScreenUtils.dpToPx(8.0F), 0, 0);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mUrlEditText.setGravity(Gravity.CENTER_VERTICAL);
            mUrlEditText.setPadding(0, 0, 0, 0);
        }
        // Setting the params back on the view makes it lay out again. Changing the height on the
        // params object alone would not resize the container.
        ll_input_container.setLayoutParams(params);
    }

}
