// Stands in for Scarlet under its obfuscated name (com.tinder.scarlet:scarlet 0.1.12 is served, but can't run the app's socket services: it speaks WebSocket, which the backend stand-in, a com.sun.net.httpserver server with no WebSocket upgrade, can't answer, and its create() demands a @Send or @Receive annotation on every service method, which SearchService and AddressFinderService lack, and a stream adapter for the app's WebSocketClient.Stream and Reply, which it doesn't ship): each message a service sends goes to the socket's address as an HTTP post, and the answer arrives on the service's streams and replies.
package ok;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import websocket.WebSocketClient;

public final class f_2 {
    final SocketFactory socket;
    final Gson gson = new Gson();

    f_2(SocketFactory socket) {
        this.socket = socket;
    }

    /** Scarlet.Builder: the socket factory and the message adapter factories. */
    public static final class a_2 {
        public Object a;
        public final List<Object> d = new ArrayList<>();

        /** build */
        public f_2 a() {
            return new f_2(a instanceof SocketFactory ? (SocketFactory) a : null);
        }
    }

    /** Scarlet's OkHttp socket factory: the client and the socket's address (ws:// or wss://). */
    public static final class SocketFactory {
        final OkHttpClient client;
        final String url;

        public SocketFactory(OkHttpClient client, String url) {
            this.client = client;
            this.url = url;
        }
    }

    /** One receiver of the socket's messages: a stream's listener or a reply's callback, with its message type. */
    interface Receiver {
        void receive(String json);

        void fail(Throwable error);
    }

    /**
     * create: a method that takes a message sends it; a method that returns a stream or a reply
     * hands each answer, read as the type it names, to its listener or callback.
     */
    public <T> T a(Class<T> service) {
        List<Receiver> receivers = new CopyOnWriteArrayList<>();
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : service.getName();
            }
            if (method.getReturnType() == WebSocketClient.Stream.class || method.getReturnType() == WebSocketClient.Reply.class) {
                Type message = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                if (method.getReturnType() == WebSocketClient.Stream.class) {
                    return (WebSocketClient.Stream<Object>) listener -> receivers.add(new Receiver() {
                        public void receive(String json) {
                            listener.onNext(gson.fromJson(json, message));
                        }

                        public void fail(Throwable error) {
                            listener.onError(error);
                        }
                    });
                }
                return (WebSocketClient.Reply<Object>) callback -> receivers.add(new Receiver() {
                    public void receive(String json) {
                        callback.onSuccess(gson.fromJson(json, message));
                    }

                    public void fail(Throwable error) {
                        callback.onError(error);
                    }
                });
            }
            boolean sent = args != null && args.length == 1 && send(gson.toJson(args[0]), receivers);
            return method.getReturnType() == boolean.class ? sent : null;
        }));
    }

    /** Posts the message to the socket's address; false when the service has no such address. */
    boolean send(String message, List<Receiver> receivers) {
        okhttp3.HttpUrl address = socket == null ? null : okhttp3.HttpUrl.parse(socket.url.replaceFirst("^ws", "http"));
        if (address == null) {
            return false;
        }
        Request request = new Request.Builder().url(address).post(RequestBody.create(message, MediaType.get("application/json"))).build();
        socket.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                receivers.forEach(receiver -> receiver.fail(error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String answer = response.body().string();
                if (response.isSuccessful()) {
                    receivers.forEach(receiver -> receiver.receive(answer));
                } else {
                    receivers.forEach(receiver -> receiver.fail(new IOException(response.code() + " " + answer)));
                }
            }
        });
        return true;
    }
}
