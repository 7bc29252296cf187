/*
 * Maps BookContentsItemModel objects to the 14-column BOOK_CONTENTS_ITEM_MODEL SQLite table for
 * greenDAO's AbstractDao. The key is did, in column DID, while id is an ordinary nullable column,
 * so every key method (readKey, updateKeyAfterInsert, getKey, hasKey) goes through did. bindValues
 * writes the fields into statement parameters 1 to 14, and the readEntity overloads read them back
 * from cursor columns offset to offset + 13. The Properties ordinals, the CREATE TABLE order, the
 * bind positions and the cursor indexes must stay aligned. Fields with primitive Java types map to
 * NOT NULL columns and are always bound, while Long, Integer and String fields may be NULL.
 */
package com.evvera.reader.beans.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evvera.reader.beans.dbmodel.BookContentsItemModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_CONTENTS_ITEM_MODEL".
*/
public class BookContentsItemModelDao extends AbstractDao<BookContentsItemModel, Long> {

    /**
     * Must match the table name written as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "BOOK_CONTENTS_ITEM_MODEL";

    /**
     * Properties of entity BookContentsItemModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Did is the only property with the primary-key flag set, and its column is DID rather
         * than _id; Id at ordinal 1 is plain data.
         */
        public final static Property Did = new Property(0, Long.class, "did", true, "DID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Cbid = new Property(2, Long.class, "cbid", false, "CBID");
        /**
         * Declared as primitive long, so userId cannot be null; its column is NOT NULL and
         * bindValues always binds it.
         */
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        /**
         * Words, VipFlag, Amount, IsBuy, SequenceNumber and Downloaded are primitive int and map
         * to NOT NULL columns, which readEntity reads with getInt and no null check.
         */
        public final static Property Words = new Property(5, int.class, "words", false, "WORDS");
        public final static Property VipFlag = new Property(6, int.class, "vipFlag", false, "VIP_FLAG");
        public final static Property Amount = new Property(7, int.class, "amount", false, "AMOUNT");
        /**
         * UpdateTime is a String stored as TEXT, so this DAO does no date parsing for it.
         */
        public final static Property UpdateTime = new Property(8, String.class, "updateTime", false, "UPDATE_TIME");
        /**
         * BookVip and UserVip are boxed Integer, the only nullable int columns here, so readEntity
         * checks isNull before calling getInt for them.
         */
        public final static Property BookVip = new Property(9, Integer.class, "bookVip", false, "BOOK_VIP");
        public final static Property UserVip = new Property(10, Integer.class, "userVip", false, "USER_VIP");
        public final static Property IsBuy = new Property(11, int.class, "isBuy", false, "IS_BUY");
        public final static Property SequenceNumber = new Property(12, int.class, "sequenceNumber", false, "SEQUENCE_NUMBER");
        public final static Property Downloaded = new Property(13, int.class, "downloaded", false, "DOWNLOADED");
    }


    public BookContentsItemModelDao(DaoConfig config) {
        super(config);
    }
    
