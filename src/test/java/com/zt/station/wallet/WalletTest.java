/*
 * Robolectric tests of the wallet screens. Each test signs in its own phone number and seeds that
 * account through the test backend. It then opens the wallet from the main screen's drawer and
 * checks the amounts, detail rows, toasts and started activities it finds. Balance, config and
 * detail pages arrive later than the click that asks for them, so the tests poll with waitUntil
 * before asserting. openWallet is the shared entry point; it can swap the stored user token just
 * before the wallet opens, which is how the failure paths are driven.
 */
package com.zt.station.wallet;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.example.mylibrary.component.utils.Prefs;
import com.zt.station.AppKeys;
import com.zt.station.AppTestSupport;
import com.zt.station.R;
import com.zt.station.features.main.MainNewActivity;
import com.zt.station.features.myWallet.BalanceDetailActivity;
import com.zt.station.features.myWallet.MyWalletActivity;
import com.zt.station.features.myWallet.MyWalletBalanceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestSupport {

    @Test
    public void walletShowsBalance() {
        // Amounts are credited in hundredths of a yuan: 123456 must show as 1,234.56元, thousands
        // separator included.
        backend.credit("15800000241", 123456);
        final MyWalletActivity wallet = openWallet("15800000241");
        waitUntil("the balance", () -> "1,234.56元".equals(text(wallet.findViewById(R.id.balance_amount))));
    }

    @Test
    public void balanceShowsAccountsWithdrawAndRecharge() {
        backend.putConfig(AppKeys.WITHDRAWALS_URL, "http://127.0.0.1/withdraw?t=token&p=platform");
        // 7.60 credited, less a 4 yuan ride paid from the balance, leaves the 3.60元 asserted
        // below, all of it in the cash account.
        backend.credit("15800000242", 760);
        payForARide(tokenFor("15800000242"), 4);
        final MyWalletActivity wallet = openWallet("15800000242");
        // The test also waits for the withdrawals URL to be stored, because the withdraw link
        // asserted below is built from that stored value.
        waitUntil("the balance and the config", () -> "3.60元".equals(text(wallet.findViewById(R.id.balance_amount)))
                && !Prefs.getString(AppKeys.WITHDRAWALS_URL).isEmpty());
        click(wallet, R.id.balance_layout);
        MyWalletBalanceActivity balance = startedActivity(MyWalletBalanceActivity.class);
        assertEquals("3.60元", text(balance.findViewById(R.id.balance)));
        assertEquals("现金账户 ￥3.60   奖励账户￥0.00", text(balance.findViewById(R.id.tv_destination_detail)));

        click(balance, R.id.recharge);
        // Recharge is not open, so the click only raises a toast saying the service is not yet
        // available.
        assertEquals("充值业务尚未开放, 感谢您的支持与理解!", ShadowToast.getTextOfLatestToast());
        click(balance, R.id.withdrawals);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.zt.station.features.web.WebActivity", web.getComponent().getClassName());
        assertEquals("提现", web.getStringExtra("title"));
        // The configured t and p values are replaced: t by the stored user token and p by android.
        assertEquals("http://127.0.0.1/withdraw?t=" + Prefs.getString("user_token") + "&p=android", web.getStringExtra("url"));
    }

    @Test
    public void detailListsRowsPageByPage() {
        // Twelve credits of 1.00 to 1.11 yuan make twelve detail rows, more than the first page
        // lists.
        for (int i = 0; i < 12; i++) {
            backend.credit("15800000243", 100 + i);
        }
        final MyWalletActivity wallet = openWallet("15800000243");
        waitUntil("the balance", () -> text(wallet.findViewById(R.id.balance_amount)).endsWith("元"));
        click(wallet, R.id.balance_layout);
        click(startedActivity(MyWalletBalanceActivity.class), R.id.toolbar_right_text_btn);
        final ListView list = (ListView) startedActivity(BalanceDetailActivity.class).findViewById(R.id.balance_detail_list);
        // ListView.getCount counts footer views too, so 11 is ten rows plus the loading footer
        // checked next.
        waitUntil("the first page", () -> list.getAdapter() != null && list.getCount() == 11);
        assertEquals(1, list.getFooterViewsCount());
        // Idling the main looper lets the list lay out, so getChildAt has row views to read.
        shadowOf(getMainLooper()).idle();
        View first = list.getChildAt(0);
        // The newest credit, 1.11, is listed first.
        assertEquals("充值", text(first.findViewById(R.id.balance_type)));
        assertEquals("+1.11", text(first.findViewById(R.id.balance_account)));
        assertTrue(text(first.findViewById(R.id.balance_time)).matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}"));

        // the second page fails once: the first stays listed, and the next move to the bottom asks again
        String token = Prefs.getString("user_token");
        // The token is swapped only around setSelection(10), the footer position, so just that one
        // page request fails.
        Prefs.putString("user_token", "expired");
        list.setSelection(10);
        shadowOf(getMainLooper()).idle();
        Prefs.putString("user_token", token);
        // Each poll scrolls to the last position again while the count is short; 12 means all
        // twelve rows with the footer removed.
        waitUntil("the second page", () -> {
            if (list.getCount() < 12) {
                list.setSelection(list.getCount() - 1);
            }
            return list.getCount() == 12;
        });
        assertEquals(0, list.getFooterViewsCount());
        // A nonzero first visible position shows the list kept its scroll place after the append
        // instead of jumping back to the top.
        assertTrue(list.getFirstVisiblePosition() > 0);
    }

    @Test
    public void backendErrorShowsErrorAndNoDetail() {
        // The expired token is set only after the main screen is up, so just the wallet's requests
        // carry it.
        final MyWalletActivity wallet = openWallet("15800000244", "expired");
        waitUntil("the error", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("登录已失效"));
        click(wallet, R.id.balance_layout);
        MyWalletBalanceActivity balance = startedActivity(MyWalletBalanceActivity.class);
        click(balance, R.id.toolbar_right_text_btn);
        final BalanceDetailActivity detail = startedActivity(BalanceDetailActivity.class);
        // After the failed load, the detail screen shows its empty view and hides the list.
        waitUntil("no detail", () -> detail.findViewById(R.id.not_balance_detail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.balance_detail_list).getVisibility());
    }

    /** The passenger pays from the wallet for a seat in another user's car. */
    private static void payForARide(String passenger, int yuan) {
        // A second account acts as the driver. The order links the two trips by the carOwnerTripId
        // and passengerTripId read from each publish reply's data object. Channel balance makes
        // the amount come out of the passenger's wallet.
        String driver = tokenFor("15800000249");
        becomeCarOwner(driver, "苏E54321");
        Object ride = backendPost("v1/trip/car/publish", driver, "origin", "120.600,31.330", "destination", "120.610,31.330",
                "originName", "北塘路西", "destinationName", "北塘路东").getAsJsonObject("data").get("carOwnerTripId");
        Object trip = backendPost("v3/trip/passenger/publish", passenger, "origin", "120.600,31.330", "destination", "120.610,31.330",
                "startStationName", "北塘路西", "destinationName", "北塘路东").getAsJsonObject("data").get("passengerTripId");
        backendPost("v3/order/passenger/trip/apply", passenger, "passengerTripId", trip, "carOwnerTripId", ride, "amount", yuan,
                "channel", "balance");
    }

    /**
     * token is an optional override: when given, its first value replaces the stored user token
     * just before the wallet is opened.
     */
    private static MyWalletActivity openWallet(String phone, String... token) {
        signIn(phone);
        // setup() takes the activity through create, start and resume, so the drawer and its views
        // exist before they are used.
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        shadowOf(getMainLooper()).idle();
        // Clearing the queue drops anything the main screen started during setup, so the next
        // started activity is the one the drawer click opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        if (token.length > 0) {
            Prefs.putString("user_token", token[0]);
        }
        click(main, R.id.drawer_wallet);
        return startedActivity(MyWalletActivity.class);
    }
}
