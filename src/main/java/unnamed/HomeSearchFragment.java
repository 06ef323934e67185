/*
 * Adds a search box, a suggestion and history list, and a dimming overlay to the home fragment.
 * Each edit swaps the go button icon and starts a background SuggestionLoadTask, and updateHistory
 * refills historyItems, builds the adapter on first use, and then either hides the overlay or
 * schedules it to show. Enter submits through hideKeyboard: empty input posts a QR code event, and
 * other input runs searchFor and records the query on a pool thread. Tapping the root view or
 * loseFocusButton dismisses the overlay and clears focus.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import browser.adapter.HomePageSearchdapter;
import browser.ui.activities.HomeActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;
import com.norvanex.moduletheme.views.HomeRootView;

import java.util.ArrayList;

public class HomeSearchFragment extends HomeFragment2 {
    public static final int DEFAULT_POSITION = 0;

    // 历史记录项
    public final ArrayList<HomeHistoryBean> historyItems = new ArrayList<>();
    public View overlayView;  // 遮罩层视图

    @Override
    public void initViews() {
        super.initViews();
        // 初始化遮罩层
        overlayView = rootView.findViewById(R.id.ml_lt1) != null
                ? rootView.findViewById(R.id.ml_lt1)
                : slideCutListView;

        // 2. 初始化历史记录列表
        slideCutListView = rootView.findViewById(R.id.homepage_Lt);
        // The touch listener is attached only when the root is a HomeRootView, so other root types
        // get no touch handling on the list.
        if (rootView instanceof HomeRootView) {
            slideCutListView.setOnTouchListener(new HomeRootTouchListener(this));
        }
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        if (rootView != null) {
            // When the overlay is visible, a tap plays scale_out_bottom and hides the overlay only
            // in onAnimationEnd, so it stays on screen while the animation runs.
            rootView.setOnClickListener(v -> {
                if (overlayView != null && overlayView.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_bottom);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            try {
                                overlayView.setVisibility(View.GONE);
                                // The stored flag defaults to true when unset, so the button comes
                                // back unless "logoshow" was saved as false.
                                if (KvStorage.kv.decodeBool("logoshow", true)) {
                                    loseFocusButton.setVisibility(View.VISIBLE);
                                }
                                searchInput.clearFocus();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    overlayView.startAnimation(animation);
                }
            });
        }

    }

    @Override
    public final void bindLogoListeners() {
        super.bindLogoListeners();
        // 1. 单独的按键事件监听器
        searchInput.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on ACTION_UP keeps one Enter press from submitting twice, once on key
            // down and once on key up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                // 用户按下搜索键
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Closing the IME does not submit anything; hideKeyboard does the actual search or
                // QR code handoff.
                hideKeyboard();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is consumed whenever it reaches this listener, so it never falls through to
                // default handling, and focus is cleared only while flagK is false.
                if (searchInput.isFocused() && !AppSettings.getInstance().flagK) {
                    searchInput.clearFocus();
                }
                return true;
            }
            return false;
        });

        // 2. 单独的点击事件监听器
        if (loseFocusButton != null) {
            loseFocusButton.setOnClickListener(v -> {
                searchInput.clearFocus();
            });
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                System.out.println("beforeTextChanged");
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                System.out.println("onTextChanged");
            }

            @Override
            public void afterTextChanged(final Editable s) {

                try {
                    // Suggestions load only while the host's searchPanel is visible; if the host
                    // is not a HomeActivity, the exception is printed and processing continues.
                    if (((HomeActivity) hostContext).searchPanel.getVisibility() != View.VISIBLE) {
                        return;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                System.out.println("afterTextChanged");
                // 1. 获取用户输入
                final String userInput;
                boolean isEmpty;
                try {
                    // The input is trimmed, so "   " counts as empty and shows the delete icon.
                    userInput = searchInput.getText().toString().trim();
                    isEmpty = TextUtils.isEmpty(userInput);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // 2. 更新 UI
                try {
                    if (isEmpty) {
                        goButton.setImageResource(R.drawable.homepage_dele);
                    } else {
                        goButton.setImageResource(R.drawable.homepage_go_card);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // 3. 加载建议
                try {
                    // The task gets the trimmed text even when it is empty.
                    GeekThreadPools.executeWithGeekThreadPool(new SuggestionLoadTask(HomeSearchFragment.this, userInput));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        searchInput.addTextChangedListener(watcher);
    }

    // 删除项
    @Override
    public final void removeItem(final int position) {
        try {
            // Positions at or beyond the list size are ignored.
            if (position >= historyItems.size()) {
                return;
            }

            HomeHistoryBean bean = historyItems.get(position);
            // The text is read from the adapter at the same index as the bean, which relies on the
            // adapter order matching historyItems.
            String text = searchSuggestAdapter.getItem(position).toString();

            // 异步删除
            GeekThreadPools.executeWithGeekThreadPool(new HistoryRemoveTask(HomeSearchFragment.this, text, bean));

            // 更新UI
            ArrayList<HomeHistoryBean> updatedList = new ArrayList<>(historyItems);
            // The removal goes into a copy because updateHistory clears historyItems before
            // adding, and passing historyItems itself would empty it.
            updatedList.remove(position);
            updateHistory(updatedList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void hideKeyboard() {
        // This check is on the untrimmed text, so input made only of spaces is still searched
        // rather than posting the QR code event.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE));
            return;
        } else {
            searchFor(searchInput.getText().toString());
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // History is written only when isOpenIncognitog() returns 0; clearHistory
                        // runs before saveSearch.
                        if (BaseApplication.getAppContext().isOpenIncognitog() == 0) {
                            HistorySearchManager.getInstance().clearHistory();
                            // The text is read again on the pool thread, so an edit made after
                            // searchFor can be saved instead of the submitted query.
                            SearchHistoryDao.saveSearch(searchInput.getText().toString());
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });

        }

    }

    public final void hideOverlay() {
        // Returning early when the overlay is already GONE stops repeated calls from replaying the
        // fade-in on loseFocusButton.
        if (overlayView.getVisibility() != View.GONE) {
            overlayView.setVisibility(View.GONE);
            if (KvStorage.kv.decodeBool("logoshow", true)) {
                loseFocusButton.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.animal_alpha_show));
                loseFocusButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void updateHistory(ArrayList<HomeHistoryBean> suggestions) {
        historyItems.clear();
        historyItems.addAll(suggestions);

        // On the first call the adapter is built around historyItems and the list listeners are
        // wired once; later calls only notify the adapter.
        if (searchSuggestAdapter == null) {
            searchSuggestAdapter = new HomePageSearchdapter(getContext(), historyItems);
            slideCutListView.setOnItemLongClickListener(new HistoryLongClickListener2(HomeSearchFragment.this));
            slideCutListView.setOnItemClickListener(new HistoryItemClickListener(HomeSearchFragment.this));
            slideCutListView.setRemoveListener(this);
            slideCutListView.setAdapter(searchSuggestAdapter);
        } else {
            searchSuggestAdapter.notifyDataSetChanged();
        }

        // 更新遮罩层显示状态
        if (historyItems.size() <= 0 || searchSubmitted) {
            hideOverlay();
        } else {
            synchronized (HomeSearchFragment.this) {
                if (overlayView != null) {
                    // Showing is delayed by 150 ms through OverlayShowRunnable, and the null check
                    // is made under the fragment lock.
                    overlayView.postDelayed(new OverlayShowRunnable(HomeSearchFragment.this), 150);
                }
            }
        }
    }

}
