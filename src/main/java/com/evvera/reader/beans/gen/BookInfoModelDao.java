/*
 * Maps BookInfoModel objects to the 17-column BOOK_INFO_MODEL SQLite table for greenDAO's
 * AbstractDao, which calls these methods to create and drop the table, bind entity fields for
 * writes and rebuild entities from query cursors. bindValues puts fields into statement parameters
 * 1 to 17, and the readEntity overloads read cursor columns offset to offset + 16 in the same
 * order, which also matches the Properties ordinals and the CREATE TABLE list. The id field in
 * column _id is the key and is filled from the SQLite row id after an insert. CBID carries a
 * UNIQUE constraint, so at most one row exists for each non-null cbid. Primitive int fields map to
 * NOT NULL columns; all other columns may be NULL.
 */
package com.evvera.reader.beans.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evvera.reader.beans.dbmodel.BookInfoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_INFO_MODEL".
*/
public class BookInfoModelDao extends AbstractDao<BookInfoModel, Long> {

    /**
     * Must match the quoted name in createTable and dropTable, which repeat it as a literal.
     */
    public static final String TABLENAME = "BOOK_INFO_MODEL";

    /**
     * Properties of entity BookInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id, at ordinal 0 with the primary-key flag, maps to column _id; every other property is
         * a plain data column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Cbid is a nullable Long; its uniqueness comes from the UNIQUE in createTable, not from
         * this Property.
         */
        public final static Property Cbid = new Property(1, Long.class, "cbid", false, "CBID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property AuthorId = new Property(3, Long.class, "authorId", false, "AUTHOR_ID");
        public final static Property AuthorName = new Property(4, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property CategoryName = new Property(5, String.class, "categoryName", false, "CATEGORY_NAME");
        /**
         * SubCategoryId, AllWords and ChapterCount are boxed Integer and may be null, so
         * readEntity checks isNull before getInt for each.
         */
        public final static Property SubCategoryId = new Property(6, Integer.class, "subCategoryId", false, "SUB_CATEGORY_ID");
        /**
         * CoverUrl, Intro, Status, LastUpdate and Site are plain TEXT; LastUpdate is a String, so
         * no date conversion happens here.
         */
        public final static Property CoverUrl = new Property(7, String.class, "coverUrl", false, "COVER_URL");
        public final static Property Intro = new Property(8, String.class, "intro", false, "INTRO");
        public final static Property AllWords = new Property(9, Integer.class, "allWords", false, "ALL_WORDS");
        public final static Property Status = new Property(10, String.class, "status", false, "STATUS");
        public final static Property LastUpdate = new Property(11, String.class, "lastUpdate", false, "LAST_UPDATE");
        /**
         * VipStatus, UnitPrice and MonthlyAllowed are primitive int and back NOT NULL columns, so
         * bindValues binds them unconditionally.
         */
        public final static Property VipStatus = new Property(12, int.class, "vipStatus", false, "VIP_STATUS");
        public final static Property Site = new Property(13, String.class, "site", false, "SITE");
        public final static Property UnitPrice = new Property(14, int.class, "unitPrice", false, "UNIT_PRICE");
        public final static Property MonthlyAllowed = new Property(15, int.class, "monthlyAllowed", false, "MONTHLY_ALLOWED");
        public final static Property ChapterCount = new Property(16, Integer.class, "chapterCount", false, "CHAPTER_COUNT");
    }


    public BookInfoModelDao(DaoConfig config) {
        super(config);
    }
    
    public BookInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating a table that
        // already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the rowid, so inserting with no id lets SQLite assign
        // one. CBID UNIQUE makes SQLite reject a second row with the same cbid, while several rows
        // with a NULL cbid are allowed because SQLite treats NULLs as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_INFO_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CBID\" INTEGER UNIQUE ," + // 1: cbid
                "\"TITLE\" TEXT," + // 2: title
                "\"AUTHOR_ID\" INTEGER," + // 3: authorId
                "\"AUTHOR_NAME\" TEXT," + // 4: authorName
                "\"CATEGORY_NAME\" TEXT," + // 5: categoryName
                "\"SUB_CATEGORY_ID\" INTEGER," + // 6: subCategoryId
                "\"COVER_URL\" TEXT," + // 7: coverUrl
                "\"INTRO\" TEXT," + // 8: intro
                "\"ALL_WORDS\" INTEGER," + // 9: allWords
                "\"STATUS\" TEXT," + // 10: status
                "\"LAST_UPDATE\" TEXT," + // 11: lastUpdate
                "\"VIP_STATUS\" INTEGER NOT NULL ," + // 12: vipStatus
                "\"SITE\" TEXT," + // 13: site
                "\"UNIT_PRICE\" INTEGER NOT NULL ," + // 14: unitPrice
                "\"MONTHLY_ALLOWED\" INTEGER NOT NULL ," + // 15: monthlyAllowed
                "\"CHAPTER_COUNT\" INTEGER);"); // 16: chapterCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_INFO_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookInfoModel entity) {
        // Clears earlier bindings so that each nullable field skipped below is written as NULL
        // instead of a value left over from the statement's previous use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long cbid = entity.getCbid();
        if (cbid != null) {
            // A non-null cbid already held by another row makes the write fail with a UNIQUE
            // constraint error.
            stmt.bindLong(2, cbid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Long authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindLong(4, authorId);
        }
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(5, authorName);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(6, categoryName);
        }
 
