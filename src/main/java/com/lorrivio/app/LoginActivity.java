/*
 * Runs the sign-in and sign-up screen: tab buttons swap between a login form and a registration
 * form, and each submit path checks the input locally before sending it through Retrofit. E-mail
 * login, e-mail sign-up and Google sign-in all end in processAuthorizationResponse, which reads
 * the HTTP status code to store the user and restart at SplashActivity, switch to registration, or
 * show an error banner. The Google path has two steps: the account picker's result returns in
 * onActivityResult, and its ID token is then posted to the server. One LoadingDialog is shared by
 * every flow and is shown before each request and dismissed in each callback.
 */
package com.lorrivio.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorrivio.app.models.AuthorizationResponse;
import com.lorrivio.app.models.UserModel;
import com.lorrivio.app.service.BaseRetrofitClient;
import com.lorrivio.app.service.UserServices;
import com.lorrivio.app.ui.CustomEditText;
import com.lorrivio.app.ui.LoadingDialog;
import com.lorrivio.app.utils.BaseUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    Button loginBtn, registerBtn, forgotPassBtn, topLoginBtn, topRegisterBtn, googleRegisterBtn, googleLoginBtn;
    CustomEditText emailCET, passCET, emailRegistrationCET, passRegistrationCET, rePassRegistrationCET;
    LinearLayout loginLayout, registrationLayout;
    TextView welcomeTxt;
    View rootView;
    GoogleSignInOptions googleSignInOptions;
    GoogleSignInClient googleSignInClient;
    /**
     * Request code for the Google account picker; onActivityResult handles only results that carry
     * this same value, 22.
     */
    private static final int GOOGLE_SIGN_IN_RESULT = 22;
    /**
     * Shared by all three network flows and by the Google picker; callers check isShowing before
     * dismissing it, so a callback that runs after the dialog has already closed does nothing.
     */
    LoadingDialog loadingDialog;

    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout;
     * translator and onClicks are called last because they read the fields filled in above.
     */
    private void initialize(){
        rootView = findViewById(R.id.root_view);
        welcomeTxt = findViewById(R.id.welcome_message_txt);
        loginLayout = findViewById(R.id.sign_in_layout);
        registrationLayout = findViewById(R.id.registration_layout);
        topLoginBtn = findViewById(R.id.login_title_btn);
        topRegisterBtn = findViewById(R.id.register_title_btn);
        forgotPassBtn = findViewById(R.id.forgot_pass_btn);
        loginBtn = findViewById(R.id.login_btn);
        registerBtn = findViewById(R.id.register_btn);
        emailCET = findViewById(R.id.email_cet);
        passCET = findViewById(R.id.password_cet);
        emailRegistrationCET = findViewById(R.id.email_register_cet);
        passRegistrationCET = findViewById(R.id.password_register_cet);
        rePassRegistrationCET = findViewById(R.id.re_password_register_cet);
        googleLoginBtn = findViewById(R.id.google_sign_in_btn);
        googleRegisterBtn = findViewById(R.id.google_sign_up_btn);

        // A caller can open the screen on the registration form by passing "enable_section" set to
        // "register" in any letter case; any other value, or no extra, leaves the login form
        // showing.
        String enableSection = getIntent().getStringExtra("enable_section");
        if (enableSection != null && enableSection.equalsIgnoreCase("register")) {
            // Same tab styling as the topRegisterBtn click handler: the selected tab gets the auth
            // background and primary color, and the other becomes transparent and dark gray.
            topRegisterBtn.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_auth_background));
            topRegisterBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
            topLoginBtn.setBackground(ContextCompat.getDrawable(getApplicationContext(), android.R.color.transparent));
            topLoginBtn.setTextColor(getResources().getColor(R.color.colorDarkGray));
            loginLayout.setVisibility(View.GONE);
            registrationLayout.setVisibility(View.VISIBLE);
        }

        //Configure Google Sign in
        googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.ga_CID)).requestEmail().build();
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);

        loadingDialog = new LoadingDialog(this);
        // Making the window background transparent lets only the dialog's own content show over
        // the screen.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        translator();
        onClicks();
    }

    /**
     * Fills each label from the language table; the two arrays are paired by position, so
     * welcomeTxt gets "welcome_message", the next view gets "login", and so on, and both arrays
     * must keep the same length and order.
     */
    public void translator(){
        BaseUtils.shared().setTextToViews(new TextView[]{welcomeTxt, loginBtn, topLoginBtn, registerBtn,
                topRegisterBtn, forgotPassBtn, googleLoginBtn, googleRegisterBtn},
                new String[]{"welcome_message", "login", "login", "register", "register",
                        "forgot_pass", "login_with_google", "register_with_google"});
        emailCET.setHint(BaseUtils.shared().getValueForLanguageKey("email"));
        passCET.setHint(BaseUtils.shared().getValueForLanguageKey("password"));
        emailRegistrationCET.setHint(BaseUtils.shared().getValueForLanguageKey("email"));
        passRegistrationCET.setHint(BaseUtils.shared().getValueForLanguageKey("password"));
        rePassRegistrationCET.setHint(BaseUtils.shared().getValueForLanguageKey("re_password"));
    }

    /**
     * Wires every control; the editor listeners move focus along each form and submit from its
     * last field, so the keyboard works as well as the buttons.
     */
    private void onClicks() {
        topLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topLoginBtn.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_auth_background));
                topLoginBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                topRegisterBtn.setBackground(ContextCompat.getDrawable(getApplicationContext(), android.R.color.transparent));
                topRegisterBtn.setTextColor(getResources().getColor(R.color.colorDarkGray));
                loginLayout.setVisibility(View.VISIBLE);
                registrationLayout.setVisibility(View.GONE);
            }
        });

        topRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topRegisterBtn.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_auth_background));
                topRegisterBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                topLoginBtn.setBackground(ContextCompat.getDrawable(getApplicationContext(), android.R.color.transparent));
                topLoginBtn.setTextColor(getResources().getColor(R.color.colorDarkGray));
                loginLayout.setVisibility(View.GONE);
                registrationLayout.setVisibility(View.VISIBLE);
            }
        });

        forgotPassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null as the repeat password is what tells authorizeUser to log in rather
                // than sign up.
                authorizeUser(emailCET.getText(), passCET.getText(), null);
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null repeat password sends authorizeUser down the sign-up path, after it
                // checks that both passwords match.
                authorizeUser(emailRegistrationCET.getText(), passRegistrationCET.getText(), rePassRegistrationCET.getText());
            }
        });

        emailCET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the keyboard action; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    passCET.setEditorActivation();
                    return true;
                }
                return false;
            }
        });

        passCET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The login form submits only on the SEND action, after hiding the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    passCET.hideVirtualKeyboard(LoginActivity.this);
                    authorizeUser(emailCET.getText(), passCET.getText(), null);
                    return true;
                }
                return false;
            }
        });

        emailRegistrationCET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    passRegistrationCET.setEditorActivation();
                    return true;
                }
                return false;
            }
        });

        passRegistrationCET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    rePassRegistrationCET.setEditorActivation();
                    return true;
                }
                return false;
            }
        });

        rePassRegistrationCET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The registration form submits from its last field on the NEXT action.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    passCET.hideVirtualKeyboard(LoginActivity.this);
                    authorizeUser(emailRegistrationCET.getText(), passRegistrationCET.getText(), rePassRegistrationCET.getText());
                    return true;
                }
                return false;
            }
        });

        googleLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays up while the account picker is open and is dismissed in
                // handleGoogleSignInFlow once the result comes back.
                loadingDialog.show();
                Intent signInIntent = googleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, GOOGLE_SIGN_IN_RESULT);
            }
        });

        googleRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.show();
                // Sign-up with Google uses the same picker and request code as login, so both
                // buttons lead into the same server call.
                Intent signInIntent = googleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, GOOGLE_SIGN_IN_RESULT);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initialize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result data is passed on even when the user cancels; getSignedInAccountFromIntent
        // then gives a failed task, which handleGoogleSignInFlow reports.
        if (requestCode == GOOGLE_SIGN_IN_RESULT) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInFlow(task);
        }
    }

    private void handleGoogleSignInFlow(Task<GoogleSignInAccount> task) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        try {
            // getResult throws ApiException if the picker failed or was cancelled, so the server
            // call below runs only when an account was returned.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            authorizeUserWithGoogle(account.getIdToken());
        } catch (ApiException e) {
            BaseUtils.shared().showBanner(rootView, this, 3, BaseUtils.shared().getValueForLanguageKey("google_login_error"), 0, 0);
        }
    }

    // Accepts either an e-mail address or a phone number
    private boolean emailValidator(String email) {
        if (BaseUtils.shared().VALID_EMAIL_ADDRESS_REGEX.matcher(email).find()) {
            return true;
        } else
            return BaseUtils.shared().VALID_PHONE_NUMBER_REGEX.matcher(email).find();
    }

    private boolean passwordValidator(String pass) {
        // Accepts six or more characters: "abc12" (length 5) is rejected and "abc123" (length 6)
        // passes.
        if (!pass.isEmpty() && pass.length() > 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks run in a fixed order, e-mail, then password, then the repeat match, and the first
     * failure shows its banner and stops, so no request is sent for bad input.
     */
    private void authorizeUser(String email, String password, String rePassword) {
        // The identifier is lowercased and has Persian digits turned into English ones before
        // validation and sending, so phone numbers typed with either digit set match the same
        // pattern.
        String userEmail = BaseUtils.shared().changePersianNumberToEnglishMode(email.toLowerCase());
        if (!emailValidator(userEmail)) {
            BaseUtils.shared().showBanner(rootView, this, 2, BaseUtils.shared().getValueForLanguageKey("invalid_email_error"), 0, 0);
            return;
        }
        if (!passwordValidator(password)) {
            BaseUtils.shared().showBanner(rootView, this, 2, BaseUtils.shared().getValueForLanguageKey("invalid_password_error"), 0, 0);
            return;
        }
        // The match check applies only to sign-up; login passes null and skips it.
        if (rePassword != null && !password.equals(rePassword)) {
            BaseUtils.shared().showBanner(rootView, this, 2, BaseUtils.shared().getValueForLanguageKey("password_and_repeat_pass_error"), 0, 0);
            return;
        }
        // Built after every check has passed; the loading dialog is shown only once a request is
        // about to be queued.
        UserServices service = BaseRetrofitClient.getRetrofitInstance(BaseUtils.shared().baseApiUrl).create(UserServices.class);
        loadingDialog.show();
        // A null repeat password picks loginUser and any other value picks signUpUser; both send
        // the same three values and handle their results the same way.
        if (rePassword == null) {
            service.loginUser(userEmail, password, BaseUtils.shared().getIMEI(this)).enqueue(new Callback<AuthorizationResponse>() {
                @Override
                public void onResponse(Call<AuthorizationResponse> call, Response<AuthorizationResponse> response) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    processAuthorizationResponse(response);
                }

                @Override
                public void onFailure(Call<AuthorizationResponse> call, Throwable t) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // onFailure means no HTTP response arrived at all, so the banner shows the
                    // exception's own message instead of a server message.
                    BaseUtils.shared().showBanner(rootView, LoginActivity.this, 3, t.getLocalizedMessage(), 0, 0);
                }
            });
        } else {
            service.signUpUser(userEmail, password, BaseUtils.shared().getIMEI(this)).enqueue(new Callback<AuthorizationResponse>() {
                @Override
                public void onResponse(Call<AuthorizationResponse> call, Response<AuthorizationResponse> response) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    processAuthorizationResponse(response);
                }

                @Override
                public void onFailure(Call<AuthorizationResponse> call, Throwable t) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    BaseUtils.shared().showBanner(rootView, LoginActivity.this, 3, t.getLocalizedMessage(), 0, 0);
                }
            });
        }
    }

    /**
     * Sends the Google ID token with the device identifier and handles the result exactly like the
     * e-mail flows.
     */
    private void authorizeUserWithGoogle(String googleToken) {
        UserServices service = BaseRetrofitClient.getRetrofitInstance(BaseUtils.shared().baseApiUrl).create(UserServices.class);
        loadingDialog.show();
        service.loginUserWithGoogle(googleToken, BaseUtils.shared().getIMEI(this)).enqueue(new Callback<AuthorizationResponse>() {
            @Override
            public void onResponse(Call<AuthorizationResponse> call, Response<AuthorizationResponse> response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                processAuthorizationResponse(response);
            }

            @Override
            public void onFailure(Call<AuthorizationResponse> call, Throwable t) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                BaseUtils.shared().showBanner(rootView, LoginActivity.this, 3, t.getLocalizedMessage(), 0, 0);
            }
        });
    }

    private void processAuthorizationResponse(Response<AuthorizationResponse> response) {
        try {
            // The outcome depends on the HTTP status code alone; for example, a 204 from loginUser
            // moves the user to the registration form with the e-mail they already entered still
            // in its own field.
            switch (response.code()) {
                case 200:
                    // Stores the returned user before moving on; the three flags start
                    // SplashActivity in a fresh task with the old one cleared, and finish() closes
                    // this screen.
                    saveUserInfoInSharedPrefs(response.body().getData());
                    Intent intent = new Intent(LoginActivity.this, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    break;
                case 204:
                    // Unknown user: switch to the registration section
                    BaseUtils.shared().showBanner(rootView, LoginActivity.this, 2, BaseUtils.shared().getValueForLanguageKey("user_not_found_error"), 0, 1);
                    // Same tab switch as the topRegisterBtn handler, with an extra animation on
                    // the registration form.
                    topRegisterBtn.setBackground(getResources().getDrawable(R.drawable.button_auth_background));
                    topRegisterBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                    topLoginBtn.setBackground(getResources().getDrawable(android.R.color.transparent));
                    topLoginBtn.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    loginLayout.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.anim_authorize_layout);
                    registrationLayout.startAnimation(animation);
                    registrationLayout.setVisibility(View.VISIBLE);
                    break;
                case 409:
                    // 409 shows a fixed, localized message rather than anything from the server.
                    BaseUtils.shared().showBanner(rootView, this, 2, BaseUtils.shared().getValueForLanguageKey("user_registered_later_error"), 0, 0);
                    break;
                default:
                    // Any other status is read as JSON error text in the AuthorizationResponse
                    // shape, and its message is shown.
                    AuthorizationResponse authResponse = new Gson().fromJson(response.errorBody().string(), AuthorizationResponse.class);
                    BaseUtils.shared().showBanner(rootView, LoginActivity.this, 3, authResponse.getMessage(), 0, 0);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseUtils.shared().showBanner(rootView, LoginActivity.this, 3, getString(R.string.some_error_occured), 0, 0);
        }
    }

    /**
     * Saves the whole UserModel as one JSON string under "user_info" in a private preferences
     * file, where another screen can read it back with Gson.
     */
    private void saveUserInfoInSharedPrefs(UserModel user) {
        SharedPreferences.Editor editor = getSharedPreferences("VPN24-shrd-pref", MODE_PRIVATE).edit();
        String userInfo = new Gson().toJson(user);
        editor.putString("user_info", userInfo);
        editor.apply();
        editor.commit();
    }
}
