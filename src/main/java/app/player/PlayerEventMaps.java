/*
 * Holds two lookup tables that turn an enum constant's ordinal into the case number a switch
 * branches on: one for Ixrilio.PlaybackState and one for the IMA AdEvent.AdEventType. The static
 * block fills both tables once, when the class is first initialized. Any slot left unassigned
 * keeps Java's default of 0, which matches no case.
 */
package app.player;

import com.ixrilio.android.player.Ixrilio;
import com.google.ads.interactivemedia.v3.api.AdEvent;

/**
 * Switch tables mapping enum ordinals to case numbers.
 */
public final class PlayerEventMaps {
    /**
     * Indexed by PlaybackState ordinal; each of the five slots gets a distinct case number from 1
     * to 5.
     */
    public static final int[] $SwitchMap$com$ixrilio$android$player$Ixrilio$PlaybackState;
    /**
     * Sized 25 for ad event ordinals, yet only eight slots receive case numbers 1 to 8; the rest
     * stay 0.
     */
    public static final int[] $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType;

    static {
        // Calling values() makes sure the enum class is initialized before the table is filled.
        Ixrilio.PlaybackState.values();
        $SwitchMap$com$ixrilio$android$player$Ixrilio$PlaybackState = new int[5];
        $SwitchMap$com$ixrilio$android$player$Ixrilio$PlaybackState[1] = 1;
        $SwitchMap$com$ixrilio$android$player$Ixrilio$PlaybackState[0] = 2;
        $SwitchMap$com$ixrilio$android$player$Ixrilio$PlaybackState[2] = 3;
        $SwitchMap$com$ixrilio$android$player$Ixrilio$PlaybackState[3] = 4;
        $SwitchMap$com$ixrilio$android$player$Ixrilio$PlaybackState[4] = 5;
        AdEvent.AdEventType.values();
        // Each assignment below writes a case number at a fixed ordinal; a lookup with an ordinal
        // of 25 or more would throw ArrayIndexOutOfBoundsException.
        $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType = new int[25];
        AdEvent.AdEventType started = AdEvent.AdEventType.STARTED;
        $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType[14] = 1;
        AdEvent.AdEventType paused = AdEvent.AdEventType.PAUSED;
        $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType[10] = 2;
        AdEvent.AdEventType resumed = AdEvent.AdEventType.RESUMED;
        $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType[11] = 3;
        AdEvent.AdEventType completed = AdEvent.AdEventType.COMPLETED;
        $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType[2] = 4;
        AdEvent.AdEventType clicked = AdEvent.AdEventType.CLICKED;
        $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType[1] = 5;
        AdEvent.AdEventType skipped = AdEvent.AdEventType.SKIPPED;
        $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType[13] = 6;
        AdEvent.AdEventType contentPauseRequested = AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED;
        $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType[4] = 7;
        AdEvent.AdEventType contentResumeRequested = AdEvent.AdEventType.CONTENT_RESUME_REQUESTED;
        $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType[5] = 8;
    }
}
