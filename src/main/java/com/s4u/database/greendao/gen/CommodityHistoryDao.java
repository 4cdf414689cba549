/*
 * Maps CommodityHistory objects to the COMMODITY_HISTORY table for greenDAO, with the
 * auto-increment _id column held in chId as the key. Writes go through either bindValues overload,
 * which fills 1-based statement parameters from the entity. Reads go through readEntity, which
 * fills fields from cursor columns counted from an offset. Every field except the key is nullable.
 * The read date is stored as an INTEGER count of milliseconds and rebuilt as a Date on read.
 * Column positions must agree across createTable, both bind methods, both read methods and
 * Properties.
 */
package com.s4u.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s4u.database.greendao.bean.CommodityHistory;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CommodityHistoryDao extends AbstractDao<CommodityHistory, Long> {

    public static final String TABLENAME = "COMMODITY_HISTORY";

    public CommodityHistoryDao(DaoConfig config) {
        super(config);
    }

    public CommodityHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表方法;
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // READ_DATE_TIME is INTEGER rather than TEXT because the Date is saved as epoch
        // milliseconds, which also lets rows be ordered by it numerically.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMODITY_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: chId
                "\"COMMODITY_NAME\" TEXT," + // 1: commodityName
                "\"COMMODITY_DESC\" TEXT," + // 2: commodityDesc
                "\"ORIGINAL_PRICE\" TEXT," + // 3: originalPrice
                "\"COMMODITY_ID\" TEXT," + // 4: commodityId
                "\"STORE_ID\" TEXT," + // 5: storeId
                "\"PIC_ADDRESS\" TEXT," + // 6: picAddress
                "\"READ_DATE_TIME\" INTEGER);"); // 7: readDateTime
    }

    /**
     * 删除表方法；
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMODITY_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommodityHistory entity) {
        // Clearing first makes any null field bind as NULL rather than reuse the last entity's
        // value on a reused statement.
        stmt.clearBindings();

        // An unbound _id on insert makes SQLite assign a new row id.
        Long chId = entity.getChId();
        if (chId != null) {
            stmt.bindLong(1, chId);
        }

        // Parameter index is the column ordinal plus one; commodityName is column 1 and binds to
        // parameter 2.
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

        // Date.getTime() gives milliseconds since the epoch. A Date at 1000 ms is stored as 1000,
        // and reading rebuilds it with new Date(1000).
        java.util.Date readDateTime = entity.getReadDateTime();
        if (readDateTime != null) {
            stmt.bindLong(8, readDateTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommodityHistory entity) {
        // Same binding as the DatabaseStatement overload; a change to one must be copied to the
        // other.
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommodityHistory readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before reading, so SQL NULL becomes a Java
        // null. The offset shifts all reads when this table's columns start later in a joined
        // cursor.
        CommodityHistory entity = new CommodityHistory( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // chId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // commodityName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // commodityDesc
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // originalPrice
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // commodityId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // storeId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // picAddress
                cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)) // readDateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommodityHistory entity, int offset) {
        // Refreshes an existing instance in place, with the same column order and null handling as
        // the constructor form.
        entity.setChId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommodityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCommodityDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOriginalPrice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommodityId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStoreId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReadDateTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommodityHistory entity, long rowId) {
        // Puts the generated row id into the entity so it can later be updated or deleted by key.
        entity.setChId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommodityHistory entity) {
        // Null-safe: a null entity yields a null key.
        if (entity != null) {
            return entity.getChId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommodityHistory entity) {
        // True only once chId holds a value, either from insert or set directly.
        return entity.getChId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity CommodityHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal equals the cursor offset and binding position minus one. Only ChId is
         * flagged as the primary key and maps to "_id".
         */
        public final static Property ChId = new Property(0, Long.class, "chId", true, "_id");
        public final static Property CommodityName = new Property(1, String.class, "commodityName", false, "COMMODITY_NAME");
        public final static Property CommodityDesc = new Property(2, String.class, "commodityDesc", false, "COMMODITY_DESC");
        public final static Property OriginalPrice = new Property(3, String.class, "originalPrice", false, "ORIGINAL_PRICE");
        public final static Property CommodityId = new Property(4, String.class, "commodityId", false, "COMMODITY_ID");
        public final static Property StoreId = new Property(5, String.class, "storeId", false, "STORE_ID");
        public final static Property PicAddress = new Property(6, String.class, "picAddress", false, "PIC_ADDRESS");
        /**
         * Typed as Date for query building; comparisons go through the millisecond INTEGER column.
         */
        public final static Property ReadDateTime = new Property(7, java.util.Date.class, "readDateTime", false, "READ_DATE_TIME");
    }


}
