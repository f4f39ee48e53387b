package com.galvarel.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back end (api.garage-app.example and the finance gateway), which can't be
 * had here. It listens on 127.0.0.1, answers the endpoints the app's jobs call from an in-memory
 * {@link Store} and the data files in stubs/server/data, and wraps every answer in the envelope
 * the app reads: {"code":0,"message":"","data":...}, code 0 on success, 999 for a login token it
 * doesn't know (the app then signs the user out), 1 for any other refusal.
 *
 * Each area is one {@link Api} class listed in {@link #APIS}; to add endpoints, write such a class
 * and add it to the list. Start: {@code BackendServer.start(0)} in-process (0 = a free port), or
 * {@link #main} from the command line.
 */
public class BackendServer {

    /** Every area's endpoints; a new area is one more entry. */
    static final List<Api> APIS = Arrays.asList(new UserApi(), new CarApi(), new QiniuApi(), new NewsApi(),
            new FinanceApi(), new WalletApi(), new KeepCarApi(), new RepairApi(), new ViolationApi(), new ErrandApi(), new QaApi(),
            new AnalyticsApi());

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer mServer;
    private final Map<String, Api.Handler> mRoutes = new HashMap<>();
    private final Map<String, Api.Handler> mPrefixRoutes = new HashMap<>();
    final Store store;

    private BackendServer(int port, File dataDir) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(dataDir);
        for (Api api : APIS) {
            api.register(this);
        }
        mServer.createContext("/", this::dispatch);
        mServer.start();
    }

    /** Starts a stand-in on the given port (0: any free one) with the data in stubs/server/data. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, new File(System.getProperty("backend.data", "stubs/server/data")));
    }

    /** The address the app is pointed at, e.g. http://127.0.0.1:41234 */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Answers POST/GET on exactly this path with the handler's result in the envelope. */
    void route(String path, Api.Handler handler) {
        mRoutes.put(path, handler);
    }

    /** Answers the paths that start with this prefix (the longest prefix wins); the handler replies itself. */
    void routePrefix(String prefix, Api.Handler handler) {
        mPrefixRoutes.put(prefix, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(this, exchange);
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            Api.Handler handler = mRoutes.get(path);
            if (handler != null) {
                JsonObject envelope = new JsonObject();
                try {
                    Object data = handler.handle(call);
                    envelope.addProperty("code", 0);
                    envelope.addProperty("message", "");
                    envelope.add("data", GSON.toJsonTree(data));
                } catch (Api.Refusal refusal) {
                    envelope.addProperty("code", refusal.code);
                    envelope.addProperty("message", refusal.getMessage());
                    envelope.add("data", null);
                }
                call.reply(200, "application/json;charset=UTF-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String prefix = "";
            for (String p : mPrefixRoutes.keySet()) {
                if (path.startsWith(p) && p.length() > prefix.length()) {
                    prefix = p;
                }
            }
            if (mPrefixRoutes.containsKey(prefix)) {
                mPrefixRoutes.get(prefix).handle(call);
                return;
            }
            call.reply(404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            byte[] text = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, text.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(text);
            }
        } finally {
            exchange.close();
        }
    }

    /** Command line start: {@code BackendServer [port]}; prints the address and runs until killed. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("back-end stand-in at " + server.url());
    }
}
