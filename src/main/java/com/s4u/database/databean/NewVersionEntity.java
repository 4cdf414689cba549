package com.s4u.database.databean;

import java.io.Serializable;
import java.util.List;

/**
 * 版本信息 (getNewVersion; also the payload of the agreement calls)
 */
public class NewVersionEntity implements Serializable {
    private List<VersionInfoEntity> records;

    public List<VersionInfoEntity> getRecords() {
        return records;
    }
}
