/*
 * Event payload carrying an int type code together with the id and name of a channel, all set in
 * the constructor and only read afterwards through getters.
 */
package com.s4u.base.evenbus;

public class ChannelSelectEvent {
    private int type;
    private String channelId;
    private String channelName;

    public ChannelSelectEvent(int type, String channelId, String channelName) {
        this.type = type;
        this.channelId = channelId;
        this.channelName = channelName;
    }

    public int getType() {
        return type;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }
}
