/*
 * Mutes the app's audio when the Capacitor activity leaves the foreground, restores it on return,
 * and hides the system bars at startup. onPause and onResume each run a script in the bridge's
 * WebView and then set the mute state of the system music stream. The isAudioMuted flag they share
 * means each script runs only when the flag is not already in the target state.
 */
package com.belvora.tapamongus;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
  /**
   * Lifecycle callbacks run on the UI thread, so runOnUiThread runs each lambda at once, and the
   * check reads this flag before the method's last line flips it.
   */
  private boolean isAudioMuted = false;
  private AudioManager audioManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Get audio manager reference
    audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

    View decorView = getWindow().getDecorView();
    // Immersive sticky hides both bars, and a swipe shows them only for a moment; the layout flags
    // keep content sized as if the bars were gone, so it does not jump. These flags are applied
    // only here.
    int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
      | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    decorView.setSystemUiVisibility(uiOptions);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Pause all audio when paused
    runOnUiThread(() -> {
      WebView webView = getBridge().getWebView();
      if (webView != null && !isAudioMuted) {
        // Web Audio contexts are suspended only if page code has stored them in
        // window.__audioContexts; otherwise the empty-array fallback does nothing.
        String jsCode =
          "(function() {" +
          "try {" +
          "// Mute Howler.js audio\n" +
          "if (typeof Howler !== 'undefined') { Howler.mute(true); }" +
          "// Pause all <audio> and <video> elements\n" +
          "document.querySelectorAll('audio, video').forEach(el => el.pause());" +
          "// Suspend Web Audio API contexts\n" +
          "if (typeof AudioContext !== 'undefined' || typeof webkitAudioContext !== 'undefined') {" +
          "const contexts = window.__audioContexts || [];" +
          "contexts.forEach(ctx => { if (ctx && ctx.suspend) ctx.suspend(); });" +
          "}" +
          "// Pause Tone.js transport if present\n" +
          "if (typeof Tone !== 'undefined' && Tone.Transport) { Tone.Transport.pause(); }" +
          "} catch (e) { console.error('Error muting audio:', e); }" +
          "})()";
        webView.evaluateJavascript(jsCode, null);
      }
    });

    // Also mute at system level
    if (audioManager != null) {
      // This mutes STREAM_MUSIC for the whole device, not just this app.
      audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    isAudioMuted = true;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Resume audio when continued
    runOnUiThread(() -> {
      WebView webView = getBridge().getWebView();
      if (webView != null && isAudioMuted) {
        // Paused audio and video elements are not played again here; they stay paused until page
        // code resumes them.
        String jsCode =
          "(function() {" +
          "try {" +
          "// Unmute Howler.js audio\n" +
          "if (typeof Howler !== 'undefined') { Howler.mute(false); }" +
          "// Resume Web Audio API contexts\n" +
          "if (typeof AudioContext !== 'undefined' || typeof webkitAudioContext !== 'undefined') {" +
          "const contexts = window.__audioContexts || [];" +
          "contexts.forEach(ctx => { if (ctx && ctx.resume) ctx.resume(); });" +
          "}" +
          "// Resume Tone.js transport if present\n" +
          "if (typeof Tone !== 'undefined' && Tone.Transport) { Tone.Transport.start(); }" +
          "} catch (e) { console.error('Error resuming audio:', e); }" +
          "})()";
        webView.evaluateJavascript(jsCode, null);
      }
    });

    // Unmute at system level
    if (audioManager != null) {
      audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    isAudioMuted = false;
  }
}
