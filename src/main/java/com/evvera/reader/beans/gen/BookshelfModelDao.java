/*
 * Maps BookshelfModel entities to rows of the BOOKSHELF_MODEL SQLite table through greenDAO's
 * AbstractDao. Properties gives each field a column ordinal and name. createTable lays out the
 * columns in that same order, the two bindValues methods write fields into statement slots 1 to 14
 * in that order, and the readEntity methods read them back from a cursor at offset plus ordinal.
 * The _id column is the key: it stays null until insert, when updateKeyAfterInsert copies the new
 * row id into the entity. Every field except updateChapterCount may be null and is stored as SQL
 * NULL.
 */
package com.evvera.reader.beans.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evvera.reader.beans.dbmodel.BookshelfModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOKSHELF_MODEL".
*/
public class BookshelfModelDao extends AbstractDao<BookshelfModel, Long> {

    /**
     * Table name without quotes; the SQL strings below add their own double quotes around it.
     */
    public static final String TABLENAME = "BOOKSHELF_MODEL";

    /**
     * Properties of entity BookshelfModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which must match the column's
         * position in createTable and the slot and cursor indices used below; only Id is flagged
         * as primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property AuthorName = new Property(2, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property CategoryName = new Property(3, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property CoverUrl = new Property(4, String.class, "coverUrl", false, "COVER_URL");
        public final static Property Ccid = new Property(5, Long.class, "ccid", false, "CCID");
        public final static Property ChapterTitle = new Property(6, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property Position = new Property(7, Integer.class, "position", false, "POSITION");
        public final static Property SequenceNumber = new Property(8, Integer.class, "sequenceNumber", false, "SEQUENCE_NUMBER");
        public final static Property Count = new Property(9, Integer.class, "count", false, "COUNT");
        public final static Property Progress = new Property(10, String.class, "progress", false, "PROGRESS");
        public final static Property Addtime = new Property(11, Long.class, "addtime", false, "ADDTIME");
        public final static Property LatelyReadTime = new Property(12, Long.class, "latelyReadTime", false, "LATELY_READ_TIME");
        /**
         * The only property typed as primitive int, matching the one NOT NULL column; every other
         * field is a boxed type that may hold null.
         */
        public final static Property UpdateChapterCount = new Property(13, int.class, "updateChapterCount", false, "UPDATE_CHAPTER_COUNT");
    }


    /**
     * Builds the DAO from its DaoConfig alone, with no session attached.
     */
    public BookshelfModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Attaches the DAO to the DaoSession that created it, passing both to AbstractDao.
     */
    public BookshelfModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the ordinals used by Properties, bindValues and readEntity, so
        // adding or reordering a column means changing all of them together. _id is INTEGER
        // PRIMARY KEY, so SQLite assigns a row id when none is given.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOKSHELF_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"AUTHOR_NAME\" TEXT," + // 2: authorName
                "\"CATEGORY_NAME\" TEXT," + // 3: categoryName
                "\"COVER_URL\" TEXT," + // 4: coverUrl
                "\"CCID\" INTEGER," + // 5: ccid
                "\"CHAPTER_TITLE\" TEXT," + // 6: chapterTitle
                "\"POSITION\" INTEGER," + // 7: position
                "\"SEQUENCE_NUMBER\" INTEGER," + // 8: sequenceNumber
                "\"COUNT\" INTEGER," + // 9: count
                "\"PROGRESS\" TEXT," + // 10: progress
                "\"ADDTIME\" INTEGER," + // 11: addtime
                "\"LATELY_READ_TIME\" INTEGER," + // 12: latelyReadTime
                "\"UPDATE_CHAPTER_COUNT\" INTEGER NOT NULL);"); // 13: updateChapterCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOKSHELF_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into a prepared statement by slot number, where slot n holds the column at
     * ordinal n-1: id goes in slot 1 and updateChapterCount in slot 14.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookshelfModel entity) {
        // The statement is reused from entity to entity, so old bindings are cleared first; a null
        // field is then skipped and its slot stays NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so on insert SQLite picks the new row id for the INTEGER
        // PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(3, authorName);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(4, categoryName);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(5, coverUrl);
        }
 
        Long ccid = entity.getCcid();
        if (ccid != null) {
            stmt.bindLong(6, ccid);
        }
 
        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(7, chapterTitle);
        }
 
        // Integer fields are widened to long because the statement binds integers only through
        // bindLong.
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(8, position);
        }
 
        Integer sequenceNumber = entity.getSequenceNumber();
        if (sequenceNumber != null) {
            stmt.bindLong(9, sequenceNumber);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(10, count);
        }
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(11, progress);
        }
 
        Long addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(12, addtime);
        }
 
        Long latelyReadTime = entity.getLatelyReadTime();
        if (latelyReadTime != null) {
            stmt.bindLong(13, latelyReadTime);
        }
        // Bound without a null check, matching the int property type and the NOT NULL column.
        stmt.bindLong(14, entity.getUpdateChapterCount());
    }

    /**
     * Same slot layout as the DatabaseStatement overload above, but for the platform
     * SQLiteStatement; any column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookshelfModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(3, authorName);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(4, categoryName);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(5, coverUrl);
        }
 
        Long ccid = entity.getCcid();
        if (ccid != null) {
            stmt.bindLong(6, ccid);
        }
 
        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(7, chapterTitle);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(8, position);
        }
 
        Integer sequenceNumber = entity.getSequenceNumber();
        if (sequenceNumber != null) {
            stmt.bindLong(9, sequenceNumber);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(10, count);
        }
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(11, progress);
        }
 
        Long addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(12, addtime);
        }
 
        Long latelyReadTime = entity.getLatelyReadTime();
        if (latelyReadTime != null) {
            stmt.bindLong(13, latelyReadTime);
        }
        stmt.bindLong(14, entity.getUpdateChapterCount());
    }

    /**
     * Reads only the _id column at the given offset and returns null when it is NULL, since
     * getLong cannot return null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity through the all-field constructor. offset is where this entity's columns
     * begin in the cursor: with offset 0 id is column 0 and updateChapterCount column 13, and with
     * offset 14 they are columns 14 and 27. Each nullable column is tested with isNull first
     * because getLong, getInt and friends cannot return null.
     */
    @Override
    public BookshelfModel readEntity(Cursor cursor, int offset) {
        BookshelfModel entity = new BookshelfModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // authorName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // categoryName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coverUrl
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // ccid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapterTitle
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // position
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // sequenceNumber
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // count
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // progress
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // addtime
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // latelyReadTime
            cursor.getInt(offset + 13) // updateChapterCount
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row, using the same offset and
     * ordinals as the constructor form, so one instance can be refreshed in place.
     */
    @Override
    public void readEntity(Cursor cursor, BookshelfModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthorName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoverUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCcid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setChapterTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPosition(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSequenceNumber(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setProgress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddtime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setLatelyReadTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        // No isNull test here, as this column is declared NOT NULL.
        entity.setUpdateChapterCount(cursor.getInt(offset + 13));
     }
    
    /**
     * Receives the row id SQLite assigned on insert, stores it in the entity so later updates and
     * deletes can find the row, and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(BookshelfModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(BookshelfModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences entity directly, so it needs a non-null entity; false means
     * the entity has no row id yet.
     */
    @Override
    public boolean hasKey(BookshelfModel entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks entities as mutable, which greenDAO checks before writing an inserted
     * row's id back into the entity through updateKeyAfterInsert.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
