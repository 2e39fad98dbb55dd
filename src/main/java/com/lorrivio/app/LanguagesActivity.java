/*
 * Shows the languages returned by LanguagesService in a vertical list and lets the user pick one.
 * onCreate builds the views around an empty adapter, then getLanguages fills it when the request
 * succeeds. A tap reaches onLanguageClick, which saves the choice through BaseUtils and calls
 * restartApp. The screen is both the Activity and the adapter's click listener.
 */
package com.lorrivio.app;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.adapters.LanguageItemAdapter;
import com.lorrivio.app.models.LanguageModel;
import com.lorrivio.app.models.LanguagesResponse;
import com.lorrivio.app.service.BaseRetrofitClient;
import com.lorrivio.app.service.LanguagesService;
import com.lorrivio.app.ui.LoadingDialog;
import com.lorrivio.app.utils.BaseUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Lists the API's languages; the chosen one is stored and the app restarts to load its texts. */
public class LanguagesActivity extends BaseActivity implements LanguageItemAdapter.LanguageClickListener {

    private View rootView;
    private TextView titleTxt;
    private RecyclerView languagesRv;
    private LanguageItemAdapter adapter;
    private LoadingDialog loadingDialog;

    private void initialize() {
        rootView = findViewById(R.id.root_view);
        titleTxt = findViewById(R.id.title_txt);
        languagesRv = findViewById(R.id.languages_rv);
        languagesRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with an empty list so the RecyclerView has an adapter before the request returns;
        // updateLanguages later swaps the server's list in.
        adapter = new LanguageItemAdapter(this, new ArrayList<LanguageModel>(), this);
        languagesRv.setAdapter(adapter);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        translator();
    }

    public void translator() {
        // On the first start no language texts are loaded yet, so the layout's English title stays.
        if (BaseUtils.shared().getSelectedLanguage(this) != null) {
            titleTxt.setText(BaseUtils.shared().getValueForLanguageKey("choose_language"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_languages);
        initialize();
        // The request starts only after initialize, because its callbacks use the adapter, dialog
        // and root view set there.
        getLanguages();
    }

    private void getLanguages() {
        LanguagesService service = BaseRetrofitClient.getRetrofitInstance(BaseUtils.shared().baseApiUrl).create(LanguagesService.class);
        loadingDialog.show();
        service.getLanguages().enqueue(new Callback<LanguagesResponse>() {
            @Override
            public void onResponse(Call<LanguagesResponse> call, Response<LanguagesResponse> response) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Only status 200 fills the list; any other status, 401 included, shows the
                // generic error banner and leaves the list as it was.
                switch (response.code()) {
                    case 200:
                        adapter.updateLanguages(response.body().getData());
                        // updateLanguages only replaces the list reference, so the adapter must be
                        // told to redraw every row.
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        BaseUtils.shared().showBanner(rootView, LanguagesActivity.this, 3, getString(R.string.some_error_occured), 0, 0);
                        break;
                }
            }

            @Override
            public void onFailure(Call<LanguagesResponse> call, Throwable t) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // On a network failure the list stays empty and this code makes no retry.
                BaseUtils.shared().showBanner(rootView, LanguagesActivity.this, 3, getString(R.string.some_error_occured), 0, 0);
            }
        });
    }

    @Override
    public void onLanguageClick(LanguageModel language) {
        // Saved before restartApp is called, so the choice is already stored when the app starts
        // again.
        BaseUtils.shared().setSelectedLanguage(this, language);
        BaseUtils.shared().restartApp(this);
    }
}
