package com.onesignal.b.a;

import com.onesignal.Lb;

import org.json.JSONObject;

public interface b_2 {
   void a(JSONObject response, Lb errorMessage);
}
