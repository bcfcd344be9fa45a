package app.core.shared.topic.model

/**
 * A topic as the screens show it: its name as the title, and the stored subscription flags.
 */
data class TopicItem(
    val id: String,
    val title: String,
    val description: String?,
    val subscribed: Boolean,
    val silent: Boolean
)
