package com.onesignal.b.b;

import org.json.JSONException;
import org.json.JSONObject;

// Outcome event: id, sources, weight and timestamp.
public class b_2 {
    private String a;
    private c_2 b;
    private Float c;
    private long d;

    public b_2(String outcomeId, c_2 source, float weight) {
        this(outcomeId, source, weight, 0L);
    }

    public String a() {
        return this.a;
    }

    public c_2 b() {
        return this.b;
    }

    public long c() {
        return this.d;
    }

    public Float d() {
        return this.c;
    }

    // True when there is no direct and no indirect source body.
    public boolean e() {
        return this.b == null || this.b.a() == null && this.b.b() == null;
    }

    public JSONObject f() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", this.a);
        if (this.b != null) {
            json.put("sources", this.b.c());
        }

        if (this.c > 0.0F) {
            json.put("weight", this.c);
        }

        if (this.d > 0L) {
            json.put("timestamp", this.d);
        }

        return json;
    }

    @Override
    public String toString() {
        return "OSOutcomeEventParams{outcomeId='" + this.a + '\'' + ", outcomeSource=" + this.b + ", weight=" + this.c + ", timestamp=" + this.d + '}';
    }

    public b_2(String outcomeId, c_2 source, float weight, long timestamp) {
        this.a = outcomeId;
        this.b = source;
        this.c = weight;
        this.d = timestamp;
    }

    public void a(long timestamp) {
        this.d = timestamp;
    }
}
