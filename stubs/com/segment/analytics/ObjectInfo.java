// Stand-in for the analytics library's ObjectInfo (com.segment.analytics.ObjectInfo; the public Segment SDK that
// the registry serves has no such class, and the library it comes from is not served): the properties of one
// tracked event or page, kept by key in the order they were put.
package com.segment.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class ObjectInfo {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /** Starts the properties of the given page; this stand-in takes nothing from the page itself. */
    public static ObjectInfo create(Object page) {
        return new ObjectInfo();
    }

    public ObjectInfo put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /** The id of the object the event is about, under the same key the callers put it by hand. */
    public ObjectInfo putObjectId(String objectId) {
        return put("action_object_id", objectId);
    }

    /** The id of the entity the page shows. */
    public ObjectInfo putEntity(String entityId) {
        return put("entity_id", entityId);
    }
}
