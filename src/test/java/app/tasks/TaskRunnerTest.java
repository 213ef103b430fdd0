package app.tasks;

import static org.junit.Assert.*;

import android.graphics.Typeface;
import android.os.Process;
import android.os.StrictMode;

import com.google.android.gms.internal.ads.iq;

import java.util.*;
import java.util.concurrent.*;

import batches.ResultBatch;
import components.*;
import executors.*;
import fonts.FontCallback;
import guards.RunnableGuard;
import host.TaskHost;
import listeners.*;
import providers.Provider;
import receivers.BatchReceiver;
import requests.Request;
import runtime.ThreadExecutor;
import scheduling.*;
import suppliers.Deferred;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    private static void run(int kind, Object first, Object second) { new TaskRunner(kind, first, second).run(); }

    @Test
    public void repostsResultAndDeliversFont() {
        List<Runnable> posted = new ArrayList<>();
        List<Object> got = new ArrayList<>();
        TaskHost host = new TaskHost(posted::add) {
            public void onResult(TaskResult r) { got.add(r); }
        };
        TaskResult result = new TaskResult() { };
        run(0, host, result);
        assertTrue(got.isEmpty());
        posted.get(0).run();
        run(1, (FontCallback) got::add, Typeface.DEFAULT);
        assertEquals(List.of(result, Typeface.DEFAULT), got);
    }

    @Test
    public void guardsAreReleasedAfterTask() {
        int[] count = {0};
        RunnableGuard guard = () -> count[0]++;
        Runnable boom = () -> { throw new IllegalStateException(); };
        assertThrows(IllegalStateException.class, () -> run(2, guard, boom));
        assertThrows(IllegalStateException.class, () -> run(17, boom, guard));
        assertThrows(NullPointerException.class, () -> run(2, null, (Runnable) () -> count[0] += 10));
        assertEquals(2, count[0]);
    }

    @Test
    public void priorityRunnersSetThreadState() {
        List<Object> seen = new ArrayList<>();
        Runnable probe = () -> seen.add(Process.getThreadPriority(Process.myTid()));
        assertThrows(NullPointerException.class, () -> run(3, null, probe));
        run(3, new ThreadExecutor() { }, probe);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().build();
        run(6, new ThreadConfig(5, policy), probe);
        assertEquals(List.of(10, 5), seen);
        assertEquals(policy.toString(), StrictMode.getThreadPolicy().toString());
    }

    @Test
    public void lazyProviderAndLazySet() {
        Deferred deferred = () -> "x";
        LazyProvider lazy = new LazyProvider(new Provider() { });
        run(4, lazy, deferred);
        assertSame(deferred, lazy.value);
        assertNull(lazy.provider);
        assertThrows(IllegalStateException.class, () -> run(4, lazy, deferred));

        ComponentList set = new ComponentList();
        run(5, set, deferred);
        assertEquals(Set.of(deferred), set.pending);
        set.value = new HashSet<>();
        run(5, set, deferred);
        assertEquals(Set.of("x"), set.value);
    }

    @Test
    public void callableCompletesFuture() throws Exception {
        TaskCompletion ok = new TaskCompletion(), failed = new TaskCompletion(), errored = new TaskCompletion();
        Exception e = new Exception();
        run(7, (Callable<Object>) () -> "v", new TaskHolder(ok));
        run(7, (Callable<Object>) () -> { throw e; }, new TaskHolder(failed));
        assertEquals("v", ok.get());
        assertSame(e, assertThrows(ExecutionException.class, failed::get).getCause());
        assertThrows(Error.class, () -> run(7, (Callable<Object>) () -> { throw new Error(); }, new TaskHolder(errored)));
        assertFalse(errored.isDone());
    }

    @Test
    public void dispatchesToEveryListener() {
        List<Object> got = new ArrayList<>();
        ListenerRegistry registry = new ListenerRegistry();
        Listener listener = (r, flag) -> got.add(Thread.holdsLock(registry.lock) ? r : null);
        registry.listeners.addAll(List.of(listener, listener));
        Request request = new Request() { };
        run(8, registry, request);
        Target target = new Target() { };
        run(9, new iq((Scheduler) (t, state) -> got.addAll(List.of(t, state))), target);
        BatchReceiver receiver = got::add;
        run(99, List.of(receiver, receiver), new ResultBatch("e"));
        assertEquals(List.of(request, request, target, 3, "e", "e"), got);
    }
}
