/*
 * Joins the messages of an exception and of each cause down its chain, one per line, outermost
 * first.
 */
package com.torrotro.deployit;

import java.util.StringJoiner;

public class Exceptions {

    public static String getAllMessages(Throwable exception) {
        StringJoiner messages = new StringJoiner("\n");
        for (Throwable t = exception; t != null; t = t.getCause()) messages.add(t.getMessage());
        return messages.toString();
    }
}
