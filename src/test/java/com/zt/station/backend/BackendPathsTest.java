/*
 * Checks that two client paths reach the backend chosen by the test setup, and that a rejected
 * token clears stored login state on each path. `send` posts a feedback request through
 * `ApiRequester` and blocks in `waitUntil` until either callback fills the shared `result` slot.
 * The tests then read that slot. The third test drives the Retrofit-based `GetUserInfoUseCase`
 * instead, and then passes its error to `ExceptionHandler`.
 */
package com.zt.station.backend;

import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.data.remote.user.GetUserInfoRemoteDataSource;
import com.example.mylibrary.domain.exception.ExceptionHandler;
import com.example.mylibrary.domain.model.response.userInfo.GetUserInfoEntity;
import com.example.mylibrary.domain.usecase.user.GetUserInfoUseCase;
import com.example.mylibrary.network.api.ApiRequester;
import com.example.mylibrary.network.api.ResponseCallback;
import com.example.mylibrary.network.api.RetrofitClient;
import com.example.mylibrary.network.client.ApiResult;
import com.example.mylibrary.station.api.UserEndpoint;
import com.zt.station.AppTestSupport;
import com.zt.station.features.setting.request.FeedBackRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Both client paths (ApiRequester and the Retrofit use cases) reach the backend named by the setting. */
public class BackendPathsTest extends AppTestSupport {
    /**
     * One-element array so the anonymous callbacks can store the answer. It starts null, and
     * `send` waits on exactly that, so it must stay null until a callback runs. JUnit builds a new
     * test instance per test, so answers never leak between tests.
     */
    private final ApiResult[] result = new ApiResult[1];

    private void send(String token) {
        FeedBackRequest request = new FeedBackRequest();
        request.token = token;
        request.content = "站台很好";
        // Success and failure both store the answer. That way a rejected request still ends the
        // wait below instead of hanging until `waitUntil` gives up.
        new ApiRequester().request(UserEndpoint.FEED_BACK, request, new ResponseCallback() {
            public void onSuccess(ApiResult r) {
                result[0] = r;
            }

            public void onFailure(ApiResult r) {
                result[0] = r;
            }
        });
        waitUntil("answer", new Condition() {
            public boolean holds() {
                return result[0] != null;
            }
        });
    }

    @Test
    public void apiRequesterFollowsTheBaseUrlSetting() {
        // Verifies first that the Retrofit client points at the test backend, so a code 0 below
        // comes from that backend.
        assertEquals(backend.getBaseUrl(), RetrofitClient.getBaseUrl());
        signIn("13800000021");
        // `signIn` leaves a valid token under "user_token", and sending it back is expected to
        // succeed with code 0.
        send(Prefs.getString("user_token"));
        assertEquals(0, result[0].code);
    }

    @Test
    public void invalidTokenOnApiRequesterDropsTheStoredToken() {
        // The bogus token is stored as well as sent, so the assertion below can see the stored
        // copy removed after the backend answers 10001.
        Prefs.putString("user_token", "bogus");
        send("bogus");
        assertEquals(10001, result[0].code);
        assertEquals(null, Prefs.getString("user_token", null));
    }

    @Test
    public void invalidTokenOnAUseCaseClearsTheLogin() {
        // Marks the user as signed in so the final assertion proves the error handling cleared it.
        Prefs.putBoolean("is_login", true);
        final Throwable[] error = new Throwable[1];
        Map<String, String> params = new HashMap<>();
        params.put("token", "bogus");
        new GetUserInfoUseCase(new GetUserInfoRemoteDataSource()).execute(new Observer<GetUserInfoEntity>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                error[0] = e;
            }

            public void onNext(GetUserInfoEntity entity) {
            }
        }, params);
        waitUntil("error", new Condition() {
            public boolean holds() {
                return error[0] != null;
            }
        });
        // Only after the error is resolved into a message does the login flag read false. The
        // assertion relies on this call having that side effect.
        ExceptionHandler.resolveMessage(RuntimeEnvironment.getApplication(), error[0]);
        assertFalse(isSignedIn());
    }
}
