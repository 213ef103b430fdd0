/*
 * Checks CallbackDispatcher's roles under Robolectric: kind 3 returns the object it holds, while
 * kind 0 builds a component from a container, makes open helpers in the no-backup directory,
 * bridges a deferred to a future and records window insets into a holder whose items are updated.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.content.Context;
import graphics.InsetBounds;
import insets.*;
import java.util.*;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import services.*;
import windowinsets.*;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    @Test
    public void buildsComponentsHelpersAndFutures() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Kind 3 ignores the container and returns the context it was built with.
        assertSame(ctx, new CallbackDispatcher(3, ctx).create(null));
        runtime.DependencyContainer c = new runtime.DependencyContainer();
        Executor executor = Runnable::run;
        // Each dependency is keyed by its class; the assertion below shows where each lands, with
        // the user agent reached through a supplier.
        c.components.putAll(Map.of(Context.class, ctx, appcore.AppOptions.class, new appcore.AppOptions("key"),
                ComponentDependency.class, "consumer", providers.ProviderBinding.class, "agent", Executor.class, executor));
        ComponentImpl impl = (ComponentImpl) new CallbackDispatcher(0, components.ComponentDef.of(Executor.class)).create(c);
        assertEquals(List.of(ctx, "key", Set.of("consumer"), "agent", executor),
                List.of(impl.context, impl.options, impl.consumers, impl.userAgent.get(), impl.executor));
        CallbackDispatcher factory = new CallbackDispatcher(0, ctx);
        dbopen.OpenCallback callback = db -> { };
        // An empty database name is rejected with a message naming the missing backup directory,
        // while w.db resolves under getNoBackupFilesDir.
        assertTrue(assertThrows(IllegalArgumentException.class, () -> factory.createOpenHelper(new sqlhelper.SupportOpenHelper.Configuration("", callback)))
                .getMessage().contains("no backup directory"));
        assertEquals(ctx.getNoBackupFilesDir() + "/w.db", factory.createOpenHelper(new sqlhelper.SupportOpenHelper.Configuration("w.db", callback)).getDatabase().getPath());
        async.DeferredImpl deferred = new async.DeferredImpl();
        futures.CompleterCallback completer = new futures.CompleterCallback();
        // attach returns a description; completing the deferred with v then completes the
        // completer's future with v.
        assertEquals("Deferred.asListenableFuture", new CallbackDispatcher(0, deferred).attach(completer));
        deferred.complete("v", null);
        assertEquals("v", completer.future.join());
    }

    @Test
    public void insetsRecorder() {
        InsetsHolder holder = new InsetsHolder();
        List<InsetsItem> updated = new ArrayList<>();
        for (int i = 0; i < 2; i++) holder.items.add(new InsetsItem() { public void update() { updated.add(this); } });
        // The fake echoes the requested mask into top for visible insets and, negated, into bottom
        // for stable ones, so the expected bounds pin the masks the listener asks for: 519 and 64.
        WindowInsetsWrapper insets = new WindowInsetsWrapper(new InsetsSource() {
            public InsetBounds getInsets(int mask) { return new InsetBounds(0, mask, 0, 0); }
            public InsetBounds getInsetsIgnoringVisibility(int mask) { return new InsetBounds(0, 0, 0, -mask); }
        });
        CallbackDispatcher listener = new CallbackDispatcher(0, holder);
        assertSame(insets, listener.onApplyWindowInsets(null, insets));
        listener.onApplyWindowInsets(null, insets);
        InsetsItem first = holder.items.get(0);
        // Two calls leave two updates, the last item first.
        assertEquals(List.of(holder.items.get(1), first), updated);
        assertEquals(List.of(new InsetBounds(0, 519, 0, 0), new InsetBounds(0, 0, 0, -64)), List.of(first.insets, first.stableInsets));
        // The two calls after clearing a saved field add four updates between them, for 6 in all.
        holder.stableInsets = null;
        listener.onApplyWindowInsets(null, insets);
        holder.insets = null;
        listener.onApplyWindowInsets(null, insets);
        assertEquals(6, updated.size());
    }
}
