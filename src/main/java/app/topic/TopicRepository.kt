/*
 * Gathers topic data for the app as one injected singleton built from the topics web service, the
 * local topic store and an analytics logger. It exposes the stored topics as LiveData and the
 * subscribed topic ids as a FlowResource. It also answers one-off lookups of a single topic. Each
 * update method forwards to the local data source and returns its Boolean result, logging an error
 * when that result is false. Its TopicFetcher reads the service, store and logger through the
 * internal members.
 */
package app.topic

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.api.model.TopicsService
import app.core.result.ApiResult
import app.logging.AnalyticsLogger
import app.topic.local.LocalTopicsDataSource
import app.topic.model.Topic
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@Singleton
class TopicRepository @Inject constructor(
    internal val topicsService: TopicsService,
    @JvmField
    internal val localTopicsDataSource: LocalTopicsDataSource,
    internal val logger: AnalyticsLogger,
) {
    @JvmField
    val topics: LiveData<ApiResult<List<Topic>>> =
        localTopicsDataSource.topicDao.getTopics().asLiveData()

    init {
        // The subscribed-topics LiveData is created but not kept
        localTopicsDataSource.topicDao.getSubscribedTopics().asLiveData()
    }

    /**
     * The ids of the subscribed topics, as the store changes.
     */
    @JvmField
    val topicIdsResource: FlowResource<ApiResult<List<String>>> = FlowResource(
        localTopicsDataSource.topicDao.getSubscribedTopics().map { topics -> ApiResult.success(topics.map { it.id }) }
    )

    /**
     * first() takes one snapshot of the observed topic and does not follow later changes.
     */
    suspend fun getTopic(id: String): ApiResult<Topic> = localTopicsDataSource.topicDao.observeTopic(id).first()

    /**
     * The Boolean from the data source is returned unchanged; also only adds logging when it is
     * false.
     */
    suspend fun increaseTopicSubscriptionIncentiveImpressionsCount(topicId: String) =
        localTopicsDataSource.increaseSubscriptionIncentiveImpressionsCountIn(topicId)
            .also { executed ->
                if (!executed)
                    logger.logError(
                        "ERROR_UPDATE-TOPIC-SUBSCRIPTION-INCENTIVE-IMPRESSIONS-COUNT-FAILED",
                        Exception("Update subscriptionIncentiveImpressionsCount field in Topic failed")
                    )
            }

    suspend fun increaseTopicSubscriptionIncentiveImpressionsLimit(topicId: String) =
        localTopicsDataSource.increaseSubscriptionIncentiveImpressionsLimitIn(topicId)
            .also { executed ->
                if (!executed)
                    logger.logError(
                        "ERROR_UPDATE-TOPIC-SUBSCRIPTION-INCENTIVE-IMPRESSIONS-LIMIT-FAILED",
                        Exception("Update subscriptionIncentiveImpressionsLimit field in Topic failed")
                    )
            }

    suspend fun updateIsSilentTopic(id: String, isSilent: Boolean) =
        localTopicsDataSource.updateIsSilentTopicWithId(id, isSilent).also { updated ->
            if (!updated)
                logger.logError(
                    "ERROR_UPDATE-TOPIC-IS-SILENT-FAILED",
                    Exception("Update isSilent field in Topic failed")
                )
        }

    /**
     * The result is the subscription update's own Boolean; the follow-up silent update's result is
     * dropped, though its failure is logged separately.
     */
    suspend fun updateIsSubscribedTopic(id: String, isSubscribed: Boolean) =
        localTopicsDataSource.updateIsSubscribedTopicWithId(id, isSubscribed).also { updated ->
            if (!updated)
                logger.logError(
                    "ERROR_UPDATE-TOPIC-IS-SUBSCRIBED-FAILED",
                    Exception("Update isSubscribed field in Topic failed")
                )
            // An unsubscribed topic is no longer silent
            if (updated && !isSubscribed)
                // Runs only after a successful unsubscribe, so a failed write leaves the silent
                // flag untouched.
                updateIsSilentTopic(id, false)
        }

    /**
     * Passes this during construction; the fetcher's shown code reads the repository only inside
     * its methods, and the constructor members it uses are already set.
     */
    val topicFetcher = TopicFetcher(this)
}
