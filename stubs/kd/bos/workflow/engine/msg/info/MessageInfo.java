/*
 * Plain stand-in for the host platform's message for the message centre.
 */
package kd.bos.workflow.engine.msg.info;

import java.util.List;

import kd.bos.dataentity.entity.ILocaleString;

public class MessageInfo {

    private ILocaleString messageTitle;

    private ILocaleString messageContent;

    private ILocaleString messageTag;

    private List<Long> userIds;

    private Long senderId;

    private String type;

    private String entityNumber;

    private String contentUrl;

    public ILocaleString getMessageTitle() {
        return this.messageTitle;
    }

    public void setMessageTitle(ILocaleString messageTitle) {
        this.messageTitle = messageTitle;
    }

    public ILocaleString getMessageContent() {
        return this.messageContent;
    }

    public void setMessageContent(ILocaleString messageContent) {
        this.messageContent = messageContent;
    }

    public ILocaleString getMessageTag() {
        return this.messageTag;
    }

    public void setMessageTag(ILocaleString messageTag) {
        this.messageTag = messageTag;
    }

    public List<Long> getUserIds() {
        return this.userIds;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }

    public Long getSenderId() {
        return this.senderId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEntityNumber() {
        return this.entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public String getContentUrl() {
        return this.contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
