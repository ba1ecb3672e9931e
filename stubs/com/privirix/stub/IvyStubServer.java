/*
 * Stand-in for the Ivy API server (the pro app's backend, /api/v2/...), for runs and tests on this
 * machine: a JDK HttpServer on 127.0.0.1. Its state (account, designers, clients, projects,
 * to-dos, time tracks, expenses, products, line items, attachments, privacy settings) is kept in
 * memory, seeded from ivy_seed.json beside this file; every answer is computed from the request
 * and that state; uploaded files (attachments, designer, project and other images) are served at
 * the URLs it gives for them. Login is by magic link: the link the server would mail is kept in an
 * outbox (magicLinkFor); its key buys a token that every other call must carry.
 */
package com.privirix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IvyStubServer {
    private static final String SEED = "stubs/com/privirix/stub/ivy_seed.json";
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, JsonArray> tables = new LinkedHashMap<>();
    private final Map<String, String> magicKeys = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Long> runningSince = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private int nextId = 5000;

    private IvyStubServer() throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            tables.put(table.getKey(), table.getValue().getAsJsonArray());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    private static File seedFile() {
        String path = System.getProperty("ivy.seed", SEED);
        File file = new File(path);
        // Tests may run from a sub-folder; look upwards for the project root.
        File dir = new File("").getAbsoluteFile();
        while (!file.exists() && dir != null) {
            file = new File(dir, path);
            dir = dir.getParentFile();
        }
        return file;
    }

    public static IvyStubServer start() {
        try {
            IvyStubServer stub = new IvyStubServer();
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("Ivy stub server did not start", e);
        }
    }

    /** The base the app's KEY_SERVER setting takes, e.g. http://127.0.0.1:41234/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The magic link last mailed to this address, or null. */
    public synchronized String magicLinkFor(String email) {
        return outbox.get(email);
    }

    /** Method and path of every request so far, oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** One table of the state (a copy), e.g. "tasks". */
    public synchronized JsonArray table(String name) {
        return tables.get(name).deepCopy();
    }

    public static void main(String[] args) throws InterruptedException {
        IvyStubServer stub = start();
        System.out.println("Ivy stub server at " + stub.baseUrl() + " (account pat@studio.test)");
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private static final class Reply extends RuntimeException {
        final int code;

        Reply(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonElement answer;
        try {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path);
            byte[] upload = exchange.getRequestMethod().equals("GET") ? uploads.get(path) : null;
            if (upload != null) {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, upload.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(upload);
                }
                return;
            }
            answer = route(exchange.getRequestMethod(), path.replaceAll("/+$", ""), query(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestHeaders().getFirst("Authorization"), exchange.getRequestHeaders().getFirst("x-username"),
                    exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
        } catch (Reply reply) {
            code = reply.code;
            JsonObject error = new JsonObject();
            error.addProperty("error", reply.getMessage());
            answer = error;
        } catch (RuntimeException e) {
            code = 400;
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e));
            answer = error;
        }
        byte[] body = answer instanceof JsonPrimitive ? answer.getAsString().getBytes(StandardCharsets.UTF_8)
                : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof JsonPrimitive ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key), decode(value));
            }
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ---- routing ----

    private JsonElement route(String method, String path, Map<String, String> q, String auth, String user, String type, byte[] body) {
        if (!path.startsWith("/api/v2/")) {
            Matcher file = Pattern.compile("/files/(\\w+)/.*").matcher(path);
            if (method.equals("GET") && file.matches()) {
                return new JsonPrimitive(find("attachments", file.group(1)).get("content").getAsString());
            }
            throw new Reply(404, "no such path " + path);
        }
        String[] p = path.substring("/api/v2/".length()).split("/");
        String res = p[0];
        String id = p.length > 1 ? p[1] : null;
        String action = p.length > 2 ? p[2] : null;

        if (res.equals("magic_link") && method.equals("GET")) {
            return sendMagicLink(q.get("email"));
        }
        if (res.equals("magic_login") && method.equals("POST")) {
            return magicLogin(auth);
        }
        String email = signedIn(auth, user);
        switch (res) {
            case "logout":
                tokens.remove(auth);
                return message("logged out");
            case "account_info":
                return account(email);
            case "designers":
                if (method.equals("PUT")) {
                    JsonObject designer = find("designers", id);
                    Map<String, Part> parts = multipart(type, body);
                    Part image = parts.get("[designer][image]");
                    JsonObject img = new JsonObject();
                    img.addProperty("url", upload("/files/designer/" + id + "/", image));
                    designer.add("image", img);
                    return designer;
                }
                return wrap("designers", tables.get("designers"));
            case "clients":
                if (method.equals("POST")) {
                    JsonObject client = new JsonParser().parse(utf8(body)).getAsJsonObject();
                    client.addProperty("id", newId());
                    client.addProperty("archived", false);
                    tables.get("clients").add(client);
                    return client;
                }
                return wrap("clients", tables.get("clients"));
            case "projects":
                return projects(method, id, action, q, type, body, email);
            case "tasks":
                return tasks(method, id, q, body, email);
            case "time_tracks":
                return timeTracks(method, id, action, q, body, email);
            case "services":
                return wrap("services", where("services", "pdf", q.getOrDefault("pdf", "time_tracking")));
            case "expenses":
                return expenses(method, id, q, body);
            case "products":
                return products(method, id, type, body);
            case "master_line_items":
                return lineItems(method, id, q, type, body);
            case "suppliers":
                return wrap("suppliers", tables.get("suppliers"));
            case "categories":
                return wrap("categories", tables.get("categories"));
            case "attachments":
                return attachments(method, id, q, type, body);
            case "images": {
                Part image = multipart(type, body).get("image");
                JsonObject uploaded = new JsonObject();
                uploaded.addProperty("id", String.valueOf(newId()));
                uploaded.addProperty("url", upload("/files/image/", image));
                return uploaded;
            }
            case "privacies_settings":
                if (method.equals("PUT")) {
                    JsonObject setting = find("privacy_settings", id);
                    int status = new JsonParser().parse(utf8(body)).getAsJsonObject()
                            .getAsJsonObject("privacy_setting").get("status").getAsInt();
                    setting.addProperty("opt", status == 1 ? "opt_in" : "opt_out");
                    return setting;
                }
                return wrap("privacy_settings", where("privacy_settings", "section_name", q.getOrDefault("q[section_name_equals]", "Email Preferences")));
            default:
                throw new Reply(404, "no such resource " + res);
        }
    }

    // ---- login ----

    private JsonElement sendMagicLink(String email) {
        if (email == null || findBy("accounts", "email", email) == null) {
            throw new Reply(404, "no account for " + email);
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        magicKeys.put(key, email);
        outbox.put(email, "ivy://magic_login?hash=" + key);
        return message("A login link was sent to " + email);
    }

    private JsonElement magicLogin(String auth) {
        String key = auth != null && auth.startsWith("Magic key=") ? auth.substring("Magic key=".length()) : null;
        String email = key == null ? null : magicKeys.remove(key);
        if (email == null) {
            throw new Reply(401, "invalid magic link");
        }
        String token = "Token token=" + UUID.randomUUID();
        tokens.put(token, email);
        JsonObject login = new JsonObject();
        login.addProperty("http_authorization_header", token);
        login.addProperty("username", email);
        return login;
    }

    private String signedIn(String auth, String user) {
        String email = auth == null ? null : tokens.get(auth);
        if (email == null || !email.equals(user)) {
            throw new Reply(401, "not signed in");
        }
        return email;
    }

    private JsonObject account(String email) {
        JsonObject account = findBy("accounts", "email", email).deepCopy();
        return account;
    }

    // ---- resources ----

    private JsonElement projects(String method, String id, String action, Map<String, String> q, String type, byte[] body, String email) {
        if (id == null && method.equals("POST")) {
            Map<String, Part> parts = multipart(type, body);
            JsonObject project = new JsonObject();
            project.addProperty("id", String.valueOf(newId()));
            project.addProperty("name", text(parts, "project[project_name]"));
            project.addProperty("client_id", Integer.parseInt(text(parts, "project[client_id]")));
            project.addProperty("owner_id", text(parts, "project[owner_id]"));
            project.addProperty("general_notes", parts.containsKey("project[general_notes]") ? text(parts, "project[general_notes]") : "");
            project.addProperty("budget", 0);
            project.addProperty("archived", false);
            Part image = parts.get("project[image]");
            if (image != null) {
                JsonObject img = new JsonObject();
                img.addProperty("url", upload("/files/project/", image));
                project.add("image", img);
            }
            tables.get("projects").add(project);
            return project;
        }
        if (id == null) {
            String archived = q.getOrDefault("q[archived_equals]", "false");
            return wrap("projects", where("projects", "archived", Boolean.valueOf(archived)));
        }
        JsonObject project = find("projects", id);
        if ("dashboard".equals(action)) {
            return dashboard(project);
        }
        if ("attachments".equals(action)) {
            JsonArray list = new JsonArray();
            for (JsonElement e : tables.get("attachments")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "attachable_type").equals("Project") && str(a, "attachable_id").equals(id)
                        && String.valueOf(a.get("archived").getAsBoolean()).equals(q.getOrDefault("q[archived_equals]", "false"))) {
                    list.add(attachmentView(a));
                }
            }
            return wrap("attachments", list);
        }
        return project;
    }

    private JsonObject dashboard(JsonObject project) {
        String id = str(project, "id");
        double billableMoney = 0, unbillableMoney = 0;
        long billableSeconds = 0, unbillableSeconds = 0;
        for (JsonElement e : where("time_tracks", "project_id", id)) {
            JsonObject t = e.getAsJsonObject();
            double hours = t.get("duration").getAsDouble();
            double money = hours * (t.has("rate") && !t.get("rate").isJsonNull() ? t.get("rate").getAsDouble() : 0);
            if (t.get("billable").getAsBoolean()) {
                billableMoney += money;
                billableSeconds += Math.round(hours * 3600);
            } else {
                unbillableMoney += money;
                unbillableSeconds += Math.round(hours * 3600);
            }
        }
        double invoiced = 0, collected = 0, open = 0, proposed = 0;
        int invoicedCount = 0, collectedCount = 0, openCount = 0;
        for (JsonElement e : where("invoices", "project_id", id)) {
            JsonObject invoice = e.getAsJsonObject();
            double amount = invoice.get("amount").getAsDouble();
            switch (str(invoice, "status")) {
                case "paid":
                    collected += amount;
                    collectedCount++;
                    invoiced += amount;
                    invoicedCount++;
                    break;
                case "open":
                    open += amount;
                    openCount++;
                    invoiced += amount;
                    invoicedCount++;
                    break;
                default:
                    proposed += amount;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("project_budget", project.get("budget").getAsDouble());
        d.addProperty("total_invoiced", invoicedCount);
        d.addProperty("total_invoiced_value", invoiced);
        d.addProperty("total_invoice_collected", collectedCount);
        d.addProperty("total_invoice_collected_value", collected);
        d.addProperty("total_invoice_open", openCount);
        d.addProperty("total_invoice_open_value", open);
        d.addProperty("total_proposed", proposed);
        d.addProperty("billable_money", billableMoney);
        d.addProperty("billable_seconds", billableSeconds);
        d.addProperty("unbillable_money", unbillableMoney);
        d.addProperty("unbillable_seconds", unbillableSeconds);
        return d;
    }

    private JsonElement tasks(String method, String id, Map<String, String> q, byte[] body, String email) {
        switch (method) {
            case "POST": {
                JsonObject request = new JsonParser().parse(utf8(body)).getAsJsonObject();
                JsonObject task = request.getAsJsonObject("task").deepCopy();
                if (!task.has("title") || str(task, "title").isEmpty()) {
                    throw new Reply(422, "title is required");
                }
                task.addProperty("id", String.valueOf(newId()));
                task.addProperty("project_id", str(request, "project"));
                task.addProperty("done", false);
                tables.get("tasks").add(task);
                return wrap("task", task);
            }
            case "PUT": {
                JsonObject task = find("tasks", id);
                JsonObject changes = new JsonParser().parse(utf8(body)).getAsJsonObject().getAsJsonObject("task");
                for (String key : new String[]{"title", "description", "done", "due_date", "designer_id", "project_id"}) {
                    if (changes.has(key)) {
                        task.add(key, changes.get(key));
                    }
                }
                return wrap("task", task);
            }
            case "DELETE":
                return deleted("tasks", id);
            default: {
                List<JsonObject> list = new ArrayList<>();
                String project = q.get("project");
                String designer = account(email).get("designer_id").getAsString();
                for (JsonElement e : tables.get("tasks")) {
                    JsonObject t = e.getAsJsonObject();
                    if ((project == null || project.equals(str(t, "project_id")))
                            && (!"true".equals(q.get("q[mine_equals]")) || designer.equals(str(t, "designer_id")))) {
                        list.add(t);
                    }
                }
                // order=done_asc,due_date_asc
                list.sort(Comparator.<JsonObject, Boolean>comparing(t -> t.get("done").getAsBoolean())
                        .thenComparing(t -> t.has("due_date") && !t.get("due_date").isJsonNull() ? t.get("due_date").getAsLong() : Long.MAX_VALUE));
                int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
                int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : list.size();
                JsonArray page = new JsonArray();
                for (int i = offset; i < Math.min(list.size(), offset + limit); i++) {
                    page.add(list.get(i));
                }
                return wrap("tasks", page);
            }
        }
    }

    private JsonElement timeTracks(String method, String id, String action, Map<String, String> q, byte[] body, String email) {
        if ("active".equals(id) && method.equals("GET")) {
            JsonObject active = null;
            for (JsonElement e : tables.get("time_tracks")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("stopwatch").getAsBoolean() && !"stopped".equals(str(t, "state"))) {
                    active = t;
                }
            }
            JsonObject result = new JsonObject();
            result.add("time_track", active == null ? JsonNull.INSTANCE : active);
            return result;
        }
        switch (method) {
            case "POST": {
                JsonObject track = new JsonParser().parse(utf8(body)).getAsJsonObject();
                track.addProperty("id", String.valueOf(newId()));
                if (!track.has("designer_id") || track.get("designer_id").isJsonNull()) {
                    track.addProperty("designer_id", account(email).get("designer_id").getAsString());
                }
                if ("running".equals(str(track, "state"))) {
                    runningSince.put(str(track, "id"), now());
                }
                tables.get("time_tracks").add(track);
                return track;
            }
            case "PUT": {
                JsonObject track = find("time_tracks", id);
                if ("pause".equals(action) || "resume".equals(action)) {
                    long reported = Long.parseLong(utf8(body).trim());
                    track.addProperty("duration", reported / 3600.0);
                    track.addProperty("state", "pause".equals(action) ? "paused" : "running");
                    if ("resume".equals(action)) {
                        runningSince.put(id, now());
                    } else {
                        runningSince.remove(id);
                    }
                    return track;
                }
                JsonObject changes = new JsonParser().parse(utf8(body)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
                    if (!change.getKey().equals("id")) {
                        track.add(change.getKey(), change.getValue());
                    }
                }
                return track;
            }
            case "DELETE":
                runningSince.remove(id);
                return deleted("time_tracks", id);
            default:
                if (id != null && "elapsed_time".equals(action)) {
                    JsonObject track = find("time_tracks", id);
                    long seconds = Math.round(track.get("duration").getAsDouble() * 3600);
                    Long since = runningSince.get(id);
                    JsonObject elapsed = new JsonObject();
                    elapsed.addProperty("elapsed_time", seconds + (since == null ? 0 : now() - since));
                    return elapsed;
                }
                String project = q.get("q[project_id_equals]");
                return wrap("time_tracks", project == null ? tables.get("time_tracks") : where("time_tracks", "project_id", project));
        }
    }

    private JsonElement expenses(String method, String id, Map<String, String> q, byte[] body) {
        switch (method) {
            case "POST": {
                JsonObject expense = new JsonParser().parse(utf8(body)).getAsJsonObject().getAsJsonObject("expense").deepCopy();
                expense.addProperty("id", String.valueOf(newId()));
                tables.get("expenses").add(expense);
                return expense;
            }
            case "PUT": {
                JsonObject expense = find("expenses", id);
                for (Map.Entry<String, JsonElement> change : new JsonParser().parse(utf8(body)).getAsJsonObject().getAsJsonObject("expense").entrySet()) {
                    if (!change.getKey().equals("id")) {
                        expense.add(change.getKey(), change.getValue());
                    }
                }
                return expense;
            }
            case "DELETE":
                return deleted("expenses", id);
            default:
                return wrap("expenses", where("expenses", "project_id", q.get("q[project_id_equals]")));
        }
    }

    private JsonElement products(String method, String id, String type, byte[] body) {
        switch (method) {
            case "POST":
            case "PUT": {
                Map<String, Part> parts = multipart(type, body);
                JsonObject product = id == null ? new JsonObject() : find("products", id);
                if (id == null) {
                    product.addProperty("id", String.valueOf(newId()));
                    tables.get("products").add(product);
                }
                for (Map.Entry<String, Part> part : parts.entrySet()) {
                    Matcher m = Pattern.compile("product\\[(\\w+)\\]").matcher(part.getKey());
                    if (m.matches()) {
                        product.addProperty(m.group(1), part.getValue().text());
                    }
                }
                if (parts.containsKey("product[taxable]")) {
                    product.addProperty("taxable", Boolean.parseBoolean(text(parts, "product[taxable]")));
                }
                // The category comes as its tag's name and goes back as the product's category.
                if (parts.containsKey("product[tags][name]")) {
                    JsonObject category = new JsonObject();
                    category.addProperty("name", text(parts, "product[tags][name]"));
                    JsonObject virtual = product.has("virtual") ? product.getAsJsonObject("virtual") : new JsonObject();
                    virtual.add("category", category);
                    product.add("virtual", virtual);
                }
                Part project = parts.get("project");
                if (project != null) {
                    addLineItem(project.text(), str(product, "id"));
                }
                return wrap("product", product);
            }
            case "DELETE":
                return deleted("products", id);
            default:
                return wrap("products", tables.get("products"));
        }
    }

    private JsonElement lineItems(String method, String id, Map<String, String> q, String type, byte[] body) {
        switch (method) {
            case "POST": {
                Map<String, Part> parts = multipart(type, body);
                return wrap("master_line_item", addLineItem(text(parts, "master_line_item[project_id]"), text(parts, "master_line_item[product_id]")));
            }
            case "DELETE":
                return deleted("master_line_items", id);
            default: {
                JsonArray list = new JsonArray();
                for (JsonElement e : where("master_line_items", "project_id", q.get("q[project_id_equals]"))) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    JsonObject product = find("products", str(item, "product_id"));
                    item.addProperty("real_title", str(product, "title"));
                    item.addProperty("status", "Proposed");
                    item.addProperty("type", "Product");
                    list.add(item);
                }
                return wrap("master_line_items", list);
            }
        }
    }

    private JsonObject addLineItem(String projectId, String productId) {
        find("projects", projectId);
        find("products", productId);
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(newId()));
        item.addProperty("project_id", projectId);
        item.addProperty("product_id", productId);
        tables.get("master_line_items").add(item);
        return item;
    }

    private JsonElement attachments(String method, String id, Map<String, String> q, String type, byte[] body) {
        switch (method) {
            case "POST": {
                Map<String, Part> parts = multipart(type, body);
                Part file = parts.get("attachment[file]");
                JsonObject a = new JsonObject();
                a.addProperty("id", String.valueOf(newId()));
                a.addProperty("attachable_id", parts.containsKey("attachment[attachable_id]") ? text(parts, "attachment[attachable_id]") : "");
                a.addProperty("attachable_type", parts.containsKey("attachment[attachable_type]") ? text(parts, "attachment[attachable_type]") : "Expense");
                a.addProperty("name", text(parts, "attachment[name]"));
                a.addProperty("content", file == null ? "" : file.text());
                a.addProperty("archived", false);
                tables.get("attachments").add(a);
                return wrap("attachment", attachmentView(a));
            }
            case "PUT": {
                JsonObject a = find("attachments", id);
                Map<String, Part> parts = multipart(type, body);
                if (parts.containsKey("attachment[name]")) {
                    a.addProperty("name", text(parts, "attachment[name]"));
                }
                if (parts.containsKey("attachment[archived]")) {
                    a.addProperty("archived", Boolean.parseBoolean(text(parts, "attachment[archived]")));
                }
                return attachmentView(a);
            }
            default: {
                JsonArray list = new JsonArray();
                for (JsonElement e : tables.get("attachments")) {
                    JsonObject a = e.getAsJsonObject();
                    if (str(a, "attachable_type").equals(q.getOrDefault("q[attachable_type_equals]", "Expense"))
                            && str(a, "attachable_id").equals(q.get("q[attachable_id_equals]"))) {
                        list.add(attachmentView(a));
                    }
                }
                return wrap("attachments", list);
            }
        }
    }

    private JsonObject attachmentView(JsonObject a) {
        JsonObject view = new JsonObject();
        view.addProperty("id", str(a, "id"));
        view.addProperty("name", str(a, "name"));
        view.addProperty("display_name", str(a, "name"));
        view.addProperty("url", "/files/" + str(a, "id") + "/" + str(a, "name"));
        view.add("thumbnail", JsonNull.INSTANCE);
        return view;
    }

    // ---- state helpers ----

    private JsonObject find(String table, String id) {
        JsonObject row = findBy(table, "id", id);
        if (row == null) {
            throw new Reply(404, table + " " + id + " not found");
        }
        return row;
    }

    private JsonObject findBy(String table, String key, String value) {
        for (JsonElement e : tables.get(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    private JsonArray where(String table, String key, Object value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : tables.get(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(String.valueOf(value))) {
                list.add(row);
            }
        }
        return list;
    }

    private JsonObject deleted(String table, String id) {
        JsonObject row = find(table, id);
        tables.get(table).remove(row);
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        return result;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject result = new JsonObject();
        result.add(key, value);
        return result;
    }

    private static JsonObject message(String text) {
        JsonObject result = new JsonObject();
        result.addProperty("result", text);
        return result;
    }

    private static String str(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    private int newId() {
        return nextId++;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String utf8(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }

    // ---- multipart/form-data ----

    private static final class Part {
        String filename;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** Keeps an uploaded file for GET at its URL (the folder plus its file name) and gives that URL. */
    private String upload(String folder, Part file) {
        String url = folder + (file == null ? "none" : file.filename);
        if (file != null) {
            uploads.put(url, file.data);
        }
        return url;
    }

    private static String text(Map<String, Part> parts, String name) {
        Part part = parts.get(name);
        if (part == null) {
            throw new Reply(422, name + " is required");
        }
        return part.text();
    }

    private static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split(Pattern.quote(boundary))) {
            int headerEnd = chunk.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = chunk.substring(0, headerEnd);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            Part part = new Part();
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            part.filename = filename.find() ? filename.group(1) : null;
            String content = chunk.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            part.data = content.getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name.group(1), part);
        }
        return parts;
    }
}
