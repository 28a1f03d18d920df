/*
 * Checks the Room DriveDatabase: migrating a hand-built version 1 file through both migrations to
 * version 3, and the DriveDao rules for ordering, replacement, cache expiry, pruning and account
 * deletion. open builds the database from a named file with both migrations chained, so an old
 * file is upgraded when first used. Main-thread queries are allowed, so tests call the DAO
 * directly. fav and hist build rows with only their id, account, item and time fields set.
 */
package com.github.tvbox.osc.drive.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.base.LocalDriveAccount;
import androidx.base.DriveFavorite;
import androidx.base.DriveItemCache;
import androidx.base.DrivePlayHistory;
import androidx.base.DriveDao;
import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DriveDbTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private DriveDao open(String name) {
        // Room throws on main-thread queries unless allowed; the tests call the DAO on the test
        // thread.
        return Room.databaseBuilder(ctx, DriveDatabase.class, name).allowMainThreadQueries()
                .addMigrations(DriveDatabase.migration1To2, DriveDatabase.migration2To3).build().driveDao();
    }

    @Test
    public void version1MigratesToThreeWithRowsIntact() {
        // Built with plain SQLite, not Room, so opening it through open() must run both
        // migrations.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("v1.db"), null);
        v1.execSQL("CREATE TABLE drive_account (accountId TEXT NOT NULL PRIMARY KEY, providerType TEXT NOT NULL, displayName TEXT NOT NULL, endpoint TEXT NOT NULL, credentialAlias TEXT NOT NULL, enabled INTEGER NOT NULL, updatedAt INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE drive_item_cache (cacheKey TEXT NOT NULL PRIMARY KEY, accountId TEXT NOT NULL REFERENCES drive_account(accountId) ON DELETE CASCADE, parentPath TEXT NOT NULL, payload TEXT NOT NULL, expiresAt INTEGER NOT NULL, accessedAt INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE drive_favorite (favoriteId TEXT NOT NULL PRIMARY KEY, accountId TEXT NOT NULL REFERENCES drive_account(accountId) ON DELETE CASCADE, itemId TEXT NOT NULL, displayName TEXT NOT NULL, itemPath TEXT NOT NULL, updatedAt INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE drive_play_history (historyId TEXT NOT NULL PRIMARY KEY, accountId TEXT NOT NULL REFERENCES drive_account(accountId) ON DELETE CASCADE, itemId TEXT NOT NULL, displayName TEXT NOT NULL, itemPath TEXT NOT NULL, positionMs INTEGER NOT NULL, durationMs INTEGER NOT NULL, updatedAt INTEGER NOT NULL)");
        // One account, m1, with one row in each child table pointing at it.
        v1.execSQL("INSERT INTO drive_account VALUES ('m1','alist','Home NAS','http://127.0.0.1','cred1',1,5)");
        // The cache key joins account and path with a newline, and the expiry is far enough ahead
        // that cachedPage with time 10 still finds it.
        v1.execSQL("INSERT INTO drive_item_cache VALUES ('m1\n/','m1','/','{}',9000000000000,5)");
        v1.execSQL("INSERT INTO drive_favorite VALUES ('m1\n/a.mp4','m1','/a.mp4','a.mp4','/a.mp4',7)");
        v1.execSQL("INSERT INTO drive_play_history VALUES ('m1\n/a.mp4','m1','/a.mp4','a.mp4','/a.mp4',1000,60000,8)");
        // user_version 1 is what makes Room start from migration1To2.
        v1.setVersion(1);
        v1.close();

        DriveDao dao = open("v1.db");
        assertEquals("Home NAS", dao.account("m1").displayName);
        assertEquals("{}", dao.cachedPage("m1\n/", 10).payload);
        assertEquals("a.mp4", dao.favorite("m1", "/a.mp4").displayName);
        assertEquals(60000, dao.historyEntry("m1\n/a.mp4").durationMs);
        // focusState finds nothing for a key that no version 1 table held.
        assertNull(dao.focusState("m1\n/"));
    }

    @Test
    public void daoReturnsWhatWasWrittenNewestFirst() {
        DriveDao dao = open("dao.db");
        dao.upsertFavorite(fav("f1", "/a", 1));
        dao.upsertFavorite(fav("f2", "/b", 3));
        // f3 has the same account and item as f1 and replaces it, leaving two rows ordered by
        // updatedAt descending: f2 at 3, then f3 at 2.
        dao.upsertFavorite(fav("f3", "/a", 2));
        List<DriveFavorite> favorites = dao.favorites();
        assertEquals(2, favorites.size());
        assertEquals("f2", favorites.get(0).favoriteId);
        assertEquals("f3", favorites.get(1).favoriteId);

        dao.upsertHistory(hist("h1", "/a", 5));
        dao.upsertHistory(hist("h2", "/b", 9));
        // h2 comes first because its updatedAt of 9 is newer than 5.
        assertEquals("h2", dao.history().get(0).historyId);

        DriveItemCache page = new DriveItemCache();
        page.cacheKey = "k";
        page.accountId = "m1";
        page.expiresAt = 100;
        dao.putCache(page);
        // Expiry is exclusive: with expiresAt 100 the page is found at time 99 and gone at time
        // 100.
        assertEquals("k", dao.cachedPage("k", 99).cacheKey);
        assertNull(dao.cachedPage("k", 100));
        // After pruning the row is gone even for time 0, so pruning deletes it rather than only
        // hiding it.
        dao.pruneCache(100, 10);
        assertNull(dao.cachedPage("k", 0));

        LocalDriveAccount account = new LocalDriveAccount();
        account.accountId = "m1";
        dao.upsertAccount(account);
        dao.deleteAccount("m1");
        // Deleting m1 leaves no accounts, favorites or history, so the child rows go with their
        // account.
        assertEquals(0, dao.accounts().size() + dao.favorites().size() + dao.history().size());
    }

    private static DriveFavorite fav(String id, String itemId, long at) {
        DriveFavorite f = new DriveFavorite();
        f.favoriteId = id;
        f.accountId = "m1";
        f.itemId = itemId;
        f.updatedAt = at;
        return f;
    }

    private static DrivePlayHistory hist(String id, String itemId, long at) {
        DrivePlayHistory h = new DrivePlayHistory();
        h.historyId = id;
        h.accountId = "m1";
        h.itemId = itemId;
        h.updatedAt = at;
        return h;
    }
}
