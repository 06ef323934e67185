package com.norvanex.modulechat.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.modulewebExposed.views.NewV2View;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulechat.R;
import com.norvanex.modulechat.adapter.ChatMessageAdapter;
import com.norvanex.modulechat.adapter.QuickCommandAdapter;
import com.norvanex.modulechat.adapter.QuickTextAdapter;
import com.norvanex.modulechat.beans.ChatMessage;
import com.norvanex.modulechat.beans.ContentBean;
import com.norvanex.modulecommon.ChatCallback;
import com.norvanex.modulefunc.beans.NewsV2Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.UrlConfig;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSources;
import settings.SettingsStore;

/**
 * AI chat screen: each question is first checked by the service, then the answer is streamed
 * into the last message. Messages, quick texts and quick commands are kept in the settings store.
 */
public class ChatActivity extends AppCompatActivity {
    static final String KEY_MESSAGES = "YUJIANNEWCHATHELP";
    static final String KEY_QUICK_TEXTS = "QUICKCHAT";
    static final String KEY_QUICK_COMMANDS = "QUICKCOMMAND";
    /** Earlier messages sent along with a question as context. */
    static final int HISTORY_SIZE = 10;

    /** Answer of the chat service; "1" means the request failed. */
    public interface ChatResultCallback {
        void onResult(String result);
    }

    final Gson gson = new Gson();
    final OkHttpClient client = new OkHttpClient();
    ArrayList<ChatMessage> messages = new ArrayList<>();
    ArrayList<String> quickTexts = new ArrayList<>();
    ArrayList<String> quickCommands = new ArrayList<>();
    final ArrayList<NewsV2Bean> newsList = new ArrayList<>();
    final ArrayList<NewsV2Bean> pinnedNewsList = new ArrayList<>();

    ChatMessageAdapter chatAdapter;
    QuickTextAdapter quickAdapter;
    RecyclerView recyclerView;
    EditText inputEdit;
    View loadingView;
    View stopButton;
    View sendButton;
    EventSource eventSource;
    NewV2View newsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        recyclerView = findViewById(R.id.recyclerView);
        inputEdit = findViewById(R.id.et_chat_input);
        loadingView = findViewById(R.id.pb_chat_loading);
        stopButton = findViewById(R.id.btn_chat_stop);
        sendButton = findViewById(R.id.btn_chat_send);

