/*
 * Maps GreenDaoCommodityHistory objects to rows of the SQLite table GREEN_DAO_COMMODITY_HISTORY
 * for greenDAO's AbstractDao, which drives every method here. createTable and dropTable manage the
 * schema, the two bindValues overloads copy an entity's fields into an insert or update statement,
 * and the readEntity overloads turn a cursor row back into an entity. The Properties ordinals, the
 * column order in createTable, the bind indexes (ordinal plus one) and the cursor offsets must all
 * agree, or values land in the wrong columns. After an insert, the base class calls
 * updateKeyAfterInsert to store the row id on the entity, and getKey and hasKey read that id.
 */
package com.s4u.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s4u.database.greendao.bean.GreenDaoCommodityHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* 商品历史
*/
public class GreenDaoCommodityHistoryDao extends AbstractDao<GreenDaoCommodityHistory, Long> {

    /**
     * The same name is written again as a literal inside createTable and dropTable, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "GREEN_DAO_COMMODITY_HISTORY";

    /**
     * Properties of entity GreenDaoCommodityHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is both the column's position in createTable and its cursor offset in
         * readEntity, and the statement bind index is the ordinal plus one. ChId is the only key
         * and maps to the SQLite column "_id".
         */
        public final static Property ChId = new Property(0, Long.class, "chId", true, "_id");
        public final static Property CommodityName = new Property(1, String.class, "commodityName", false, "COMMODITY_NAME");
        public final static Property CommodityDesc = new Property(2, String.class, "commodityDesc", false, "COMMODITY_DESC");
        public final static Property OriginalPrice = new Property(3, String.class, "originalPrice", false, "ORIGINAL_PRICE");
        public final static Property CommodityId = new Property(4, String.class, "commodityId", false, "COMMODITY_ID");
        public final static Property StoreId = new Property(5, String.class, "storeId", false, "STORE_ID");
        public final static Property PicAddress = new Property(6, String.class, "picAddress", false, "PIC_ADDRESS");
        /**
         * Declared as java.util.Date but stored in an INTEGER column as epoch milliseconds;
         * bindValues and readEntity do the conversion.
         */
        public final static Property ReadDateTime = new Property(7, java.util.Date.class, "readDateTime", false, "READ_DATE_TIME");
        public final static Property HistoryTime = new Property(8, String.class, "historyTime", false, "HISTORY_TIME");
        /**
         * A primitive int, so it can never be null; the column is NOT NULL to match, and
         * readEntity reads it without a null check.
         */
        public final static Property OnShelfStatus = new Property(9, int.class, "onShelfStatus", false, "ON_SHELF_STATUS");
        public final static Property IsCollectionGoods = new Property(10, String.class, "isCollectionGoods", false, "IS_COLLECTION_GOODS");
        public final static Property DiscountPrice = new Property(11, String.class, "discountPrice", false, "DISCOUNT_PRICE");
    }


    public GreenDaoCommodityHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public GreenDaoCommodityHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds on a database that already has the table;
        // with false, SQLite raises an error if it exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because readEntity reads by
        // position from the cursor offset.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_DAO_COMMODITY_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: chId
                "\"COMMODITY_NAME\" TEXT," + // 1: commodityName
                "\"COMMODITY_DESC\" TEXT," + // 2: commodityDesc
                "\"ORIGINAL_PRICE\" TEXT," + // 3: originalPrice
                "\"COMMODITY_ID\" TEXT," + // 4: commodityId
                "\"STORE_ID\" TEXT," + // 5: storeId
                "\"PIC_ADDRESS\" TEXT," + // 6: picAddress
                "\"READ_DATE_TIME\" INTEGER," + // 7: readDateTime
                "\"HISTORY_TIME\" TEXT," + // 8: historyTime
                "\"ON_SHELF_STATUS\" INTEGER NOT NULL ," + // 9: onShelfStatus
                "\"IS_COLLECTION_GOODS\" TEXT," + // 10: isCollectionGoods
                "\"DISCOUNT_PRICE\" TEXT);"); // 11: discountPrice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_DAO_COMMODITY_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenDaoCommodityHistory entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound.
        // Clearing first makes every skipped slot NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null chId leaves slot 1 unbound, so an insert passes NULL to the AUTOINCREMENT key and
        // SQLite picks the next id. For example, with ids 1 to 5 used, the row gets 6.
        Long chId = entity.getChId();
        if (chId != null) {
            stmt.bindLong(1, chId);
        }
 
        String commodityName = entity.getCommodityName();
        if (commodityName != null) {
            stmt.bindString(2, commodityName);
        }
 
        String commodityDesc = entity.getCommodityDesc();
        if (commodityDesc != null) {
            stmt.bindString(3, commodityDesc);
        }
 
        String originalPrice = entity.getOriginalPrice();
        if (originalPrice != null) {
            stmt.bindString(4, originalPrice);
        }
 
        String commodityId = entity.getCommodityId();
        if (commodityId != null) {
            stmt.bindString(5, commodityId);
        }
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(6, storeId);
        }
 
        String picAddress = entity.getPicAddress();
        if (picAddress != null) {
            stmt.bindString(7, picAddress);
        }
 
        java.util.Date readDateTime = entity.getReadDateTime();
        if (readDateTime != null) {
            // For example, a Date at epoch millisecond 1000 is stored as the integer 1000, and
            // readEntity rebuilds it with new Date(1000).
            stmt.bindLong(8, readDateTime.getTime());
        }
 
        String historyTime = entity.getHistoryTime();
        if (historyTime != null) {
            stmt.bindString(9, historyTime);
        }
        // Bound unconditionally because the getter returns a primitive and the column rejects
        // NULL.
        stmt.bindLong(10, entity.getOnShelfStatus());
 
        String isCollectionGoods = entity.getIsCollectionGoods();
        if (isCollectionGoods != null) {
            stmt.bindString(11, isCollectionGoods);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(12, discountPrice);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement; the
     * two must stay identical in order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenDaoCommodityHistory entity) {
        stmt.clearBindings();
 
        Long chId = entity.getChId();
        if (chId != null) {
            stmt.bindLong(1, chId);
        }
 
        String commodityName = entity.getCommodityName();
        if (commodityName != null) {
            stmt.bindString(2, commodityName);
        }
 
        String commodityDesc = entity.getCommodityDesc();
        if (commodityDesc != null) {
            stmt.bindString(3, commodityDesc);
        }
 
        String originalPrice = entity.getOriginalPrice();
        if (originalPrice != null) {
            stmt.bindString(4, originalPrice);
        }
 
        String commodityId = entity.getCommodityId();
        if (commodityId != null) {
            stmt.bindString(5, commodityId);
        }
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(6, storeId);
        }
 
        String picAddress = entity.getPicAddress();
        if (picAddress != null) {
            stmt.bindString(7, picAddress);
        }
 
        java.util.Date readDateTime = entity.getReadDateTime();
        if (readDateTime != null) {
            stmt.bindLong(8, readDateTime.getTime());
        }
 
        String historyTime = entity.getHistoryTime();
        if (historyTime != null) {
            stmt.bindString(9, historyTime);
        }
        stmt.bindLong(10, entity.getOnShelfStatus());
 
        String isCollectionGoods = entity.getIsCollectionGoods();
        if (isCollectionGoods != null) {
            stmt.bindString(11, isCollectionGoods);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(12, discountPrice);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so a NULL there yields a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GreenDaoCommodityHistory readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. With offset 3, chId comes from
        // column 3 and discountPrice from column 14. Every nullable column is checked with isNull
        // so SQL NULL becomes Java null instead of 0 or an empty value.
        GreenDaoCommodityHistory entity = new GreenDaoCommodityHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // chId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // commodityName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // commodityDesc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // originalPrice
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // commodityId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // storeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // picAddress
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // readDateTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // historyTime
            cursor.getInt(offset + 9), // onShelfStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // isCollectionGoods
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // discountPrice
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GreenDaoCommodityHistory entity, int offset) {
        // Overwrites every field of an existing object in place, including setting fields to null
        // where the row has NULL, so no value from before the read survives.
        entity.setChId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommodityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCommodityDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOriginalPrice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommodityId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStoreId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReadDateTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setHistoryTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOnShelfStatus(cursor.getInt(offset + 9));
        entity.setIsCollectionGoods(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDiscountPrice(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GreenDaoCommodityHistory entity, long rowId) {
        // rowId is the value SQLite assigned to "_id"; storing it lets later updates and deletes
        // find this row by key.
        entity.setChId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GreenDaoCommodityHistory entity) {
        // Tolerates a null entity by returning null rather than throwing.
        if(entity != null) {
            return entity.getChId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GreenDaoCommodityHistory entity) {
        // A null chId means the entity has not been inserted yet, or was built without a key.
        return entity.getChId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entity objects as writable by the base class, so it may write
        // values such as the new key back into them.
        return true;
    }
    
}
