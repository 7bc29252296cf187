/*
 * Round-trips rows through the generated DAOs against a fresh database. A shelf row is inserted,
 * read back by title, and then updated. A history row is stored, merged with a newer partial copy,
 * and updated. Each session.clear() empties the identity cache, so the next query reads the
 * database instead of returning the same in-memory object.
 */
package com.evvera.reader.beans.gen;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evvera.reader.beans.dbmodel.BookshelfModel;
import com.evvera.reader.beans.dbmodel.ReadHistoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoRoundTripTest {

    @Test
    public void shelfAndHistoryRoundTrip() {
        // A null name makes the helper open an in-memory database, so each run starts empty.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null);
        DaoSession s = new DaoMaster(helper.getWritableDb()).newSession();

        BookshelfModelDao shelf = s.getBookshelfModelDao();
        BookshelfModel m = new BookshelfModel();
        m.setId(7L);
        m.setTitle("A");
        m.setCount(10);
        m.setUpdateChapterCount(2);
        shelf.insert(m);
        // Without this clear, the query below could return the cached instance m and would not
        // prove the row was persisted.
        s.clear();
        BookshelfModel got = shelf.queryBuilder().where(BookshelfModelDao.Properties.Title.eq("A")).unique();
        assertEquals(Long.valueOf(7), got.getId());
        assertEquals(Integer.valueOf(10), got.getCount());
        // Compared with a primitive 2, while count is compared as a boxed Integer.
        assertEquals(2, got.getUpdateChapterCount());
        got.setProgress("12.50");
        shelf.update(got);
        s.clear();
        // Loading by key 7 after a clear shows that the updated progress string reached the table.
        assertEquals("12.50", shelf.load(7L).getProgress());

        ReadHistoryModelDao history = s.getReadHistoryModelDao();
        ReadHistoryModel h = new ReadHistoryModel();
        h.setId(7L);
        h.setCcid(70L);
        h.setPosition(3);
        h.setLatelyReadTime(100L);
        history.insert(h);
        ReadHistoryModel newer = new ReadHistoryModel();
        newer.setId(7L);
        newer.setPosition(5);
        // newer sets only id and position. The merged row is expected to keep ccid 70 and
        // lately-read time 100 while position becomes 5, and the assertions below check exactly
        // that.
        history.update(newer.merge(history.load(7L)));
        s.clear();
        ReadHistoryModel read = history.queryBuilder().where(ReadHistoryModelDao.Properties.Ccid.eq(70L)).unique();
        assertEquals(Integer.valueOf(5), read.getPosition());
        assertEquals(Long.valueOf(100L), read.getLatelyReadTime());
        helper.close();
    }
}
