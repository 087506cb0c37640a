// Stands in for Scarlet (not served) under its obfuscated name: no socket server is rebuilt, so a service's sends go nowhere and it answers nothing.
package ok;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class f_2 {

    /** Scarlet.Builder: the socket factory and the message adapter factories. */
    public static final class a_2 {
        public Object a;
        public final List<Object> d = new ArrayList<>();

        /** build */
        public f_2 a() {
            return new f_2();
        }
    }

    /** create: a service whose sends are dropped and whose streams and replies stay silent, as with a socket that never connects. */
    public <T> T a(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE
                        : method.getReturnType() == websocket.WebSocketClient.Stream.class ? (websocket.WebSocketClient.Stream) listener -> { }
                        : method.getReturnType() == websocket.WebSocketClient.Reply.class ? (websocket.WebSocketClient.Reply<Object>) callback -> { } : null));
    }
}
