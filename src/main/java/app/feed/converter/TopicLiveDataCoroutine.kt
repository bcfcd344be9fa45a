/*
 * Follows the same path as the list variant but for a single topic: conversion runs on
 * Dispatchers.Default with the state's mapper, and the resulting TopicItem result is published on
 * Dispatchers.Main.
 */
package app.feed.converter

import androidx.lifecycle.MutableLiveData
import app.core.result.ApiResult
import app.core.shared.topic.model.TopicItem
import app.news.core.soldator.converter.TopicSwitchFunction
import app.topic.model.Topic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopicLiveDataCoroutine(
    private val converter: TopicSwitchFunction,
    private val resource: ApiResult<Topic>,
    private val liveData: MutableLiveData<ApiResult<TopicItem>>
) {

    suspend fun convert() {
        val topic = withContext(Dispatchers.Default) {
            TopicResourceCoroutine(converter.state, resource).convert()
        }

        withContext(Dispatchers.Main) {
            liveData.value = topic
        }
    }
}
