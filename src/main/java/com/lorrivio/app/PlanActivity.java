/*
 * Shows the signed-in user's current plan and a list of subscription plans fetched from the
 * server, and starts payment when the list adapter reports a chosen gateway for a plan. initialize
 * sets up the views, adapter and loading dialog once in onCreate, and getPlans reloads the list on
 * every onStart, showing an empty-state text when nothing comes back. onSelectedGateway takes one
 * of two paths: gateways with the "gp_" prefix pay through GoogleInAppBilling and report the
 * result to the server before restarting the app, and all others register a subscription on the
 * server and open the returned address through processPurchaseResponse. Both paths share
 * loadingDialog, which every callback dismisses before acting on the reply.
 */
package com.lorrivio.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.adapters.PlanItemAdapter;
import com.lorrivio.app.models.BaseResponse;
import com.lorrivio.app.models.PaymentGatewayModel;
import com.lorrivio.app.models.PlanModel;
import com.lorrivio.app.models.PlansResponse;
import com.lorrivio.app.models.RegisterSubscriptionResponse;
import com.lorrivio.app.models.UserModel;
import com.lorrivio.app.service.BaseRetrofitClient;
import com.lorrivio.app.service.SubscriptionServices;
import com.lorrivio.app.ui.AppHeader;
import com.lorrivio.app.ui.LoadingDialog;
import com.lorrivio.app.utils.BaseUtils;
import com.lorrivio.app.utils.GoogleInAppBilling;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The adapter gets this activity as both its context and its RequestPaymentListener, so gateway
 * choices made in list items arrive in onSelectedGateway.
 */
public class PlanActivity extends BaseActivity implements PlanItemAdapter.RequestPaymentListener {

    private RecyclerView planRv;
    private PlanItemAdapter adapter;
    /**
     * Starts empty so the adapter can be built before the first fetch; getPlans replaces this
     * reference with the server's list and passes it to the adapter again.
     */
    private ArrayList<PlanModel> plans = new ArrayList<>();
    /**
     * Shared by every request on this screen; each callback checks isShowing before dismissing, so
     * a dialog that is already closed is left alone.
     */
    public LoadingDialog loadingDialog;
    private LinearLayout currentPlanLayout;
    private TextView currentPlanLabelTxt,currentPlanNameTxt,currentPlanPriceTxt,expireDateLabelTxt,expireDateTxt;
    private TextView noDataTxt;
    private AppHeader header;
    public LinearLayout rootView;
    /**
     * Created once in initialize; its listener is replaced on each Google Play selection, so only
     * the latest plan choice receives the billing result.
     */
    public GoogleInAppBilling googleInAppBilling;

    /**
     * Must run after setContentView, because every field here comes from findViewById on the
     * activity_plan layout; it also reads the stored user, so a logged-in user record is expected.
     */
    private void initialize(){
        googleInAppBilling = new GoogleInAppBilling(this);
        rootView = findViewById(R.id.root_view);
        header = findViewById(R.id.header_toolbar);

        planRv = findViewById(R.id.plan_rv);
        planRv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        currentPlanLayout = findViewById(R.id.current_plan_layout);
        currentPlanLabelTxt = findViewById(R.id.current_plan_label_txt);
        currentPlanNameTxt = findViewById(R.id.current_plan_name_txt);
        currentPlanPriceTxt = findViewById(R.id.current_plan_price_txt);
        expireDateLabelTxt = findViewById(R.id.expire_label_txt);
        expireDateTxt = findViewById(R.id.expire_date_txt);
        noDataTxt = findViewById(R.id.no_data_txt);
        noDataTxt.setText(BaseUtils.shared().getValueForLanguageKey("no_data-found"));

        UserModel loggedInUser = BaseUtils.shared().getLoggedInUserInfoModel(this);
        // The current-plan block stays hidden for users without a plan; with a plan, its labels
        // come from language keys and the expiry shows as the span from now to the plan's ISO
        // expiry date.
        if(loggedInUser.getPlan()!=null){
            currentPlanLayout.setVisibility(View.VISIBLE);
            BaseUtils.shared().setTextToViews(new TextView[]{currentPlanLabelTxt,expireDateLabelTxt},new String[]{"current_plan","expire_at"});
            currentPlanNameTxt.setText(loggedInUser.getPlan().getTitle());
            // A price of 0 hides the price line, though its text is still set to the price
            // followed by the currency.
            currentPlanPriceTxt.setVisibility(loggedInUser.getPlan().getPrice()==0?View.GONE:View.VISIBLE);
            currentPlanPriceTxt.setText(loggedInUser.getPlan().getPrice()+" "+loggedInUser.getPlan().getCurrency());
            expireDateTxt.setText(BaseUtils.shared().computeDurationBetween(new Date(),BaseUtils.shared().convertISODateToDateTime(loggedInUser.getPlan().getExpireAt())));
        }

        adapter = new PlanItemAdapter(this,plans,this);
        planRv.setAdapter(adapter);

        loadingDialog = new LoadingDialog(this);
        // A transparent window background means only the dialog's own content shows over the
        // screen.
        loadingDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(getResources()
                        .getColor(android.R.color.transparent)));

