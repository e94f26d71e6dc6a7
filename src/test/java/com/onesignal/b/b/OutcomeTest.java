package com.onesignal.b.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class OutcomeTest {

    @Test
    public void anOutcomeEventBuildsItsJson() throws Exception {
        d_2 direct = new d_2(new JSONArray("[\"n1\"]"), new JSONArray("[\"m1\"]"));
        d_2 indirect = new d_2(new JSONArray("[\"n2\",\"n3\"]"), new JSONArray());
        JSONObject json = new b_2("purchase", new c_2(direct, indirect), 2.5f, 1700000000L).f();
        assertEquals("purchase", json.getString("id"));
        assertEquals("n1", json.getJSONObject("sources").getJSONObject("direct").getJSONArray("notification_ids").get(0));
        assertEquals("m1", json.getJSONObject("sources").getJSONObject("direct").getJSONArray("in_app_message_ids").get(0));
        assertEquals(2, json.getJSONObject("sources").getJSONObject("indirect").getJSONArray("notification_ids").length());
        assertEquals(2.5, json.getDouble("weight"), 0);
        assertEquals(1700000000L, json.getLong("timestamp"));

        JSONObject plain = new b_2("open", new c_2(null, indirect), 0f).f();
        assertFalse(plain.has("weight"));
        assertFalse(plain.has("timestamp"));
        assertFalse(plain.getJSONObject("sources").has("direct"));

        assertFalse(new b_2("open", new c_2(null, indirect), 0f).e());
        assertTrue(new b_2("open", new c_2(null, null), 0f).e());
        assertTrue(new b_2("open", null, 0f).e());
    }
}
