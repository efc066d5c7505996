/*
 * Plain stand-in for the host platform's data row: a primary key and named values.
 */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class DynamicObject {

    private final Object pkValue;

    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(Object pkValue) {
        this.pkValue = pkValue;
    }

    public Object getPkValue() {
        return this.pkValue;
    }

    public void set(String name, Object value) {
        this.values.put(name, value);
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) this.values.get(name);
    }
}
