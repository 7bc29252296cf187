/*
 * Maps CustomerLogModel entities to the CUSTOMER_LOG_MODEL SQLite table for greenDAO. Static
 * createTable and dropTable manage the schema. bindValues writes an entity's six fields into an
 * insert or update statement, and readKey and readEntity turn cursor columns back into keys and
 * objects. All of them share one column order: Properties ordinal n is statement parameter n+1 and
 * cursor column offset+n. After an insert, updateKeyAfterInsert stores the new row id in the
 * entity.
 */
package com.evvera.reader.beans.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evvera.reader.beans.dbmodel.CustomerLogModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOMER_LOG_MODEL".
*/
public class CustomerLogModelDao extends AbstractDao<CustomerLogModel, Long> {

    public static final String TABLENAME = "CUSTOMER_LOG_MODEL";

    /**
     * Properties of entity CustomerLogModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals here fix the column order that bindValues and readEntity rely on. Id is the
         * key property and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LogType = new Property(1, int.class, "logType", false, "LOG_TYPE");
        public final static Property FieldId = new Property(2, int.class, "fieldId", false, "FIELD_ID");
        public final static Property ItemId = new Property(3, Long.class, "itemId", false, "ITEM_ID");
        public final static Property ItemValue = new Property(4, String.class, "itemValue", false, "ITEM_VALUE");
        public final static Property CreateTime = new Property(5, Long.class, "createTime", false, "CREATE_TIME");
    }


    /**
     * Builds the DAO without a session. DaoSession uses the two-argument form, which binds the DAO
     * to that session.
     */
    public CustomerLogModelDao(DaoConfig config) {
        super(config);
    }
    
    public CustomerLogModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix turns both CREATE statements into no-ops if the
        // table or index already exists. The index on LOG_TYPE serves queries filtered by that
        // column.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's rowid alias, so leaving it unbound lets the database
        // assign the next id. LOG_TYPE and FIELD_ID are NOT NULL to match their primitive int
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_LOG_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LOG_TYPE\" INTEGER NOT NULL ," + // 1: logType
                "\"FIELD_ID\" INTEGER NOT NULL ," + // 2: fieldId
                "\"ITEM_ID\" INTEGER," + // 3: itemId
                "\"ITEM_VALUE\" TEXT," + // 4: itemValue
                "\"CREATE_TIME\" INTEGER);"); // 5: createTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOMER_LOG_MODEL_LOG_TYPE" +
                " ON CUSTOMER_LOG_MODEL" +
                " (\"LOG_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that is absent raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_LOG_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first because statements are reused, so any null field is bound as NULL
     * rather than keeping a previous row's value. For example, an entity with a null id and
     * itemValue "x" binds parameters 2, 3 and 5, plus 6 if createTime is set, and SQLite assigns
     * _id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerLogModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLogType());
        stmt.bindLong(3, entity.getFieldId());
 
        Long itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindLong(4, itemId);
        }
 
        String itemValue = entity.getItemValue();
        if (itemValue != null) {
            stmt.bindString(5, itemValue);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
    }

    /**
     * Applies the same bindings to Android's own SQLiteStatement. If a column changes, both
     * overloads must keep the same parameter order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerLogModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLogType());
        stmt.bindLong(3, entity.getFieldId());
 
        Long itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindLong(4, itemId);
        }
 
        String itemValue = entity.getItemValue();
        if (itemValue != null) {
            stmt.bindString(5, itemValue);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
    }

    /**
     * The key is column offset+0. A NULL _id gives a null key rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CustomerLogModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the same code can read
        // rows in which other columns come first. LOG_TYPE and FIELD_ID are read with no null
        // check because the schema forbids NULL there.
        CustomerLogModel entity = new CustomerLogModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // logType
            cursor.getInt(offset + 2), // fieldId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // itemId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // itemValue
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CustomerLogModel entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping, so a cached object
        // can be reloaded without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLogType(cursor.getInt(offset + 1));
        entity.setFieldId(cursor.getInt(offset + 2));
        entity.setItemId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setItemValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CustomerLogModel entity, long rowId) {
        // Copies the row id from the insert into the entity. An insert returning 42 leaves the
        // entity's id at 42 and returns 42 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CustomerLogModel entity) {
        // Returns null for a null entity or for one whose id has not been set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomerLogModel entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update rows of this entity.
        return true;
    }
    
}
