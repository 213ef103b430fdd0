/*
 * Runs as a plain Java program that drives JUnit over two Robolectric tests. The start test reads
 * the port from the api_base_url string and starts imageapi.ImageApiServer on it. It then sets up
 * MainActivity, waits through waitForGrid until the grid holds a Wallpaper or ErrorItem, and
 * prints the title, the drawer menu and every grid item. Screenshot sets the activity up again
 * under native graphics and writes the drawn decor view to a PNG. Only the start test's result
 * decides the exit code.
 */
package vr.development.space.wallpapers.hd;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import app.wallpapers.viewer.ErrorItem;
import app.wallpapers.viewer.Wallpaper;
import app.wallpapers.viewer.WallpaperGridFragment;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example: Robolectric is the host. It starts the image API stand-in, launches the real
 * MyApplication and MainActivity, prints what the main screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The screenshot needs Robolectric's native graphics, which may not load on this machine.
        JUnitCore.runClasses(Screenshot.class).getFailures().forEach(f -> System.out.println("No screenshot: " + f.getMessage()));
        // Exit code 0 or 1 from the start test alone; a failed screenshot only prints a message.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * A separate class, so NATIVE graphics and the tall h1200dp screen apply to the screenshot
     * only.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "h1200dp")
    public static class Screenshot {
        @Test
        public void save() throws Exception {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            waitForGrid(activity);
            View root = activity.getWindow().getDecorView();
            // The decor view must already be laid out, because createBitmap throws on a zero width
            // or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must exist or
            // the stream throws FileNotFoundException.
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/main-screen.png");
        }
    }

    /** Idles the main looper until the grid shows the API's answer. */
    static WallpaperGridFragment waitForGrid(MainActivity activity) throws InterruptedException {
        WallpaperGridFragment grid = null;
        // Up to 200 rounds; the loop ends once item 0 is a Wallpaper or ErrorItem, so the bare
        // loading Object keeps it going.
        for (int i = 0; i < 200 && (grid == null || !(grid.items.get(0) instanceof Wallpaper || grid.items.get(0) instanceof ErrorItem)); i++) {
            // Runs main-looper tasks due within 50 ms, including the result that the fetch thread
            // posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Real sleep gives the background fetch thread wall-clock time, which idling the
            // looper does not.
            Thread.sleep(20);
            // Looked up again each round, because the pager may add the fragment only after the
            // looper has run.
            grid = (WallpaperGridFragment) activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof WallpaperGridFragment).findFirst().orElse(null);
        }
        // May still be null, or still loading, after all 200 rounds.
        return grid;
    }

    @Test
    public void start() throws Exception {
        // Only built, not created, so a context can read the URL before the grid's first load
        // sends a request.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // Uri.getPort gives -1 when the URL names no port.
        int port = Uri.parse(activity.getApplicationContext().getString(R.string.api_base_url)).getPort();
        imageapi.ImageApiServer.start(port);
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        WallpaperGridFragment grid = waitForGrid(activity);
        System.out.println("Title: " + activity.titleView.getText());
        Menu menu = activity.navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Drawer menu: " + menu.getItem(i).getTitle());
        }
        for (Object item : grid.items) {
            // Unknown items, such as the loading Object or a banner view, print their class name.
            System.out.println("Grid: " + (item instanceof Wallpaper ? "wallpaper " + ((Wallpaper) item).url + " by " + ((Wallpaper) item).userName
                    : item instanceof ErrorItem ? "state " + ((ErrorItem) item).title : item.getClass().getSimpleName()));
        }
    }
}