    public BookContentsItemModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Appends IF NOT EXISTS only when asked, so creating the table again when it already
        // exists succeeds silently.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DID is INTEGER PRIMARY KEY and so aliases the SQLite rowid; binding nothing for it on
        // insert lets SQLite choose the value, which updateKeyAfterInsert then stores in did.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CONTENTS_ITEM_MODEL\" (" + //
                "\"DID\" INTEGER PRIMARY KEY ," + // 0: did
                "\"ID\" INTEGER," + // 1: id
                "\"CBID\" INTEGER," + // 2: cbid
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: userId
                "\"TITLE\" TEXT," + // 4: title
                "\"WORDS\" INTEGER NOT NULL ," + // 5: words
                "\"VIP_FLAG\" INTEGER NOT NULL ," + // 6: vipFlag
                "\"AMOUNT\" INTEGER NOT NULL ," + // 7: amount
                "\"UPDATE_TIME\" TEXT," + // 8: updateTime
                "\"BOOK_VIP\" INTEGER," + // 9: bookVip
                "\"USER_VIP\" INTEGER," + // 10: userVip
                "\"IS_BUY\" INTEGER NOT NULL ," + // 11: isBuy
                "\"SEQUENCE_NUMBER\" INTEGER NOT NULL ," + // 12: sequenceNumber
                "\"DOWNLOADED\" INTEGER NOT NULL);"); // 13: downloaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Adds IF EXISTS only when ifExists is true; otherwise dropping a missing table is an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CONTENTS_ITEM_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookContentsItemModel entity) {
        // Cleared first because the statement may be reused: a null did, id, cbid, title,
        // updateTime, bookVip or userVip is skipped below and must end up NULL, not the previous
        // entity's value.
        stmt.clearBindings();
 
        Long did = entity.getDid();
        if (did != null) {
            // Binding a non-null did makes the row use that key; positions are ordinal plus one,
            // so did goes to 1 and downloaded to 14.
            stmt.bindLong(1, did);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long cbid = entity.getCbid();
        if (cbid != null) {
            stmt.bindLong(3, cbid);
        }
        // Bound without a check because the Property declares long.class and the column is NOT
        // NULL.
        stmt.bindLong(4, entity.getUserId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        // Each int value widens to long for bindLong; these NOT NULL columns are never skipped.
        stmt.bindLong(6, entity.getWords());
        stmt.bindLong(7, entity.getVipFlag());
        stmt.bindLong(8, entity.getAmount());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
 
        Integer bookVip = entity.getBookVip();
        if (bookVip != null) {
            // The Integer is unboxed into bindLong only after the null check, which keeps a null
            // bookVip from throwing.
            stmt.bindLong(10, bookVip);
        }
 
        Integer userVip = entity.getUserVip();
        if (userVip != null) {
            stmt.bindLong(11, userVip);
        }
        stmt.bindLong(12, entity.getIsBuy());
        stmt.bindLong(13, entity.getSequenceNumber());
        stmt.bindLong(14, entity.getDownloaded());
    }

    /**
     * Line-for-line copy of the DatabaseStatement version for android SQLiteStatement; a change to
     * one needs the same change in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookContentsItemModel entity) {
        stmt.clearBindings();
 
        Long did = entity.getDid();
        if (did != null) {
            stmt.bindLong(1, did);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long cbid = entity.getCbid();
        if (cbid != null) {
            stmt.bindLong(3, cbid);
        }
        stmt.bindLong(4, entity.getUserId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getWords());
        stmt.bindLong(7, entity.getVipFlag());
        stmt.bindLong(8, entity.getAmount());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
 
        Integer bookVip = entity.getBookVip();
        if (bookVip != null) {
            stmt.bindLong(10, bookVip);
        }
 
        Integer userVip = entity.getUserVip();
        if (userVip != null) {
            stmt.bindLong(11, userVip);
        }
        stmt.bindLong(12, entity.getIsBuy());
        stmt.bindLong(13, entity.getSequenceNumber());
        stmt.bindLong(14, entity.getDownloaded());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads did, the key column, from offset + 0 and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookContentsItemModel readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, column 0 gives did, 1 gives id, 3 gives userId and 13 gives
        // downloaded; with offset 2 every index shifts by two, so downloaded comes from column 15.
        // NOT NULL columns are read directly, and nullable ones go through isNull first.
        BookContentsItemModel entity = new BookContentsItemModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // did
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // cbid
            cursor.getLong(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.getInt(offset + 5), // words
            cursor.getInt(offset + 6), // vipFlag
            cursor.getInt(offset + 7), // amount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // bookVip
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // userVip
            cursor.getInt(offset + 11), // isBuy
            cursor.getInt(offset + 12), // sequenceNumber
            cursor.getInt(offset + 13) // downloaded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookContentsItemModel entity, int offset) {
        // Refreshes an existing object by overwriting all 14 fields, in the same column order as
        // the constructor-based readEntity.
        entity.setDid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCbid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWords(cursor.getInt(offset + 5));
        entity.setVipFlag(cursor.getInt(offset + 6));
        entity.setAmount(cursor.getInt(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBookVip(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUserVip(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsBuy(cursor.getInt(offset + 11));
        entity.setSequenceNumber(cursor.getInt(offset + 12));
        entity.setDownloaded(cursor.getInt(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BookContentsItemModel entity, long rowId) {
        // Stores the new row id in did, not in id, because did is the key column that aliases the
        // SQLite rowid.
        entity.setDid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookContentsItemModel entity) {
        // Returns did, or null for a null entity.
        if(entity != null) {
            return entity.getDid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookContentsItemModel entity) {
        // Checks did, not id; the entity itself must not be null.
        return entity.getDid() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true marks these entities as changeable in place, which the setDid call in
        // updateKeyAfterInsert and the in-place readEntity need.
        return true;
    }
    
}
