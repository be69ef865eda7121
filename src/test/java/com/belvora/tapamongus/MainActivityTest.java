/*
 * Tests MainActivity's lifecycle behaviour under Robolectric, with a fresh resumed activity built
 * before each test. After launch, the window must have an exact system UI visibility value and no
 * action bar. On pause, a Howler.mute(true) script must run in the WebView and the music stream
 * must be muted, once only. On resume after a pause, both must be undone.
 */
package com.belvora.tapamongus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private ActivityController<MainActivity> controller;
  private WebView webView;
  private ShadowWebView shadowWebView;
  private AudioManager audio;

  @Before
  public void launch() {
    // A new controller is built for each test, so every test starts from a resumed activity that
    // has never been paused.
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    webView = controller.get().getBridge().getWebView();
    shadowWebView = Shadows.shadowOf(webView);
    audio = controller.get().getSystemService(AudioManager.class);
  }

  @Test
  public void launchIsFullScreenWithoutActionBar() {
    MainActivity activity = controller.get();
    // The test compares the exact value, so adding or removing any single flag makes it fail.
    assertEquals(0x1706, activity.getWindow().getDecorView().getSystemUiVisibility());
    assertNull(activity.getActionBar());
  }

  @Test
  public void pauseMutesOnce() {
    controller.pause();
    assertTrue(shadowWebView.getLastEvaluatedJavascript().contains("Howler.mute(true)"));
    assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    // The test evaluates a marker script directly so it can see whether the second pause runs any
    // more JavaScript; it must not.
    webView.evaluateJavascript("marker", null);
    controller.pause();
    assertEquals("marker", shadowWebView.getLastEvaluatedJavascript());
  }

  @Test
  public void resumeUnmutesOnlyAfterPause() {
    // Launching alone must evaluate no script, so the resume inside setup() does not unmute.
    assertNull(shadowWebView.getLastEvaluatedJavascript());
    controller.pause().resume();
    assertTrue(shadowWebView.getLastEvaluatedJavascript().contains("Howler.mute(false)"));
    assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
  }
}
