/*
 * Runs the app's splash screen: it first confirms that an API domain is reachable, then runs the
 * startup requests and decides which screen comes next. DomainManager drives that first step
 * through three callbacks. The last stored domain is tried first. If it fails, domains are fetched
 * from the main config and checked, and the activity either calls initialize or closes. initialize
 * enqueues independent asynchronous Retrofit calls: it registers the Firebase push token, loads
 * the selected language's strings before the version check (or goes straight to the version
 * check), and refreshes the stored profile of a logged-in user. Results are kept in the
 * "VPN24-shrd-pref" preferences file and in BaseUtils.shared().
 */
package com.lorrivio.app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.lorrivio.app.models.AuthorizationResponse;
import com.lorrivio.app.models.BaseResponse;
import com.lorrivio.app.models.DeviceTokenResponse;
import com.lorrivio.app.models.InitialResponseModel;
import com.lorrivio.app.models.LanguageValuesResponse;
import com.lorrivio.app.models.UserModel;
import com.lorrivio.app.service.BaseRetrofitClient;
import com.lorrivio.app.service.LanguagesService;
import com.lorrivio.app.service.RetrofitClient;
import com.lorrivio.app.service.RetrofitClientInstance;
import com.lorrivio.app.service.UserServices;
import com.lorrivio.app.utils.BaseUtils;
import com.lorrivio.app.utils.DomainListener;
import com.lorrivio.app.utils.DomainManager;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity  {

    Runnable baseUrlGetterRunnable;
    private TextView loadingTxt;
    private SpinKitView loadingKit;
    /**
     * Sent with the READ_PHONE_STATE request so onRequestPermissionsResult can tell its own result
     * apart from other requests.
     */
    private final static int PERMISSION_REQUEST_CODE = 2002;


    private void initializeViews(){
        loadingKit=findViewById(R.id.loading_kit);
        loadingTxt=findViewById(R.id.loading_txt);
    }

    /**
     * The three request paths complete in any order. Only the language and version path starts
     * another activity and finishes this one, so the token and profile calls may still be pending
     * when the splash closes.
     */
    private void initialize(){
        getFirebaseToken();
        // With a saved language, its strings are fetched first and getLanguageValues calls
        // checkForUpdateApp on success. Without one, the version check runs at once and later
        // routes to LanguagesActivity.
        if(BaseUtils.shared().getSelectedLanguage(this)!=null){
            getLanguageValues();
        }else{
            checkForUpdateApp();
        }
        // Profile refresh runs only when user info is stored, and its result never affects
        // navigation.
        if(BaseUtils.shared().getLoggedInUserInfo(this)!=null){
            //get profile info
            getProfileInfo();
        }
    }

    // Returns true when the permission is NOT granted
    private boolean checkReadPhoneStatePermissionGranted(){
       return PackageManager.PERMISSION_GRANTED!= ActivityCompat.checkSelfPermission(
               this,
               Manifest.permission.READ_PHONE_STATE);
    }

    private void requestReadPhoneStatePermission(){
        // The user's answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.READ_PHONE_STATE},
                PERMISSION_REQUEST_CODE);
    }

    /**
     * Any outcome of the token fetch ends with push_enable written, directly on failure or through
     * saveToken's callbacks on success.
     */
    private void getFirebaseToken(){

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {


                        // A failed token fetch records push as disabled and skips the server
                        // registration.
                        if (!task.isSuccessful()) {
                            SharedPreferences.Editor editor = getSharedPreferences("VPN24-shrd-pref",MODE_PRIVATE).edit();
                            editor.putBoolean("push_enable",false);
                            editor.apply();
                            editor.commit();
                            Log.w("TAG", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult();

                        Log.w("Token : ", token);
                        // "android" is sent as the device type next to the token.
                        saveToken(token, "android");
                    }
                });
    }

    public void saveToken(final String token, final String deviceType) {

            RetrofitClient rc = new RetrofitClient(BaseUtils.shared().baseApiUrl);

            Call<DeviceTokenResponse> call = rc.getServies().sendDeviceToken(token, deviceType);
        call.enqueue(new Callback<DeviceTokenResponse>() {
            @Override
            public void onResponse(Call<DeviceTokenResponse> call, Response<DeviceTokenResponse> response) {
                if (response.isSuccessful()) {
                    SharedPreferences.Editor editor = getSharedPreferences("VPN24-shrd-pref",MODE_PRIVATE).edit();
                    // Push counts as enabled only when the server's body carries a non-null
                    // result. A non-2xx response leaves push_enable unchanged.
                    editor.putBoolean("push_enable",response.body().getResult()!=null);
                    editor.apply();
                    editor.commit();
                    Log.i("TAG", "post submitted to API." + response.body().toString());
                }
            }

            @Override
            public void onFailure(Call<DeviceTokenResponse> call, Throwable t) {
                // A network or conversion failure marks push as disabled.
                SharedPreferences.Editor editor = getSharedPreferences("VPN24-shrd-pref",MODE_PRIVATE).edit();
                editor.putBoolean("push_enable",false);
                editor.apply();
                editor.commit();
                Log.e("TAG", "Unable to submit post to API.");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initializeViews();

        // The listener chains the domain steps. A stored-domain miss triggers
        // getDomainsFromMainConfig, that completion triggers checkDomain, and only
        // onDomainCheckComplete or a stored-domain hit decides between initialize and closing.
        DomainManager dm=new DomainManager(this, new DomainListener() {
            @Override
            public void onLastStoredDomainCheck(DomainManager sender, boolean available) {
                if(available){
                    SplashActivity.this.initialize();
                }else{
                    // The view change is posted through runOnUiThread, so it works whichever
                    // thread DomainManager calls back on.
                    SplashActivity.this.runOnUiThread(()->loadingTxt.setText("We are finding best servers for you. It may take some minutes, Please wait ..."));
                    sender.getDomainsFromMainConfig();
                }
            }

            @Override
            public void onDomainsGetFromConfigComplete(DomainManager sender,boolean available) {
                // A failed config fetch only shows a toast. The domain check below still runs with
                // whatever domains the manager holds.
                if(!available){
                    SplashActivity.this.runOnUiThread(()-> Toast.makeText(SplashActivity.this,"We can't get new one, but we try to continue, please wait..",Toast.LENGTH_SHORT).show());
                }
                sender.checkDomain();
            }

            @Override
            public void onDomainCheckComplete(boolean successful) {
                if(successful){
                    SplashActivity.this.initialize();
                }else{
                    // With no reachable domain the app cannot work, so the user is told and the
                    // splash closes.
                    SplashActivity.this.runOnUiThread(() -> {
                        Toast.makeText(SplashActivity.this,"The server is not available temporary, Please try some minutes later",Toast.LENGTH_LONG).show();
                        SplashActivity.this.finish();
                    });
                }
            }
        });

        // Starts the domain chain; nothing else in onCreate runs startup work.
        dm.checkLastStoredDomain();


    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==PERMISSION_REQUEST_CODE){
            // An empty grantResults array, which Android returns when the request is interrupted,
            // is handled the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkUserFreeTrialAvailability();
            } else {
                // On denial the user can only retry the request or close the app, so no screen is
                // opened without the permission.
                BaseUtils.shared().makeAlertBuilder(
                        this,
                        getString(R.string.warning_str),
                        getString(R.string.error_read_phone_state_permission_granted))
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                 public void onClick(DialogInterface dialogInterface, int i) {
                                        requestReadPhoneStatePermission();
                                    }
                                }
                        ).setNegativeButton("Close app", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        SplashActivity.this.finish();
                    }
                }).show();
            }
        }
    }

    private void checkUserFreeTrialAvailability(){
        // The helper returns true when the permission is missing, so the free-trial call is made
        // only when READ_PHONE_STATE is granted. Otherwise the permission is requested again.
        if (!checkReadPhoneStatePermissionGranted()) {
            UserServices userServices = BaseRetrofitClient.getRetrofitInstance(BaseUtils.shared().baseApiUrl).create(UserServices.class);
            // The device's IMEI, read through BaseUtils, identifies the device for the trial
            // check.
            Call<BaseResponse> call = userServices.checkUserFreeTrial(BaseUtils.shared().getIMEI(this));

            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    try {
                        BaseResponse baseResponse;
                        // Error bodies are parsed into the same BaseResponse shape, so the JSON
                        // status field decides the next screen even for non-2xx replies.
                        if (!response.isSuccessful()) {
                            String errorResponse = response.errorBody().string();
                            baseResponse = new Gson().fromJson(errorResponse, BaseResponse.class);
                        } else {
                            baseResponse = response.body();
                        }

                        // For example, a body with status 403 opens WelcomeActivity and then the
                        // splash finishes. An unlisted status such as 500 shows the server's
                        // message instead.
                        switch (baseResponse.getStatus()) {
                            case 402:
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                break;
                            case 200:
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                break;
                            case 403:
                                startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                                break;
                            default:
                                BaseUtils.shared().makeAlertBuilder(
                                        SplashActivity.this,
                                        getString(R.string.error_str),
                                        baseResponse.getMessage())
                                        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                SplashActivity.this.finish();
                                            }
                                        }).show();
                                // Returns before finish() so the splash stays up until the user
                                // dismisses the error dialog.
                                return;
                        }

                        SplashActivity.this.finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                        BaseUtils.shared().makeAlertBuilder(SplashActivity.this, getString(R.string.error_str), getString(R.string.some_error_occured))
                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        SplashActivity.this.finish();
                                    }
                                }).show();
                    }

                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) { }
            });
        }else{
            requestReadPhoneStatePermission();
        }
    }

    private void getLanguageValues() {
        LanguagesService languagesService = BaseRetrofitClient.getRetrofitInstance(BaseUtils.shared().baseApiUrl).create(LanguagesService.class);
        // The language model's file name selects which string set the server returns.
        String phpFileName=BaseUtils.shared().getSelectedLanguageModel(this).getLangFile();
        Call<String> callModel = languagesService.getLanguageValues(phpFileName);
        callModel.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only HTTP 200 is parsed. Its JSON must hold an int "status", a string "message"
                // and an object "data", and the data object becomes the global string table before
                // the version check runs.
                if (response.code() == 200) {
                    LanguageValuesResponse languageValuesResponse = new LanguageValuesResponse();

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body());
                        languageValuesResponse.setStatus(jsonObject.getInt("status"));
                        languageValuesResponse.setMessage(jsonObject.getString("message"));
                        languageValuesResponse.setData(jsonObject.getJSONObject("data"));
                        BaseUtils.shared().setLanguageValues(languageValuesResponse.getData());

                        SplashActivity.this.checkForUpdateApp();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SplashActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    }
                }else if(response.code()==204){
                    BaseUtils.shared().removeSelectedLang(SplashActivity.this,"lang");
                    BaseUtils.shared().restartApp(SplashActivity.this);
                } else {
                    Toast.makeText(SplashActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(SplashActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getProfileInfo() {
        UserServices userServices = BaseRetrofitClient.getRetrofitInstance(BaseUtils.shared().baseApiUrl).create(UserServices.class);
        UserModel user = BaseUtils.shared().getLoggedInUserInfoModel(this);
        // The stored user key and token are sent with the device IMEI.
        Call<AuthorizationResponse> call = userServices.fetchProfileInfo(user.getUserKey(), user.getUserToken(),BaseUtils.shared().getIMEI(this)) ;

        call.enqueue(new Callback<AuthorizationResponse>() {
            @Override
            public void onResponse(Call<AuthorizationResponse> call, Response<AuthorizationResponse> response) {
                SplashActivity.this.processAuthorizationResponse(response);
            }

            @Override
            public void onFailure(Call<AuthorizationResponse> call, Throwable t) {}
        });
    }

    private void processAuthorizationResponse(Response<AuthorizationResponse> response){
        try {
            // A 200 overwrites the stored user info with fresh data, and a 401 logs the user out.
            // Any other code is ignored. Exceptions, such as a missing body, are caught and only
            // printed.
            switch (response.code()) {
                case 200:
                        saveUserInfoInSharedPrefs(response.body().getData());
                    break;
                case 401:
                    //logout user
                    logoutUser();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void saveUserInfoInSharedPrefs(UserModel userModel){
        SharedPreferences.Editor editor = getSharedPreferences("VPN24-shrd-pref", MODE_PRIVATE).edit();
        // The model is stored as Gson JSON under "user_info".
        String userInfoJson = new Gson().toJson(userModel);
        editor.putString("user_info", userInfoJson);
        editor.apply();
        editor.commit();
    }

    private void checkForUpdateApp() {

        RetrofitClientInstance rc = new RetrofitClientInstance(BaseUtils.shared().baseApiUrl);

        Call<InitialResponseModel> call = rc.getServies().initial();

        call.enqueue(new Callback<InitialResponseModel>() {
            @Override
            public void onResponse(Call<InitialResponseModel> call, Response<InitialResponseModel> response) {


                // A non-2xx response does nothing, so the splash stays shown with no navigation
                // and no message.
                if (response.isSuccessful()) {

                    // The support email is saved before the version decision, so it is stored even
                    // when the update alert blocks the app.
                    BaseUtils.shared().setSupportEmailToPrefs(SplashActivity.this,response.body().getInitial().getSupportEmail());

                    // A null last version skips the check entirely. Otherwise checkVersion
                    // returning false means the server version is newer, and only the update alert
                    // is shown, with no finish.
                    if (response.body().getInitial().getLastVersion() != null && !checkVersion(response.body().getInitial().getLastVersion())) {
                        showUpdateAppAlert(response.body().getInitial().getUpdateLink());
                    }else {
                        // This is where the no-language path sends the user to LanguagesActivity.
                        // finish() then removes the splash from the back stack.
                        if(BaseUtils.shared().getSelectedLanguage(SplashActivity.this)==null){
                            startActivity(new Intent(SplashActivity.this, LanguagesActivity.class));
                        }else {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }

                }
            }

            @Override
            public void onFailure(Call<InitialResponseModel> call, Throwable t) {
                Log.w("2.0 getFeed > error", new Gson().toJson(t));
                Toast.makeText(SplashActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Compares the built-in version 1.5.849 with the server's last version, part by part, a
     * missing part counting as 0. Returns false only when the server value is higher, and that
     * makes the caller show the update alert.
     */
    public boolean checkVersion(String minVersion) {
        // Parts are compared as integers, not strings. Server "1.6" against "1.5.849" matches at
        // 1, then 5 < 6 returns false, so the alert is shown. Server "1.5" matches twice, then its
        // missing third part counts as 0 against 849, which returns true.
        String[] min = minVersion.split("\\.");
        String[] shouldBeApp = "1.5.849".split("\\.");
        for (int i = 0; i < Math.max(min.length, shouldBeApp.length); i++) {
            Integer minPart = i < min.length ? convertVersion(min[i]) : 0;
            Integer appPart = i < shouldBeApp.length ? convertVersion(shouldBeApp[i]) : 0;
            // The first unequal part decides, so later parts never matter. Identical versions fall
            // through to true.
            if (!minPart.equals(appPart)) return appPart > minPart;
        }
        return true;
    }

    public Integer convertVersion(String string) {
        // Parts come from a split on dots and so contain none, which leaves the replace with
        // nothing to remove. A non-numeric part makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(string.replace(".", ""));
    }

    private void showUpdateAppAlert(String updateLink) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The alert cannot be cancelled, and the splash is not finished here, so the user stays on
        // this screen unless they open the update link.
        builder.setCancelable(false);
        builder.setPositiveButton("Update",  new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {

                        // The server-supplied link is opened with ACTION_VIEW, in whichever app
                        // handles that URI.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateLink));
                        startActivity(browserIntent);
                    }
                });
        builder.setTitle("Update Required")
                .setMessage("You Should Update App To Continue")
                .setIcon(android.R.drawable.ic_dialog_alert).show();

    }

    private void startAsyncTasks(){
    }
}
