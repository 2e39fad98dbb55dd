/*
 * Adds the list of plans, under data, to the status and message that BaseResponse provides.
 */
package com.lorrivio.app.models;

import java.util.ArrayList;

public class PlansResponse extends BaseResponse {
    private ArrayList<PlanModel> data;

    public ArrayList<PlanModel> getData() {
        return data;
    }
}
