/*
 * Fetches the language list and the texts of one language file, relative to the API base URL. The
 * file name is path-encoded, so a slash inside it is sent as %2F rather than as a further path
 * segment.
 */
package com.lorrivio.app.service;

import com.lorrivio.app.models.LanguagesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface LanguagesService {
    @GET("languages")
    Call<LanguagesResponse> getLanguages();

    /** the language file's JSON as it came: status, message and data (key to text) */
    @GET("languages/{file}")
    Call<String> getLanguageValues(@Path("file") String langFile);
}
