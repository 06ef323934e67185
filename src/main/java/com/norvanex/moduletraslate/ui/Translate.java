/*
 * Screen that translates typed text and lists each result as a row that can be copied, edited and
 * retranslated, or collected. search reads the input box and calls translateText, which starts a
 * TranslateTask on a new thread. That task posts a ShowResultRunnable, which appends a
 * TranslateItem to items and refreshes adapter. items backs TranlateAdapter, with one entry per
 * row. historyEntries holds MenuEntity2 entries that AddEntryRunnable and RemoveCollectRunnable
 * change from the main thread. The language choice is kept under the "fanyiid" preference, which
 * TranslateTask reads.
 */
package com.norvanex.moduletraslate.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulecommon.activitys.LightAppBaseActivity;
import com.norvanex.moduletraslate.R;
import com.norvanex.moduletraslate.beans.MenuEntity2;

import java.util.ArrayList;

import okhttp3.Request;

import unnamed.SearchHttpClient;
import com.norvanex.moduletraslate.ui.SearchResultCallback;
import unnamed.CloudUrls;
import unnamed.PackageChecks;
import com.norvanex.moduletraslate.ui.MenuClickListener;
import app.web.KeyboardUtils;
import unnamed.MmkvPrefs;
import unnamed.ClipboardUtil;
import unnamed.ToastUtils;
import com.norvanex.moduletraslate.ui.HistoryLongClickListener;
import com.norvanex.moduletraslate.ui.SearchClickListener;
import unnamed.ClipboardPasteListener;
import unnamed.ClearInputListener;
import com.norvanex.moduletraslate.ui.InputKeyListener;
import unnamed.TranslateItemSelectedListener;

public class Translate extends LightAppBaseActivity {

    public TextView clearButton;
    public TextView searchButton;
    public TextView copyButton;
    /**
     * Row list; ShowResultRunnable scrolls it to the newest item.
     */
    public ListView resultList;
    public EditText inputText;
    /**
     * Backing list of adapter rows in the order results arrive; listeners and runnables address
     * its entries by position.
     */
    public ArrayList<TranslateItem> items;
    public TranlateAdapter adapter;
    public Spinner languageSpinner;
    /**
     * Set to this at the start of onCreate and used by listeners and inner classes that need the
     * activity.
     */
    public Translate activity;
    /**
     * Spinner position and language index used when "fanyiid" has no stored value; index 0 maps to
     * "zh" in TranslateTask.
     */
    public static final int DEFAULT_INDEX = 0;
    public ArrayList<MenuEntity2> historyEntries;


