/*
 * Tests Main's effect grid and its saved-results tab. cell() forces a layout pass of a fixed size
 * so the view holders exist, then returns the clickable frame. indexOf() finds an effect by the
 * "/key_" segment of its preview URL. openMain goes through Start behind the gate. The grid test
 * checks the native ad slot, and that locked effects open Job until the purchased flag is set. The
 * creations test writes two photos into the app's Pictures folder, checks they are listed newest
 * first, and shares the current page through PGraduate.
 */
package com.bramerel.allartinone.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import effectserver.EffectServer;

import java.io.File;
import java.util.ArrayList;

import org.java.common.AdManager;
import org.java.common.EffectApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    static View cell(RecyclerView list, int position) {
        // View holders are only bound after measure and layout. Without this,
        // findViewHolderForAdapterPosition returns null and the call below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.main_frame);
    }

    static int indexOf(Main main, String key) {
        // Matching "/key_" rather than the bare key stops a key from matching a longer name that
        // merely contains it. A missing key fails with the key as the message.
        for (int i = 0; i < main.items.size(); i++) if (main.items.get(i).contains("/" + key + "_")) return i;
        throw new AssertionError(key);
    }

    @Test
    public void mainListsTheServedEffectsAndOpensThem() throws Exception {
        Main main = TestSupport.openMain();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // One extra item: the native ad marker, which sits at index 4.
        assertEquals(EffectServer.PREVIEWS.length + 1, list.getAdapter().getItemCount());
        assertEquals(AdManager.getInstance().nativeAdMarker, main.items.get(4));
        for (String name : EffectServer.PREVIEWS) assertTrue(String.join(",", main.items).contains("/Effects/" + name));

        cell(list, indexOf(main, "sepia")).performClick();
        Intent primary = shadowOf(main).getNextStartedActivity();
        assertEquals(Primary.class.getName(), primary.getComponent().getClassName());
        // Primary receives the effect's preview URL itself as its "NAME" extra.
        assertEquals(main.items.get(indexOf(main, "sepia")), primary.getStringExtra("NAME"));

        View locked = cell(list, indexOf(main, "invert"));
        // For a free user the invert cell shows its lock icon.
        assertEquals(View.VISIBLE, ((View) locked.findViewById(R.id.lock)).getVisibility());
        locked.performClick();
        assertEquals(Job.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        EffectApplication.setPurchased(true);
        // The same cell now opens Primary, so the lock is checked at click time, not when the cell
        // is bound.
        locked.performClick();
        assertEquals(Primary.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCreationsListsSavedResultsNewestFirstAndSharesTheSwipedOne() throws Exception {
        Main main = TestSupport.openMain();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AdManager.getInstance().appName);
        // The two names differ only in their number, and the larger one must be listed first. The
        // different colours keep the files distinct.
        File older = TestSupport.photo(new File(folder, "1700000000.jpg"), 40, 30, 0xff0000ff);
        File newer = TestSupport.photo(new File(folder, "1700000100.jpg"), 40, 30, 0xffff0000);

        // clickMenuItem takes the item id; id 1 switches Main to the creations fragment.
        shadowOf(main).clickMenuItem(1);
        // Idling commits the fragment transaction, so its view exists before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        // Position 1 holds the older file, so the viewer gets the whole list plus index 1.
        cell(list, 1).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        ArrayList<String> files = viewer.getStringArrayListExtra("LIST");
        assertEquals(newer.getAbsolutePath(), files.get(0));
        assertEquals(older.getAbsolutePath(), files.get(1));
        assertEquals(1, viewer.getIntExtra("NAME", -1));

        PGraduate pager = Robolectric.buildActivity(PGraduate.class, viewer).setup().get();
        ((ViewPager) pager.findViewById(R.id.htab_viewpager)).setCurrentItem(0);
        // Share acts on the page shown, which after selecting page 0 is the newer file.
        shadowOf(pager).clickMenuItem(R.id.share);
        Intent share = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        GenerateTest.assertSharedThroughTheProvider(newer, share);
    }
}
