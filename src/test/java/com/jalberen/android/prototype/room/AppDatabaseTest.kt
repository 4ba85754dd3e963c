/*
 * Checks the Room database that stores downloaded content. The first test saves an asset with its
 * track, reads it back through the content repository, and shows that a track is returned only
 * while at least one of its assets is stored. The second writes a version 15 file by hand, opens
 * it with MigrationV15ToV16, and checks that the old track row is gone, assets survive, newly
 * inserted tracks read as paid, and the version becomes 16.
 */
package com.jalberen.android.prototype.room

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.jalberen.android.player.model.AudioChapter
import com.jalberen.android.player.model.ContentType
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.testing.AppTest
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AppDatabaseTest : AppTest() {

    @Test
    fun downloadedAssetIsSavedAndReadWithItsTrack() = runBlocking {
        val repo = component.contentRepository()
        val db = component.appDatabase()
        val track = repo.getTrack("105")!!
        // Expiry date and chapters are set so the round trip covers these optional fields too.
        val ebook = track.assets[2].copy(expiryDate = Date(1_700_000_000_000), chapters = listOf(AudioChapter("One", 0, 5)))
        db.saveAsset(ebook, track)
        val asset = repo.getAsset("1053", ensureHasTrack = true)!!
        // Equality with the saved copy shows every field survived, expiry and chapters included.
        assertEquals(ebook, asset)
        assertEquals(ContentType.EBOOK, asset.contentType)
        assertEquals("The Lighthouse Keeper", asset.track?.name)
        assertTrue(asset.track!!.isPaid)
        // Asset 1051 was never saved, so it is absent even though its track is stored.
        assertNull(repo.getAsset("1051", ensureHasTrack = true))
        // Missing ids are left out of the map instead of being mapped to null.
        assertEquals(setOf("1053"), repo.getAssets(listOf("1053", "1051")).keys)
        // Unknown track 999 is dropped, and track 105 carries only its stored assets.
        assertEquals(listOf(1053L), repo.getTracks(listOf("105", "999")).values.single().assets.map { it.id })
        db.saveAsset(track.assets[0], track)
        // Track 105 remains because asset 1051 is still stored.
        db.deleteAsset("1053")
        assertEquals(setOf("105"), repo.getTracks(listOf("105")).keys)
        // Removing the track's last stored asset also removes the track from reads.
        db.deleteAsset("1051")
        assertNull(repo.getAsset("1053", true))
        assertTrue(repo.getTracks(listOf("105")).isEmpty())
    }

    @Test
    fun version15DatabaseIsMigratedTo16() = runBlocking {
        // Creates the databases directory before SQLite opens the file there.
        val file = app.getDatabasePath("v15.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            // The old tracks table has only id and title.
            execSQL("CREATE TABLE tracks (id TEXT NOT NULL PRIMARY KEY, title TEXT)")
            execSQL("INSERT INTO tracks VALUES ('101', 'Old')")
            execSQL("CREATE TABLE `assets` (`id` TEXT NOT NULL, `trackId` TEXT NOT NULL, `name` TEXT NOT NULL, " +
                "`type` TEXT NOT NULL, `contentType` TEXT NOT NULL, `durationMs` INTEGER NOT NULL, `pages` INTEGER NOT NULL, " +
                "`expiryDate` INTEGER, `downloadType` TEXT, `url` TEXT NOT NULL, `chapters` TEXT NOT NULL, PRIMARY KEY(`id`))")
            execSQL("INSERT INTO assets VALUES ('1011', '101', 'Settling in', 'PRIMARY', 'AUDIO', 8000, 0, NULL, 'audio', 'u', '[]')")
            // Marking the file as version 15 makes Room run the migration when it opens.
            version = 15
            close()
        }
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "v15.db").addMigrations(MigrationV15ToV16()).build()
        // The old track row does not survive the migration.
        assertNull(db.tracksDao().getTrackById("101"))
        assertEquals("Settling in", db.assetsDao().getAssetById("1011")!!.name)
        // The insert leaves isPaid out, so the next checks depend on the column's default after
        // migration, which reads as true.
        db.openHelper.writableDatabase.execSQL("INSERT INTO tracks (id, uri, name, description, thumbnail, " +
            "tallThumbnail, creator, created) VALUES ('101', 'u', 'New', '', '', '', '', '')")
        val track = db.tracksDao().getTrackById("101")!!.fromDbItem()
        assertEquals("New", track.name)
        assertTrue(track.isPaid)
        assertEquals("Settling in", track.assets.single().name)
        // Saving an asset with a track overwrites the stored track row, here setting isPaid to
        // false.
        db.saveAsset(track.assets.single(), Track(id = "101", name = "Saved", isPaid = false))
        assertEquals(false, db.tracksDao().getTrackById("101")!!.trackDb.isPaid)
        // Room records version 16 once the migration has run.
        assertEquals(16, db.openHelper.readableDatabase.version)
        db.close()
    }
}
