/*
 * Plain stand-in for the host platform's form control: a control known by its key.
 */
package kd.bos.form.control;

public class Control {

    private final String key;

    public Control(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }
}
