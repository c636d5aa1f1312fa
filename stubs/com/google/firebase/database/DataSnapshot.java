package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Firebase Realtime Database, which no registry here serves: it reads the database
 * tree from the JSON file that the system property firebase.database.file names (stubs/database.json
 * by default) and answers on the main thread.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        Object childValue = null;
        if (value instanceof JSONObject) {
            childValue = ((JSONObject) value).opt(path);
        } else if (value instanceof JSONArray && path.matches("\\d+")) {
            childValue = ((JSONArray) value).opt(Integer.parseInt(path));
        }
        return new DataSnapshot(childValue);
    }

    /** The children in the file's order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) value).keys();
            while (keys.hasNext()) {
                children.add(child(keys.next()));
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                children.add(child(String.valueOf(i)));
            }
        }
        return children;
    }

    /** The value as that type, or null where nothing is stored; another type throws ClassCastException. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : valueType.cast(value);
    }
}
