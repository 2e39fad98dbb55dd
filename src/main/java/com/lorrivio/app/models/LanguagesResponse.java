/*
 * Adds the list of available languages, under data, to the status and message that BaseResponse
 * provides.
 */
package com.lorrivio.app.models;

import java.util.ArrayList;

public class LanguagesResponse extends BaseResponse {
    private ArrayList<LanguageModel> data;

    public ArrayList<LanguageModel> getData() {
        return data;
    }
}
