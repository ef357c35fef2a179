package app.usage

import app.advert.storage.UseDataDao
import com.galterex.GalteRexApp
import com.galterex.store.AppDatabase

/** Access to the stored usage records. */
object UsageStore {
    /** The use_data DAO of the app's database; save(record) keeps one row a day. */
    fun usageDao(): UseDataDao = AppDatabase.get(GalteRexApp.getContext()).useDataDao()
}
