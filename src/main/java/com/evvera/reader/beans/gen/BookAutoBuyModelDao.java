/*
 * Maps BookAutoBuyModel objects to rows of the BOOK_AUTO_BUY_MODEL SQLite table for greenDAO's
 * AbstractDao, which drives the callbacks here. createTable and dropTable manage the schema.
 * bindValues writes an entity's five fields into statement parameters 1 to 5, and the readEntity
 * overloads and readKey read them back from a cursor starting at a given column offset. One column
 * order is shared by the Properties ordinals, the CREATE TABLE column list, the bind positions
 * (ordinal plus one) and the cursor offsets, so adding or moving a column means changing all four
 * together. The nullable long id is the key: updateKeyAfterInsert stores the new row id on the
 * entity, and getKey and hasKey read it back.
 */
package com.evvera.reader.beans.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evvera.reader.beans.dbmodel.BookAutoBuyModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_AUTO_BUY_MODEL".
*/
public class BookAutoBuyModelDao extends AbstractDao<BookAutoBuyModel, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable; the SQL there repeats
     * the name as a literal instead of using this constant.
     */
    public static final String TABLENAME = "BOOK_AUTO_BUY_MODEL";

    /**
     * Properties of entity BookAutoBuyModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the cursor column index relative to offset, and the bind position is
         * ordinal + 1. Id is the only primary key, and it lives in the column named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookTitle = new Property(1, String.class, "bookTitle", false, "BOOK_TITLE");
        /**
         * Declared as primitive boolean, so it has no null state; its column is NOT NULL and holds
         * 1 or 0.
         */
        public final static Property AutoBuy = new Property(2, boolean.class, "autoBuy", false, "AUTO_BUY");
        public final static Property CreateTime = new Property(3, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(4, Long.class, "updateTime", false, "UPDATE_TIME");
    }


    public BookAutoBuyModelDao(DaoConfig config) {
        super(config);
    }
    
    public BookAutoBuyModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so in SQLite it aliases the rowid; inserting with id left
        // unbound (NULL) makes SQLite choose the next rowid, which updateKeyAfterInsert then
        // copies back to the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_AUTO_BUY_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOK_TITLE\" TEXT," + // 1: bookTitle
                "\"AUTO_BUY\" INTEGER NOT NULL ," + // 2: autoBuy
                "\"CREATE_TIME\" INTEGER," + // 3: createTime
                "\"UPDATE_TIME\" INTEGER);"); // 4: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_AUTO_BUY_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookAutoBuyModel entity) {
        // Clearing first matters because the statement is reused: a nullable field skipped below
        // would otherwise keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookTitle = entity.getBookTitle();
        if (bookTitle != null) {
            stmt.bindString(2, bookTitle);
        }
        // Example: autoBuy true binds 1 and false binds 0; readEntity turns any non-zero value
        // back into true.
        stmt.bindLong(3, entity.getAutoBuy() ? 1L: 0L);
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(5, updateTime);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for a raw android
     * SQLiteStatement; the two bodies must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookAutoBuyModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookTitle = entity.getBookTitle();
        if (bookTitle != null) {
            stmt.bindString(2, bookTitle);
        }
        stmt.bindLong(3, entity.getAutoBuy() ? 1L: 0L);
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(5, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null for a NULL _id, without
        // building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookAutoBuyModel readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so for a row whose
        // columns start at 3, id comes from column 3 and updateTime from column 7.
        BookAutoBuyModel entity = new BookAutoBuyModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookTitle
            cursor.getShort(offset + 2) != 0, // autoBuy
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookAutoBuyModel entity, int offset) {
        // Fills an existing object instead of creating one, overwriting all five fields and
        // setting a field to null wherever its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAutoBuy(cursor.getShort(offset + 2) != 0);
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUpdateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BookAutoBuyModel entity, long rowId) {
        // rowId is the SQLite row id of the new row; because _id is INTEGER PRIMARY KEY it equals
        // the stored key, so after this call the entity carries its database id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookAutoBuyModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookAutoBuyModel entity) {
        // Unlike getKey, this expects a non-null entity; true means the entity already carries an
        // id, for example after updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this type as changeable in place, matching the setters
        // called by updateKeyAfterInsert and by the in-place readEntity.
        return true;
    }
    
}
