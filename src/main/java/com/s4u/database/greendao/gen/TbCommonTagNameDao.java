/*
 * Maps TbCommonTagName objects to rows of the TB_COMMON_TAG_NAME table for the greenDAO framework,
 * keyed by the Integer tagNameId column. Writing goes through bindValues, which copies the seven
 * entity fields into statement parameters 1 to 7. Reading goes through readKey and readEntity,
 * which take the same columns from a cursor at offset+0 to offset+6, so both sides follow the
 * column order of Properties. Loaded and inserted entities receive the DaoSession through
 * attachEntity, and a cached per-thread query returns the tag names of one category.
 */
package com.s4u.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s4u.database.greendao.bean.TbCommonTagName;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "TB_COMMON_TAG_NAME".
*/
public class TbCommonTagNameDao extends AbstractDao<TbCommonTagName, Integer> {

    public static final String TABLENAME = "TB_COMMON_TAG_NAME";

    /**
     * Properties of entity TbCommonTagName.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. It equals the cursor offset used in
         * readEntity and is one less than the bind index in bindValues, so adding or reordering a
         * column means changing all three places together.
         */
        public final static Property TagNameId = new Property(0, Integer.class, "tagNameId", true, "TAG_NAME_ID");
        public final static Property TagName = new Property(1, String.class, "tagName", false, "TAG_NAME");
        public final static Property FirstUpdatetime = new Property(2, java.util.Date.class, "firstUpdatetime", false, "FIRST_UPDATETIME");
        public final static Property LastUpdatetime = new Property(3, java.util.Date.class, "lastUpdatetime", false, "LAST_UPDATETIME");
        public final static Property TagCreateDatetime = new Property(4, java.util.Date.class, "tagCreateDatetime", false, "TAG_CREATE_DATETIME");
        public final static Property TagNameDisplayFlag = new Property(5, Integer.class, "tagNameDisplayFlag", false, "TAG_NAME_DISPLAY_FLAG");
        public final static Property TagNameCategoryId = new Property(6, Integer.class, "tagNameCategoryId", false, "TAG_NAME_CATEGORY_ID");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first category lookup and reused after that; its creation is guarded by
     * synchronizing on this DAO.
     */
    private Query<TbCommonTagName> tbCommonTagNameCategory_TbCommonTagNameListQuery;

    public TbCommonTagNameDao(DaoConfig config) {
        super(config);
    }
    
    public TbCommonTagNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TbCommonTagName entity) {
        // The statement is reused between entities, and a null field below is skipped rather than
        // bound. Without this clear, a skipped parameter would keep the previous entity's value
        // instead of becoming SQL NULL.
        stmt.clearBindings();
 
        Integer tagNameId = entity.getTagNameId();
        if (tagNameId != null) {
            stmt.bindLong(1, tagNameId);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(2, tagName);
        }
 
        java.util.Date firstUpdatetime = entity.getFirstUpdatetime();
        if (firstUpdatetime != null) {
            // Dates are stored as epoch milliseconds in an integer column, and readEntity rebuilds
            // them with new Date(long), so a Date of 1000 ms comes back as 1000 ms.
            stmt.bindLong(3, firstUpdatetime.getTime());
        }
 
        java.util.Date lastUpdatetime = entity.getLastUpdatetime();
        if (lastUpdatetime != null) {
            stmt.bindLong(4, lastUpdatetime.getTime());
        }
 
        java.util.Date tagCreateDatetime = entity.getTagCreateDatetime();
        if (tagCreateDatetime != null) {
            stmt.bindLong(5, tagCreateDatetime.getTime());
        }
 
        Integer tagNameDisplayFlag = entity.getTagNameDisplayFlag();
        if (tagNameDisplayFlag != null) {
            stmt.bindLong(6, tagNameDisplayFlag);
        }
 
        Integer tagNameCategoryId = entity.getTagNameCategoryId();
        if (tagNameCategoryId != null) {
            stmt.bindLong(7, tagNameCategoryId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TbCommonTagName entity) {
        // Performs the same binding as the DatabaseStatement overload above, but for a raw Android
        // SQLiteStatement; the two must change together.
        stmt.clearBindings();
 
        Integer tagNameId = entity.getTagNameId();
        if (tagNameId != null) {
            stmt.bindLong(1, tagNameId);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(2, tagName);
        }
 
        java.util.Date firstUpdatetime = entity.getFirstUpdatetime();
        if (firstUpdatetime != null) {
            stmt.bindLong(3, firstUpdatetime.getTime());
        }
 
        java.util.Date lastUpdatetime = entity.getLastUpdatetime();
        if (lastUpdatetime != null) {
            stmt.bindLong(4, lastUpdatetime.getTime());
        }
 
        java.util.Date tagCreateDatetime = entity.getTagCreateDatetime();
        if (tagCreateDatetime != null) {
            stmt.bindLong(5, tagCreateDatetime.getTime());
        }
 
        Integer tagNameDisplayFlag = entity.getTagNameDisplayFlag();
        if (tagNameDisplayFlag != null) {
            stmt.bindLong(6, tagNameDisplayFlag);
        }
 
        Integer tagNameCategoryId = entity.getTagNameCategoryId();
        if (tagNameCategoryId != null) {
            stmt.bindLong(7, tagNameCategoryId);
        }
    }

    @Override
    protected final void attachEntity(TbCommonTagName entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, it receives the session this DAO was created
        // with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // A NULL key column yields null instead of whatever getInt would return for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TbCommonTagName readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, so SQL NULL becomes a Java null
        // for the Integer, String and Date fields alike.
        TbCommonTagName entity = new TbCommonTagName( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // tagNameId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tagName
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // firstUpdatetime
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // lastUpdatetime
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // tagCreateDatetime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // tagNameDisplayFlag
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // tagNameCategoryId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TbCommonTagName entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor-based readEntity above.
        entity.setTagNameId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setTagName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstUpdatetime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setLastUpdatetime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setTagCreateDatetime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setTagNameDisplayFlag(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTagNameCategoryId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Integer updateKeyAfterInsert(TbCommonTagName entity, long rowId) {
        // The SQLite row id is ignored. The key is whatever tagNameId the entity carried into the
        // insert, so the caller supplies it.
        return entity.getTagNameId();
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(TbCommonTagName entity) {
        if(entity != null) {
            return entity.getTagNameId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TbCommonTagName entity) {
        // An entity with a null tagNameId counts as having no key.
        return entity.getTagNameId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tbCommonTagNameList" to-many relationship of TbCommonTagNameCategory. */
    public List<TbCommonTagName> _queryTbCommonTagNameCategory_TbCommonTagNameList(Integer tagNameCategoryId) {
        // Synchronizing the build step stops two threads from both creating and storing the shared
        // query.
        synchronized (this) {
            if (tbCommonTagNameCategory_TbCommonTagNameListQuery == null) {
                QueryBuilder<TbCommonTagName> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; each call fills in the real category id with
                // setParameter.
                queryBuilder.where(Properties.TagNameCategoryId.eq(null));
                tbCommonTagNameCategory_TbCommonTagNameListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy of the query bound to the calling thread, so setting its
        // parameter cannot disturb another thread's lookup. For example, with tagNameCategoryId 5
        // the list holds the rows whose TAG_NAME_CATEGORY_ID is 5.
        Query<TbCommonTagName> query = tbCommonTagNameCategory_TbCommonTagNameListQuery.forCurrentThread();
        query.setParameter(0, tagNameCategoryId);
        return query.list();
    }

}
