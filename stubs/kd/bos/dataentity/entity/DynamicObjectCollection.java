/*
 * Plain stand-in for the host platform's collection of data rows.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
