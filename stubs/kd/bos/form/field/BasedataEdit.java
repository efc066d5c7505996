/*
 * Plain stand-in for the host platform's basedata field. Picking values through it (F7) first
 * calls each before-F7-select listener, then stores the picked rows in the model under the
 * field's key.
 */
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.DataModel;
import kd.bos.form.control.Control;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;

public class BasedataEdit extends Control {

    private final DataModel model;

    private final List<BeforeF7SelectListener> beforeF7SelectListeners = new ArrayList<>();

    public BasedataEdit(String key, DataModel model) {
        super(key);
        this.model = model;
    }

    public void addBeforeF7SelectListener(BeforeF7SelectListener listener) {
        this.beforeF7SelectListeners.add(listener);
    }

    public void select(DynamicObjectCollection rows) {
        for (BeforeF7SelectListener listener : this.beforeF7SelectListeners) {
            listener.beforeF7Select(new BeforeF7SelectEvent(this));
        }
        this.model.setValue(this.getKey(), rows);
    }
}
