/*
 * A command sent from the control page to the player: a ControlType plus an optional string
 * argument, compared by value. Each ControlType holds the name the page sends, and
 * PlayerControlJsInterface matches that name exactly to pick the type.
 */
package app.player.control;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ControlEvent {
    public final String arg;
    public final ControlType type;

    public enum ControlType {
        READY("ready"),
        RELOAD("reload"),
        PLAY("play"),
        PAUSE("pause"),
        /**
         * The page names a seek "currentTime", and the event's arg carries the target time.
         */
        SEEK("currentTime"),
        PLAYBACK_RATE("playbackRate"),
        FULLSCREEN("fullscreen");

        public static final Companion Companion = new Companion(null);
        /**
         * A cached copy of values(), which builds a new array on each call; the name lookup in
         * PlayerControlJsInterface scans this array.
         */
        public static final ControlType[] ALL = values();
        public final String value;

        ControlType(String value) {
            this.value = value;
        }

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
            }
        }
    }

    public ControlEvent(ControlType controlType, String arg) {
        Intrinsics.checkParameterIsNotNull(controlType, "type");
        this.type = controlType;
        this.arg = arg;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ControlEvent) {
                ControlEvent controlEvent = (ControlEvent) obj;
                if (Intrinsics.areEqual(this.type, controlEvent.type) && Intrinsics.areEqual(this.arg, controlEvent.arg)) {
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
        ControlType controlType = this.type;
        int argHash = 0;
        if (controlType != null) {
            typeHash = controlType.hashCode();
        } else {
            typeHash = 0;
        }
        // Combines as 31 * typeHash + argHash, with null parts counting as 0, so it agrees with
        // equals over type and arg. For example, a null arg gives type.hashCode() * 31.
        int result = typeHash * 31;
        String argument = this.arg;
        if (argument != null) {
            argHash = argument.hashCode();
        }
        return result + argHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append("Control(type=");
        builder.append(this.type);
        builder.append(", arg=");
        return builder.append(this.arg).append(")").toString();
    }
}
