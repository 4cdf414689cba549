/*
 * Holds one page of hot words; only the records list is exposed, and each entry yields its word
 * through getHotWord.
 */
package com.s4u.database.databean.hotword;

import java.io.Serializable;
import java.util.List;

/**
 * 热词 (getHotWords)
 */
public class RPHotWords implements Serializable {
    private int current;
    private int size;
    private int total;
    private int pages;
    private List<records> records;

    /**
     * Returns the stored list itself, or null if it was never assigned.
     */
    public List<records> getRecords() {
        return records;
    }

    public static class records implements Serializable {
        private String hotWord;

        public String getHotWord() {
            return hotWord;
        }
    }
}
