/*
 * Process-wide static values with plain getters and setters: nothing synchronizes them, and they
 * keep their values until a setter writes them or the process ends.
 */
package com.lanrobex.houseplan.Check;

/**
 * State the activities share: the grid position parked while an interstitial shows, and whether
 * the promotion was seen (PromotionAcvity sets it to 1).
 */
public class CheckArraylist {
    /**
     * Stays 0 until setClick is first called.
     */
    static int click;
    static int promotioncheck = 0;

    public static int getClick() {
        return click;
    }

    public static void setClick(int click) {
        CheckArraylist.click = click;
    }

    public static int getPromotioncheck() {
        return promotioncheck;
    }

    public static void setPromotioncheck(int promotioncheck) {
        CheckArraylist.promotioncheck = promotioncheck;
    }
}
