/*
 * Stores CommodityInfo objects in a one-column COMMODITY_INFO table. The CommodityInfoData payload
 * is turned into TEXT by a converter when written and parsed back when read. The table has no
 * primary key, so the key type is Void: readKey, getKey and updateKeyAfterInsert return null and
 * hasKey returns false. As a result, rows are never tracked by key after insert.
 */
package com.s4u.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s4u.database.greendao.bean.CommodityInfo;
import com.s4u.database.greendao.bean.CommodityInfoData;
import com.s4u.database.greendao.beanController.CommodityInfoData_Controller;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CommodityInfoDao extends AbstractDao<CommodityInfo, Void> {

    public static final String TABLENAME = "COMMODITY_INFO";
    /**
     * A single converter instance serves both bind overloads and both read methods.
     */
    private final CommodityInfoData_Controller dataConverter = new CommodityInfoData_Controller();
    public CommodityInfoDao(DaoConfig config) {
        super(config);
    }

    public CommodityInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMODITY_INFO\" (" + //
                "\"DATA\" TEXT);"); // 0: data
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMODITY_INFO\"";
        db.execSQL(sql);
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, CommodityInfo entity) {
        stmt.clearBindings();

        CommodityInfoData data = entity.getData();
        if (data != null) {
            // A null payload is left unbound and stored as NULL, so the converter is never given
            // null on write.
            stmt.bindString(1, dataConverter.convertToDatabaseValue(data));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommodityInfo entity) {
        stmt.clearBindings();

        CommodityInfoData data = entity.getData();
        if (data != null) {
            stmt.bindString(1, dataConverter.convertToDatabaseValue(data));
        }
    }


    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so no key is read.
        return null;
    }

    @Override
    public CommodityInfo readEntity(Cursor cursor, int offset) {
        CommodityInfo entity = new CommodityInfo( //
                cursor.isNull(offset + 0) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 0)) // data
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommodityInfo entity, int offset) {
        entity.setData(cursor.isNull(offset + 0) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 0)));
    }

    /**
     * The generated row id is discarded because the entity has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(CommodityInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(CommodityInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(CommodityInfo entity) {
        // Always false, since no CommodityInfo can carry a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity CommodityInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declared as String because the column holds the converter's text form, not the
         * CommodityInfoData object.
         */
        public final static Property Data = new Property(0, String.class, "data", false, "DATA");
    }


}
