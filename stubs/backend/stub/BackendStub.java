// Stand-in for the app's PHP backend and its config sheet, which can't be had here: a JDK HTTP server on
// loopback that builds each answer from the data file (stubs/data.json) and the request, in the shape
// that the screens parse.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendStub {

    private final JSONObject data;
    private final HttpServer server;

    /** Serves the data in dataFile on loopback at port, or at a free one for 0. */
    public BackendStub(String dataFile, int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The backend's address, as Constant.BASE_URL takes it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The config sheet's address, whose answer gives baseUrl(). */
    public String sheetUrl() {
        return baseUrl() + "tq";
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String userId = null;
        for (String pair : body.split("&")) {
            if (pair.startsWith("user_id=")) {
                userId = URLDecoder.decode(pair.substring("user_id=".length()), "UTF-8");
            }
        }
        int status = 200;
        String answer;
        try {
            JSONObject user = data.getJSONObject("users").optJSONObject(userId == null ? "" : userId);
            switch (exchange.getRequestURI().getPath()) {
                // Unlike a real sheet query, which answers with the cells of the sheet named by
                // the key in its address, this answer ignores the query and always gives one
                // string cell holding this server's own baseUrl().
                case "/tq":
                    JSONObject cell = new JSONObject().put("v", baseUrl());
                    JSONObject row = new JSONObject().put("c", new JSONArray().put(cell));
                    JSONObject table = new JSONObject()
                            .put("cols", new JSONArray().put(new JSONObject().put("id", "A").put("type", "string")))
                            .put("rows", new JSONArray().put(row));
                    answer = "google.visualization.Query.setResponse("
                            + new JSONObject().put("version", "0.6").put("status", "ok").put("table", table) + ");";
                    break;
                case "/getReferralHistory.php":
                    answer = rows(user == null ? null : user.optJSONArray("referrals"));
                    break;
                case "/getCoinsHistory.php":
                    answer = rows(user == null ? null : user.optJSONArray("coins"));
                    break;
                case "/getYoutubeVideos.php":
                    answer = rows(data.optJSONArray("videos"));
                    break;
                case "/getWeb.php":
                    answer = rows(data.optJSONArray("webs"));
                    break;
                default:
                    status = 404;
                    answer = "Not Found";
            }
        } catch (JSONException e) {
            status = 500;
            answer = e.toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The backend's list answer; no rows give the message that the screens take for none. */
    private static String rows(JSONArray rows) throws JSONException {
        boolean any = rows != null && rows.length() > 0;
        return new JSONObject()
                .put("status", any ? "1" : "0")
                .put("message", any ? "Success" : "Some Error Occured")
                .put("Data", any ? rows : new JSONArray())
                .toString();
    }
}
