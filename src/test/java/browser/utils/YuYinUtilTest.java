package browser.utils;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import browser.ui.activities.MenuFunctions;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** 43: the bar's voice search (function 19) listens, and the spoken words open as a search. */
@RunWith(RobolectricTestRunner.class)
public class YuYinUtilTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    @Test
    public void spokenWordsOpenAsASearch() {
        ResolveInfo recognizerService = new ResolveInfo();
        recognizerService.serviceInfo = new ServiceInfo();
        recognizerService.serviceInfo.packageName = "com.example.speech";
        recognizerService.serviceInfo.name = "com.example.speech.Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizerService);
        activity = MainScreen.open();

        MenuFunctions.post(activity, 19);
        idle();
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("weather")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        idle();

        assertEquals("yjsearch://go?q=weather", activity.getCurrentTab().getUrl());
    }
}
