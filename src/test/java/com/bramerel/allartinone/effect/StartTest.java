/*
 * Tests the Start splash. Behind the gate, Start fetches the catalogue and opens Main with the
 * catalogue URL. A stopped server or a missing network shows a status line instead. The ad
 * config's status, force flag and version choose which dialog appears. dialogFor builds an offline
 * Start, parses a one-element config and calls onSuccess as if the fetch had returned. press
 * clicks a dialog button and returns whatever the application started next.
 */
package com.bramerel.allartinone.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import effectserver.EffectServer;

import org.java.common.AdManager;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void behindTheGateStartFetchesTheCatalogueAndOpensMain() throws Exception {
        AdManager manager = TestSupport.gate();
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        assertNotNull(start.findViewById(R.id.logo));
        assertNotNull(start.findViewById(R.id.progress));

        Intent main = TestSupport.nextStarted(start);
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertEquals(manager.catalogueUrl, main.getStringExtra("NAME"));
        // The first category holds one entry per preview the server offers.
        assertEquals(EffectServer.PREVIEWS.length, manager.categories.get(0).getList().size());
    }

    @Test
    public void aServerThatIsDownOrNoNetworkIsShownOnTheSplash() throws Exception {
        // an earlier answer in the same process is not taken for the failed request's
        TestSupport.gate();
        // Runs one successful Start and drains its intent before the failing request.
        TestSupport.nextStarted(Robolectric.buildActivity(Start.class).setup().get());
        // Port 0 takes any free port. Stopping the server at once leaves a base URL with nothing
        // listening, so the fetch fails.
        EffectServer down = new EffectServer(0);
        down.stop();
        // Reset after the successful run, so catalogueUrl points only at the stopped server.
        AdManager manager = TestSupport.freshAdManager();
        manager.catalogueUrl = down.base() + "/catalogue";
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        TextView status = start.findViewById(R.id.text);
        // The error arrives asynchronously, so the looper is pumped until the status line shows.
        TestSupport.waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("Some problem occured, Please try again", status.getText().toString());

        Start offline = offlineStart();
        TextView offlineStatus = offline.findViewById(R.id.text);
        // With no network the message is already visible after setup, with no wait needed.
        assertEquals(View.VISIBLE, offlineStatus.getVisibility());
        assertTrue(offlineStatus.getText().toString().contains("No internet"));
    }

    static Start offlineStart() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report no internet for Start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(Start.class).setup().get();
    }

    // the server's ad config: status 501 offers a new app, 503 a server error, a newer version an update
    Start start;

    AlertDialog dialogFor(int status, int force, double version) throws Exception {
        // Each call replaces start, so start.isFinishing below refers to the latest dialog's
        // activity.
        start = offlineStart();
        start.adConfigArray = new JSONArray("[{\"banner\":\"b\",\"interstitial\":\"i\",\"native\":\"n\",\"video\":\"v\",\"fb_inter\":\"f\","
                + "\"fb_native\":\"g\",\"status\":" + status + ",\"force\":" + force + ",\"version\":" + version + ",\"change\":\"com.example.newapp\"}]");
        start.parseConfig();
        // The string passed here is what Main later receives as "NAME".
        start.onSuccess("catalogue");
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static Intent press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling lets any posted click work run before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theAdConfigStatusChoosesTheDialog() throws Exception {
        TestSupport.freshAdManager();
        // Status 501 with version 1.0 gives the New App dialog, with a visible negative button.
        AlertDialog newApp = dialogFor(501, 0, 1.0);
        assertEquals("New App!", shadowOf(newApp).getTitle().toString());
        assertEquals(View.VISIBLE, newApp.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        Intent store = press(newApp, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.newapp", store.getDataString());

        AlertDialog serverError = dialogFor(503, 0, 1.0);
        assertEquals("Server Error!!", shadowOf(serverError).getTitle().toString());
        press(serverError, DialogInterface.BUTTON_POSITIVE);
        // Confirming the server error closes Start.
        assertTrue(start.isFinishing());

        AlertDialog update = dialogFor(200, 0, 2.0);
        assertEquals("Update", shadowOf(update).getTitle().toString());
        // Declining an optional update (version 2.0, force 0) continues to Main with the
        // catalogue.
        Intent main = press(update, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertEquals("catalogue", main.getStringExtra("NAME"));

        AlertDialog forced = dialogFor(200, 1, 2.0);
        // Force 1 hides the negative button, so the update cannot be declined.
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        Intent ownPage = press(forced, DialogInterface.BUTTON_POSITIVE);
        // The forced update opens the store page of the app's own package, not the config's change
        // package.
        assertEquals("market://details?id=com.bramerel.allartinone.effect", ownPage.getDataString());
    }
}
