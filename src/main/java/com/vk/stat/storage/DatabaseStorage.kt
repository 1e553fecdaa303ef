/*
 * Keeps events in one SQLite table and one EventState per stream in another, with the product
 * column telling the streams apart. Sending is a restore-then-remove cycle: restore splits the
 * matching rows by the age of their insert time into rows to send and obsolete rows, and remove
 * later deletes exactly those ids. Rows saved between the two calls stay stored.
 */
package com.vk.stat.storage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.vk.stat.Stat
import com.vk.stat.scheme.GsonProvider
import com.vk.stat.storage.state.EventStateStorage
import com.vk.stat.strategy.ObsoleteEventsStrategy
import com.vk.stat.utils.EventState

// Events and event states in SQLite, so they outlive a restart.
class DatabaseStorage(
    context: Context,
    private val obsoleteEventsStrategyProvider: () -> ObsoleteEventsStrategy,
    private val debugLogEnabledProvider: () -> Boolean
) : SQLiteOpenHelper(context, "vk_stat.db", null, 1), Storage, EventStateStorage {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, product INTEGER NOT NULL, important INTEGER NOT NULL, time INTEGER NOT NULL, data TEXT NOT NULL)")
        db.execSQL("CREATE TABLE states (product INTEGER PRIMARY KEY, data TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    override fun save(important: Boolean, isProduct: Boolean, data: String) {
        writableDatabase.insert("events", null, ContentValues().apply {
            put("product", isProduct)
            put("important", important)
            put("time", System.currentTimeMillis())
            put("data", data)
        })
        log("saved an event, product=$isProduct")
    }

    override fun restore(force: Boolean, isProduct: Boolean): Storage.StorageData? {
        // The strategy is fetched on every call. Example: with DEFAULT's seven days, a row
        // inserted eight days ago has a time below oldest and is listed as obsolete instead of
        // being sent.
        val oldest = System.currentTimeMillis() - obsoleteEventsStrategyProvider().maxAgeMs
        val data = ArrayList<String>()
        val indexes = ArrayList<Long>()
        val obsolete = ArrayList<Long>()
        // ContentValues stores the flags as 1 or 0. With force true the filter is important >= 1,
        // so only important rows match. With force false it is important >= 0, so every row of the
        // stream matches. ORDER BY id keeps insert order.
        readableDatabase.rawQuery("SELECT id, time, data FROM events WHERE $WHERE ORDER BY id", args(force, isProduct)).use {
            while (it.moveToNext()) {
                if (it.getLong(1) < oldest) {
                    obsolete.add(it.getLong(0))
                } else {
                    indexes.add(it.getLong(0))
                    data.add(it.getString(2))
                }
            }
        }
        log("restored ${indexes.size} events and ${obsolete.size} obsolete, product=$isProduct")
        // Null means nothing to send or drop. When only obsolete rows matched, data is an empty
        // list, not null.
        return if (indexes.isEmpty() && obsolete.isEmpty()) null else Storage.StorageData(data, indexes, obsolete)
    }

    /**
     * Deletes by id alone and ignores force and isProduct. The ids go 500 to a statement, so 1,200
     * ids make three deletes with 500, 500 and 200 placeholders.
     */
    override fun remove(force: Boolean, isProduct: Boolean, data: Storage.StorageData) {
        (data.indexes + data.obsoleteIndexes).chunked(500).forEach { ids ->
            writableDatabase.delete("events", "id IN (${ids.joinToString(",") { "?" }})", ids.map { it.toString() }.toTypedArray())
        }
    }

    override fun removeAll(force: Boolean, isProduct: Boolean) {
        writableDatabase.delete("events", WHERE, args(force, isProduct))
    }

    /**
     * Empties the events of both streams but leaves the states table, so the id counters carry on.
     */
    override fun clear() {
        writableDatabase.delete("events", null, null)
    }

    override fun restoreState(isProduct: Boolean): EventState? =
        readableDatabase.rawQuery("SELECT data FROM states WHERE product = ?", arrayOf(if (isProduct) "1" else "0")).use {
            if (it.moveToFirst()) GsonProvider.persistanceGson.fromJson(it.getString(0), EventState::class.java) else null
        }

    /**
     * CONFLICT_REPLACE on the product primary key keeps a single state row per stream.
     */
    override fun saveState(state: EventState, isProduct: Boolean) {
        writableDatabase.insertWithOnConflict("states", null, ContentValues().apply {
            put("product", isProduct)
            put("data", GsonProvider.persistanceGson.toJson(state))
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    private fun args(force: Boolean, isProduct: Boolean) = arrayOf(if (isProduct) "1" else "0", if (force) "1" else "0")

    private fun log(message: String) {
        if (debugLogEnabledProvider()) Log.d(Stat.TAG, message)
    }

    private companion object {
        const val WHERE = "product = ? AND important >= ?"
    }
}
