/*
 * Plain stand-in for the host platform's message centre: it keeps and prints each message it is
 * given and returns a new id for it.
 */
package kd.bos.servicehelper.workflow;

import java.util.ArrayList;
import java.util.List;

import kd.bos.workflow.engine.msg.info.MessageInfo;

public class MessageCenterServiceHelper {

    private static final List<MessageInfo> SENT_MESSAGES = new ArrayList<>();

    private static long lastId;

    public static Long sendMessage(MessageInfo message) {
        SENT_MESSAGES.add(message);
        long id = ++lastId;
        System.out.println("message " + id + " sent");
        System.out.println("  title:     " + message.getMessageTitle());
        System.out.println("  tag:       " + message.getMessageTag());
        System.out.println("  content:   " + message.getMessageContent());
        System.out.println("  link:      " + message.getContentUrl());
        System.out.println("  sender:    " + message.getSenderId());
        System.out.println("  receivers: " + message.getUserIds());
        System.out.println("  type:      " + message.getType());
        System.out.println("  entity:    " + message.getEntityNumber());
        return id;
    }

    public static List<MessageInfo> getSentMessages() {
        return SENT_MESSAGES;
    }
}
