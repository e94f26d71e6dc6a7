package com.bramerel.allartinone.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.java.common.AdManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void behindTheGateStartFetchesTheCatalogueAndOpensMain() throws Exception {
        AdManager manager = TestSupport.gate();
        ActivityController<Start> controller = Robolectric.buildActivity(Start.class).setup();
        Start start = controller.get();
        assertNotNull(start.findViewById(R.id.logo));
        manager.tabNames = TestSupport.server().tabNames();

        Intent main = TestSupport.nextStarted(start);
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertEquals(manager.appLink, main.getStringExtra("NAME"));
        assertEquals(5, manager.adItems.get(0).getList().size());
    }
}
