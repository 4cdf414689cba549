/*
 * Maps PersonalPortraitModel objects to rows of the SQLite table PERSONAL_PORTRAIT_MODEL for
 * greenDAO's AbstractDao, which calls these methods during inserts, updates, loads and refreshes.
 * Writes go through the two identical bindValues overloads, reads go through the two readEntity
 * overloads, and both follow one fixed column layout. That layout is set by the Properties
 * ordinals and the createTable column list. Six numeric fields are Java primitives backed by NOT
 * NULL columns and are always written; the remaining fields are nullable and are skipped when
 * null. The "_id" key starts null, is filled by SQLite on insert, and is copied back by
 * updateKeyAfterInsert.
 */
package com.s4u.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s4u.database.greendao.bean.PersonalPortraitModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* 用来存储用户操作记录表
*/
public class PersonalPortraitModelDao extends AbstractDao<PersonalPortraitModel, Long> {

    /**
     * createTable and dropTable spell this name as a literal instead of using the constant, so the
     * three must be kept equal by hand.
     */
    public static final String TABLENAME = "PERSONAL_PORTRAIT_MODEL";

    /**
     * Properties of entity PersonalPortraitModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property carries an ordinal, Java type, field name, key flag and column name. The
         * ordinal is the column's position in createTable and its cursor offset in readEntity, and
         * bind indexes are the ordinal plus one. _id is the only primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * pageType, actionType, actionNum and fraction are primitive ints, and createTime and
         * userId are primitive longs; all six are NOT NULL columns, so none of them can hold a
         * missing value.
         */
        public final static Property PageType = new Property(1, int.class, "pageType", false, "PAGE_TYPE");
        public final static Property ActionType = new Property(2, int.class, "actionType", false, "ACTION_TYPE");
        public final static Property ActionNum = new Property(3, int.class, "actionNum", false, "ACTION_NUM");
        public final static Property MID = new Property(4, String.class, "MID", false, "MID");
        public final static Property Version = new Property(5, String.class, "version", false, "VERSION");
        public final static Property TagNameId = new Property(6, String.class, "tagNameId", false, "TAG_NAME_ID");
        public final static Property TagNameCategoryId = new Property(7, String.class, "tagNameCategoryId", false, "TAG_NAME_CATEGORY_ID");
        public final static Property CreateTime = new Property(8, long.class, "createTime", false, "CREATE_TIME");
        /**
         * score is kept as TEXT while fraction is an INTEGER, so the database compares score as a
         * string. For example, "9" sorts after "10".
         */
        public final static Property Score = new Property(9, String.class, "score", false, "SCORE");
        public final static Property UserId = new Property(10, long.class, "userId", false, "USER_ID");
        public final static Property CommodityId = new Property(11, String.class, "commodityId", false, "COMMODITY_ID");
        public final static Property CoreTagId = new Property(12, String.class, "coreTagId", false, "CORE_TAG_ID");
        public final static Property CoreTagName = new Property(13, String.class, "coreTagName", false, "CORE_TAG_NAME");
        public final static Property Score_number = new Property(14, String.class, "score_number", false, "SCORE_NUMBER");
        public final static Property MainTagId = new Property(15, String.class, "mainTagId", false, "MAIN_TAG_ID");
        public final static Property BrandTagId = new Property(16, String.class, "brandTagId", false, "BRAND_TAG_ID");
        public final static Property SpecialTagId = new Property(17, String.class, "specialTagId", false, "SPECIAL_TAG_ID");
        public final static Property Fraction = new Property(18, int.class, "fraction", false, "FRACTION");
    }


    public PersonalPortraitModelDao(DaoConfig config) {
        super(config);
    }
    
    public PersonalPortraitModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so the call is harmless when the table is already
        // present; false makes SQLite fail in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals; inserting a column in the middle shifts
        // every later bind index and cursor offset.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSONAL_PORTRAIT_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"PAGE_TYPE\" INTEGER NOT NULL ," + // 1: pageType
                "\"ACTION_TYPE\" INTEGER NOT NULL ," + // 2: actionType
                "\"ACTION_NUM\" INTEGER NOT NULL ," + // 3: actionNum
                "\"MID\" TEXT," + // 4: MID
                "\"VERSION\" TEXT," + // 5: version
                "\"TAG_NAME_ID\" TEXT," + // 6: tagNameId
                "\"TAG_NAME_CATEGORY_ID\" TEXT," + // 7: tagNameCategoryId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 8: createTime
                "\"SCORE\" TEXT," + // 9: score
                "\"USER_ID\" INTEGER NOT NULL ," + // 10: userId
                "\"COMMODITY_ID\" TEXT," + // 11: commodityId
                "\"CORE_TAG_ID\" TEXT," + // 12: coreTagId
                "\"CORE_TAG_NAME\" TEXT," + // 13: coreTagName
                "\"SCORE_NUMBER\" TEXT," + // 14: score_number
                "\"MAIN_TAG_ID\" TEXT," + // 15: mainTagId
                "\"BRAND_TAG_ID\" TEXT," + // 16: brandTagId
                "\"SPECIAL_TAG_ID\" TEXT," + // 17: specialTagId
                "\"FRACTION\" INTEGER NOT NULL );"); // 18: fraction
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing ifExists false makes SQLite raise an error if the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSONAL_PORTRAIT_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PersonalPortraitModel entity) {
        // The statement is reused, and null string fields are left unbound. Clearing first makes
        // those slots NULL rather than carrying values from the previous entity bound to this
        // statement.
        stmt.clearBindings();
 
        // Leaving slot 1 unbound for a null _id sends NULL to the AUTOINCREMENT key, so SQLite
        // assigns a new id on insert.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Primitive fields are bound with no null check: the getters return int, and each is
        // widened to long for bindLong.
        stmt.bindLong(2, entity.getPageType());
        stmt.bindLong(3, entity.getActionType());
        stmt.bindLong(4, entity.getActionNum());
 
        String MID = entity.getMID();
        if (MID != null) {
            stmt.bindString(5, MID);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }
 
        String tagNameId = entity.getTagNameId();
        if (tagNameId != null) {
            stmt.bindString(7, tagNameId);
        }
 
        String tagNameCategoryId = entity.getTagNameCategoryId();
        if (tagNameCategoryId != null) {
            stmt.bindString(8, tagNameCategoryId);
        }
        // createTime is a primitive long and is always written; an entity that never set it stores
        // 0.
        stmt.bindLong(9, entity.getCreateTime());
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(10, score);
        }
        // userId is handled the same way as createTime: always bound, with 0 stored when unset.
        stmt.bindLong(11, entity.getUserId());
 
        String commodityId = entity.getCommodityId();
        if (commodityId != null) {
            stmt.bindString(12, commodityId);
        }
 
        String coreTagId = entity.getCoreTagId();
        if (coreTagId != null) {
            stmt.bindString(13, coreTagId);
        }
 
        String coreTagName = entity.getCoreTagName();
        if (coreTagName != null) {
            stmt.bindString(14, coreTagName);
        }
 
        String score_number = entity.getScore_number();
        if (score_number != null) {
            stmt.bindString(15, score_number);
        }
 
        String mainTagId = entity.getMainTagId();
        if (mainTagId != null) {
            stmt.bindString(16, mainTagId);
        }
 
        String brandTagId = entity.getBrandTagId();
        if (brandTagId != null) {
            stmt.bindString(17, brandTagId);
        }
 
        String specialTagId = entity.getSpecialTagId();
        if (specialTagId != null) {
            stmt.bindString(18, specialTagId);
        }
        // fraction is the last column, at ordinal 18, so its bind index is 19. Any column added
        // later goes after it with index 20.
        stmt.bindLong(19, entity.getFraction());
    }

    /**
     * Same field order, indexes and null handling as the DatabaseStatement overload, but bound to
     * the platform SQLiteStatement; any change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PersonalPortraitModel entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getPageType());
        stmt.bindLong(3, entity.getActionType());
        stmt.bindLong(4, entity.getActionNum());
 
        String MID = entity.getMID();
        if (MID != null) {
            stmt.bindString(5, MID);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }
 
        String tagNameId = entity.getTagNameId();
        if (tagNameId != null) {
            stmt.bindString(7, tagNameId);
        }
 
        String tagNameCategoryId = entity.getTagNameCategoryId();
        if (tagNameCategoryId != null) {
            stmt.bindString(8, tagNameCategoryId);
        }
        stmt.bindLong(9, entity.getCreateTime());
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(10, score);
        }
        stmt.bindLong(11, entity.getUserId());
 
        String commodityId = entity.getCommodityId();
        if (commodityId != null) {
            stmt.bindString(12, commodityId);
        }
 
        String coreTagId = entity.getCoreTagId();
        if (coreTagId != null) {
            stmt.bindString(13, coreTagId);
        }
 
        String coreTagName = entity.getCoreTagName();
        if (coreTagName != null) {
            stmt.bindString(14, coreTagName);
        }
 
        String score_number = entity.getScore_number();
        if (score_number != null) {
            stmt.bindString(15, score_number);
        }
 
        String mainTagId = entity.getMainTagId();
        if (mainTagId != null) {
            stmt.bindString(16, mainTagId);
        }
 
        String brandTagId = entity.getBrandTagId();
        if (brandTagId != null) {
            stmt.bindString(17, brandTagId);
        }
 
        String specialTagId = entity.getSpecialTagId();
        if (specialTagId != null) {
            stmt.bindString(18, specialTagId);
        }
        stmt.bindLong(19, entity.getFraction());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when "_id" is NULL in this row, so a missing key is not read as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PersonalPortraitModel readEntity(Cursor cursor, int offset) {
        // Reads columns relative to offset, so the entity can sit after other columns in a joined
        // row. With offset 5, pageType comes from column 6 and fraction from column 23. The NOT
        // NULL columns are read directly with getInt or getLong; every other column goes through
        // isNull so SQL NULL becomes Java null.
        PersonalPortraitModel entity = new PersonalPortraitModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // pageType
            cursor.getInt(offset + 2), // actionType
            cursor.getInt(offset + 3), // actionNum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // MID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // version
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tagNameId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tagNameCategoryId
            cursor.getLong(offset + 8), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // score
            cursor.getLong(offset + 10), // userId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // commodityId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // coreTagId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // coreTagName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // score_number
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // mainTagId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // brandTagId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // specialTagId
            cursor.getInt(offset + 18) // fraction
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PersonalPortraitModel entity, int offset) {
        // Refreshes an existing object in place: each setter runs, so nullable fields become null
        // where the row has NULL, and no value from before the read is kept.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPageType(cursor.getInt(offset + 1));
        entity.setActionType(cursor.getInt(offset + 2));
        entity.setActionNum(cursor.getInt(offset + 3));
        entity.setMID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTagNameId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTagNameCategoryId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.getLong(offset + 8));
        entity.setScore(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserId(cursor.getLong(offset + 10));
        entity.setCommodityId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCoreTagId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCoreTagName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setScore_number(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMainTagId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBrandTagId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSpecialTagId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFraction(cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PersonalPortraitModel entity, long rowId) {
        // Copies the id SQLite assigned back onto the entity, so later update or delete calls
        // address the inserted row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PersonalPortraitModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PersonalPortraitModel entity) {
        // True once _id is set, either by updateKeyAfterInsert or by a read; a freshly built
        // entity with no id returns false.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class it may write into PersonalPortraitModel objects,
        // such as storing the key after insert.
        return true;
    }
    
}
