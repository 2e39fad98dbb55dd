/*
 * Describes one available language; Gson fills name and abbreviation from keys of the same names
 * and langFile from the lang_file key.
 */
package com.lorrivio.app.models;

import com.google.gson.annotations.SerializedName;

public class LanguageModel {
    private String name;
    private String abbreviation;
    @SerializedName("lang_file")
    private String langFile;

    public String getName() {
        return name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getLangFile() {
        return langFile;
    }
}
