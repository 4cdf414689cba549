/*
 * Pairs a tag attribute id with its tagType code, both Strings set together through the only
 * constructor and changeable afterwards through setters. Unlike the sibling beans, it does not
 * implement Serializable. With no no-argument constructor, it must be built with both values.
 */
package com.s4u.database.databean;

public class LabelBean {
    public LabelBean(String tagNameAttrId, String tagType) {
        this.tagNameAttrId = tagNameAttrId;
        this.tagType = tagType;
    }



    public String getTagNameAttrId() {return tagNameAttrId;}

    public void setTagNameAttrId(String tagNameAttrId) {this.tagNameAttrId = tagNameAttrId;}

    public String getTagType() {return tagType;}

    public void setTagType(String tagType) {this.tagType = tagType;}

    private String tagNameAttrId;
    /**
     * 概述：标签类型 ，-1：扫码识别结果的疗效机理性标签 ，取用户勾选的标签
     * 对于通过扫码识别的流程，此字段填写为-1。
     * 验证登录用户是否存在有效的疗效机理性标签自定义配置，如果有，则只需要带入勾选的标签ID清单参数即可。
     * 如果没有，需要从URL跳转过来的推荐结果中，拿到原有的疗效机理性标签ID，并带入参数中一同请求。
     * 对于完全自定义推荐列表（非A列表），则此字段填写为1，并且带上用户的疗效机理性标签ID清单参数。
     * 0：颗粒标的成份标签配置类型为固定标签；
     * 1：颗粒标的成份标签配置类型为按数量范围；
     * 2：颗粒标的成份标签配置类型为按占比范围；
     * 3：机理性标签；
     */
    private String tagType;
}
