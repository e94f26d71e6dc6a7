package com.onesignal.b.b;

public class a_2 {
    private String a;
    private com.onesignal.a.a.b_2 b;

    public a_2(String name, com.onesignal.a.a.b_2 source) {
        this.a = name;
        this.b = source;
    }

    public com.onesignal.a.a.b_2 a() {
        return this.b;
    }

    public String b() {
        return this.a;
    }
}
