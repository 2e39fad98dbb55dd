/*
 * Lets the signed-in user edit their email, first name and last name and optionally set a new
 * password, then sends everything to the server and stores the accepted values locally. initialize
 * fills the fields from the stored user and sets localized labels. onClicks makes the keyboard's
 * Next action move from field to field and runs the same password checks from both the keyboard's
 * Send action and the submit button. When a new password is typed, it must be repeated exactly and
 * confirmed in a dialog before updateInfo runs; when the password field is empty, the update goes
 * out directly. processResponse saves the edited fields on success, signs the user out on 400 or
 * 401, and shows a generic banner otherwise.
 */
package com.lorrivio.app;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.lorrivio.app.models.BaseResponse;
import com.lorrivio.app.models.UserModel;
import com.lorrivio.app.service.BaseRetrofitClient;
import com.lorrivio.app.service.UserServices;
import com.lorrivio.app.ui.AppHeader;
import com.lorrivio.app.ui.LabeledEditText;
import com.lorrivio.app.ui.LoadingDialog;
import com.lorrivio.app.utils.BaseUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProfileActivity extends BaseActivity {

    private LoadingDialog loadingDialog;
    private View rootView;
    private AppHeader header;
    /**
     * Only the name, last name and both password fields have editor-action handlers; the email
     * field is filled from the stored user and sent as typed.
     */
    private LabeledEditText emailLET,nameLET,lastNameLET,newPassLET,repeatNewPassLET;
    private Button submitBtn;

    /**
     * Must run after setContentView; the stored user is read once here, so the fields show the
     * values saved when the screen was created.
     */
    private void initialize(){
        rootView = findViewById(R.id.root_view);
        header = findViewById(R.id.header_toolbar);
        emailLET = findViewById(R.id.email_let);
        nameLET = findViewById(R.id.name_let);
        lastNameLET = findViewById(R.id.last_name_let);
        newPassLET = findViewById(R.id.new_pass_let);
        repeatNewPassLET = findViewById(R.id.repeat_new_pass_let);
        submitBtn = findViewById(R.id.submit_btn);

        header.setHeaderTitle("my_account");
        // Labels come from language keys, so their text follows the selected language.
        emailLET.setLabelText(BaseUtils.shared().getValueForLanguageKey("username_label"));
        nameLET.setLabelText(BaseUtils.shared().getValueForLanguageKey("name_label"));
        lastNameLET.setLabelText(BaseUtils.shared().getValueForLanguageKey("last_name_label"));
        newPassLET.setLabelText(BaseUtils.shared().getValueForLanguageKey("new_pass_label"));
        repeatNewPassLET.setLabelText(BaseUtils.shared().getValueForLanguageKey("repeat_new_pass_label"));
        submitBtn.setText(BaseUtils.shared().getValueForLanguageKey("update_info"));

        // The password fields start empty, and whether the new-password field is empty later
        // decides if a password change is requested.
        UserModel loggedInUser = BaseUtils.shared().getLoggedInUserInfoModel(this);
        emailLET.setText(loggedInUser.getEmail());
        nameLET.setText(loggedInUser.getName());
        lastNameLET.setText(loggedInUser.getLastName());

        loadingDialog = new LoadingDialog(this);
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
        // Each Next action moves focus to the following field and returns true to consume the
        // action; any other action returns false so the default handling applies.
        nameLET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_NEXT){
                    lastNameLET.setEditorActivation();
                    return true;
                }
                return false;
            }
        });
        lastNameLET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_NEXT){
                    newPassLET.setEditorActivation();
                    return true;
                }
                return false;
            }
        });
        newPassLET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_NEXT){
                    repeatNewPassLET.setEditorActivation();
                    return true;
                }
                return false;
            }
        });
        // The last field submits on Send: it hides the keyboard first and then applies the same
        // checks as the submit button.
        repeatNewPassLET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEND){
                    repeatNewPassLET.hideVirtualKeyboard(ProfileActivity.this);
                    // An empty new-password field means no password change, so updateInfo runs
                    // directly with no confirmation.
                    if(!newPassLET.getText().isEmpty()){
                        if(repeatNewPassLET.getText().isEmpty()){
                            BaseUtils.shared().showBanner(rootView,ProfileActivity.this,3,BaseUtils.shared().
                                    getValueForLanguageKey("enter_repeat_pass_error"),0,1);
                            return true;
                        }
                        // The two entries must match exactly, including case; for example "Abc1"
                        // and "abc1" fail and show the mismatch banner.
                        if(!repeatNewPassLET.getText().equals(newPassLET.getText())){
                            BaseUtils.shared().showBanner(rootView,ProfileActivity.this,3,BaseUtils.shared().
                                    getValueForLanguageKey("pass_repeat_pass_not_equal_error"),0,1);
                            return true;
                        }
                        // A password change needs an explicit yes in this dialog; no just closes
                        // the dialog and nothing is sent.
                        BaseUtils.shared().makeAlertBuilder(ProfileActivity.this, BaseUtils.shared().getValueForLanguageKey("change_pass_title"),
                                BaseUtils.shared().getValueForLanguageKey("are_you_sure_change_pass"))
                                .setPositiveButton(BaseUtils.shared().getValueForLanguageKey("yes"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                       updateInfo();
                                    }
                                }).setNegativeButton(BaseUtils.shared().getValueForLanguageKey("no"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    }else updateInfo();
                    // Send is consumed whether or not the checks passed, so the keyboard does not
                    // also apply its default action.
                    return true;
                }
                return false;
            }
        });
        // Repeats the Send handler's checks; any change to them has to be made in both places to
        // keep them in step.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!newPassLET.getText().isEmpty()){
                    if(repeatNewPassLET.getText().isEmpty()){
                        BaseUtils.shared().showBanner(rootView,ProfileActivity.this,3,BaseUtils.shared().
                                getValueForLanguageKey("enter_repeat_pass_error"),0,1);
                        return;
                    }
                    if(!repeatNewPassLET.getText().equals(newPassLET.getText())){
                        BaseUtils.shared().showBanner(rootView,ProfileActivity.this,3,BaseUtils.shared().
                                getValueForLanguageKey("pass_repeat_pass_not_equal_error"),0,1);
                        return;
                    }

                    BaseUtils.shared().makeAlertBuilder(ProfileActivity.this, BaseUtils.shared().getValueForLanguageKey("change_pass_title"),
                            BaseUtils.shared().getValueForLanguageKey("are_you_sure_change_pass"))
                            .setPositiveButton(BaseUtils.shared().getValueForLanguageKey("yes"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateInfo();
                                }
                            }).setNegativeButton(BaseUtils.shared().getValueForLanguageKey("no"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }else updateInfo();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initialize();
    }

    /**
     * Sends all four field values every time, with the new password empty when it is unchanged;
     * the stored user supplies the key and token.
     */
    private void updateInfo(){
        Retrofit retrofit = BaseRetrofitClient.getRetrofitInstance(BaseUtils.shared().baseApiUrl);
        UserServices service = retrofit.create(UserServices.class);
        UserModel loggedInUser = BaseUtils.shared().getLoggedInUserInfoModel(this);
        loadingDialog.show();
        service.updateUserInfo(loggedInUser.getUserKey(),loggedInUser.getUserToken(),emailLET.getText(),nameLET.getText(),lastNameLET.getText()
        ,newPassLET.getText()).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // The spinner closes before the response is examined, so it never outlives the
                // request.
                if(loadingDialog.isShowing())
                    loadingDialog.dismiss();
                processResponse(response);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if(loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // A transport failure shows a generic error banner and leaves the stored user
                // unchanged.
                BaseUtils.shared().showBanner(rootView,ProfileActivity.this,3,getString(R.string.some_error_occured),0,0);
            }
        });
    }

    private void processResponse(Response<BaseResponse> response){
        // err collects a message to show after the switch, so the default branch and the catch
        // share one banner call.
        String err = null;
        try{
            switch (response.code()){
                case 200:
                    // The local copy is updated only after the server accepts the change, using
                    // the field text as it stands when the response arrives.
                    saveNewUserInfo();
                    BaseUtils.shared().showBanner(rootView,this,1,response.body().getMessage(),0,0);
                    break;

                // Both 400 and 401 sign the user out instead of showing an error.
                case 400:
                case 401:
                    logoutUser();
                    break;

                default:
                    err = getString(R.string.some_error_occured);
            }
        }catch (Exception ex){
            // A null body on a 200 throws here after the save has already run, so the data is
            // stored but a generic error banner appears.
            ex.printStackTrace();
            err = getString(R.string.some_error_occured);
        }
        if(err!=null) BaseUtils.shared().showBanner(rootView,this,3,err,0,0);
    }

    /**
     * Rewrites the stored user record with the edited email and names; the rest of the record,
     * including key, token and plan, is kept from the stored copy.
     */
    private void saveNewUserInfo(){
        SharedPreferences pref = getSharedPreferences("VPN24-shrd-pref",MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        UserModel loggedInUser = BaseUtils.shared().getLoggedInUserInfoModel(this);
        loggedInUser.setEmail(emailLET.getText());
        loggedInUser.setName(nameLET.getText());
        loggedInUser.setLastName(lastNameLET.getText());
        // Saved as JSON under the "user_info" key in the private preferences file opened above.
        edit.putString("user_info",new Gson().toJson(loggedInUser));
        edit.apply();
        edit.commit();
    }
}
