/*
 * Shows a floating read-aloud panel over an activity and steps a text-to-speech service through a
 * list of clauses. startReading parses a JSON array of strings, splits each entry at punctuation
 * into the shared sentences list, attaches the panel and plays from the first clause. playNext and
 * playPrevious move the shared index and pass each clause to ReadAloudService and the
 * ReadListener. The index also drives an optional scrolling list of clauses, whose highlight and
 * scroll position are refreshed on the UI thread after each change. A single instance is held
 * statically through getInstance and dropped by release.
 */
package app.readaloud;

import settings.SettingsStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bifan.txtreaderlib.R;
import com.bifan.txtreaderlib.read.ReadAloudService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.pullListView.FloatMenu;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.regex.Pattern;

import app.web.DensityUtil;
import app.web.GlobalConfig;
import app.web.ToastUtil;
import config.UrlConfig;

public class ReadAloudPanel {

    private final Activity activity;
    /**
     * Set by startReading and cleared by hidePanel; isReading reports it.
     */
    public boolean reading = false;
    private View panelView;

    private ReadListener listener;
    /**
     * Shared by the list's touch listener and release; clearing its callbacks also cancels any
     * pending reset of touching.
     */
    public Handler handler = new Handler();


    public ReadAloudPanel(Activity activity) {
        this.activity = activity;
    }

    /**
     * Created by getInstance, and only set back to null by release.
     */
    private static ReadAloudPanel instance;
    /**
     * Clauses to speak, replaced by startReading or loadSentences and cleared by hidePanel; the
     * list adapter reads this same list.
     */
    private ArrayList<String> sentences;

