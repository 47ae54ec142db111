package com.sydelor.android.bean;

/**
 * One draw (api/ggl/info, decrypted); game is a comma list of cells.
 */
public class ScratchCardResult {
    private String card_id;
    private String duuid;
    private String income;
    private String base;
    private String game;

    public String getCard_id() {
        return card_id;
    }

    public String getDuuid() {
        return duuid;
    }

    public String getIncome() {
        return income;
    }

    public String getBase() {
        return base;
    }

    public String getGame() {
        return game;
    }
}