    /**
     * Empty input does nothing. Otherwise the keyboard is hidden and the text is translated at
     * once. When PackageChecks.isResideMenuDemo returns true, the server is asked first whether
     * the text may be translated. Focus is cleared right away, before any asynchronous reply.
     */
    public final void search() {
        final String input = inputText.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            KeyboardUtils.hideKeyboard(inputText);
            if (!PackageChecks.isResideMenuDemo(activity)) {
                translateText(input);
            } else {
                SearchHttpClient httpClient = SearchHttpClient.getInstance();
                // "1" allows the translation, anything else shows a notice
                SearchResultCallback.ResultListener callback = new SearchResultCallback.ResultListener() {
                    public final void onResult(String response) {
                        if (TextUtils.equals(response, "1")) {
                            translateText(input);
                        } else {
                            ClipboardUtil.showConfirmDialog(activity, R.string.tip, R.string.no_trans_q, new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    // Confirming the notice empties the input box; the handler
                                    // returns false.
                                    boolean ret = false;
                                    if (inputText != null) {
                                        inputText.setText("");
                                    }
                                    return ret;
                                }
                            });
                        }
                    }
                };
                // The input is escaped with Uri.encode before it goes into the query, so "a b" is
                // sent as key=a%20b.
                String url = String.format("https://" + CloudUrls.currentHost() + "/public/distin.php?key=%s",
                        Uri.encode(input));
                // The default User-Agent is replaced with a desktop browser string for this
                // request.
                Request request = new Request.Builder().url(url).removeHeader("User-Agent")
                        .addHeader("User-Agent",
                                "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3947.100 Safari/537.36")
                        .build();
                // enqueue sends the request asynchronously; translation starts only from the
                // callback, when the reply is "1".
                httpClient.client.newCall(request).enqueue(new SearchResultCallback(callback));
            }
            inputText.clearFocus();
        }
    }

    /**
     * Each call starts its own thread with no cancellation. Several requests can finish in any
     * order, and each finished one appends its own row.
     */
    public final void translateText(String input) {
        new Thread(new TranslateTask(this, input)).start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // activity must be set before the code below uses it for strings, the spinner and
        // listeners.
        activity = this;
        MmkvPrefs.migrateFromPrefs(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);

        String placeText = activity.getString(R.string.qing_trans);
        titleView.setText(placeText);
        setTitleTheme(Color.BLACK, false);
        applyStatusBarColor(Color.BLACK, false);
        setBackgroundColorAll(0xff0b001d);
        resultList = (ListView) this.findViewById(R.id.lv_translate);
        resultList.setOnItemLongClickListener(new HistoryLongClickListener(this));
        inputText = (EditText) this.findViewById(R.id.et_fy_name);
        searchButton = (TextView) this.findViewById(R.id.bt_fy_search);
        copyButton = (TextView) this.findViewById(R.id.bt_fy_copy);
        clearButton = (TextView) this.findViewById(R.id.bt_fy_clear);
        findViewById(R.id.bt_fy_clearall).setOnClickListener(new ClearAllClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        copyButton.setOnClickListener(new ClipboardPasteListener(this));
        clearButton.setOnClickListener(new ClearInputListener(this));
        inputText.setOnKeyListener(new InputKeyListener(this));
        languageSpinner = (Spinner) findViewById(R.id.spinner);
        String language[] = new String[]{
                activity.getResources().getString(R.string.Translate_tip1),
                activity.getResources().getString(R.string.Translate_tip2),
                activity.getResources().getString(R.string.Translate_tip3),
                activity.getResources().getString(R.string.Translate_tip4),
        };
        // Adapter for the languageSpinner.
        ArrayAdapter<String> languageAdapter;
        // The order of these four strings must match TranslateTask's mapping of index 0 to 3 to
        // zh, en, jp and fra. The spinner position read from "fanyiid" is the same index.
        languageAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_white_item, language);
        languageSpinner.setAdapter(languageAdapter);
        languageSpinner.setSelection(MmkvPrefs.getInt(DEFAULT_INDEX, "fanyiid"));
        languageSpinner.setOnItemSelectedListener(new TranslateItemSelectedListener(this));
        // Both lists exist before the loader thread starts and before any result or collect
        // runnable can add to them.
        items = new ArrayList<>();
        historyEntries = new ArrayList<>();

        new Thread(new HistoryLoader(this)).start();
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            inputText.setText(getIntent().getStringExtra("url"));
        }
        // Checked after "url", so when both extras are present this one's text ends up in the box.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("URLFROMSEARCH"))) {
            inputText.setText(getIntent().getStringExtra("URLFROMSEARCH"));
        }
        inputText.requestFocus();
        RelativeLayout rl = findViewById(R.id.rl);
        // Opens a bottom menu with one clear_collect option and a custom list of collected entries
        // from CollectListAdapter.
        moreButton.setOnClickListener(v -> {
            BottomMenu dialog = BottomMenu.show(activity, new String[]{getString(R.string.clear_collect)}, new MenuClickListener());
            View customView = new ListView(activity);
            ((ListView) customView).setDivider(null);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ((ListView) customView).setAdapter(new CollectListAdapter(this, inflater));
            dialog.setCustomView(customView).setTitle(R.string.collect);
        });

    }

    /**
     * Adapter over items; each row shows the question and result and has copy, edit, ok and
     * collect buttons.
     */
    public class TranlateAdapter extends BaseAdapter {
        private final LayoutInflater mLayoutInflater;

        public TranlateAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so a row's id changes when an earlier row is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled. A new row looks up its views once and keeps them as the tag, and
            // a reused row reads them back.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.list_translate_item, parent, false);
                holder = new ViewHolder();
                holder.input = convertView.findViewById(R.id.et_fy_question);
                holder.resultView = convertView.findViewById(R.id.et_fy_result);
                holder.editButton = convertView.findViewById(R.id.tv_edit);
                holder.okButton = convertView.findViewById(R.id.tv_edit_ok);
                holder.copyButton = convertView.findViewById(R.id.tv_copy_ok);
                holder.collectButton = convertView.findViewById(R.id.tv_collect);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // The question is wrapped in curly quotes. The ok button strips every curly quote
                // before retranslating, so “hi” goes back as hi.
                holder.input.setText("“" + items.get(position).question + "”");
                // spaces become non-breaking spaces
                CharSequence result = items.get(position).result.trim();
                holder.resultView.setText(result instanceof Spanned
                        ? TextUtils.replace(result, new String[]{" "}, new CharSequence[]{"\u00a0"})
                        : result.toString().replaceAll(" ", "\u00a0"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Button text is reset on every bind because a recycled row may still show another
            // item's state.
            if (items.get(position).collected) {
                holder.collectButton.setText(activity.getResources().getString(R.string.havecollect));
            } else {
                holder.collectButton.setText(activity.getResources().getString(R.string.collect));
            }
            // Listeners are replaced on every bind because a recycled row now stands for a new
            // position, which CollectClickListener captures.
            ViewHolder finalHolder = holder;
            holder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty result shows a notice instead of copying.
                    if (!TextUtils.isEmpty(finalHolder.resultView.getText().toString())) {
                        // Get the system clipboard.
                        ClipboardManager clipboard = (ClipboardManager) getTranslate().getSystemService(CLIPBOARD_SERVICE);
                        // Create a new "piece of data" for the clipboard.
                        ClipData clip = ClipData.newPlainText("label", finalHolder.resultView.getText().toString());
                        clipboard.setPrimaryClip(clip);
                        ToastUtils.showLongToast(getTranslate(), getTranslate().activity.getResources().getString(R.string.Translate_tip5) + finalHolder.resultView.getText().toString());
                    } else
                        ToastUtils.showLongToast(getTranslate(), getTranslate().activity.getResources().getString(R.string.Translate_tip6));

                }
            });
            holder.editButton.setOnClickListener(new EditClickListener(finalHolder));


            // Leaves edit mode and retranslates the edited question. The new result arrives as a
            // new row at the end, and this row's result view stays blank until it is bound again.
            holder.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalHolder.resultView.setText("");
                    finalHolder.input.setEnabled(false);
                    finalHolder.editButton.setVisibility(View.VISIBLE);
                    finalHolder.okButton.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(finalHolder.input.getText())) {
                        try {
                            translateText(finalHolder.input.getText().toString().replace("“", "").replace("”", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            holder.collectButton.setOnClickListener(new CollectClickListener(this, position, finalHolder));
            return convertView;
        }

        /**
         * Gives listener classes outside this file access to the enclosing activity.
         */
        final Translate getTranslate() {
            return Translate.this;
        }
    }

    /**
     * One result row. id is the translate_history row id set by ShowResultRunnable and used by
     * collect and delete. collected is toggled by CollectClickListener.
     */
    public final class TranslateItem {
        public String id;
        public String question;
        public String result;
        public boolean collected;

    }

    /**
     * Views of one row, kept as the row view's tag.
     */
    public final class ViewHolder {
        public EditText input;
        public TextView resultView;
        public TextView editButton;
        public TextView okButton;
        public TextView copyButton;
        public TextView collectButton;

    }

}
