// Stands in for the consent SDK's form statics: no form is needed, so each completes with no error.
package com.google.android.ump;

import android.app.Activity;

import consent.ResultListener;

public final class UserMessagingPlatform {
    public static int privacyFormsShown;

    public static void loadAndShowConsentFormIfRequired(Activity activity, ResultListener onDismissed) {
        onDismissed.onResult(null);
    }

    public static void showPrivacyOptionsForm(Activity activity, ResultListener onDismissed) {
        privacyFormsShown++;
        onDismissed.onResult(null);
    }
}
