/*
 * Plain stand-in for the host platform's form plug-in base class. The host binds the plug-in to
 * its view, then calls registerListener, beforeClick and click; the keys given to
 * addClickListeners are the controls whose clicks the host hands to the plug-in.
 */
package kd.bos.form.plugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import kd.bos.form.DataModel;
import kd.bos.form.FormView;
import kd.bos.form.control.events.BeforeClickEvent;

public abstract class AbstractFormPlugin {

    private FormView view;

    private final List<String> clickListenerKeys = new ArrayList<>();

    public void setView(FormView view) {
        this.view = view;
    }

    public FormView getView() {
        return this.view;
    }

    public DataModel getModel() {
        return this.view.getModel();
    }

    public void registerListener(EventObject e) {
    }

    public void addClickListeners(String... keys) {
        this.clickListenerKeys.addAll(Arrays.asList(keys));
    }

    public List<String> getClickListenerKeys() {
        return this.clickListenerKeys;
    }

    public void beforeClick(BeforeClickEvent evt) {
    }

    public void click(EventObject evt) {
    }
}
