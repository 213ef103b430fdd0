/*
 * Routes several unrelated platform and library callbacks through one class: the constructor's
 * kind and target pick what each callback acts on. Consent results are logged and may trigger ads
 * setup or a menu rebuild on the main activity. Database factory calls build a framework open
 * helper from the target context. Inset changes are copied into a holder and its items. Component
 * creation either hands back the target or builds a component from the container. Future
 * attachment links a deferred value to a completer, and onBitmap hands a downloaded bitmap to
 * TaskRunner kind 14.
 */
package app.tasks;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.ump.ConsentInformation;

import adapters.DeferredMapper;
import appcore.AppOptions;
import async.DeferredBase;
import async.DeferredCallback;
import async.DeferredImpl;
import checks.NullChecks;
import components.ComponentDef;
import components.InstanceFactory;
import consent.ResultEvent;
import consent.ResultListener;
import dbopen.OpenCallback;
import futures.CompleterCallback;
import futures.FutureSource;
import graphics.InsetBounds;
import insets.InsetsHolder;
import insets.InsetsItem;
import providers.ProviderBinding;
import runtime.DependencyContainer;
import services.ComponentDependency;
import services.ComponentImpl;
import sqlframework.FrameworkOpenHelper;
import sqlhelper.SupportOpenHelper;
import sqlhelper.SupportOpenHelperFactory;
import windowinsets.InsetsListener;
import windowinsets.InsetsSource;
import windowinsets.WindowInsetsWrapper;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import vr.development.space.wallpapers.hd.MainActivity;

public final class CallbackDispatcher
        implements FutureSource, InstanceFactory, SupportOpenHelperFactory, InsetsListener, ResultListener {

    /**
     * Each callback casts this to the type it expects, so a dispatcher only works for the
     * callbacks matching the object it was built with; a mismatch throws ClassCastException.
     */
    public final Object target;
    /**
     * Read by create, where 3 returns target directly and any other value treats target as the
     * executor's component definition.
     */
    public final int kind;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(ResultEvent consentError) {
        ((CallbackDispatcher) target).handleConsentResult(consentError);
    }

    /**
     * A non-null error is only logged; the consent checks after it run whether or not an error
     * arrived.
     */
    public void handleConsentResult(ResultEvent requestConsentError) {
        MainActivity act = (MainActivity) target;
        if (requestConsentError != null) {
            Log.w(
                    "MyActivity",
                    String.format(
                            "%s: %s", requestConsentError.code, requestConsentError.message));
        }
        // Ads are initialised only when the consent information allows requesting them.
        if (((ConsentInformation) act.consentHelper.consentInfo).canRequestAds()) {
            act.initMobileAds();
        }
        // When the privacy options status equals 3, invalidateOptionsMenu makes the platform
        // rebuild the activity's options menu.
        if (((ConsentInformation) act.consentHelper.consentInfo).getPrivacyOptionsRequirementStatus()
                == 3) {
            act.invalidateOptionsMenu();
        }
    }

    /** Kind 10: the bitmap to share (null when the download failed), on the background thread. */
    public void onBitmap(android.graphics.Bitmap bitmap) {
        // Runs TaskRunner kind 14 synchronously on the calling thread, with this dispatcher as its
        // first input so the viewer can be read back from target.
        new TaskRunner(14, this, bitmap).run();
    }

    @Override
    public SupportOpenHelper createOpenHelper(SupportOpenHelper.Configuration configuration) {
        Context context = (Context) target;
        String str = configuration.name;
        OpenCallback callback = configuration.callback;
        // The callback is checked before the name, so a missing callback is reported first.
        NullChecks.checkParameter(callback, "callback");
        // Both null and empty names are refused, because the helper is meant for the no-backup
        // directory and needs a named database.
        if (str == null || str.length() == 0) {
            throw new IllegalArgumentException(
                    "Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return new FrameworkOpenHelper(
                context, str, callback, true, true);
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets) {
        InsetsHolder insetsHolder = (InsetsHolder) target;
        ArrayList list = insetsHolder.items;

        InsetsSource source = insets.impl;
        // Each bound merges two inset type masks through InsetBounds.combine; the second pair is
        // read ignoring visibility, so it still counts bars that are currently hidden.
        InsetBounds visibleInsets = InsetBounds.combine(source.getInsets(519), source.getInsets(64));
        InsetBounds allInsets = InsetBounds.combine(
                source.getInsetsIgnoringVisibility(519), source.getInsetsIgnoringVisibility(64));

        // Items are touched only when either bound changed, so repeated dispatches with equal
        // insets do no work.
        if (!visibleInsets.equals(insetsHolder.insets)
                || !allInsets.equals(insetsHolder.stableInsets)) {
            insetsHolder.insets = visibleInsets;
            insetsHolder.stableInsets = allInsets;
            // Each item receives both bounds before its update call, so update always sees a
            // matching pair.
            for (int i = list.size() - 1; i >= 0; i--) {
                InsetsItem item = (InsetsItem) list.get(i);
                item.insets = visibleInsets;
                item.stableInsets = allInsets;
                item.update();
            }
        }

        // Returns the same object it received; nothing is consumed here.
        return insets;
    }

    @Override
    public Object create(DependencyContainer componentContainer) {
        int i = kind;
        switch (i) {

            case 3:
                return target;

            default: {
                // Target is the definition used to look up the Executor; context, options, the set
                // of ComponentDependency instances and a ProviderBinding provider also come from
                // the container.
                ComponentDef executorDef = (ComponentDef) target;
                return new ComponentImpl(
                        (Context) componentContainer.get(Context.class),
                        ((AppOptions) componentContainer.get(AppOptions.class)).getOptions(),
                        componentContainer.setOf(
                                ComponentDef.of(ComponentDependency.class)),
                        componentContainer.provider(ProviderBinding.class),
                        (Executor) componentContainer.getByDef(executorDef));
            }
        }
    }

    @Override
    public Object attach(CompleterCallback completer) {
        DeferredBase deferred = (DeferredImpl) target;
        DeferredMapper mapper =
                new DeferredMapper(0, completer, deferred);
        // The mapper holds both the completer and the deferred, so when the completion callback
        // fires it can forward the outcome to the completer.
        deferred.onCompletion(true, new DeferredCallback(2, mapper));
        // Returns a fixed descriptive string rather than a result; the real value reaches the
        // caller through the completer.
        return "Deferred.asListenableFuture";
    }
}
