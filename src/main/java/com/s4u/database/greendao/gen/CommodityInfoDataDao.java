/*
 * Maps CommodityInfoData entities to and from rows of the COMMODITY_INFO_DATA table, which has
 * three TEXT columns and no primary key. On write, bindValues turns each non-null object field
 * into a String through its converter and binds it to the insert statement. On read, readEntity
 * turns each non-NULL column back into an object through the same converter. Because the key type
 * is Void, every key hook returns null or false, so rows are reached by query and never by key.
 */
package com.s4u.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s4u.database.greendao.bean.CommodityInfoData;
import com.s4u.database.greendao.bean.CommodityMessage;
import com.s4u.database.greendao.bean.CommodityPicMessage;
import com.s4u.database.greendao.bean.CommodityShopMessage;
import com.s4u.database.greendao.beanController.CommodityMessage_Controller;
import com.s4u.database.greendao.beanController.CommodityPicMessage_Contorller;
import com.s4u.database.greendao.beanController.CommodityShopMessage_Controller;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Void key type means the table has no key column and the DAO keeps no per-key identity.
 */
public class CommodityInfoDataDao extends AbstractDao<CommodityInfoData, Void> {

    public static final String TABLENAME = "COMMODITY_INFO_DATA";

    /**
     * Properties of entity CommodityInfoData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the cursor column order that readEntity reads, and each is one
         * below the statement parameter index bound in bindValues.
         */
        public final static Property CommodityMessage = new Property(0, String.class, "CommodityMessage", false, "COMMODITY_MESSAGE");
        public final static Property CommodityShopMessage = new Property(1, String.class, "CommodityShopMessage", false, "COMMODITY_SHOP_MESSAGE");
        public final static Property CommodityPicMessage = new Property(2, String.class, "CommodityPicMessage", false, "COMMODITY_PIC_MESSAGE");
    }

    /**
     * Writing and reading use the same converter instances, so whatever String format
     * convertToDatabaseValue produces is what convertToEntityProperty must accept back.
     */
    private final CommodityMessage_Controller CommodityMessageConverter = new CommodityMessage_Controller();
    private final CommodityShopMessage_Controller CommodityShopMessageConverter = new CommodityShopMessage_Controller();
    private final CommodityPicMessage_Contorller CommodityPicMessageConverter = new CommodityPicMessage_Contorller();

    public CommodityInfoDataDao(DaoConfig config) {
        super(config);
    }

    public CommodityInfoDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call does nothing when the table already exists; with false,
        // it fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is a key or NOT NULL, so duplicate rows and all-NULL rows are both allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMODITY_INFO_DATA\" (" +
                "\"COMMODITY_MESSAGE\" TEXT," + // 0: commodityMessage
                "\"COMMODITY_SHOP_MESSAGE\" TEXT," + // 1: commodityShopMessage
                "\"COMMODITY_PIC_MESSAGE\" TEXT);"); // 2: commodityPicMessage
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMODITY_INFO_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommodityInfoData entity) {
        // Statements are reused between entities, so without clearing, a null field would keep the
        // previous entity's value; after clearing, an unbound parameter is written as NULL.
        stmt.clearBindings();
 
        CommodityMessage CommodityMessage = entity.getCommodityMessage();
        if (CommodityMessage != null) {
            // Statement parameters count from 1, so cursor column 0 is parameter 1, column 1 is
            // parameter 2 and column 2 is parameter 3.
            stmt.bindString(1, CommodityMessageConverter.convertToDatabaseValue(CommodityMessage));
        }
 
        CommodityShopMessage CommodityShopMessage = entity.getCommodityShopMessage();
        if (CommodityShopMessage != null) {
            stmt.bindString(2, CommodityShopMessageConverter.convertToDatabaseValue(CommodityShopMessage));
        }
 
        List<CommodityPicMessage> CommodityPicMessage = entity.getCommodityPicMessage();
        if (CommodityPicMessage != null) {
            stmt.bindString(3, CommodityPicMessageConverter.convertToDatabaseValue(CommodityPicMessage));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android statement; both must bind the same
     * fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommodityInfoData entity) {
        stmt.clearBindings();
 
        CommodityMessage CommodityMessage = entity.getCommodityMessage();
        if (CommodityMessage != null) {
            stmt.bindString(1, CommodityMessageConverter.convertToDatabaseValue(CommodityMessage));
        }
 
        CommodityShopMessage CommodityShopMessage = entity.getCommodityShopMessage();
        if (CommodityShopMessage != null) {
            stmt.bindString(2, CommodityShopMessageConverter.convertToDatabaseValue(CommodityShopMessage));
        }
 
        List<CommodityPicMessage> CommodityPicMessage = entity.getCommodityPicMessage();
        if (CommodityPicMessage != null) {
            stmt.bindString(3, CommodityPicMessageConverter.convertToDatabaseValue(CommodityPicMessage));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the key is always null.
        return null;
    }    

    @Override
    public CommodityInfoData readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the entity can sit anywhere in a wider row: with
        // offset 0 it reads columns 0, 1 and 2, and with offset 3 it reads columns 3, 4 and 5.
        CommodityInfoData entity = new CommodityInfoData(
            cursor.isNull(offset + 0) ? null : CommodityMessageConverter.convertToEntityProperty(cursor.getString(offset + 0)), // CommodityMessage
            cursor.isNull(offset + 1) ? null : CommodityShopMessageConverter.convertToEntityProperty(cursor.getString(offset + 1)), // CommodityShopMessage
            cursor.isNull(offset + 2) ? null : CommodityPicMessageConverter.convertToEntityProperty(cursor.getString(offset + 2)) // CommodityPicMessage
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CommodityInfoData entity, int offset) {
        // Fills an existing entity instead of building one, and overwrites all three fields,
        // setting a field to null when its column is NULL.
        entity.setCommodityMessage(cursor.isNull(offset + 0) ? null : CommodityMessageConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setCommodityShopMessage(cursor.isNull(offset + 1) ? null : CommodityShopMessageConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setCommodityPicMessage(cursor.isNull(offset + 2) ? null : CommodityPicMessageConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    /**
     * The SQLite rowId is dropped because the entity has no field to take it.
     */
    @Override
    protected final Void updateKeyAfterInsert(CommodityInfoData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(CommodityInfoData entity) {
        // With no key field, there is never a key to return.
        return null;
    }

    @Override
    public boolean hasKey(CommodityInfoData entity) {
        // Returning false tells the base class that no entity of this type carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Updating is allowed as a setting, although with no key the entity cannot be matched to
        // its row by key.
        return true;
    }
    
}