    private void showPanel() {
        // Already attached, so neither the view nor its listeners are added a second time.
        if (panelView != null && panelView.getParent() != null)
            return;
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        panelView = LayoutInflater.from(activity).inflate(R.layout.view_read_aloud, decorView, false);
        ViewGroup.LayoutParams params = panelView.getLayoutParams();
        // The bottom-centre gravity and the 66dp bottom margin apply only when the inflated params
        // are FrameLayout params.
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            layoutParams.bottomMargin = DensityUtil.dp2px(66.0f);
            panelView.setLayoutParams(layoutParams);
        }
        decorView.addView(panelView);
        // Redraws the decor view half a second after the panel is added.
        decorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.invalidate();
            }
        }, 500);


        // Closing hides the panel, stops speech and drops the static instance.
        panelView.findViewById(R.id.iv_close).setOnClickListener((View.OnClickListener) view -> {
            hidePanel();
            release();
        });

        panelView.findViewById(R.id.iv_next).setOnClickListener((View.OnClickListener) view -> {
            playNext();
        });

        panelView.findViewById(R.id.iv_last).setOnClickListener((View.OnClickListener) view -> {
            playPrevious();
        });

        View iv_play = panelView.findViewById(R.id.iv_play);
        // When the flag is true, a tap pauses the service and shows the play icon; otherwise it
        // resumes and shows the pause icon. Either way the flag is flipped afterwards.
        iv_play.setOnClickListener((View.OnClickListener) view -> {
            if (paused) {
                ReadAloudService.pause(activity);
                ((ImageView) iv_play).setImageResource(R.drawable.player_play2);
            } else {
                // -99: playback had reached the end, start over from the first sentence
                if (index == -99) {
                    // Index -1 makes the following playNext land on 0.
                    setIndex(-1);
                    playNext();
                }
                ReadAloudService.resume(activity);
                ((ImageView) iv_play).setImageResource(R.drawable.player_pause);
            }
            paused = !paused;
        });

        panelView.findViewById(R.id.iv_settle).setOnClickListener((View.OnClickListener) v -> {
            String[] items = new String[]{activity.getString(R.string.go_tts_settle), activity.getString(R.string.add_talk)};
            // Item 0 opens the system text-to-speech settings; any other item posts a
            // HomeActivityEvent carrying the base URL plus a path. Both choices then hide the
            // panel, which also stops speech.
            new FloatMenu(panelView, items, new FloatMenu.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (position == 0) {
                        Intent intent = new Intent();
                        intent.setAction("com.android.settings.TTS_SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } else {
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, UrlConfig.getBaseUrl() + "archives/390/"));
                    }
                    hidePanel();
                }
            }, 2);
        });


        panelView.findViewById(R.id.ll_danmu).setOnClickListener((View.OnClickListener) v -> {
            ListView lv_danmu = panelView.findViewById(R.id.lv_danmu);
            if (lv_danmu != null) {
                // A hidden list is built and shown with its arrow at 90 degrees; a visible one is
                // hidden and its arrow turned to 180 degrees.
                if (lv_danmu.getVisibility() == View.GONE) {
                    showDanmuList();
                } else {
                    lv_danmu.setVisibility(View.GONE);
                    ((ImageView) panelView.findViewById(R.id.iv_arrow)).setRotation(180f);
                }
            }
        });

        ListView lv_danmu = panelView.findViewById(R.id.lv_danmu);
        // While the user touches the list (and 2s after), auto-scrolling is suppressed
        lv_danmu.setOnTouchListener((View view, MotionEvent motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Clearing all callbacks also cancels a reset still pending from an earlier touch,
                // so touching stays true while the finger is down.
                handler.removeCallbacksAndMessages(null);
                touching = true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        touching = false;
                    }
                }, 2000);
            }
            // Returning false lets the list still handle the touch and scroll.
            return false;
        });
        TextView tv_speed = panelView.findViewById(R.id.tv_speed);
        // The rate is stored under READLOUDSPEED with 1.0 as the default and shown as, for
        // example, "x1.0".
        float speed = SettingsStore.getFloat("READLOUDSPEED", 1.0f);
        tv_speed.setText("x" + speed);
        tv_speed.setOnClickListener((View view) -> {
            String prefix = activity.getString(R.string.speed_f);
            String[] items = new String[]{prefix + "x0.5", prefix + "x1", prefix + "x1.5", prefix + "x2.0", prefix + "x3.0", prefix + "x4.0",};
            new FloatMenu(panelView, items, new FloatMenu.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ((TextView) view).setText(items[position].replace(prefix, ""));
                    // The label is stripped of the prefix and of "x" before parsing, so "x1.5" is
                    // saved as 1.5f.
                    SettingsStore.putFloat("READLOUDSPEED", Float.parseFloat(items[position].replace(prefix, "").replace("x", "")));
                    // While the service runs it is paused and resumed, and resume() sets the pause
                    // icon again.
                    if (ReadAloudService.running) {
                        ReadAloudService.pause(activity);
                        ReadAloudService.resume(activity);
                        resume();
                    }
                }
            }, 2);
        });

    }

    /**
     * Safe to call without an instance; the field is nulled either way, so the next getInstance
     * builds a new panel.
     */
    public static void release() {
        if (null != instance) {
            instance.hidePanel();
            instance.handler.removeCallbacksAndMessages(null);
        }
        instance = null;
    }

    /**
     * The activity argument is used only when the instance is first created; later calls return
     * the existing panel.
     */
    public synchronized static ReadAloudPanel getInstance(Activity activity) {
        if (instance == null) {
            instance = new ReadAloudPanel(activity);
        }
        return instance;
    }

    public static boolean isActive() {
        return instance != null;
    }

    /**
     * Matches only when the whole clause is ASCII punctuation, such as "...", so those clauses are
     * dropped after splitting.
     */
    public static boolean isPunctuation(String text) {
        Pattern pattern = Pattern.compile("\\p{Punct}+");
        boolean match = pattern.matcher(text).matches();
        return match;
    }

    /**
     * Position in sentences of the clause being spoken. -1 means before the first clause, and -99
     * marks that playback has finished.
     */
    private int index;

    private void refreshDanmu() {
        // Runs through runOnUiThread, so setIndex and loading can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (panelView != null) {
                    ListView lv_danmu = panelView.findViewById(R.id.lv_danmu);
                    if (lv_danmu.getVisibility() == View.VISIBLE) {
                        BaseAdapter baseAdapter = (BaseAdapter) lv_danmu.getAdapter();
                        if (baseAdapter != null) {
                            baseAdapter.notifyDataSetChanged();
                            // Auto-scrolls only past the first row, and not while the user is
                            // touching the list or within 2s after.
                            if (index > 0 && !touching) {
                                lv_danmu.smoothScrollToPosition(index);
                            }
                        }
                    }
                }
            }
        });
    }

    boolean touching = false;

    private void setIndex(int index) {
        // Every index change also refreshes the visible list, so the highlighted row follows
        // playback.
        this.index = index;
        refreshDanmu();
    }

    private void showDanmuList() {
        ListView lv_danmu = panelView.findViewById(R.id.lv_danmu);
        ((ImageView) panelView.findViewById(R.id.iv_arrow)).setRotation(90f);
        lv_danmu.setVisibility(View.VISIBLE);
        // The adapter reads the shared sentences list, so newly loaded text shows on the next
        // refresh.
        lv_danmu.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return sentences.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                LayoutInflater _LayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = _LayoutInflater.inflate(R.layout.notice_item, null);
                TextView textView = view.findViewById(R.id.tv_title);
                if (i == index) {
                    textView.setTextColor(Color.GREEN);
                } else {
                    textView.setTextColor(Color.WHITE);
                }
                textView.setText(sentences.get(i));
                return view;
            }
        });
        if (index > 0 && !touching) {
            lv_danmu.smoothScrollToPosition(index);
        }
        lv_danmu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores position - 1 without playing, so the next playNext speaks the tapped row;
                // for example, tapping row 4 sets index 3, and playNext then plays 4.
                setIndex(position - 1);
            }
        });
    }


    /**
     * Rebuilds the clause list like startReading but keeps the current index and listener, does
     * not show the panel and does not start speech.
     */
    public synchronized void loadSentences(String text, ReadListener listener) {
        Gson gson = GlobalConfig.getInstance().getGson();
        ArrayList<String> records = gson.fromJson(text, new TypeToken<ArrayList<String>>() {
        }.getType());
        // An empty array shows a toast and leaves the previous clauses in place.
        if (records.size() == 0) {
            ToastUtil.show(activity.getString(R.string.no_can_read));
            return;
        }
        ArrayList<String> allItems = new ArrayList<>();
        for (String item : records) {
            try {
                // split into clauses at Chinese and Latin punctuation or line breaks
                String[] subItems = item.split("[。,.;!?、\\n]");
                for (String clause : subItems) {
                    if (!TextUtils.isEmpty(clause) && !isPunctuation(clause)) {
                        allItems.add(clause);
                    }
                }
            } catch (Exception e) {
                // If splitting fails, the whole record is kept as one clause.
                allItems.add(item);
            }

        }


        // The adapter reads this list, so the refresh below makes the new clauses appear.
        sentences = allItems;
        refreshDanmu();
    }

    public void hidePanel() {
        // If any step throws, such as when the panel was never attached, the later steps are
        // skipped and the exception is printed.
        try {
            paused = true;
            ((ViewGroup) panelView.getParent()).removeView(panelView);
            ReadAloudService.stop(activity);
            // Clears the list in place, which also empties the adapter's data.
            sentences.clear();
            if (null != listener)
                listener.stop();
            reading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isReading() {
        return reading;
    }

    /**
     * Steps back two so that playNext's increment lands one before the current clause; from index
     * 5 this plays 4. At index 0 it gives -1, which playNext clamps back to 0.
     */
    public void playPrevious() {
        setIndex(index - 2);
        playNext();
    }

    public void playNext() {
        try {
            // After the end sentinel -99 this gives -98, which the clamp below turns into 0, so
            // next restarts from the first clause.
            setIndex(index + 1);
            // Reached both at the natural end and when sentences is empty; any exception,
            // including a null sentences list or panel, is printed below.
            if (index >= sentences.size()) {
                ToastUtil.show(activity.getString(R.string.play_finish));
                setIndex(-99);
                ((ImageView) panelView.findViewById(R.id.iv_play)).setImageResource(R.drawable.player_play2);
                // With the flag false, the next tap on the play button runs the restart branch.
                paused = false;
                if (null != listener) {
                    listener.finish();
                }
            } else {
                if (index < 0)
                    setIndex(0);
                String sentence = sentences.get(index);
                // how many earlier sentences contain this one, to locate it in the text
                int count = 0;
                // With clauses ["ab", "b", "b"] and index 2, both earlier entries contain "b", so
                // count is 2.
                for (int i = 0; i < index; i++) {
                    if (sentences.get(i).contains(sentence))
                        count++;
                }
                if (null != listener) {
                    listener.onSentence(sentence, count);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView textView = panelView.findViewById(R.id.tv_danmu);
                        if (null != textView)
                            textView.setText(sentence);
                    }
                });

                // Hands the clause to ReadAloudService as its text.
                ReadAloudService.play(activity, false, sentence, sentence, sentence, false, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True while speech is playing or after hidePanel; pause() and the end of playback set it
     * false.
     */
    boolean paused = true;

    public synchronized void startReading(String text, ReadListener listener) {
        // Set before parsing, so it stays true even when the array turns out to be empty.
        reading = true;
        this.listener = listener;
        Gson gson = GlobalConfig.getInstance().getGson();
        ArrayList<String> records = gson.fromJson(text, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (records.size() == 0) {
            ToastUtil.show(activity.getString(R.string.no_can_read));
            return;
        }
        ArrayList<String> allItems = new ArrayList<>();
        for (String item : records) {
            try {
                // Splits at Chinese full stops, commas, periods, semicolons, ! and ?, the Chinese
                // enumeration comma, and newlines; "a. b,c" gives "a", " b" and "c", and empty or
                // all-punctuation pieces are dropped.
                String[] subItems = item.split("[。,.;!?、\\n]");
                for (String clause : subItems) {
                    if (!TextUtils.isEmpty(clause) && !isPunctuation(clause)) {
                        allItems.add(clause);
                    }
                }
            } catch (Exception e) {
                allItems.add(item);
            }

        }

        sentences = allItems;
        refreshDanmu();
        // Resets to before the first clause so that playNext starts at 0.
        setIndex(-1);
        // The panel is attached on the UI thread; playNext catches and prints any exception from
        // its own steps.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPanel();
            }
        });
        playNext();
    }

    /**
     * An exception from any step is ignored, leaving the icon and flag unchanged.
     */
    public void pause() {
        try {
            ReadAloudService.pause(activity);
            ((ImageView) panelView.findViewById(R.id.iv_play)).setImageResource(R.drawable.player_play);
            paused = false;
        } catch (Exception e) {
        }
    }

    public void resume() {
        ((ImageView) panelView.findViewById(R.id.iv_play)).setImageResource(R.drawable.player_pause);
        // Resets the flag to true without calling the service; the speed menu has already resumed
        // it.
        paused = true;
    }

    /**
     * The panel calls onSentence for each clause it plays, finish when playNext passes the last
     * clause, and stop from hidePanel.
     */
    public interface ReadListener {
        void finish();

        void stop();

        /**
         * The select value is the number of earlier clauses that contain this clause.
         */
        void onSentence(String content, int select);
    }
}
