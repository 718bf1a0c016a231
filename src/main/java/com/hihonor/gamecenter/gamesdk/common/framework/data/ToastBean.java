package com.hihonor.gamecenter.gamesdk.common.framework.data;

import android.widget.RemoteViews;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A toast the service shows for a client: type 1 with a custom view, else the plain text. */
public class ToastBean {
    private final int type;
    private final RemoteViews views;
    private final String text;

    public ToastBean(int type, RemoteViews views, String text) {
        this.type = type;
        this.views = views;
        this.text = text;
    }

    /** Kotlin's default-argument form: mask bit 2 leaves the views out. */
    public ToastBean(int type, RemoteViews views, String text, int mask, DefaultConstructorMarker marker) {
        this(type, (mask & 2) != 0 ? null : views, text);
    }

    public int getType() {
        return type;
    }

    public RemoteViews getViews() {
        return views;
    }

    public String getText() {
        return text;
    }
}
