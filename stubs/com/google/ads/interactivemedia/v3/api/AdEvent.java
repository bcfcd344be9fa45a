// Stand-in for the IMA SDK's AdEvent (com.google.ads.interactivemedia.v3.api.AdEvent): the event type
// (the types the player uses, in the SDK's order) and its listener.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    AdEventType getType();

    enum AdEventType {
        CLICKED,
        COMPLETED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        PAUSED,
        RESUMED,
        SKIPPED,
        STARTED,
        AD_BREAK_STARTED,
        AD_BREAK_ENDED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }
}
