package app.player.sdk.core.orientation;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.ixrilio.android.player.fullscreen.FullscreenManager;

/**
 * The default fullscreen manager: hides the status and navigation bars of the activity that hosts
 * the player view, and shows them again on leaving. The orientation itself is requested by the
 * player view.
 */
public final class OrientationFullscreenManager implements FullscreenManager {
    public final View view;

    public OrientationFullscreenManager(View view) {
        this.view = view;
    }

    @Override
    public void enterFullscreen() {
        // The view's context must be the hosting Activity, as for the orientation requests.
        Activity activity = (Activity) view.getContext();
        // FLAG_FULLSCREEN hides the status bar at window level. The UI flags below also hide the
        // navigation bar.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment without leaving fullscreen.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void exitFullscreen() {
        // A view whose context is not an Activity makes this cast throw ClassCastException.
        Activity activity = (Activity) view.getContext();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SYSTEM_UI_FLAG_VISIBLE is zero, so it clears every UI flag set on entering.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
