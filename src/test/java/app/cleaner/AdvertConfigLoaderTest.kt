/*
 * Each test writes remote-config JSON to a temporary file, names it through a system property,
 * fetches and activates it and hands completion to AdvertUpdateTask, then checks the ad list, the
 * stored server profiles and plain string values.
 */
package app.cleaner

import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdvertConfigLoaderTest {
    private fun fetch(json: String) {
        val file = File.createTempFile("remote", ".json").apply { writeText(json); deleteOnExit() }
        System.setProperty(FirebaseRemoteConfig.FILE_SETTING, file.path)
        // Nothing waits on the task here, yet the assertions right after each call pass, so the
        // listener has run by the time fetch returns.
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(AdvertUpdateTask.INSTANCE)
    }

    private fun names() = PrivateDatabase.profileDao.list().map { it.name }

    @Test
    fun fetchFillsAdsServersAndValues() {
        // Stored before the fetch; the non-empty server list replaces it, so old is absent from
        // names afterwards.
        PrivateDatabase.profileDao.create(Profile(name = "old", host = "old.example.org"))
        val json = """{"cleaner_ads": [{"name": "NATIVE_MAIN", "platform": "admob", "id": "unit-1"}],
            "v_servers": [{"name": "us", "host": "us.example.org", "remotePort": 443, "password": "p", "method": "aes-256-gcm"},
                          {"name": "de", "host": "de.example.org", "remotePort": 8388, "password": "p", "method": "aes-256-gcm"}],
            "v_guide_new": "on", "range": "wide"}"""
        fetch(json)
        assertEquals("unit-1", AdvertConfigLoader.adverts.single().id)
        // Servers are stored in list order, and the first keeps its remotePort of 443.
        assertEquals(listOf("us", "de"), names())
        assertEquals(443, PrivateDatabase.profileDao.list()[0].remotePort)
        assertEquals("on", AdvertConfigLoader.guideNew)
        assertEquals("wide", AdvertConfigLoader.range)

        // The same config again reports no update: the loader does not run, so the stored profiles stay.
        PrivateDatabase.profileDao.create(Profile(name = "mine", host = "mine.example.org", userOrder = 9))
        fetch(json)
        assertEquals(listOf("us", "de", "mine"), names())
    }

    @Test
    fun emptyServerListKeepsStoredProfiles() {
        PrivateDatabase.profileDao.create(Profile(name = "kept", host = "kept.example.org"))
        // An empty v_servers array leaves profiles untouched while other values, such as range,
        // still update.
        fetch("""{"v_servers": [], "range": "empty-servers"}""")
        assertEquals("empty-servers", AdvertConfigLoader.range)
        assertEquals(listOf("kept"), names())
    }
}
