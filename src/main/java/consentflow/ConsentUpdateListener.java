package consentflow;

import android.app.Activity;

import com.google.android.ump.UserMessagingPlatform;

import app.tasks.CallbackDispatcher;
import consent.ConsentManager;

/**
 * Success listener of the consent-info update: shows the consent form if one is required, then
 * hands its outcome to the dispatcher's consent checks.
 */
public final class ConsentUpdateListener {
    public final ConsentManager manager;
    public final Activity activity;
    public final CallbackDispatcher dispatcher;
    public final int kind;

    public ConsentUpdateListener(ConsentManager manager, Activity activity, CallbackDispatcher dispatcher, int kind) {
        this.manager = manager;
        this.activity = activity;
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> dispatcher.handleConsentResult(formError));
    }
}
