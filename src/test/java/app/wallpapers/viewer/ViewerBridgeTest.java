package app.wallpapers.viewer;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.*;
import java.util.concurrent.CountDownLatch;

import recycler.*;
import shape.*;
import sqlhelper.SupportOpenHelper;
import storageimpl.OpenedFileImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewerBridgeTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void latchCallbacksCountDown() {
        CountDownLatch latch = new CountDownLatch(3);
        ViewerBridge bridge = new ViewerBridge(latch);
        bridge.onResult(null);
        bridge.onDone();
        bridge.onError(new Exception());
        assertEquals(0, latch.getCount());
    }

    @Test
    public void boundsCallback() {
        FrameLayout parent = new FrameLayout(ctx);
        parent.setPadding(5, 0, 7, 0);
        View child = new View(ctx);
        parent.addView(child);
        RecyclerLayoutParams lp = new RecyclerLayoutParams(40, 10);
        lp.setMargins(3, 0, 4, 0);
        lp.decorInsets.set(2, 0, 1, 0);
        child.setLayoutParams(lp);
        child.layout(10, 0, 50, 10);
        LayoutManagerBase lm = new LayoutManagerBase(parent);
        lm.width = 100;
        ViewerBridge bridge = new ViewerBridge(lm);
        assertSame(child, bridge.getViewAt(0));
        assertEquals(List.of(5, 93, 5, 55), List.of(bridge.getItemCount(), bridge.getSpaceAvailable(),
                bridge.getViewLeft(child), bridge.getViewRight(child)));
    }

    @Test
    public void fileOpener() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        ViewerBridge bridge = new ViewerBridge((SupportOpenHelper) () -> db);
        assertSame(db, ((OpenedFileImpl) bridge.openFile("f.db")).database);
        assertThrows(NullPointerException.class, () -> bridge.openFile(null));
    }

    @Test
    public void cornerWrapper() {
        ViewerBridge bridge = new ViewerBridge((ShapeSource) () -> 3f);
        CornerMeasure relative = new RelativeCornerMeasure(0.5f);
        assertSame(relative, bridge.wrapWithNegatedOffset(relative));
        assertEquals(7f, bridge.wrapWithNegatedOffset(bounds -> 10f).getCornerSize(new RectF()), 0f);
    }

    @Test
    public void removeViewAtIndex() {
        List<View> detached = new ArrayList<>();
        RecyclerView rv = new RecyclerView(ctx) {
            public void onChildDetachedFromWindow(View child) { detached.add(child); }
        };
        rv.setLayoutManager(new LinearLayoutManager(ctx));
        View child = new View(ctx);
        child.setAnimation(new AlphaAnimation(0, 1));
        rv.addView(child);
        new ViewerBridge(rv).removeViewAtIndex(0);
        assertEquals(List.of(child), detached);
        assertNull(child.getAnimation());
        assertEquals(0, rv.getChildCount());
    }
}
