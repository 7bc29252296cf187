/*
 * Maps BookCatalogModel objects to the four-column BOOK_CATALOG_MODEL SQLite table through
 * greenDAO's AbstractDao, which calls the methods here. createTable and dropTable build and remove
 * the table. bindValues copies id, cbid, name and cvid into statement parameters 1 to 4, and
 * readEntity and readKey copy cursor columns back starting at a caller-given offset. The same
 * column order ties together the Properties ordinals, the CREATE TABLE list, the bind positions
 * and the cursor offsets. The id in _id is the key, and it is set from the SQLite row id after an
 * insert.
 */
package com.evvera.reader.beans.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evvera.reader.beans.dbmodel.BookCatalogModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_CATALOG_MODEL".
*/
public class BookCatalogModelDao extends AbstractDao<BookCatalogModel, Long> {

    /**
     * The name is repeated as a literal in the SQL of createTable and dropTable, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "BOOK_CATALOG_MODEL";

    /**
     * Properties of entity BookCatalogModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make Id the key column _id; the other three ordinals
         * give cursor positions 1 to 3 after offset and bind positions 2 to 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Cbid and Cvid are nullable Long fields stored as plain INTEGER columns with no NOT NULL
         * or UNIQUE constraint, so duplicate or missing values are accepted.
         */
        public final static Property Cbid = new Property(1, Long.class, "cbid", false, "CBID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Cvid = new Property(3, Long.class, "cvid", false, "CVID");
    }


    public BookCatalogModelDao(DaoConfig config) {
        super(config);
    }
    
    public BookCatalogModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating a table that
        // already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id may hold NULL; a NULL _id on insert makes SQLite assign the next
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CATALOG_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CBID\" INTEGER," + // 1: cbid
                "\"NAME\" TEXT," + // 2: name
                "\"CVID\" INTEGER);"); // 3: cvid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists controls IF EXISTS, so with false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CATALOG_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookCatalogModel entity) {
        // Reset first so that a null field, which is skipped below, is bound as NULL instead of
        // keeping the value from the statement's last use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long cbid = entity.getCbid();
        if (cbid != null) {
            stmt.bindLong(2, cbid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long cvid = entity.getCvid();
        if (cvid != null) {
            stmt.bindLong(4, cvid);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload line for line for the android SQLiteStatement type;
     * edits must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookCatalogModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long cbid = entity.getCbid();
        if (cbid != null) {
            stmt.bindLong(2, cbid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long cvid = entity.getCvid();
        if (cvid != null) {
            stmt.bindLong(4, cvid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns only the key from offset + 0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookCatalogModel readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, columns 0 to 3 become id, cbid, name and cvid; a NULL column
        // gives a null field, since no field here is primitive.
        BookCatalogModel entity = new BookCatalogModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // cbid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // cvid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookCatalogModel entity, int offset) {
        // Overwrites all four fields of the given object from the cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCbid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCvid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BookCatalogModel entity, long rowId) {
        // Copies the row id SQLite returned for the insert into the entity; since _id is INTEGER
        // PRIMARY KEY, that row id is the stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookCatalogModel entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookCatalogModel entity) {
        // Requires a non-null entity; false means no id has been set yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class these entities may be modified in place, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}
