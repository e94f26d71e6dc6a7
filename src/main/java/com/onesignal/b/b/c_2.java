package com.onesignal.b.b;

import org.json.JSONException;
import org.json.JSONObject;

// Direct and indirect source bodies of an outcome.
public class c_2 {
    private d_2 a;
    private d_2 b;

    public c_2(d_2 directBody, d_2 indirectBody) {
        this.a = directBody;
        this.b = indirectBody;
    }

    public d_2 a() {
        return this.a;
    }

    public d_2 b() {
        return this.b;
    }

    public JSONObject c() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.a != null) {
            json.put("direct", this.a.c());
        }

        if (this.b != null) {
            json.put("indirect", this.b.c());
        }

        return json;
    }

    @Override
    public String toString() {
        return "OSOutcomeSource{directBody=" + this.a + ", indirectBody=" + this.b + '}';
    }

    public c_2 a(d_2 directBody) {
        this.a = directBody;
        return this;
    }

    public c_2 b(d_2 indirectBody) {
        this.b = indirectBody;
        return this;
    }
}
