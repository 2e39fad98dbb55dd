/*
 * Drives the main VPN screen: it loads the server list from the API, picks a default server by the
 * user's plan, and connects or disconnects through either an OpenVPN profile built from the
 * server's Base64 config or a Cisco-style profile handed to a permission activity. Tunnel state
 * arrives through two broadcast receivers (status and traffic), the Cisco connector's onUpdate
 * callback and EventBus events, and every path ends in setStatus, which repaints the header, IP,
 * meters and power button. A connect tap passes serverOnClick's login, plan and ads checks before
 * prepareVpn; a shown ads fragment resumes the flow with an adsFinished event. currentVPS is the
 * selection shared by all these paths, and a WaitConnectionAsync timer stops a tunnel that has not
 * reached the connected level in time.
 */
package com.lorrivio.app;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.lorrivio.app.ads.AdsFragment;
import com.lorrivio.app.models.UserModel;
import com.lorrivio.app.models.VPSModel;
import com.lorrivio.app.models.VPSResponseModel;
import com.lorrivio.app.models.adsInitialModel;
import com.lorrivio.app.models.adsModel;
import com.lorrivio.app.models.ciscoModel;
import com.lorrivio.app.serverlist.ServerList;
import com.lorrivio.app.service.RetrofitClientInstance;
import com.lorrivio.app.service.setDeviceService;
import com.lorrivio.app.ui.LoadingDialog;
import com.lorrivio.app.utils.BaseUtils;
import com.lorrivio.app.utils.PropertiesService;
import com.lorrivio.cisco.api.GrantPermissionsActivity;
import com.lorrivio.cisco.core.OpenVpnService;
import com.lorrivio.cisco.core.ProfileManager;
import com.lorrivio.cisco.core.VPNConnector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {
    private VpnProfile vpnProfile;
    private TextView IPstatus, trafficIn, trafficOut, headerStatus;
    private TextView currentServerTxt, statusLabelTxt, appNameTxt;

    /**
     * statusConnection turns true only on LEVEL_CONNECTED and false on intermediate levels or
     * prepareStopVPN; WaitConnectionAsync and showAlert read it. firstData is true until the first
     * traffic broadcast arrives while the tunnel is active.
     */
    private boolean statusConnection = false, firstData = true, autoConnection, fastConnection;
    private BroadcastReceiver br;
    private BroadcastReceiver trafficReceiver;
    /**
     * Static and set only while the OpenVPN service is bound (bound in onResume, unbound in
     * onPause); stopVpn uses its management interface when it is non-null.
     */
    private static OpenVPNService mVPNService;
    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            mVPNService = ((OpenVPNService.LocalBinder) service).getService();
        }

        public void onServiceDisconnected(ComponentName className) {
            mVPNService = null;
        }
    };
    /**
     * The pending connect timeout; it is cancelled on back press and in prepareStopVPN so a stale
     * timer cannot stop a new session.
     */
    private WaitConnectionAsync waitConnection;
    /**
     * Set false in onResume and true in onPause; changeServerStatus clears the rating flag only
     * while the screen is in the foreground.
     */
    private boolean inBackground;
    /**
     * Records whether bindService succeeded so onPause unbinds exactly once and never unbinds a
     * service that was not bound.
     */
    private boolean isBindedService = false;
    private Animation connectionLoadingAnim;
    private com.lorrivio.app.utils.Server currentServer = null;
    private VPNConnector mCiscoConnector;

    public List<VPSModel> dataModels;

    /**
     * Status broadcasts with this action go to receiveStatus; traffic broadcasts use the separate
     * "traffic_action" filter registered in onCreate.
     */
    public static final String BROADCAST_ACTION = "de.blinkt.openvpn.VPN_STATUS";

    /**
     * Request code that ties startVpn's permission request to onActivityResult, which starts
     * OpenVPN only for this code with RESULT_OK.
     */
    private static final int START_VPN_PROFILE = 70;
    /**
     * Set true after a successful getServers response; until then the server list button does
     * nothing.
     */
    private Boolean ServerListStatus = false;

    private String UpdateLink;
    private String mainURL;
    LoadingDialog loadingDialog;

    private View serverConnectBg;
    private ImageButton serverConnect;
    private ImageView status_image, uploaded_image, downloaded_image;

    private Boolean NeedUpdate = false;

    private ServerList _serverListFragment;
    private setDeviceService sendTokenService;
    private adsModel currentAds;

    /**
     * Pairs views and language keys by index, so both arrays must keep the same length and order.
     */
    public void translator() {
        TextView[] tvs = {appNameTxt, currentServerTxt, statusLabelTxt, headerStatus};
        String[] keys = {"app_name_separated", "current_server", "status", "header_info_disconnected"};
        BaseUtils.shared().setTextToViews(tvs, keys);
    }

    /**
     * The selected server: set by getServers' default pick or by a MyCustomEvent, and read by the
     * connect checks, profile loading, the timeout and the IP shown on connect.
     */
    private VPSModel currentVPS;

    /**
     * Fetches the server list asynchronously while the loading dialog is shown; the callbacks
     * dismiss the dialog, fill dataModels, choose a default currentVPS and show its country and
     * flag.
     */
    private void getServers() {
        loadingDialog.show();
        UserModel loggedInfo = BaseUtils.shared().getLoggedInUserInfoModel(this);
        String language = BaseUtils.shared().getSelectedLanguage(MainActivity.this);
        RetrofitClientInstance retrofitClientInstance = new RetrofitClientInstance(BaseUtils.shared().baseApiUrl);
        // A missing login sends empty key and token, and a missing saved language sends "EN".
        retrofitClientInstance.getServies().getVPS(
                loggedInfo != null ? loggedInfo.getUserKey() : "",
                loggedInfo != null ? loggedInfo.getUserToken() : "",
                BaseUtils.shared().getIMEI(MainActivity.this),
                language != null ? BaseUtils.shared().getSelectedLanguageModel(this).getAbbreviation() : "EN"
        ).enqueue(new Callback<VPSResponseModel>() {
            @Override
            public void onResponse(Call<VPSResponseModel> call, Response<VPSResponseModel> response) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                if (response.isSuccessful()) {
                    TextView currentLocation = MainActivity.this.findViewById(R.id.server_location);
                    ImageView imageView = MainActivity.this.findViewById(R.id.server_country_flag);
                    dataModels = response.body().getAllVPS();
                    // The default depends on the plan: for [A premium, B trial], a free or unknown
                    // plan picks B and a paid plan picks A; if nothing matches the loop, the first
                    // entry is used.
                    if (dataModels.size() > 0) {
                        // select defaults
                        currentVPS = null;
                        // No user, no plan, or a price of zero or less all count as the free plan
                        // here.
                        if (loggedInfo == null || loggedInfo.getPlan() == null || loggedInfo.getPlan().getPrice() <= 0) {
                            // free plan: first trial server
                            for (VPSModel vps : dataModels) {
                                if (vps.isForTrial()) {
                                    currentVPS = vps;
                                    break;
                                }
                            }
                        } else {
                            // is premium
                            for (VPSModel vps : dataModels) {
                                if (!vps.isForTrial()) {
                                    currentVPS = vps;
                                    break;
                                }
                            }
                        }
                        if (currentVPS == null) {
                            // couldn't find, auto select first vps
                            currentVPS = dataModels.get(0);
                        }
                        if (currentVPS != null) {
                            currentLocation.setText(currentVPS.getCountry());
                            Picasso.get().load(currentVPS.getFlag()).into(imageView);
                        }
                    } else {
                        currentLocation.setText("Nothing to show");
                    }
                    // Set even when the list is empty, so the server list can still open with
                    // nothing in it.
                    ServerListStatus = true;
                } else {
                    Toast.makeText(MainActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VPSResponseModel> call, Throwable e) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                Log.w("2.0 getFeed 5 > error", new Gson().toJson(e));
                Toast.makeText(MainActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_page_activity);
        // The connector's onUpdate only acts when the Cisco service has a reconnect name; it shows
        // the service's active dialog and maps its connection state onto setStatus.
        mCiscoConnector = new VPNConnector(MainActivity.this, true) {
            @Override
            public void onUpdate(OpenVpnService service) {
                if (service.getReconnectName() != null) {
                    service.startActiveDialog(MainActivity.this);
                    int status = mCiscoConnector.service.getConnectionState();
                    switch (status) {
                        case OpenVpnService.STATE_CONNECTED:
                            setStatus(CONNECTED_VPN);
                            break;
                        // The numeric states 4 and 2 share the connecting branch; ADMIN_PAUSE has
                        // the same string value as CONNECTING_VPN, so setStatus shows the
                        // connecting UI.
                        case 4:
                        case 2:
                        case OpenVpnService.STATE_CONNECTING:
                            setStatus(ADMIN_PAUSE);
                            break;
                        case OpenVpnService.STATE_DISCONNECTED:
                            setStatus(SERVER_NO_RESPONSE_MSG);
                            break;
                    }
                }
            }
        };
        uploaded_image = this.findViewById(R.id.upload_dis_img);
        downloaded_image = this.findViewById(R.id.download_dis_img);
        status_image = this.findViewById(R.id.pulse_sign);
        headerStatus = findViewById(R.id.current_status);
        appNameTxt = findViewById(R.id.app_name_txt);
        currentServerTxt = findViewById(R.id.current_server_txt);
        statusLabelTxt = findViewById(R.id.status_label_txt);
        IPstatus = this.findViewById(R.id.current_ip);
        serverConnect = this.findViewById(R.id._connect_button);
        serverConnectBg = this.findViewById(R.id.connect_button_bg);
        trafficIn = this.findViewById(R.id.download_meter);
        trafficOut = this.findViewById(R.id.upload_meter);
        // SERVER_NO_RESPONSE_MSG equals "disconnected", so the screen starts in the disconnected
        // look before any service state is known.
        setStatus(SERVER_NO_RESPONSE_MSG);
        translator();
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                receiveStatus(context, intent);
            }
        };
        trafficReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                receiveTraffic(context, intent);
            }
        };
        // Both receivers stay registered for the whole activity lifetime and are unregistered in
        // onDestroy.
        registerReceiver(br, new IntentFilter(BROADCAST_ACTION));
        registerReceiver(trafficReceiver, new IntentFilter("traffic_action"));


        loadingDialog = new LoadingDialog(this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // The response arrives later, so currentVPS and dataModels are still null when initView
        // and the first onResume run.
        getServers();

        findViewById(R.id.open_server_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new ServerList fragment and adds it to the back stack, so
                // onBackPressed pops it before anything else.
                if (ServerListStatus) {
                    _serverListFragment = new ServerList();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
                    transaction.replace(R.id.server_list, _serverListFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });
        // Reads the launch extras; onNewIntent calls it again when the activity is reused.
        initView(getIntent());
    }

    /**
     * Expects dataModels to have been filled by a successful getServers response; returns the
     * trial servers in list order.
     */
    public List<VPSModel> getTrialVPS() {
        List<VPSModel> trialVPs = new ArrayList<>();
        for (VPSModel vps : dataModels) {
            if (vps.isForTrial()) {
                trialVPs.add(vps);
            }
        }
        return trialVPs;
    }

    /**
     * Same contract as getTrialVPS, returning the non-trial servers.
     */
    public List<VPSModel> getPremiumVPS() {
        List<VPSModel> premiumVPs = new ArrayList<>();
        for (VPSModel vps : dataModels) {
            if (!vps.isForTrial()) {
                premiumVPs.add(vps);
            }
        }
        return premiumVPs;
    }

    public adsModel getCurrentAds() {
        return currentAds;
    }

    /**
     * autoConnection is later read by onResume to connect right away if a server is already
     * selected.
     */
    private void initView(Intent intent) {
        autoConnection = intent.getBooleanExtra("autoConnection", false);
        fastConnection = intent.getBooleanExtra("fastConnection", false);
        currentServer = intent.getParcelableExtra(com.lorrivio.app.utils.Server.class.getCanonicalName());

        if (checkStatus()) {
            setStatus(CONNECTED_VPN);
        } else {
            setStatus(SERVER_NO_RESPONSE_MSG);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView(intent);
    }

    /**
     * Updates the meters only while a tunnel is active; the first broadcast blanks both fields
     * instead of formatting values, and later ones format the session totals into the traffic
     * strings.
     */
    private void receiveTraffic(final Context context, Intent intent) {
        if (checkStatus()) {
            String in, out;
            if (firstData) {
                firstData = false;
                in = out = "";
            } else {
                in = String.format(getResources().getString(R.string.traffic_in),
                        intent.getStringExtra("download_session"));
                out = String.format(getResources().getString(R.string.traffic_out),
                        intent.getStringExtra("upload_session"));
            }
            trafficIn.setText(in);
            trafficOut.setText(out);
        }
    }

    /**
     * Maps the status extra into the UI only while the tunnel is active; the "NOPROCESS" check
     * runs either way.
     */
    private void receiveStatus(final Context context, Intent intent) {
        if (checkStatus()) {
            // The "status" extra must be the name of a ConnectionStatus constant, since valueOf
            // throws IllegalArgumentException otherwise.
            ConnectionStatus status = ConnectionStatus.valueOf(intent.getStringExtra("status"));
            changeServerStatus(status);
        }
        if (intent.getStringExtra("detailstatus").equals("NOPROCESS")) {
            // Rechecks one second later and resets the UI only if the VPN is still inactive by
            // then.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!VpnStatus.isVPNActive()) {
                        prepareStopVPN();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onBackPressed() {
        // An open server list or ads fragment is closed first; only with an empty back stack does
        // the activity handle back itself.
        if (getSupportFragmentManager().popBackStackImmediate())
            return;
        super.onBackPressed();
        if (waitConnection != null) {
            waitConnection.cancel(false);
        }
        // As the task root the activity is sent to the background instead of closing, so the bound
        // service state and receivers stay in place.
        if (isTaskRoot()) {
            moveTaskToBack(true);
        }

    }

    private boolean checkStatus() {
        return VpnStatus.isVPNActive();
    }

    /**
     * Only LEVEL_CONNECTED and LEVEL_NOTCONNECTED have their own branches; every other level, such
     * as waiting for user input, shows connecting and clears statusConnection.
     */
    private void changeServerStatus(ConnectionStatus status) {
        Log.w("VPN STATUS", String.valueOf(status));
        switch (status) {
            case LEVEL_CONNECTED:
                statusConnection = true;
                if (!inBackground) {
                    PropertiesService.setShowRating(false);
                }
                setStatus(CONNECTED_VPN);
                break;
            case LEVEL_NOTCONNECTED:
                setStatus(DISCONNECT_VPN);
                break;
            default:
                setStatus(CONNECTING_VPN);
                statusConnection = false;
        }
    }

    /**
     * Starts the pulsing button, then picks a protocol: a server with an available Cisco entry
     * goes through the Cisco path, and anything else goes through the OpenVPN profile.
     */
    private void prepareVpn() {
        // start background animation
        connectionLoadingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_server_connecting);
        serverConnectBg.startAnimation(connectionLoadingAnim);
        changeBackgroundConnectionButton();

        ciscoModel cisco = currentVPS.getProtocols().getCisco();
        if (cisco != null && cisco.getAvailable()) {
            // When the Cisco service is already connected the same tap disconnects it instead, so
            // this method toggles for Cisco servers.
            if (mCiscoConnector == null || mCiscoConnector.service.getConnectionState() != OpenVpnService.STATE_CONNECTED) {
                String server = cisco.getHost();
                String userName = cisco.getuName();
                String userPass = "";
                if (userName == null) {
                    userName = "";
                }
                if (cisco.getpName() != null) {
                    userPass = cisco.getpName();
                }
                com.lorrivio.cisco.VpnProfile pro = null;
                // Profiles are matched by server address ignoring case; a match gets the new
                // credentials through updateAuth, and only without a match is a new profile
                // created.
                final List<com.lorrivio.cisco.VpnProfile> profiles = new ArrayList<>(ProfileManager.getProfiles());
                for (com.lorrivio.cisco.VpnProfile pf : profiles) {
                    if (!pf.serverAddress.equalsIgnoreCase(server)) {
                        continue;
                    }
                    pf.mUsername = userName;
                    pf.mPassword = userPass;
                    pf.updateAuth();
                    pro = pf;
                    break;
                }
                if (pro == null) {
                    pro = ProfileManager.create(server, userName, userPass);
                }
                // The UUID extra key is the package name plus ".UUID", and
                // GrantPermissionsActivity starts the Cisco connection for that profile; this path
                // never starts the timeout task.
                final Intent intent = new Intent(MainActivity.this, GrantPermissionsActivity.class);
                intent.putExtra(MainActivity.this.getPackageName() + ".UUID", pro.getUUID().toString());
                intent.setAction(Intent.ACTION_MAIN);
                startActivity(intent);
                return;
            } else {
                mCiscoConnector.service.stopVPN();
                setStatus(DISCONNECT_VPN);
            }
        } else {
            // The timeout task starts before startVpn, so its wait covers the permission prompt as
            // well.
            if (loadVpnProfile()) {
                waitConnection = new WaitConnectionAsync();
                waitConnection.execute();
                startVpn();
            } else {
                Toast.makeText(this, getString(R.string.server_error_loading_profile), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onMenuClick(View view) {
        startActivity(new Intent(MainActivity.this, MenuActivity.class));
    }

    public void onNotificationClick(View view) {
        if (BaseUtils.shared().getLoggedInUserInfo(this) != null) {
            startActivity(new Intent(MainActivity.this, com.lorrivio.app.TicketsActivity.class));
        } else {
            showLoginRequiredDialog();
        }
    }

    private boolean isPowerOnButton = false;

    /**
     * Flips between the power-on and power-off backgrounds every 700 ms for as long as an
     * animation is attached to serverConnectBg; setStatus clearing that animation on connect or
     * disconnect is what ends the loop.
     */
    private void changeBackgroundConnectionButton() {
        if (!isPowerOnButton) {
            serverConnectBg.setBackground(getResources().getDrawable(R.drawable.background_lower_shadow_power_on));
        } else {
            serverConnectBg.setBackground(getResources().getDrawable(R.drawable.background_lower_shadow_power_off));
        }
        isPowerOnButton = !isPowerOnButton;
        if (serverConnectBg.getAnimation() != null) {
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeBackgroundConnectionButton();
                }
            }, 700);
        }

    }

    /**
     * An active tunnel is stopped; otherwise the tap needs a login, a selected server and a plan,
     * and a free plan may only use trial servers.
     */
    public void serverOnClick(View view) {
        if (checkStatus()) {
            setStatus(DISCONNECT_VPN);
            stopVpn();
        } else {
            if (BaseUtils.shared().getLoggedInUserInfo(this) == null) {
                showLoginRequiredDialog();
            } else {

                // currentVPS stays null until getServers succeeds or a server is picked, so early
                // taps are ignored.
                if (currentVPS == null) return;

                // check if user has plan
                UserModel loggedInInfo = BaseUtils.shared().getLoggedInUserInfoModel(this);
                // No plan at all shows a dialog pointing to PlanActivity and never connects.
                if (loggedInInfo.getPlan() == null) {
                    // go to plan list
                    BaseUtils.shared().makeAlertBuilder(MainActivity.this,
                            BaseUtils.shared().getValueForLanguageKey("have_not_active_plan"),
                            BaseUtils.shared().getValueForLanguageKey("purchase_plan_is_required"))
                            .setPositiveButton(BaseUtils.shared().getValueForLanguageKey("go_to_plans_list"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    MainActivity.this.startActivity(new Intent(MainActivity.this, PlanActivity.class));
                                }
                            }).setNegativeButton(BaseUtils.shared().getValueForLanguageKey("cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).show();
                    return;
                }

                // check to see if it has access to premium servers
                if (loggedInInfo.getPlan().getPrice() == 0 && !currentVPS.isForTrial()) {
                    // A zero-price plan on a non-trial server is refused here, even though
                    // getServers' default pick treats any price of zero or less as free.
                    BaseUtils.shared().makeAlertBuilder(MainActivity.this,
                            BaseUtils.shared().getValueForLanguageKey("premium_server_error"),
                            BaseUtils.shared().getValueForLanguageKey("premium_server_msg"))
                            .setNeutralButton(BaseUtils.shared().getValueForLanguageKey("go_to_plans_list"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    MainActivity.this.startActivity(new Intent(MainActivity.this, PlanActivity.class));
                                }
                            }).setNegativeButton(BaseUtils.shared().getValueForLanguageKey("cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).show();
                    return;
                }


                // check if has any ads
                if (loggedInInfo.getPlan().getPrice() == 0) {
                    // Free plans ask for ads first; success without ads, an unsuccessful response
                    // and a network failure all continue to prepareVpn.
                    loadingDialog.show();
                    RetrofitClientInstance retrofitClientInstance = new RetrofitClientInstance(BaseUtils.shared().baseApiUrl);
                    retrofitClientInstance.getServies().getAds(
                            loggedInInfo.getUserKey(),
                            loggedInInfo.getUserToken(),
                            BaseUtils.shared().getSelectedLanguage(this) != null ? BaseUtils.shared().getSelectedLanguageModel(this).getAbbreviation() : "EN"
                    ).enqueue(new Callback<adsInitialModel>() {
                        @Override
                        public void onResponse(Call<adsInitialModel> call, Response<adsInitialModel> response) {
                            if (loadingDialog.isShowing()) loadingDialog.dismiss();
                            if (response.isSuccessful()) {
                                // When ads exist they are stored for getCurrentAds and shown in a
                                // fragment; the connection then waits for the adsFinished event,
                                // which calls prepareVpn.
                                if (response.body().hasAds()) {
                                    currentAds = response.body().getInitial().getAds();
                                    try {
                                        AdsFragment secondFragment = new AdsFragment();
                                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                        transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
                                        transaction.replace(R.id.ads_fragment_placeholder, secondFragment);
                                        transaction.addToBackStack(null);
                                        transaction.commit();
                                    } catch (IllegalStateException ex) {
                                        // A fragment commit after the activity's state was saved
                                        // throws IllegalStateException; the message is logged and
                                        // shown as a banner, and no connection is started.
                                        Log.d("TAG", ex.getLocalizedMessage());
                                        BaseUtils.shared().showBanner(null, MainActivity.this, 2, ex.getLocalizedMessage(), 0, 0);
                                    }
                                } else {
                                    // continue
                                    prepareVpn();
                                }
                            } else {
                                prepareVpn();
                            }
                        }

                        @Override
                        public void onFailure(Call<adsInitialModel> call, Throwable e) {
                            if (loadingDialog.isShowing()) loadingDialog.dismiss();
                            // continue
                            prepareVpn();
                            Log.w("2.0 getFeed > error", new Gson().toJson(e));
                            Toast.makeText(MainActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    // continue
                    prepareVpn();
                }
            }
        }
    }

    /**
     * Decodes the server's Base64 cert field into an OpenVPN config, parses it into vpnProfile,
     * names it after the country, adds credentials (empty when null) and saves it so
     * VPNLaunchHelper can start it.
     */
    private boolean loadVpnProfile() {

        try {
            byte[] decoded = Base64.decode(currentVPS.getProtocols().getOpenvpn().getCert(), Base64.DEFAULT);
            ConfigParser cp = new ConfigParser();
            InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(decoded));
            try {
                cp.parseConfig(isr);
                vpnProfile = cp.convertProfile();
                vpnProfile.mName = currentVPS.getCountry();
                vpnProfile.mUsername = currentVPS.getProtocols().getOpenvpn().getUsername() != null ? currentVPS.getProtocols().getOpenvpn().getUsername() : "";
                vpnProfile.mPassword = currentVPS.getProtocols().getOpenvpn().getPassword() != null ? currentVPS.getProtocols().getOpenvpn().getPassword() : "";
                // The profile is added and both the list and the profile are saved before
                // returning true, since onActivityResult later launches this same vpnProfile.
                de.blinkt.openvpn.core.ProfileManager vpl = de.blinkt.openvpn.core.ProfileManager.getInstance(this);
                vpl.addProfile(vpnProfile);
                vpl.saveProfileList(this);
                vpl.saveProfile(this, vpnProfile);
                return true;
            } catch (IOException | ConfigParser.ConfigParseError e) {
                e.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            // The outer catch covers failures outside parsing, such as a null protocol entry or
            // invalid Base64, so callers only see false and show the profile error toast.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resets local state after the OpenVPN process is gone: clears the connected flag, cancels the
     * pending timeout and shows disconnected.
     */
    private void prepareStopVPN() {
        statusConnection = false;
        if (waitConnection != null) {
            waitConnection.cancel(false);
        }
        setStatus(DISCONNECT_VPN);
    }

    /**
     * Stops both protocols: OpenVPN through the bound service's management interface when bound,
     * and Cisco only when its service reports connected.
     */
    private void stopVpn() {
        de.blinkt.openvpn.core.ProfileManager.setConntectedVpnProfileDisconnected(this);
        if (mVPNService != null && mVPNService.getManagement() != null) {
            mVPNService.getManagement().stopVPN(false);
        }
        if (mCiscoConnector != null
                && mCiscoConnector.service.getConnectionState() == OpenVpnService.STATE_CONNECTED) {
            mCiscoConnector.service.stopVPN();
        }
    }

    /**
     * VpnService.prepare returns an intent when the user must still grant VPN consent, and null
     * when consent already exists.
     */
    private void startVpn() {
        Intent intent = VpnService.prepare(this);

        if (intent != null) {
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission,
                    ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            // ask the user for VPN permission
            try {
                startActivityForResult(intent, START_VPN_PROFILE);
            } catch (ActivityNotFoundException ane) {
                VpnStatus.logError(R.string.no_vpn_support_image);
            }
        } else {
            // With consent already given, the result handler is called directly so both cases end
            // in the same launch path.
            onActivityResult(START_VPN_PROFILE, RESULT_OK, null);
        }
    }


    /**
     * Sleeps the configured number of seconds off the UI thread, then on the UI thread stops the
     * tunnel if it has not reached LEVEL_CONNECTED; for example, with a 10-second setting, a
     * tunnel still connecting after 10 seconds is stopped.
     */
    private class WaitConnectionAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                TimeUnit.SECONDS.sleep(PropertiesService.getAutomaticSwitchingSeconds());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // currentVPS is checked because a timer finishing with no selected server has nothing
            // to stop.
            if (!statusConnection && currentVPS != null) {
                stopVpn();
            }
        }
    }

    /**
     * Asks whether to try another server: yes stops the VPN and goes back when no server list is
     * loaded, and no restarts the timeout if the tunnel is still not connected.
     */
    private void showAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.try_another_server_text))
                .setPositiveButton(getString(R.string.try_another_server_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        stopVpn();
                        if(dataModels == null)
                        {
                            onBackPressed();
                        }
                    }
                }).setNegativeButton(getString(R.string.try_another_server_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (!statusConnection) {
                    waitConnection = new WaitConnectionAsync();
                    waitConnection.execute();
                }
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Switches on the string value, so SERVER_NO_RESPONSE_MSG selects the disconnected case and
     * ADMIN_PAUSE selects the connecting case.
     */
    private void setStatus(String connectionState) {
        switch (connectionState) {
            // Clears the button animation, which also ends changeBackgroundConnectionButton's
            // toggling loop, and resets the IP text, meters and icons.
            case DISCONNECT_VPN:
                if (serverConnectBg != null) {
                    if (serverConnectBg.getAnimation() != null) {
                        serverConnectBg.clearAnimation();
                    }
                    serverConnectBg.setBackground(getResources().getDrawable(R.drawable.background_lower_shadow_power_off));
                }
                headerStatus.setText(BaseUtils.shared().getValueForLanguageKey("header_info_disconnected"));
                headerStatus.setTextColor(getResources().getColor(R.color.inactiveRed));
                IPstatus.setText(getString(R.string.header_ip_disconnected));
                trafficIn.setText("0 KB");
                trafficOut.setText("0 KB");
                uploaded_image.setImageDrawable(this.getResources().getDrawable(R.drawable.upload_dis_img));
                downloaded_image.setImageDrawable(this.getResources().getDrawable(R.drawable.download_dis_img));
                status_image.setImageDrawable(this.getResources().getDrawable(R.drawable.pulse_disconnect));
                serverConnect.setImageDrawable(getResources().getDrawable(R.drawable.power_off));
                if (serverConnectBg != null) {
                    serverConnectBg.setBackground(getResources().getDrawable(R.drawable.background_lower_shadow_power_off));
                }
                break;
            case CONNECTING_VPN:
                // The animation starts only when none is attached, so repeated connecting
                // broadcasts do not restart it.
                if (serverConnectBg.getAnimation() == null) {
                    connectionLoadingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_server_connecting);
                    serverConnectBg.startAnimation(connectionLoadingAnim);
                }

                headerStatus.setText(BaseUtils.shared().getValueForLanguageKey("header_info_connecting"));
                headerStatus.setTextColor(getResources().getColor(R.color.colorDarkGray));
                IPstatus.setText("");
                break;
            case CONNECTED_VPN:
                if (serverConnectBg != null) {
                    if (serverConnectBg.getAnimation() != null) {
                        serverConnectBg.clearAnimation();
                    }
                    serverConnectBg.setBackground(getResources().getDrawable(R.drawable.background_lower_shadow_power_on));
                }
                headerStatus.setText(BaseUtils.shared().getValueForLanguageKey("header_info_connected"));
                headerStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
                // The IP shown is the selected server's configured address, or blank when no
                // server is selected.
                if (currentVPS != null) {
                    IPstatus.setText(currentVPS.getIp());
                } else {
                    IPstatus.setText("");
                }

                uploaded_image.setImageDrawable(this.getResources().getDrawable(R.drawable.upload_img));
                downloaded_image.setImageDrawable(this.getResources().getDrawable(R.drawable.download_img));
                status_image.setImageDrawable(this.getResources().getDrawable(R.drawable.pulse_connect));
                if (serverConnectBg != null) {
                    serverConnect.setImageDrawable(getResources().getDrawable(R.drawable.power_on));
                    serverConnectBg.setBackground(getResources().getDrawable(R.drawable.background_lower_shadow_power_on));
                }
                break;
        }
    }


    /**
     * Binds the OpenVPN service on every resume, matching the unbind in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        inBackground = false;
        Intent intent = new Intent(this, de.blinkt.openvpn.core.OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        isBindedService = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        // While a tunnel is reported active, it waits a second and shows disconnected only if the
        // VPN went inactive meanwhile.
        if (checkStatus()) {
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!checkStatus()) {
                setStatus(DISCONNECT_VPN);
            }
        } else {
            setStatus(DISCONNECT_VPN);
            // Auto connection needs a selected server, which exists only after getServers'
            // response or a server pick.
            if (autoConnection && currentVPS != null) prepareVpn();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        inBackground = true;
        // Unbind from the service
        if (isBindedService) {
            isBindedService = false;
            unbindService(mConnection);
        }
    }

    /**
     * Undoes the receiver registrations from onCreate and unbinds the Cisco connector created
     * there.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(br);
        unregisterReceiver(trafficReceiver);
        mCiscoConnector.unbind();
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (result == RESULT_OK && request == START_VPN_PROFILE) {
            // Launches the profile prepared by loadVpnProfile, so this must follow a successful
            // load.
            VPNLaunchHelper.startOpenVpn(vpnProfile, getBaseContext());
        }
    }

    /**
     * EventBus delivery only happens between onStart and onStop, so server picks and ads
     * completion are missed while the activity is stopped.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes a server picked elsewhere as currentVPS, updates the location label and flag, and
     * stops any running tunnel so the next connect uses the new server.
     */
    @Subscribe
    public void onEvent(MyCustomEvent event) {
        currentVPS = event.data;
        TextView currentLocation = MainActivity.this.findViewById(R.id.server_location);
        currentLocation.setText(event.data.getCountry());
        ImageView imageView = MainActivity.this.findViewById(R.id.server_country_flag);
        Picasso.get().load(event.data.getFlag()).into(imageView);
        setStatus(DISCONNECT_VPN);
        stopVpn();
    }

    /**
     * Sent when the ads flow finishes; it continues the connection that serverOnClick paused for
     * ads.
     */
    @Subscribe
    public void onEvent(com.lorrivio.app.utils.adsFinished e) {
        prepareVpn();
    }

    /**
     * Reads the fixed URL line by line and returns the text with each line ending in a newline;
     * any failure is logged and the text read so far, possibly empty, is returned. Network access
     * on the calling thread blocks it.
     */
    public String getTextFromUrl() {
        StringBuilder urlString = new StringBuilder();

        try {
            URL url = new URL("http://files.example/app/url.txt");
            URLConnection urlConnection = url.openConnection();

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(
                            urlConnection.getInputStream()));

            String line;

            while ((line = bufferedReader.readLine()) != null) {
                urlString.append(line + "\n");
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return urlString.toString();
    }


    // static properties

    private static final String DISCONNECT_VPN = "disconnected";
    /**
     * The three state strings must stay distinct because setStatus switches on them.
     */
    private static final String CONNECTING_VPN = "connecting";
    private static final String CONNECTED_VPN = "connected";

    /**
     * These aliases reuse the disconnected and connecting values, so setStatus routes them to the
     * same cases.
     */
    private static final String SERVER_NO_RESPONSE_MSG = "disconnected";
    private static final String ADMIN_PAUSE = "connecting";
}
