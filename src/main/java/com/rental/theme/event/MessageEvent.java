/*
 * Carries one flag, false by default, that receivers read to tell whether a message arrived.
 */
package com.rental.theme.event;

/**
 * 类描述：消息事件
 */
public class MessageEvent {

    private boolean messageCome;

    public boolean isMessageCome() {
        return messageCome;
    }

    public void setMessageCome(boolean messageCome) {
        this.messageCome = messageCome;
    }

}
