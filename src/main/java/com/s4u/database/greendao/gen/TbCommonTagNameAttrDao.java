/*
 * Maps rows of TB_COMMON_TAG_NAME_ATTR to TbCommonTagNameAttr entities for greenDAO, with an
 * Integer key in TAG_NAME_ATTR_ID. Writes bind each non-null field to parameters 1 to 8 in
 * Properties order and store Dates as epoch milliseconds. Reads turn each non-null column back
 * into the matching Java type. Besides basic CRUD, the DAO serves the lookup from a tag name to
 * its attributes through a query on TAG_NAME_ID, which is built once, cached in a field and reused
 * on each thread with a new parameter.
 */
package com.s4u.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s4u.database.greendao.bean.TbCommonTagNameAttr;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "TB_COMMON_TAG_NAME_ATTR".
*/
public class TbCommonTagNameAttrDao extends AbstractDao<TbCommonTagNameAttr, Integer> {

    public static final String TABLENAME = "TB_COMMON_TAG_NAME_ATTR";

    /**
     * Properties of entity TbCommonTagNameAttr.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 fix the position of each column in CREATE TABLE, in the bind parameters
         * (ordinal + 1) and in the cursor offsets; change all of them together.
         */
        public final static Property TagNameAttrId = new Property(0, Integer.class, "tagNameAttrId", true, "TAG_NAME_ATTR_ID");
        public final static Property TagNameId = new Property(1, Integer.class, "tagNameId", false, "TAG_NAME_ID");
        public final static Property TagNameAttrName = new Property(2, String.class, "tagNameAttrName", false, "TAG_NAME_ATTR_NAME");
        public final static Property FirstUpdatetime = new Property(3, java.util.Date.class, "firstUpdatetime", false, "FIRST_UPDATETIME");
        /**
         * The column name LAST_UDPATETIME is used verbatim in the schema, so queries and existing
         * databases depend on that exact spelling.
         */
        public final static Property LastUdpatetime = new Property(4, java.util.Date.class, "lastUdpatetime", false, "LAST_UDPATETIME");
        public final static Property AttrStatus = new Property(5, Integer.class, "attrStatus", false, "ATTR_STATUS");
        public final static Property TagAttrCreateDatetime = new Property(6, java.util.Date.class, "tagAttrCreateDatetime", false, "TAG_ATTR_CREATE_DATETIME");
        public final static Property TagNameAttrDesc = new Property(7, String.class, "tagNameAttrDesc", false, "TAG_NAME_ATTR_DESC");
    }

    /**
     * Built lazily on the first relationship lookup and then shared; it is created under
     * synchronized(this).
     */
    private Query<TbCommonTagNameAttr> tbCommonTagName_TbCommonTagNameAttrListQuery;

    public TbCommonTagNameAttrDao(DaoConfig config) {
        super(config);
    }

    public TbCommonTagNameAttrDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except the key allows NULL, and the Date columns are INTEGER because they
        // hold millisecond timestamps.
        db.execSQL("CREATE TABLE " + constraint + "\"TB_COMMON_TAG_NAME_ATTR\" (" + //
                "\"TAG_NAME_ATTR_ID\" INTEGER PRIMARY KEY ," + // 0: tagNameAttrId
                "\"TAG_NAME_ID\" INTEGER," + // 1: tagNameId
                "\"TAG_NAME_ATTR_NAME\" TEXT," + // 2: tagNameAttrName
                "\"FIRST_UPDATETIME\" INTEGER," + // 3: firstUpdatetime
                "\"LAST_UDPATETIME\" INTEGER," + // 4: lastUdpatetime
                "\"ATTR_STATUS\" INTEGER," + // 5: attrStatus
                "\"TAG_ATTR_CREATE_DATETIME\" INTEGER," + // 6: tagAttrCreateDatetime
                "\"TAG_NAME_ATTR_DESC\" TEXT);"); // 7: tagNameAttrDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TB_COMMON_TAG_NAME_ATTR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TbCommonTagNameAttr entity) {
        // Clears earlier bindings so that each null field below stays unbound and is written as
        // NULL.
        stmt.clearBindings();
 
        Integer tagNameAttrId = entity.getTagNameAttrId();
        if (tagNameAttrId != null) {
            // The Integer is widened to long for binding; its value is unchanged.
            stmt.bindLong(1, tagNameAttrId);
        }
 
        // tagNameId links the row to its parent tag name and is the column the relationship query
        // filters on.
        Integer tagNameId = entity.getTagNameId();
        if (tagNameId != null) {
            stmt.bindLong(2, tagNameId);
        }
 
        String tagNameAttrName = entity.getTagNameAttrName();
        if (tagNameAttrName != null) {
            stmt.bindString(3, tagNameAttrName);
        }
 
        java.util.Date firstUpdatetime = entity.getFirstUpdatetime();
        if (firstUpdatetime != null) {
            // getTime gives milliseconds since the epoch; for example, a Date one second after the
            // epoch is stored as 1000.
            stmt.bindLong(4, firstUpdatetime.getTime());
        }
 
        java.util.Date lastUdpatetime = entity.getLastUdpatetime();
        if (lastUdpatetime != null) {
            stmt.bindLong(5, lastUdpatetime.getTime());
        }
 
        Integer attrStatus = entity.getAttrStatus();
        if (attrStatus != null) {
            stmt.bindLong(6, attrStatus);
        }
 
        java.util.Date tagAttrCreateDatetime = entity.getTagAttrCreateDatetime();
        if (tagAttrCreateDatetime != null) {
            stmt.bindLong(7, tagAttrCreateDatetime.getTime());
        }
 
        String tagNameAttrDesc = entity.getTagNameAttrDesc();
        if (tagNameAttrDesc != null) {
            stmt.bindString(8, tagNameAttrDesc);
        }
    }

    /**
     * Same bindings as above, for Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TbCommonTagNameAttr entity) {
        stmt.clearBindings();
 
        Integer tagNameAttrId = entity.getTagNameAttrId();
        if (tagNameAttrId != null) {
            stmt.bindLong(1, tagNameAttrId);
        }
 
        Integer tagNameId = entity.getTagNameId();
        if (tagNameId != null) {
            stmt.bindLong(2, tagNameId);
        }
 
        String tagNameAttrName = entity.getTagNameAttrName();
        if (tagNameAttrName != null) {
            stmt.bindString(3, tagNameAttrName);
        }
 
        java.util.Date firstUpdatetime = entity.getFirstUpdatetime();
        if (firstUpdatetime != null) {
            stmt.bindLong(4, firstUpdatetime.getTime());
        }
 
        java.util.Date lastUdpatetime = entity.getLastUdpatetime();
        if (lastUdpatetime != null) {
            stmt.bindLong(5, lastUdpatetime.getTime());
        }
 
        Integer attrStatus = entity.getAttrStatus();
        if (attrStatus != null) {
            stmt.bindLong(6, attrStatus);
        }
 
        java.util.Date tagAttrCreateDatetime = entity.getTagAttrCreateDatetime();
        if (tagAttrCreateDatetime != null) {
            stmt.bindLong(7, tagAttrCreateDatetime.getTime());
        }
 
        String tagNameAttrDesc = entity.getTagNameAttrDesc();
        if (tagNameAttrDesc != null) {
            stmt.bindString(8, tagNameAttrDesc);
        }
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // Reads the key as an Integer and returns null when the column is NULL; offset is where
        // this entity's columns begin in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }    

    @Override
    public TbCommonTagNameAttr readEntity(Cursor cursor, int offset) {
        // The argument order must match the entity's eight-argument constructor. Each NULL column
        // maps to null, and Dates are rebuilt with new Date(millis), so a stored 1000 gives back
        // the same instant that was written.
        TbCommonTagNameAttr entity = new TbCommonTagNameAttr( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // tagNameAttrId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // tagNameId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tagNameAttrName
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // firstUpdatetime
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // lastUdpatetime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // attrStatus
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // tagAttrCreateDatetime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // tagNameAttrDesc
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TbCommonTagNameAttr entity, int offset) {
        // Refills an existing instance column by column instead of allocating a new one.
        entity.setTagNameAttrId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setTagNameId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTagNameAttrName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstUpdatetime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setLastUdpatetime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setAttrStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTagAttrCreateDatetime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setTagNameAttrDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Integer updateKeyAfterInsert(TbCommonTagNameAttr entity, long rowId) {
        // The SQLite rowId is not copied back; the returned key is whatever id the entity already
        // holds, null included.
        return entity.getTagNameAttrId();
    }
    
    @Override
    public Integer getKey(TbCommonTagNameAttr entity) {
        if(entity != null) {
            return entity.getTagNameAttrId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TbCommonTagNameAttr entity) {
        // Expects a non-null entity; a null tagNameAttrId means the entity has no key yet.
        return entity.getTagNameAttrId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO update calls on this table.
        return true;
    }
    
    /** Internal query to resolve the "tbCommonTagNameAttrList" to-many relationship of TbCommonTagName. */
    public List<TbCommonTagNameAttr> _queryTbCommonTagName_TbCommonTagNameAttrList(Integer tagNameId) {
        // The null check and the build both run under the DAO's lock, so concurrent first calls
        // build the query only once.
        synchronized (this) {
            if (tbCommonTagName_TbCommonTagNameAttrListQuery == null) {
                QueryBuilder<TbCommonTagNameAttr> queryBuilder = queryBuilder();
                // eq(null) only creates placeholder parameter 0; its real value is set on each
                // call below.
                queryBuilder.where(Properties.TagNameId.eq(null));
                tbCommonTagName_TbCommonTagNameAttrListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // does not disturb other threads using the cached query.
        Query<TbCommonTagNameAttr> query = tbCommonTagName_TbCommonTagNameAttrListQuery.forCurrentThread();
        query.setParameter(0, tagNameId);
        // Example: tagNameId 3 returns every row whose TAG_NAME_ID is 3, or an empty list if there
        // is none.
        return query.list();
    }

}
