/*
 * Plain stand-in for the host platform's resource manager: there is no translated bundle here,
 * so each text is the one given, formatted with its arguments when there are some.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return args.length == 0 ? text : String.format(text, args);
    }
}
