/*
 * Read-only version record whose versions are strings; String.compareTo puts "1.0.10" before
 * "1.0.2", so compare versions part by part.
 */
package com.s4u.database.databean;

import java.io.Serializable;

/**
 * 版本信息: versionCode/minVersionCode like "1.0.2", startTime "yyyy-MM-dd HH:mm:ss", status 1 update / 2 forced
 */
public class VersionInfoEntity implements Serializable {
    private String versionCode;
    private String minVersionCode;
    private String startTime;
    /**
     * Stays 0 when absent, which is neither documented status.
     */
    private int status;
    private String versionDescribe;

    public String getVersionCode() {
        return versionCode;
    }

    public String getMinVersionCode() {
        return minVersionCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getVersionDescribe() {
        return versionDescribe;
    }
}
