/*
 * Checks the coin-to-cash exchange for user 1 on the ServerRule test server. open reaches the page
 * from the cash centre's exchange row and waits until the available-coins text is filled, which
 * happens once the page has loaded. The account then holds 260 coins at a rate of 100 coins to 1
 * yuan. The tests check a completed exchange, how input is held within the balance, and typing
 * done before the page has loaded.
 */
package com.selsavex.zixun.ui.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qjzx.o2o.R;
import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.user.PhoneChangeTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinExchangeActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        PhoneChangeTest.logInAs(server, "1");
    }

    /**
     * Opened from the cash centre's exchange row.
     */
    private CoinExchangeActivity open() {
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                WithdrawActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        withdraw.findViewById(R.id.ly_exchange).performClick();
        CoinExchangeActivity activity = Robolectric.buildActivity(CoinExchangeActivity.class,
                shadowOf(withdraw).getNextStartedActivity()).setup().get();
        server.until(() -> ((TextView) activity.findViewById(R.id.text_view1)).length() > 0);
        return activity;
    }

    private JsonObject account() {
        return server.server().byId("me_users", "1").getAsJsonObject("task_account");
    }

    @Test
    public void coinsAreExchangedForCash() {
        CoinExchangeActivity activity = open();
        assertEquals("100示例币= 1元", ((TextView) activity.findViewById(R.id.text_view)).getText().toString());
        assertEquals("可用示例币260个,", ((TextView) activity.findViewById(R.id.text_view1)).getText().toString());
        ((EditText) activity.findViewById(R.id.edit_text)).setText("150");
        // 150 coins at 100 to 1 give 150 / 100 = 1.50, shown with two decimals.
        assertEquals("1.50", ((TextView) activity.findViewById(R.id.text_view3)).getText().toString());
        activity.findViewById(R.id.button).performClick();
        server.until(() -> "可用示例币110个,".equals(((TextView) activity.findViewById(R.id.text_view1)).getText().toString()));
        // The server takes the 150 coins, leaving 260 - 150 = 110, and adds 1.50 to the cash,
        // which ends at 14.0 from a starting 12.5.
        assertEquals(110, account().get("qeekaCoins").getAsInt());
        assertEquals(14.0, account().get("freeCash").getAsDouble(), 0.001);
        assertEquals("可用示例币110个,", ((TextView) activity.findViewById(R.id.text_view1)).getText().toString());
        // After a successful exchange, the input field is cleared.
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_text)).getText().toString());
    }

    @Test
    public void inputIsHeldToTheBalance() {
        CoinExchangeActivity activity = open();
        ((EditText) activity.findViewById(R.id.edit_text)).setText("999");
        // An amount above the balance, 999, is cut down to the 260 available, and a toast says
        // there are not enough coins.
        assertEquals("260", ((EditText) activity.findViewById(R.id.edit_text)).getText().toString());
        assertEquals("示例币数量不足", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_text)).setText("0");
        // Zero empties the field and leaves the exchange button disabled.
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_text)).getText().toString());
        assertFalse(activity.findViewById(R.id.button).isEnabled());
        activity.findViewById(R.id.text_view2).performClick();
        server.settle();
        // text_view2 fills in the whole balance, 260.
        assertEquals("260", ((EditText) activity.findViewById(R.id.edit_text)).getText().toString());
    }

    @Test
    public void typingBeforeThePageLoadedIsKept() {
        CoinExchangeActivity activity = Robolectric.buildActivity(CoinExchangeActivity.class,
                CoinExchangeActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text)).setText("50");
        // This is checked before the server answers. The settle afterwards lets the page's loading
        // requests finish within the test.
        assertEquals("50", ((EditText) activity.findViewById(R.id.edit_text)).getText().toString());
        server.settle();
    }
}
