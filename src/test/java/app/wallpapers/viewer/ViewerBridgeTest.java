/*
 * Checks ViewerBridge in each role it is built for: a latch counted down by result, done and error
 * callbacks, a file opener over an open helper's database, a corner wrapper that subtracts a
 * shape's offset, and bounds and removal helpers over a layout manager and a RecyclerView.
 */
package app.wallpapers.viewer;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import androidx.recyclerview.widget.*;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import recycler.*;
import shape.*;

@RunWith(RobolectricTestRunner.class)
public class ViewerBridgeTest {
    @Test
    public void latchFileAndCornerRoles() {
        CountDownLatch latch = new CountDownLatch(3);
        ViewerBridge callbacks = new ViewerBridge(latch);
        callbacks.onResult(null);
        callbacks.onDone();
        callbacks.onError(null);
        // Each of the three callbacks counts down once.
        assertEquals(0, latch.getCount());
        SQLiteDatabase db = SQLiteDatabase.create(null);
        assertSame(db, ((storageimpl.OpenedFileImpl) new ViewerBridge((sqlhelper.SupportOpenHelper) () -> db).openFile("f")).database);
        ViewerBridge corners = new ViewerBridge((ShapeSource) () -> 3f);
        CornerMeasure relative = new RelativeCornerMeasure(0.5f);
        // Relative measures pass through unchanged; an absolute 10 becomes 10 - 3 = 7.
        assertSame(relative, corners.wrapWithNegatedOffset(relative));
        assertEquals(7f, corners.wrapWithNegatedOffset(bounds -> 10f).getCornerSize(null), 0f);
    }

    @Test
    public void boundsCallbackAndRemoveViewAtIndex() {
        List<View> detached = new ArrayList<>();
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            public void onChildViewAttachedToWindow(View view) { }
            public void onChildViewDetachedFromWindow(View view) { detached.add(view); }
        });
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setPadding(5, 0, 7, 0);
        LayoutManagerBase lm = new LayoutManagerBase(rv);
        rv.layout(0, 0, 320, 100);
        View child = new View(rv.getContext());
        rv.addView(child);
        RecyclerLayoutParams lp = new RecyclerLayoutParams(40, 10);
        lp.setMargins(3, 0, 4, 0);
        lp.decorInsets.set(2, 0, 1, 0);
        child.setLayoutParams(lp);
        child.layout(10, 0, 50, 10);
        ViewerBridge bridge = new ViewerBridge(lm);
        // 5 is the left padding, 313 is 320 minus the right padding 7, 5 is the child's left 10
        // minus margin 3 and decor inset 2, and 55 is its right 50 plus 4 and 1.
        assertEquals(List.of(child, 5, 313, 5, 55), List.of(bridge.getViewAt(0), bridge.getItemCount(),
                bridge.getSpaceAvailable(), bridge.getViewLeft(child), bridge.getViewRight(child)));
        child.setAnimation(new android.view.animation.AlphaAnimation(0, 1));
        // Removing by index fires the detach callback, clears the child's animation and empties
        // the RecyclerView.
        new ViewerBridge(rv).removeViewAtIndex(0);
        assertEquals(List.of(child), detached);
        assertNull(child.getAnimation());
        assertEquals(0, rv.getChildCount());
    }
}
