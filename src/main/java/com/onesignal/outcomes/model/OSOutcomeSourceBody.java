package com.onesignal.outcomes.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Notification ids and in-app message ids of an outcome source.
public class OSOutcomeSourceBody {
   private JSONArray notificationIds;
   private JSONArray inAppMessagesIds;

   public OSOutcomeSourceBody() {
      this(new JSONArray(), new JSONArray());
   }

   public JSONArray getInAppMessagesIds() {
      return this.inAppMessagesIds;
   }

   public JSONArray getNotificationIds() {
      return this.notificationIds;
   }

   public JSONObject toJSONObject() throws JSONException {
      JSONObject json = new JSONObject();
      json.put("notification_ids", this.notificationIds);
      json.put("in_app_message_ids", this.inAppMessagesIds);
      return json;
   }

   @Override
   public String toString() {
      return "OSOutcomeSourceBody{notificationIds=" + this.notificationIds + ", inAppMessagesIds=" + this.inAppMessagesIds + '}';
   }

   public OSOutcomeSourceBody(JSONArray notificationIds, JSONArray inAppMessageIds) {
      this.notificationIds = notificationIds;
      this.inAppMessagesIds = inAppMessageIds;
   }

   public void setInAppMessagesIds(JSONArray inAppMessageIds) {
      this.inAppMessagesIds = inAppMessageIds;
   }

   public void setNotificationIds(JSONArray notificationIds) {
      this.notificationIds = notificationIds;
   }
}
