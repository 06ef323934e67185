/*
 * Reads page text aloud fragment by fragment. It takes a JSON list of strings, splits it into
 * sentence fragments, and passes each fragment in turn to ReadAloudService.e. It also shows the
 * fragment in danmuView and, when a search callback is set, highlights it in the web page through
 * find-in-page. getInstance hands out one shared instance. start loads text and begins, playNext
 * advances, and stopPlayback removes the view, stops the service and clears state. Each change of
 * the index or list posts a DanmuRefresher to the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import browser.ui.activities.CompatStatusBarActivity;
import browser.ui.activities.HomeActivity$ReadAloudBridge$Callback;

import com.bifan.txtreaderlib.R;
import com.bifan.txtreaderlib.read.ReadAloudService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class ReadAloudController {
    public static ReadAloudController instance;
    public final Activity activity;
    /**
     * Fragments to read, built by start or parseSentences. It stays null until one of them
     * succeeds, so an earlier playNext throws inside its try block and only logs.
     */
    public ArrayList<String> sentences;
    /**
     * Index of the current fragment: -1 before the first, -99 after the end.
     */
    public int index;
    public final Handler handler;
    public View danmuView;
    public HomeActivity$ReadAloudBridge$Callback searchCallback;
    public boolean paused;
    public boolean playing;
    /**
     * True from start until stopPlayback completes.
     */
    public boolean reading;

    public ReadAloudController(Activity activity) {
        this.reading = false;
        // new Handler() binds to the constructing thread's Looper, so the controller must be built
        // on a thread that has one, such as the UI thread.
        this.handler = new Handler();
        this.paused = false;
        this.playing = true;
        this.activity = activity;
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance. Only the
     * first caller's activity is kept, and later calls with another activity still get the
     * original controller.
     */
    public static synchronized ReadAloudController getInstance(CompatStatusBarActivity activity) {
        if (instance == null) {
            instance = new ReadAloudController(activity);
        }
        return instance;
    }

    public synchronized void start(String str, HomeActivity$ReadAloudBridge$Callback searchCallback) {
        // reading and the callback are set before parsing, so an empty list returns with reading
        // already true and the old sentences kept.
        this.reading = true;
        this.searchCallback = searchCallback;
        // Expects a JSON array of strings, read with the type from ReadTextTypeToken.
        ArrayList<String> arrayList = (ArrayList) GsonProvider.getInstance().getGson().fromJson(str, new ReadTextTypeToken().getType());
        if (arrayList.size() == 0) {
            ToastUtils.postToast(this.activity.getString(R.string.no_can_read));
            return;
        }
        ArrayList<String> arrayList2 = new ArrayList<>();
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            String next = it.next();
            try {
                // Splits on Chinese and ASCII sentence marks, commas, the enumeration comma and
                // newlines. For example, "Hi, there. Ok" gives "Hi", " there" and " Ok".
                for (String str2 : next.split("[。,.;!?、\\n]")) {
                    // Drops empty pieces, which appear between adjacent separators, and pieces
                    // made only of ASCII punctuation such as "--".
                    if (!TextUtils.isEmpty(str2) && !Pattern.compile("\\p{Punct}+").matcher(str2).matches()) {
                        arrayList2.add(str2);
                    }
                }
            } catch (Exception unused) {
                // If splitting throws, the whole string is kept as one fragment.
                arrayList2.add(next);
            }
        }
        this.sentences = arrayList2;
        this.activity.runOnUiThread(new DanmuRefresher(this));
        // The index is reset to -1 so that playNext's increment starts reading at fragment 0.
        setIndex(-1);
        this.activity.runOnUiThread(new ReadAloudBarRunnable(this));
        playNext();
    }

    /**
     * Same splitting as start, but only the fragment list is replaced. index, reading, the
     * callback and playback are untouched, so a read in progress continues at the same index in
     * the new list.
     */
    public synchronized void parseSentences(final String str) {
        ArrayList<String> sentences = (ArrayList) GsonProvider.getInstance().getGson().fromJson(str, new StringListTypeToken().getType());
        if (sentences.size() == 0) {
            ToastUtils.postToast(this.activity.getString(R.string.no_can_read));
            return;
        }

        ArrayList<String> arrayList2 = new ArrayList<>();
        for (String str2 : sentences) {

            try {

                for (String str3 : str2.split("[。,.;!?、\\n]")) {
                    if (!TextUtils.isEmpty(str3)) {
                        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\p{Punct}+").matcher(str3);
                        if (!matcher.matches()) {
                            arrayList2.add(str3);
                        }
                    }
                }

            } catch (Exception e1) {
                arrayList2.add(str2);
            }
        }

        this.sentences = arrayList2;
        this.activity.runOnUiThread(new DanmuRefresher(this));
    }

    /**
     * Each change posts a DanmuRefresher. Because the refresh runs later, it can observe a newer
     * index set in the meantime, as in playNext's back-to-back calls.
     */
    public void setIndex(int index) {
        this.index = index;
        DanmuRefresher refresher = new DanmuRefresher(this);
        this.activity.runOnUiThread(refresher);
    }

    /**
     * Advances and reads one fragment. Any exception is printed and swallowed, leaving the index
     * already advanced.
     */
    public void playNext() {
        try {
            setIndex(this.index + 1);
            if (this.index >= this.sentences.size()) {
                ToastUtils.postToast(this.activity.getString(R.string.play_finish));
                // -99 marks the end. A later playNext raises it to -98, which is below the size,
                // so the branch below resets it to 0 and reading restarts from the first fragment.
                setIndex(-99);
                ((ImageView) this.danmuView.findViewById(R.id.iv_play)).setImageResource(R.drawable.player_play2);
                this.playing = false;
                HomeActivity$ReadAloudBridge$Callback callback = this.searchCallback;
                if (callback != null) {
                    callback.this$1.this$0.webView.clearMatches();
                }
            } else {
                // Any negative index after the increment, such as -98 following the end marker, is
                // clamped to 0.
                if (this.index < 0) {
                    setIndex(0);
                }
                final String sentence = this.sentences.get(this.index);
                int count = 0;
                // count is the number of earlier fragments that contain this one as a substring,
                // passed along with it to FindInPageRunnable. For example, ["ab", "x", "b"] at
                // index 2 gives count 1.
                for (int i = 0; i < this.index; i++) {
                    if (this.sentences.get(i).contains(sentence)) {
                        count++;
                    }
                }
                HomeActivity$ReadAloudBridge$Callback callback2 = this.searchCallback;
                if (callback2 != null) {
                    callback2.this$1.this$0.runOnUiThread(new browser.ui.activities.FindInPageRunnable(callback2, sentence, count));
                }

                // sentence is captured as final, so this runnable shows the fragment chosen now
                // even if the index moves on before it runs.
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        TextView textView = (TextView) ReadAloudController.this.danmuView.findViewById(R.id.tv_danmu);
                        if (textView != null) {
                            textView.setText(sentence);
                        }
                    }
                });
                ReadAloudService.e(this.activity, sentence, sentence, sentence);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Teardown. If danmuView is null or has no parent, the exception skips every later step and
     * leaves sentences and reading unchanged.
     */
    public void stopPlayback() {
        try {
            // Restores playing to its constructor value of true.
            this.playing = true;
            ViewGroup viewGroup = (ViewGroup) this.danmuView.getParent();
            viewGroup.removeView(this.danmuView);
            Context context = this.activity;
            // The doneService intent is sent only while the static flag ReadAloudService.C is
            // true.
            if (ReadAloudService.C) {
                Intent intent = new Intent(context, ReadAloudService.class);
                intent.setAction("doneService");
                context.startService(intent);
            }
            // The list is emptied in place, so a later playNext reaches the end branch at once.
            // For example, index 5 becomes 6, which is at least size 0.
            this.sentences.clear();
            HomeActivity$ReadAloudBridge$Callback callback = this.searchCallback;
            if (callback != null) {
                // This nested try keeps a highlight-clearing failure from skipping the reading
                // reset below.
                try {
                    callback.this$1.this$0.webView.clearMatches();
                } catch (Exception unused) {
                }
            }
            this.reading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
