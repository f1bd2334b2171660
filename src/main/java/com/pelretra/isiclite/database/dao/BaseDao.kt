/*
 * Gives each Room DAO a generic upsert, built from an insert that ignores conflicts and an update
 * that aborts on them. Each upsert inserts first, and any row whose insert returns -1 is then
 * updated. The list form gathers those rows into one batch update.
 */
package com.pelretra.isiclite.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

abstract class BaseDao<T> {
    // IGNORE makes a conflicting insert return -1, which upsert turns into an update
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract fun insert(entity: T): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract fun insert(entities: List<T>): List<Long>

    @Update(onConflict = OnConflictStrategy.ABORT)
    protected abstract fun update(entity: T)

    @Update(onConflict = OnConflictStrategy.ABORT)
    abstract fun update(entities: List<T>)

    open fun upsert(entity: T) {
        val insertResult = insert(entity)
        if (insertResult == -1L) {
            update(entity)
        }
    }

    /**
     * Room returns one row id per entity in input order, so the index pairs each result with its
     * entity. For example, results [5, -1, 7] send only entities[1] to update.
     */
    open fun upsert(entities: List<T>) {
        val insertResults = insert(entities)
        val updateList = mutableListOf<T>()
        insertResults.forEachIndexed { index, result ->
            if (result == -1L) {
                updateList.add(entities[index])
            }
        }
        if (updateList.isNotEmpty()) {
            update(updateList)
        }
    }

    @Delete
    abstract fun delete(entity: T)

    @Delete
    abstract fun delete(entities: List<T>)
}
