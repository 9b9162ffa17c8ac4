// Stand-in for the Firebase Realtime Database client: see FirebaseDatabase. A snapshot holds the
// JSON that a read brought back.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** An array's children in order; an object's in Firebase's key order: integer keys first. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                children.add(new DataSnapshot(array.opt(i)));
            }
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    boolean aInt = a.matches("-?\\d{1,9}"), bInt = b.matches("-?\\d{1,9}");
                    if (aInt && bInt) {
                        return Integer.valueOf(a).compareTo(Integer.valueOf(b));
                    }
                    return aInt != bInt ? (aInt ? -1 : 1) : a.compareTo(b);
                }
            });
            for (String key : keys) {
                children.add(new DataSnapshot(object.opt(key)));
            }
        }
        return children;
    }

    /** Sets each key of this JSON object onto the same-named field of a new valueType. */
    public <T> T getValue(Class<T> valueType) {
        try {
            T result = valueType.newInstance();
            // A snapshot without a value fails here with a RuntimeException, whereas Firebase's
            // getValue returns null when there is no data.
            JSONObject object = (JSONObject) value;
            for (Field field : valueType.getDeclaredFields()) {
                if (object.has(field.getName())) {
                    field.setAccessible(true);
                    field.set(result, object.get(field.getName()));
                }
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
