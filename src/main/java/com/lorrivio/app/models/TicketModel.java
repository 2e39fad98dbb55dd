/*
 * Describes one support ticket in the ticket list; TicketItemAdapter shows the title, status and
 * created_at values as plain strings, and the id identifies the ticket.
 */
package com.lorrivio.app.models;

import com.google.gson.annotations.SerializedName;

public class TicketModel {
    private int id;
    private String title;
    private String status;
    @SerializedName("created_at")
    private String createdAt;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
