/*
 * Reads the vps response; its data array becomes the server list, which is null when data is
 * absent.
 */
package com.lorrivio.app.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VPSResponseModel extends BaseResponse {
    @SerializedName("data")
    private List<VPSModel> allVPS;

    public List<VPSModel> getAllVPS() {
        return allVPS;
    }
}
