package app.tasks;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.internal.ads.nr0;

import java.io.File;
import java.util.*;
import java.util.concurrent.Executor;

import appcore.AppOptions;
import async.DeferredImpl;
import components.ComponentDef;
import dbopen.OpenCallback;
import futures.CompleterCallback;
import graphics.InsetBounds;
import insets.*;
import providers.ProviderBinding;
import runtime.DependencyContainer;
import services.*;
import windowinsets.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void componentFactory() {
        Object value = new Object();
        assertSame(value, new CallbackDispatcher(3, value).create(null));
        DependencyContainer c = new DependencyContainer();
        Executor executor = Runnable::run;
        Object consumer = new ComponentDependency() { }, agent = new ProviderBinding() { };
        c.components.putAll(Map.of(Context.class, ctx, AppOptions.class, new AppOptions("key"),
                ComponentDependency.class, consumer, ProviderBinding.class, agent, Executor.class, executor));
        ComponentImpl impl = (ComponentImpl) new CallbackDispatcher(0, ComponentDef.of(Executor.class)).create(c);
        assertSame(ctx, impl.context);
        assertEquals("key", impl.options);
        assertEquals(Set.of(consumer), impl.consumers);
        assertSame(agent, impl.userAgent.get());
        assertSame(executor, impl.executor);
    }

    @Test
    public void openHelperFactory() {
        CallbackDispatcher factory = new CallbackDispatcher(0, ctx);
        OpenCallback callback = db -> db.execSQL("CREATE TABLE t(a)");
        assertTrue(assertThrows(IllegalArgumentException.class, () -> factory.createOpenHelper(new nr0("", callback)))
                .getMessage().contains("no backup directory"));
        SQLiteDatabase db = factory.createOpenHelper(new nr0("w.db", callback)).getDatabase();
        assertEquals(new File(ctx.getNoBackupFilesDir(), "w.db").getPath(), db.getPath());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "t"));
    }

    @Test
    public void insetsRecorder() {
        InsetsHolder holder = new InsetsHolder();
        List<InsetsItem> updated = new ArrayList<>();
        for (int i = 0; i < 2; i++) holder.items.add(new InsetsItem() { public void update() { updated.add(this); } });
        int[] top = {10, 20};
        WindowInsetsWrapper insets = new WindowInsetsWrapper(new InsetsSource() {
            public InsetBounds getInsets(int mask) { return new InsetBounds(0, mask == 519 ? top[0] : 4, 0, 0); }
            public InsetBounds getInsetsIgnoringVisibility(int mask) { return new InsetBounds(mask == 64 ? 7 : 0, top[1], 0, 0); }
        });
        CallbackDispatcher listener = new CallbackDispatcher(0, holder);
        assertSame(insets, listener.onApplyWindowInsets(null, insets));
        assertEquals(List.of(holder.items.get(1), holder.items.get(0)), updated);
        assertEquals(new InsetBounds(0, 10, 0, 0), holder.items.get(0).insets);
        assertEquals(new InsetBounds(7, 20, 0, 0), holder.items.get(0).stableInsets);
        listener.onApplyWindowInsets(null, insets);
        assertEquals(2, updated.size());
        top[1] = 21;
        listener.onApplyWindowInsets(null, insets);
        top[0] = 12;
        listener.onApplyWindowInsets(null, insets);
        assertEquals(6, updated.size());
    }

    @Test
    public void deferredAdapter() throws Exception {
        DeferredImpl deferred = new DeferredImpl();
        CompleterCallback completer = new CompleterCallback();
        assertEquals("Deferred.asListenableFuture", new CallbackDispatcher(0, deferred).attach(completer));
        assertFalse(completer.future.isDone());
        deferred.complete("v", null);
        assertEquals("v", completer.future.get());
    }
}
