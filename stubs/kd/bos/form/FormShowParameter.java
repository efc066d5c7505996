/*
 * Plain stand-in for the host platform's form show parameter: the custom parameters that the
 * opener hands to the form.
 */
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

public class FormShowParameter {

    private final Map<String, Object> customParams = new HashMap<>();

    public Object getCustomParam(String key) {
        return this.customParams.get(key);
    }

    public void setCustomParam(String key, Object value) {
        this.customParams.put(key, value);
    }
}
