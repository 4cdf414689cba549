/*
 * Carries one column entry (id, title, cover, PDF and link paths, brief text, two time strings, a
 * type code and a read-state code) as a Serializable bean made only of getter/setter pairs, with
 * no validation or derived values.
 */
package com.s4u.database.databean.message;

import java.io.Serializable;

public class ColumnEntity implements Serializable {

    private int columnId;
    private String columnTitle;
    private String columnCoverPath;
    private String columnBrief;
    /**
     * Both columnTime and releaseTime are stored as raw strings; nothing here parses or compares
     * them, so ordering or formatting is left to callers.
     */
    private String columnTime;
    private String columnPdfPath;
    private String columnLinkPath;
    /**
     * Type and read state are bare int codes with no range checks; a freshly constructed entity
     * holds 0 in both until a setter or a parser fills them.
     */
    private int columnType;
    private int readState;
    private String releaseTime;

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getColumnTitle() {
        return columnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        this.columnTitle = columnTitle;
    }

    public String getColumnCoverPath() {
        return columnCoverPath;
    }

    public void setColumnCoverPath(String columnCoverPath) {
        this.columnCoverPath = columnCoverPath;
    }

    public String getColumnBrief() {
        return columnBrief;
    }

    public void setColumnBrief(String columnBrief) {
        this.columnBrief = columnBrief;
    }

    public String getColumnTime() {
        return columnTime;
    }

    public void setColumnTime(String columnTime) {
        this.columnTime = columnTime;
    }

    public String getColumnPdfPath() {
        return columnPdfPath;
    }

    public void setColumnPdfPath(String columnPdfPath) {
        this.columnPdfPath = columnPdfPath;
    }

    public String getColumnLinkPath() {
        return columnLinkPath;
    }

    public void setColumnLinkPath(String columnLinkPath) {
        this.columnLinkPath = columnLinkPath;
    }

    public int getColumnType() {
        return columnType;
    }

    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }

    public int getReadState() {
        return readState;
    }

    /**
     * Changes only this in-memory object; nothing in this class sends the new state anywhere.
     */
    public void setReadState(int readState) {
        this.readState = readState;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }
}
