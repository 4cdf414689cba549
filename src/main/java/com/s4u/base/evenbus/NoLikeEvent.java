package com.s4u.base.evenbus;

/**
 * commodity is the commodity id; comeType tells which screen opened the popup.
 */
public class NoLikeEvent {
    private int type;
    private String commodity;
    private int comeType;

    public NoLikeEvent(int type, String commodity, int comeType) {
        this.type = type;
        this.commodity = commodity;
        this.comeType = comeType;
    }

    public int getType() {
        return type;
    }

    public String getCommodity() {
        return commodity;
    }

    public int getComeType() {
        return comeType;
    }
}
