/*
 * Gives each DAO the shared DatabaseManager and thin generic wrappers that pass it to DbExecutor
 * for querying, inserting, updating and deleting annotated model classes.
 */
package com.zendanix.share.storage.base;

import android.content.Context;

import com.zendanix.common.database.DbExecutor;

import java.util.List;

public class BaseDao {
    protected DatabaseManager database;

    protected Context context;

    public BaseDao(Context context) {
        // getInstance creates the singleton on first use, so every DAO shares one manager, and the
        // manager's context from its first initialisation takes precedence over the one passed
        // here.
        database = DatabaseManager.getInstance(context);
        if (database != null) {
            this.context = database.getContext();
        } else {
            this.context = context;
        }
    }

    public <T> List<T> query(Class<T> clazz, String selection, String sort, String limit) {
        return DbExecutor.query(database, clazz, selection, sort, limit);
    }

    public <T> void insert(T data) {
        DbExecutor.insert(database, data);
    }


    /**
     * Delegates to DbExecutor.insertIfNotExists with the given where clause, while replace below
     * delegates to DbExecutor.update.
     */
    public <T> void updateWhere(T content, String where) {
        DbExecutor.insertIfNotExists(database, content, where);
    }

    public <T> void replace(T data, String where) {
        DbExecutor.update(database, data, where);
    }

    public void delete(Class clazz, String where) {
        DbExecutor.delete(database, clazz, where);
    }

}
