/*
 * Maps RecordingCommodityList to the SQLite table RECORDING_COMMODITY_LIST for greenDAO.
 * createTable and dropTable manage the schema. bindValues writes an entity's fields into statement
 * parameters 1 to 3, and readEntity rebuilds entities from cursor columns in the same order as the
 * Properties ordinals. The id lives in _id, an INTEGER PRIMARY KEY, which SQLite uses as the
 * rowid, so updateKeyAfterInsert can copy the inserted row id back into the entity.
 */
package com.s4u.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s4u.database.greendao.bean.RecordingCommodityList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECORDING_COMMODITY_LIST". The Long id (the commodity id) is the key, stored in "_id".
 */
public class RecordingCommodityListDao extends AbstractDao<RecordingCommodityList, Long> {

    public static final String TABLENAME = "RECORDING_COMMODITY_LIST";

    /**
     * Properties of entity RecordingCommodityList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark this as the primary key; the ordinals must match the
         * bind and cursor positions below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CommodityName = new Property(1, String.class, "commodityName", false, "COMMODITY_NAME");
        public final static Property CoreLabelId = new Property(2, int.class, "coreLabelId", false, "CORE_LABEL_ID");
    }


    public RecordingCommodityListDao(DaoConfig config) {
        super(config);
    }

    public RecordingCommodityListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECORDING_COMMODITY_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMMODITY_NAME\" TEXT," + // 1: commodityName
                "\"CORE_LABEL_ID\" INTEGER NOT NULL );"); // 2: coreLabelId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORDING_COMMODITY_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordingCommodityList entity) {
        // Clearing first means a null field below stays unbound, which SQLite stores as NULL,
        // instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String commodityName = entity.getCommodityName();
        if (commodityName != null) {
            stmt.bindString(2, commodityName);
        }
        // Always bound, because coreLabelId is a primitive and the column is NOT NULL.
        stmt.bindLong(3, entity.getCoreLabelId());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's raw SQLiteStatement; both
     * overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordingCommodityList entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String commodityName = entity.getCommodityName();
        if (commodityName != null) {
            stmt.bindString(2, commodityName);
        }
        stmt.bindLong(3, entity.getCoreLabelId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecordingCommodityList readEntity(Cursor cursor, int offset) {
        // Column 2 is read without a null check because the schema forbids NULL there.
        RecordingCommodityList entity = new RecordingCommodityList( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // commodityName
                cursor.getInt(offset + 2) // coreLabelId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecordingCommodityList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommodityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoreLabelId(cursor.getInt(offset + 2));
    }

    /**
     * Example: inserting with id null lets SQLite choose rowid 5, and the entity's id becomes 5.
     * With a preset id, the rowid equals that id.
     */
    @Override
    protected final Long updateKeyAfterInsert(RecordingCommodityList entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecordingCommodityList entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecordingCommodityList entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
