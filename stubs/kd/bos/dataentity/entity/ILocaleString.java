/*
 * Plain stand-in for the host platform's multi-language text.
 */
package kd.bos.dataentity.entity;

public interface ILocaleString {

    void setLocaleValue(String value);

    void setLocaleValue_en(String value);

    void setLocaleValue_zh_CN(String value);

    void setLocaleValue_zh_TW(String value);

    String getLocaleValue();

    String getLocaleValue_en();

    String getLocaleValue_zh_CN();

    String getLocaleValue_zh_TW();
}
