/*
 * Checks how OSOutcomeEventParams serialises to JSON: the id, the direct and indirect sources each
 * with notification_ids and in_app_message_ids, the weight and the timestamp. A zero weight and a
 * missing timestamp leave those keys out, and a null direct source leaves out "direct".
 * isUnattributed is true when the source is null or both of its parts are null.
 */
package com.onesignal.outcomes.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class OutcomeTest {

    @Test
    public void anOutcomeEventBuildsItsJson() throws Exception {
        OSOutcomeSourceBody direct = new OSOutcomeSourceBody(new JSONArray("[\"n1\"]"), new JSONArray("[\"m1\"]"));
        OSOutcomeSourceBody indirect = new OSOutcomeSourceBody(new JSONArray("[\"n2\",\"n3\"]"), new JSONArray());
        // The four-argument form carries a timestamp, and a nonzero weight of 2.5.
        JSONObject json = new OSOutcomeEventParams("purchase", new OSOutcomeSource(direct, indirect), 2.5f, 1700000000L).toJSONObject();
        assertEquals("purchase", json.getString("id"));
        assertEquals("n1", json.getJSONObject("sources").getJSONObject("direct").getJSONArray("notification_ids").get(0));
        assertEquals("m1", json.getJSONObject("sources").getJSONObject("direct").getJSONArray("in_app_message_ids").get(0));
        assertEquals(2, json.getJSONObject("sources").getJSONObject("indirect").getJSONArray("notification_ids").length());
        // A delta of 0 works because 2.5 is exact as a float.
        assertEquals(2.5, json.getDouble("weight"), 0);
        assertEquals(1700000000L, json.getLong("timestamp"));

        // The three-argument form has no timestamp, and the weight here is 0.
        JSONObject plain = new OSOutcomeEventParams("open", new OSOutcomeSource(null, indirect), 0f).toJSONObject();
        assertFalse(plain.has("weight"));
        assertFalse(plain.has("timestamp"));
        assertFalse(plain.getJSONObject("sources").has("direct"));

        // One indirect source is enough to count as attributed.
        assertFalse(new OSOutcomeEventParams("open", new OSOutcomeSource(null, indirect), 0f).isUnattributed());
        assertTrue(new OSOutcomeEventParams("open", new OSOutcomeSource(null, null), 0f).isUnattributed());
        // A null source is unattributed, the same as a source with both parts null.
        assertTrue(new OSOutcomeEventParams("open", null, 0f).isUnattributed());
    }
}
