/*
 * Plain stand-in for the host platform's form view: the controls laid out on the form, its data
 * model, the parameters it was opened with, and the tips it shows (printed and kept).
 */
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.form.control.Control;

public class FormView {

    private final Map<String, Control> controls = new HashMap<>();

    private final DataModel model = new DataModel();

    private final FormShowParameter formShowParameter = new FormShowParameter();

    private final List<String> tips = new ArrayList<>();

    public void addControl(Control control) {
        this.controls.put(control.getKey(), control);
    }

    /** Returns the control with this key, or null when the form has none. */
    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        return (T) this.controls.get(key);
    }

    public DataModel getModel() {
        return this.model;
    }

    public FormShowParameter getFormShowParameter() {
        return this.formShowParameter;
    }

    public void showTipNotification(String tip) {
        System.out.println("tip: " + tip);
        this.tips.add(tip);
    }

    public List<String> getTips() {
        return this.tips;
    }
}
