/*
 * Pairs a tag identifier string with an integer heat score. The only constructor takes both
 * values, and the setters can change them later.
 */
package com.s4u.database.greendao.bean;

public class SortTagsHeatEntity {
    private String tagIs;
    private int heatScore;

    public SortTagsHeatEntity(String tagIs, int heatScore) {
        this.tagIs = tagIs;
        this.heatScore = heatScore;
    }
    public String getTagIs() {
        return tagIs;
    }

    public void setTagIs(String tagIs) {
        this.tagIs = tagIs;
    }

    public int getHeatScore() {
        return heatScore;
    }

    public void setHeatScore(int heatScore) {
        this.heatScore = heatScore;
    }
}
