package com.onesignal.outcomes.domain;

import com.onesignal.OneSignalApiResponseHandler;
import com.onesignal.influence.model.OSInfluence;
import com.onesignal.outcomes.model.OSOutcomeEventParams;

import java.util.List;
import java.util.Set;

public interface OSOutcomeEventsRepository {
   List<OSOutcomeEventParams> getSavedOutcomeEvents();

   List<OSInfluence> getNotCachedUniqueOutcome(String id, List<OSInfluence> items);

   void saveOutcomeEvent(OSOutcomeEventParams eventParams);

   void requestMeasureOutcomeEvent(String id, int type, OSOutcomeEventParams eventParams, OneSignalApiResponseHandler handler);

   void saveUnattributedUniqueOutcomeEventsSent(Set<String> ids);

   Set<String> getUnattributedUniqueOutcomeEventsSent();

   void removeEvent(OSOutcomeEventParams eventParams);

   void saveUniqueOutcomeNotifications(OSOutcomeEventParams eventParams);
}
