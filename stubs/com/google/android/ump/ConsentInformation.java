// Stands in for the consent SDK's ConsentInformation: consent is not required, so ads can be requested once an update was asked.
package com.google.android.ump;

import com.google.android.gms.internal.consent_sdk.c_2;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentInformation {
    public final Object d = new Object();
    public boolean g;
    public helpers.TaskHolder i;
    public final RequestTimes f = new RequestTimes();
    public final c_2 b = new c_2();
    /** 2 means privacy options are not required, 3 required; only a test sets 3. */
    public int privacyOptionsStatus = 2;

    public boolean canRequestAds() {
        return b.lastRequest != null;
    }

    public int getPrivacyOptionsRequirementStatus() {
        return privacyOptionsStatus;
    }

    public static final class RequestTimes {
        public final AtomicReference<Queue<Long>> f = new AtomicReference<>(new ConcurrentLinkedQueue<>());
    }
}
