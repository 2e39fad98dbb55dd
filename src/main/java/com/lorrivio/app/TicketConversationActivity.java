/*
 * Loads and sends the messages of a support ticket through TicketServices, authenticating each
 * call with the stored user's key and token. onCreate sets the data-bound layout, and initialize
 * reads the ticket id and gives the adapter and this screen to the binding; an existing ticket
 * then loads its messages. onSendClick posts the trimmed text and, on success, reloads the list or
 * closes for a new ticket. A 401 from either call logs the user out; other errors show the
 * server's message or a banner.
 */
package com.lorrivio.app;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.adapters.ConversationItemAdapter;
import com.lorrivio.app.databinding.ActivityTicketConversationBinding;
import com.lorrivio.app.listeners.TicketConversationClickListeners;
import com.lorrivio.app.models.BaseResponse;
import com.lorrivio.app.models.TicketMessagesListResponse;
import com.lorrivio.app.models.UserModel;
import com.lorrivio.app.service.BaseRetrofitClient;
import com.lorrivio.app.service.TicketServices;
import com.lorrivio.app.ui.AppHeader;
import com.lorrivio.app.ui.CustomEditText;
import com.lorrivio.app.ui.LoadingDialog;
import com.lorrivio.app.utils.BaseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The messages of one ticket (extra "ticket_id"), and the field to send a new one. Ticket id 0 is
 * a new ticket: its first message creates it, and the screen then closes back to the list.
 */
public class TicketConversationActivity extends BaseActivity implements TicketConversationClickListeners {

    private ActivityTicketConversationBinding binding;
    private View rootView;
    private AppHeader header;
    private RecyclerView conversationRv;
    private CustomEditText messageCet;
    private ConversationItemAdapter adapter;
    /**
     * Starts empty and is shared with the adapter until getMessages replaces both references with
     * the server's list.
     */
    private ArrayList<TicketMessagesListResponse.TicketMessageModel> messages = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Read from the intent; 0, which is also the default when the extra is missing, selects the
     * new-ticket mode.
     */
    private int ticketId;

    private void initialize() {
        ticketId = getIntent().getIntExtra("ticket_id", 0);
        rootView = binding.rootView;
        header = binding.headerToolbar;
        conversationRv = binding.conversationRv;
        messageCet = binding.messageCet;

        conversationRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ConversationItemAdapter(this, messages);
        // No setAdapter call is made here; the adapter goes to the layout as a binding variable.
        binding.setConversationAdapter(adapter);
        // Hands this screen, and so onSendClick, to the layout as its click listener.
        binding.setClickListener(this);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(getResources()
                        .getColor(android.R.color.transparent)));

        translator();
        onClicks();
    }

    public void translator() {
        // Example: ticket id 0 titles the screen with the key new_ticket, and any other id with
        // ticket_conversation.
        header.setHeaderTitle(ticketId == 0 ? "new_ticket" : "ticket_conversation");
        messageCet.setHint(BaseUtils.shared().getValueForLanguageKey("message_hint"));
    }

    private void onClicks() {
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
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ticket_conversation);
        initialize();
        // A new ticket has nothing to load, so no request is made and the list stays empty.
        if (ticketId != 0) getMessages();
    }

    private void getMessages() {
        // The stored user's key and token are read again for each request and sent with it.
        UserModel loggedInUser = BaseUtils.shared().getLoggedInUserInfoModel(this);
        Retrofit retrofit = BaseRetrofitClient.getRetrofitInstance(BaseUtils.shared().baseApiUrl);
        TicketServices service = retrofit.create(TicketServices.class);
        loadingDialog.show();
        service.getMessages(loggedInUser.getUserKey(), loggedInUser.getUserToken(), ticketId).enqueue(new Callback<TicketMessagesListResponse>() {
            @Override
            public void onResponse(Call<TicketMessagesListResponse> call, Response<TicketMessagesListResponse> response) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                try {
                    switch (response.code()) {
                        case 200:
                            messages = response.body().getData();
                            adapter.updateMessages(messages);
                            adapter.notifyDataSetChanged();
                            // Scrolls to the newest message; skipped for an empty list, where
                            // size() - 1 would be -1.
                            if (!messages.isEmpty())
                                conversationRv.scrollToPosition(messages.size() - 1);
                            break;

                        case 401:
                            // A 401 is the HTTP answer for refused credentials, so the user is
                            // logged out and sent to login.
                            logoutUser();
                            break;

                        default:
                            // Other statuses carry the server's message in the error body; a body
                            // that cannot be read lands in the catch and shows the generic text.
                            BaseResponse baseResponse = new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
                            BaseUtils.shared().showBanner(rootView, TicketConversationActivity.this, 3, baseResponse.getMessage(), 0, 0);
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    BaseUtils.shared().showBanner(rootView, TicketConversationActivity.this, 3, getString(R.string.some_error_occured), 0, 0);
                }
            }

            @Override
            public void onFailure(Call<TicketMessagesListResponse> call, Throwable t) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Network failures show the throwable's own message rather than the generic text.
                BaseUtils.shared().showBanner(rootView, TicketConversationActivity.this, 3, t.getLocalizedMessage(), 0, 0);
            }
        });
    }

    @Override
    public void onSendClick(View view) {
        String message = messageCet.getText().trim();
        // Whitespace is trimmed first, so blank or whitespace-only input returns before any
        // request.
        if (message.isEmpty()) return;
        UserModel loggedInUser = BaseUtils.shared().getLoggedInUserInfoModel(this);
        Retrofit retrofit = BaseRetrofitClient.getRetrofitInstance(BaseUtils.shared().baseApiUrl);
        TicketServices service = retrofit.create(TicketServices.class);
        loadingDialog.show();
        service.sendMessage(loggedInUser.getUserKey(), loggedInUser.getUserToken(), ticketId, message).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                try {
                    switch (response.code()) {
                        case 200:
                            // The field is cleared only after the server accepts the message, so a
                            // failed send keeps the text for another try.
                            messageCet.setText("");
                            // a new ticket's reply carries no id: its list shows it
                            if (ticketId == 0) finish();
                            else getMessages();
                            break;

                        case 401:
                            logoutUser();
                            break;

                        default:
                            BaseResponse baseResponse = new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
                            BaseUtils.shared().showBanner(rootView, TicketConversationActivity.this, 3, baseResponse.getMessage(), 0, 0);
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    BaseUtils.shared().showBanner(rootView, TicketConversationActivity.this, 3, getString(R.string.some_error_occured), 0, 0);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // As in getMessages, a failed send shows the throwable's message and leaves the
                // typed text in place.
                BaseUtils.shared().showBanner(rootView, TicketConversationActivity.this, 3, t.getLocalizedMessage(), 0, 0);
            }
        });
    }
}
