/*
 * Holds share settings read from a response: an id, a title, content text, a link and a logo path.
 * All are kept as Strings and reached through plain getters and setters.
 */
package com.s4u.database.databean.user;

public class ResponseShareDetailEntity {


    /**
     * configId : 1
     * configTitle : xxxx
     * configContent : xxxx
     * configLink : xxxx
     * configLogoPath : xxxx
     */

    private String configId;
    private String configTitle;
    private String configContent;
    private String configLink;
    private String configLogoPath;

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getConfigTitle() {
        return configTitle;
    }

    public void setConfigTitle(String configTitle) {
        this.configTitle = configTitle;
    }

    public String getConfigContent() {
        return configContent;
    }

    public void setConfigContent(String configContent) {
        this.configContent = configContent;
    }

    public String getConfigLink() {
        return configLink;
    }

    public void setConfigLink(String configLink) {
        this.configLink = configLink;
    }

    public String getConfigLogoPath() {
        return configLogoPath;
    }

    public void setConfigLogoPath(String configLogoPath) {
        this.configLogoPath = configLogoPath;
    }
}
