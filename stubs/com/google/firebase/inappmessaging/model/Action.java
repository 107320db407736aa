// Part of the Firebase In-App Messaging stand-in (a Firebase service, not reachable here): the
// tapped action of a message.
package com.google.firebase.inappmessaging.model;

/**
 * Has no getActionUrl, unlike the Firebase Action.
 */
public class Action {
}
