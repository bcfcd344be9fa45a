/*
 * A notification from the player to the control view: an event type that carries its page-side
 * name, plus up to two string arguments, compared by value.
 */
package app.player.control;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerEvent {
    public final String arg1;
    public final String arg2;
    public final PlayerEventType type;

    public enum PlayerEventType {
        IDLE("idle"),
        LOADING("loading"),
        PREPARED("prepared"),
        BUFFERING("buffering"),
        PLAYING("playing"),
        PAUSED("paused"),
        COMPLETED("completed"),
        ERROR("error"),
        DURATION("duration"),
        PROGRESS("progress"),
        FULLSCREEN("fullscreen");

        public final String value;

        PlayerEventType(String value) {
            this.value = value;
        }
    }

    /**
     * The int parameter is a mask of arguments to force to null. Bit 2 clears the first argument
     * and bit 4 the second, whatever was passed. For example, mask 6 leaves only the type and mask
     * 4 keeps firstArg. Bit 1 has no effect, because type is always required.
     */
    public PlayerEvent(PlayerEventType playerEventType, String firstArg, String secondArg, int defaultsMask) {
        String resolvedFirstArg = (defaultsMask & 2) != 0 ? null : firstArg;
        Intrinsics.checkParameterIsNotNull(playerEventType, "type");
        this.type = playerEventType;
        this.arg1 = resolvedFirstArg;
        this.arg2 = (defaultsMask & 4) != 0 ? null : secondArg;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PlayerEvent) {
                PlayerEvent playerEvent = (PlayerEvent) obj;
                if (Intrinsics.areEqual(this.type, playerEvent.type) && Intrinsics.areEqual(this.arg1, playerEvent.arg1) && Intrinsics.areEqual(this.arg2, playerEvent.arg2)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int typeHash;
        int arg1Hash;
        PlayerEventType playerEventType = this.type;
        int arg2Hash = 0;
        if (playerEventType != null) {
            typeHash = playerEventType.hashCode();
        } else {
            typeHash = 0;
        }
        int result = typeHash * 31;
        String first = this.arg1;
        if (first != null) {
            arg1Hash = first.hashCode();
        } else {
            arg1Hash = 0;
        }
        // The hash is 31 * (31 * typeHash + arg1Hash) + arg2Hash, with null parts counting as 0,
        // which matches equals over the same three fields.
        int combined = (result + arg1Hash) * 31;
        String second = this.arg2;
        if (second != null) {
            arg2Hash = second.hashCode();
        }
        return combined + arg2Hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append("Player(type=");
        builder.append(this.type);
        builder.append(", arg1=");
        builder.append(this.arg1);
        builder.append(", arg2=");
        // For example, this gives Player(type=PAUSED, arg1=null, arg2=null).
        return builder.append(this.arg2).append(")").toString();
    }

    /**
     * Keeps both arguments as given; the bridge uses it for errors, where both carry data.
     */
    public PlayerEvent(PlayerEventType playerEventType, String arg1, String arg2) {
        Intrinsics.checkParameterIsNotNull(playerEventType, "type");
        this.type = playerEventType;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
