/*
 * The host's part of a run, not a test: Robolectric stands for Android. It starts the effect server, opens Start
 * with the server's addresses set behind the hidden-strings gate (catalogueUrl and previewBaseUrl before Start,
 * serverPaths after its onCreate), runs its tasks until Start starts Main, opens Main from that intent as the host
 * would, and prints what the home screen shows, with a PNG of it in target/home.png.
 * Run: mvn -q test-compile exec:exec@app
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.allartinone.effect.Main;
import com.bramerel.allartinone.effect.R;
import com.bramerel.allartinone.effect.Start;

import effectserver.EffectServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.java.common.AdManager;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void run() throws Exception {
        EffectServer server = new EffectServer(Integer.getInteger("port", 0));
        System.out.println("Effect server: " + server.base());
        AdManager manager = AdManager.getInstance();
        String[] tabs = server.serverPaths();
        manager.catalogueUrl = tabs[0] + tabs[1];
        manager.previewBaseUrl = tabs[0] + tabs[2];
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        manager.serverPaths = tabs;

        Intent next = null;
        for (int i = 0; i < 600 && next == null; i++) {
            idle(1);
            next = shadowOf(start).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("Start did not open Main: " + ((TextView) start.findViewById(R.id.text)).getText());
        }
        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        idle(60);

        RecyclerView grid = main.findViewById(R.id.recyclerview);
        System.out.println("Home screen: " + main.getSupportActionBar().getTitle());
        System.out.println("Grid cells: " + grid.getAdapter().getItemCount() + " (effects and native-ad cells)");
        System.out.println("Effects: " + manager.categories.get(0).getList().size());
        for (String url : manager.categories.get(0).getList()) System.out.println("  " + url.substring(url.lastIndexOf('/') + 1));

        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
        server.stop();
    }
}
