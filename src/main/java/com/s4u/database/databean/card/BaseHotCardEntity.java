/*
 * Groups a list of HotCardEntity rows under one content string, as a plain holder with getters and
 * setters and no logic between them.
 */
package com.s4u.database.databean.card;

import java.io.Serializable;
import java.util.List;

public class BaseHotCardEntity implements Serializable{
    private String content;
    public static final int TYPE_HEADER = 1;
    /**
     * Stored by reference exactly as passed to the setter, and null until setHotCardEntities is
     * called.
     */
    private List<HotCardEntity> hotCardEntities;

    public List<HotCardEntity> getHotCardEntities() {
        return hotCardEntities;
    }

    public void setHotCardEntities(List<HotCardEntity> hotCardEntities) {
        this.hotCardEntities = hotCardEntities;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
