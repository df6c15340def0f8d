/*
 * Uses Robolectric to check that the app's speech wrapper drives the platform TextToSpeech engine,
 * and that the offline voice resources exist for one voice and not for another. The first test
 * starts the wrapper and fires the shadow engine's init callback. It then checks that single and
 * batch speech, stop and destroy each reach the shadow engine, waiting after every call because
 * the wrapper answers asynchronously. The second test checks the copied voice files and the null
 * result for an unsupported voice.
 */
package com.li.xtpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Pair;

import com.zalroTo.BaiuduTTS;
import com.zalroTo.util.OfflineResource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.Arrays;

public class SpeechTest extends AppTestBase {

    @Test
    public void speechReachesThePlatformEngine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the static parameters so that a value left behind by an earlier test, such as one
        // that opens WelcomeActivity, does not shape this initialisation.
        BaiuduTTS.params = null;
        BaiuduTTS tts = new BaiuduTTS();
        tts.initialTts(activity, activity.getApplication(), new Handler(Looper.getMainLooper()));
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test fires the init callback itself with SUCCESS, so the wrapper sees a ready engine
        // before any speak call.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        // the calls run on the synthesizer's own thread
        tts.speak("欢迎使用");
        waitFor(() -> "欢迎使用".equals(shadowOf(engine).getLastSpokenText()));
        tts.batchSpeak(Arrays.asList(new Pair<>("第一句", "1"), new Pair<>("第二句", "2")));
        // Three entries are expected: the one single phrase plus the two phrases of the batch, and
        // the next line checks that order.
        waitFor(() -> shadowOf(engine).getSpokenTextList().size() == 3);
        assertEquals(Arrays.asList("欢迎使用", "第一句", "第二句"), shadowOf(engine).getSpokenTextList());
        tts.stop();
        waitFor(() -> shadowOf(engine).isStopped());
        tts.destroy();
        waitFor(() -> shadowOf(engine).isShutdown());
    }

    @Test
    public void offlineVoiceFilesAreCopiedOrMissing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A length above zero shows that the text and model files for voice "F" exist on disk and
        // are not empty.
        OfflineResource voice = new OfflineResource(activity, "F");
        assertTrue(new File(voice.getTextFilename()).length() > 0);
        assertTrue(new File(voice.getModelFilename()).length() > 0);
        // The application's factory returns null for voice "Y" instead of building a resource.
        assertNull(((MyApplication) activity.getApplication()).createOfflineResource(activity, "Y"));
    }
}
