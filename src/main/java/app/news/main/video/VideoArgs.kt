package app.news.main.video

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the video screen: the video's URL and its media type. */
data class VideoArgs(@JvmField val videoUrl: String, @JvmField val mediaType: String) : NavArgs {
    companion object {
        /**
         * Both keys are required; a missing one throws NullPointerException.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            VideoArgs(bundle.getString("video_url")!!, bundle.getString("media_type")!!)
    }
}
