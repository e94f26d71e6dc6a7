/*
 * Runs the effect pipeline end to end against the in-process effect server. generate() resets
 * AdManager through TestSupport.gate, sets the effect key and video flag on it, and builds
 * HSecondary with a photo path. HSecondary's next started intent must be Graduate, carrying a
 * result URL on that server. The Graduate test loads that URL, then drives Save and Share from the
 * toolbar menu and compares the saved bytes and the shared content URI. The failure test checks
 * the toast text and that HSecondary finishes. The AdManager singleton, the server and the main
 * looper are shared by all steps.
 */
package com.bramerel.allartinone.effect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import androidx.appcompat.widget.Toolbar;

import org.java.common.AdManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GenerateTest {
    /**
     * Fills every generated photo, so the gray check can derive its expected channel value from
     * it.
     */
    static final int COLOR = 0xff3366cc;

    // HSecondary as Primary leaves it for an effect: its key chosen, the cropped photo handed on
    static HSecondary generate(String key, boolean video, File photo) throws Exception {
        // gate() replaces the AdManager singleton, so the key and flag must be set on the returned
        // instance afterwards, or they would be lost.
        AdManager manager = TestSupport.gate();
        manager.effectId = key;
        manager.videoEffect = video;
        // setup() runs the whole create/start/resume sequence, so HSecondary starts its upload
        // here. The "NAME" extra carries the file path.
        return Robolectric.buildActivity(HSecondary.class, new Intent().putExtra("NAME", photo.getPath())).setup().get();
    }

    static File photo() throws Exception {
        // The nanoTime suffix gives each call its own cache file, so loop iterations never
        // overwrite a photo still in use. The 80x60 size is what the width and centre-pixel checks
        // rely on.
        return TestSupport.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop" + System.nanoTime()), 80, 60, COLOR);
    }

    /**
     * Reads the whole body, so it can be compared byte for byte with the saved file.
     */
    static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void hsecondaryUploadsThePhotoAndOpensGraduateWithTheEffectApplied() throws Exception {
        // Each row pairs an effect key with the suffix its result URL must end in. Only the ".mp4"
        // row is passed to generate as a video effect.
        String[][] effects = {{"gray", ".jpg"}, {"pulse", ".gif"}, {"zoom", ".mp4"}};
        for (String[] effect : effects) {
            HSecondary hsecondary = generate(effect[0], effect[1].equals(".mp4"), photo());
            // nextStarted polls the looper up to 300 times with 50 ms sleeps, which gives the
            // background upload time to finish.
            Intent graduate = TestSupport.nextStarted(hsecondary);
            assertEquals(Graduate.class.getName(), graduate.getComponent().getClassName());
            String url = graduate.getStringExtra("NAME");
            // The URL is the assertion message, so a failure shows what came back.
            assertTrue(url, url.startsWith(TestSupport.server().base()) && url.endsWith(effect[1]));
            if (effect[0].equals("gray")) {
                // Only the gray result is decoded. Its centre pixel (40, 30) of the 80x60 image
                // avoids edge artefacts.
                Bitmap result = BitmapFactory.decodeStream(new URL(url).openStream());
                assertEquals(80, result.getWidth());
                int pixel = result.getPixel(40, 30);
                // The tolerance of 3 absorbs JPEG rounding. gray() weights red, green and blue by
                // 299, 587 and 114 per thousand; pure red, for example, gives 255*299/1000 = 76.
                assertEquals(TestSupport.gray(COLOR), Color.red(pixel), 3);
                // Red and blue being equal within the tolerance shows the channels were flattened,
                // not just darkened.
                assertEquals(Color.red(pixel), Color.blue(pixel), 3);
            }
        }
    }

    @Test
    public void graduateDownloadsShowsSavesAndSharesTheResult() throws Exception {
        // The sepia result URL is reused below for the byte comparison and to build the
        // missing-result case.
        Intent intent = TestSupport.nextStarted(generate("sepia", false, photo()));
        String url = intent.getStringExtra("NAME");
        Graduate graduate = Robolectric.buildActivity(Graduate.class, intent).setup().get();
        // mediaUrl is only set once the download has completed, so the progress checks after this
        // see the final state.
        TestSupport.waitFor(() -> graduate.mediaUrl != null);
        assertEquals(100, (int) graduate.progressView.getProgress());
        assertEquals("100%", graduate.percentageText.getText().toString());
        // The text is hidden once loading ends, even though it still reads 100%.
        assertEquals(View.GONE, graduate.percentageText.getVisibility());
        assertEquals(View.VISIBLE, graduate.mainImage.getVisibility());

        // a frame passes, as on a device, so the toolbar builds its menu after the result shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Menu menu = ((Toolbar) graduate.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.save).isVisible());
        assertTrue(menu.findItem(R.id.share).isVisible());
        // performIdentifierAction dispatches the item exactly as a tap would.
        menu.performIdentifierAction(R.id.save, 0);
        TestSupport.waitFor(() -> graduate.downloadComplete);
        assertEquals("Download Successfully!", ShadowToast.getTextOfLatestToast());
        // resultPath is filled in by the save that downloadComplete signalled.
        File saved = new File(graduate.resultPath);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AdManager.getInstance().appName), saved.getParentFile());
        // The saved name is digits followed by .jpg, in the app-named folder under public
        // Pictures.
        assertTrue(saved.getName().matches("\\d+\\.jpg"));
        // The saved file must equal the served bytes exactly, so the result is stored as
        // downloaded, not re-encoded.
        assertArrayEquals(download(url), Files.readAllBytes(saved.toPath()));

        menu.performIdentifierAction(R.id.share, 0);
        // The share goes out wrapped in a chooser, whose EXTRA_INTENT holds the actual send
        // intent.
        Intent chooser = shadowOf(graduate).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertSharedThroughTheProvider(saved, share);

        // Share before Save saves the result, then shares the saved file
        Graduate shareFirst = Robolectric.buildActivity(Graduate.class, intent).setup().get();
        TestSupport.waitFor(() -> shareFirst.mediaUrl != null);
        // Here the menu item is clicked directly, with no Save before it.
        shadowOf(shareFirst).clickMenuItem(R.id.share);
        TestSupport.waitFor(() -> shareFirst.downloadComplete);
        // The shared file must be the one this share-first activity saved, not the earlier one.
        assertSharedThroughTheProvider(new File(shareFirst.resultPath), shadowOf(shareFirst).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));

        // a result that is gone from the server is reported, not shown
        Graduate gone = Robolectric.buildActivity(Graduate.class, new Intent().putExtra("NAME", url + ".gone.jpg")).setup().get();
        // waitFor returns silently after its 300 tries, so the assertion below repeats the
        // condition to fail with a message.
        TestSupport.waitFor(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        // A failed download leaves mediaUrl unset, so nothing is shown.
        assertNull(gone.mediaUrl);
    }

    // Android 7 and newer refuse a file:// URI in a share; the file goes out as content:// through the app's provider
    static void assertSharedThroughTheProvider(File file, Intent share) throws Exception {
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme shows the URI came from the provider rather than being a plain file
        // path.
        assertEquals("content", uri.getScheme());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the resolver proves the provider maps the URI back to the same bytes as
        // the file.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void failuresAreShownAndCloseHSecondary() throws Exception {
        // A key the server does not know makes HSecondary finish with the key quoted in the toast.
        HSecondary unknown = generate("nosuch", false, photo());
        TestSupport.waitFor(unknown::isFinishing);
        assertEquals("Unknown effect: nosuch", ShadowToast.getTextOfLatestToast());

        File notAPhoto = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        // A text file under a photo path: the upload is refused, with a different message from the
        // unknown key.
        Files.write(notAPhoto.toPath(), "no image here".getBytes());
        HSecondary refused = generate("gray", false, notAPhoto);
        TestSupport.waitFor(refused::isFinishing);
        assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());

        // a result page without the tag of the effect's kind is a failure, not a result
        HSecondary untagged = generate("gray", true, photo());
        TestSupport.waitFor(untagged::isFinishing);
        // Each failure mode has its own exact toast text, spelling included, and the assertions
        // depend on it.
        assertEquals("Problem occured, Please try again!", ShadowToast.getTextOfLatestToast());
    }
}
