/*
 * Static wrappers for insert, copy, delete, query and bulk field update, all on the shared Realm
 * from SelvezoDB.getInstance().getRealm(). The synchronous methods run executeTransaction on the
 * caller's thread. The Async variants use executeTransactionAsync, log any error and pass the
 * outcome to an optional SelvezoDBCallback. In every add method the update flag chooses between
 * overwriting rows that have the same primary key and a plain insert or copy. Delete methods can
 * also clear the cache through SelvezoDB.deleteCache, and the query methods turn exceptions into
 * null, or "" for JSON, after logging.
 */
package com.selvezo.c_database.helper;

import com.selvezo.c_database.SelvezoDB;
import com.selvezo.c_database.callback.SelvezoDBCallback;
import com.selvezo.c_utils.content.SelvezoLogUtils;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作
 * 附加 删除 查询 更新
 */

public class SelvezoDBHelper {

    /** 增加 - 同步*/
    public static void add(final RealmModel bean, final boolean update){
        // Runs on the caller's thread; with update false, an insert failure such as a duplicate
        // primary key is caught inside the transaction body, so it is only logged and the caller
        // gets no signal.
        SelvezoDB.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if(update){
                    realm.insertOrUpdate(bean);
                }else{
                    try{
                        realm.insert(bean);
                    }catch (Exception e){
                        SelvezoLogUtils.e(e);
                    }
                }
            }
        });
    }

    /** 增加 - 异步 */
    public static void addAsync(final RealmModel bean, final boolean update){
        // Passes a null callback, so the outcome is only logged.
        addAsync(bean,update,null);
    }

    public static void addAsync(final RealmModel bean, final boolean update, final SelvezoDBCallback callback){
        // The transaction body runs off the calling thread, and OnSuccess or OnError is delivered
        // once it has finished.
        SelvezoDB.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if(update){
                    realm.insertOrUpdate(bean);
                }else{
                    try{
                        realm.insert(bean);
                    }catch (Exception e){
                        // Unlike the synchronous add, the exception is rethrown so the transaction
                        // fails and reaches OnError, which lets the callback report it.
                        throw e;
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if(callback != null){
                    callback.onSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // The Throwable is logged here because the callback's onError receives no
                // arguments.
                SelvezoLogUtils.e(error);
                if(callback != null){
                    callback.onError();
                }
            }
        });
    }

    /** 新增 -副本 - 同步*/
    public static RealmModel addCopy(final RealmModel bean, final boolean update){
        // A one-slot list carries the managed copy out of the anonymous transaction, because a
        // captured local variable must be effectively final and cannot be reassigned inside it.
        final List<RealmModel> tempList = new ArrayList<>(1);
        SelvezoDB.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmModel temp = null;

                if(update){
                    temp = realm.copyToRealmOrUpdate(bean);
                }else{
                    try{
                        // Failures are swallowed without logging; temp stays null and the method
                        // returns null.
                        temp = realm.copyToRealm(bean);
                    }catch (Exception e){
                    }
                }

                if(temp != null){
                    tempList.add(temp);
                }
            }
        });
        // Returns the managed object bound to the shared Realm, or null; for example, with update
        // false and a duplicate key, copyToRealm throws, the list stays empty and the result is
        // null.
        return tempList.size() > 0  ? tempList.get(0) : null;
    }

    /** 新增 -副本- 异步*/
    public static void addCopyAsync(final RealmModel bean, final boolean update){
        addCopyAsync(bean,update,null);
    }

    public static void addCopyAsync(final RealmModel bean, final boolean update, final SelvezoDBCallback callback){
        SelvezoDB.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if(update){
                    // The managed copy is discarded because it belongs to the background
                    // transaction's Realm, so nothing is handed back.
                    realm.copyToRealmOrUpdate(bean);
                }else{
                    try{
                        realm.copyToRealm(bean);
                    }catch (Exception e){
                        throw e;
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if(callback != null){
                    callback.onSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                SelvezoLogUtils.e(error);
                if(callback != null){
                    callback.onError();
                }
            }
        });
    }

    /** 批量新增 - 同步*/
    public static void addList(final List<? extends RealmModel> bean, final boolean update ){
        // Writes the whole list in one transaction on the caller's thread.
        SelvezoDB.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if(update){
                    realm.insertOrUpdate(bean);
                }else{
                    try {
                        // A failure is logged and not rethrown, so the caller cannot tell that the
                        // list was not written.
                        realm.insert(bean);
                    } catch (Exception e) {
                        SelvezoLogUtils.e(e);
                    }
                }
            }
        });
    }

    /** 批量新增 - 异步 */
    public static void addListAsync(final List<? extends RealmModel> bean, final boolean update){
        addListAsync(bean,update,null);
    }

    public static void addListAsync(final List<? extends RealmModel> bean, final boolean update, final SelvezoDBCallback callback){
        SelvezoDB.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if(update){
                    realm.insertOrUpdate(bean);
                }else{
                    try{
                        realm.insert(bean);
                    }catch (Exception e){
                        throw e;
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if(callback != null){
                    callback.onSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                SelvezoLogUtils.e(error);
                if(callback != null){
                    callback.onError();
                }

                // A fixed message is logged after the callback, in addition to the Throwable.
                SelvezoLogUtils.e("异步批量添加数据失败");
            }
        });
    }

    /** 删除所有 -同步 */
    public static boolean delete(final Class<? extends RealmModel> clzz, final boolean isDeleteCache){
        // A one-element array lets the transaction body report its result to the enclosing method.
        final boolean[] isSuccess = new boolean[1];
        // The query runs on the same shared Realm before the transaction opens, so the results can
        // be deleted inside it.
        final RealmResults<? extends RealmModel> beans = SelvezoDB.getInstance().getRealm().where(clzz).findAll();
        SelvezoDB.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try{
                    // deleteAllFromRealm returns false when the results are empty; with no stored
                    // rows of clzz the method returns false even though nothing failed.
                    isSuccess[0] = beans.deleteAllFromRealm();
                }catch (Exception e){
                    SelvezoLogUtils.e(e);
                }

            }
        });
        // The cache is cleared after the transaction whatever its result.
        if(isDeleteCache){
            SelvezoDB.deleteCache();
        }
        return isSuccess[0];
    }

    /** 删除所有 -异步*/
    public static void deleteAsync(final Class<? extends RealmModel> clzz, final boolean isDeleteCache){
        deleteAsync(clzz,isDeleteCache,null);
    }

    public static void deleteAsync(final Class<? extends RealmModel> clzz, final boolean isDeleteCache, final SelvezoDBCallback callback){
        SelvezoDB.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deletes every object of the class inside the background transaction, with no
                // query first.
                realm.delete(clzz);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if(callback != null){
                    callback.onSuccess();
                }
                // The cache is cleared only on success, and only after the callback has run.
                if(isDeleteCache){
                    SelvezoDB.deleteCache();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if(callback != null){
                    callback.onError();
                }
                // Only a fixed message is logged; the Throwable itself is not.
                SelvezoLogUtils.e("删除数据失败");
            }
        });
    }

    /** 根据字段删除 */
    public static boolean delete(final Class<? extends  RealmModel> clzz,final String fieldName, final String fieldValue , final boolean isDeleteCache){
        final boolean[] isSuccess = new boolean[1];
        try{
            // queryAllByField returns null when the query throws, for example for an unknown field
            // name.
            final RealmResults<? extends RealmModel> results = queryAllByField(clzz,fieldName,fieldValue);
            // With no match, the method returns false before opening any transaction or clearing
            // the cache.
            if(results == null || results.size() < 1){
                return false;
            }
            SelvezoDB.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    isSuccess[0] = results.deleteAllFromRealm();
                }
            });
            // The cache is cleared only when matching rows were found.
            if(isDeleteCache){
                SelvezoDB.deleteCache();
            }
        }catch (Exception e){
            // Any exception, including one from the transaction, is logged, and the method returns
            // isSuccess, which stays false if the delete did not finish.
            SelvezoLogUtils.e(e);
        }

        return isSuccess[0];
    }

    /** 删除所有 */
    public static void deleteAll(){
        // Empties every class in the Realm, not just one, using an explicit begin and commit on
        // the shared Realm.
        SelvezoDB.getInstance().getRealm().beginTransaction();
        SelvezoDB.getInstance().getRealm().deleteAll();
        SelvezoDB.getInstance().getRealm().commitTransaction();
    }

    /** 查询所有*/
    public static RealmResults<? extends RealmModel> queryAll(final Class<? extends RealmModel> clzz){
        RealmResults<? extends RealmModel> dataList;
        try{
            // RealmResults are live, so later writes to the Realm show up in the returned list.
            dataList = SelvezoDB.getInstance().getRealm().where(clzz).findAll();
        }catch (Exception e){
            dataList = null;
            SelvezoLogUtils.e(e);
        }
        return dataList;
    }

    /** 查询所有  Json*/
    public static String queryAllToJson(final Class<? extends RealmModel> clzz){
        String json;
        try{
            // Serializes every stored object of the class; on any exception it returns an empty
            // string.
            json = SelvezoDB.getInstance().getRealm().where(clzz).findAll().asJSON();
        }catch (Exception e){
            json = "";
            SelvezoLogUtils.e(e);
        }
        return json;
    }

    /** 查询第一条 */
    public static RealmModel queryFirst(Class<? extends RealmModel> clzz){
        RealmModel model;
        try{
            // Returns null both when no rows exist and when the query throws.
            model = SelvezoDB.getInstance().getRealm().where(clzz).findFirst();
        }catch (Exception e){
            model = null;
            SelvezoLogUtils.e(e);
        }
        return model;
    }

    /** 根据字段查询 */
    public static RealmModel queryByField(Class<? extends RealmModel> clzz,String fieldName,String fieldValue){
        RealmModel model;
        try{
            // A field name unknown to the schema, or a field that is not a string, makes Realm
            // throw; the exception is logged and the method returns null.
            model = SelvezoDB.getInstance().getRealm().where(clzz).
                    equalTo(fieldName,fieldValue).
                    findFirst();
        }catch (Exception e){
            model = null;
            SelvezoLogUtils.e(e);
        }
        return model;
    }

    /** 条件查询全部 */
    public static RealmResults<? extends RealmModel> queryAllByField(Class<? extends RealmModel> clzz,String fieldName,String fieldValue){
        RealmResults<? extends RealmModel> dataList;
        try{
            dataList = SelvezoDB.getInstance().getRealm().where(clzz).
                    equalTo(fieldName,fieldValue).
                    findAll();
        }catch (Exception e){
            dataList = null;
            SelvezoLogUtils.e(e);
        }
        return dataList;
    }

    /** 更新（String） */
    public static void updateAllByField(Class<? extends RealmModel> clzz, final String fieldName, final String fieldValue, final String fieldUpdateName, final String newValue){
        // The query runs outside any try, so a bad field name throws to the caller, unlike the
        // query methods.
        final RealmResults<? extends RealmModel> bean = SelvezoDB.getInstance().getRealm().where(clzz).equalTo(fieldName,fieldValue).findAll();
        SelvezoDB.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // setString writes newValue into fieldUpdateName on every match in one call; for
                // example, all rows whose type is "x" get status set to "b".
                bean.setString(fieldUpdateName,newValue);
            }
        });
    }

    /** 更新（int） */
    public static void updateAllByField(Class<? extends RealmModel> clzz, final String fieldName, final int fieldValue, final String fieldUpdateName, final int newValue){
        // The int overload matches by int equality and writes with setInt.
        final RealmResults<? extends RealmModel> bean = SelvezoDB.getInstance().getRealm().where(clzz).equalTo(fieldName,fieldValue).findAll();
        SelvezoDB.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                bean.setInt(fieldUpdateName,newValue);
            }
        });
    }

}
