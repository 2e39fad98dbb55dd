/*
 * Collects an e-mail address and posts it to the forgot-password call of UserServices, with a
 * loading dialog shown while the request runs. onCreate sets the layout, then initialize binds the
 * views, builds the dialog, sets the translated texts and wires the clicks. The send button
 * normalizes the text and starts sendEmail. The server's message, from the body or the error body,
 * appears as a banner over the root view.
 */
package com.lorrivio.app;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorrivio.app.models.BaseResponse;
import com.lorrivio.app.service.BaseRetrofitClient;
import com.lorrivio.app.service.UserServices;
import com.lorrivio.app.ui.AppHeader;
import com.lorrivio.app.ui.CustomEditText;
import com.lorrivio.app.ui.LoadingDialog;
import com.lorrivio.app.utils.BaseUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Sends the e-mail to the API's forgot-password call and shows its answer as a banner. */
public class ForgotPasswordActivity extends BaseActivity {

    private View rootView;
    private AppHeader header;
    private CustomEditText emailCET;
    private Button sendBtn;
    private LoadingDialog loadingDialog;

    private void initialize() {
        rootView = findViewById(R.id.root_view);
        header = findViewById(R.id.header_toolbar);
        emailCET = findViewById(R.id.email_cet);
        sendBtn = findViewById(R.id.send_btn);

        loadingDialog = new LoadingDialog(this);
        // A transparent window background leaves only the dialog's own content visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        translator();
        onClicks();
    }

    public void translator() {
        // The header is given the language key itself, while the other views get the text already
        // looked up through getValueForLanguageKey.
        header.setHeaderTitle("forgot_pass_title");
        emailCET.setHint(BaseUtils.shared().getValueForLanguageKey("email"));
        sendBtn.setText(BaseUtils.shared().getValueForLanguageKey("send"));
    }

    private void onClicks() {
        header.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is lowercased, then passed through changePersianNumberToEnglishMode
                // before it is sent.
                sendEmail(BaseUtils.shared().changePersianNumberToEnglishMode(emailCET.getText().toLowerCase()));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initialize();
    }

    private void sendEmail(String email) {
        // A Retrofit service is created for each request from the base API URL.
        UserServices service = BaseRetrofitClient.getRetrofitInstance(BaseUtils.shared().baseApiUrl).create(UserServices.class);
        loadingDialog.show();
        service.forgotPassword(email).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // The dialog is shown just before enqueue, so every callback closes it before
                // showing its banner.
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                try {
                    // Status 200 shows the body's message with banner type 1; any other status
                    // reads the message from the error body and uses type 3.
                    switch (response.code()) {
                        case 200:
                            BaseUtils.shared().showBanner(rootView, ForgotPasswordActivity.this, 1, response.body().getMessage(), 0, 0);
                            break;
                        default:
                            // Retrofit leaves body() null for non-2xx answers, so the message is
                            // parsed from the raw error body; if it cannot be read or yields no
                            // object, the exception falls to the catch below.
                            BaseResponse baseResponse = new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
                            BaseUtils.shared().showBanner(rootView, ForgotPasswordActivity.this, 3, baseResponse.getMessage(), 0, 0);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while reading the answer, including a null body on 200, ends in
                    // the generic error banner.
                    BaseUtils.shared().showBanner(rootView, ForgotPasswordActivity.this, 3, getString(R.string.some_error_occured), 0, 0);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Network or conversion failures show the same generic error.
                BaseUtils.shared().showBanner(rootView, ForgotPasswordActivity.this, 3, getString(R.string.some_error_occured), 0, 0);
            }
        });
    }
}
