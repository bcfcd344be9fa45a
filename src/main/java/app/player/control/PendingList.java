/*
 * Holds a list of pending player events, exposed directly as a public, unsynchronized field.
 */
package app.player.control;

import java.util.ArrayList;

public final class PendingList {
    public final ArrayList<PlayerEvent> items = new ArrayList<>();
}
