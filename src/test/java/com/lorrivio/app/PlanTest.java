/*
 * Tests PlanActivity against the stub API: the current plan card, the plan list, and its two kinds
 * of gateways. list() waits until the adapter holds three plans, then lays the RecyclerView out
 * large so all three rows exist as children. gateway() takes the i-th view in a row's
 * gateways_layout, which the tests use as web (0) and store billing (1). Each test signs up a new
 * user first.
 */
package com.lorrivio.app;

import static com.lorrivio.app.TestHost.shows;
import static com.lorrivio.app.TestHost.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.Gson;
import com.lorrivio.app.models.AuthorizationResponse;
import com.lorrivio.app.models.PaymentGatewayModel;
import com.lorrivio.app.models.PlanModel;
import com.lorrivio.app.service.BaseRetrofitClient;
import com.lorrivio.app.service.UserServices;
import com.lorrivio.app.utils.BaseUtils;
import com.lorrivio.stub.api.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = TestHost.api();
    }

    private PlanActivity open() {
        return Robolectric.buildActivity(PlanActivity.class).setup().get();
    }

    private static RecyclerView list(PlanActivity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.plan_rv);
        // The plans arrive asynchronously, so layout before this wait would show an empty list.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 9000);
        assertEquals(3, rv.getChildCount());
        return rv;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View gateway(PlanActivity a, int row, int i) throws Exception {
        return ((ViewGroup) list(a).getChildAt(row).findViewById(R.id.gateways_layout)).getChildAt(i);
    }

    /** The free plan without price and with its days left, the stand-in's plans, empty list, bad token. */
    @Test
    public void currentPlanAndPlanList() throws Exception {
        TestHost.signUp();
        PlanActivity a = open();
        assertEquals("Free trial", text(a.rootView, R.id.current_plan_name_txt));
        assertEquals(View.GONE, a.findViewById(R.id.current_plan_price_txt).getVisibility());
        // The free trial shows 3 days left, as the number followed by the localized word for days.
        assertEquals("3 " + BaseUtils.shared().getValueForLanguageKey("days"), text(a.rootView, R.id.expire_date_txt));
        RecyclerView rv = list(a);
        assertEquals("1 Month", text(rv.getChildAt(0), R.id.plan_title_txt));
        assertEquals("4.99 USD", text(rv.getChildAt(0), R.id.plan_price_txt));
        assertEquals("1 Year", text(rv.getChildAt(2), R.id.plan_title_txt));
        assertEquals(View.GONE, a.findViewById(R.id.no_data_txt).getVisibility());

        // With the stored language switched to DE, the plan request yields no plans, so the empty
        // text shows and the list is hidden.
        TestHost.prefs().edit().putString("lang", "{\"name\":\"Deutsch\",\"abbreviation\":\"DE\"}").commit();
        PlanActivity empty = open();
        waitFor(() -> empty.findViewById(R.id.no_data_txt).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.plan_rv).getVisibility());

        // A token the API rejects makes the screen finish, remove the stored user and start
        // LoginActivity.
        TestHost.prefs().edit().putString("user_info", "{\"user_key\":\"nobody\",\"user_token\":\"bad\"}").commit();
        PlanActivity bad = open();
        waitFor(bad::isFinishing);
        assertNull(BaseUtils.shared().getLoggedInUserInfo(bad));
        assertEquals(LoginActivity.class.getName(), shadowOf(bad).getNextStartedActivity().getComponent().getClassName());
    }

    /** A web gateway opens the payment page; an unknown plan shows plan_is_not_available. */
    @Test
    public void webGatewayOpensPaymentPage() throws Exception {
        TestHost.signUp();
        PlanActivity a = open();
        // The first gateway of the first plan opens its payment page with ACTION_VIEW under the
        // stub's pay/ path.
        gateway(a, 0, 0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().startsWith(api.baseUrl() + "pay/"));

        Gson gson = new Gson();
        // Called directly with plan id 99, which the stub does not know; the not-available message
        // is shown and no page opens.
        a.onSelectedGateway(gson.fromJson("{\"name\":\"zarinpal\",\"prefix\":\"zp_\"}", PaymentGatewayModel.class),
                gson.fromJson("{\"plan_id\":99,\"title\":\"Gone\"}", PlanModel.class));
        waitFor(() -> shows(a, BaseUtils.shared().getValueForLanguageKey("plan_is_not_available")));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Google Play answers unpaid (banner); the test's own purchase is sent, the plan is paid, the app restarts. */
    @Test
    public void googlePlayPurchase() throws Exception {
        AuthorizationResponse user = TestHost.signUp();
        PlanActivity a = open();
        // Without a pending purchase, the billing gateway shows the unavailable message and starts
        // nothing.
        gateway(a, 0, 1).performClick();
        assertTrue(shows(a, "Google Play billing is not available on this device."));
        assertNull(shadowOf(a).getNextStartedActivity());

        // Gives the next billing flow a purchase; the app sends it to the API, which puts the user
        // on plan 2 at 4.99, and the screen finishes and restarts at SplashActivity.
        BillingClient.setPendingPurchaseForTest("{\"productId\":\"lorrivio_1_month\"}", "signature");
        gateway(a, 0, 1).performClick();
        waitFor(a::isFinishing);
        assertEquals(SplashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The profile is read straight from the API to confirm the plan was stored on the server,
        // not just on the device.
        UserServices users = BaseRetrofitClient.getRetrofitInstance(api.baseUrl()).create(UserServices.class);
        PlanModel plan = users.fetchProfileInfo(user.getData().getUserKey(), user.getData().getUserToken(), "d")
                .execute().body().getData().getPlan();
        assertEquals(2, plan.getPlanId());
        assertEquals(4.99, plan.getPrice(), 0);
    }
}
