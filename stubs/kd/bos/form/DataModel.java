/*
 * Plain stand-in for the host platform's form data model: field values by field key.
 */
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

public class DataModel {

    private final Map<String, Object> values = new HashMap<>();

    public Object getValue(String key) {
        return this.values.get(key);
    }

    public void setValue(String key, Object value) {
        this.values.put(key, value);
    }
}
