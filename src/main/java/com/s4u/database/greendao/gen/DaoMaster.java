/*
 * Defines the database schema version and creates or drops the full set of tables, mostly by
 * calling each DAO's own table methods. The constructor registers one DAO class per table, and
 * those registrations are the configurations that newSession passes to each DaoSession. OpenHelper
 * creates every table when the database is first made. DevOpenHelper handles a version change by
 * dropping every table and creating it again, so stored data is lost. newDevSession joins these
 * steps: it opens the database, builds a DaoMaster and returns a session.
 */
package com.s4u.database.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The helpers pass this value on; a device that has stored an older version runs onUpgrade
     * when the database is next opened.
     */
    public static final int SCHEMA_VERSION = 14;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each createTable call receives the same ifNotExists flag, so one call either skips every
        // existing table or fails on the first one.
        CollectBrandItemDao.createTable(db, ifNotExists);
        CommodityHistoryDao.createTable(db, ifNotExists);
        CommodityInfoDao.createTable(db, ifNotExists);
        CommodityInfoDataDao.createTable(db, ifNotExists);
        GreenDaoCommodityHistoryDao.createTable(db, ifNotExists);
        PersonalPortraitModelDao.createTable(db, ifNotExists);
        RecordingCommodityListDao.createTable(db, ifNotExists);
        ShoppingCartEntityDao.createTable(db, ifNotExists);
        // TB_COMMON_TAG_NAME is created with inline SQL, so its column list here must stay in step
        // with the columns TbCommonTagNameDao reads and writes.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TB_COMMON_TAG_NAME\" (\"TAG_NAME_ID\" INTEGER PRIMARY KEY ,\"TAG_NAME\" TEXT,\"FIRST_UPDATETIME\" INTEGER,\"LAST_UPDATETIME\" INTEGER,\"TAG_CREATE_DATETIME\" INTEGER,\"TAG_NAME_DISPLAY_FLAG\" INTEGER,\"TAG_NAME_CATEGORY_ID\" INTEGER);");
        TbCommonTagNameAttrDao.createTable(db, ifNotExists);
        TbCommonTagNameCategoryDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // The drop list must name the same tables as createAllTables, or an upgrade leaves stale
        // tables or misses some.
        CollectBrandItemDao.dropTable(db, ifExists);
        CommodityHistoryDao.dropTable(db, ifExists);
        CommodityInfoDao.dropTable(db, ifExists);
        CommodityInfoDataDao.dropTable(db, ifExists);
        GreenDaoCommodityHistoryDao.dropTable(db, ifExists);
        PersonalPortraitModelDao.dropTable(db, ifExists);
        RecordingCommodityListDao.dropTable(db, ifExists);
        ShoppingCartEntityDao.dropTable(db, ifExists);
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TB_COMMON_TAG_NAME\"");
        TbCommonTagNameAttrDao.dropTable(db, ifExists);
        TbCommonTagNameCategoryDao.dropTable(db, ifExists);
    }

    /** Opens the database through a {@link DevOpenHelper} and returns a new session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new helper and DaoMaster, and getWritableDb may run onCreate or
        // onUpgrade before the session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Ties every helper to SCHEMA_VERSION, which is what decides whether onCreate or
            // onUpgrade runs.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is safe here because onCreate runs only for a database that has no
            // tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Uses ifExists true so that tables missing from the old schema do not abort the
            // upgrade, then rebuilds the schema through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig in daoConfigMap, and DaoSession reads a config for
        // every DAO class it uses, so a DAO left out here makes session construction fail.
        registerDaoClass(CollectBrandItemDao.class);
        registerDaoClass(CommodityHistoryDao.class);
        registerDaoClass(CommodityInfoDao.class);
        registerDaoClass(CommodityInfoDataDao.class);
        registerDaoClass(GreenDaoCommodityHistoryDao.class);
        registerDaoClass(PersonalPortraitModelDao.class);
        registerDaoClass(RecordingCommodityListDao.class);
        registerDaoClass(ShoppingCartEntityDao.class);
        registerDaoClass(TbCommonTagNameDao.class);
        registerDaoClass(TbCommonTagNameAttrDao.class);
        registerDaoClass(TbCommonTagNameCategoryDao.class);
    }
    
    public DaoSession newSession() {
        // Uses the Session identity scope, so within one session a keyed entity loaded twice is
        // returned as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
