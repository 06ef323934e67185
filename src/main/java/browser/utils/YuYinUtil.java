package browser.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.views.yuyin.RecordViewOnly;

import java.net.URLEncoder;
import java.util.ArrayList;

import unnamed.EventDispatcher;

/**
 * Voice search: listens through the system speech recogniser while a wave view shows the level,
 * then opens what was said as a search. With the voice assistant on (YUYINZHUSHOUv3 = 0) the home
 * screen carries a floating microphone that starts it.
 */
public class YuYinUtil {
    private static YuYinUtil instance;
    private final Context appContext;
    private SpeechRecognizer recognizer;
    private Dialog dialog;
    private ImageView micButton;

    private YuYinUtil(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized YuYinUtil getInstance(Context context) {
        if (instance == null) {
            instance = new YuYinUtil(context);
        }
        return instance;
    }

    /** Puts the floating microphone on the home screen. */
    public void showOnActivity(final Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        if (micButton != null && micButton.getParent() == content) {
            micButton.setVisibility(View.VISIBLE);
            return;
        }
        if (micButton != null && micButton.getParent() instanceof ViewGroup) {
            ((ViewGroup) micButton.getParent()).removeView(micButton);
        }
        micButton = new ImageView(activity);
        micButton.setImageResource(android.R.drawable.ic_btn_speak_now);
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
        micButton.setOnClickListener(v -> startListening(activity));
        content.addView(micButton, lp);
    }

    /** Back on the home screen: the microphone shows again (it is made once). */
    public void onHomeResume(Activity activity) {
        showOnActivity(activity);
    }

    public void startListening(final Activity activity) {
        if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
            android.widget.Toast.makeText(activity, "Speech recognition is not available", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        stop();
        final RecordViewOnly waveView = new RecordViewOnly(activity);
        waveView.setHintText(activity.getString(android.R.string.search_go));
        dialog = new Dialog(activity);
        dialog.setContentView(waveView);
        dialog.setOnDismissListener(d -> stop());
        dialog.show();
        recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                waveView.setVolume((int) Math.max(0, rmsdB * 10));
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
                dismiss();
            }

            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                dismiss();
                if (texts != null && !texts.isEmpty()) {
                    search(texts.get(0));
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                ArrayList<String> texts = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (texts != null && !texts.isEmpty()) {
                    waveView.setHintText(texts.get(0));
                }
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizer.startListening(intent);
    }

    /** Opens the spoken text as a search of the current engine. */
    private void search(String text) {
        try {
            EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                    "yjsearch://go?q=" + URLEncoder.encode(text, "UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        stop();
    }

    private void stop() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }
}
