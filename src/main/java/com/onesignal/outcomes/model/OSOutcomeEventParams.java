package com.onesignal.outcomes.model;

import org.json.JSONException;
import org.json.JSONObject;

// Outcome event: id, sources, weight and timestamp.
public class OSOutcomeEventParams {
    private String outcomeId;
    private OSOutcomeSource outcomeSource;
    private Float weight;
    private long timestamp;

    public OSOutcomeEventParams(String outcomeId, OSOutcomeSource source, float weight) {
        this(outcomeId, source, weight, 0L);
    }

    public String getOutcomeId() {
        return this.outcomeId;
    }

    public OSOutcomeSource getOutcomeSource() {
        return this.outcomeSource;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public Float getWeight() {
        return this.weight;
    }

    // True when there is no direct and no indirect source body.
    public boolean isUnattributed() {
        return this.outcomeSource == null || this.outcomeSource.getDirectBody() == null && this.outcomeSource.getIndirectBody() == null;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", this.outcomeId);
        if (this.outcomeSource != null) {
            json.put("sources", this.outcomeSource.toJSONObject());
        }

        if (this.weight > 0.0F) {
            json.put("weight", this.weight);
        }

        if (this.timestamp > 0L) {
            json.put("timestamp", this.timestamp);
        }

        return json;
    }

    @Override
    public String toString() {
        return "OSOutcomeEventParams{outcomeId='" + this.outcomeId + '\'' + ", outcomeSource=" + this.outcomeSource + ", weight=" + this.weight + ", timestamp=" + this.timestamp + '}';
    }

    public OSOutcomeEventParams(String outcomeId, OSOutcomeSource source, float weight, long timestamp) {
        this.outcomeId = outcomeId;
        this.outcomeSource = source;
        this.weight = weight;
        this.timestamp = timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
