package com.onesignal.b.a;

import com.onesignal.Lb;

import java.util.List;
import java.util.Set;

public interface a_2 {
   List<com.onesignal.b.b.b_2> a();

   List<com.onesignal.a.a.a_2> a(String id, List<com.onesignal.a.a.a_2> items);

   void a(com.onesignal.b.b.b_2 eventParams);

   void a(String id, int type, com.onesignal.b.b.b_2 eventParams, Lb handler);

   void a(Set<String> ids);

   Set<String> b();

   void b(com.onesignal.b.b.b_2 eventParams);

   void c(com.onesignal.b.b.b_2 eventParams);
}
