/*
 * Maps TbCommonTagNameCategory to TB_COMMON_TAG_NAME_CATEGORY for greenDAO, keyed by the Integer
 * TAG_NAME_CATEGORY_ID. bindValues writes the six fields to parameters 1 to 6, storing Dates as
 * epoch milliseconds, and readEntity reads them back in the same order. Unlike a plain DAO, it
 * keeps the DaoSession it was built with and hands it to each entity in attachEntity, so every
 * entity this DAO attaches carries that session.
 */
package com.s4u.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s4u.database.greendao.bean.TbCommonTagNameCategory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TB_COMMON_TAG_NAME_CATEGORY".
*/
public class TbCommonTagNameCategoryDao extends AbstractDao<TbCommonTagNameCategory, Integer> {

    public static final String TABLENAME = "TB_COMMON_TAG_NAME_CATEGORY";

    /**
     * Properties of entity TbCommonTagNameCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 set the column order shared by the schema, the bind parameters (ordinal
         * + 1) and the cursor offsets.
         */
        public final static Property TagNameCategoryId = new Property(0, Integer.class, "tagNameCategoryId", true, "TAG_NAME_CATEGORY_ID");
        public final static Property TagNameCategoryName = new Property(1, String.class, "tagNameCategoryName", false, "TAG_NAME_CATEGORY_NAME");
        public final static Property TagNameCategoryType = new Property(2, String.class, "tagNameCategoryType", false, "TAG_NAME_CATEGORY_TYPE");
        public final static Property FirstUpdatetime = new Property(3, java.util.Date.class, "firstUpdatetime", false, "FIRST_UPDATETIME");
        public final static Property LastUpdatetime = new Property(4, java.util.Date.class, "lastUpdatetime", false, "LAST_UPDATETIME");
        public final static Property TagNameCategoryDesc = new Property(5, String.class, "tagNameCategoryDesc", false, "TAG_NAME_CATEGORY_DESC");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then passes null
     * to entities.
     */
    private DaoSession daoSession;


    public TbCommonTagNameCategoryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session-aware constructor; only this path stores a real session for attachEntity to hand
     * out.
     */
    public TbCommonTagNameCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the key is constrained; every other column accepts NULL, and the two Date columns
        // hold INTEGER millisecond values.
        db.execSQL("CREATE TABLE " + constraint + "\"TB_COMMON_TAG_NAME_CATEGORY\" (" + //
                "\"TAG_NAME_CATEGORY_ID\" INTEGER PRIMARY KEY ," + // 0: tagNameCategoryId
                "\"TAG_NAME_CATEGORY_NAME\" TEXT," + // 1: tagNameCategoryName
                "\"TAG_NAME_CATEGORY_TYPE\" TEXT," + // 2: tagNameCategoryType
                "\"FIRST_UPDATETIME\" INTEGER," + // 3: firstUpdatetime
                "\"LAST_UPDATETIME\" INTEGER," + // 4: lastUpdatetime
                "\"TAG_NAME_CATEGORY_DESC\" TEXT);"); // 5: tagNameCategoryDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TB_COMMON_TAG_NAME_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TbCommonTagNameCategory entity) {
        // Clearing first means a null field below stays unbound and is stored as NULL rather than
        // as a previous row's value.
        stmt.clearBindings();
 
        Integer tagNameCategoryId = entity.getTagNameCategoryId();
        if (tagNameCategoryId != null) {
            stmt.bindLong(1, tagNameCategoryId);
        }
 
        // Name and type are both free text; nothing here limits their values.
        String tagNameCategoryName = entity.getTagNameCategoryName();
        if (tagNameCategoryName != null) {
            stmt.bindString(2, tagNameCategoryName);
        }
 
        String tagNameCategoryType = entity.getTagNameCategoryType();
        if (tagNameCategoryType != null) {
            stmt.bindString(3, tagNameCategoryType);
        }
 
        java.util.Date firstUpdatetime = entity.getFirstUpdatetime();
        if (firstUpdatetime != null) {
            // Example: a Date 2500 ms after the epoch is bound as 2500.
            stmt.bindLong(4, firstUpdatetime.getTime());
        }
 
        java.util.Date lastUpdatetime = entity.getLastUpdatetime();
        if (lastUpdatetime != null) {
            stmt.bindLong(5, lastUpdatetime.getTime());
        }
 
        String tagNameCategoryDesc = entity.getTagNameCategoryDesc();
        if (tagNameCategoryDesc != null) {
            stmt.bindString(6, tagNameCategoryDesc);
        }
    }

    /**
     * Same bindings, for Android's SQLiteStatement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TbCommonTagNameCategory entity) {
        stmt.clearBindings();
 
        Integer tagNameCategoryId = entity.getTagNameCategoryId();
        if (tagNameCategoryId != null) {
            stmt.bindLong(1, tagNameCategoryId);
        }
 
        String tagNameCategoryName = entity.getTagNameCategoryName();
        if (tagNameCategoryName != null) {
            stmt.bindString(2, tagNameCategoryName);
        }
 
        String tagNameCategoryType = entity.getTagNameCategoryType();
        if (tagNameCategoryType != null) {
            stmt.bindString(3, tagNameCategoryType);
        }
 
        java.util.Date firstUpdatetime = entity.getFirstUpdatetime();
        if (firstUpdatetime != null) {
            stmt.bindLong(4, firstUpdatetime.getTime());
        }
 
        java.util.Date lastUpdatetime = entity.getLastUpdatetime();
        if (lastUpdatetime != null) {
            stmt.bindLong(5, lastUpdatetime.getTime());
        }
 
        String tagNameCategoryDesc = entity.getTagNameCategoryDesc();
        if (tagNameCategoryDesc != null) {
            stmt.bindString(6, tagNameCategoryDesc);
        }
    }

    @Override
    protected final void attachEntity(TbCommonTagNameCategory entity) {
        // The base attach runs first and then the entity receives the session; with the
        // one-argument constructor that session is null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }    

    @Override
    public TbCommonTagNameCategory readEntity(Cursor cursor, int offset) {
        // The argument order must match the entity's six-argument constructor. NULL columns become
        // null, and stored milliseconds are turned back into Dates.
        TbCommonTagNameCategory entity = new TbCommonTagNameCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // tagNameCategoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tagNameCategoryName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tagNameCategoryType
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // firstUpdatetime
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // lastUpdatetime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // tagNameCategoryDesc
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TbCommonTagNameCategory entity, int offset) {
        // Overwrites every field of an existing instance, including the ones whose column is NULL,
        // which are set to null.
        entity.setTagNameCategoryId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setTagNameCategoryName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTagNameCategoryType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstUpdatetime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setLastUpdatetime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setTagNameCategoryDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Integer updateKeyAfterInsert(TbCommonTagNameCategory entity, long rowId) {
        // Returns the key the entity already holds and does not copy rowId into it, so a null id
        // remains null.
        return entity.getTagNameCategoryId();
    }
    
    @Override
    public Integer getKey(TbCommonTagNameCategory entity) {
        // Accepts null: a null entity yields a null key.
        if(entity != null) {
            return entity.getTagNameCategoryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TbCommonTagNameCategory entity) {
        // Expects a non-null entity; returns true only when the category id is set.
        return entity.getTagNameCategoryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows greenDAO's update operations on this entity.
        return true;
    }

}
