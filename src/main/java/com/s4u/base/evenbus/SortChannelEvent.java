/*
 * Event payload carrying an int type code and channelIds, a single string of channel ids, both set
 * at construction.
 */
package com.s4u.base.evenbus;

public class SortChannelEvent {
    private int type;
    private String channelIds;

    public SortChannelEvent(int type, String channelIds) {
        this.type = type;
        this.channelIds = channelIds;
    }

    public int getType() {
        return type;
    }

    public String getChannelIds() {
        return channelIds;
    }
}
