/*
 * Launches MainActivity under Robolectric and prints what the app did, without asserting anything.
 * After launch it prints the title, the window's system UI flags and the page the WebView loaded.
 * After a pause, and again after a resume, it prints the music-stream mute state and the last
 * script the WebView evaluated.
 */
package com.belvora.tapamongus;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

// The start, not a test: Robolectric as the Android host launches the app from its launcher entry.
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
  @Test
  public void launch() {
    Application app = RuntimeEnvironment.getApplication();
    // The package manager resolves the launcher intent, so the activity starts the way a launcher
    // would start it.
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // setup() takes the activity through create, start and resume.
    ActivityController<MainActivity> controller =
      Robolectric.buildActivity(MainActivity.class, intent).setup();
    MainActivity activity = controller.get();
    // The shadow records the last URL loaded and the last JavaScript evaluated, and the prints
    // below read both.
    ShadowWebView webView = Shadows.shadowOf(activity.getBridge().getWebView());
    AudioManager audio = activity.getSystemService(AudioManager.class);
    System.out.println("started: title " + activity.getTitle() + ", flags 0x"
      + Integer.toHexString(activity.getWindow().getDecorView().getSystemUiVisibility())
      + ", page " + webView.getLastLoadedUrl());
    controller.pause();
    System.out.println("paused: muted " + audio.isStreamMute(AudioManager.STREAM_MUSIC)
      + ", script " + webView.getLastEvaluatedJavascript());
    controller.resume();
    System.out.println("resumed: muted " + audio.isStreamMute(AudioManager.STREAM_MUSIC)
      + ", script " + webView.getLastEvaluatedJavascript());
  }
}
