/*
 * Fans out each player and ad event to every registered listener that implements the matching
 * listener interface. The dispatcher implements all sixteen callback interfaces itself, so one
 * object can receive every event type and relay it. Each callback walks the shared listeners set
 * and calls only those members whose type fits, silently skipping the rest. Callers add and remove
 * listeners directly through the public set.
 */
package app.player.events;

import com.ixrilio.android.player.event.AdBreakCompleteEvent;
import com.ixrilio.android.player.event.AdBreakStartEvent;
import com.ixrilio.android.player.event.AdClickEvent;
import com.ixrilio.android.player.event.AdCompleteEvent;
import com.ixrilio.android.player.event.AdErrorEvent;
import com.ixrilio.android.player.event.AdPauseEvent;
import com.ixrilio.android.player.event.AdResumeEvent;
import com.ixrilio.android.player.event.AdSkipEvent;
import com.ixrilio.android.player.event.AdStartEvent;
import com.ixrilio.android.player.event.BufferEvent;
import com.ixrilio.android.player.event.CompleteEvent;
import com.ixrilio.android.player.event.ErrorEvent;
import com.ixrilio.android.player.event.FullscreenEvent;
import com.ixrilio.android.player.event.IdleEvent;
import com.ixrilio.android.player.event.PauseEvent;
import com.ixrilio.android.player.event.PlayEvent;
import com.ixrilio.android.player.event.listener.EventListener;
import com.ixrilio.android.player.event.listener.OnAdBreakCompleteListener;
import com.ixrilio.android.player.event.listener.OnAdBreakStartListener;
import com.ixrilio.android.player.event.listener.OnAdClickListener;
import com.ixrilio.android.player.event.listener.OnAdCompleteListener;
import com.ixrilio.android.player.event.listener.OnAdErrorListener;
import com.ixrilio.android.player.event.listener.OnAdPauseListener;
import com.ixrilio.android.player.event.listener.OnAdResumeListener;
import com.ixrilio.android.player.event.listener.OnAdSkipListener;
import com.ixrilio.android.player.event.listener.OnAdStartListener;
import com.ixrilio.android.player.event.listener.OnBufferListener;
import com.ixrilio.android.player.event.listener.OnCompleteListener;
import com.ixrilio.android.player.event.listener.OnErrorListener;
import com.ixrilio.android.player.event.listener.OnFullscreenListener;
import com.ixrilio.android.player.event.listener.OnIdleListener;
import com.ixrilio.android.player.event.listener.OnPauseListener;
import com.ixrilio.android.player.event.listener.OnPlayListener;

import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatcher implements OnAdBreakCompleteListener, OnAdBreakStartListener, OnAdClickListener,
        OnAdCompleteListener, OnAdErrorListener, OnAdPauseListener, OnAdResumeListener, OnAdSkipListener,
        OnAdStartListener, OnBufferListener, OnCompleteListener, OnErrorListener, OnIdleListener, OnFullscreenListener,
        OnPauseListener, OnPlayListener {

    /**
     * Iterating a CopyOnWriteArraySet uses a snapshot, so listeners added or removed during a
     * dispatch do not affect that dispatch and no ConcurrentModificationException occurs. Adding
     * an equal listener twice has no effect, and delivery follows insertion order.
     */
    public final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();


    /**
     * A listener implementing several interfaces still receives only the matching callback from
     * each method. Here that is onAdBreakComplete.
     */
    @Override
    public void onAdBreakComplete(AdBreakCompleteEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnAdBreakCompleteListener)) {
                ((OnAdBreakCompleteListener) eventListener).onAdBreakComplete(event);
            }
        }
    }

    /**
     * Listeners that do not implement OnAdBreakStartListener are skipped without error.
     */
    @Override
    public void onAdBreakStart(AdBreakStartEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnAdBreakStartListener)) {
                ((OnAdBreakStartListener) eventListener).onAdBreakStart(event);
            }
        }
    }

    /**
     * Delivery is synchronous on the calling thread. The event object passed to each listener is
     * the same instance.
     */
    @Override
    public void onAdClick(AdClickEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnAdClickListener)) {
                ((OnAdClickListener) eventListener).onAdClick(event);
            }
        }
    }

    /**
     * An exception thrown by one listener ends the loop, so listeners later in the set miss the
     * event.
     */
    @Override
    public void onAdComplete(AdCompleteEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnAdCompleteListener)) {
                ((OnAdCompleteListener) eventListener).onAdComplete(event);
            }
        }
    }

    /**
     * Ad errors go only to OnAdErrorListener. Listeners for general playback errors are reached
     * through onError instead.
     */
    @Override
    public void onAdError(AdErrorEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnAdErrorListener)) {
                ((OnAdErrorListener) eventListener).onAdError(event);
            }
        }
    }

    /**
     * Forwards ad pauses only. Content pauses go through onPause.
     */
    @Override
    public void onAdPause(AdPauseEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnAdPauseListener)) {
                ((OnAdPauseListener) eventListener).onAdPause(event);
            }
        }
    }

    /**
     * Same filtering as the other callbacks, keyed on OnAdResumeListener.
     */
    @Override
    public void onAdResume(AdResumeEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnAdResumeListener)) {
                ((OnAdResumeListener) eventListener).onAdResume(event);
            }
        }
    }

    /**
     * Forwards skip events to listeners implementing OnAdSkipListener in insertion order.
     */
    @Override
    public void onAdSkip(AdSkipEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnAdSkipListener)) {
                ((OnAdSkipListener) eventListener).onAdSkip(event);
            }
        }
    }

    /**
     * Each ad start is forwarded once to each matching listener.
     */
    @Override
    public void onAdStart(AdStartEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnAdStartListener)) {
                ((OnAdStartListener) eventListener).onAdStart(event);
            }
        }
    }

    /**
     * Buffer events are relayed without inspection or filtering by content.
     */
    @Override
    public void onBuffer(BufferEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnBufferListener)) {
                ((OnBufferListener) eventListener).onBuffer(event);
            }
        }
    }


    /**
     * Content completion is distinct from onAdComplete, and each reaches only its own listener
     * type.
     */
    @Override
    public void onComplete(CompleteEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnCompleteListener)) {
                ((OnCompleteListener) eventListener).onComplete(event);
            }
        }
    }

    /**
     * General playback errors only. Ad failures arrive through onAdError.
     */
    @Override
    public void onError(ErrorEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnErrorListener)) {
                ((OnErrorListener) eventListener).onError(event);
            }
        }
    }


    /**
     * The fullscreen event is passed through untouched, and any state change is left to the
     * listeners.
     */
    @Override
    public void onFullscreen(FullscreenEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnFullscreenListener)) {
                ((OnFullscreenListener) eventListener).onFullscreen(event);
            }
        }
    }

    /**
     * Forwards idle events to OnIdleListener implementers only.
     */
    @Override
    public void onIdle(IdleEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnIdleListener)) {
                ((OnIdleListener) eventListener).onIdle(event);
            }
        }
    }

    /**
     * Content pauses reach OnPauseListener implementers. Ad pauses use onAdPause.
     */
    @Override
    public void onPause(PauseEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnPauseListener)) {
                ((OnPauseListener) eventListener).onPause(event);
            }
        }
    }

    /**
     * With an empty set, this and every other callback does nothing.
     */
    @Override
    public void onPlay(PlayEvent event) {
        for (EventListener eventListener : this.listeners) {
            if ((eventListener instanceof OnPlayListener)) {
                ((OnPlayListener) eventListener).onPlay(event);
            }
        }
    }
}
