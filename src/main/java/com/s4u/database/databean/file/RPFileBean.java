package com.s4u.database.databean.file;

import java.io.Serializable;

/**
 * 上传文件结果 (fileUpload): filePath is the picture URL
 */
public class RPFileBean implements Serializable {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
