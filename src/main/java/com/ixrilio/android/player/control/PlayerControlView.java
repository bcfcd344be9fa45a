package com.ixrilio.android.player.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixrilio.android.player.exception.BuiltInControlException;

import org.json.JSONObject;

import app.player.control.ControlEvent;
import app.player.control.PlayerControlJsInterface;
import app.player.control.PlayerEvent;

/**
 * The built-in controls: a transparent WebView over the video that loads the control page with the
 * access token. The page's events arrive through {@link PlayerControlJsInterface} and go to the
 * listener on the main thread; player events go back to the page through notifyPlayerEvent.
 */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public final class PlayerControlView extends WebView implements PlayerControlJsInterface.Listener {
    /** The control page is read from the manifest meta-data, like the access token. */
    private static final String CONTROLS_URL_KEY = "com.ixrilio.controlsUrl";
    private static final String DEFAULT_CONTROLS_URL = "https://play.ixrilio.com/web/public/native/controls";

    // Callbacks of the JavaScript interface arrive off the main thread, so they are posted through
    // this handler.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlayerControlListener listener;
    private boolean loading;
    private boolean loaded;

    /** Told when the control page fails to load. */
    public interface ErrorListener {
        void onPlayerControlError(BuiltInControlException error);
    }

    /** Told of each control event of the page. */
    public interface PlayerControlListener {
        void onControlEvent(ControlEvent controlEvent);
    }

    public PlayerControlView(Context context, final ErrorListener errorListener) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The background is transparent so the video under this view shows through between the
        // controls.
        setBackgroundColor(Color.TRANSPARENT);
        getSettings().setJavaScriptEnabled(true);
        // The interface is added before any load, since the object is only visible in pages loaded
        // after it is added. The page calls it as window.IxrilioControls.
        addJavascriptInterface(new PlayerControlJsInterface(this), "IxrilioControls");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A failed load also finishes; it has already ended the loading.
                if (loading) {
                    loading = false;
                    loaded = true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failure ends loading without setting loaded, so isLoaded stays false until a
                // later load finishes.
                loading = false;
                errorListener.onPlayerControlError(
                        new BuiltInControlException("Failed to load the player controls: " + description));
            }
        });
    }

    public void loadControl(String accessToken) {
        // This is set before loadUrl, so this load's onPageFinished marks it loaded.
        loading = true;
        // appendQueryParameter encodes the token and keeps any query the configured URL already
        // has.
        loadUrl(Uri.parse(getControlsUrl()).buildUpon().appendQueryParameter("token", accessToken).build().toString());
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setListener(PlayerControlListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    /** Calls the page's onPlayerEvent(type, arg1, arg2). */
    public void notifyPlayerEvent(PlayerEvent playerEvent) {
        // JSONObject.quote turns each string into an escaped JS string literal. The guard skips
        // the call when the page defines no onPlayerEvent. As with all WebView calls, this runs on
        // the main thread.
        evaluateJavascript("window.onPlayerEvent && window.onPlayerEvent(" + JSONObject.quote(playerEvent.type.value)
                + ", " + toJs(playerEvent.arg1) + ", " + toJs(playerEvent.arg2) + ")", null);
    }

    /** Called on the WebView's JavaScript thread; the listener is told on the main thread. */
    @Override
    public void onControlEvent(final ControlEvent controlEvent) {
        // The listener is read when the post runs, so removeListener before then drops the event.
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onControlEvent(controlEvent);
            }
        });
    }

    private static String toJs(String value) {
        // null becomes the JS null, and any other string becomes a quoted literal, for example x
        // becomes "x".
        return value == null ? "null" : JSONObject.quote(value);
    }

    private String getControlsUrl() {
        try {
            // metaData is null when the manifest has no meta-data at all.
            Bundle metaData = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA).metaData;
            String url = metaData != null ? metaData.getString(CONTROLS_URL_KEY) : null;
            // A missing key falls back to the default page.
            return url != null ? url : DEFAULT_CONTROLS_URL;
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CONTROLS_URL;
        }
    }
}
