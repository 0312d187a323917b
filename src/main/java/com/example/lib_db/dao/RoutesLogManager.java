/*
 * Shares one RoutesLogManager whose static RoutesLogDao follows the application's current
 * DaoSession, and wraps that DAO with a filtered lookup, an insert and an update. The private
 * constructor makes getInstance the only way to get an instance, and getInstance is also where the
 * DAO is set, so the instance methods use the DAO of the latest session that getInstance saw.
 */
package com.example.lib_db.dao;

import com.example.lib_db.DBApplication;
import com.example.lib_db.entity.RoutesLog;
import com.example.lib_db.gen.DaoSession;
import com.example.lib_db.gen.RoutesLogDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class RoutesLogManager {
    private DaoSession daoSession;
    private static RoutesLogDao routesLogDao;
    private static RoutesLogManager instance;

    private RoutesLogManager() {
    }

    public static RoutesLogManager getInstance() {
        // Sessions are compared by reference, so a new DaoSession from DBApplication triggers a
        // rebind while the same manager object is kept.
        if (instance == null || instance.daoSession != DBApplication.getDBApplication().getDaoSession()) {
            synchronized (TransLogManager.class) {
                if (instance == null) {
                    instance = new RoutesLogManager();
                }
                // the DAO is set before the session, which other threads check without the lock
                routesLogDao = DBApplication.getDBApplication().getDaoSession().getRoutesLogDao();
                instance.daoSession = DBApplication.getDBApplication().getDaoSession();
            }
        }
        return instance;
    }

    // 按条件查询，返回最后一条匹配的记录
    public RoutesLog findLastRoute(String roleCategory, String directionCategory, String phoneNumber) {
        // Separate where calls are combined with AND; with no ordering set, which match counts as
        // last depends on the order the rows come back.
        QueryBuilder<RoutesLog> qb = routesLogDao.queryBuilder();
        qb.where(RoutesLogDao.Properties.roleCategory.eq(roleCategory));
        qb.where(RoutesLogDao.Properties.directionCategory.eq(directionCategory));
        qb.where(RoutesLogDao.Properties.phoneNumber.eq(phoneNumber));
        List<RoutesLog> routesLogList = qb.list();
        return routesLogList != null && routesLogList.size() > 0 ? routesLogList.get(routesLogList.size() - 1) : null;
    }

    public void insertRoute(RoutesLog routesLog) {
        routesLogDao.insert(routesLog);
    }

    public void updateRoute(RoutesLog routesLog) {
        routesLogDao.update(routesLog);
    }

}
