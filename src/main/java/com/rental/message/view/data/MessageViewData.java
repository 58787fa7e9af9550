package com.rental.message.view.data;

/**
 * One message of the list: date, text, the optional reminder line, whether it links on
 * ("forward"), and whether more pages follow the one it came in.
 */
public class MessageViewData {

    private String messageDate;
    private String messageContent;
    private boolean canLoadMore;
    private String forward;
    private String description;

    public String getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
