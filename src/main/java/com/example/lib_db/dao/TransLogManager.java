/*
 * Shares one TransLogManager bound to the TransLogDao of the application's current DaoSession and
 * uses it to find, insert and update TransLog rows. getInstance rebinds the static DAO whenever
 * DBApplication returns a different session object, and the other methods read that DAO.
 */
package com.example.lib_db.dao;

import com.example.lib_db.DBApplication;
import com.example.lib_db.entity.TransLog;
import com.example.lib_db.gen.DaoSession;
import com.example.lib_db.gen.TransLogDao;
import com.example.lib_db.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TransLogManager {
    private DaoSession daoSession;
    private static TransLogDao transLogDao;
    private static TransLogManager instance;

    private TransLogManager() {
    }

    public static TransLogManager getInstance() {
        if (instance == null || instance.daoSession != DBApplication.getDBApplication().getDaoSession()) {
            synchronized (TransLogManager.class) {
                if (instance == null) {
                    instance = new TransLogManager();
                }
                // the DAO is set before the session, which other threads check without the lock
                transLogDao = DBApplication.getDBApplication().getDaoSession().getTransLogDao();
                instance.daoSession = DBApplication.getDBApplication().getDaoSession();
            }
        }
        return instance;
    }

    public TransLog findTransLog(String id) {
        // An id rejected by StringUtils.isNotBlank returns null without querying; otherwise the
        // first row matching Id is returned, or null if there is none.
        if(StringUtils.isNotBlank(id)){
            QueryBuilder<TransLog> qb = transLogDao.queryBuilder();
            qb.where(TransLogDao.Properties.Id.eq(id));
            List<TransLog> historyWaybillList = qb.list();
            return historyWaybillList != null && historyWaybillList.size() > 0 ? historyWaybillList.get(0) : null;
        }
        return null;
    }

    public Long insertTransLog(TransLog transLog){
        // greenDAO's insert returns the row id of the new row, which is passed back to the caller.
        return transLogDao.insert(transLog);
    }



    public void updateTransLog(TransLog transLog){
        transLogDao.update(transLog);
    }


}
