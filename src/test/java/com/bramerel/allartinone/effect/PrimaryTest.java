/*
 * Tests Primary's photo-picking path. The preview URL in "NAME" sets the effect key and video flag
 * on AdManager. The All tab lists only the image files under DCIM, including subfolders, newest
 * first. Tapping one stores it in AppDatabase's recents and starts uCrop. Replaying uCrop's result
 * into Primary starts HSecondary with a JPEG of the photo's own size.
 */
package com.bramerel.allartinone.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import org.java.common.AdManager;
import org.java.common.AppDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrimaryTest {

    @Test
    public void aPhotoFromAllIsRememberedCroppedAndHandedToHSecondary() throws Exception {
        AdManager manager = TestSupport.gate();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File old = TestSupport.photo(new File(dcim, "Camera/old.jpg"), 64, 48, 0xff00ff00);
        // An early modification time ranks this photo after the newer one.
        old.setLastModified(1000000L);
        File newest = TestSupport.photo(new File(dcim, "new.jpg"), 120, 90, 0xff3366cc);
        // A non-image file, which the list must skip.
        new File(dcim, "notes.txt").createNewFile();

        // From "zoom_320x320.mp4", Primary takes "zoom" as the effect key and sets videoEffect
        // because of the .mp4 ending.
        Intent intent = new Intent().putExtra("NAME", manager.previewBaseUrl + "Effects/zoom_320x320.mp4");
        Primary primary = Robolectric.buildActivity(Primary.class, intent).setup().get();
        assertEquals("zoom", manager.effectId);
        assertTrue(manager.videoEffect);

        RecyclerView all = (RecyclerView) primary.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        // Two items: both photos, including the one in the Camera subfolder, but not the text
        // file.
        assertEquals(2, all.getAdapter().getItemCount());
        MainTest.cell(all, 0).findViewById(R.id.main_image).performClick();
        // The tapped photo is recorded as the most recent file before cropping starts.
        assertEquals(newest.getAbsolutePath(), new AppDatabase(primary).getRecentFiles().get(0));

        Intent cropIntent = shadowOf(primary).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        // The crop button is reached by its position in the content view's tree, so a change to
        // uCrop's layout breaks this lookup.
        Button cropButton = (Button) ((LinearLayout) ((android.view.ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        cropButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        // Hands uCrop's result back to Primary as if the crop activity had returned.
        shadowOf(primary).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Intent hsecondary = shadowOf(primary).getNextStartedActivity();
        assertEquals(HSecondary.class.getName(), hsecondary.getComponent().getClassName());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(hsecondary.getStringExtra("NAME"), size);
        assertEquals("image/jpeg", size.outMimeType);
        assertEquals(120, size.outWidth);
        // An uncropped pass keeps the photo's 120x90 size and JPEG type.
        assertEquals(90, size.outHeight);
    }
}
