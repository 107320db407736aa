// Part of the Firebase In-App Messaging stand-in (a Firebase service, not reachable here): a
// message with the custom data that the campaign attached.
package com.google.firebase.inappmessaging.model;

import java.util.Map;

public class InAppMessage {

    private final Map<String, String> data;

    public InAppMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
