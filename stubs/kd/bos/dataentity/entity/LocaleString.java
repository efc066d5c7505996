/*
 * Plain stand-in for the host platform's multi-language text: one value per language, where
 * setLocaleValue and getLocaleValue use the current language (simplified Chinese here).
 */
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class LocaleString implements ILocaleString {

    private static final String CURRENT_LANGUAGE = "zh_CN";

    private final Map<String, String> values = new LinkedHashMap<>();

    @Override
    public void setLocaleValue(String value) {
        this.values.put(CURRENT_LANGUAGE, value);
    }

    @Override
    public void setLocaleValue_en(String value) {
        this.values.put("en", value);
    }

    @Override
    public void setLocaleValue_zh_CN(String value) {
        this.values.put("zh_CN", value);
    }

    @Override
    public void setLocaleValue_zh_TW(String value) {
        this.values.put("zh_TW", value);
    }

    @Override
    public String getLocaleValue() {
        return this.values.get(CURRENT_LANGUAGE);
    }

    @Override
    public String getLocaleValue_en() {
        return this.values.get("en");
    }

    @Override
    public String getLocaleValue_zh_CN() {
        return this.values.get("zh_CN");
    }

    @Override
    public String getLocaleValue_zh_TW() {
        return this.values.get("zh_TW");
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}
