// Stand-in for the Firebase realtime database's DataSnapshot: the value read at one path.
package j00;

import db.JsonMapper;
import nodes.JsonNode;
import ua.g_2;

public final class h_2 {
    public final Object node;

    public h_2(String key, Object value) {
        this.node = new JsonNode(key, value);
    }

    /** @return the value as the type that the indicator names, or null when there is none. */
    public <T> T getValue(g_2<T> type) {
        return JsonMapper.toObject(((JsonNode) node).data.getValue(), type.getType());
    }
}
