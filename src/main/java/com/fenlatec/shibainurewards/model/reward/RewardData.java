package com.fenlatec.shibainurewards.model.reward;

/**
 * Holds one reward's title, description and coin amount, all kept as display text, plus a
 * collected flag that starts false and is the only field that can change.
 */
public class RewardData {

    private String title;
    private String description;
    private String coins;
    private boolean collected;

    public RewardData(String title, String description, String coins) {
        this.title = title;
        this.description = description;
        this.coins = coins;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoins() {
        return coins;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
