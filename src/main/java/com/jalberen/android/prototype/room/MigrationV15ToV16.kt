/*
 * Upgrades the Room database from schema version 15 to 16 by replacing the tracks table with a
 * newly created one.
 */
package com.jalberen.android.prototype.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import timber.log.Timber

class MigrationV15ToV16 : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Timber.d("🪲 migrate $startVersion -> $endVersion")
        // Dropping first means no rows stored in tracks under version 15 carry over; IF EXISTS
        // lets this run when the table is absent.
        database.execSQL("DROP TABLE IF EXISTS tracks")
        // Room checks the schema after migrating, so these columns must match the version 16
        // entity; isPaid defaults to 1 for inserts that omit it.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `tracks` (`id` TEXT NOT NULL, `uri` TEXT NOT NULL, `name` TEXT" +
                    " NOT NULL, `description` TEXT NOT NULL, `shareUrl` TEXT, `share` TEXT, " +
                    "`thumbnail` TEXT NOT NULL, `tallThumbnail` TEXT NOT NULL, `banner` TEXT, " +
                    "`creatorThumbnail` TEXT, `videoSnippet` TEXT, `creator` TEXT NOT NULL, " +
                    "`created` TEXT NOT NULL, `isPaid` INTEGER NOT NULL " +
                    "DEFAULT 1, PRIMARY KEY(`id`))"
        )
    }
}
