/*
 * Lets a Server travel in an intent as a Parcelable; writeToParcel writes nothing and
 * createFromParcel builds a new Server, so the copy read back carries no fields.
 */
package com.lorrivio.app.utils;

import android.os.Parcel;
import android.os.Parcelable;

/** A server handed to MainActivity in its start intent. */
public class Server implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Server> CREATOR = new Creator<Server>() {
        @Override
        public Server createFromParcel(Parcel in) {
            return new Server();
        }

        @Override
        public Server[] newArray(int size) {
            return new Server[size];
        }
    };
}
