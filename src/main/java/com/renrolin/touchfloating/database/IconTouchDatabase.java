/*
 * Holds one page of icon slots: nine icon values plus the page number they belong to.
 * ManagerDatabase fills the icon values with drawable resource ids written as decimal text. It
 * stores and reads them through the icontouch columns iconone to iconzero. Page has no setter, so
 * a record's page is fixed when it is built, and updateIconTouch uses it to choose which row to
 * replace.
 */
package com.renrolin.touchfloating.database;

public class IconTouchDatabase {

    private String iconOne;
    private String iconTwo;
    private String iconThree;
    private String iconFour;
    private String iconFive;
    private String iconSix;
    private String iconSeven;
    private String iconEight;
    /**
     * Gets its own default on both seeded pages (customize on page 0, go-back on page 1), unlike
     * the other eight slots.
     */
    private String iconZero;
    /**
     * Row key in the icontouch table; the seeded rows use 0 and 1.
     */
    private int page;

    public IconTouchDatabase(String iconOne, String iconTwo,
                             String iconThree, String iconFour,
                             String iconFive, String iconSix,
                             String iconSeven, String iconEight,
                             String iconZero, int page) {
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
        this.iconZero = iconZero;
        this.page = page;
    }

    public String getIconOne() {
        return iconOne;
    }

    public String getIconTwo() {
        return iconTwo;
    }

    public String getIconThree() {
        return iconThree;
    }

    public String getIconFour() {
        return iconFour;
    }

    public String getIconFive() {
        return iconFive;
    }

    public String getIconSix() {
        return iconSix;
    }

    public String getIconSeven() {
        return iconSeven;
    }

    public String getIconEight() {
        return iconEight;
    }

    public String getIconZero() {
        return iconZero;
    }

    public int getPage() {
        return page;
    }

    public void setIconOne(String iconOne) {
        this.iconOne = iconOne;
    }

    public void setIconTwo(String iconTwo) {
        this.iconTwo = iconTwo;
    }

    public void setIconThree(String iconThree) {
        this.iconThree = iconThree;
    }

    public void setIconFour(String iconFour) {
        this.iconFour = iconFour;
    }

    public void setIconFive(String iconFive) {
        this.iconFive = iconFive;
    }

    public void setIconSix(String iconSix) {
        this.iconSix = iconSix;
    }

    public void setIconSeven(String iconSeven) {
        this.iconSeven = iconSeven;
    }

    public void setIconEight(String iconEight) {
        this.iconEight = iconEight;
    }

    public void setIconZero(String iconZero) {
        this.iconZero = iconZero;
    }
}
