package com.fenlatec.shibainurewards.model.user;

/**
 * Holds a signed-in user's id, display name and coin balance; only the balance can change after
 * construction, as LoginActivity does when a stored record is found.
 */
public class User {

    private String userId;
    private String name;
    private int balance;

    public User(String userId, String name, int balance) {
        this.userId = userId;
        this.name = name;
        this.balance = balance;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
