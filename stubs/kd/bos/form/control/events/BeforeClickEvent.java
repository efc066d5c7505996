/*
 * Plain stand-in for the host platform's before-click event; its source is the clicked control.
 * A cancelled event keeps the host from calling click.
 */
package kd.bos.form.control.events;

import java.util.EventObject;

public class BeforeClickEvent extends EventObject {

    private boolean cancel;

    public BeforeClickEvent(Object source) {
        super(source);
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isCancel() {
        return this.cancel;
    }
}