        messages = loadList(KEY_MESSAGES, new TypeToken<ArrayList<ChatMessage>>() {});
        for (ChatMessage message : messages) {
            message.setAvatarResId(message.isRebot() ? R.drawable.chat_ai : R.drawable.chat_user);
        }
        chatAdapter = new ChatMessageAdapter(this, messages, newsList, pinnedNewsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(chatAdapter);

        quickTexts = loadList(KEY_QUICK_TEXTS, new TypeToken<ArrayList<String>>() {});
        quickCommands = loadList(KEY_QUICK_COMMANDS, new TypeToken<ArrayList<String>>() {});
        RecyclerView quickView = findViewById(R.id.rv_quick);
        quickView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        quickAdapter = new QuickTextAdapter(this, quickTexts);
        quickView.setAdapter(quickAdapter);
        findViewById(R.id.btn_quick_add).setOnClickListener(new ChatAddItemClick(this, quickTexts, quickAdapter));
        findViewById(R.id.btn_quick_command).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuickCommands();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askQuestion(inputEdit.getText().toString());
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopReply();
            }
        });
        showEmptyHint();
    }

    <T> T loadList(String key, TypeToken<T> type) {
        String json = SettingsStore.getString(key, "");
        T list = TextUtils.isEmpty(json) ? null : gson.fromJson(json, type.getType());
        if (list == null) {
            list = gson.fromJson("[]", type.getType());
        }
        return list;
    }

    void showEmptyHint() {
        View empty = findViewById(R.id.ll_empty);
        empty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        View.OnClickListener sample = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askQuestion(((TextView) view).getText().toString());
            }
        };
        findViewById(R.id.tv_chat1).setOnClickListener(sample);
        findViewById(R.id.tv_chat2).setOnClickListener(sample);
        findViewById(R.id.tv_chat3).setOnClickListener(sample);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Adds the question and an empty answer to the list, then asks the service whether the
     * question may be answered; the reply is streamed once it agrees.
     */
    public void askQuestion(String question) {
        if (TextUtils.isEmpty(question) || !sendButton.isEnabled()) {
            return;
        }
        inputEdit.setText("");
        messages.add(new ChatMessage(R.drawable.chat_user, getString(R.string.chat_nick_user), question, false));
        ChatMessage answer = new ChatMessage(R.drawable.chat_ai, getString(R.string.chat_nick_ai), "", true);
        answer.setBindQue(question);
        messages.add(answer);
        chatAdapter.notifyItemRangeInserted(messages.size() - 2, 2);
        recyclerView.scrollToPosition(messages.size() - 1);
        findViewById(R.id.ll_empty).setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        sendButton.setEnabled(false);

        Request request = new Request.Builder()
                .url(UrlConfig.getBaseUrl() + "api/chat/check")
                .post(new FormBody.Builder().add("q", question).build())
                .build();
        client.newCall(request).enqueue(new ChatCallback(new ChatReplyCallback(this, question, answer.getId())));
    }

    public void retryQuestion(String question) {
        askQuestion(question);
    }

    /**
     * Streams the answer to content into the message with the given id; up to HISTORY_SIZE
     * earlier messages go along as context.
     */
    void startStream(String content, long messageId) {
        List<ContentBean> history = new ArrayList<>();
        int end = messages.size() - 2;
        for (int i = Math.max(0, end - HISTORY_SIZE); i < end; i++) {
            ChatMessage message = messages.get(i);
            if (!message.isError() && !TextUtils.isEmpty(message.getMessage())) {
                history.add(new ContentBean(message.isRebot() ? "assistant" : "user", message.getMessage()));
            }
        }
        history.add(new ContentBean("user", content));
        Map<String, Object> body = new HashMap<>();
        body.put("model", "chat");
        body.put("stream", true);
        body.put("messages", history);
        Request request = new Request.Builder()
                .url(UrlConfig.getBaseUrl() + "v1/chat/completions")
                .header("Accept", "text/event-stream")
                .post(RequestBody.create(gson.toJson(body), MediaType.parse("application/json")))
                .build();
        stopButton.setVisibility(View.VISIBLE);
        eventSource = EventSources.createFactory(client).newEventSource(request, new ChatStreamListener(this, messageId));
    }

    /** Adds streamed text to the message with the given id (the newest such message). */
    void appendMessage(String text, long messageId) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage message = messages.get(i);
            if (message.getId() == messageId) {
                message.setMessage(message.getMessage() + text);
                message.setViewShowMsg(message.getMessage());
                chatAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    void stopReply() {
        EventSource source = eventSource;
        finishReply();
        if (source != null) {
            source.cancel();
        }
        loadingView.setVisibility(View.GONE);
        stopButton.setVisibility(View.GONE);
        sendButton.setEnabled(true);
        saveMessages(messages);
    }

    void finishReply() {
        eventSource = null;
    }

    void saveMessages(ArrayList<ChatMessage> list) {
        SettingsStore.putString(KEY_MESSAGES, gson.toJson(list));
    }

    void saveItems(ArrayList<String> items) {
        SettingsStore.putString(KEY_QUICK_TEXTS, gson.toJson(items));
    }

    public void saveQuickCommands(ArrayList<String> commands) {
        quickCommands = commands;
        SettingsStore.putString(KEY_QUICK_COMMANDS, gson.toJson(commands));
    }

    /** Lists the quick commands; a tapped command is put in front of the input. */
    void showQuickCommands() {
        final MessageDialog dialog = MessageDialog.build(this);
        ListView listView = new ListView(this);
        final ArrayList<String> commands = new ArrayList<>(quickCommands);
        final QuickCommandAdapter adapter = new QuickCommandAdapter(this, commands);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.doDismiss();
            inputEdit.setText(commands.get(position) + inputEdit.getText());
            inputEdit.setSelection(inputEdit.length());
        });
        dialog.setTitle(getString(R.string.quick_zl))
                .setCustomView(listView)
                .setOkButton(getString(R.string.add_zl), (baseDialog, v) -> {
                    InputDialog.build(this).setTitle(getString(R.string.add_zl))
                            .setOkButton(getString(R.string.add_zl), (inputDialog, button, text) -> {
                                if (!TextUtils.isEmpty(text)) {
                                    commands.add(text);
                                    adapter.notifyDataSetChanged();
                                    saveQuickCommands(commands);
                                }
                                return false;
                            })
                            .setCancelButton(R.string.cancel)
                            .show();
                    return true;
                })
                .setCancelButton(R.string.cancel)
                .show();
    }

    /** Keeps the news view of the newest answer in sight. */
    public void showNewsView(NewV2View view) {
        newsView = view;
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    @Override
    protected void onDestroy() {
        if (eventSource != null) {
            eventSource.cancel();
        }
        super.onDestroy();
    }
}
