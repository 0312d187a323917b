package com.example.lib_db;

import com.example.lib_db.dao.DbUpgradeHelper;
import com.example.lib_db.dao.RoutesLogManager;
import com.example.lib_db.dao.TransLogManager;
import com.example.lib_db.dao.UserInfoLogManager;
import com.example.lib_db.entity.RoutesLog;
import com.example.lib_db.entity.TransLog;
import com.example.lib_db.entity.UserInfoLog;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private static final String PHONE = "13800000000";

    // the session caches entities; clearing it makes every read come from the table
    private void clearCache() {
        for (AbstractDao<?, ?> dao : DBApplication.getDBApplication().getDaoSession().getAllDaos()) {
            dao.detachAll();
        }
    }

    private void saveRoute(String role, String type, String start, String end) {
        RoutesLog routesLog = RoutesLogManager.getInstance().findLastRoute(role, type, PHONE);
        if (routesLog == null) {
            RoutesLogManager.getInstance().insertRoute(new RoutesLog.RoutesLogBuilder().setOrigin(PHONE).setDestination(role)
                    .setRouteType(type).setFinished(true).setExtra(start).setStatus(end).build());
        } else {
            routesLog.setExtra(start);
            routesLog.setStatus(end);
            RoutesLogManager.getInstance().updateRoute(routesLog);
        }
    }

    @Test
    public void routeSavedByMapIsRestoredByMainScreen() {
        saveRoute("D", "on_work", "{\"busStationName\":\"A\"}", "{\"busStationName\":\"B\"}");
        saveRoute("D", "on_work", "{\"busStationName\":\"C\"}", "{\"busStationName\":\"B\"}");
        saveRoute("P", "off_work", "{\"busStationName\":\"B\"}", "{\"busStationName\":\"A\"}");
        clearCache();

        RoutesLog driver = RoutesLogManager.getInstance().findLastRoute("D", "on_work", PHONE);
        assertEquals("{\"busStationName\":\"C\"}", driver.getExtra());
        assertEquals("{\"busStationName\":\"B\"}", driver.getStatus());
        assertEquals("{\"busStationName\":\"B\"}", RoutesLogManager.getInstance().findLastRoute("P", "off_work", PHONE).getExtra());
        assertNull(RoutesLogManager.getInstance().findLastRoute("D", "off_work", PHONE));
        assertNull(RoutesLogManager.getInstance().findLastRoute("P", "off_work", "13900000000"));
    }

    @Test
    public void tripRecordIsFoundByItsIdAfterPublish() {
        Long first = insertTrip("D");
        Long id = insertTrip("P");
        TransLog transLog = TransLogManager.getInstance().findTransLog(id.toString());
        assertEquals("0", transLog.getFrom());
        transLog.setCurrency("42");
        transLog.setFrom("1");
        transLog.setTo("已发布");
        TransLogManager.getInstance().updateTransLog(transLog);
        clearCache();

        TransLog found = TransLogManager.getInstance().findTransLog(id.toString());
        assertEquals("1", found.getFrom());
        assertEquals("42", found.getCurrency());
        assertEquals("P", found.getDriver());
        assertEquals(4d, found.getAmount(), 0);
        assertEquals("0", TransLogManager.getInstance().findTransLog(first.toString()).getFrom());
    }

    private Long insertTrip(String driver) {
        return TransLogManager.getInstance().insertTransLog(new TransLog.TransLogBuilder().setTransNo(PHONE).setFrom("0")
                .setTo("未发布").setCarrier("20240101080000").setDriver(driver).setRemark("[]").setAmount(4d).build());
    }

    @Test
    public void userInfoIsKeptByAccount() {
        assertNull(UserInfoLogManager.getInstance().findUserInfoLog(PHONE));
        UserInfoLog userInfoLog = new UserInfoLog();
        userInfoLog.setEmail("nick");
        userInfoLog.setAccount(PHONE);
        UserInfoLogManager.getInstance().insertUserInfoLog(userInfoLog);
        userInfoLog = UserInfoLogManager.getInstance().findUserInfoLog(PHONE);
        userInfoLog.setEmail("nick2");
        userInfoLog.setActive(true);
        UserInfoLogManager.getInstance().updateUserInfoLog(userInfoLog);
        clearCache();

        UserInfoLog found = UserInfoLogManager.getInstance().findUserInfoLog(PHONE);
        assertEquals("nick2", found.getEmail());
        assertEquals(true, found.isActive());
    }

    @Test
    public void upgradeKeepsRoutesAndTrips() {
        saveRoute("P", "on_work", "{}", "{\"busStationName\":\"B\"}");
        Long id = insertTrip("P");
        DBApplication app = DBApplication.getDBApplication();
        new DbUpgradeHelper(app, null, null).onUpgrade(app.getDaoSession().getDatabase(), 1, 2);
        clearCache();

        assertEquals("{\"busStationName\":\"B\"}", RoutesLogManager.getInstance().findLastRoute("P", "on_work", PHONE).getStatus());
        assertEquals("0", TransLogManager.getInstance().findTransLog(id.toString()).getFrom());
    }
}
