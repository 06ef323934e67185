/*
 * Stand-in for the txt reader library's read-aloud service (com.bifan.txtreaderlib, not served): a started service
 * that speaks the text it is given with the platform's TextToSpeech, at the speed stored under READLOUDSPEED in the
 * default MMKV store, pauses, resumes and stops on the app's calls, and posts tts.TtsAloudEvent READ_ALOUD_START and
 * READ_ALOUD_END on EventBus around each text.
 */
package com.bifan.txtreaderlib.read;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import tts.TtsAloudEvent;

public class ReadAloudService extends Service {
    public static boolean running;
    private TextToSpeech tts;
    private boolean ready;
    private boolean paused;
    private String text;

    public static void play(Context context, boolean aloudButton, String title, String subtitle, String content,
            boolean fromStart, int startIndex) {
        context.startService(new Intent(context, ReadAloudService.class).setAction("newReadAloud")
                .putExtra("content", content));
    }

    public static void pause(Context context) {
        send(context, "pauseService");
    }

    public static void resume(Context context) {
        send(context, "resumeService");
    }

    public static void stop(Context context) {
        send(context, "doneService");
    }

    private static void send(Context context, String action) {
        if (running) {
            context.startService(new Intent(context, ReadAloudService.class).setAction(action));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        tts = new TextToSpeech(this, status -> {
            ready = status == TextToSpeech.SUCCESS;
            speak();
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                EventBus.getDefault().post(new TtsAloudEvent("READ_ALOUD_START", 0));
            }

            @Override
            public void onDone(String utteranceId) {
                EventBus.getDefault().post(new TtsAloudEvent("READ_ALOUD_END", 0));
            }

            @Override
            public void onError(String utteranceId) {
                EventBus.getDefault().post(new TtsAloudEvent("ERROR_TIP", 0));
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("newReadAloud".equals(action)) {
            text = intent.getStringExtra("content");
            paused = false;
            speak();
        } else if ("pauseService".equals(action)) {
            paused = true;
            tts.stop();
        } else if ("resumeService".equals(action)) {
            paused = false;
            speak();
        } else if ("doneService".equals(action)) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /** Speaks the current text from its start, at the stored speed; a paused service stays silent. */
    private void speak() {
        if (!ready || paused || text == null) {
            return;
        }
        tts.setSpeechRate(MMKV.defaultMMKV().decodeFloat("READLOUDSPEED", 1.0f));
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "readAloud");
    }

    @Override
    public void onDestroy() {
        running = false;
        tts.stop();
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
