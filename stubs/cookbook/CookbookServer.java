/*
 * Stand-in for the recipe server at http://www.cookbook-server.example/midp/?, which can't be had
 * here. It answers the recipe fetch threads' queries from a recipes file, one recipe a line:
 * id, categoryid, label, ingredients and directions, tab-separated.
 *
 * Start: java stubs/cookbook/CookbookServer.java PORT [RECIPES_FILE]
 * It listens on 127.0.0.1; the MIDlet's JVM reaches it with -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class CookbookServer {

    private static final List<String[]> recipes = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        String file = args.length > 1 ? args[1] : "stubs/cookbook/recipes.txt";
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                recipes.add(line.split("\t", 5));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", CookbookServer::answer);
        server.start();
        System.out.println("Recipe server stand-in on 127.0.0.1:" + args[0] + ", " + recipes.size() + " recipes");
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String[] pair = (query == null ? "" : query).split("&")[0].split("=", 2);
        String value = pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        int status = 200;
        if (pair[0].equals("recipeid")) {
            String[] recipe = recipes.stream().filter(r -> r[0].equals(value)).findFirst().orElse(null);
            if (recipe == null) {
                status = 404;
            } else {
                xml.append("<recipe><ingredients>").append(escape(recipe[3])).append("</ingredients><directions>")
                   .append(escape(recipe[4])).append("</directions></recipe>");
            }
        } else if (pair[0].equals("categoryid") || pair[0].equals("keyword")) {
            xml.append("<recipes>");
            for (String[] r : recipes) {
                boolean match = pair[0].equals("categoryid") ? r[1].equals(value)
                        : !value.isEmpty() && r[2].toLowerCase().contains(value.toLowerCase());
                if (match) {
                    xml.append("<recipe id=\"").append(r[0]).append("\">").append(escape(r[2])).append("</recipe>");
                }
            }
            xml.append("</recipes>");
        } else {
            status = 404;
        }
        byte[] body = status == 200 ? xml.toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
