/*
 * Topics and the user's flags for each topic live in two tables keyed by id, and every read joins
 * them. Each write bumps the changes counter, which query maps to a fresh read, so collectors get
 * a new list after the write. insertTopics writes both tables in one transaction, deleteTopics
 * empties only topics, and the update methods change only topic_state.
 */
package app.topic.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.core.result.ApiResult
import app.topic.model.Topic
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The topics table in the app's SQLite database. Every query is a Flow that runs again after each
 * write through this DAO, so there must be one instance per database.
 */
@Singleton
class TopicDao @Inject constructor(context: Context) :
    SQLiteOpenHelper(context, "topics.db", null, 1) {

    /**
     * A StateFlow hands each new collector its current value at once, so every query reads on
     * collect and again after each increment; writes in quick succession can be merged into one
     * read.
     */
    private val changes = MutableStateFlow(0)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE topics (id TEXT PRIMARY KEY NOT NULL, name TEXT NOT NULL, description TEXT, source TEXT NOT NULL)")
        // The user's flags live apart from the backend's topics, so a sync that clears and saves
        // the topics keeps them.
        db.execSQL(
            "CREATE TABLE topic_state (id TEXT PRIMARY KEY NOT NULL, subscribed INTEGER NOT NULL, " +
                "silent INTEGER NOT NULL, subscriptionIncentiveImpressionsCount INTEGER NOT NULL, " +
                "subscriptionIncentiveImpressionsLimit INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun getTopics(): Flow<ApiResult<List<Topic>>> = getAllTopics().map { ApiResult.success(it) }

    fun getAllTopics(): Flow<List<Topic>> = query(null)

    fun getSubscribedTopics(): Flow<List<Topic>> = query("subscribed = 1")

    /**
     * t.id is qualified because both tables have an id column. A missing topic gives an error
     * result, but the flow goes on, so a topic saved later turns it into success.
     */
    fun observeTopic(id: String): Flow<ApiResult<Topic>> = query("t.id = ?", id).map { topics ->
        topics.firstOrNull()?.let { ApiResult.success(it) } ?: ApiResult.error("No topic with id $id")
    }

    fun insertTopics(vararg topics: Topic) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            topics.forEach { topic ->
                val values = ContentValues().apply {
                    put("id", topic.id)
                    put("name", topic.name)
                    put("description", topic.description)
                    put("source", topic.source)
                }
                // CONFLICT_REPLACE overwrites the name, description and source of a topic that is
                // already stored.
                db.insertWithOnConflict("topics", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                val state = ContentValues().apply {
                    put("id", topic.id)
                    put("subscribed", topic.subscribed)
                    put("silent", topic.silent)
                    put("subscriptionIncentiveImpressionsCount", topic.subscriptionIncentiveImpressionsCount)
                    put("subscriptionIncentiveImpressionsLimit", topic.subscriptionIncentiveImpressionsLimit)
                }
                // CONFLICT_IGNORE keeps an existing state row, so the user's flags and counters
                // survive a re-save. Only a new id takes them from the Topic, which by default are
                // false and 0.
                db.insertWithOnConflict("topic_state", null, state, SQLiteDatabase.CONFLICT_IGNORE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // The counter is bumped after the transaction ends, so the queries run once per call, even
        // when no topics were passed.
        changes.value++
    }

    fun deleteTopics() {
        // The topic_state rows stay, so a topic saved again with the same id joins its old flags.
        writableDatabase.delete("topics", null, null)
        changes.value++
    }

    fun updateIsSubscribed(id: String, isSubscribed: Boolean) =
        update("UPDATE topic_state SET subscribed = ? WHERE id = ?", if (isSubscribed) "1" else "0", id)

    fun updateIsSilent(id: String, isSilent: Boolean) =
        update("UPDATE topic_state SET silent = ? WHERE id = ?", if (isSilent) "1" else "0", id)

    fun increaseSubscriptionIncentiveImpressionsCount(id: String) = update(
        "UPDATE topic_state SET subscriptionIncentiveImpressionsCount = subscriptionIncentiveImpressionsCount + 1 WHERE id = ?",
        id
    )

    fun increaseSubscriptionIncentiveImpressionsLimit(id: String) = update(
        "UPDATE topic_state SET subscriptionIncentiveImpressionsLimit = subscriptionIncentiveImpressionsLimit + 1 WHERE id = ?",
        id
    )

    /** Runs one UPDATE with its values bound and returns the number of rows it changed. */
    private fun update(sql: String, vararg args: String): Int {
        val statement = writableDatabase.compileStatement(sql)
        statement.bindAllArgsAsStrings(args)
        val rows = statement.executeUpdateDelete()
        statement.close()
        // When no row changed, for example for an id without a state row, the counter is left
        // alone and no query runs again.
        if (rows > 0) changes.value++
        return rows
    }

    private fun query(selection: String?, vararg args: String): Flow<List<Topic>> = changes.map {
        // For example, the selection subscribed = 1 ends the SQL with WHERE subscribed = 1, and a
        // null selection adds no WHERE clause.
        val where = selection?.let { " WHERE $it" }.orEmpty()
        // Only t.* and the named state columns are selected, so each column name appears once for
        // getColumnIndexOrThrow in toTopic. use closes the cursor once the list is built.
        readableDatabase.rawQuery(
            "SELECT t.*, s.subscribed, s.silent, s.subscriptionIncentiveImpressionsCount, " +
                "s.subscriptionIncentiveImpressionsLimit FROM topics t JOIN topic_state s ON s.id = t.id$where",
            args
        ).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.toTopic() else null }.toList()
        }
    }.flowOn(Dispatchers.IO)

    /**
     * A flag comes back true only for the stored value 1.
     */
    private fun Cursor.toTopic() = Topic(
        getString(getColumnIndexOrThrow("id")),
        getString(getColumnIndexOrThrow("name")),
        getString(getColumnIndexOrThrow("description")),
        getString(getColumnIndexOrThrow("source")),
        getInt(getColumnIndexOrThrow("subscribed")) == 1,
        getInt(getColumnIndexOrThrow("silent")) == 1,
        getInt(getColumnIndexOrThrow("subscriptionIncentiveImpressionsCount")),
        getInt(getColumnIndexOrThrow("subscriptionIncentiveImpressionsLimit"))
    )
}
