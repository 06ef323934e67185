/*
 * Runs in-page translation for the host activity's current tab and drives a floating bar that
 * switches between the original and the translated page. The pollTask runnable runs on the
 * main-looper handler every 1500 ms while the bar is active and visible. It starts a new round on
 * a tab switch or navigation, and in translated mode asks the page for newly added text. Tabs
 * whose core is GECKOVIEW or CHROMEVIEW get JSON commands through sendCommand. Other tabs get
 * JavaScript through evaluateScript, with callback classes carrying the request id.
 * dispatchBatches groups texts and queues BatchTranslateTask jobs on a four-thread executor, where
 * translateBatch makes one engine request per batch. requestId is a generation counter that
 * startTranslate and resetState both bump, so work tagged with an older id is ignored.
 */
package unnamed;

import app.browser.web.BrowserTab;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import browser.ui.activities.HomeActivity;

import com.kongzue.dialog.v3.BottomDialog;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulemain.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WebTranslator {

	/**
	 * Each id is the value stored under "web_translate_engine" and sent as "engine" in page
	 * commands; each label is the string resource used as the icon's content description.
	 */
	public enum Engine {
		MICROSOFT("microsoft", R.string.web_translate_engine_microsoft),
		CYBENOR("cybenor-llm", R.string.web_translate_engine_cybenor),
		CUSTOM("custom-llm", R.string.web_translate_engine_custom);

		final String id;
		final int label;

		Engine(String id, int label) {
			this.id = id;
			this.label = label;
		}

		/**
		 * Scans values() in order; an unknown stored id, or null, matches nothing and falls back
		 * to MICROSOFT.
		 */
		public static Engine from(String id) {
			for (Engine engine : values()) {
				if (engine.id.equals(id)) {
					return engine;
				}
			}
			return MICROSOFT;
		}
	}

	public static final MediaType JSON_MEDIA_TYPE =
			MediaType.parse("application/json; charset=UTF-8");
	/**
	 * Parallel to LANGUAGE_LABELS and to the languageNames array in translateBatch: index i means
	 * the same language in all three, so adding or reordering a language means changing all three
	 * together.
	 */
	public static final String[] LANGUAGE_CODES = {
			"zh-CN", "zh-TW", "en", "ja", "ko", "fr", "de", "es",
			"ru", "it", "pt", "ar", "th", "vi"
	};
	public static final int[] LANGUAGE_LABELS = {
			R.string.web_translate_lang_zh_cn,
			R.string.web_translate_lang_zh_tw,
			R.string.web_translate_lang_en,
			R.string.web_translate_lang_ja,
			R.string.web_translate_lang_ko,
			R.string.web_translate_lang_fr,
			R.string.web_translate_lang_de,
			R.string.web_translate_lang_es,
			R.string.web_translate_lang_ru,
			R.string.web_translate_lang_it,
			R.string.web_translate_lang_pt,
			R.string.web_translate_lang_ar,
			R.string.web_translate_lang_th,
			R.string.web_translate_lang_vi
	};

	public final HomeActivity activity;
	/**
	 * Main-thread handler; pollTask, evaluateScript and postToMain all post through it, so those
	 * can be called from executor threads.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * At most four batches are translated at the same time; further batches queue inside the pool.
	 */
	public final ExecutorService executor = Executors.newFixedThreadPool(4);
	/**
	 * Base client; doRequest derives a per-call client from it with newBuilder, which keeps this
	 * client's connection pool and dispatcher.
	 */
	public final OkHttpClient httpClient = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS)
			.build();

	public LinearLayout container;
	public ImageView iconView;
	public TextView originalButton;
	public TextView translatedButton;
	public TextView targetLabel;
	public ValueAnimator animator;

	/**
	 * URL of the page the current round belongs to; pollTask compares it to the live URL to detect
	 * navigation inside the same tab.
	 */
	public String currentUrl = "";
	public String pendingUrl = "";
	/**
	 * Read once at construction; a language code that is not in LANGUAGE_CODES is still used as
	 * is.
	 */
	public String targetLang = MmkvPrefs.getString("web_translate_target", "zh-CN");
	public Engine engine = Engine.from(
			MmkvPrefs.getString("web_translate_engine", Engine.MICROSOFT.id));
	/**
	 * Set when the bar is opened; isActive also requires the container to be visible.
	 */
	public boolean active;
	public boolean showingOriginal = true;
	/**
	 * True from startTranslate until onBatchDone with complete set, or onTranslateFailed, clears
	 * it; while true pollTask does not inject collectNew.
	 */
	public boolean pending;
	/**
	 * Set before each collectNew injection so a second one is not started while the first result
	 * is outstanding; resetState clears it.
	 */
	public boolean scriptInjecting;
	/**
	 * Tab the current round runs in; pollTask treats any other current tab as a tab switch.
	 */
	public BrowserTab translatingTab;
	/**
	 * Generation counter: any result whose captured rid differs from this value belongs to an
	 * abandoned round.
	 */
	public int requestId;
	public String authToken = "";
	/**
	 * Expiry of authToken in wall-clock milliseconds; 0 forces a new fetch.
	 */
	public long tokenExpiry;
	public boolean barShown;
	/**
	 * Margins of the expanded bar; showBar writes them back after collapseBar has zeroed the left
	 * and right margins.
	 */
	public int barMarginLeft;
	public int barMarginTop;
	public int barMarginRight;
	public int barMarginBottom;

	public WebTranslator(HomeActivity activity) {
		this.activity = activity;
	}

	public interface Callback2 {
		void onResult(String result);
	}

	/**
	 * 轮询当前页面：处理标签页切换、换页以及新增的待翻译文本
	 */
	public final Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			// When inactive the task returns without re-posting itself, so polling stays stopped
			// until schedulePoll is called again.
			if (!isActive()) {
				return;
			}
			BrowserTab tab = null;
			// currentTab is read under a catch, so a failed read is treated like having no tab.
			try {
				tab = activity.currentTab;
			} catch (Exception e) {
			}
			// The prefix check accepts both http and https; the empty string that pageUrlOf
			// returns on failure fails it.
			boolean canTranslate = tab != null
					&& tab.checkIsWeb()
					&& pageUrlOf(tab).startsWith("http");
			// Non-web pages keep the poll alive so translation resumes once the user returns to a
			// web page.
			if (!canTranslate) {
				handler.postDelayed(this, 1500);
				return;
			}
			String u = pageUrlOf(tab);
			// These two branches do not re-post this task; startTranslate re-arms the poll through
			// schedulePoll when it goes ahead.
			if (tab != translatingTab) {
				// 标签页切换了
				translatingTab = tab;
				currentUrl = u;
				startTranslate();
			} else if (!TextUtils.equals(u, currentUrl)) {
				// 同一标签页换了页面
				currentUrl = u;
				startTranslate();
			} else if (!showingOriginal) {
				if (isScriptCore(tab)) {
					sendCommand(tab, "sync");
					handler.postDelayed(this, 1500);
				} else if (!pending && !scriptInjecting) {
					scriptInjecting = true;
					// The rid captured here lets CollectNewCallback drop results that arrive after
					// a later startTranslate or resetState.
					final int rid = requestId;
					evaluateScript(tab,
							"window.__cybenorTranslate?window.__cybenorTranslate.collectNew():'__CYBENOR_TRANSLATE_MISSING__'",
							new CollectNewCallback(WebTranslator.this, rid, tab));
					handler.postDelayed(this, 1500);
				} else {
					handler.postDelayed(this, 1500);
				}
			} else {
				handler.postDelayed(this, 1500);
			}
		}
	};

	public final boolean isActive() {
		// resetState's fade ends by setting the container to GONE, so from then on this is false
		// even if active were set again.
		return active && container != null && container.getVisibility() == View.VISIBLE;
	}

	/**
	 * 是否为 GeckoView 或 ChromeView 内核
	 */
	public static boolean isScriptCore(BrowserTab tab) {
		// A null tab counts as not a script core, which sends callers down the evaluateScript
		// path; evaluateScript ignores a null tab.
		if (tab != null) {
			int coreTag = tab.getCoreTag();
			return coreTag == WebViewType.GECKOVIEW.getState()
					|| coreTag == WebViewType.CHROMEVIEW.getState();
		}
		return false;
	}

	/**
	 * 获取页面地址
	 */
	public static String pageUrlOf(BrowserTab tab) {
		// Returns "" both for a null URL and for any exception, including a null tab, so callers
		// never get null.
		try {
			return tab.getUrl() != null ? tab.getUrl() : "";
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * 是否已配置自定义模型
	 */
	public static boolean isCustomConfigured() {
		// All three settings must be non-empty; the API type is not checked because readers of it
		// default to "chat".
		return !TextUtils.isEmpty(
				MmkvPrefs.getString("web_translate_custom_base_url", ""))
				&& !TextUtils.isEmpty(
				MmkvPrefs.getString("web_translate_custom_api_key", ""))
				&& !TextUtils.isEmpty(
				MmkvPrefs.getString("web_translate_custom_model", ""));
	}

	public final void updateTargetLabel() {
		if (targetLabel == null) {
			return;
		}
		// Linear lookup in the parallel arrays, e.g. "ja" is index 3 and shows
		// web_translate_lang_ja; an unlisted code is shown as raw text.
		for (int i = 0; i < LANGUAGE_CODES.length; i++) {
			if (LANGUAGE_CODES[i].equals(targetLang)) {
				targetLabel.setText(LANGUAGE_LABELS[i]);
				return;
			}
		}
		targetLabel.setText(targetLang);
	}

	/**
	 * 重置状态
	 */
	public final void resetState() {
		active = false;
		// requestId is bumped first so batch results and script callbacks still in flight for the
		// old round no longer match and are ignored.
		requestId++;
		pending = false;
		scriptInjecting = false;
		handler.removeCallbacks(pollTask);
		enableButtons();
		// The page is told to undo its changes in the way its core supports: a close command for
		// script cores, revert() for the others.
		if (translatingTab != null) {
			if (isScriptCore(translatingTab)) {
				sendCommand(translatingTab, "close");
			} else {
				evaluateScript(translatingTab,
						"window.__cybenorTranslate&&window.__cybenorTranslate.revert()",
						new Callback2() {
							@Override
							public void onResult(String s) {
							}

						});
			}
		}
		translatingTab = null;
		currentUrl = "";
		showingOriginal = true;
		updateButtonSelection();
		if (container == null) {
			return;
		}
		// Cancelling first stops an earlier show animation from overriding this fade; after 180 ms
		// the end action hides the container, which also makes isActive false.
		container.animate().cancel();
		container.animate()
				.alpha(0f)
				.translationY(dp(8))
				.scaleX(0.98f)
				.scaleY(0.98f)
				.setDuration(180)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						container.setVisibility(View.GONE);
					}
				})
				.start();
	}

	public final void updateButtonSelection() {
		if (originalButton != null) {
			originalButton.setSelected(showingOriginal);
		}
		if (translatedButton != null) {
			translatedButton.setSelected(!showingOriginal);
		}
	}

	public final void updateEngineIcon() {
		if (iconView == null) {
			return;
		}
		// MICROSOFT, or any engine not matched below, uses the default drawable.
		int resId = R.drawable.ic_web_translate_microsoft;
		if (engine == Engine.CYBENOR) {
			resId = R.mipmap.ic_web_translate_cybenor_app;
		} else if (engine == Engine.CUSTOM) {
			resId = R.drawable.ic_web_translate_custom;
		}
		iconView.setImageResource(resId);
		// The Cybenor icon fills its frame. The other engines get 6 dp of padding.
		int padding = engine == Engine.CYBENOR ? 0 : (int) dp(6);
		iconView.setPadding(padding, padding, padding, padding);
		iconView.setContentDescription(activity.getString(engine.label));
	}

	/**
	 * Converts dp to pixels with the screen density, e.g. density 2.75 gives dp(8) = 22.0; callers
	 * cast to int, which truncates.
	 */
	public final float dp(int value) {
		return value * activity.getResources().getDisplayMetrics().density;
	}

	public final void enableButtons() {
		if (originalButton != null) {
			originalButton.setEnabled(true);
		}
		if (translatedButton != null) {
			translatedButton.setEnabled(true);
		}
	}

	public final void showErrorCode(String code) {
		// Maps short error codes to toasts; null or any unknown code falls through to the generic
		// failure message.
		if ("EMPTY".equals(code)) {
			showToast(R.string.web_translate_empty);
		} else if ("TOKEN".equals(code)) {
			showToast(R.string.web_translate_token_failed);
		} else if ("QUOTA".equals(code)) {
			showToast(R.string.web_translate_quota_failed);
		} else if ("AUTH".equals(code)) {
			showToast(R.string.web_translate_auth_failed);
		} else if ("RATE".equals(code)) {
			showToast(R.string.web_translate_rate_failed);
		} else if ("SERVER".equals(code)) {
			showToast(R.string.web_translate_server_failed);
		} else if (code != null && code.startsWith("HTTP:")) {
			try {
				String message = activity.getString(
						R.string.web_translate_http_failed,
						Integer.parseInt(code.substring(5)));
				if (!TextUtils.isEmpty(message)) {
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				showToast(R.string.web_translate_failed);
			}
		} else if ("BAD_RESPONSE".equals(code)) {
			showToast(R.string.web_translate_bad_response);
		} else {
			showToast(R.string.web_translate_failed);
		}
	}

	public final void showToast(int resId) {
		Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 按状态码返回错误提示
	 */
	public final String httpErrorMessage(int code) {
		// Status mapping: 402 means quota, 401 and 403 mean auth, 429 means rate limit, 500 and
		// above mean server error, and anything else, e.g. 404, goes into the formatted generic
		// HTTP message.
		if (code == 402) {
			return activity.getString(R.string.web_translate_quota_failed);
		}
		if (code != 401 && code != 403) {
			if (code == 429) {
				return activity.getString(R.string.web_translate_rate_failed);
			}
			if (code >= 500) {
				return activity.getString(R.string.web_translate_server_failed);
			}
			return activity.getString(R.string.web_translate_http_failed, code);
		}
		return activity.getString(R.string.web_translate_auth_failed);
	}

	public final void postToMain(String message) {
		handler.post(new MainThreadTask(this, message, 3));
	}

	public final Response doRequest(String url,
							   int timeoutMs,
							   String method,
							   String body,
							   String authorization) throws Exception {
		// The connect timeout is capped at 15 s while the read timeout is the full value, e.g.
		// 60000 gives connect 15000 ms and read 60000 ms.
		OkHttpClient client = httpClient.newBuilder()
				.connectTimeout(Math.min(timeoutMs, 15000), TimeUnit.MILLISECONDS)
				.readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
				.build();
		Request.Builder builder = new Request.Builder().url(url);
		if (!TextUtils.isEmpty(authorization)) {
			builder.header("Authorization", authorization);
		}
		// Any method other than "POST" is sent as a GET and the body is ignored.
		if ("POST".equals(method)) {
			builder.post(RequestBody.create(JSON_MEDIA_TYPE, body));
		} else {
			builder.get();
		}
		// execute() blocks, so this must run off the main thread; the caller owns the returned
		// Response and must close it.
		return client.newCall(builder.build()).execute();
	}

	/**
	 * 获取翻译令牌，剩余有效期不足一分钟时重新获取
	 */
	public final String fetchAuthToken() throws Exception {
		// The lock makes concurrent batch tasks share one cached token instead of each fetching
		// its own.
		synchronized (this) {
			long now = System.currentTimeMillis();
			// The cached token is reused only while more than 60 s of its lifetime remains.
			if (!TextUtils.isEmpty(authToken) && tokenExpiry > 60000L + now) {
				return authToken;
			}
			Response response = doRequest("https://translate.service.example/translate/auth", 15000, "GET", "", "");
			String token = response.body() == null ? "" : response.body().string().trim();
			int code = response.code();
			response.close();
			// A non-200 status or an empty body both fail the whole batch with the token message.
			if (code != 200 || TextUtils.isEmpty(token)) {
				throw new Exception(activity.getString(R.string.web_translate_token_failed));
			}
			authToken = token;
			// Lifetime is 480000 ms (8 min) counted from before the request, so with the 60 s
			// margin a token is reused for about 7 min.
			tokenExpiry = now + 480000L;
			return token;
		}
	}

	public final boolean sendCommand(BrowserTab tab, String action) {
		try {
			UserMsgBean bean = UserSession.getCurrentUser();
			// requestId is included so replies from the page can be matched to the current round.
			JSONObject msg = new JSONObject()
					.put("type", "WEB_TRANSLATE")
					.put("action", action)
					.put("requestId", requestId)
					.put("target", targetLang)
					.put("engine", engine.id)
					.put("devid", AppPrefs.getDeviceId())
					.put("userkey", bean == null ? "" : bean.getMkey());
			// Only the custom engine sends its endpoint settings, including the API key, to the
			// page; the model and API type defaults match those in translateBatch.
			if (engine == Engine.CUSTOM) {
				msg.put("custom", new JSONObject()
						.put("baseUrl", MmkvPrefs.getString(
								"web_translate_custom_base_url", ""))
						.put("apiKey", MmkvPrefs.getString(
								"web_translate_custom_api_key", ""))
						.put("model", MmkvPrefs.getString(
								"web_translate_custom_model", "gpt-4o-mini"))
						.put("apiType", MmkvPrefs.getString(
								"web_translate_custom_api_type", "chat")));
			}
			// GECKOVIEW tabs get the command directly; for other cores it is sent through the
			// activity's current tab rather than the tab argument.
			if (tab.getCoreTag() == WebViewType.GECKOVIEW.getState()) {
				return tab.sendWebTranslateCommand(msg.toString());
			}
			BrowserTab current = activity.currentTab;
			if (current != null && current.sendWebTranslateCommand(msg.toString())) {
				return true;
			}
		} catch (Exception e) {
		}
		// Returns false when the target rejects the command or any step throws.
		return false;
	}

	/**
	 * 执行脚本
	 */
	public final void evaluateScript(BrowserTab tab, String script, Callback2 callback) {
		if (tab == null) {
			return;
		}
		// Evaluation is posted to the main handler, so this can be called from worker threads;
		// JsEvaluationTask runs the script and passes its result to the callback.
		handler.post(new JsEvaluationTask(this, tab, script, callback));
	}

	/**
	 * 开始翻译当前页面
	 */
	public final void startTranslate() {
		HomeActivity host = activity;
		BrowserTab tab = null;
		try {
			tab = host.currentTab;
		} catch (Exception e) {
		}
		// Same eligibility checks as pollTask: the bar must be active and the current tab a web
		// page with an http(s) URL.
		if (!isActive() || tab == null
				|| !tab.checkIsWeb() || !pageUrlOf(tab).startsWith("http")) {
			return;
		}
		// An unconfigured custom engine opens the settings dialog instead of starting a round.
		if (engine == Engine.CUSTOM && !isCustomConfigured()) {
			showConfigDialog();
			return;
		}
		// Pre-increment makes this round's rid the new current value, so older callbacks and
		// batches stop matching.
		final int rid = ++requestId;
		handler.removeCallbacks(pollTask);
		pending = true;
		showingOriginal = false;
		translatingTab = tab;
		currentUrl = pageUrlOf(tab);
		enableButtons();
		updateButtonSelection();
		schedulePoll();
		if (isScriptCore(tab)) {
			// When the command cannot be delivered, the round is failed at once, which switches
			// the UI back to the original view.
			if (!sendCommand(tab, "translate")) {
				onTranslateFailed(rid, host.getString(R.string.web_translate_script_failed));
				return;
			}
		} else {
			// 先恢复原文，后续由回调继续处理
			evaluateScript(tab,
					"window.__cybenorTranslate&&window.__cybenorTranslate.revert()",
					new TranslateScriptCallback(this, rid, tab));
		}
	}

	public final void schedulePoll() {
		// Removing before posting keeps at most one queued pollTask.
		handler.removeCallbacks(pollTask);
		handler.postDelayed(pollTask, 1500);
	}

	/**
	 * 弹出自定义模型配置对话框
	 */
	public final void showConfigDialog() {
		// One-element arrays act as holders: ConfigDialogBinder fills them when the layout is
		// bound, and ConfigDialogOkListener reads them when OK is pressed.
		EditText[] baseUrlInput = new EditText[1];
		EditText[] apiKeyInput = new EditText[1];
		EditText[] modelInput = new EditText[1];
		RadioButton[] apiTypeButton = new RadioButton[1];
		BottomDialog.show(activity, R.layout.dialog_web_translate_config,
						new ConfigDialogBinder(baseUrlInput, apiKeyInput, modelInput, apiTypeButton))
				.setTitle(R.string.web_translate_custom_title)
				.setCancelButton(android.R.string.cancel)
				.setOkButton(android.R.string.ok,
						new ConfigDialogOkListener(this, baseUrlInput, apiKeyInput, modelInput, apiTypeButton));
	}

	/**
	 * 解析页面返回的文本条目
	 */
	public static ArrayList<SourceItem> parseItems(String text) {
		// Expects a JSON array of {"id","text"} objects, e.g. [{"id":1,"text":"Hi"}] gives one
		// item; parsing stops at the first bad entry, earlier items are kept, and invalid JSON
		// gives an empty list.
		ArrayList<SourceItem> items = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				items.add(new SourceItem(object.getInt("id"), object.getString("text")));
			}
		} catch (Exception e) {
		}
		return items;
	}

	/**
	 * 按引擎限制对文本去重、分批，并行提交翻译
	 */
	public final void dispatchBatches(final BrowserTab tab,
								 ArrayList<SourceItem> items,
								 final int rid,
								 final boolean complete) {
		// MICROSOFT batches allow 100 texts and 40000 characters; the other engines allow 15
		// texts, 6000 characters per batch and 8000 per item.
		final int maxCount = engine == Engine.MICROSOFT ? 100 : 15;
		final int maxChars = engine == Engine.MICROSOFT ? 40000 : 6000;
		final int maxItemChars = engine == Engine.MICROSOFT ? 40000 : 8000;
		// A LinkedHashMap de-duplicates texts in first-seen order, e.g. items 1:"Home", 2:"Menu",
		// 3:"Home" give groups "Home"[1,3] and "Menu"[2]; duplicates are judged after truncation.
		LinkedHashMap<String, TextGroup> groups = new LinkedHashMap<>();
		for (SourceItem item : items) {
			String text = item.text.length() > maxItemChars
					? item.text.substring(0, maxItemChars)
					: item.text;
			TextGroup group = groups.get(text);
			if (group == null) {
				group = new TextGroup(text);
				groups.put(text, group);
			}
			group.items.add(item.itemId);
		}
		final ArrayList<List<TextGroup>> batches = new ArrayList<>();
		List<TextGroup> currentBatch = new ArrayList<>();
		int currentChars = 0;
		for (TextGroup group : groups.values()) {
			// The isEmpty check lets a single text longer than maxChars still go into a batch
			// alone, e.g. with 6000: 4000, 3000, 2000 characters make [4000] and [3000, 2000].
			boolean exceedsCount = currentBatch.size() >= maxCount;
			boolean exceedsChars = !currentBatch.isEmpty()
					&& currentChars + group.text.length() > maxChars;
			if (exceedsCount || exceedsChars) {
				batches.add(currentBatch);
				currentBatch = new ArrayList<>();
				currentChars = 0;
			}
			currentBatch.add(group);
			currentChars += group.text.length();
		}
		if (!currentBatch.isEmpty()) {
			batches.add(currentBatch);
		}
		// With no items nothing is queued, so no onBatchDone call follows for this round.
		if (batches.isEmpty()) {
			return;
		}
		// Shared by every task of this dispatch: remaining counts batches down to the last one,
		// failedCount counts failures, and firstError is a one-element holder for a message.
		final AtomicInteger remaining = new AtomicInteger(batches.size());
		final AtomicInteger failedCount = new AtomicInteger();
		final String[] firstError = new String[]{""};
		for (final List<TextGroup> batch : batches) {
			executor.execute(new BatchTranslateTask(this, batch, failedCount, rid, tab,
					remaining, firstError, complete));
		}
	}

	/**
	 * 翻译一批文本，结果与输入一一对应
	 */
	public final ArrayList<String> translateBatch(ArrayList<String> texts) throws Exception {
		// The engine is read once so a change made during the request cannot mix two engine paths.
		Engine engine = this.engine;
		// This engine needs HTTP 2xx, a body code of 0 and data.translations with exactly one
		// entry per input; a non-string entry keeps its source text.
		if (engine == Engine.CYBENOR) {
			String responseText = "";
			UserMsgBean bean = UserSession.getCurrentUser();
			JSONArray textArray = new JSONArray();
			for (String text : texts) {
				textArray.put(text);
			}
			Response response = doRequest("https://api.service.example/api/Translate/translate", 60000, "POST",
					new JSONObject()
							.put("texts", textArray)
							.put("target", targetLang)
							.put("devid", AppPrefs.getDeviceId())
							.put("userkey", bean == null ? "" : bean.getMkey())
							.put("title", "")
							.put("description", "")
							.toString(),
					"");
			if (response.body() != null) {
				responseText = response.body().string();
			}
			int code = response.code();
			response.close();
			if (code < 200 || code >= 300) {
				throw new Exception(httpErrorMessage(code));
			}
			JSONObject result = new JSONObject(responseText);
			if (result.optInt("code", -1) != 0) {
				throw new Exception(result.optString("msg", activity.getString(R.string.web_translate_failed)));
			}
			JSONArray translations = result.optJSONObject("data") == null
					? null
					: result.optJSONObject("data").optJSONArray("translations");
			if (translations == null || translations.length() != texts.size()) {
				throw new Exception(activity.getString(R.string.web_translate_bad_response));
			}
			ArrayList<String> translated = new ArrayList<>();
			for (int i = 0; i < texts.size(); i++) {
				translated.add(translations.optString(i, texts.get(i)));
			}
			return translated;
		}
		if (engine == Engine.CUSTOM) {
			// Trailing slashes are removed and /v1 is added unless the URL already ends in /v plus
			// digits, e.g. "x/api/" becomes "x/api/v1/chat/completions" while "x/v2" stays at v2.
			String baseUrl = MmkvPrefs.getString("web_translate_custom_base_url", "").trim().replaceAll("/+$", "");
			String versionedUrl = !baseUrl.matches(".*?/v\\d+$") ? baseUrl.concat("/v1") : baseUrl;
			boolean useResponses = "responses".equals(MmkvPrefs.getString("web_translate_custom_api_type", "chat"));
			String endpoint = versionedUrl.concat(useResponses ? "/responses" : "/chat/completions");
			JSONArray textArray = new JSONArray();
			for (String text : texts) {
				textArray.put(text);
			}
			StringBuilder prompt = new StringBuilder("Translate each input into ");
			String languageName = targetLang;
			String[] languageNames = {"Simplified Chinese", "Traditional Chinese", "English", "Japanese", "Korean",
					"French", "German", "Spanish", "Russian", "Italian", "Portuguese", "Arabic", "Thai", "Vietnamese"};
			// The English language name is looked up by the same index as LANGUAGE_CODES; an
			// unlisted code goes into the prompt as is.
			for (int i = 0; i < LANGUAGE_CODES.length; i++) {
				if (LANGUAGE_CODES[i].equals(languageName)) {
					languageName = languageNames[i];
					break;
				}
			}
			String promptText = prompt.append(languageName).append(" (").append(targetLang)
					.append(").\nOutput ONLY JSON: {\"translations\":[\"...\",\"...\"]}. Keep the same length and order. Preserve placeholders, URLs, HTML entities, code and identifiers. Do not add explanations.\nInput (")
					.append(texts.size()).append(" items):\n").append(textArray).toString();
			// Non-streaming with temperature 0; the chat form also asks for a JSON object, while
			// the responses form wraps the prompt as input_text content.
			JSONObject body = new JSONObject()
					.put("model", MmkvPrefs.getString("web_translate_custom_model", "gpt-4o-mini"))
					.put("stream", false)
					.put("temperature", 0);
			if (useResponses) {
				JSONArray content = new JSONArray()
						.put(new JSONObject().put("type", "input_text").put("text", promptText));
				body.put("input", new JSONArray()
						.put(new JSONObject().put("role", "user").put("content", content)));
			} else {
				body.put("messages", new JSONArray()
						.put(new JSONObject().put("role", "user").put("content", promptText)));
				body.put("response_format", new JSONObject().put("type", "json_object"));
			}
			String authorization = "Bearer " + MmkvPrefs.getString("web_translate_custom_api_key", "");
			Response response = doRequest(endpoint, 45000, "POST", body.toString(), authorization);
			String responseText = response.body() == null ? "" : response.body().string();
			int code = response.code();
			response.close();
			if (code < 200 || code >= 300) {
				throw new Exception(httpErrorMessage(code));
			}
			JSONObject result = new JSONObject(responseText);
			// The reply text is taken from top-level output_text, else choices[0].message.content,
			// else every output[i].content[j].text joined together.
			String outputText = result.optString("output_text", "");
			JSONArray choices = result.optJSONArray("choices");
			if (TextUtils.isEmpty(outputText) && choices != null && choices.length() > 0) {
				outputText = choices.getJSONObject(0).optJSONObject("message").optString("content", "");
			}
			if (TextUtils.isEmpty(outputText)) {
				StringBuilder collected = new StringBuilder();
				JSONArray output = result.optJSONArray("output");
				if (output == null) {
					outputText = "";
				} else {
					for (int i = 0; i < output.length(); i++) {
						JSONArray content = output.optJSONObject(i) == null
								? null
								: output.optJSONObject(i).optJSONArray("content");
						if (content != null) {
							for (int j = 0; j < content.length(); j++) {
								collected.append(content.optJSONObject(j).optString("text", ""));
							}
						}
					}
					outputText = collected.toString();
				}
			}
			int size = texts.size();
			ArrayList<String> translated;
			if (!TextUtils.isEmpty(outputText)) {
				// 去掉可能包裹在外层的 Markdown 代码块
				String json = outputText.trim()
						.replaceFirst("(?s)^```(?:json)?\\s*", "")
						.replaceFirst("(?s)\\s*```$", "");
				try {
					int start = json.indexOf('{');
					int end = json.lastIndexOf('}');
					JSONArray translations = new JSONObject(json.substring(start, end + 1))
							.optJSONArray("translations");
					if (translations != null && translations.length() == size) {
						translated = new ArrayList<>();
						for (int i = 0; i < size; i++) {
							translated.add(translations.optString(i, ""));
						}
					} else {
						translated = null;
					}
				} catch (Exception e) {
					translated = null;
				}
			} else {
				translated = null;
			}
			if (translated == null) {
				throw new Exception(activity.getString(R.string.web_translate_bad_response));
			}
			return translated;
		}
		// Default MICROSOFT path; only zh-CN and zh-TW are renamed, to zh-Hans and zh-Hant, and
		// other codes are sent unchanged, URL-encoded.
		String token = fetchAuthToken();
		String to = "zh-CN".equals(targetLang) ? "zh-Hans" : "zh-TW".equals(targetLang) ? "zh-Hant" : targetLang;
		JSONArray body = new JSONArray();
		for (String text : texts) {
			body.put(new JSONObject().put("Text", text));
		}
		String url = "https://translate.service.example/translate?api-version=3.0&to=" + URLEncoder.encode(to, "UTF-8");
		Response response = doRequest(url, 30000, "POST", body.toString(), "Bearer " + token);
		// On 401 or 403 the cached token is cleared and the request is repeated once with a new
		// token; a second failure reaches the status check below.
		if (response.code() == 401 || response.code() == 403) {
			// 令牌失效，清空后重新获取再试一次
			response.close();
			synchronized (this) {
				authToken = "";
				tokenExpiry = 0L;
			}
			response = doRequest(url, 30000, "POST", body.toString(), "Bearer " + fetchAuthToken());
		}
		String responseText = response.body() == null ? "" : response.body().string();
		int code = response.code();
		response.close();
		if (code < 200 || code >= 300) {
			throw new Exception(httpErrorMessage(code));
		}
		// Results are matched by position; a missing or empty entry keeps the source text, so the
		// list has exactly texts.size() entries.
		JSONArray results = new JSONArray(responseText);
		ArrayList<String> translated = new ArrayList<>();
		for (int i = 0; i < texts.size(); i++) {
			String text = texts.get(i);
			if (i < results.length()) {
				JSONArray translations = results.getJSONObject(i).optJSONArray("translations");
				if (translations != null && translations.length() > 0) {
					text = translations.getJSONObject(0).optString("text", text);
				}
			}
			translated.add(text);
		}
		return translated;
	}

	/**
	 * 完成任务批次
	 */
	public final void onBatchDone(int rid, AtomicInteger remaining, int failedCount, String failedError, boolean complete) {
		// Only the call that brings remaining to zero acts, and only while rid is still the
		// current round.
		if (remaining.decrementAndGet() == 0 && rid == requestId) {
			// Only a dispatch marked complete ends the pending state.
			if (complete) {
				pending = false;
				enableButtons();
			}
			if (!TextUtils.isEmpty(failedError) && !TextUtils.isEmpty(failedError)) {
				Toast.makeText(activity, failedError, Toast.LENGTH_LONG).show();
			}
			// After failures the poll is re-armed while the translated view is still shown.
			if (failedCount > 0 && !showingOriginal) {
				schedulePoll();
			}
		}
	}

	/**
	 * 翻译失败
	 */
	public final void onTranslateFailed(int rid, String message) {
		// A stale rid is ignored; otherwise the UI returns to the original view and the message is
		// shown if present.
		if (rid == requestId) {
			pending = false;
			showingOriginal = true;
			enableButtons();
			updateButtonSelection();
			if (!TextUtils.isEmpty(message)) {
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
		}
	}

	public final void restoreBarAlpha() {
		// Acts only while the bar is active and barShown is set; showBar clears barShown.
		if (!isActive() || !barShown) {
			return;
		}
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		// Any drag animator and view animation are stopped before the bar is expanded, then it
		// fades from 0.72 to full opacity over 180 ms.
		container.animate().cancel();
		showBar();
		container.setAlpha(0.72f);
		container.animate().alpha(1f).setDuration(180).start();
	}

	/**
	 * 收起为悬浮图标
	 */
	public final void collapseBar() {
		if (container == null) {
			return;
		}
		// iconView is used without a null check, so it must be set whenever container is.
		animator = null;
		ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
		if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
			// The container becomes a 52 dp square with no side margins; the top and bottom
			// margins are kept.
			params.width = (int) dp(52);
			params.height = (int) dp(52);
			params.leftMargin = 0;
			params.rightMargin = 0;
			container.setLayoutParams(params);
		}
		container.setBackgroundResource(R.drawable.bg_web_translate_float);
		container.setPadding(0, 0, 0, 0);
		container.setGravity(Gravity.CENTER);
		ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
		if (iconParams != null) {
			iconParams.width = (int) dp(52);
			iconParams.height = (int) dp(52);
			iconView.setLayoutParams(iconParams);
		}
		iconView.setPadding((int) dp(12), (int) dp(12), (int) dp(12), (int) dp(12));
		// Every child except the icon is hidden, and its animation, alpha and offset are reset so
		// a later showBar starts clean.
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			if (child != iconView) {
				child.animate().cancel();
				child.setAlpha(1f);
				child.setTranslationX(0f);
				child.setVisibility(View.GONE);
			}
		}
		container.setAlpha(0.72f);
	}

	/**
	 * 展开为完整的翻译栏
	 */
	public final void showBar() {
		if (container == null) {
			return;
		}
		barShown = false;
		ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
		if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
			// Full-width 52 dp bar using the saved margins, the opposite of collapseBar.
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = (int) dp(52);
			params.leftMargin = barMarginLeft;
			params.topMargin = barMarginTop;
			params.rightMargin = barMarginRight;
			params.bottomMargin = barMarginBottom;
			container.setLayoutParams(params);
		}
		container.setBackgroundResource(R.drawable.bg_web_translate_bar);
		container.setPadding((int) dp(10), (int) dp(7), (int) dp(8), (int) dp(7));
		container.setGravity(Gravity.CENTER_VERTICAL);
		// All children are made visible again, including those collapseBar hid.
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			child.animate().cancel();
			child.setAlpha(1f);
			child.setTranslationX(0f);
			child.setVisibility(View.VISIBLE);
		}
		ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
		if (iconParams != null) {
			iconParams.width = (int) dp(32);
			iconParams.height = (int) dp(32);
			iconView.setLayoutParams(iconParams);
		}
		iconView.setBackgroundResource(R.drawable.bg_web_translate_engine);
		// The icon drawable and its padding are reapplied here, replacing the 12 dp padding set by
		// collapseBar.
		updateEngineIcon();
		container.setAlpha(1f);
	}

	/**
	 * One text node reported by the page: its id and its text.
	 */
	public static final class SourceItem {
		public final int itemId;
		public final String text;

		public SourceItem(int itemId, String text) {
			this.itemId = itemId;
			this.text = text;
		}
	}

	/**
	 * One unique text plus the ids of every item carrying it, so a single translation can be
	 * applied to all of them.
	 */
	public static final class TextGroup {
		public final ArrayList<Integer> items = new ArrayList<>();
		public final String text;

		public TextGroup(String text) {
			this.text = text;
		}
	}
}
