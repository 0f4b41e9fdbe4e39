package com.obmebex.app.notification;

import java.util.ArrayList;
import java.util.List;

/** The chat notification lines shown so far. */
public class NotificationHolder {
    public static final List<String> lines = new ArrayList<>();

    public static void removeAll() {
        lines.clear();
    }
}
