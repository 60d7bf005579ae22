/*
 * Copies a subclass's JsonField-annotated fields to and from JSON by reflection, keyed by each
 * annotation's name; fromJson overwrites only fields whose key the text holds.
 */
package com.ixtetia.pay.plugin.libs;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel{
    public final JSONObject toJson() throws JSONException, IllegalAccessException{
        JSONObject json = new JSONObject();
        // getDeclaredFields sees only the runtime class's own fields, so annotated superclass
        // fields are skipped.
        for(Field field : getClass().getDeclaredFields()){
            JsonField jf = field.getAnnotation(JsonField.class);
            if(jf != null){
                field.setAccessible(true);
                json.put(jf.name(), field.get(this));
            }
        }
        return json;
    }
    public final void fromJson(String text) throws JSONException, IllegalAccessException{
        JSONObject json = new JSONObject(text);
        for(Field field : getClass().getDeclaredFields()){
            JsonField jf = field.getAnnotation(JsonField.class);
            if(jf != null && json.has(jf.name())){
                field.setAccessible(true);
                // int and long fields convert through getInt and getLong; any other field takes
                // the raw JSON value, whose class must match.
                if(field.getType() == int.class){
                    field.setInt(this, json.getInt(jf.name()));
                }else if(field.getType() == long.class){
                    field.setLong(this, json.getLong(jf.name()));
                }else{
                    field.set(this, json.get(jf.name()));
                }
            }
        }
    }
}