        Integer subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            // Integer values reach bindLong only after the null check, since auto-unboxing a null
            // Integer would throw.
            stmt.bindLong(7, subCategoryId);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(8, coverUrl);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(9, intro);
        }
 
        Integer allWords = entity.getAllWords();
        if (allWords != null) {
            stmt.bindLong(10, allWords);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
 
        String lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            stmt.bindString(12, lastUpdate);
        }
        // Bound every time because vipStatus is a primitive int for a NOT NULL column. Example:
        // vipStatus goes to position 13, one past its ordinal 12.
        stmt.bindLong(13, entity.getVipStatus());
 
        String site = entity.getSite();
        if (site != null) {
            stmt.bindString(14, site);
        }
        // unitPrice and monthlyAllowed are primitive and are bound at positions 15 and 16 without
        // a null check.
        stmt.bindLong(15, entity.getUnitPrice());
        stmt.bindLong(16, entity.getMonthlyAllowed());
 
        Integer chapterCount = entity.getChapterCount();
        if (chapterCount != null) {
            // chapterCount, the last column, takes position 17; a null leaves it NULL.
            stmt.bindLong(17, chapterCount);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement version but for android SQLiteStatement;
     * both bodies must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookInfoModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long cbid = entity.getCbid();
        if (cbid != null) {
            stmt.bindLong(2, cbid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Long authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindLong(4, authorId);
        }
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(5, authorName);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(6, categoryName);
        }
 
        Integer subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(7, subCategoryId);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(8, coverUrl);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(9, intro);
        }
 
        Integer allWords = entity.getAllWords();
        if (allWords != null) {
            stmt.bindLong(10, allWords);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
 
        String lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            stmt.bindString(12, lastUpdate);
        }
        stmt.bindLong(13, entity.getVipStatus());
 
        String site = entity.getSite();
        if (site != null) {
            stmt.bindString(14, site);
        }
        stmt.bindLong(15, entity.getUnitPrice());
        stmt.bindLong(16, entity.getMonthlyAllowed());
 
        Integer chapterCount = entity.getChapterCount();
        if (chapterCount != null) {
            stmt.bindLong(17, chapterCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from offset + 0, the _id column, and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookInfoModel readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, column 1 gives cbid, 12 gives vipStatus and 16 gives
        // chapterCount; with offset 5 they come from columns 6, 17 and 21. NOT NULL int columns
        // are read straight with getInt, and every other column goes through isNull first.
        BookInfoModel entity = new BookInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // cbid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // authorId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // authorName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // categoryName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // subCategoryId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // coverUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // intro
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // allWords
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lastUpdate
            cursor.getInt(offset + 12), // vipStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // site
            cursor.getInt(offset + 14), // unitPrice
            cursor.getInt(offset + 15), // monthlyAllowed
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // chapterCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookInfoModel entity, int offset) {
        // Overwrites all 17 fields of an existing object from the cursor row, using the same
        // offsets as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCbid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthorId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setAuthorName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCategoryName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubCategoryId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCoverUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIntro(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAllWords(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLastUpdate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVipStatus(cursor.getInt(offset + 12));
        entity.setSite(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUnitPrice(cursor.getInt(offset + 14));
        entity.setMonthlyAllowed(cursor.getInt(offset + 15));
        entity.setChapterCount(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BookInfoModel entity, long rowId) {
        // Copies the SQLite row id of the inserted row into id; since _id aliases the rowid, this
        // is the row's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookInfoModel entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookInfoModel entity) {
        // Expects a non-null entity and reports whether id has been set, for example by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities as modifiable in place, which the setters called by
        // updateKeyAfterInsert and the in-place readEntity require.
        return true;
    }
    
}
