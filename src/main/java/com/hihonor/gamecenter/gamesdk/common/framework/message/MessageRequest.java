/*
 * Parcelable message to the game-center service, naming the API and carrying two bundles: one with
 * header params, such as MessageUtil builds, and one with the body. writeToParcel and CREATOR must
 * keep the same order: name, params, then body.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.message;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A message to the service: its api name, the SDK header params and the body bundle. */
public class MessageRequest implements Parcelable {
    private final String apiName;
    private final Bundle params;
    private final Bundle bundle;

    public MessageRequest(String apiName, Bundle params, Bundle bundle) {
        this.apiName = apiName;
        this.params = params;
        this.bundle = bundle;
    }

    public String getApiName() {
        return apiName;
    }

    public Bundle getParams() {
        return params;
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apiName);
        dest.writeBundle(params);
        dest.writeBundle(bundle);
    }

    public static final Creator<MessageRequest> CREATOR = new Creator<MessageRequest>() {
        @Override
        public MessageRequest createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the reads follow the write order.
            // Passing this class's loader lets bundle values resolve to classes that loader can
            // see.
            return new MessageRequest(in.readString(), in.readBundle(MessageRequest.class.getClassLoader()), in.readBundle(MessageRequest.class.getClassLoader()));
        }

        @Override
        public MessageRequest[] newArray(int size) {
            return new MessageRequest[size];
        }
    };
}
