/*
 * Turns raw device-orientation angles into three coarse rotation codes and passes each change to a
 * callback, checking at most once per second. A static helper maps the display's current rotation
 * to 0, 1 or 2 in the same way.
 */
package app.player.orientation;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import app.player.FragmentComponent;

public final class OrientationHandler extends OrientationEventListener {
    public RotationCallback callback;
    /**
     * Starting at -1 makes the first known orientation always count as a change.
     */
    public int lastOrientation = -1;
    /**
     * Starting at 0 lets the first event pass the one-second check.
     */
    public long lastChangeMillis;

    public interface RotationCallback {
    }

    public OrientationHandler(Context context) {
        super(context);
    }

    // 0 = natural orientation, 1 = rotated 90 degrees, 2 = rotated 270 degrees
    public static final int getDisplayRotation(Context context) {
        // The context must be an Activity. ROTATION_0 and ROTATION_180 both map to 0.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int rotation = defaultDisplay.getRotation();
        if (rotation != Surface.ROTATION_90) {
            return rotation != Surface.ROTATION_270 ? 0 : 2;
        }
        return 1;
    }

    @Override // android.view.OrientationEventListener
    public void onOrientationChanged(int orientation) {
        long currentTimeMillis = System.currentTimeMillis();
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // react at most once per second
        if (this.lastChangeMillis + 1000 < currentTimeMillis) {
            this.lastChangeMillis = currentTimeMillis;
            // For example, 100 gives 2, 200 gives 1, and 30 or 330 give 0. The boundary values 45
            // and 315 both give 0.
            int newOrientation = (orientation > 45 && orientation < 315) ? orientation < 180 ? 2 : 1 : 0;
            if (newOrientation == this.lastOrientation) {
                return;
            }
            this.lastOrientation = newOrientation;
            RotationCallback rotationCallback = this.callback;
            // With no callback set, lastOrientation still advances, so that change is never
            // reported later.
            if (rotationCallback != null) {
                ((FragmentComponent) rotationCallback).onFullscreenRequest(newOrientation);
            }
        }
    }
}
