package com.s4u.app;

import android.app.Application;
import android.content.Context;

import com.s4u.database.greendao.gen.DaoMaster;
import com.s4u.database.greendao.gen.DaoSession;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import io.github.inflationx.viewpump.ViewPump;

/**
 * 应用入口：保存全局 Context，提供 greenDAO 会话
 */
public class App extends Application {

    private static Context mContext;
    private static DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // MainActivity wraps its base context with ViewPumpContextWrapper, which needs ViewPump set up once.
        ViewPump.init(ViewPump.builder().build());
        // Push, instance id and analytics read the Firebase app set up from the google_app_id resources.
        FirebaseApp.initializeApp(this);
        // Facebook login and share need the SDK set up with the facebook_app_id of the manifest.
        FacebookSdk.sdkInitialize(this);
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 全局数据库会话，第一次调用时打开 s4u.db
     */
    public static synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, "s4u.db", null);
            mDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return mDaoSession;
    }
}
