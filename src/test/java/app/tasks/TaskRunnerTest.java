/*
 * Runs TaskRunner kinds directly and checks, through the shared got list, what each kind hands to
 * which holder, which errors escape, and what priority, policy and completion state each wrapped
 * task sees.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.graphics.Typeface;
import android.os.StrictMode;
import com.google.android.gms.internal.ads.iq;
import components.*;
import executors.*;
import java.util.*;
import java.util.concurrent.*;
import listeners.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import scheduling.*;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    private final List<Object> got = new ArrayList<>();

    private static void run(int kind, Object first, Object second) { new TaskRunner(kind, first, second).run(); }

    @Test
    public void deliversValuesToTheirHolders() {
        Object result = new TaskResult() { }, request = new requests.Request() { }, target = new Target() { };
        // Kind 0 passes a Runnable to the host's executor; running it delivers the result through
        // onResult.
        run(0, new host.TaskHost(got::add) { public void onResult(TaskResult r) { got.add(r); } }, result);
        ((Runnable) got.remove(0)).run();
        run(1, (fontcallback.FontCallback) got::add, Typeface.DEFAULT);
        ListenerRegistry registry = new ListenerRegistry();
        // Adds the request only while the registry lock is held, so two requests in got show each
        // listener ran under the lock.
        Listener listener = (r, flag) -> got.add(Thread.holdsLock(registry.lock) ? r : null);
        registry.listeners.addAll(List.of(listener, listener));
        run(8, registry, request);
        run(9, new iq((Scheduler) (t, state) -> got.addAll(List.of(t, state))), target);
        run(99, List.<receivers.BatchReceiver>of(got::add, got::add), new batches.ResultBatch("e"));
        assertEquals(List.of(result, Typeface.DEFAULT, request, request, target, 3, "e", "e"), got);
        suppliers.Deferred deferred = () -> "x";
        LazyProvider lazy = new LazyProvider(new providers.Provider() { });
        // Kind 4 sets the value once and drops the provider; a second set throws
        // IllegalStateException.
        run(4, lazy, deferred);
        assertSame(deferred, lazy.value);
        assertNull(lazy.provider);
        assertThrows(IllegalStateException.class, () -> run(4, lazy, deferred));
        ComponentList set = new ComponentList();
        // While the set's value is null the deferred waits in pending; once a value set exists,
        // its result x is added instead.
        run(5, set, deferred);
        assertEquals(Set.of(deferred), set.pending);
        set.value = new HashSet<>();
        run(5, set, deferred);
        assertEquals(Set.of("x"), set.value);
    }

    @Test
    public void wrappedTasksRunAndErrorsEscape() {
        Runnable boom = () -> { throw new Error(); };
        guards.RunnableGuard guard = () -> got.add(boom);
        // In both argument orders the guard runs before the Error escapes, leaving boom twice in
        // got.
        assertThrows(Error.class, () -> run(2, guard, boom));
        assertThrows(Error.class, () -> run(17, boom, guard));
        Runnable probe = () -> got.add(android.os.Process.getThreadPriority(0));
        // Kind 3 runs the probe at priority 10, kind 6 at ThreadConfig's 5, and kind 6's policy
        // stays in force afterwards.
        run(3, new runtime.ThreadExecutor() { }, probe);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().build();
        run(6, new ThreadConfig(5, policy), probe);
        assertEquals(List.of(boom, boom, 10, 5), got);
        assertEquals(policy.toString(), StrictMode.getThreadPolicy().toString());
        TaskCompletion ok = new TaskCompletion(), failed = new TaskCompletion();
        // An Error escapes and leaves the completion undone; a thrown Exception becomes the
        // failure's cause; a value completes normally.
        assertThrows(Error.class, () -> run(7, Executors.callable(boom), new TaskHolder(failed)));
        assertFalse(failed.isDone());
        Exception e = new Exception();
        run(7, (Callable<Object>) () -> { throw e; }, new TaskHolder(failed));
        run(7, (Callable<Object>) () -> "v", new TaskHolder(ok));
        assertEquals("v", ok.join());
        assertSame(e, assertThrows(ExecutionException.class, failed::get).getCause());
    }
}
