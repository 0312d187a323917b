package com.zt.station;

import com.example.lib_db.dao.UserInfoLogManager;
import com.example.mylibrary.component.utils.Prefs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTestSupport {

    @Test
    public void signInStoresSessionAndProfile() {
        signIn("13800000001");
        assertTrue(isSignedIn());
        assertEquals("13800000001", Prefs.getString("phone"));
        assertNotNull(UserInfoLogManager.getInstance().findUserInfoLog("13800000001"));
    }
}
