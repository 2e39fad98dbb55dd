/*
 * Carries the message list of a ticket conversation, one TicketMessageModel per message. The
 * conversation row binding reads the content, the sent time and the sender flag, and the flag
 * chooses both the bubble's side and its color. sentAt is a plain string and is shown exactly as
 * received.
 */
package com.lorrivio.app.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TicketMessagesListResponse extends BaseResponse {
    private ArrayList<TicketMessageModel> data;

    public ArrayList<TicketMessageModel> getData() {
        return data;
    }

    public static class TicketMessageModel {
        @SerializedName("ticket_id")
        private int ticketId;
        private String content;
        /** true when the user wrote it, false for support */
        @SerializedName("from_user")
        private boolean fromUser;
        @SerializedName("sent_at")
        private String sentAt;

        public int getTicketId() {
            return ticketId;
        }

        public String getContent() {
            return content;
        }

        public boolean isFromUser() {
            return fromUser;
        }

        public String getSentAt() {
            return sentAt;
        }
    }
}
