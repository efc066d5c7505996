/*
 * Plain stand-in for the host platform's before-F7-select event; its source is the field.
 */
package kd.bos.form.field.events;

import java.util.EventObject;

public class BeforeF7SelectEvent extends EventObject {

    public BeforeF7SelectEvent(Object source) {
        super(source);
    }
}
