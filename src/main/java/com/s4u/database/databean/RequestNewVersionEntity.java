/*
 * Request body for the version check. It carries a fixed transaction code, and its data holds the
 * isNewVersion flag and the platform name, both as strings.
 */
package com.s4u.database.databean;

import java.io.Serializable;

/**
 * 版本检查 (getNewVersion): isNewVersion "1", platform "Android"
 */
public class RequestNewVersionEntity extends RequestBaseBean implements Serializable {

    /**
     * Fixed code serialized next to data and sign, marking this operation.
     */
    private String traCode = "04028008";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String isNewVersion;
        private String platform;

        public void setIsNewVersion(String isNewVersion) {
            this.isNewVersion = isNewVersion;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }
}
