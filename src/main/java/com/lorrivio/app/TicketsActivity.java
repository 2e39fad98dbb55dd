/*
 * Shows the logged-in user's tickets and opens TicketConversationActivity for a tapped ticket or
 * for a new one. initialize wires the views, the adapter and the clicks, while the list itself is
 * fetched by getTickets on every onStart. The fetched list replaces the adapter's data and
 * switches between the list and the empty-state text. A 401 logs the user out; other errors show a
 * banner.
 */
package com.lorrivio.app;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.adapters.TicketItemAdapter;
import com.lorrivio.app.databinding.ActivityTicketsBinding;
import com.lorrivio.app.models.BaseResponse;
import com.lorrivio.app.models.TicketModel;
import com.lorrivio.app.models.TicketsResponse;
import com.lorrivio.app.models.UserModel;
import com.lorrivio.app.service.BaseRetrofitClient;
import com.lorrivio.app.service.TicketServices;
import com.lorrivio.app.ui.AppHeader;
import com.lorrivio.app.ui.LoadingDialog;
import com.lorrivio.app.utils.BaseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/** The logged-in user's support tickets; a tap opens one, the button starts a new one. */
public class TicketsActivity extends BaseActivity {

    private ActivityTicketsBinding binding;
    private View rootView;
    private AppHeader header;
    private RecyclerView ticketsRv;
    private TextView noDataTxt;
    private Button newTicketBtn;
    private TicketItemAdapter adapter;
    /**
     * Starts empty; each successful load replaces both this field and the adapter's list with the
     * server's data.
     */
    private ArrayList<TicketModel> tickets = new ArrayList<>();
    private LoadingDialog loadingDialog;

    private void initialize() {
        rootView = binding.rootView;
        header = binding.headerToolbar;
        ticketsRv = binding.ticketsRv;
        noDataTxt = binding.noDataTxt;
        // the new-ticket button has no id: the binding holds no field for it
        newTicketBtn = (Button) binding.rootView.getChildAt(1);

        ticketsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The click listener is passed at construction, and each row reports its TicketModel back
        // here.
        adapter = new TicketItemAdapter(this, tickets, new TicketItemAdapter.TicketClickListener() {
            @Override
            public void onTicketClick(TicketModel ticket) {
                openConversation(ticket.getId());
            }
        });
        // Handed to the layout as a binding variable; no setAdapter call is made here.
        binding.setTicketsAdapter(adapter);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(getResources()
                        .getColor(android.R.color.transparent)));

        translator();
        onClicks();
    }

    public void translator() {
        header.setHeaderTitle("tickets");
        // The two arrays are paired by index: the empty-state text and the new-ticket button each
        // get the key in the same position.
        BaseUtils.shared().setTextToViews(new TextView[]{noDataTxt, newTicketBtn}, new String[]{"no_data-found", "new_ticket"});
    }

    private void onClicks() {
        header.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The new-ticket click goes through the binding's OnNewOneClick variable, not through a
        // listener set on newTicketBtn.
        binding.setOnNewOneClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id 0 opens the conversation screen in its new-ticket mode.
                openConversation(0);
            }
        });
    }

    /**
     * The id travels as the ticket_id int extra that TicketConversationActivity reads, where a
     * missing extra also counts as 0.
     */
    private void openConversation(int ticketId) {
        Intent intent = new Intent(TicketsActivity.this, TicketConversationActivity.class);
        intent.putExtra("ticket_id", ticketId);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tickets);
        initialize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching here rather than in onCreate reloads the list each time the screen becomes
        // visible again, for example after a new ticket's conversation screen finishes.
        getTickets();
    }

    private void getTickets() {
        UserModel loggedInUser = BaseUtils.shared().getLoggedInUserInfoModel(this);
        Retrofit retrofit = BaseRetrofitClient.getRetrofitInstance(BaseUtils.shared().baseApiUrl);
        TicketServices service = retrofit.create(TicketServices.class);
        loadingDialog.show();
        service.getTickets(loggedInUser.getUserKey(), loggedInUser.getUserToken()).enqueue(new Callback<TicketsResponse>() {
            @Override
            public void onResponse(Call<TicketsResponse> call, Response<TicketsResponse> response) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                try {
                    switch (response.code()) {
                        case 200:
                            tickets = response.body().getData();
                            adapter.updateTickets(tickets);
                            adapter.notifyDataSetChanged();
                            // Example: an empty list hides the RecyclerView and shows noDataTxt;
                            // three tickets show the list and hide the text.
                            ticketsRv.setVisibility(tickets.isEmpty() ? View.GONE : View.VISIBLE);
                            noDataTxt.setVisibility(tickets.isEmpty() ? View.VISIBLE : View.GONE);
                            break;

                        case 401:
                            // A 401 means the stored credentials were refused; logoutUser removes
                            // them and resets the task to login.
                            logoutUser();
                            break;

                        default:
                            // Other statuses read the server's message from the error body; a body
                            // that cannot be read ends in the catch's generic banner.
                            BaseResponse baseResponse = new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
                            BaseUtils.shared().showBanner(rootView, TicketsActivity.this, 3, baseResponse.getMessage(), 0, 0);
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    BaseUtils.shared().showBanner(rootView, TicketsActivity.this, 3, getString(R.string.some_error_occured), 0, 0);
                }
            }

            @Override
            public void onFailure(Call<TicketsResponse> call, Throwable t) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Network failures show the throwable's own message.
                BaseUtils.shared().showBanner(rootView, TicketsActivity.this, 3, t.getLocalizedMessage(), 0, 0);
            }
        });
    }
}
