package com.onesignal.b.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Notification ids and in-app message ids of an outcome source.
public class d_2 {
   private JSONArray a;
   private JSONArray b;

   public d_2() {
      this(new JSONArray(), new JSONArray());
   }

   public JSONArray a() {
      return this.b;
   }

   public JSONArray b() {
      return this.a;
   }

   public JSONObject c() throws JSONException {
      JSONObject json = new JSONObject();
      json.put("notification_ids", this.a);
      json.put("in_app_message_ids", this.b);
      return json;
   }

   @Override
   public String toString() {
      return "OSOutcomeSourceBody{notificationIds=" + this.a + ", inAppMessagesIds=" + this.b + '}';
   }

   public d_2(JSONArray notificationIds, JSONArray inAppMessageIds) {
      this.a = notificationIds;
      this.b = inAppMessageIds;
   }

   public void a(JSONArray inAppMessageIds) {
      this.b = inAppMessageIds;
   }

   public void b(JSONArray notificationIds) {
      this.a = notificationIds;
   }
}
