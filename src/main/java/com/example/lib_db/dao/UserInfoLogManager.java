/*
 * Shares one UserInfoLogManager whose static UserInfoLogDao tracks the application's current
 * DaoSession, and reads, inserts, updates and deletes UserInfoLog rows by account through it.
 * getInstance must run first because it sets the DAO; a changed session object makes the next call
 * rebind the DAO while keeping the same instance.
 */
package com.example.lib_db.dao;

import com.example.lib_db.DBApplication;
import com.example.lib_db.entity.UserInfoLog;
import com.example.lib_db.gen.DaoSession;
import com.example.lib_db.gen.UserInfoLogDao;
import com.example.lib_db.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class UserInfoLogManager {
    private DaoSession daoSession;
    private static UserInfoLogDao userInfoLogDao;
    private static UserInfoLogManager instance;

    private UserInfoLogManager() {
    }

    public static UserInfoLogManager getInstance() {
        if (UserInfoLogManager.instance == null
                || UserInfoLogManager.instance.daoSession != DBApplication.getDBApplication().getDaoSession()) {
            synchronized (UserInfoLogManager.class) {
                if (UserInfoLogManager.instance == null) {
                    UserInfoLogManager.instance = new UserInfoLogManager();
                }
                // the DAO is set before the session, which other threads check without the lock
                userInfoLogDao = DBApplication.getDBApplication().getDaoSession().getUserInfoLogDao();
                UserInfoLogManager.instance.daoSession = DBApplication.getDBApplication().getDaoSession();
            }
        }
        return UserInfoLogManager.instance;
    }

    public UserInfoLog findUserInfoLog(String account) {
        // Accounts that fail StringUtils.isNotBlank give null without a query; otherwise the first
        // row with that account is returned, since nothing here keeps accounts unique.
        if(StringUtils.isNotBlank(account)){
            QueryBuilder<UserInfoLog> qb = userInfoLogDao.queryBuilder();
            qb.where(UserInfoLogDao.Properties.account.eq(account));
            List<UserInfoLog> userInfoLogs = qb.list();
            return userInfoLogs != null && userInfoLogs.size() > 0 ? userInfoLogs.get(0) : null;
        }
        return null;
    }

    public void insertUserInfoLog(UserInfoLog userInfoLog){
        userInfoLogDao.insert(userInfoLog);
    }

    public void updateUserInfoLog(UserInfoLog userInfoLog){
        userInfoLogDao.update(userInfoLog);
    }

    public void deleteUserInfoLog(String account){
        // Removes every row whose account equals the argument in one DELETE; entities already
        // loaded stay in the session's identity scope and are not detached.
        userInfoLogDao.queryBuilder().where(UserInfoLogDao.Properties.account.eq(account)).buildDelete().executeDeleteWithoutDetachingEntities();
    }


}
