// Stands in for the consent SDK's info-update request: records it and reports success, or the client's set failure.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

public final class g7_2 implements Runnable {
    private final c_2 client;
    private final helpers.TaskHolder params;
    private final consentflow.ConsentUpdateListener onSuccess;
    private final consent.ResultListener onFailure;

    public g7_2(c_2 client, Activity activity, helpers.TaskHolder params, consentflow.ConsentUpdateListener onSuccess,
            consent.ResultListener onFailure, int kind) {
        this.client = client;
        this.params = params;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    /**
     * Sends no request, unlike the consent SDK's update, which fetches consent status over the
     * network.
     */
    @Override
    public void run() {
        client.lastRequest = params;
        if (client.failure != null) {
            onFailure.onResult(client.failure);
        } else {
            onSuccess.onConsentInfoUpdateSuccess();
        }
    }
}
