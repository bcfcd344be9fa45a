package app.api.model

/**
 * A device's messaging token and the topic ids it receives pushes for.
 */
data class PushRegistrationApiModel(
    val token: String,
    val topics: List<String>
)
