/*
 * Maps CollectBrandItem objects to rows of the COLLECT_BRAND_ITEM table for greenDAO, keyed by the
 * auto-increment _id column that the entity holds as chId. createTable and dropTable manage the
 * schema. The two bindValues methods copy the twelve fields into the 1-based parameters of an
 * insert or update statement. The two readEntity methods copy them back from a cursor, starting at
 * a given column offset. One column order is shared by the CREATE statement, the bind indexes, the
 * cursor offsets and the Properties ordinals, so a column added or moved in one place must change
 * in all four.
 */
package com.s4u.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s4u.database.greendao.bean.CollectBrandItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CollectBrandItemDao extends AbstractDao<CollectBrandItem, Long> {

    /**
     * Table name used in SQL built outside this class; it must match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "COLLECT_BRAND_ITEM";

    public CollectBrandItemDao(DaoConfig config) {
        super(config);
    }

    public CollectBrandItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_BRAND_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: chId
                "\"STORE_BRAND_STATUS\" INTEGER NOT NULL ," + // 1: storeBrandStatus
                "\"STORE_BRAND_DESC\" TEXT," + // 2: storeBrandDesc
                "\"STORE_BRAND_CREATE_TIME\" TEXT," + // 3: storeBrandCreateTime
                "\"STORE_BRAND_ID\" INTEGER NOT NULL ," + // 4: storeBrandId
                "\"STORE_BRAND_LOGO_ADDRESS\" TEXT," + // 5: storeBrandLogoAddress
                "\"STORE_BRAND_NAME\" TEXT," + // 6: storeBrandName
                "\"STORE_BRAND_TYPE\" TEXT," + // 7: storeBrandType
                "\"LAST_UPDATETIME\" TEXT," + // 8: lastUpdatetime
                "\"FIRST_UPDATETIME\" TEXT," + // 9: firstUpdatetime
                "\"IS_FOLLOW\" INTEGER NOT NULL ," + // 10: IsFollow
                "\"IS_COLLECTION_STORE\" TEXT);"); // 11: isCollectionStore
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_BRAND_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Statement counterpart used through greenDAO's Database wrapper; it must stay identical to
     * the SQLiteStatement version below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectBrandItem entity) {
        // Compiled statements are reused across entities. Without clearing, a null field would
        // keep the value bound for the previous entity instead of being written as NULL.
        stmt.clearBindings();

        // Leaving _id unbound when chId is null lets SQLite choose the next row id on insert.
        Long chId = entity.getChId();
        if (chId != null) {
            stmt.bindLong(1, chId);
        }
        // Each parameter index is the column ordinal plus one; storeBrandStatus is column 1, so it
        // binds to parameter 2. Primitive ints are always bound, which matches the NOT NULL
        // columns.
        stmt.bindLong(2, entity.getStoreBrandStatus());

        String storeBrandDesc = entity.getStoreBrandDesc();
        if (storeBrandDesc != null) {
            stmt.bindString(3, storeBrandDesc);
        }

        String storeBrandCreateTime = entity.getStoreBrandCreateTime();
        if (storeBrandCreateTime != null) {
            stmt.bindString(4, storeBrandCreateTime);
        }
        stmt.bindLong(5, entity.getStoreBrandId());

        String storeBrandLogoAddress = entity.getStoreBrandLogoAddress();
        if (storeBrandLogoAddress != null) {
            stmt.bindString(6, storeBrandLogoAddress);
        }

        String storeBrandName = entity.getStoreBrandName();
        if (storeBrandName != null) {
            stmt.bindString(7, storeBrandName);
        }

        String storeBrandType = entity.getStoreBrandType();
        if (storeBrandType != null) {
            stmt.bindString(8, storeBrandType);
        }

        String lastUpdatetime = entity.getLastUpdatetime();
        if (lastUpdatetime != null) {
            stmt.bindString(9, lastUpdatetime);
        }

        String firstUpdatetime = entity.getFirstUpdatetime();
        if (firstUpdatetime != null) {
            stmt.bindString(10, firstUpdatetime);
        }
        // The boolean becomes 1 or 0 in the INTEGER column IS_FOLLOW; reading maps any non-zero
        // value back to true.
        stmt.bindLong(11, entity.getIsFollow() ? 1L : 0L);

        String isCollectionStore = entity.getIsCollectionStore();
        if (isCollectionStore != null) {
            stmt.bindString(12, isCollectionStore);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectBrandItem entity) {
        // Same reason as the other overload: clearing stops a previous entity's values from
        // leaking into null fields.
        stmt.clearBindings();

        Long chId = entity.getChId();
        if (chId != null) {
            stmt.bindLong(1, chId);
        }
        stmt.bindLong(2, entity.getStoreBrandStatus());

        String storeBrandDesc = entity.getStoreBrandDesc();
        if (storeBrandDesc != null) {
            stmt.bindString(3, storeBrandDesc);
        }

        String storeBrandCreateTime = entity.getStoreBrandCreateTime();
        if (storeBrandCreateTime != null) {
            stmt.bindString(4, storeBrandCreateTime);
        }
        stmt.bindLong(5, entity.getStoreBrandId());

        String storeBrandLogoAddress = entity.getStoreBrandLogoAddress();
        if (storeBrandLogoAddress != null) {
            stmt.bindString(6, storeBrandLogoAddress);
        }

        String storeBrandName = entity.getStoreBrandName();
        if (storeBrandName != null) {
            stmt.bindString(7, storeBrandName);
        }

        String storeBrandType = entity.getStoreBrandType();
        if (storeBrandType != null) {
            stmt.bindString(8, storeBrandType);
        }

        String lastUpdatetime = entity.getLastUpdatetime();
        if (lastUpdatetime != null) {
            stmt.bindString(9, lastUpdatetime);
        }

        String firstUpdatetime = entity.getFirstUpdatetime();
        if (firstUpdatetime != null) {
            stmt.bindString(10, firstUpdatetime);
        }
        stmt.bindLong(11, entity.getIsFollow() ? 1L : 0L);

        String isCollectionStore = entity.getIsCollectionStore();
        if (isCollectionStore != null) {
            stmt.bindString(12, isCollectionStore);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollectBrandItem readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-fields constructor, in column order. The offset lets
        // this table's columns start partway through a wider cursor. With offset 3, chId comes
        // from cursor column 3 and isCollectionStore from column 14. Nullable columns are checked
        // with isNull, and NOT NULL columns are read directly.
        CollectBrandItem entity = new CollectBrandItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // chId
                cursor.getInt(offset + 1), // storeBrandStatus
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // storeBrandDesc
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // storeBrandCreateTime
                cursor.getInt(offset + 4), // storeBrandId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // storeBrandLogoAddress
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // storeBrandName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // storeBrandType
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastUpdatetime
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // firstUpdatetime
                cursor.getShort(offset + 10) != 0, // IsFollow
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // isCollectionStore
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectBrandItem entity, int offset) {
        // Overwrites every field of an existing object from the cursor, using the same offsets as
        // the constructor form, so a cached instance can be refreshed in place.
        entity.setChId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStoreBrandStatus(cursor.getInt(offset + 1));
        entity.setStoreBrandDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStoreBrandCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStoreBrandId(cursor.getInt(offset + 4));
        entity.setStoreBrandLogoAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStoreBrandName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStoreBrandType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastUpdatetime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFirstUpdatetime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsFollow(cursor.getShort(offset + 10) != 0);
        entity.setIsCollectionStore(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(CollectBrandItem entity, long rowId) {
        // Copies the new row id into chId, so after insert the object carries its key. For
        // example, row id 42 sets chId to 42.
        entity.setChId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectBrandItem entity) {
        // Returns null for a null entity instead of failing, so callers can pass unchecked
        // references.
        if (entity != null) {
            return entity.getChId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectBrandItem entity) {
        // A null chId means no key has been assigned by insert or set by the caller.
        return entity.getChId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because CollectBrandItem has setters, which the in-place readEntity form needs.
        return true;
    }

    /**
     * Properties of entity CollectBrandItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal equals the cursor offset used when reading, so ChId is column 0 and is the key.
         */
        public final static Property ChId = new Property(0, Long.class, "chId", true, "_id");
        public final static Property StoreBrandStatus = new Property(1, int.class, "storeBrandStatus", false, "STORE_BRAND_STATUS");
        public final static Property StoreBrandDesc = new Property(2, String.class, "storeBrandDesc", false, "STORE_BRAND_DESC");
        public final static Property StoreBrandCreateTime = new Property(3, String.class, "storeBrandCreateTime", false, "STORE_BRAND_CREATE_TIME");
        public final static Property StoreBrandId = new Property(4, int.class, "storeBrandId", false, "STORE_BRAND_ID");
        public final static Property StoreBrandLogoAddress = new Property(5, String.class, "storeBrandLogoAddress", false, "STORE_BRAND_LOGO_ADDRESS");
        public final static Property StoreBrandName = new Property(6, String.class, "storeBrandName", false, "STORE_BRAND_NAME");
        public final static Property StoreBrandType = new Property(7, String.class, "storeBrandType", false, "STORE_BRAND_TYPE");
        public final static Property LastUpdatetime = new Property(8, String.class, "lastUpdatetime", false, "LAST_UPDATETIME");
        public final static Property FirstUpdatetime = new Property(9, String.class, "firstUpdatetime", false, "FIRST_UPDATETIME");
        /**
         * The field name is given as "IsFollow" with a capital letter, matching the entity's
         * naming rather than its neighbours.
         */
        public final static Property IsFollow = new Property(10, boolean.class, "IsFollow", false, "IS_FOLLOW");
        public final static Property IsCollectionStore = new Property(11, String.class, "isCollectionStore", false, "IS_COLLECTION_STORE");
    }


}
