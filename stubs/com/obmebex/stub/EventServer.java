/*
 * Runs an HTTP server on localhost port 8765 with a single handler. The handler splits each
 * request into path segments, URL-decoded query pairs, a token header and a JSON body, then sends
 * "/actions" requests to action and all others to rest. Both answer from a JSON tree loaded from
 * stubs/event-data.json and from in-memory maps keyed by strings: "a>b" for pending invitations,
 * the ordered "min-max" pair for friendships and chats, and "user:id" for accepted codes, coupons
 * and survey answers. Only email login, sign-up and social login issue tokens, and me resolves
 * them. A Refused exception becomes its own status with a result-0 body, and any other
 * RuntimeException becomes a 400. Lists come back ten at a time, and because the port is fixed
 * each instance must be stopped before another is created.
 */
package com.obmebex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the event's server, which can't be had here: an in-memory HTTP server on localhost
 * (the app's rest_url and action_url) answering every SinnapseApi call, seeded from
 * stubs/event-data.json. It keeps accounts, tokens, friendships, chats, ratings, scores, codes,
 * coupons and survey answers. Facebook and LinkedIn sign-in are a table in the data file; push
 * delivery only queues the pushes.
 */
public class EventServer {
    public static final int PORT = 8765;
    static final int PAGE = 10;

    final Gson gson = new Gson();
    final HttpServer http;
    final JsonObject data;
    final Map<String, Integer> tokens = new HashMap<>();
    final Set<String> requests = new HashSet<>(), friends = new HashSet<>(), authorized = new HashSet<>();
    final Map<String, JsonArray> chats = new HashMap<>();
    final Map<String, Integer> ratings = new HashMap<>(), scores = new HashMap<>();
    final Map<String, String> coupons = new HashMap<>();
    final Map<String, JsonArray> surveyAnswers = new HashMap<>();
    public final Map<String, String> pushTokens = new HashMap<>();
    public final Map<String, List<String>> pushes = new HashMap<>();

    public EventServer() throws IOException {
        data = JsonParser.parseReader(new FileReader("stubs/event-data.json", UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public JsonObject user(int id) {
        return find("users", id);
    }

    static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            String[] path = exchange.getRequestURI().getPath().replaceFirst("^/", "").split("/");
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], UTF_8));
            }
            String token = exchange.getRequestHeaders().getFirst("token");
            JsonElement in = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), UTF_8));
            body = path[0].equals("actions") ? action(query.get("action"), query, token)
                    : rest(path, query, token, in.isJsonObject() ? in.getAsJsonObject() : new JsonObject());
        } catch (Refused e) {
            status = e.status;
            body = result(0, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            body = result(0, String.valueOf(e));
        }
        byte[] out = gson.toJson(body).getBytes(UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    // -----------------------------------------------------------------------
    //  REST endpoint
    // -----------------------------------------------------------------------
    Object rest(String[] p, Map<String, String> q, String token, JsonObject in) {
        if (!p[1].equals("events")) {
            int id = Integer.parseInt(p[2]);
            switch (p[1]) {
                case "sessions": return obj("session", session(find("sessions", id)));
                case "speakers": return obj("speaker", find("speakers", id));
                case "exhibitors": return obj("exhibitor", find("exhibitors", id));
                case "summaries": return obj("summary", summary(find("summaries", id)));
                case "users": return chatsOf(me(token, id));
            }
            throw new Refused(404, "Não encontrado");
        }
        if (!p[2].equals(data.get("event").getAsString())) {
            throw new Refused(404, "Evento desconhecido");
        }
        int page = Integer.parseInt(q.getOrDefault("page", "0"));
        switch (p[3] + (p.length - 3)) {
            case "login1": return emailLogin(in);
            case "login2": return socialLogin(p[4], in.get(p[4].equals("facebook") ? "fbToken" : "linkedinToken").getAsString());
            case "users1": return signUp(in);
            case "password1": {
                JsonObject user = first("users", u -> text(u, "email").equalsIgnoreCase(text(in, "email")));
                return user == null ? result(0, "E-mail não cadastrado") : result(1, "Nova senha enviada para " + text(user, "email"));
            }
            case "positions1": return obj("positions", data.get("positions"));
            case "position1": {
                JsonObject user = user(me(token, in.get("userId").getAsInt()));
                user.add("position", find("positions", in.get("positionId").getAsInt()));
                return auth(user, null);
            }
            case "profile1": {
                JsonObject user = user(me(token, in.get("userId").getAsInt()));
                in.remove("userId");
                in.entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
                return auth(user, null);
            }
            case "persons1": {
                int me = me(token, 0);
                Set<String> positions = new HashSet<>(List.of(q.getOrDefault("positions", "").split(",")));
                return obj("persons", page(persons(me, u -> !text(u, "id").equals("" + me) && (positions.contains("")
                        || u.has("position") && positions.contains(text(u.getAsJsonObject("position"), "id")))), page));
            }
            case "persons2": return obj("person", person(user(Integer.parseInt(p[4])), me(token, 0)));
            case "invitations1": {
                int me = me(token, 0);
                return obj("persons", page(persons(me, u -> requests.contains(text(u, "id") + ">" + me)), page));
            }
            case "invitations2": return result(requests.remove(in.get("userId").getAsInt() + ">" + me(token, 0)) ? 1 : 0, "");
            case "friends1": {
                int me = me(token, 0);
                return obj("persons", page(persons(me, u -> friends.contains(pair(me, u.get("id").getAsInt()))), page));
            }
            case "chats2": {
                int me = me(token, 0);
                if (!List.of(p[4].split("-")).contains("" + me)) {
                    throw new Refused(403, "Conversa de outras pessoas");
                }
                return obj("messages", page(chats.getOrDefault(p[4], new JsonArray()), page));
            }
            case "messages1": {
                int me = me(token, 0);
                int receiver = in.get("receiverId").getAsInt();
                user(receiver);
                JsonObject message = obj("text", in.get("text"), "senderId", "" + me, "senderName", in.get("senderName"));
                chats.computeIfAbsent(pair(me, receiver), k -> new JsonArray()).add(message);
                return result(1, "");
            }
            case "categories1": return obj("success", true, "message", "OK", "eventCategories", data.get("categories"));
            case "categories3": return venues(p[4]);
            case "sessions1": return venues(null);
            case "speakers1": return obj("speakers", page(data.getAsJsonArray("speakers"), page));
            case "sponsors1": return obj("sponsors", page(filter("exhibitors", e -> e.get("sponsor").getAsBoolean()), page));
            case "exhibitors1": {
                if (!q.containsKey("category")) {
                    return obj("sponsors", page(data.getAsJsonArray("exhibitors"), page));
                }
                JsonArray all = filter("exhibitors", e -> text(e, "category").equals(q.get("category")));
                return obj("sponsors", slice(all, Integer.parseInt(q.getOrDefault("start", "0"))));
            }
            case "business-categories1": return obj("businessCategories", data.get("businessCategories"));
            case "summaries1": {
                JsonArray all = new JsonArray();
                data.getAsJsonArray("summaries").forEach(s -> all.add(summary(s.getAsJsonObject())));
                return obj("summaries", page(all, page));
            }
            case "scores2":
                me(token, 0);
                return score(Integer.parseInt(p[4]), 0);
            case "scores3": return score(me(token, Integer.parseInt(p[4])), in.get("score").getAsInt());
            case "search1": return search(me(token, 0), q.get("terms").toLowerCase());
            case "coupons1": {
                int me = me(token, 0);
                JsonObject coupon = first("coupons", c -> text(c, "sponsorCoupon").equals(q.get("sponsorCoupon")));
                if (coupon == null) {
                    throw new Refused(404, "Cupom desconhecido");
                }
                String code = coupons.computeIfAbsent(me + ":" + q.get("sponsorCoupon"),
                        k -> q.get("sponsorCoupon") + "-" + UUID.randomUUID().toString().substring(0, 6).toUpperCase());
                return obj("coupom", obj("code", code, "message", coupon.get("message")));
            }
        }
        throw new Refused(404, "Não encontrado");
    }

    // -----------------------------------------------------------------------
    //  Action endpoint
    // -----------------------------------------------------------------------
    Object action(String action, Map<String, String> q, String token) {
        int me = me(token, 0);
        if (q.containsKey("event") && !q.get("event").equals(data.get("event").getAsString())) {
            throw new Refused(404, "Evento desconhecido");
        }
        switch (action) {
            case "text-apptext": return obj("text", data.get("restrictedAccessText"));
            case "code-authorize": {
                JsonObject summary = find("summaries", Integer.parseInt(q.get("summaryId")));
                boolean valid = summary.has("code") && text(summary, "code").equals(q.get("code"));
                if (valid) {
                    authorized.add(me + ":" + q.get("summaryId"));
                }
                return obj("success", valid, "message", valid ? "Código aceito" : "Código inválido");
            }
            case "code-check": {
                JsonObject summary = find("summaries", Integer.parseInt(q.get("summaryId")));
                return obj("access", !summary.has("code") || authorized.contains(me + ":" + q.get("summaryId")));
            }
            case "chat-addfriend": {
                int userId = Integer.parseInt(q.get("userId"));
                me(token, Integer.parseInt(q.get("senderId")));
                user(userId);
                if (friends.contains(pair(me, userId))) {
                    return result(0, "Vocês já são amigos");
                }
                requests.add(me + ">" + userId);
                return result(1, "Convite enviado");
            }
            case "chat-acceptfriend": {
                if (!requests.remove(q.get("userId") + ">" + me)) {
                    return result(0, "Nenhum convite");
                }
                friends.add(pair(me, Integer.parseInt(q.get("userId"))));
                return result(1, "Convite aceito");
            }
            case "push-token":
                pushTokens.put(q.get("personId"), q.get("pushToken"));
                return result(1, "");
            case "push-chat": {
                if (!pushTokens.containsKey(q.get("personId"))) {
                    return result(0, "Sem token de push");
                }
                pushes.computeIfAbsent(q.get("personId"), k -> new ArrayList<>()).add(q.get("senderName") + ": " + q.get("message"));
                return result(1, "");
            }
            case "talk-vote":
            case "abs-vote": {
                String kind = action.startsWith("talk") ? "session" : "summary";
                int rating = Integer.parseInt(q.get("rating"));
                if (rating < 1 || rating > 5) {
                    throw new Refused(400, "Nota de 1 a 5");
                }
                find(kind.equals("session") ? "sessions" : "summaries", Integer.parseInt(q.get(kind + "Id")));
                String prefix = kind + ":" + q.get(kind + "Id") + ":";
                ratings.put(prefix + me(token, Integer.parseInt(q.get("userId"))), rating);
                double average = ratings.entrySet().stream().filter(e -> e.getKey().startsWith(prefix))
                        .mapToInt(Map.Entry::getValue).average().orElse(0);
                return obj("success", true, "average", average);
            }
            case "talk-getvote":
            case "abs-getvote": {
                String kind = action.startsWith("talk") ? "session" : "summary";
                return obj("rating", ratings.getOrDefault(kind + ":" + q.get(kind + "Id") + ":" + q.get("userId"), 0));
            }
            case "sur-available":
                return obj("surveyList", page(filter("surveys", s -> !surveyAnswers.containsKey(me + ":" + text(s, "id"))),
                        Integer.parseInt(q.get("page"))));
            case "sur-answer": {
                JsonObject survey = find("surveys", Integer.parseInt(q.get("surveyId")));
                if (!text(survey, "hash").equals(q.get("hash"))) {
                    throw new Refused(403, "Questionário inválido");
                }
                JsonArray answers = JsonParser.parseString(q.get("answers")).getAsJsonArray();
                for (JsonElement answer : answers) {
                    if (first(survey.getAsJsonArray("answers"), a -> text(a, "id").equals(answer.getAsString())) == null) {
                        throw new Refused(400, "Resposta desconhecida");
                    }
                }
                if (surveyAnswers.putIfAbsent(me + ":" + text(survey, "id"), answers) != null) {
                    throw new Refused(409, "Questionário já respondido");
                }
                return obj("sendAnswer", "Resposta registrada");
            }
            case "beacon-data": return obj("success", true, "result", data.get("beacons"));
        }
        throw new Refused(404, "Ação desconhecida");
    }

    // -----------------------------------------------------------------------
    //  Accounts
    // -----------------------------------------------------------------------
    Object emailLogin(JsonObject in) {
        List<String> missing = missing(in, "email", "password");
        if (!missing.isEmpty()) {
            return failure(missing, "Preencha todos os campos");
        }
        JsonObject user = first("users", u -> text(u, "email").equalsIgnoreCase(text(in, "email")));
        if (user == null || !text(user, "password").equals(text(in, "password"))) {
            return failure(missing, "E-mail ou senha incorretos");
        }
        return auth(user, UUID.randomUUID().toString());
    }

    Object signUp(JsonObject in) {
        List<String> missing = missing(in, "name", "email", "password");
        if (!missing.isEmpty()) {
            return failure(missing, "Preencha todos os campos");
        }
        if (first("users", u -> text(u, "email").equalsIgnoreCase(text(in, "email"))) != null) {
            return failure(missing, "E-mail já cadastrado");
        }
        return auth(newUser(in), UUID.randomUUID().toString());
    }

    /** Facebook and LinkedIn stand-in: the data file maps each token to the account it signs in. */
    Object socialLogin(String service, String socialToken) {
        JsonObject account = data.getAsJsonObject(service).getAsJsonObject(socialToken);
        if (account == null) {
            return failure(new ArrayList<>(), "Token inválido");
        }
        if (!account.has("email")) {
            return failure(List.of("fb_email"), "E-mail não informado");
        }
        JsonObject user = first("users", u -> text(u, "email").equalsIgnoreCase(text(account, "email")));
        return auth(user != null ? user : newUser(account.deepCopy()), UUID.randomUUID().toString());
    }

    JsonObject newUser(JsonObject fields) {
        int id = 0;
        for (JsonElement u : data.getAsJsonArray("users")) {
            id = Math.max(id, u.getAsJsonObject().get("id").getAsInt());
        }
        fields.addProperty("id", id + 1);
        data.getAsJsonArray("users").add(fields);
        return fields;
    }

    Object auth(JsonObject user, String token) {
        if (token != null) {
            tokens.put(token, user.get("id").getAsInt());
        }
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        shown.remove("image");
        return obj("success", 1, "user", shown, "token", token);
    }

    Object failure(List<String> missing, String error) {
        return obj("success", 0, "missingFields", missing, "error", error);
    }

    List<String> missing(JsonObject in, String... fields) {
        List<String> missing = new ArrayList<>();
        for (String field : fields) {
            if (text(in, field).isBlank()) {
                missing.add(field);
            }
        }
        return missing;
    }

    /** The signed-in user of a token; when id is not 0, the call must be about that same user. */
    int me(String token, int id) {
        Integer me = tokens.get(token);
        if (me == null) {
            throw new Refused(401, "Token inválido");
        }
        if (id != 0 && id != me) {
            throw new Refused(403, "Outro usuário");
        }
        return me;
    }

    // -----------------------------------------------------------------------
    //  People, content, scores
    // -----------------------------------------------------------------------
    static String pair(int a, int b) {
        return Math.min(a, b) + "-" + Math.max(a, b);
    }

    JsonArray persons(int me, Predicate<JsonObject> which) {
        JsonArray persons = new JsonArray();
        filter("users", which).forEach(u -> persons.add(person(u.getAsJsonObject(), me)));
        return persons;
    }

    JsonObject person(JsonObject user, int me) {
        JsonObject person = user.deepCopy();
        person.remove("password");
        person.remove("image");
        person.remove("position");
        int id = user.get("id").getAsInt();
        person.addProperty("friend", friends.contains(pair(me, id)));
        person.addProperty("invited", requests.contains(me + ">" + id));
        person.addProperty("chatId", pair(me, id));
        return person;
    }

    List<JsonObject> chatsOf(int me) {
        List<JsonObject> list = new ArrayList<>();
        chats.keySet().stream().filter(k -> List.of(k.split("-")).contains("" + me)).sorted().forEach(chat -> {
            int other = Integer.parseInt(chat.replaceFirst("^" + me + "-|-" + me + "$", ""));
            list.add(obj("chatId", chat, "personId", other, "name", user(other).get("name")));
        });
        return list;
    }

    Object venues(String category) {
        JsonArray venues = new JsonArray();
        for (JsonElement v : data.getAsJsonArray("venues")) {
            JsonObject venue = v.getAsJsonObject().deepCopy();
            JsonArray sessions = new JsonArray();
            filter("sessions", s -> s.get("venue").equals(venue.get("id")) && (category == null || text(s, "category").equals(category)))
                    .forEach(s -> sessions.add(session(s.getAsJsonObject())));
            venue.add("sessions", sessions);
            if (sessions.size() > 0) {
                venues.add(venue);
            }
        }
        return obj("venues", venues);
    }

    JsonObject session(JsonObject session) {
        JsonObject shown = session.deepCopy();
        JsonArray speakers = new JsonArray();
        session.getAsJsonArray("speakerIds").forEach(id -> speakers.add(find("speakers", id.getAsInt())));
        shown.add("speakers", speakers);
        return shown;
    }

    /** A summary as the app sees it: restricted when it has a code, the code itself kept here. */
    JsonObject summary(JsonObject summary) {
        JsonObject shown = summary.deepCopy();
        shown.addProperty("restricted", shown.remove("code") != null);
        return shown;
    }

    Object score(int userId, int add) {
        user(userId);
        return obj("score", obj("score", "" + scores.merge("" + userId, add, Integer::sum)));
    }

    Object search(int me, String terms) {
        Predicate<JsonObject> named = o -> (text(o, "name") + text(o, "title")).toLowerCase().contains(terms);
        JsonArray sessions = new JsonArray();
        filter("sessions", named).forEach(s -> sessions.add(session(s.getAsJsonObject())));
        return obj("result", obj("persons", persons(me, named), "sessions", sessions,
                "speakers", filter("speakers", named), "exhibitors", filter("exhibitors", named)));
    }

    // -----------------------------------------------------------------------
    //  JSON helpers
    // -----------------------------------------------------------------------
    JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    Object result(int result, String message) {
        return obj("result", result, "message", message);
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    JsonArray filter(String key, Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        data.getAsJsonArray(key).forEach(e -> {
            if (which.test(e.getAsJsonObject())) {
                out.add(e);
            }
        });
        return out;
    }

    JsonObject first(String key, Predicate<JsonObject> which) {
        return first(data.getAsJsonArray(key), which);
    }

    static JsonObject first(JsonArray array, Predicate<JsonObject> which) {
        for (JsonElement e : array) {
            if (which.test(e.getAsJsonObject())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject find(String key, int id) {
        JsonObject found = first(key, o -> o.get("id").getAsInt() == id);
        if (found == null) {
            throw new Refused(404, "Não encontrado");
        }
        return found;
    }

    static JsonArray page(JsonArray all, int page) {
        return slice(all, page * PAGE);
    }

    static JsonArray slice(JsonArray all, int from) {
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
