/*
 * Handles Firebase In-App Messaging click callbacks, which the library delivers with the clicked
 * message and the action the user tapped, holding the Android Context it was built with.
 */
package com.fenlatec.shibainurewards.util.inAppMessageClick;

import android.content.Context;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

public class InAppMessageClickListener implements FirebaseInAppMessagingClickListener {

    private static final String TAG = "InAppMessageClickListen";
    private Context context;

    /**
     * The context is stored as given, with no null check, for as long as the listener lives.
     */
    public InAppMessageClickListener(Context context) {
        this.context = context;
    }

    /**
     * Firebase calls this once for each tap on an in-app message action.
     */
    @Override
    public void messageClicked(InAppMessage inAppMessage, Action action) {
        inAppMessage.getData();
    }
}
