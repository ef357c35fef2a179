// Stand-in for the shadowsocks profile database (com.github.shadowsocks.database.PrivateDatabase),
// not served here: an SQLite table of profiles in the app's storage, with the Dao calls the app makes.
package com.github.shadowsocks.database

import android.app.Application
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.github.shadowsocks.Core

/**
 * Keeps profiles in one SQLite table behind the Dao calls. profileDao reuses one helper while
 * Core.app stays the same and builds a new one when it changes. create keeps a nonzero id and
 * leaves id 0 to AUTOINCREMENT.
 */
class PrivateDatabase private constructor(val app: Application) :
    SQLiteOpenHelper(app, "profile.db", null, 1), Profile.Dao {

    companion object {
        private var instance: PrivateDatabase? = null

        val profileDao: Profile.Dao
            @Synchronized get() = instance?.takeIf { it.app === Core.app }
                ?: PrivateDatabase(Core.app).also { instance = it }
    }

    override fun onCreate(db: SQLiteDatabase) = db.execSQL(
        "CREATE TABLE Profile (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, host TEXT NOT NULL, " +
            "remotePort INTEGER NOT NULL, password TEXT NOT NULL, method TEXT NOT NULL, userOrder INTEGER NOT NULL)"
    )

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    private fun query(sql: String, vararg args: String): List<Profile> =
        readableDatabase.rawQuery(sql, args).use { c ->
            generateSequence { if (c.moveToNext()) c.toProfile() else null }.toList()
        }

    private fun Cursor.toProfile() = Profile(
        getLong(0), getString(1), getString(2), getInt(3), getString(4), getString(5), getLong(6)
    )

    override fun get(id: Long) = query("SELECT * FROM Profile WHERE id = ?", id.toString()).firstOrNull()

    override fun list() = query("SELECT * FROM Profile ORDER BY userOrder")

    override fun nextOrder(): Long? = readableDatabase.rawQuery("SELECT MAX(userOrder) + 1 FROM Profile", null).use {
        if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null
    }

    override fun create(value: Profile): Long = writableDatabase.insertOrThrow("Profile", null, ContentValues().apply {
        if (value.id != 0L) put("id", value.id)
        put("name", value.name)
        put("host", value.host)
        put("remotePort", value.remotePort)
        put("password", value.password)
        put("method", value.method)
        put("userOrder", value.userOrder)
    })

    override fun deleteAll() = writableDatabase.delete("Profile", null, null)
}
