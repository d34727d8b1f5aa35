/*
 * Carries four strings (pkm, linkIcon, des and linkBanner) that the constructor sets together and
 * that can later be read or replaced one at a time through matching getters and setters.
 */
package com.normedor.increase.booster.hepleradd;

/**
 * Mutable holder for one entry of AdHelper.arrMoreApp; values are stored as passed, with no null or
 * format checks.
 */
public class MoreApp {
    private String pkm;
    private String linkIcon;
    private String des;
    private String linkBanner;

    /**
     * All four parameters are Strings, so swapping two arguments still compiles and silently
     * stores each value in the wrong field.
     */
    public MoreApp(String pkm, String linkIcon, String des, String linkBanner) {
        this.pkm = pkm;
        this.linkIcon = linkIcon;
        this.des = des;
        this.linkBanner = linkBanner;
    }

    public String getPkm() {
        return pkm;
    }

    public void setPkm(String pkm) {
        this.pkm = pkm;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getLinkBanner() {
        return linkBanner;
    }

    public void setLinkBanner(String linkBanner) {
        this.linkBanner = linkBanner;
    }
}
