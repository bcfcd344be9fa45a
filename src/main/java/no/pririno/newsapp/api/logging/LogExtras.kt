package no.pririno.newsapp.api.logging

/**
 * The extras sent with an analytics event: where it happened, what the user did, and whether a user
 * or the system caused it.
 */
class LogExtras {

    /** The app's top sections, one per bottom navigation item. */
    enum class Section { Frontpage, MyFeed, LiveSports, EReader }

    enum class PageType { Topic }

    enum class Gesture { Swipe }

    enum class Action { ReachedBottomOfView }

    enum class PassesUserCheck { User }

    companion object {

        fun createErrorExtras(message: String): Map<String, String> = mapOf("message" to message)

        /**
         * The given extras are added last, so a key they share with one of the four fixed keys
         * replaces that key's value.
         */
        fun createUserExtras(
            pageType: PageType,
            gesture: Gesture,
            element: String,
            action: Action,
            extras: Map<String, String> = emptyMap()
        ): Map<String, String> = mapOf(
            "pageType" to pageType.name,
            "gesture" to gesture.name,
            "element" to element,
            "action" to action.name
        ) + extras

        /**
         * Adds passesUserCheck to the given extras and replaces any value they already hold under
         * that key.
         */
        fun createSystemExtras(
            loggingExtras: Map<String, String>,
            passesUserCheck: PassesUserCheck
        ): Map<String, String> = loggingExtras + ("passesUserCheck" to passesUserCheck.name)
    }
}
