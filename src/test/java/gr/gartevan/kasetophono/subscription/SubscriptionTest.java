/*
 * Runs the subscription screen with the API server rule, with purchases set through
 * BillingStandIn, and checks the status text and that no token is stored under "tkn". subscribe
 * sets the app's locale to "en", presses the subscribe button, waits for non-empty status text and
 * returns it. The After hook resets the static paid flag, which would otherwise carry over into
 * later tests in the same process.
 */
package gr.gartevan.kasetophono.subscription;

import android.app.Application;
import android.preference.PreferenceManager;
import android.widget.TextView;

import billing.BillingStandIn;

import gr.gartevan.kasetophono.ApiServerRule;
import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static gr.gartevan.kasetophono.LiveDataTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    @Rule
    public ApiServerRule serverRule = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unpaid() {
        BillingStandIn.setPaid(false);
    }

    private String subscribe() throws Exception {
        Screens.launch(app, "en");
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        TextView status = screen.findViewById(R.id.subscription_status);
        screen.findViewById(R.id.subscription_button).performClick();
        waitFor(() -> status.getText().length() > 0);
        return status.getText().toString();
    }

    @Test
    public void billingAsItComesLeavesThePurchaseIncompleteAndNoToken() throws Exception {
        // Unpaid billing returns no purchase token, so the screen reports an incomplete purchase.
        assertEquals("The purchase didn't complete.", subscribe());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("tkn"));
    }

    @Test
    public void aPaidPurchaseIsRefusedByTheApiAndStoresNoToken() throws Exception {
        // A paid purchase yields a token, but the API refuses the purchase check, so the refusal
        // text shows and no token is kept.
        BillingStandIn.setPaid(true);
        assertEquals(app.getString(R.string.subscription_refused), subscribe());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("tkn"));
    }
}
