/*
 * Configures and opens the app's Realm database through a singleton. Setters chained before init
 * supply the file name, schema version, migration, delete-on-migration choice and an optional key.
 * init validates them and builds a static RealmConfiguration. getRealm and the cache helpers then
 * open, measure and compact the database with that configuration.
 */
package com.selvezo.c_database;

import android.app.Application;
import android.text.TextUtils;

import com.selvezo.c_database.helper.SelvezoDBHelper;
import com.selvezo.c_database.utils.SelvezoDBUtils;
import com.selvezo.c_utils.SelvezoUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.content.SelvezoStringUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

import java.io.File;

public class SelvezoDB {

    private static volatile SelvezoDB singleton;//单例对象
    private String encryptionKey;//数据库密钥
    private String dataBaseName = "selvezo.realm";//数据库名称
    private int schemaVersion = 1;//当前数据库版本
    private boolean isDelete = false;//当数据库版本有修改时，是否删除原来存在的数据库文件
    private RealmMigration realmMigration;//数据库升级接口
    /**
     * Static so that the static deleteCache can reach it. It stays unset until init passes
     * validation.
     */
    private static RealmConfiguration realmConfiguration;//数据库配置对象
    private static Application context;//上下文
    /**
     * 单例
     *
     * @return
     */
    public static SelvezoDB getInstance() {
        if (singleton == null) {
            synchronized (SelvezoDB.class) {
                if (singleton == null) {
                    singleton = new SelvezoDB();
                }
            }
        }
        return singleton;
    }

    /**
     * 获取数据库连接
     *
     * @return
     */
    public Realm getRealm() {
        // Each call sets the shared configuration as the Realm default and opens an instance; the
        // caller must close it.
        Realm.setDefaultConfiguration(realmConfiguration);
        return Realm.getDefaultInstance();
    }

    /**
     * 数据库初始化必须在这里进行
     * @param application
     */
    public void init(Application application) {
        context = application;
        // When validation fails it returns before Realm.init, so no configuration is built and
        // realmConfiguration keeps its earlier value.
        if (!checkedParams()) return;
        Realm.init(context);
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        //数据库名字
        builder.name(dataBaseName);
        //模式版本
        builder.schemaVersion(schemaVersion);
        //数据库版本更改时，是否重新创建数据库
        if (isDelete)
            builder.deleteRealmIfMigrationNeeded();
        //非调试模式下加密
        if (!SelvezoUtils.isDebug() && !TextUtils.isEmpty(encryptionKey))
            builder.encryptionKey(SelvezoDBUtils.getEncryptionKey(encryptionKey));
        //数据库升级
        if (realmMigration!=null)
            builder.migration(realmMigration);
        realmConfiguration = builder.build();
    }
    public SelvezoDB setDataBaseName(String dataBaseName){
        // A name without ".realm" is only logged; it is still stored and used.
        if (!dataBaseName.contains(".realm")){
            SelvezoLogUtils.e("数据库文件必须已'.realm'为扩展名");
        }
        this.dataBaseName = dataBaseName;
        return this;
    }
    public SelvezoDB setEncryptionKey(String encryptionKey){
        // Null becomes an empty key, which checkedParams and init treat as no encryption.
        if (encryptionKey == null)encryptionKey="";
        this.encryptionKey = encryptionKey;
        return this;
    }
    public SelvezoDB setSchemaVersion(int schemaVersion){
        this.schemaVersion = schemaVersion;
        return this;
    }
    public SelvezoDB setRealmMigration(RealmMigration realmMigration){
        this.realmMigration = realmMigration;
        return this;
    }
    public SelvezoDB isDeleteOldDB(boolean isDelete){
        this.isDelete = isDelete;
        return this;
    }
    /**
     * 检测参数
     *
     * @return
     */
    private boolean checkedParams() {
        if (!TextUtils.isEmpty(encryptionKey) && !SelvezoStringUtils.isHalfCharacters(encryptionKey)) {
            SelvezoLogUtils.e("密钥必须为半角字符");
            return false;
        }
        // Accepted lengths are 8, 16, 32 and 64, because the length must also divide 64; for
        // example, 12 fails because 64 % 12 is 4.
        if (!TextUtils.isEmpty(encryptionKey) && (encryptionKey.length() < 8 || encryptionKey.length() > 64 || 64 % encryptionKey.length() != 0)) {
            SelvezoLogUtils.e("密钥字符长度必须大于5，小于64，且必须被64整除");
            return false;
        }
        if (TextUtils.isEmpty(dataBaseName)) {
            SelvezoLogUtils.e("数据库名称不能为空");
            return false;
        }
        return true;
    }
    public long getCacheSize(){
        // Opens an instance only to read the file path and closes it at once, then returns the
        // file size in bytes.
        Realm realm = getRealm();
        String path = realm.getPath();
        realm.close();
        File file = new File(path);
        return file.length();
    }
    public void cleanAllCache(){
        // Deletes the stored records first, then compacts the file so the freed space is
        // reclaimed.
        SelvezoDBHelper.deleteAll();
        deleteCache();
    }
    public static void deleteCache() {
        // Closes the instance it opens before compacting, because Realm compaction needs the file
        // not to be held open.
        SelvezoDB.getInstance().getRealm().close();
        Realm.compactRealm(realmConfiguration);
    }
}
