// Stand-in for Facebook Login's LoginManager (a sign-in service, not reachable here): the app never
// signs in with Facebook, so logging out has nothing to clear.
package com.facebook.login;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
    }
}
