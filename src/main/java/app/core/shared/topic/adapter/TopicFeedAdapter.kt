/*
 * Shows a list of ArticleItem as rows whose whole view is a TextView with the article title.
 * setItems replaces the list and redraws every row, and each bound row passes its tap on with the
 * item and the tapped view.
 */
package app.core.shared.topic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.core.shared.common.preferences.AppSharedPreferences
import app.core.shared.common.ui.list.ItemClickListener
import app.core.shared.topic.model.ArticleItem
import app.logging.AnalyticsLogger
import no.nyhetsvarsel.sognavis.R

/** The articles of a feed, one title row each; a tap goes to [itemClickListener]. */
class TopicFeedAdapter(
    val lifecycleOwner: LifecycleOwner,
    val sharedPreferences: AppSharedPreferences,
    val logger: AnalyticsLogger,
    val customUnitList: List<Any>?,
    val itemClickListener: ItemClickListener<ArticleItem>
) : RecyclerView.Adapter<TopicFeedAdapter.ArticleViewHolder>() {
    private var items: List<ArticleItem> = emptyList()

    /** Replaces the list; null empties it. */
    fun setItems(items: List<ArticleItem>?) {
        // Null becomes an empty list, so getItemCount and onBindViewHolder never see null.
        this.items = items ?: emptyList()
        // Every row is redrawn, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The root of the row layout must be a TextView, or this cast fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ArticleViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_topic_feed_article, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.title.setOnClickListener { itemClickListener.onItemClick(item, it) }
    }

    class ArticleViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
