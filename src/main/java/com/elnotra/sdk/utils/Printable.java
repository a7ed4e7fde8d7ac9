/*
 * Builds a debug string of an object's instance fields by reflection, covering its own class and
 * its direct superclass. Each field becomes a padded name: value line, and two rule lines frame
 * the whole output.
 */
package com.elnotra.sdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 打印对象内部成员的类
 */
public class Printable {

    /**
     * 打印对象中的所有成员（包括父类）
     * @param logObj 要打印的对象
     */
    public static String toString(Object logObj) {

    	// Null input yields null rather than a string.
    	if (logObj == null) return null;
    	
        Class<?> thiz = logObj.getClass();
        
        if (thiz == null) return logObj.toString();
        
        	
        Field[] allFields         = thiz.getDeclaredFields();
        // Only one superclass level is read; fields further up the hierarchy are left out.
        Class<?> superThiz        = thiz.getSuperclass();
        Field[] superAllFields    = null;
        if (superThiz != null) {
            superAllFields = superThiz.getDeclaredFields();
        }
        
        String out = "\n++++++++++++++++++++++++++++++++++++++++++++++++++++\n";
        out += printField(logObj, allFields);
        if (superAllFields != null) {
            out += printField(logObj, superAllFields);
        }
        out += "=====================================================";
        
        return out;
    }

    
    private static String printField(Object obj, Field[] allFields) {
    	
    	String out = "";
        if (allFields == null) {
            return out;
        }
        
        Object object = null;
        String fieldValue = null;
        for (Field f : allFields) {

            // 不打印静态值
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }

            // Private fields must be made accessible before they can be read; access is set back
            // to false once the line is written.
            f.setAccessible(true);


            String fieldName = f.getName();
            try {
                object = f.get(obj);
                if (object != null) {
                    fieldValue = object.toString();
                } else {
                    fieldValue = null;
                }
                
            } catch (IllegalArgumentException e) {
            	Log.d("abch", "error : " + e);
            } catch (IllegalAccessException e) {
            	Log.d("abch", "error : " + e);
            }

            // %-30s pads the name to 30 characters, e.g. "id" is followed by 28 spaces before the
            // colon.
            out += String.format("%-30s: %s\n", fieldName, fieldValue);
            f.setAccessible(false);
        }
        
        return out;
    }

}
