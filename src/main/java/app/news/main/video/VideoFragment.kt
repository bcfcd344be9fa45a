package app.news.main.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.player.FragmentComponent
import com.ixrilio.android.player.exception.InvalidAccessTokenException
import com.ixrilio.android.player.lifecycle.IxrilioLifecycleObserver
import com.ixrilio.android.player.media.video.ExternalVideo

/** Plays the video of [VideoArgs] in the player's view, starting at once. */
class VideoFragment : Fragment() {
    /**
     * Built from the fragment's arguments on first access, which throws if either key is missing.
     */
    private val args: VideoArgs by navArgs()

    /**
     * Set in onCreateView; onViewCreated relies on it being set.
     */
    private lateinit var component: FragmentComponent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new component per view, so the player lives only as long as this view.
        component = FragmentComponent(requireContext())
        return component.createView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The player pauses, resumes and is released with this view.
        IxrilioLifecycleObserver.INSTANCE.registerLifecycle(viewLifecycleOwner.lifecycle)
        try {
            // true starts playback without waiting for the user.
            component.player.prepare(ExternalVideo(args.videoUrl), true)
        } catch (e: InvalidAccessTokenException) {
            // Without a valid access token the screen ends at the licence check: the player reports
            // it once the screen is up, as it reports a token the validation server refuses.
            view.post { component.player.handleError(e) }
        }
    }
}
