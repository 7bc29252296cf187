/*
 * Holds a push message's action type, target page and list of key/value extras, as a Serializable
 * object whose fields are exposed only through getters.
 */
package com.evvera.reader.beans.push;

import java.io.Serializable;
import java.util.List;

public class PushCustomMessage implements Serializable {

    private String actionType;
    private String page;
    private List<PushExtra> extras;

    public String getActionType() {
        return actionType;
    }

    public String getPage() {
        return page;
    }

    public List<PushExtra> getExtras() {
        return extras;
    }
}
