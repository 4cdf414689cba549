/*
 * Maps ShoppingCartEntity, which holds only an id, to the SQLite table SHOPPING_CART_ENTITY.
 * Writes bind the id into parameter 1 when it is present, and reads rebuild the entity from the
 * cursor column at offset. After an insert, the SQLite row id is copied into the entity so that
 * later updates and deletes find the row.
 */
package com.s4u.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s4u.database.greendao.bean.ShoppingCartEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHOPPING_CART_ENTITY".
 */
public class ShoppingCartEntityDao extends AbstractDao<ShoppingCartEntity, Long> {

    public static final String TABLENAME = "SHOPPING_CART_ENTITY";

    /**
     * Properties of entity ShoppingCartEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only column; ordinal 0 marks it as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public ShoppingCartEntityDao(DaoConfig config) {
        super(config);
    }

    public ShoppingCartEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ever-increasing ids and never reuse the ids of
        // deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOPPING_CART_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOPPING_CART_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShoppingCartEntity entity) {
        stmt.clearBindings();

        // A null id is left unbound, so SQLite assigns the next id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload, for Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShoppingCartEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShoppingCartEntity readEntity(Cursor cursor, int offset) {
        // A NULL key column gives an entity whose id is null.
        ShoppingCartEntity entity = new ShoppingCartEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShoppingCartEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * Example: the first insert with a null id gets rowId 1, which is written into the entity and
     * returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ShoppingCartEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShoppingCartEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShoppingCartEntity entity) {
        // The entity must not be null here, unlike in getKey.
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO's update methods change existing rows.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
