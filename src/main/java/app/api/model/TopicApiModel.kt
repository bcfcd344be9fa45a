/*
 * Holds one topic's id, name, source and optional description.
 */
package app.api.model

data class TopicApiModel(
    val id: String,
    val name: String,
    val description: String?,
    val source: String
)
