/*
 * Keeps one database as nested maps under a single root and serves writes and reads by DataPath.
 * write converts a value to plain form through Gson and stores it along the path, creating missing
 * parents and pruning parents left empty. read walks the same maps and returns a copy in which
 * list-shaped maps become lists. Both are synchronized on the instance; readOnce reads on the
 * caller's thread and delivers on the main thread.
 */
package firebasedbcore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import j00.h_2;
import ua.n_2;

/**
 * The in-memory tree of one database. Values are kept as plain JSON values: maps of keys, strings,
 * booleans, Long and Double; a list is kept as a map keyed "0", "1", ... and read back as a list.
 */
public final class Repo {
    private static final Gson GSON = new Gson();
    /**
     * Insertion order is kept, and fromStored relies on it to recognize list keys in sequence.
     */
    private final Map<String, Object> root = new LinkedHashMap<>();

    /** Replaces the value at path; null removes it, and parents left empty go with it. */
    public synchronized void write(DataPath path, Object value) {
        // Gson serializes the object first; one that serializes to nothing (null, an empty object
        // or an empty array) becomes null and so removes the path.
        Object plain = value == null ? null : toPlain(GSON.toJsonTree(value));
        // Writing at the root replaces everything; a non-map value such as a bare string cannot
        // sit there, so it only clears the tree.
        if (path.keys.isEmpty()) {
            root.clear();
            if (plain instanceof Map) {
                root.putAll((Map<String, Object>) plain);
            }
            return;
        }
        write(root, path.keys, 0, plain);
    }

    private static void write(Map<String, Object> node, List<String> keys, int index, Object value) {
        String key = keys.get(index);
        if (index == keys.size() - 1) {
            if (value == null) {
                node.remove(key);
            } else {
                node.put(key, value);
            }
            return;
        }
        Object child = node.get(key);
        // A missing or non-map child on the way down is replaced by a new map when setting, so
        // writing a/b over a=5 drops the 5; when removing, nothing lies below, so it stops.
        if (!(child instanceof Map)) {
            if (value == null) {
                return;
            }
            child = new LinkedHashMap<String, Object>();
            node.put(key, child);
        }
        Map<String, Object> childMap = (Map<String, Object>) child;
        write(childMap, keys, index + 1, value);
        // Pruning runs on the way back up: removing a/b/c when c was b's only key removes b too,
        // and then a if a is left empty.
        if (childMap.isEmpty()) {
            node.remove(key);
        }
    }

    /** @return the plain value at path, or null when there is none. */
    public synchronized Object read(DataPath path) {
        Object node = root;
        for (String key : path.keys) {
            // Reaching a leaf before the path ends, such as reading a/b where a is a string, means
            // nothing is stored there.
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(key);
        }
        // fromStored builds new maps and lists, so callers never receive the tree's live nodes.
        return fromStored(node);
    }

    /** Reads path now and hands the snapshot to the listener on the main thread. */
    public void readOnce(DataPath path, n_2 listener) {
        // The read happens now, under the lock; only the callback is posted, so later writes do
        // not change the snapshot.
        h_2 snapshot = new h_2(path.getKey(), read(path));
        new Handler(Looper.getMainLooper()).post(() -> listener.b(snapshot));
    }

    private static Object toPlain(JsonElement element) {
        if (element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            if (element.getAsJsonPrimitive().isBoolean()) {
                return element.getAsBoolean();
            }
            if (element.getAsJsonPrimitive().isNumber()) {
                double number = element.getAsDouble();
                // Whole numbers below 9e18 in magnitude become Long and all others Double: 3.0
                // becomes 3L, 2.5 stays 2.5, and 1e19 stays a Double.
                return number == Math.rint(number) && Math.abs(number) < 9.0E18 ? (Object) element.getAsLong() : (Object) number;
            }
            return element.getAsString();
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (element.isJsonArray()) {
            for (int i = 0; i < element.getAsJsonArray().size(); i++) {
                Object item = toPlain(element.getAsJsonArray().get(i));
                // Null items are skipped, so the array [x, null, y] is stored under keys 0 and 2
                // only and later reads back as a map, not a list.
                if (item != null) {
                    map.put(String.valueOf(i), item);
                }
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                Object item = toPlain(entry.getValue());
                if (item != null) {
                    map.put(entry.getKey(), item);
                }
            }
        }
        // An empty result becomes null, so an empty map is never stored below the root, and
        // writing one deletes the path.
        return map.isEmpty() ? null : map;
    }

    /** Copies a stored value out, turning maps keyed "0".."n-1" into lists. */
    private static Object fromStored(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = (Map<String, Object>) node;
        boolean isList = true;
        int index = 0;
        for (String key : map.keySet()) {
            // A map counts as a list only if its keys run 0, 1, 2, ... in order; keys 0 and 2, or
            // 1 and 0, make it stay a map.
            if (!key.equals(String.valueOf(index++))) {
                isList = false;
                break;
            }
        }
        if (isList) {
            List<Object> list = new ArrayList<>();
            for (Object item : map.values()) {
                list.add(fromStored(item));
            }
            return list;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            copy.put(entry.getKey(), fromStored(entry.getValue()));
        }
        return copy;
    }
}
