package app.topic.model

/**
 * A topic as stored on the device: what the backend sends, plus the user's subscription flags and
 * the subscription-incentive impression counters.
 */
data class Topic(
    @JvmField val id: String,
    val name: String,
    val description: String?,
    val source: String,
    @JvmField val subscribed: Boolean = false,
    val silent: Boolean = false,
    val subscriptionIncentiveImpressionsCount: Int = 0,
    val subscriptionIncentiveImpressionsLimit: Int = 0
)
