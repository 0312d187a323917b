/*
 * Builds one unit of work over the database. Each DAO gets its own copy of the master's config,
 * with an identity scope of the requested type. Each DAO is then registered under its entity class
 * so the session's generic methods can find it.
 */
package com.example.lib_db.gen;

import com.example.lib_db.entity.RoutesLog;
import com.example.lib_db.entity.TransLog;
import com.example.lib_db.entity.UserInfoLog;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig routesLogConfig;
    private final DaoConfig userInfoLogConfig;
    private final DaoConfig transLogConfig;

    private final RoutesLogDao routesLogDao;
    private final UserInfoLogDao userInfoLogDao;
    private final TransLogDao transLogDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from the master's map and from other
        // sessions. If DaoMaster never registered the DAO class, get returns null and the clone
        // call throws a NullPointerException.
        routesLogConfig = daoConfigMap.get(RoutesLogDao.class).clone();
        routesLogConfig.initIdentityScope(type);

        userInfoLogConfig = daoConfigMap.get(UserInfoLogDao.class).clone();
        userInfoLogConfig.initIdentityScope(type);

        transLogConfig = daoConfigMap.get(TransLogDao.class).clone();
        transLogConfig.initIdentityScope(type);

        // The DAOs are built after every config is ready and before registration, because
        // registerDao needs the instances.
        routesLogDao = new RoutesLogDao(routesLogConfig, this);
        userInfoLogDao = new UserInfoLogDao(userInfoLogConfig, this);
        transLogDao = new TransLogDao(transLogConfig, this);

        registerDao(RoutesLog.class, routesLogDao);
        registerDao(UserInfoLog.class, userInfoLogDao);
        registerDao(TransLog.class, transLogDao);
    }
    
    public RoutesLogDao getRoutesLogDao() {
        return routesLogDao;
    }

    public UserInfoLogDao getUserInfoLogDao() {
        return userInfoLogDao;
    }

    public TransLogDao getTransLogDao() {
        return transLogDao;
    }

}
