/*
 * Checks that UsageStore keeps a single use_data row per day. UsageState's record for today is
 * saved twice with different flags. The row is then read back by today's key and counted with raw
 * SQL.
 */
package app.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.galterex.advert.entity.UseData;
import com.galterex.store.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsageStoreTest {
    /** Saving twice on one day keeps one use_data row, holding the last saved flags. */
    @Test
    public void daysRecordIsCreatedOnceAndItsFlagsSaved() {
        UsageState.INSTANCE.reset();
        UsageState.INSTANCE.getRecord().setCleanUse(true);
        UsageStore.INSTANCE.usageDao().save(UsageState.INSTANCE.getRecord());
        // The save after this reset must land on today's existing row, not insert a second one.
        UsageState.INSTANCE.reset();
        UsageState.INSTANCE.getRecord().setVpnUse(true);
        UsageStore.INSTANCE.usageDao().save(UsageState.INSTANCE.getRecord());

        UseData stored = UsageStore.INSTANCE.usageDao().getByKey(UsageState.INSTANCE.today());
        assertTrue(stored.getVpnUse());
        // Counting through the database directly checks the table itself, independent of the DAO's
        // lookup; try-with-resources closes the cursor.
        try (Cursor c = AppDatabase.get(RuntimeEnvironment.getApplication()).query("SELECT COUNT(*) FROM use_data", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
    }
}
