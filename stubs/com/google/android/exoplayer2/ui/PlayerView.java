// Stand-in for ExoPlayer's PlayerView (com.google.android.exoplayer2.ui.PlayerView): an empty frame
// that holds its player; the stand-in engine renders nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private Player player;
    private boolean useController = true;

    public PlayerView(Context context) {
        super(context);
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Only stored here; PlayerView also renders the player's video.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }

    public boolean getUseController() {
        return useController;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }
}