        onClicks();
    }

    private void onClicks(){
        header.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        initialize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than onCreate reloads the plans every time the screen becomes
        // visible again, for example after returning from the page opened by
        // processPurchaseResponse.
        getPlans();
    }

    private void getPlans(){
        // With no stored user the fetch is skipped entirely, and the list keeps whatever it
        // already showed.
        if(BaseUtils.shared().getLoggedInUserInfo(this)!=null){
            UserModel loggedInUser = BaseUtils.shared().getLoggedInUserInfoModel(this);
            Retrofit retrofit = BaseRetrofitClient.getRetrofitInstance(BaseUtils.shared().baseApiUrl);
            Log.d("TAG",BaseUtils.shared().baseApiUrl +"\t\t"+retrofit.baseUrl().toString());
            SubscriptionServices service = retrofit.create(SubscriptionServices.class);
            loadingDialog.show();
            // The language code falls back to "EN" when no language is selected; the user key and
            // token go with every request.
            service.getPlansList(BaseUtils.shared().getSelectedLanguage(this)!=null?BaseUtils.shared().getSelectedLanguageModel(this).getAbbreviation():"EN",loggedInUser.getUserKey(),loggedInUser.getUserToken())
                    .enqueue(new Callback<PlansResponse>() {
                        @Override
                        public void onResponse(Call<PlansResponse> call, Response<PlansResponse> response) {
                            // Dismissed before any branch, so the spinner closes whatever the
                            // status code is.
                            if(loadingDialog.isShowing())
                                loadingDialog.dismiss();

                            try{
                                switch (response.code()){
                                    case 200:
                                        // The field is replaced, not filled, so the new list has
                                        // to go to the adapter through updatePlans before
                                        // notifyDataSetChanged redraws it.
                                        plans = response.body().getData();
                                        adapter.updatePlans(plans);
                                        adapter.notifyDataSetChanged();
                                        // An empty list swaps the RecyclerView for the no-data
                                        // text and a non-empty one swaps them back, because a
                                        // later fetch can succeed after an empty one.
                                        if(plans.isEmpty()){
                                            planRv.setVisibility(View.GONE);
                                            noDataTxt.setVisibility(View.VISIBLE);
                                        }else{
                                            planRv.setVisibility(View.VISIBLE);
                                            noDataTxt.setVisibility(View.GONE);
                                        }
                                        break;

                                    case 401:
                                        // A 401 is treated as an ended session, and the inherited
                                        // logoutUser is called.
                                        logoutUser();
                                        break;

                                    default:
                                        // Other codes expect an error body in BaseResponse shape;
                                        // a missing or unparsable body throws into the catch
                                        // below, which shows a generic error instead.
                                        BaseResponse baseResponse = new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
                                        BaseUtils.shared().makeAlertBuilder(PlanActivity.this, getString(R.string.error_str), baseResponse.getMessage())
                                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).show();
                                        break;
                                }
                            }catch (Exception ex){
                                // Any exception in the branches above ends here, including a null
                                // body on a 200, and the user gets a generic error alert.
                                ex.printStackTrace();
                                BaseUtils.shared().makeAlertBuilder(PlanActivity.this, getString(R.string.error_str), getString(R.string.some_error_occured))
                                        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<PlansResponse> call, Throwable t) {
                            // A network failure only closes the spinner: no message is shown and
                            // the list keeps its earlier contents.
                            if(loadingDialog.isShowing())
                                loadingDialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onSelectedGateway(PaymentGatewayModel sGateway, PlanModel sPlan) {
        // Gateways whose prefix is "gp_", ignoring case, pay through Google Play billing; every
        // other gateway goes through server-side subscription registration.
        if(sGateway.getPrefixProperty().equalsIgnoreCase("gp_")){
            // The listener is set before launchPurchaseFlow so that this purchase's result reaches
            // it; it captures sGateway and sPlan for the report to the server.
            googleInAppBilling.setUpdatedListener(new GoogleInAppBilling.BillingUpdatedListener() {
                @Override
                public void onBillingUpdated(String purchaseData, String signature, int purchaseState, String message) {
                    // Posted to the UI thread because the banner, the loading dialog and the
                    // restart below touch views.
                    runOnUiThread(() -> {
                        // 1 means the purchase went through
                        if (purchaseState != 1) {
                            // Any non-success state shows a banner with the billing message and
                            // sends nothing to the server.
                            BaseUtils.shared().showBanner(rootView, PlanActivity.this, 2, message, 0, 0);
                            return;
                        }
                        UserModel loggedInUser = BaseUtils.shared().getLoggedInUserInfoModel(PlanActivity.this);
                        Retrofit retrofit = BaseRetrofitClient.getRetrofitInstance(BaseUtils.shared().baseApiUrl);
                        SubscriptionServices service = retrofit.create(SubscriptionServices.class);
                        loadingDialog.show();
                        // The server receives the gateway prefix, the purchase state, the
                        // signature and the plan's own id, not its Google Play id.
                        service.sendInAppPurchaseResult(loggedInUser.getUserKey(), loggedInUser.getUserToken(), sGateway.getPrefixProperty(), purchaseState, signature, sPlan.getPlanId())
                                .enqueue(new Callback<BaseResponse>() {
                                    @Override
                                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                        if (loadingDialog.isShowing())
                                            loadingDialog.dismiss();
                                        // Any HTTP reply, success or error, restarts the app
                                        // through BaseUtils.
                                        BaseUtils.shared().restartApp(PlanActivity.this);
                                    }

                                    @Override
                                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                                        if (loadingDialog.isShowing())
                                            loadingDialog.dismiss();
                                        // Only a transport failure keeps the user on this screen,
                                        // with the error's localized message shown in a banner.
                                        BaseUtils.shared().showBanner(rootView, PlanActivity.this, 3, t.getLocalizedMessage(), 0, 0);
                                    }
                                });
                    });
                }
            });
            // Starts the Google Play purchase for the plan's Google plan id; the result comes back
            // through the listener set above.
            googleInAppBilling.launchPurchaseFlow(this,sPlan.getGooglePlanId());
        }else{
            UserModel loggedInUser = BaseUtils.shared().getLoggedInUserInfoModel(this);
            Retrofit retrofit = BaseRetrofitClient.getRetrofitInstance(BaseUtils.shared().baseApiUrl);
            SubscriptionServices service = retrofit.create(SubscriptionServices.class);
            loadingDialog.show();
            // Registers the chosen plan and gateway name on the server, with a fixed return scheme
            // string; the reply is handled by processPurchaseResponse.
            service.registerSubscription(loggedInUser.getUserKey(),loggedInUser.getUserToken(),sPlan.getPlanId(),"vpn24://", sGateway.getName()).enqueue(new Callback<RegisterSubscriptionResponse>() {
                @Override
                public void onResponse(Call<RegisterSubscriptionResponse> call, Response<RegisterSubscriptionResponse> response) {
                    if(loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    processPurchaseResponse(response);
                }

                @Override
                public void onFailure(Call<RegisterSubscriptionResponse> call, Throwable t) {
                    // A transport failure only closes the spinner and shows the user no message.
                    if(loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * On a 200, the body's data string is parsed as a URI and opened with ACTION_VIEW, which sends
     * the user to an outside page; 401 signs the user out, 204 shows a plan-unavailable banner,
     * and other codes show the server's message.
     */
    private void processPurchaseResponse(Response<RegisterSubscriptionResponse> response){
        try{
            switch (response.code()){
                case 200:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getData())));
                    break;

                case 401:
                    logoutUser();
                    break;

                /** no content: the plan is not available **/
                case 204:
                    BaseUtils.shared().showBanner(rootView, PlanActivity.this, 2, BaseUtils.shared().getValueForLanguageKey("plan_is_not_available"), 0, 1);
                    return;

                default:
                    // Reads the message from the error body; a missing body or invalid JSON lands
                    // in the catch, which only logs, so the user sees nothing.
                    BaseResponse baseResponse = new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
                    BaseUtils.shared().showBanner(rootView,PlanActivity.this,3,baseResponse.getMessage(),0,0);
                    break;
            }
        }catch (Exception ex){
            // Also catches a failure to open the URI on a 200, such as no app being able to handle
            // it, and only logs it without telling the user.
            ex.printStackTrace();
        }
    }
}
