/*
 * Adds the list of tickets, under data, to the status and message that BaseResponse provides.
 */
package com.lorrivio.app.models;

import java.util.ArrayList;

public class TicketsResponse extends BaseResponse {
    private ArrayList<TicketModel> data;

    public ArrayList<TicketModel> getData() {
        return data;
    }
}
