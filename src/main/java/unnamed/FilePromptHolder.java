package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvivel.thread.GeekThreadPools;

import org.mozilla.geckoview.Autocomplete;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

import java.io.File;
import java.util.WeakHashMap;

import app.browser.delegate.GeckoPromptDelegate;
import app.browser.delegate.LoginSuggestClickListener;

/**
 * The tabs' prompt delegate: the alert, button and text prompts of GeckoPromptDelegate, plus the
 * file picker, choice lists (select elements and menus), the offer to save a login and the saved
 * logins offered on a login form.
 */
public class FilePromptHolder extends GeckoPromptDelegate {
    /** Request code of the file picker; the activity hands every result to onFileResult. */
    public static final int REQUEST_FILE = 1101100;

    public final Activity activity;
    public final Context context;
    /** The file prompt waiting for the picker, and its result. */
    public GeckoResult<GeckoSession.PromptDelegate.PromptResponse> mPendingResult;
    public GeckoSession.PromptDelegate.FilePrompt mPendingPrompt;

    /** One row of a choice prompt: the choice, its shown label and whether it is checked. */
    public static class ChoiceItem {
        public final GeckoSession.PromptDelegate.ChoicePrompt.Choice choice;
        public final String label;
        public boolean checked;

        public ChoiceItem(GeckoSession.PromptDelegate.ChoicePrompt.Choice choice, String label) {
            this.choice = choice;
            this.label = label;
            this.checked = choice.selected;
        }
    }

    public FilePromptHolder(Activity activity) {
        super(activity);
        this.activity = activity;
        this.context = activity;
    }

    /** A path without a scheme becomes a file URI; other URIs are passed on as they are. */
    public static Uri resolveUri(Activity activity, Uri uri) {
        if (uri != null && TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getPath())) {
            return Uri.fromFile(new File(uri.getPath()));
        }
        return uri;
    }

    @Override
    public GeckoResult<PromptResponse> onFilePrompt(GeckoSession session, FilePrompt prompt) {
        GeckoResult<PromptResponse> result = new GeckoResult<>();
        if (mPendingResult != null) {
            mPendingResult.complete(mPendingPrompt.dismiss());
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = prompt.mimeTypes;
        if (mimeTypes == null || mimeTypes.length == 0) {
            intent.setType("*/*");
        } else if (mimeTypes.length == 1) {
            intent.setType(mimeTypes[0]);
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        if (prompt.type == 2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        mPendingResult = result;
        mPendingPrompt = prompt;
        try {
            activity.startActivityForResult(Intent.createChooser(intent, prompt.title), REQUEST_FILE);
        } catch (Exception e) {
            e.printStackTrace();
            mPendingResult = null;
            mPendingPrompt = null;
            return GeckoResult.fromValue(prompt.dismiss());
        }
        return result;
    }

    /** The picker's result: the picked files (none when cancelled) answer the waiting file prompt. */
    public void onFileResult(Intent data, int resultCode) {
        if (mPendingResult == null) {
            return;
        }
        Uri[] uris = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                uris = new Uri[clip.getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = clip.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                uris = new Uri[]{data.getData()};
            }
        }
        activity.runOnUiThread(new FilePromptResponder(this, uris));
    }

    @Override
    public GeckoResult<PromptResponse> onChoicePrompt(GeckoSession session, ChoicePrompt prompt) {
        GeckoResult<PromptResponse> result = new GeckoResult<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(prompt.title)) {
            builder.setTitle(prompt.title);
        }
        if (!TextUtils.isEmpty(prompt.message)) {
            builder.setMessage(prompt.message);
        }
        ListView listView = new ListView(builder.getContext());
        ChoiceListAdapter adapter = new ChoiceListAdapter(builder.getContext(), prompt.type, builder, listView);
        addChoices(adapter, prompt.choices, prompt.type, "");
        listView.setAdapter(adapter);
        builder.setView(listView);
        if (prompt.type == ChoicePrompt.Type.MULTIPLE) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setOnItemClickListener(new ChoiceItemClickListener(adapter));
            builder.setPositiveButton(android.R.string.ok, new ChoiceConfirmListener(adapter, result, prompt));
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> result.complete(prompt.dismiss()));
            builder.setOnCancelListener(dialog -> {
                if (!result.isComplete()) {
                    result.complete(prompt.dismiss());
                }
            });
            builder.show();
        } else {
            final AlertDialog dialog = builder.create();
            listView.setOnItemClickListener((AdapterView<?> parent, android.view.View view, int position, long id) -> {
                ChoiceItem item = adapter.getItem(position);
                result.complete(prompt.confirm(new String[]{item.choice.id}));
                dialog.dismiss();
            });
            dialog.setOnDismissListener(d -> {
                if (!result.isComplete()) {
                    result.complete(prompt.dismiss());
                }
            });
            dialog.show();
        }
        return result;
    }

    /** Groups of a single or multiple list become a header row followed by their indented items. */
    private static void addChoices(ChoiceListAdapter adapter, ChoicePrompt.Choice[] choices, int type, String indent) {
        if (choices == null) {
            return;
        }
        for (ChoicePrompt.Choice choice : choices) {
            adapter.add(new ChoiceItem(choice, indent + (choice.label == null ? "" : choice.label)));
            if (choice.items != null && type != ChoicePrompt.Type.MENU) {
                addChoices(adapter, choice.items, type, indent + "    ");
            }
        }
    }

    @Override
    public GeckoResult<PromptResponse> onLoginSave(GeckoSession session,
            AutocompleteRequest<Autocomplete.LoginSaveOption> request) {
        GeckoResult<PromptResponse> result = new GeckoResult<>();
        if (request.options == null || request.options.length == 0) {
            return GeckoResult.fromValue(request.dismiss());
        }
        GeekThreadPools.executeWithGeekThreadPool(
                new AutocompleteRequestRunnable(this, result, request, request.options[0].value));
        return result;
    }

    /** The login picked in each tab, the one its page was filled with. */
    public final WeakHashMap<TabSession, Autocomplete.LoginEntry> selectedLogins = new WeakHashMap<>();

    /**
     * A login form with saved logins for the site: a tip offers them; its button opens the picker
     * (LoginSuggestClickListener). The tip going away unanswered leaves the form empty.
     */
    @Override
    public GeckoResult<PromptResponse> onLoginSelect(GeckoSession session,
            AutocompleteRequest<Autocomplete.LoginSelectOption> request) {
        if (request.options == null || request.options.length == 0) {
            return GeckoResult.fromValue(request.dismiss());
        }
        GeckoResult<PromptResponse> result = new GeckoResult<>();
        DownloadSnackBar snackBar = DownloadSnackBar.getInstance();
        snackBar.showTip(activity, activity.getString(com.norvanex.modulewebgecko.R.string.login_select_tip), "",
                activity.getString(com.norvanex.modulewebgecko.R.string.use),
                new LoginSuggestClickListener(this, request, result, (TabSession) session));
        snackBar.setOnMissListener(v -> {
            if (!request.isComplete()) {
                result.complete(request.dismiss());
            }
        });
        return result;
    }

    /** Keeps the login picked in the tab. */
    public void storeSelection(TabSession session, Autocomplete.LoginSelectOption option) {
        selectedLogins.put(session, option.value);
    }

    /** The picked login as the screen is told of it (BrowserView.setDownloadPath): "user:password". */
    public String formatCredentials(String username, String password) {
        return username + ":" + password;
    }
}
