/*
 * Checks under Robolectric how AdManager reads preview file names and how AppDatabase keeps recent
 * photos and per-name flags.
 */
package org.java.common;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void previewNamesGiveTheEffectKeyAndTheCellHeight() {
        AdManager manager = new AdManager();
        manager.parsePrefix("sepia_720x960.jpg");
        assertEquals("sepia", manager.effectId);
        // The key stops at the first underscore or dot, dropping the _l_ marker and the size.
        manager.parsePrefix("neon_l_720x720.gif");
        assertEquals("neon", manager.effectId);
        manager.parsePrefix("plain.jpg");
        assertEquals("plain", manager.effectId);

        // The height is the width times the name's height over width: 360 * 960 / 720 = 480, and
        // 360 * 400 / 800 = 180.
        assertEquals(480, manager.scaleFromFileName(360, "http://h/p/Effects/sepia_720x960.jpg"));
        assertEquals(180, manager.scaleFromFileName(360, "http://h/p/Effects/neon_l_800x400.gif"));
        // The 10x20 in the folder is not used, and 360 comes back unchanged.
        assertEquals(360, manager.scaleFromFileName(360, "http://h/p_10x20/Effects/plain.jpg"));
    }

    @Test
    public void theDatabaseKeepsRecentPhotosOnceNewestFirstAndTheLockFlags() {
        AppDatabase db = new AppDatabase(RuntimeEnvironment.getApplication());
        db.addRecent("/a.jpg");
        db.addRecent("/b.jpg");
        // Re-adding a path moves it to the front rather than storing it twice.
        db.addRecent("/a.jpg");
        db.addRecent("/it's.jpg");
        assertEquals(Arrays.asList("/it's.jpg", "/a.jpg", "/b.jpg"), db.getRecentFiles());

        db.saveData("gray_1x1.jpg", "0");
        db.saveData("invert_l_1x1.jpg", "1");
        db.saveData("gray_1x1.jpg", "1");
        assertEquals(2, db.getKeys().size());
        assertEquals("1", db.getFlag("invert_l_1x1.jpg"));
        assertEquals("1", db.getFlag("gray_1x1.jpg"));
        assertEquals("", db.getFlag("unknown.jpg"));
    }
}
