/*
 * Wraps an IxrilioView as a PlayerFragment and ties its fullscreen state to the device rotation
 * through an OrientationHandler. createView sizes the view to fill its parent, registers this
 * object as the handler's callback, enables the handler and applies the current display rotation
 * at once, then returns the view.
 */
package app.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.ixrilio.android.player.IxrilioView;
import com.ixrilio.android.player.PlayerFragment;

import app.player.orientation.OrientationHandler;

public final class FragmentComponent implements PlayerFragment, OrientationHandler.RotationCallback {
    public final IxrilioView ixrilioView;
    public final OrientationHandler listener;
    /**
     * Defaults to true; while it is false, onFullscreenRequest does nothing and the view keeps
     * whatever fullscreen state it already had.
     */
    public boolean forceFullscreenOnLandscape;

    public FragmentComponent(Context context) {
        super();
        ixrilioView = new IxrilioView(context);
        listener = new OrientationHandler(context);
        forceFullscreenOnLandscape = true;
    }

    // Enters fullscreen for the landscape orientations and leaves it for orientation 0.
    public void onFullscreenRequest(int deviceOrientation) {
        if (forceFullscreenOnLandscape) {
            // Codes other than 0, 1 and 2 fall through and change nothing.
            switch (deviceOrientation) {
                case 0: {
                    ixrilioView.setFullscreen(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                }
                case 1: {
                    ixrilioView.setFullscreen(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    return;
                }
                case 2: {
                    ixrilioView.setFullscreen(true, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    return;
                }
            }
        }
    }

    public final View createView() {
        ixrilioView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The callback is set before enable(), and the handler is enabled only when the view is
        // created.
        listener.callback = this;
        listener.enable();
        Context context = ixrilioView.getContext();
        // The current rotation is applied directly; a code of 1, for example, sets fullscreen with
        // SCREEN_ORIENTATION_LANDSCAPE before the view is returned.
        int orientation = OrientationHandler.getDisplayRotation(context);
        onFullscreenRequest(orientation);
        return ixrilioView;
    }

    @Override
    public void setForceFullscreenOnLandscape(boolean value) {
        forceFullscreenOnLandscape = value;
    }

    @Override
    public IxrilioView getPlayer() {
        return ixrilioView;
    }
}
