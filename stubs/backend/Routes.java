// Stand-in for the backend's endpoints: each path of SoltatorGoRestInterface answered from the Store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import backend.BackendServer.Request;
import backend.BackendServer.Response;
import com.twitter.sdk.android.core.TwitterAuthToken;
import login.FacebookLoginHelper;
import session.SessionStorage;

import static backend.Store.num;
import static backend.Store.str;

final class Routes {
    static final String ID = "(\\d+)";

    static Response ok(JsonElement json) {
        return new Response(200, json);
    }

    static Response created(JsonElement json) {
        return new Response(201, json);
    }

    static Response noContent() {
        return new Response(204, null);
    }

    static Response fail(int status, String message) {
        return new Response(status, Store.error(String.valueOf(status), message));
    }

    /** The fields of a country's address form, each one required. */
    static JsonObject addressLine(JsonArray fields) {
        JsonObject group = new JsonObject();
        group.addProperty("type", "fields");
        group.add("fields", fields);
        return group;
    }

    static String[] formatFields(String countryCode) {
        return "us".equalsIgnoreCase(countryCode) ? new String[] {"name", "street", "city", "state", "zip", "country"} : new String[] {"name", "street", "zip", "city", "country"};
    }

    static JsonArray list(List<JsonObject> items, Request request) {
        int start = request.q("start") == null ? 0 : Integer.parseInt(request.q("start"));
        int limit = request.q("limit") == null ? items.size() : Integer.parseInt(request.q("limit"));
        return BackendServer.array(items.subList(Math.min(start, items.size()), Math.min(items.size(), start + limit)));
    }

    /** The user a path names by id or seo name, or the signed-in user for "me". */
    static JsonObject pathUser(Store store, Request request, int group) {
        String key = request.path.group(group);
        if ("me".equals(key)) {
            return request.user;
        }
        return key.matches("\\d+") ? store.find("users", Long.parseLong(key)) : store.find("users", "seo_name", key);
    }

    static void register(BackendServer server) {
        Store store = server.store;
        account(server, store);
        catalogue(server, store);
        wines(server, store);
        social(server, store);
        shop(server, store);
        profile(server, store);
        wineClub(server, store);
        records(server, store);
        more(server, store);
        content(server, store);
        translator(server, store);
    }

    /** The user's alias made from her first and last names, and her page's name from it. */
    static JsonObject named(JsonObject user) {
        user.addProperty("alias", (String.valueOf(str(user, "first_name")) + " " + String.valueOf(str(user, "last_name"))).trim());
        user.addProperty("seo_name", str(user, "alias").toLowerCase().replace(' ', '-') + "-" + num(user, "id"));
        return user;
    }

    static void account(BackendServer server, Store store) {
        server.route("POST", "oauth/token", r -> {
            String grant = r.q("grant_type");
            JsonObject user = null;
            if ("password".equals(grant)) {
                user = store.find("users", "email", r.q("username"));
                if (user == null) {
                    return new Response(403, Store.error("404", "No account with this email"));
                }
                if (!String.valueOf(r.q("password")).equals(str(user, "password"))) {
                    return new Response(403, Store.error("invalid_credentials", "Wrong email or password"));
                }
            } else if ("session_recovery".equals(grant)) {
                user = store.find("users", "email", r.q("username"));
            } else if ("external".equals(grant)) {
                user = store.find("users", r.q("network") + "_id", r.q("user_id"));
            } else if ("refresh_token".equals(grant)) {
                Long id = store.refreshTokens.get(r.q("refresh_token"));
                user = id == null ? null : store.find("users", id);
            }
            return user == null ? fail(401, "Unknown user") : ok(store.issueToken(user));
        });
        server.route("POST", "users", r -> {
            JsonObject body = r.bodyObject();
            if (str(body, "email") == null || str(body, "password") == null) {
                return fail(400, "Email and password are required");
            }
            if (store.find("users", "email", str(body, "email")) != null) {
                return fail(409, "This email is already registered");
            }
            JsonObject user = named(store.add("users", body.deepCopy()));
            JsonObject view = store.user(user);
            view.add("oauth", store.issueToken(user));
            return created(view);
        });
        server.route("POST", "users/unregistered", r -> {
            JsonObject user = store.add("users", r.bodyObject().deepCopy());
            user.addProperty("alias", "Guest " + num(user, "id"));
            // an account without one of the user's own gets an address of the service's, as the app checks
            user.addProperty("email", "guest" + num(user, "id") + "@guests.invalid");
            JsonObject view = store.user(user);
            view.add("oauth", store.issueToken(user));
            return created(view);
        });
        server.route("GET", "user", r -> {
            JsonObject user = r.q("id") == null ? r.user : store.find("users", Long.parseLong(r.q("id")));
            return user == null ? fail(401, "Not signed in") : ok(store.user(user));
        });
        server.route("GET", "users/(?!featured$|prefill$)([\\w-]+)", r -> {
            JsonObject user = pathUser(store, r, 1);
            return user == null ? fail(404, "No such user") : ok(seenBy(store, user, r.user));
        });
        server.route("PUT", "users/" + ID, r -> {
            JsonObject user = store.find("users", r.id(1));
            // a guest (an account with no password yet) is set up by the app that made it, before any sign-in
            boolean guestSetup = r.user == null && user != null && !user.has("password");
            if (user == null || r.user != user && !guestSetup) {
                return fail(403, "Only the signed-in user can change these settings");
            }
            JsonObject holder = store.find("users", "email", str(r.bodyObject(), "email"));
            if (holder != null && holder != user) {
                // an address that another account signs in with: the profile form reads the code at the body's top
                return new Response(400, Store.error("1-5", "This email is already registered").get("error"));
            }
            JsonObject address = user.has("address") && user.get("address").isJsonObject() ? user.getAsJsonObject("address") : null;
            r.bodyObject().entrySet().stream().filter(e -> !e.getKey().equals("id")).forEach(e -> user.add(e.getKey(), e.getValue()));
            if (address != null && r.bodyObject().get("address") instanceof JsonObject) {
                // an address setting (the ship-to state) changes the fields it holds: the others stay
                address.entrySet().stream().filter(e -> !user.getAsJsonObject("address").has(e.getKey()))
                        .forEach(e -> user.getAsJsonObject("address").add(e.getKey(), e.getValue()));
            }
            if (r.bodyObject().get("address") instanceof JsonObject) {
                // the country and state she chose are hers at her top too, where her super cards, market and rankings read them
                for (String field : new String[] {"country", "state"}) {
                    user.add(field, user.getAsJsonObject("address").get(field));
                }
            }
            if (r.bodyObject().has("first_name") && !r.bodyObject().has("alias")) {
                // a guest who registers goes by her names, unless an alias of her choice comes with them
                named(user);
            }
            for (String picture : new String[] {"image", "background_image"}) {
                // a new picture comes as Base64 text: it is kept, and the user's field names where it lies
                if (user.has(picture) && user.get(picture).isJsonPrimitive()) {
                    user.add(picture, Store.image(Store.keptImage(java.util.Base64.getMimeDecoder().decode(user.remove(picture).getAsString()))));
                }
            }
            return ok(store.user(user));
        });
        server.route("DELETE", "users/" + ID, r -> {
            JsonObject user = store.find("users", r.id(1));
            if (user == null || r.user != user) {
                return fail(403, "Only the signed-in user can delete the account");
            }
            store.all("users").remove(user);
            store.revokeTokens(r.id(1));
            return noContent();
        });
        server.route("PUT", "users/" + ID + "/(photo|background_image)", r -> {
            JsonObject user = store.find("users", r.id(1));
            user.remove(r.path.group(2));
            return ok(store.user(user));
        });
        server.route("POST", "logout", r -> {
            if (r.user != null) {
                store.revokeTokens(num(r.user, "id"));
            }
            return noContent();
        });
        server.route("POST", "oauth/expire", r -> {
            store.tokens.remove(r.q("access_token"));
            store.refreshTokens.remove(r.q("refresh_token"));
            return noContent();
        });
        server.route("POST", "login_link", r -> {
            JsonObject user = store.find("users", "email", r.q("email"));
            if (user == null) {
                return fail(404, "No account with this email");
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("to", r.q("email"));
            mail.addProperty("kind", "login_link");
            // the link signs its reader in with a token of their own
            mail.addProperty("link", "https://www.winestore.example/login?token=" + str(store.issueToken(user), "access_token") + "&email=" + r.q("email"));
            store.add("mails", mail);
            return noContent();
        });
        server.route("POST", "users/merge", r -> {
            // the signed-in account stays; with keep 1 it takes the data of access_token's account (none without one)
            JsonObject other = store.userForToken(String.valueOf(r.q("access_token")));
            if (r.user == null || r.q("access_token") != null && other == null) {
                return fail(403, "Both accounts must be signed in");
            }
            if (other != null && "1".equals(r.q("keep"))) {
                long from = num(other, "id");
                for (String collection : new String[] {"reviews", "user_vintages", "follows"}) {
                    store.all(collection).stream().filter(i -> num(i, "user_id") == from).forEach(i -> i.addProperty("user_id", num(r.user, "id")));
                }
            }
            return noContent();
        });
        server.route("PUT", "users/social/(\\w+)", r -> {
            if (r.user == null) {
                return fail(401, "Not signed in");
            }
            r.user.addProperty(r.path.group(1) + "_id", r.q("user_id"));
            return noContent();
        });
        server.route("DELETE", "users/social/(\\w+)", r -> {
            if (r.user != null) {
                r.user.remove(r.path.group(1) + "_id");
            }
            return noContent();
        });
        server.route("GET", "users/" + ID + "/roles", r -> ok(new JsonArray()));
        server.route("GET", "users/" + ID + "/notifications", r -> {
            // The centre pages by id: a page starts after the id of the last one it holds.
            long after = r.q("start") == null || "0".equals(r.q("start")) ? Long.MAX_VALUE : Long.parseLong(r.q("start"));
            List<JsonObject> items = newestFirst(store.where("notifications", n -> num(n, "user_id") == r.id(1) && num(n, "id") < after));
            return ok(BackendServer.array(items.subList(0, Math.min(items.size(), r.q("limit") == null ? items.size() : Integer.parseInt(r.q("limit"))))));
        });
    }

    /** Tells a user of what another did: a follow (activity 0) or a like of one of their activities. */
    static void notify(Store store, long userId, JsonObject from, String category, String message, String activity, long activityId) {
        JsonObject notification = new JsonObject();
        notification.addProperty("user_id", userId);
        notification.addProperty("category", category);
        notification.addProperty("message", str(from, "alias") + " " + message);
        notification.add("related_user", store.user(from));
        notification.addProperty("read", false);
        JsonObject parameters = new JsonObject();
        parameters.addProperty("activity", activity);
        parameters.addProperty("activity_id", activityId);
        notification.add("parameters", parameters);
        store.add("notifications", notification);
    }

    static void catalogue(BackendServer server, Store store) {
        server.route("GET", "countries", r -> ok(BackendServer.array(store.all("countries").stream().map(country -> {
            // each with its largest region, the one of the most wines, which the app keeps
            JsonObject view = country.deepCopy();
            store.where("regions", g -> str(country, "code").equalsIgnoreCase(str(g, "country"))).stream()
                    .max(Comparator.comparingLong(g -> store.where("wines", w -> num(w, "region_id") == num(g, "id")).size()))
                    .ifPresent(g -> view.add("largest_region", store.region(g)));
            return view;
        }).collect(Collectors.toList()))));
        server.route("GET", "countries/(\\w+)", r -> {
            JsonObject country = store.find("countries", "code", r.path.group(1));
            if (country == null) {
                return fail(404, "No such country");
            }
            JsonObject view = country.deepCopy();
            view.add("regions", BackendServer.array(store.where("regions", g -> r.path.group(1).equalsIgnoreCase(str(g, "country"))).stream()
                    .map(store::region).collect(Collectors.toList())));
            return ok(view);
        });
        server.route("GET", "countries/(\\w+)/manager", r -> {
            // who picks the country's offers, and what they say of them
            JsonObject manager = store.find("country_managers", "country", r.path.group(1));
            return manager == null ? fail(404, "No manager for this country") : ok(manager);
        });
        server.route("GET", "regions/" + ID, r -> {
            JsonObject region = store.named("regions", r.id(1));
            return region == null ? fail(404, "No such region") : ok(region);
        });
        server.route("GET", "grapes/" + ID, r -> {
            JsonObject grape = store.named("grapes", r.id(1));
            if (grape == null) {
                return fail(404, "No such grape");
            }
            List<JsonObject> wines = store.where("wines", w -> w.getAsJsonArray("grape_ids").toString().matches(".*\\b" + r.id(1) + "\\b.*"));
            grape.add("wines", BackendServer.array(wines.stream().map(store::wine).collect(Collectors.toList())));
            return ok(grape);
        });
        server.route("GET", "currencies", r -> ok(BackendServer.array(store.all("countries").stream()
                .map(c -> c.getAsJsonObject("currency")).distinct().collect(Collectors.toList()))));
        server.route("GET", "merchants/" + ID, r -> {
            JsonObject merchant = store.named("merchants", r.id(1));
            return merchant == null ? fail(404, "No such merchant") : ok(merchant);
        });
        server.route("GET", "merchants/" + ID + "/temperature_control", r -> {
            JsonObject merchant = store.find("merchants", r.id(1));
            if (merchant == null) {
                return fail(404, "No such merchant");
            }
            JsonObject departure = new JsonObject();
            departure.addProperty("merchant_id", r.id(1));
            departure.addProperty("ships_chilled", !String.valueOf(r.q("country_code")).equalsIgnoreCase(str(merchant, "country")));
            return ok(departure);
        });
        server.route("GET", "merchants", r -> ok(BackendServer.array(store.where("merchants",
                m -> r.all("ids").isEmpty() || r.all("ids").contains(str(m, "id"))))));
        server.route("GET", "address_formats/(\\w+)", r -> {
            JsonObject format = new JsonObject();
            format.addProperty("country_code", r.path.group(1));
            JsonObject fields = new JsonObject();
            for (String field : formatFields(r.path.group(1))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("title", Character.toUpperCase(field.charAt(0)) + field.substring(1));
                // a country's states, where the store holds them, are picked from a list
                List<JsonObject> states = field.equals("state")
                        ? store.where("states", s -> str(s, "country").equalsIgnoreCase(r.path.group(1))) : List.of();
                if (!states.isEmpty()) {
                    JsonArray entries = new JsonArray();
                    states.forEach(s -> {
                        JsonObject state = new JsonObject();
                        state.addProperty(str(s, "code"), str(s, "name"));
                        entries.add(state);
                    });
                    JsonObject list = new JsonObject();
                    list.add("entries", entries);
                    entry.add("list", list);
                }
                // a postcode is typed in its country's mask
                JsonObject country = field.equals("zip") ? store.find("countries", "code", r.path.group(1)) : null;
                if (country != null && country.has("zip_mask")) {
                    entry.addProperty("mask", str(country, "zip_mask"));
                }
                fields.add(field, entry);
            }
            format.add("fields", fields);
            // what a shipping destination needs: the state in the United States, the zip code elsewhere
            JsonObject shipTo = new JsonObject();
            JsonArray shipFields = new JsonArray();
            shipFields.add("us".equalsIgnoreCase(r.path.group(1)) ? "state" : "zip");
            shipTo.add("fields", shipFields);
            format.add("ship_to", shipTo);
            // how an address reads: the name, the street, then the rest of its fields on one line
            JsonArray groups = new JsonArray();
            JsonArray rest = new JsonArray();
            for (String field : formatFields(r.path.group(1))) {
                JsonArray line = field.equals("name") || field.equals("street") ? new JsonArray() : rest;
                line.add(field);
                if (line != rest) {
                    groups.add(addressLine(line));
                }
            }
            groups.add(addressLine(rest));
            JsonObject shipping = new JsonObject();
            shipping.add("groups", groups);
            JsonObject display = new JsonObject();
            display.add("shipping", shipping);
            format.add("display_fields", display);
            return ok(format);
        });
    }

    static void wines(BackendServer server, Store store) {
        server.route("GET", "vintages", r -> {
            JsonObject vintages = new JsonObject();
            for (String id : r.all("ids")) {
                JsonObject vintage = id.matches("\\d+") ? store.find("vintages", Long.parseLong(id)) : null;
                if (vintage != null) {
                    vintages.add(id, store.vintage(vintage, r.q("country_code")));
                }
            }
            return ok(vintages);
        });
        server.route("POST", "menu_scans", r -> {
            long started = System.nanoTime();
            // The photo of a wine list is kept with where it was taken, and a match for each line
            // of the text it holds (a photo of a stored image holds that image's text).
            JsonObject scan = new JsonObject();
            scan.addProperty("user_id", r.user == null ? 0 : num(r.user, "id"));
            scan.addProperty("latitude", r.q("latitude"));
            scan.addProperty("longitude", r.q("longitude"));
            JsonArray matches = new JsonArray();
            String text = imageText(store, r);
            String[] lines = text == null ? new String[0] : text.split("\n");
            for (int i = 0; i < lines.length; i++) {
                JsonObject match = new JsonObject();
                match.addProperty("id", i + 1);
                match.addProperty("line", i);
                match.addProperty("text", lines[i]);
                JsonObject vintage = lineVintage(store, lines[i].toLowerCase());
                if (vintage != null) {
                    match.add("vintage", store.vintage(vintage, null));
                }
                matches.add(match);
            }
            scan.add("matches", matches);
            // the seconds the scan took, which the app waits for before it shows the outcome
            scan.addProperty("scan_time", Math.max(0.001, (System.nanoTime() - started) / 1e9));
            return ok(store.add("menu_scans", scan));
        });
        server.route("GET", "menu_scans/" + ID, r -> {
            JsonObject scan = store.find("menu_scans", r.id(1));
            return scan == null ? fail(404, "No such scan") : ok(scan);
        });
        server.route("DELETE", "menu_scans/" + ID, r -> {
            store.all("menu_scans").removeIf(scan -> num(scan, "id") == r.id(1));
            return noContent();
        });
        server.route("POST", "menu_scans/matches", r -> {
            // Keyed by line index: the vintage of the first wine whose name the line holds, of
            // the year the line names when that vintage is stored.
            JsonObject matches = new JsonObject();
            JsonArray lines = r.body != null && r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray();
            for (int i = 0; i < lines.size(); i++) {
                JsonObject vintage = lineVintage(store, lines.get(i).getAsString().toLowerCase());
                if (vintage != null) {
                    matches.add(String.valueOf(i), store.vintage(vintage, null));
                }
            }
            return ok(matches);
        });
        // a place the user adds, such as an online shop (its type), stored with an id
        server.route("POST", "places", r -> r.user == null ? fail(401, "Not signed in") : ok(store.add("places", r.bodyObject().deepCopy())));
        server.route("GET", "places/nearby", r -> {
            // The stored places within 10 km of the given "lat,lng", nearest first, whose name
            // holds the query when one is given.
            String[] ll = String.valueOf(r.q("ll")).split(",");
            double lat = Double.parseDouble(ll[0]);
            double lng = Double.parseDouble(ll[1]);
            String query = r.q("query") == null ? "" : r.q("query").toLowerCase();
            return ok(BackendServer.array(store.where("places", p -> p.has("lat") && String.valueOf(str(p, "name")).toLowerCase().contains(query)
                    && distance(lat, lng, p) <= 10_000).stream().sorted(Comparator.comparing(p -> distance(lat, lng, p)))
                    .collect(Collectors.toList())));
        });
        server.route("GET", "vintages/search", r -> {
            // The vintages whose wine, winery and year hold every word of the query.
            String[] words = String.valueOf(r.q("q")).toLowerCase().split("\\s+");
            return ok(BackendServer.array(store.all("vintages").stream().filter(v -> {
                JsonObject wine = store.find("wines", num(v, "wine_id"));
                String text = (str(wine, "name") + " " + str(store.find("wineries", num(wine, "winery_id")), "name")
                        + " " + str(v, "year")).toLowerCase();
                return java.util.Arrays.stream(words).allMatch(text::contains);
            }).map(v -> store.vintage(v, r.q("country_code"))).collect(Collectors.toList())));
        });
        server.route("GET", "vintages/" + ID, r -> {
            JsonObject vintage = store.find("vintages", r.id(1));
            return vintage == null ? fail(404, "No such vintage") : ok(store.vintage(vintage, r.q("country_code")));
        });
        server.route("POST", "wines/" + ID + "/vintages", r -> {
            if (store.find("wines", r.id(1)) == null || r.q("year") == null || !r.q("year").matches("\\d{4}|NV")) {
                return fail(400, "A wine and a year are required");
            }
            JsonObject vintage = store.where("vintages", v -> num(v, "wine_id") == r.id(1) && r.q("year").equals(str(v, "year")))
                    .stream().findFirst().orElse(null);
            if (vintage == null) {
                vintage = new JsonObject();
                vintage.addProperty("wine_id", r.id(1));
                vintage.addProperty("year", r.q("year"));
                vintage = store.add("vintages", vintage);
            }
            return ok(store.vintage(vintage, null));
        });
        // a wine's vintage without a year is asked for with an empty year (the path's ending slash is dropped)
        server.route("GET", "wines/" + ID + "/vintages/?(\\w*)", r -> {
            JsonObject vintage = store.where("vintages", v -> num(v, "wine_id") == r.id(1) && r.path.group(2).equals(str(v, "year")))
                    .stream().findFirst().orElse(null);
            return vintage == null ? fail(404, "No such vintage") : ok(store.vintage(vintage, r.q("country_code")));
        });
        server.route("GET", "vintages/_explore(_uwpp)?", r -> ok(explore(store, r)));
        // Algolia searches only the index that the path names and checks the application id and
        // API key headers; this stub ignores both the index name and those headers and always
        // searches every stored wine.
        server.route("POST", "1/indexes/(\\w+)/query", r -> ok(searchWines(store, r)));
        server.route("GET", "wineries/([\\w-]+)", r -> {
            String key = r.path.group(1);
            JsonObject winery = key.matches("\\d+") ? store.named("wineries", Long.parseLong(key))
                    : store.all("wineries").stream().filter(w -> key.equalsIgnoreCase(str(w, "name").toLowerCase().replace(' ', '-')))
                            .findFirst().map(JsonObject::deepCopy).orElse(null);
            if (winery == null) {
                return fail(404, "No such winery");
            }
            winery.add("region", store.named("regions", num(winery, "region_id")));
            return ok(winery);
        });
        server.route("POST", "vintages/" + ID + "/corrections", r -> store.find("vintages", r.id(1)) == null
                ? fail(404, "No such vintage") : record(store, r, "corrections"));
        server.route("GET", "wineries/" + ID + "/wines", r -> ok(list(store.where("wines", w -> num(w, "winery_id") == r.id(1)).stream().map(w -> {
            JsonObject wine = store.wine(w);
            wine.add("vintages", BackendServer.array(store.where("vintages", v -> num(v, "wine_id") == num(w, "id")).stream()
                    .map(v -> store.vintage(v, null)).collect(Collectors.toList())));
            return wine;
        }).collect(Collectors.toList()), r)));
        server.route("GET", "toplists", r -> ok(BackendServer.array(store.all("toplists").stream()
                .map(t -> topList(store, t, r)).collect(Collectors.toList()))));
        server.route("GET", "toplists/" + ID, r -> {
            JsonObject topList = store.find("toplists", r.id(1));
            return topList == null ? fail(404, "No such top list") : ok(topList(store, topList, r));
        });
        server.route("POST", "users/" + ID + "/vintages/(-?\\d+)", r -> {
            if (r.user == null || num(r.user, "id") != r.id(1)) {
                return fail(401, "Not signed in");
            }
            JsonObject vintage = store.find("vintages", r.id(2));
            JsonObject body = r.bodyObject();
            JsonObject label = body.has("label_scan_id") ? store.find("labels", num(body, "label_scan_id")) : null;
            // a label of hers not identified yet (no vintage: the app sends -1 or 0) is her wine without a vintage until it is matched
            if (vintage == null && (label == null || num(label, "user_id") != r.id(1))) {
                return fail(404, "No such vintage");
            }
            // her wine that the label was matched to is the one she names again: it becomes this vintage; else she adds a wine,
            // her own also when she has that vintage already (the app posts a wine it has no id for: a photo's, her copy of a friend's)
            JsonObject userVintage = label != null && label.has("user_vintage_id") ? store.find("user_vintages", num(label, "user_vintage_id")) : null;
            if (userVintage != null && num(userVintage, "user_id") != r.id(1)) {
                userVintage = null;
            }
            if (userVintage == null) {
                userVintage = new JsonObject();
                userVintage.addProperty("user_id", r.id(1));
                userVintage = store.add("user_vintages", userVintage);
            }
            if (vintage != null) {
                userVintage.addProperty("vintage_id", r.id(2));
            }
            for (String field : new String[] {"personal_note", "label_id", "price"}) {
                if (body.has(field)) {
                    userVintage.add(field, body.get(field));
                }
            }
            if (body.has("place")) {
                // a place she added on the phone, which has no id yet, is kept with an id
                userVintage.add("place", store.add("places", body.getAsJsonObject("place")));
            }
            if (body.has("place_id")) {
                // the app names where it had the wine by the place's id
                userVintage.add("place", store.find("places", num(body, "place_id")));
            }
            if (label != null) {
                // the label the user named this wine for is matched to it (linked to it, while it has no vintage)
                labelled(label, userVintage);
            }
            return ok(store.userVintage(userVintage));
        });
        server.route("GET", "user_vintages", r -> {
            if (r.user == null) {
                return fail(401, "Not signed in");
            }
            // the user's wines hold those of all the user's reviews, seeded ones too
            store.where("reviews", v -> num(v, "user_id") == num(r.user, "id")).forEach(store::reviewersWine);
            return ok(list(store.where("user_vintages", u -> num(u, "user_id") == num(r.user, "id")).stream()
                    .map(store::userVintage).collect(Collectors.toList()), r));
        });
        server.route("GET", "user_vintages/" + ID, r -> {
            JsonObject userVintage = store.find("user_vintages", r.id(1));
            return userVintage == null ? fail(404, "No such wine") : ok(store.userVintage(userVintage));
        });
        server.route("DELETE", "user_vintages/" + ID, r -> {
            JsonObject userVintage = store.find("user_vintages", r.id(1));
            store.all("user_vintages").remove(userVintage);
            store.all("reviews").removeIf(review -> num(review, "user_vintage_id") == r.id(1));
            return noContent();
        });
        server.route("PUT", "user_vintages/" + ID + "/(wishlist|personal_note|price)", r -> {
            JsonObject userVintage = store.find("user_vintages", r.id(1));
            if (userVintage == null) {
                return fail(404, "No such wine");
            }
            JsonObject body = r.bodyObject();
            if (r.path.group(2).equals("wishlist")) {
                boolean wishlisted = body.entrySet().stream().anyMatch(e -> e.getValue().isJsonPrimitive() && e.getValue().getAsString().equals("true"));
                // her wishlist is of the vintage (the app stamps each of her wines of it and sends one): on each of her rows of it
                for (JsonObject same : store.where("user_vintages", u -> u == userVintage || num(userVintage, "vintage_id") != 0
                        && num(u, "user_id") == num(userVintage, "user_id") && num(u, "vintage_id") == num(userVintage, "vintage_id"))) {
                    if (wishlisted) {
                        same.addProperty("wishlisted_at", Instant.now().toString());
                    } else {
                        same.remove("wishlisted_at");
                    }
                }
            } else if (r.path.group(2).equals("price")) {
                userVintage.add("price", body);
            } else {
                userVintage.add("personal_note", body.get("personal_note"));
            }
            return ok(store.userVintage(userVintage));
        });
        server.route("GET", "users/" + ID + "/wishlist", r -> ok(list(store.where("user_vintages", u -> num(u, "user_id") == r.id(1) && u.has("wishlisted_at")).stream()
                .sorted(Comparator.comparing((JsonObject u) -> str(u, "wishlisted_at")).reversed()).map(store::userVintage).collect(Collectors.toList()), r)));
        server.route("GET", "users/" + ID + "/wishlist/share_link", r -> {
            // the link of the user's wishlist page on this server
            JsonObject link = new JsonObject();
            link.addProperty("share_link", server.url() + "users/" + r.id(1) + "/wishlist");
            link.add("error", new JsonObject());
            return ok(link);
        });
        server.route("PUT", "user_vintages/" + ID + "/place", r -> {
            JsonObject userVintage = store.find("user_vintages", r.id(1));
            if (userVintage == null) {
                return fail(404, "No such wine");
            }
            // a place of the backend's is named by its id; a new one, added on the phone, is kept with an id
            JsonObject place = r.bodyObject();
            userVintage.add("place", num(place, "id") != 0 ? store.find("places", num(place, "id")) : store.add("places", place));
            return ok(store.userVintage(userVintage));
        });
        server.route("DELETE", "user_vintages/" + ID + "/place", r -> {
            JsonObject userVintage = store.find("user_vintages", r.id(1));
            if (userVintage == null) {
                return fail(404, "No such wine");
            }
            userVintage.remove("place");
            return noContent();
        });
        server.route("POST", "user_vintages/" + ID + "/review", r -> {
            JsonObject userVintage = store.find("user_vintages", r.id(1));
            if (userVintage == null || r.user == null || num(userVintage, "user_id") != num(r.user, "id")) {
                return fail(403, "Only the owner can review this wine");
            }
            float rating = Float.parseFloat(r.q("rating"));
            if (rating < 1 || rating > 5) {
                return fail(400, "The rating must be between 1 and 5");
            }
            JsonObject review = store.find("reviews", "user_vintage_id", r.id(1));
            if (review == null) {
                review = new JsonObject();
                review.addProperty("user_id", num(r.user, "id"));
                review.addProperty("user_vintage_id", r.id(1));
                review.addProperty("vintage_id", num(userVintage, "vintage_id"));
                review = store.add("reviews", review);
            }
            review.addProperty("rating", rating);
            review.addProperty("note", r.q("note"));
            return ok(store.review(review, r.user));
        });
        server.route("GET", "user_vintages/" + ID + "/review", r -> {
            JsonObject review = store.find("reviews", "user_vintage_id", r.id(1));
            return review == null ? fail(404, "No review") : ok(store.review(review, r.user));
        });
        server.route("GET", "user_vintages/" + ID + "/structure", r -> {
            JsonObject userVintage = store.find("user_vintages", r.id(1));
            return userVintage == null || !userVintage.has("structure") ? fail(404, "No structure") : ok(userVintage.get("structure"));
        });
        server.route("POST", "user_vintages/" + ID + "/structure", r -> {
            // how the wine tastes to her: its intensity, tannin, sweetness, fizziness and acidity
            JsonObject userVintage = store.find("user_vintages", r.id(1));
            if (userVintage == null || r.user == null || num(userVintage, "user_id") != num(r.user, "id")) {
                return fail(403, "Only the owner can tell the wine's structure");
            }
            userVintage.add("structure", r.bodyObject());
            return noContent();
        });
        server.route("GET", "reviews/" + ID, r -> {
            JsonObject review = store.find("reviews", r.id(1));
            return review == null ? fail(404, "No such review") : ok(store.review(review, r.user));
        });
        server.route("PUT", "reviews/" + ID, r -> {
            JsonObject review = store.find("reviews", r.id(1));
            if (review == null || r.user == null || num(review, "user_id") != num(r.user, "id")) {
                return fail(403, "Only the author can edit this review");
            }
            review.addProperty("rating", Float.parseFloat(r.q("rating")));
            review.addProperty("note", r.q("note"));
            return ok(store.review(review, r.user));
        });
        server.route("DELETE", "reviews/" + ID, r -> {
            JsonObject review = store.find("reviews", r.id(1));
            if (review == null || r.user == null || num(review, "user_id") != num(r.user, "id")) {
                return fail(403, "Only the author can delete this review");
            }
            store.all("reviews").remove(review);
            return noContent();
        });
        server.route("GET", "vintages/" + ID + "/reviews", r -> ok(list(newestFirst(store.reviewsOf(r.id(1), 0)).stream()
                .map(review -> store.review(review, r.user)).collect(Collectors.toList()), r)));
        server.route("GET", "wines/" + ID + "/reviews(/helpful|/following)?", r -> {
            List<JsonObject> reviews = store.reviewsOf(0, r.id(1));
            if (r.q("year") != null) {
                reviews.removeIf(review -> !r.q("year").equals(str(store.find("vintages", num(review, "vintage_id")), "year")));
            }
            if ("/following".equals(r.path.group(2))) {
                List<Long> following = following(store, r.user);
                reviews.removeIf(review -> !following.contains(num(review, "user_id")));
            }
            if ("/helpful".equals(r.path.group(2))) {
                reviews.sort(Comparator.comparing((JsonObject review) -> String.valueOf(str(review, "note")).length()).reversed());
            }
            return ok(BackendServer.array(reviews.stream().map(review -> store.review(review, r.user)).collect(Collectors.toList())));
        });
        server.route("GET", "wines/" + ID + "/highlights", r -> {
            // the wine's best rated vintage and its latest one, with their ratings
            List<JsonObject> vintages = store.where("vintages", v -> num(v, "wine_id") == r.id(1));
            JsonArray highlights = new JsonArray();
            vintages.stream().filter(v -> store.average(v) > 0).max(Comparator.comparingDouble(store::average))
                    .ifPresent(v -> highlights.add(highlight(store, v, "top_rated")));
            vintages.stream().max(Comparator.comparing((JsonObject v) -> str(v, "year")))
                    .ifPresent(v -> highlights.add(highlight(store, v, "latest_vintage")));
            return ok(highlights);
        });
        server.route("GET", "wines/" + ID + "/taste", r -> {
            if (store.find("wines", r.id(1)) == null) {
                return fail(404, "No such wine");
            }
            // the flavour groups of the wine's reviews: each seeded keyword with the number of notes that name it
            List<JsonObject> reviews = store.reviewsOf(0, r.id(1));
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject keyword : store.all("flavor_keywords")) {
                Pattern named = Pattern.compile("\\b" + Pattern.quote(str(keyword, "name")) + "\\b", Pattern.CASE_INSENSITIVE);
                long count = reviews.stream().filter(review -> str(review, "note") != null && named.matcher(str(review, "note")).find()).count();
                if (count > 0) {
                    JsonObject counted = new JsonObject();
                    counted.addProperty("name", str(keyword, "name"));
                    counted.addProperty("count", count);
                    groups.computeIfAbsent(str(keyword, "group"), group -> new JsonArray()).add(counted);
                }
            }
            JsonArray flavors = new JsonArray();
            groups.forEach((group, keywords) -> {
                JsonObject flavor = new JsonObject();
                flavor.addProperty("group", group);
                flavor.add("primary_keywords", keywords);
                flavors.add(flavor);
            });
            JsonObject taste = new JsonObject();
            taste.add("flavor", flavors);
            return ok(taste);
        });
        server.route("GET", "users/" + ID + "/wines/" + ID + "/reviews", r -> ok(BackendServer.array(store.reviewsOf(0, r.id(2)).stream()
                .filter(review -> num(review, "user_id") == r.id(1)).map(review -> store.review(review, r.user)).collect(Collectors.toList()))));
    }

    /** One highlight of a wine's vintage: its type and the vintage's year and ratings. */
    static JsonObject highlight(Store store, JsonObject vintage, String type) {
        JsonObject highlight = new JsonObject();
        highlight.addProperty("highlight_type", type);
        highlight.addProperty("vintage_id", num(vintage, "id"));
        highlight.addProperty("wine_id", num(vintage, "wine_id"));
        JsonObject metadata = store.statistics(store.reviewsOf(num(vintage, "id"), 0));
        metadata.addProperty("wine_id", num(vintage, "wine_id"));
        metadata.addProperty("vintage_year", str(vintage, "year"));
        highlight.add("metadata", metadata);
        return highlight;
    }

    /** A club subscription's payment: the body's payment and setup intent, and the card set up, as the payment service tells it. */
    static void clubCard(JsonObject payment, JsonObject body) {
        payment.add("paymentId", body.get("payment_id"));
        payment.add("setupintentId", body.get("setup_intent_id"));
        payment.addProperty("last4", com.stripe.android.Stripe.last4(str(body, "setup_intent_id")));
        payment.addProperty("brand", com.stripe.android.Stripe.brand(str(body, "setup_intent_id")));
    }

    /** The user's last order that carried its addresses, whose addresses and card the checkout offers again; or null. */
    static JsonObject lastOrder(Store store, JsonObject user) {
        return user == null ? null : newestFirst(store.where("purchase_orders", o -> num(o, "user_id") == num(user, "id")))
                .stream().filter(o -> o.has("payment") && o.getAsJsonObject("payment").has("shipping")).findFirst().orElse(null);
    }

    /** The card that the user's last order was paid with (the payment service keeps it as the buyer's), or null. */
    static JsonObject savedCard(Store store, JsonObject user) {
        JsonObject last = lastOrder(store, user);
        JsonObject paid = last == null ? null : last.getAsJsonObject("payment").getAsJsonObject("payment");
        return paid == null ? null : paid.getAsJsonObject("customer");
    }

    static List<JsonObject> newestFirst(List<JsonObject> items) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparingLong((JsonObject item) -> num(item, "id")).reversed());
        return sorted;
    }

    /** The users known here by their id on a network (key, as "facebook_id") among her friends there, as she sees them. */
    static Response socialFriends(Store store, Request r, String key, JsonArray friends) {
        return ok(list(store.all("users").stream().filter(u -> u.has(key) && friends.contains(u.get(key)))
                .map(u -> seenBy(store, u, r.user)).collect(Collectors.toList()), r));
    }

    /** A user as the signed-in viewer sees them: with whether each follows the other. */
    static JsonObject seenBy(Store store, JsonObject user, JsonObject viewer) {
        JsonObject view = store.user(user);
        JsonObject relationship = new JsonObject();
        relationship.addProperty("is_followed_by_me", following(store, viewer).contains(num(user, "id")));
        relationship.addProperty("is_following_me", viewer != null && following(store, user).contains(num(viewer, "id")));
        view.add("relationship", relationship);
        return view;
    }

    static List<Long> following(Store store, JsonObject user) {
        long id = user == null ? 0 : num(user, "id");
        return store.where("follows", f -> num(f, "follower_id") == id).stream().map(f -> num(f, "user_id")).collect(Collectors.toList());
    }

    /**
     * The wine search service's answer: the wines whose name and winery name hold every word of
     * the query (numbers, such as years, are left to the app), with their vintages and the words
     * found marked in _highlightResult, a page of hitsPerPage at a time.
     */
    static JsonObject searchWines(Store store, Request r) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        // Algolia also takes search parameters as plain fields of the JSON body, such as a query
        // field, instead of a params string; this stub reads only the params string, so a body
        // without one throws here and the request is answered with 400.
        for (String pair : r.body.getAsJsonObject().get("params").getAsString().split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(nameValue[0], nameValue.length > 1 ? java.net.URLDecoder.decode(nameValue[1], java.nio.charset.StandardCharsets.UTF_8) : "");
        }
        List<String> words = new ArrayList<>();
        for (String word : params.getOrDefault("query", "").toLowerCase().split("\\s+")) {
            if (!word.isEmpty() && !word.matches("\\d+")) {
                words.add(word);
            }
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject wine : store.all("wines")) {
            String wineryName = str(store.find("wineries", num(wine, "winery_id")), "name");
            String text = (str(wine, "name") + " " + wineryName).toLowerCase();
            // Algolia answers an empty query with every record of the index, a page at a time; in
            // this stub an empty query, or one made only of numbers, matches no wine at all.
            if (words.isEmpty() || !words.stream().allMatch(text::contains)) {
                continue;
            }
            JsonObject hit = store.wine(wine);
            hit.add("vintages", BackendServer.array(store.where("vintages", v -> num(v, "wine_id") == num(wine, "id")).stream()
                    .map(v -> store.vintage(v, null)).collect(Collectors.toList())));
            hit.add("statistics", store.statistics(store.reviewsOf(0, num(wine, "id"))));
            JsonObject highlight = new JsonObject();
            highlight.add("name", highlighted(str(wine, "name"), words));
            JsonObject winery = new JsonObject();
            winery.add("name", highlighted(wineryName, words));
            highlight.add("winery", winery);
            hit.add("_highlightResult", highlight);
            hits.add(hit);
        }
        int perPage = Integer.parseInt(params.getOrDefault("hitsPerPage", "20"));
        int page = Integer.parseInt(params.getOrDefault("page", "0"));
        // Algolia's answer also holds nbPages, hitsPerPage, processingTimeMS, the query and its
        // params beside hits, nbHits and page; this stub leaves all of those out.
        JsonObject result = new JsonObject();
        result.add("hits", BackendServer.array(hits.subList(Math.min(hits.size(), page * perPage), Math.min(hits.size(), (page + 1) * perPage))));
        result.addProperty("nbHits", hits.size());
        result.addProperty("page", page);
        return result;
    }

    /** The text with each of the words in it wrapped in em tags. */
    static JsonObject highlighted(String text, List<String> words) {
        String value = text;
        for (String word : words) {
            value = value.replaceAll("(?i)(" + Pattern.quote(word) + ")", "<em>$1</em>");
        }
        // Algolia gives each highlighted attribute matchLevel and matchedWords beside value; this
        // stub gives only the value with its em tags.
        JsonObject highlight = new JsonObject();
        highlight.addProperty("value", value);
        return highlight;
    }

    /** The stored vintages that pass the explore filters, best rated first, with their prices. */
    static JsonObject explore(Store store, Request r) {
        String country = r.q("country_code");
        // the market the prices are in: the asked currency, else that of the asked or the user's country
        JsonObject market = store.find("countries", "code", country != null ? country : r.user == null ? null : str(r.user, "country"));
        String currency = r.q("currency_code") != null || market == null ? r.q("currency_code") : str(market.getAsJsonObject("currency"), "code");
        // where no merchant sells in the country, its prices are those held in its currency, as its price range spans them
        boolean shops = country == null || !store.where("merchants", m -> country.equalsIgnoreCase(str(m, "country"))).isEmpty();
        List<JsonObject> matches = new ArrayList<>();
        Map<String, Map<String, Integer>> counts = new TreeMap<>();
        for (JsonObject vintage : store.all("vintages")) {
            if ("".equals(str(vintage, "year"))) {
                // a wine's vintage without a year stands for the wine (what a search without a year opens), not a bottle
                continue;
            }
            JsonObject wine = store.find("wines", num(vintage, "wine_id"));
            JsonObject region = store.find("regions", num(wine, "region_id"));
            String grapes = wine.getAsJsonArray("grape_ids").toString();
            List<String> foodIds = new ArrayList<>();
            if (wine.has("food_ids")) {
                wine.getAsJsonArray("food_ids").forEach(f -> foodIds.add(f.getAsString()));
            }
            List<JsonObject> prices = shops ? store.prices(num(vintage, "id"), country) : store.where("prices",
                    p -> num(p, "vintage_id") == num(vintage, "id") && str(p, "currency").equals(currency));
            JsonObject cheapest = prices.stream().min(Comparator.comparingDouble(p -> p.get("amount").getAsDouble())).orElse(null);
            double min = r.q("price_range_min") == null ? 0 : Double.parseDouble(r.q("price_range_min"));
            double max = r.q("price_range_max") == null ? Double.MAX_VALUE : Double.parseDouble(r.q("price_range_max"));
            // the filters the vintage fails, under the facet of each filter ("" for those of none)
            Map<String, Boolean> fails = new LinkedHashMap<>();
            fails.put("wine_types", !r.all("wine_type_ids").isEmpty() && !r.all("wine_type_ids").contains(str(wine, "type_id")));
            fails.put("wine_styles", !r.all("wine_style_ids").isEmpty() && !r.all("wine_style_ids").contains(str(wine, "style_id")));
            fails.put("regions", !r.all("region_ids").isEmpty() && !r.all("region_ids").contains(str(wine, "region_id")));
            fails.put("countries", !r.all("country_codes").isEmpty() && !r.all("country_codes").contains(str(region, "country")));
            fails.put("grapes", !r.all("grape_ids").isEmpty() && r.all("grape_ids").stream().noneMatch(g -> grapes.matches(".*\\b" + g + "\\b.*"))
                    // a varietal grape filter keeps the wines made mostly of the grape, their first grape
                    || "VARIETAL".equals(r.q("grape_filter")) && !r.all("grape_ids").contains(wine.getAsJsonArray("grape_ids").get(0).getAsString()));
            // the wines of the merchants asked for (the results screen asks for one by merchant_id)
            List<String> merchantIds = r.all("merchant_ids");
            merchantIds.addAll(r.all("merchant_id"));
            fails.put("merchants", !merchantIds.isEmpty() && prices.stream().noneMatch(p -> merchantIds.contains(str(p, "merchant_id"))));
            fails.put("food_pairings", !r.all("food_ids").isEmpty() && r.all("food_ids").stream().noneMatch(foodIds::contains));
            fails.put("", !r.all("vintage_ids").isEmpty() && !r.all("vintage_ids").contains(str(vintage, "id"))
                    || r.q("min_rating") != null && store.average(vintage) < Double.parseDouble(r.q("min_rating"))
                    // natural wines, and award winners (of the years of their awards)
                    || "true".equals(r.q("natural")) && !wine.has("natural")
                    || "true".equals(r.q("wsa")) && !wine.has("wsa_years")
                    || r.q("wsa_year") != null && !String.valueOf(wine.get("wsa_years")).contains(r.q("wsa_year"))
                    // in stock: sold in the market
                    || "true".equals(r.q("in_stock")) && cheapest == null
                    || r.q("q") != null && !(str(wine, "name") + " " + str(store.find("wineries", num(wine, "winery_id")), "name"))
                            .toLowerCase().contains(r.q("q").toLowerCase())
                    || (r.q("price_range_min") != null || r.q("price_range_max") != null)
                            && (cheapest == null || cheapest.get("amount").getAsDouble() < min || cheapest.get("amount").getAsDouble() > max));
            // a facet counts, for each of its values, the vintages that the other filters keep: what picking the value adds
            long failed = fails.values().stream().filter(f -> f).count();
            List<String> grapeIds = new ArrayList<>();
            wine.getAsJsonArray("grape_ids").forEach(g -> grapeIds.add(g.getAsString()));
            Map<String, List<String>> values = Map.of("wine_types", List.of(str(wine, "type_id")), "wine_styles", List.of(str(wine, "style_id")),
                    "regions", List.of(str(wine, "region_id")), "countries", List.of(str(region, "country")), "grapes", grapeIds, "food_pairings", foodIds,
                    "merchants", prices.stream().map(p -> str(p, "merchant_id")).distinct().collect(Collectors.toList()));
            fails.forEach((facet, fail) -> {
                if (values.containsKey(facet) && (failed == 0 || failed == 1 && fail)) {
                    values.get(facet).forEach(id -> counts.computeIfAbsent(facet, f -> new TreeMap<>()).merge(id, 1, Integer::sum));
                }
            });
            if (failed > 0) {
                continue;
            }
            JsonObject match = new JsonObject();
            match.add("vintage", store.vintage(vintage, country));
            JsonObject price = cheapest == null ? null : store.price(cheapest);
            if (price != null) {
                // the availability asked for, else a merchant's checkout price (vc): what the stand-in sells
                price.addProperty("type", r.q("price_availability") != null ? r.q("price_availability") : "vc");
            }
            match.add("price", price);
            matches.add(match);
        }
        // in the order asked for, a statistic of the vintage (highest first unless the order is "asc"); else the best rated first
        String orderBy = r.q("order_by") != null ? r.q("order_by") : "ratings_average";
        Comparator<JsonObject> order = Comparator.comparingDouble((JsonObject m) -> m.getAsJsonObject("vintage").getAsJsonObject("statistics")
                .get(orderBy).getAsDouble());
        matches.sort("asc".equals(r.q("order")) ? order : order.reversed());
        JsonObject result = new JsonObject();
        result.addProperty("records_matched", matches.size());
        result.add("matches", list(matches, r));
        JsonObject marketView = new JsonObject();
        marketView.addProperty("currency", currency);
        result.add("market", marketView);
        // each facet as the app reads it: its values' ids and, at the same places, their counts
        JsonObject facets = new JsonObject();
        counts.forEach((facet, values) -> {
            JsonObject view = new JsonObject();
            view.add("ids", new JsonArray());
            view.add("results", new JsonArray());
            values.forEach((id, count) -> {
                view.getAsJsonArray("ids").add(id);
                view.getAsJsonArray("results").add(count);
            });
            facets.add(facet, view);
        });
        result.add("facets", facets);
        return result;
    }

    /** The user's notification settings: those the user changed, else the seed's default of each notification. */
    static JsonArray notificationSettings(Store store, JsonObject user) {
        return user.has("notification_settings") ? user.getAsJsonArray("notification_settings").deepCopy()
                : BackendServer.array(store.all("notification_settings")).deepCopy();
    }

    static JsonObject topList(Store store, JsonObject topList, Request r) {
        JsonObject view = topList.deepCopy();
        // the rated vintages of the list's wine type
        List<JsonObject> ranked = store.where("vintages", v -> num(store.find("wines", num(v, "wine_id")), "type_id") == num(topList, "wine_type_id")
                && store.average(v) > 0);
        ranked.sort(Comparator.comparingDouble(store::average).reversed());
        JsonArray items = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("rank", i + 1);
            item.add("vintage", store.vintage(ranked.get(i), r.q("country_code")));
            items.add(item);
        }
        view.add("items", items);
        return view;
    }

    static void social(BackendServer server, Store store) {
        server.route("POST", "users/" + ID + "/followers", r -> {
            if (r.user == null) {
                return fail(401, "Not signed in");
            }
            if (!following(store, r.user).contains(r.id(1))) {
                JsonObject follow = new JsonObject();
                follow.addProperty("follower_id", num(r.user, "id"));
                follow.addProperty("user_id", r.id(1));
                store.all("follows").add(follow);
                notify(store, r.id(1), r.user, "FRIEND_JOINED", "is now following you", "NONE", 0);
            }
            return noContent();
        });
        server.route("DELETE", "users/" + ID + "/followers", r -> {
            store.all("follows").removeIf(f -> r.user != null && num(f, "follower_id") == num(r.user, "id") && num(f, "user_id") == r.id(1));
            return noContent();
        });
        server.route("GET", "users/" + ID + "/(followers|following)", r -> {
            boolean followers = r.path.group(2).equals("followers");
            // the followers whom she follows are the mutual_followers page's; followers answers the others
            List<Long> mine = followers ? following(store, r.user) : List.of();
            List<JsonObject> users = store.where("follows", f -> num(f, followers ? "user_id" : "follower_id") == r.id(1) && !mine.contains(num(f, "follower_id"))).stream()
                    .map(f -> store.find("users", num(f, followers ? "follower_id" : "user_id"))).filter(u -> u != null)
                    .map(u -> seenBy(store, u, r.user)).collect(Collectors.toList());
            return ok(list(users, r));
        });
        // the user search's socket (its messages come as posts): "@" and a part of a name, a page of users
        server.route("POST", "search", r -> {
            JsonObject payload = r.bodyObject().getAsJsonObject("payload");
            String name = String.valueOf(str(payload, "search")).replaceFirst("^@", "").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> users = store.all("users").stream().filter(u -> u != r.user && !name.isEmpty()
                    && (str(u, "alias") + " " + str(u, "first_name") + " " + str(u, "last_name")).toLowerCase(Locale.ROOT).contains(name))
                    .skip(num(payload, "offset")).limit(num(payload, "limit")).map(u -> seenBy(store, u, r.user)).collect(Collectors.toList());
            for (JsonObject u : users) {
                u.remove("email");
                // the socket names the counts and the relationship its own way
                JsonObject counts = new JsonObject();
                counts.add("ratingsCount", u.getAsJsonObject("statistics").get("ratings_count"));
                counts.add("followersCount", u.getAsJsonObject("statistics").get("followers_count"));
                u.add("userStatistics", counts);
                u.add("userRelationship", u.get("relationship"));
            }
            JsonObject page = new JsonObject();
            page.add("users", BackendServer.array(users));
            JsonObject answer = new JsonObject();
            answer.add("id", r.bodyObject().get("id"));
            answer.add("payload", page);
            return ok(answer);
        });
        server.route("GET", "users/featured", r -> ok(list(store.all("users").stream()
                .filter(u -> r.user == null || u != r.user).map(u -> seenBy(store, u, r.user)).collect(Collectors.toList()), r)));
        // her Facebook friends who use the app: the friends that the Graph API keeps for the token's account, known here by their Facebook id
        server.route("GET", "users/social/facebook", r -> {
            JsonObject account = GraphServer.tokens.get(String.valueOf(r.q("token")));
            if (r.user == null || account == null || !str(account, "id").equals(r.q("user_id"))) {
                return fail(401, "Not signed in to Facebook");
            }
            return socialFriends(store, r, "facebook_id", account.has("friends") ? account.getAsJsonArray("friends") : new JsonArray());
        });
        // her Twitter friends who use the app: those that the Twitter sign-in's stand-in keeps beside the account of the token
        server.route("GET", "users/social/twitter", r -> {
            SessionStorage account = FacebookLoginHelper.signedIn;
            TwitterAuthToken token = account == null ? null : (TwitterAuthToken) account.getAuthToken();
            if (r.user == null || token == null || !String.valueOf(account.getUserId()).equals(r.q("user_id")) || !(token.c + "|" + token.d).equals(r.q("token"))) {
                return fail(401, "Not signed in to Twitter");
            }
            return socialFriends(store, r, "twitter_id", FacebookLoginHelper.friends == null ? new JsonArray() : FacebookLoginHelper.friends);
        });
        // her Gmail contacts who use the app: the contacts that Google keeps for the signed-in account of that token, known here by their email
        server.route("GET", "users/contacts/gmail", r -> {
            com.google.android.gms.auth.api.signin.GoogleSignInAccount account = com.google.android.gms.auth.api.signin.a_2.signedIn;
            if (r.user == null || account == null || !String.valueOf(account.d).equals(r.q("access_token"))) {
                return fail(401, "Not signed in to Google");
            }
            return ok(list(store.all("users").stream().filter(u -> com.google.android.gms.auth.api.signin.a_2.contacts.contains(str(u, "email")))
                    .map(u -> seenBy(store, u, r.user)).collect(Collectors.toList()), r));
        });
        server.route("GET", "activities", r -> {
            List<Long> following = following(store, r.user);
            long before = r.q("before_id") == null || "0".equals(r.q("before_id")) ? Long.MAX_VALUE : Long.parseLong(r.q("before_id"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject review : newestFirst(store.all("reviews"))) {
                if (following.contains(num(review, "user_id")) && num(review, "id") < before) {
                    items.add(activity(store, review, r.user));
                }
            }
            return ok(list(items, r));
        });
        server.route("GET", "activities/" + ID, r -> {
            JsonObject review = store.find("reviews", r.id(1));
            JsonObject story = store.find("stories", r.id(1));
            return review != null ? ok(activity(store, review, r.user)) : story != null ? ok(storyActivity(store, story, r.user)) : fail(404, "No such activity");
        });
        // each with its user as the viewer sees them (the likes' list shows whether she follows each)
        server.route("GET", "activities/" + ID + "/(comments|likes)", r -> ok(list(store.where(r.path.group(2),
                c -> num(c, "activity_id") == r.id(1)).stream().map(c -> {
                    JsonObject seen = c.deepCopy();
                    JsonObject user = c.has("user") ? store.find("users", num(c.getAsJsonObject("user"), "id")) : null;
                    if (user != null) {
                        seen.add("user", seenBy(store, user, r.user));
                    }
                    return seen;
                }).collect(Collectors.toList()), r)));
        server.route("POST", "activities/" + ID + "/comments", r -> {
            if (r.user == null) {
                return fail(401, "Not signed in");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("activity_id", r.id(1));
            comment.addProperty("user_id", num(r.user, "id"));
            comment.add("user", store.user(r.user));
            comment.addProperty("text", r.q("text"));
            return ok(store.add("comments", comment));
        });
        server.route("PUT", "activities/" + ID + "/comments/" + ID, r -> {
            JsonObject comment = store.find("comments", r.id(2));
            if (comment == null || r.user == null || num(comment, "user_id") != num(r.user, "id")) {
                return fail(403, "Only the author can edit this comment");
            }
            comment.addProperty("text", r.q("text"));
            return ok(comment);
        });
        server.route("POST", "activities/" + ID + "/likes", r -> {
            if (r.user == null) {
                return fail(401, "Not signed in");
            }
            JsonObject like = new JsonObject();
            like.addProperty("activity_id", r.id(1));
            like.add("user", store.user(r.user));
            JsonObject review = store.find("reviews", r.id(1));
            if (review != null) {
                notify(store, num(review, "user_id"), r.user, "STREAM_ACTIVITY", "likes your rating", "LIKE", r.id(1));
            }
            return ok(store.add("likes", like));
        });
        server.route("DELETE", "activities/" + ID + "/(comments|likes)/" + ID, r -> {
            store.all(r.path.group(2)).removeIf(c -> num(c, "id") == r.id(3) && num(c, "activity_id") == r.id(1));
            return noContent();
        });
    }

    /** A review as an activity of the feed, "reviewed" on the user's wine, as the viewer sees it: the activity id is the review id. */
    static JsonObject activity(Store store, JsonObject review, JsonObject viewer) {
        JsonObject activity = new JsonObject();
        activity.addProperty("id", num(review, "id"));
        activity.addProperty("verb", "reviewed");
        activity.addProperty("object_type", "user_vintage");
        activity.addProperty("subject_id", num(review, "user_id"));
        activity.add("subject", store.user(store.find("users", num(review, "user_id"))));
        activity.add("occurred_at", review.get("created_at"));
        JsonObject object = store.userVintage(store.reviewersWine(review));
        object.add("review", review.deepCopy());
        activity.addProperty("object_id", num(object, "id"));
        activity.add("object", object);
        activity.add("statistics", activityStatistics(store, num(review, "id")));
        activity.add("user_context", userContext(store, num(review, "id"), viewer));
        return activity;
    }

    /** A story as an activity of the feed: its own activity, with its author, the story, the counts and the viewer's like. */
    static JsonObject storyActivity(Store store, JsonObject story, JsonObject viewer) {
        JsonObject activity = story.getAsJsonObject("activity").deepCopy();
        activity.add("subject", store.user(store.find("users", num(story, "user_id"))));
        JsonObject object = story.deepCopy();
        object.remove("activity");
        activity.add("object", object);
        activity.add("statistics", activityStatistics(store, num(story, "id")));
        activity.add("user_context", userContext(store, num(story, "id"), viewer));
        return activity;
    }

    static JsonObject activityStatistics(Store store, long activityId) {
        JsonObject statistics = new JsonObject();
        statistics.addProperty("likes_count", store.where("likes", l -> num(l, "activity_id") == activityId).size());
        statistics.addProperty("comments_count", store.where("comments", c -> num(c, "activity_id") == activityId).size());
        return statistics;
    }

    /** The viewer's part in an activity: the id of her like of it, when she has liked it. */
    static JsonObject userContext(Store store, long activityId, JsonObject viewer) {
        JsonObject context = new JsonObject();
        store.where("likes", l -> viewer != null && num(l, "activity_id") == activityId && num(l.getAsJsonObject("user"), "id") == num(viewer, "id"))
                .forEach(like -> context.addProperty("like_id", num(like, "id")));
        return context;
    }

    static void shop(BackendServer server, Store store) {
        server.route("POST", "carts/items", r -> {
            if (r.user == null) {
                return fail(401, "Not signed in");
            }
            JsonObject body = r.bodyObject();
            JsonObject price = store.find("prices", num(body, "price_id"));
            if (price == null) {
                return fail(404, "No such price");
            }
            long merchantId = num(price, "merchant_id");
            JsonObject cart = store.where("carts", c -> num(c, "user_id") == num(r.user, "id") && num(c, "merchant_id") == merchantId)
                    .stream().findFirst().orElse(null);
            if (cart == null) {
                cart = new JsonObject();
                cart.addProperty("user_id", num(r.user, "id"));
                cart.addProperty("merchant_id", merchantId);
                cart.addProperty("currency", str(price, "currency"));
                cart.addProperty("shipping_country", r.q("country_code"));
                cart.addProperty("shipping_state", r.q("state"));
                cart.add("items", new JsonArray());
                cart = store.add("carts", cart);
            }
            JsonObject item = null;
            for (JsonElement element : cart.getAsJsonArray("items")) {
                if (num(element.getAsJsonObject(), "price_id") == num(price, "id")) {
                    item = element.getAsJsonObject();
                }
            }
            int count = (int) Math.max(1, num(body, "bottle_count"));
            if (item == null) {
                item = new JsonObject();
                item.addProperty("id", store.nextId++);
                item.addProperty("price_id", num(price, "id"));
                item.addProperty("bottle_count", count);
                cart.getAsJsonArray("items").add(item);
            } else {
                // a price already in the cart takes the count asked for, as the cart's quantity picker sets it
                item.addProperty("bottle_count", count);
            }
            return ok(store.cart(cart));
        });
        // a cart whose last wine was removed is no longer listed (the app deletes it in the background)
        server.route("GET", "carts", r -> r.user == null ? fail(401, "Not signed in")
                : ok(BackendServer.array(store.where("carts", c -> num(c, "user_id") == num(r.user, "id") && c.getAsJsonArray("items").size() > 0).stream()
                        .map(store::cart).collect(Collectors.toList()))));
        server.route("GET", "carts/" + ID, r -> {
            JsonObject cart = ownCart(store, r);
            return cart == null ? fail(404, "No such cart") : ok(store.cart(cart));
        });
        server.route("PUT", "carts/" + ID, r -> {
            JsonObject cart = ownCart(store, r);
            if (cart == null) {
                return fail(404, "No such cart");
            }
            JsonObject body = r.bodyObject();
            String coupon = str(body, "coupon_code");
            if (coupon != null && !coupon.isEmpty() && store.find("coupons", "code", coupon) == null) {
                return fail(400, "This coupon code is not valid");
            }
            body.entrySet().forEach(e -> cart.add(e.getKey(), e.getValue()));
            return ok(store.cart(cart));
        });
        server.route("DELETE", "carts/" + ID, r -> {
            store.all("carts").remove(ownCart(store, r));
            return noContent();
        });
        server.route("DELETE", "carts/" + ID + "/items/" + ID, r -> {
            JsonObject cart = ownCart(store, r);
            if (cart == null) {
                return fail(404, "No such cart");
            }
            JsonArray items = cart.getAsJsonArray("items");
            for (int i = items.size() - 1; i >= 0; i--) {
                if (num(items.get(i).getAsJsonObject(), "id") == r.id(2)) {
                    items.remove(i);
                }
            }
            return ok(store.cart(cart));
        });
        server.route("POST", "carts/" + ID + "/checkout", r -> {
            JsonObject cart = ownCart(store, r);
            if (cart == null || cart.getAsJsonArray("items").size() == 0) {
                return fail(400, "The cart is empty");
            }
            // an order is paid by a card's token (from the payment service) or through PayPal
            JsonObject paid = r.bodyObject().getAsJsonObject("payment");
            // without a new card or PayPal, the card kept from the buyer's last order pays (the prefill offers it)
            JsonObject saved = savedCard(store, r.user);
            if (paid != null && !(paid.has("stripe_token") || paid.has("paypal")) && saved != null) {
                if (!com.stripe.android.Stripe.chargeSaved(str(saved, "stripePaymentMethodId"))) {
                    return fail(402, "Your card was declined");
                }
                paid.add("customer", saved);
            } else if (paid == null || !(paid.has("stripe_token") || paid.has("paypal"))) {
                return fail(402, "Please add a payment method");
            }
            if (paid.has("stripe_token") && !com.stripe.android.Stripe.charge(str(paid, "stripe_token"))) {
                return fail(402, "Your card was declined");
            }
            if (paid.has("stripe_token")) {
                // the card paid with, which the payment service keeps as the buyer's
                JsonObject customer = new JsonObject();
                customer.addProperty("stripePaymentMethodType", "CARD");
                customer.addProperty("stripePaymentMethodId", str(paid, "stripe_token"));
                customer.addProperty("last4", com.stripe.android.Stripe.last4(str(paid, "stripe_token")));
                paid.add("customer", customer);
            }
            JsonObject view = store.cart(cart);
            JsonObject order = new JsonObject();
            order.addProperty("user_id", num(cart, "user_id"));
            // a new order, which the buyer may cancel (with its token) until the merchant confirms it
            order.addProperty("status", "new");
            JsonObject tokens = new JsonObject();
            tokens.addProperty("Cancelled", java.util.UUID.randomUUID().toString());
            order.add("tokens", tokens);
            order.addProperty("currency_code", str(cart, "currency"));
            order.add("merchant", view.get("merchant"));
            JsonArray items = new JsonArray();
            for (JsonElement element : view.getAsJsonArray("items")) {
                JsonObject cartItem = element.getAsJsonObject();
                double unitPrice = cartItem.getAsJsonObject("price").get("amount").getAsDouble();
                JsonObject item = new JsonObject();
                item.add("vintage", cartItem.get("vintage"));
                if (!cartItem.getAsJsonObject("vintage").has("image")) {
                    // the ordered bottle's picture: the seed has none, so none of its sizes
                    JsonObject image = new JsonObject();
                    image.add("variations", new JsonObject());
                    cartItem.getAsJsonObject("vintage").add("image", image);
                }
                item.addProperty("unit_count", num(cartItem, "bottle_count"));
                item.addProperty("bottleCount", num(cartItem, "bottle_count"));
                item.addProperty("unit_price", unitPrice);
                item.addProperty("total_amount", unitPrice * num(cartItem, "bottle_count"));
                items.add(item);
            }
            order.add("items", items);
            order.addProperty("items_units_sum", num(view, "total_bottle_count"));
            order.add("items_total_sum", view.get("total_amount"));
            // what the cart's coupon takes off the wines (the stand-in charges no tax, so none on it)
            order.addProperty("coupon_discount_sum", view.has("coupon_discount") ? view.getAsJsonObject("coupon_discount").get("subtotal_amount").getAsDouble() : 0);
            order.add("payment", r.bodyObject());
            // how it ships, as the cart has it
            order.add("carrier_service_system_id", view.get("carrier_service_system_id"));
            order.add("pickup_location_details", view.get("pickup_location_details"));
            order.add("ice_pack", view.get("ice_pack"));
            order.add("items_shipping_sum", view.get("shipping_amount"));
            // where the order goes: the body's shipping address and email
            JsonObject shipping = r.bodyObject().has("shipping") ? r.bodyObject().getAsJsonObject("shipping") : new JsonObject();
            JsonObject shipTo = new JsonObject();
            shipTo.add("address", shipping.get("address"));
            // the confirmation goes to the buyer's account when the address gives no email
            shipTo.add("email", shipping.has("email") && !shipping.get("email").isJsonNull() ? shipping.get("email") : r.user.get("email"));
            order.add("shipping", shipTo);
            // where the bill goes: the payment's address
            JsonObject billing = new JsonObject();
            billing.add("address", paid.get("address"));
            order.add("billing", billing);
            if (paid.has("paypal")) {
                // PayPal approves the payment first, on its own page (PayPal isn't here: nothing
                // approves it), so the order waits for it and the cart stays
                order.addProperty("status", "awaiting_payment_auth");
                order = store.add("purchase_orders", order);
                order.addProperty("pay_confirm_url", server.url() + "/paypal/approve?purchase_order_id=" + num(order, "id"));
                return ok(order);
            }
            order = store.add("purchase_orders", order);
            store.all("carts").remove(cart);
            return ok(order);
        });
        server.route("GET", "users/" + ID + "/purchase_orders", r -> ok(list(newestFirst(store.where("purchase_orders",
                o -> num(o, "user_id") == r.id(1))), r)));
        server.route("GET", "purchase_orders/" + ID, r -> {
            JsonObject order = store.find("purchase_orders", r.id(1));
            return order == null ? fail(404, "No such order") : ok(order);
        });
        server.route("PUT", "purchase_orders/" + ID, r -> {
            JsonObject order = store.find("purchase_orders", r.id(1));
            if (order == null) {
                return fail(404, "No such order");
            }
            // a cancellation needs the order's cancel token, and only a new order can be cancelled
            if ("cancelled".equalsIgnoreCase(str(r.bodyObject(), "status")) && (!"new".equalsIgnoreCase(str(order, "status"))
                    || !order.has("tokens") || !str(order.getAsJsonObject("tokens"), "Cancelled").equals(r.q("token")))) {
                return fail(403, "This order can no longer be cancelled");
            }
            r.bodyObject().entrySet().forEach(e -> order.add(e.getKey(), e.getValue()));
            return ok(order);
        });
    }

    /** Users ranked by their number of the counted ratings, most first. */
    static JsonObject ranks(Store store, List<JsonObject> users, java.util.function.Predicate<JsonObject> counted, Request r) {
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject user : users) {
            JsonObject rank = new JsonObject();
            rank.add("user", store.user(user));
            rank.addProperty("ratings_count", store.where("reviews", review -> num(review, "user_id") == num(user, "id") && counted.test(review)).size());
            ranked.add(rank);
        }
        ranked.sort(Comparator.comparingLong((JsonObject rank) -> num(rank, "ratings_count")).reversed());
        for (int i = 0; i < ranked.size(); i++) {
            ranked.get(i).addProperty("rank", i + 1);
        }
        JsonObject ranks = new JsonObject();
        ranks.add("rankings", list(ranked, r));
        return ranks;
    }

    /** The user's ratings grouped by a field of the rated wine, with their count and average. */
    static JsonArray ratedBy(Store store, long userId, String field, String collection, long minRatings) {
        java.util.Map<Long, List<JsonObject>> groups = new java.util.TreeMap<>();
        for (JsonObject review : store.where("reviews", review -> num(review, "user_id") == userId)) {
            JsonObject wine = store.find("wines", num(store.find("vintages", num(review, "vintage_id")), "wine_id"));
            groups.computeIfAbsent(num(wine, field), k -> new ArrayList<>()).add(review);
        }
        JsonArray rated = new JsonArray();
        groups.forEach((id, reviews) -> {
            if (reviews.size() >= minRatings) {
                JsonObject group = store.statistics(reviews);
                group.add(collection.substring(0, collection.length() - 1), store.named(collection, id));
                // the app's rated style (or region) row keeps its id
                group.addProperty(field, id);
                group.add("level_id", level(store, reviews.size()));
                group.addProperty("user_id", userId);
                rated.add(group);
            }
        });
        return rated;
    }

    /** The id of the highest level whose count of ratings the given count reaches, or null below the first. */
    static JsonElement level(Store store, int ratingsCount) {
        return store.where("wine_style_levels", l -> num(l, "thresholds_ratings_count") <= ratingsCount).stream()
                .max(Comparator.comparingLong(l -> num(l, "thresholds_ratings_count"))).map(l -> l.get("id")).orElse(null);
    }

    static void profile(BackendServer server, Store store) {
        server.route("GET", "rankings/top_users", r -> ok(ranks(store, store.where("users",
                u -> r.q("country") == null || r.q("country").equalsIgnoreCase(str(u, "country"))), review -> true, r)));
        server.route("GET", "users/" + ID + "/rankings/friends", r -> {
            List<JsonObject> users = store.where("follows", f -> num(f, "follower_id") == r.id(1)).stream()
                    .map(f -> store.find("users", num(f, "user_id"))).filter(u -> u != null).collect(Collectors.toList());
            users.add(store.find("users", r.id(1)));
            return ok(ranks(store, users, review -> true, r));
        });
        server.route("GET", "users/" + ID + "/(styles|grapes|regions)", r -> {
            // min_ratings is the count of ratings the app holds (its whole count, not one style's): this answer covers them all
            String field = r.path.group(2).equals("styles") ? "style_id" : r.path.group(2).equals("regions") ? "region_id" : null;
            if (field != null) {
                return ok(ratedBy(store, r.id(1), field, r.path.group(2), 0));
            }
            JsonArray grapes = new JsonArray();
            for (JsonObject grape : store.all("grapes")) {
                List<JsonObject> reviews = store.where("reviews", review -> num(review, "user_id") == r.id(1) && store.find("wines",
                        num(store.find("vintages", num(review, "vintage_id")), "wine_id")).getAsJsonArray("grape_ids").contains(grape.get("id")));
                if (!reviews.isEmpty()) {
                    JsonObject rated = store.statistics(reviews);
                    rated.add("grape", grape);
                    rated.add("grape_id", grape.get("id"));
                    rated.add("level_id", level(store, reviews.size()));
                    grapes.add(rated);
                }
            }
            return ok(grapes);
        });
        server.route("GET", "users/" + ID + "/styles/" + ID, r -> {
            JsonObject style = store.named("styles", r.id(2));
            if (style == null) {
                return fail(404, "No such style");
            }
            for (JsonElement rated : ratedBy(store, r.id(1), "style_id", "styles", 0)) {
                if (num(rated.getAsJsonObject().getAsJsonObject("style"), "id") == r.id(2)) {
                    // with the user's places among the country's and the friends' raters of the style
                    JsonObject rankings = new JsonObject();
                    for (String among : new String[] {"country", "friends"}) {
                        for (JsonElement rank : styleRanks(store, r.id(1), r.id(2), among, r).getAsJsonArray("rankings")) {
                            if (num(rank.getAsJsonObject().getAsJsonObject("user"), "id") == r.id(1)) {
                                JsonObject ranking = new JsonObject();
                                ranking.addProperty("current_rank", num(rank.getAsJsonObject(), "rank"));
                                rankings.add(among, ranking);
                            }
                        }
                    }
                    rated.getAsJsonObject().add("rankings", rankings);
                    return ok(rated);
                }
            }
            JsonObject unrated = store.statistics(new ArrayList<>());
            unrated.add("style", style);
            unrated.addProperty("style_id", r.id(2));
            return ok(unrated);
        });
        server.route("GET", "users/" + ID + "/styles/" + ID + "/vintages", r -> {
            if (store.find("users", r.id(1)) == null || store.find("styles", r.id(2)) == null) {
                return fail(404, "No such user or style");
            }
            // the user's ratings of the style's wines, newest first, each with its vintage (none: an empty list)
            return ok(BackendServer.array(newestFirst(store.where("reviews", review -> num(review, "user_id") == r.id(1)
                    && num(store.find("wines", num(store.find("vintages", num(review, "vintage_id")), "wine_id")), "style_id") == r.id(2)))
                    .stream().map(review -> {
                        JsonObject rated = new JsonObject();
                        for (String field : new String[] {"id", "rating", "note"}) {
                            rated.add(field, review.get(field));
                        }
                        rated.add("createdAt", review.get("created_at"));
                        rated.add("vintage", store.vintage(store.find("vintages", num(review, "vintage_id")), r.q("country_code")));
                        return rated;
                    }).collect(Collectors.toList())));
        });
        server.route("GET", "users/" + ID + "/toplists/styles/" + ID, r -> {
            JsonObject style = store.find("styles", r.id(2));
            if (style == null) {
                return fail(404, "No such style");
            }
            // the top lists of the style's wine type
            return ok(BackendServer.array(store.where("toplists", t -> num(t, "wine_type_id") == num(style, "wine_type_id")).stream()
                    .map(t -> topList(store, t, r)).collect(Collectors.toList())));
        });
        server.route("GET", "users/" + ID + "/notification_settings", r -> {
            JsonObject user = store.find("users", r.id(1));
            return user == null ? fail(404, "No such user") : ok(notificationSettings(store, user));
        });
        server.route("PUT", "users/" + ID + "/notification_settings", r -> {
            JsonObject user = store.find("users", r.id(1));
            if (user == null || r.user != user) {
                return fail(403, "Only the signed-in user can change these settings");
            }
            // each sent setting takes the place of the user's setting of its group and type
            JsonArray settings = notificationSettings(store, user);
            for (JsonElement sent : r.body.getAsJsonArray()) {
                for (int i = 0; i < settings.size(); i++) {
                    JsonObject setting = settings.get(i).getAsJsonObject();
                    if (num(setting, "groupId") == num(sent.getAsJsonObject(), "groupId") && num(setting, "typeId") == num(sent.getAsJsonObject(), "typeId")) {
                        settings.set(i, sent);
                    }
                }
            }
            user.add("notification_settings", settings);
            return ok(settings);
        });
        server.route("POST", "stories", r -> {
            if (r.user == null) {
                return fail(401, "Not signed in");
            }
            JsonObject story = new JsonObject();
            story.addProperty("user_id", num(r.user, "id"));
            story.addProperty("text", textPart(r, ""));
            byte[] photo = imagePart(r);
            if (photo != null) {
                // the photo is kept; its placeholder, shown blurred while it loads, is the same picture
                JsonObject image = new JsonObject();
                image.addProperty("location", Store.keptImage(photo));
                image.addProperty("placeholder", str(image, "location"));
                story.add("image", image);
            }
            store.add("stories", story);
            // the story's own activity, as the stories list and the feed show it
            JsonObject activity = new JsonObject();
            activity.addProperty("id", num(story, "id"));
            activity.addProperty("object_type", "story");
            activity.addProperty("object_id", num(story, "id"));
            activity.addProperty("subject_id", num(r.user, "id"));
            activity.add("occurred_at", story.get("created_at"));
            story.add("activity", activity);
            return ok(story);
        });
        server.route("GET", "users/" + ID + "/stories", r -> {
            List<JsonObject> stories = newestFirst(store.where("stories", story -> num(story, "user_id") == r.id(1)));
            int limit = r.q("limit") == null ? stories.size() : Integer.parseInt(r.q("limit"));
            int start = r.q("page") == null ? 0 : (Integer.parseInt(r.q("page")) - 1) * limit;
            return ok(BackendServer.array(stories.subList(Math.min(start, stories.size()), Math.min(stories.size(), start + limit))));
        });
        server.route("GET", "stories/" + ID, r -> {
            JsonObject story = store.find("stories", r.id(1));
            return story == null ? fail(404, "No such story") : ok(story);
        });
        server.route("PUT", "stories/" + ID, r -> {
            JsonObject story = store.find("stories", r.id(1));
            if (story == null || r.user == null || num(story, "user_id") != num(r.user, "id")) {
                return fail(403, "Only the author can edit this story");
            }
            story.addProperty("text", r.q("text"));
            return ok(story);
        });
        server.route("DELETE", "stories/" + ID, r -> {
            store.all("stories").removeIf(story -> num(story, "id") == r.id(1) && r.user != null && num(story, "user_id") == num(r.user, "id"));
            return noContent();
        });
        server.route("GET", "vintages/" + ID + "/checkout_prices", r -> {
            JsonObject result = new JsonObject();
            result.addProperty("vintage_id", r.id(1));
            result.add("prices", BackendServer.array(store.prices(r.id(1), r.q("country_code")).stream().map(store::price).collect(Collectors.toList())));
            // the same prices by merchant, as the wine page reads them
            JsonArray merchants = new JsonArray();
            store.prices(r.id(1), r.q("country_code")).stream().collect(Collectors.groupingBy(p -> num(p, "merchant_id"), java.util.TreeMap::new, Collectors.toList()))
                    .forEach((merchantId, prices) -> {
                        JsonObject merchant = new JsonObject();
                        merchant.add("merchant", store.named("merchants", merchantId));
                        merchant.add("prices", BackendServer.array(prices));
                        merchants.add(merchant);
                    });
            result.add("merchants_with_prices", merchants);
            return ok(result);
        });
        server.route("GET", "wines/" + ID + "/checkout_prices", r -> {
            JsonArray vintages = new JsonArray();
            String currency = null;
            for (JsonObject vintage : store.where("vintages", v -> num(v, "wine_id") == r.id(1))) {
                JsonObject cheapest = store.prices(num(vintage, "id"), r.q("country_code")).stream()
                        .min(Comparator.comparingDouble(p -> p.get("amount").getAsDouble())).orElse(null);
                if (cheapest == null) {
                    continue;
                }
                JsonObject price = store.price(cheapest);
                price.addProperty("type", "vc");
                JsonObject availability = new JsonObject();
                availability.add("vintage", vintage.deepCopy());
                availability.add("price", price);
                JsonObject entry = new JsonObject();
                entry.add("availability", availability);
                // each merchant that sells the vintage here, with its prices
                JsonArray merchants = new JsonArray();
                store.prices(num(vintage, "id"), r.q("country_code")).stream().collect(Collectors.groupingBy(p -> num(p, "merchant_id"), java.util.LinkedHashMap::new, Collectors.toList()))
                        .forEach((merchantId, prices) -> {
                            JsonObject merchant = new JsonObject();
                            merchant.add("merchant", store.find("merchants", merchantId).deepCopy());
                            merchant.add("prices", BackendServer.array(prices.stream().map(store::price).collect(Collectors.toList())));
                            merchants.add(merchant);
                        });
                entry.add("merchants_with_prices", merchants);
                vintages.add(entry);
                currency = str(cheapest, "currency");
            }
            JsonObject market = new JsonObject();
            market.addProperty("currency", currency);
            JsonObject result = new JsonObject();
            result.add("vintages", vintages);
            result.add("market", market);
            return ok(result);
        });
        server.route("GET", "wines/" + ID + "/buyable_vintages", r -> {
            // The wine's other vintages that a merchant sells, each at its cheapest price.
            JsonArray matched = new JsonArray();
            for (JsonObject vintage : store.where("vintages", v -> num(v, "wine_id") == r.id(1) && !String.valueOf(str(v, "year")).equals(r.q("year")))) {
                JsonObject cheapest = store.prices(num(vintage, "id"), null).stream()
                        .min(Comparator.comparingDouble(p -> p.get("amount").getAsDouble())).orElse(null);
                if (cheapest != null) {
                    JsonObject match = new JsonObject();
                    match.add("vintage", vintage.deepCopy());
                    match.add("price", store.price(cheapest));
                    match.addProperty("matched_strategy", "same_wine");
                    matched.add(match);
                }
            }
            JsonObject result = new JsonObject();
            result.add("matched_vintages", matched);
            return ok(result);
        });
        server.route("GET", "carts/subtotal", r -> {
            JsonObject price = store.find("prices", Long.parseLong(r.q("price_id")));
            if (price == null) {
                return fail(404, "This wine is not sold here");
            }
            // with no count asked for, the picker starts at the bottles she would have: this price's in her cart and one more
            int bottles = r.q("bottle_count") != null ? Integer.parseInt(r.q("bottle_count")) : 1 + store.where("carts", c -> r.user != null && num(c, "user_id") == num(r.user, "id"))
                    .stream().flatMap(c -> c.getAsJsonArray("items").asList().stream()).map(JsonElement::getAsJsonObject)
                    .filter(item -> num(item, "price_id") == num(price, "id")).mapToInt(item -> (int) num(item, "bottle_count")).sum();
            JsonObject subtotal = new JsonObject();
            subtotal.addProperty("bottleCount", bottles);
            subtotal.addProperty("minimumBottleCount", 1);
            subtotal.addProperty("increment", 1);
            subtotal.addProperty("bottleTypeId", 1);
            subtotal.addProperty("currency", str(price, "currency"));
            subtotal.addProperty("pricePerBottle", price.get("amount").getAsDouble());
            subtotal.addProperty("subtotalAmount", Math.round(price.get("amount").getAsDouble() * bottles * 100) / 100.0);
            return ok(subtotal);
        });
        server.route("GET", "vintages/reviews/best", r -> {
            JsonObject best = new JsonObject();
            int limit = r.q("limit") == null ? 3 : Integer.parseInt(r.q("limit"));
            for (String id : String.valueOf(r.q("vintage_ids")).split(",")) {
                if (id.matches("\\d+")) {
                    List<JsonObject> reviews = store.reviewsOf(Long.parseLong(id), 0);
                    reviews.sort(Comparator.comparingDouble((JsonObject review) -> review.get("rating").getAsDouble()).reversed());
                    best.add(id, BackendServer.array(reviews.stream().limit(limit).map(review -> store.review(review, r.user)).collect(Collectors.toList())));
                }
            }
            return ok(best);
        });
    }

    /** The club's box for an option: its merchant's best rated wines, one bottle each. */
    static JsonObject clubBox(Store store, JsonObject club, JsonObject option) {
        List<JsonObject> vintages = store.where("vintages", v -> !store.prices(num(v, "id"), null).isEmpty()
                && store.prices(num(v, "id"), null).stream().anyMatch(p -> num(p, "merchant_id") == num(club, "merchant_id")));
        vintages.sort(Comparator.comparingDouble(store::average).reversed());
        JsonArray contents = new JsonArray();
        double total = 0;
        String currency = null;
        for (int i = 0; i < num(option, "bottleCount"); i++) {
            JsonObject vintage = vintages.get(i % vintages.size());
            JsonObject price = store.prices(num(vintage, "id"), null).stream().filter(p -> num(p, "merchant_id") == num(club, "merchant_id")).findFirst().get();
            JsonObject item = new JsonObject();
            item.add("vintage", store.vintage(vintage, null));
            item.add("price", store.price(price));
            JsonObject content = new JsonObject();
            content.add("item", item);
            content.addProperty("quantity", 1);
            contents.add(content);
            total += price.get("amount").getAsDouble();
            currency = str(price, "currency");
        }
        JsonObject box = new JsonObject();
        box.add("contents", contents);
        box.addProperty("merchantId", num(club, "merchant_id"));
        box.addProperty("currencyCode", currency);
        double discount = Math.round(total * num(option, "discountPercentage")) / 100.0;
        box.addProperty("discount", discount);
        box.addProperty("totalPrice", Math.round((total - discount) * 100) / 100.0);
        box.add("shippingCost", option.get("shippingCost"));
        return box;
    }

    /** A club with the price of each option's box. */
    static JsonObject club(Store store, JsonObject club) {
        JsonObject view = club.deepCopy();
        for (JsonElement element : view.getAsJsonArray("options")) {
            JsonObject option = element.getAsJsonObject();
            JsonObject box = clubBox(store, club, option);
            option.add("price", box.get("totalPrice"));
            option.add("discountAmount", box.get("discount"));
            option.add("currencyCode", box.get("currencyCode"));
            option.addProperty("averagePrice", Math.round(box.get("totalPrice").getAsDouble() / num(option, "bottleCount") * 100) / 100.0);
        }
        return view;
    }

    static JsonObject subscription(Store store, Request r) {
        JsonObject subscription = store.find("club_subscriptions", r.id(2));
        return subscription == null || r.user == null || num(subscription, "user_id") != num(r.user, "id")
                || num(subscription, "ixdaTixId") != r.id(1) ? null : subscription;
    }

    static JsonObject box(Store store, String status, int inDays) {
        JsonObject box = new JsonObject();
        box.addProperty("status", status);
        box.addProperty("scheduledFor", Instant.now().plusSeconds(inDays * 86400L).toString());
        return store.add("club_boxes", box);
    }

    static void wineClub(BackendServer server, Store store) {
        server.route("GET", "wine_clubs", r -> ok(BackendServer.array(store.all("wine_clubs").stream()
                .filter(c -> r.q("state") == null || c.getAsJsonArray("states").size() == 0 || c.getAsJsonArray("states").toString().contains("\"" + r.q("state") + "\""))
                .map(c -> club(store, c)).collect(Collectors.toList()))));
        server.route("GET", "wine_clubs/(skip|unsubscribe)_reasons", r -> ok(BackendServer.array(store.all("club_reasons"))));
        server.route("GET", "wine_clubs/subscriptions", r -> r.user == null ? fail(401, "Not signed in")
                : ok(BackendServer.array(store.where("club_subscriptions", s -> num(s, "user_id") == num(r.user, "id")).stream().map(s -> {
                    JsonObject view = new JsonObject();
                    view.add("id", s.get("id"));
                    view.add("ixdaTixId", s.get("ixdaTixId"));
                    view.add("status", s.get("status"));
                    return view;
                }).collect(Collectors.toList()))));
        server.route("GET", "wine_clubs/payments", r -> {
            if (r.user == null) {
                return fail(401, "Not signed in");
            }
            List<JsonObject> payments = store.where("club_payments", p -> num(p, "user_id") == num(r.user, "id"));
            if (payments.isEmpty()) {
                // a member-to-be's payment: the setup intent that the card is confirmed against
                JsonObject payment = new JsonObject();
                payment.addProperty("user_id", num(r.user, "id"));
                store.add("club_payments", payment);
                payment.add("paymentId", payment.get("id"));
                payment.addProperty("setupintentId", "seti_" + num(payment, "id"));
                payment.addProperty("clientSecret", "seti_" + num(payment, "id") + "_secret");
                payments.add(payment);
            }
            return ok(BackendServer.array(payments));
        });
        server.route("GET", "wine_clubs/" + ID + "/preview", r -> {
            JsonObject club = store.find("wine_clubs", r.id(1));
            if (club == null) {
                return fail(404, "No such club");
            }
            int position = r.q("position") == null ? 0 : Integer.parseInt(r.q("position"));
            JsonObject option = club.getAsJsonArray("options").get(Math.min(position, club.getAsJsonArray("options").size() - 1)).getAsJsonObject();
            return ok(clubBox(store, club, option));
        });
        server.route("POST", "wine_clubs/" + ID + "/subscriptions", r -> {
            JsonObject club = store.find("wine_clubs", r.id(1));
            if (club == null || r.user == null) {
                return fail(club == null ? 404 : 401, club == null ? "No such club" : "Not signed in");
            }
            JsonObject body = r.bodyObject();
            if (!body.has("payment_id") && !body.has("setup_intent_id")) {
                return fail(400, "A payment method is required");
            }
            JsonObject option = body.has("option") ? body.getAsJsonObject("option") : club.getAsJsonArray("options").get(0).getAsJsonObject();
            JsonObject subscription = new JsonObject();
            subscription.addProperty("user_id", num(r.user, "id"));
            subscription.addProperty("ixdaTixId", r.id(1));
            subscription.addProperty("status", "ACTIVE");
            subscription.add("selectedOption", option);
            subscription.add("shippingAddress", body.get("shipping_address"));
            subscription.add("billingAddress", body.get("billing_address"));
            JsonObject payment = new JsonObject();
            subscription.add("payment", payment);
            clubCard(payment, body);
            subscription.add("boxNext", box(store, "SCHEDULED", (int) Math.max(1, num(option, "sendBoxInterval"))));
            return created(store.add("club_subscriptions", subscription));
        });
        server.route("GET", "wine_clubs/" + ID + "/subscriptions/" + ID, r -> {
            JsonObject subscription = subscription(store, r);
            return subscription == null ? fail(404, "No such subscription") : ok(subscription);
        });
        server.route("PUT", "wine_clubs/" + ID + "/subscriptions/" + ID, r -> {
            JsonObject subscription = subscription(store, r);
            if (subscription == null) {
                return fail(404, "No such subscription");
            }
            JsonObject body = r.bodyObject();
            if (body.has("option")) {
                subscription.add("selectedOption", body.get("option"));
            }
            for (String[] field : new String[][] {{"shipping_address", "shippingAddress"}, {"billing_address", "billingAddress"}}) {
                if (body.has(field[0])) {
                    subscription.add(field[1], body.get(field[0]));
                }
            }
            if (body.has("payment_id")) {
                clubCard(subscription.getAsJsonObject("payment"), body);
                subscription.addProperty("status", "ACTIVE");
            }
            if (body.has("preview")) {
                // the member's own selection for the box that could not be put together, else for the next one
                JsonObject previous = subscription.getAsJsonObject("boxPrevious");
                JsonObject box = previous != null && "PREVIEW_ERROR".equals(str(previous, "status")) ? previous : subscription.getAsJsonObject("boxNext");
                box.add("preview", body.get("preview"));
                box.addProperty("status", box == previous ? "BUILDING" : str(box, "status"));
            }
            return ok(subscription);
        });
        server.route("DELETE", "wine_clubs/" + ID + "/subscriptions/" + ID, r -> {
            JsonObject subscription = subscription(store, r);
            if (subscription == null) {
                return fail(404, "No such subscription");
            }
            subscription.addProperty("status", "INACTIVE");
            subscription.addProperty("cancel_reason_id", r.q("reason_id"));
            subscription.addProperty("cancel_feedback", r.q("feedback"));
            return noContent();
        });
        server.route("(POST|DELETE)", "wine_clubs/boxes/" + ID + "/skip", r -> {
            for (JsonObject subscription : store.all("club_subscriptions")) {
                JsonObject next = subscription.getAsJsonObject("boxNext");
                if (next != null && num(next, "id") == r.id(1) && r.user != null && num(subscription, "user_id") == num(r.user, "id")) {
                    JsonObject club = store.find("wine_clubs", num(subscription, "ixdaTixId"));
                    if (r.method.equals("POST") && !club.get("skip_available").getAsBoolean()) {
                        return fail(403, "This club does not let boxes be skipped");
                    }
                    next.addProperty("status", r.method.equals("POST") ? "SKIPPED" : "SCHEDULED");
                    return noContent();
                }
            }
            return fail(404, "No such box");
        });
    }

    /** The vintage of the first wine whose name the line holds, of the year the line names when that vintage is stored. */
    static JsonObject lineVintage(Store store, String line) {
        for (JsonObject wine : store.all("wines")) {
            List<JsonObject> vintages = store.where("vintages", v -> num(v, "wine_id") == num(wine, "id"));
            if (!vintages.isEmpty() && line.contains(str(wine, "name").toLowerCase())) {
                return vintages.stream().filter(v -> !"".equals(str(v, "year")) && line.contains(String.valueOf(str(v, "year")))).findFirst().orElse(vintages.get(0));
            }
        }
        return null;
    }

    /** The metres between a "lat,lng" and a stored place (haversine). */
    static double distance(double lat, double lng, JsonObject place) {
        double dLat = Math.toRadians(place.get("lat").getAsDouble() - lat);
        double dLng = Math.toRadians(place.get("lng").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(place.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    /**
     * The text of the stored image (seed "images") that the upload's "image" part shows, else null.
     */
    static String imageText(Store store, Request r) {
        JsonObject image = lookingLike(store.all("images"), "file", r);
        return image == null ? null : str(image, "text");
    }

    /**
     * The item whose picture (the file its field names) the upload's "image" part shows: the one
     * whose look, the mean colour of each cell of a 4 x 4 grid, is within 16 of the upload's in
     * every value, so a photo that was scaled or compressed again still shows it; else null.
     */
    static JsonObject lookingLike(List<JsonObject> items, String field, Request r) {
        byte[] picture = imagePart(r);
        int[] upload = picture == null ? null : look(picture);
        for (JsonObject item : upload == null ? new ArrayList<JsonObject>() : items) {
            try {
                int[] stored = !item.has(field) ? null : look(java.nio.file.Files.readAllBytes(new java.io.File(BackendServer.seedFile().getParentFile(), str(item, field)).toPath()));
                if (stored != null && java.util.stream.IntStream.range(0, stored.length).allMatch(i -> Math.abs(stored[i] - upload[i]) <= 16)) {
                    return item;
                }
            } catch (java.io.IOException unreadable) {
                // a stored image that can't be read shows nothing
            }
        }
        return null;
    }

    /** The label is matched to the user's wine, whose picture is from then on the label's photo. */
    static void labelled(JsonObject label, JsonObject userVintage) {
        if (userVintage.has("vintage_id")) {
            label.addProperty("match_status", "Matched");
            label.addProperty("vintage_id", num(userVintage, "vintage_id"));
        }
        label.addProperty("user_vintage_id", num(userVintage, "id"));
        userVintage.addProperty("label_id", num(label, "id"));
        if (label.has("image")) {
            userVintage.add("image", label.get("image"));
        }
    }

    /** The bytes of the upload's "image" part, else null. */
    static byte[] imagePart(Request r) {
        // the part's bytes lie between its headers' blank line and the next boundary
        String body = new String(r.bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
        Matcher part = Pattern.compile("^(--[^\r\n]+)").matcher(body);
        int header = body.indexOf("name=\"image\"");
        int start = header < 0 ? -1 : body.indexOf("\r\n\r\n", header);
        int end = start < 0 || !part.find() ? -1 : body.indexOf("\r\n" + part.group(1), start);
        return end < 0 ? null : java.util.Arrays.copyOfRange(r.bytes, start + 4, end);
    }

    /** The mean red, green and blue of each cell of a 4 x 4 grid over a picture; null when it is no picture. */
    static int[] look(byte[] picture) {
        java.awt.image.BufferedImage image;
        try {
            image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture));
        } catch (java.io.IOException notAPicture) {
            image = null;
        }
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        long[] sums = new long[48];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int cell = (y * 4 / height * 4 + x * 4 / width) * 3;
                sums[cell] += rgb >> 16 & 255;
                sums[cell + 1] += rgb >> 8 & 255;
                sums[cell + 2] += rgb & 255;
            }
        }
        return java.util.Arrays.stream(sums).mapToInt(sum -> (int) (sum * 16 / ((long) width * height))).toArray();
    }

    /** The value of a multipart body's "text" part, or the fallback when it has none. */
    static String textPart(Request r, String fallback) {
        Matcher text = Pattern.compile("name=\"text\"[^\\n]*\\r?\\n(?:[^\\n]*\\r?\\n)*?\\r?\\n([^\\r\\n]*)").matcher(r.rawBody);
        return text.find() ? text.group(1) : fallback;
    }

    /**
     * The vintage a label's text names: the wine whose name and winery's name are all in the text,
     * in the year the text holds, else its latest vintage; null when no wine is named.
     */
    static JsonObject matchLabel(Store store, String text) {
        String words = text.toLowerCase();
        for (JsonObject wine : store.all("wines")) {
            String winery = String.valueOf(str(store.find("wineries", num(wine, "winery_id")), "name")).toLowerCase();
            if (words.contains(String.valueOf(str(wine, "name")).toLowerCase()) && words.contains(winery)) {
                List<JsonObject> vintages = store.where("vintages", v -> num(v, "wine_id") == num(wine, "id"));
                vintages.sort(Comparator.comparing((JsonObject v) -> str(v, "year")).reversed());
                return vintages.stream().filter(v -> !"".equals(str(v, "year")) && words.contains(str(v, "year"))).findFirst().orElse(vintages.isEmpty() ? null : vintages.get(0));
            }
        }
        return null;
    }

    /** Saves a request the app only reports to the backend, with its parameters and body. */
    static Response record(Store store, Request r, String collection) {
        JsonObject event = new JsonObject();
        event.addProperty("user_id", r.user == null ? 0 : num(r.user, "id"));
        r.query.forEach((key, values) -> event.addProperty(key, values.get(0)));
        for (int group = 1; group <= r.path.groupCount(); group++) {
            event.addProperty("path_" + group, r.path.group(group));
        }
        event.add("body", r.body);
        store.add(collection, event);
        return noContent();
    }

    static void records(BackendServer server, Store store) {
        server.route("GET", "ugc_reports/types", r -> ok(BackendServer.array(store.all("ugc_report_types"))));
        server.route("POST", "ugc_reports", r -> r.user == null ? fail(401, "Not signed in") : record(store, r, "ugc_reports"));
        server.route("POST", "signals", r -> {
            // a signal for or against a style, grape or region is the user's preference for it, as the taste profile lists it
            String type = r.bodyObject().has("type_name") ? str(r.bodyObject(), "type_name") : "";
            Matcher preference = Pattern.compile("UWP_(REGIONAL_STYLE|GRAPE_TYPE|WINE_REGION)_(POS|NEG)").matcher(type);
            if (r.user != null && preference.matches()) {
                JsonObject form = new JsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("objectTypeId", preference.group(1).equals("REGIONAL_STYLE") ? "STYLE" : preference.group(1).equals("GRAPE_TYPE") ? "GRAPE" : "REGION");
                item.add("objectId", r.bodyObject().get("value"));
                form.add(preference.group(2).equals("POS") ? "interested" : "uninterested", BackendServer.array(List.of(item)));
                prefer(store, num(r.user, "id"), form);
            }
            return record(store, r, "signals");
        });
        server.route("POST", "banners", r -> record(store, r, "banners"));
        server.route("POST", "net_promoter_scores", r -> record(store, r, "net_promoter_scores"));
        server.route("GET", "net_promoter_scores/prompt", r -> {
            // A user is asked to rate the app until a score of theirs is stored.
            long userId = r.user == null ? 0 : num(r.user, "id");
            JsonObject prompt = new JsonObject();
            prompt.addProperty("can_rate", store.all("net_promoter_scores").stream().noneMatch(s -> num(s, "user_id") == userId));
            return ok(prompt);
        });
        server.route("GET", "net_promoter_scores/survey", r -> {
            long id = r.user == null ? 0 : num(r.user, "id");
            JsonObject survey = new JsonObject();
            survey.addProperty("question", "How likely are you to recommend us to a friend?");
            JsonArray answers = new JsonArray();
            for (int answer = 0; answer <= 10; answer++) {
                answers.add(String.valueOf(answer));
            }
            survey.add("answers", answers);
            store.where("net_promoter_scores", s -> num(s, "user_id") == id && s.has("score")).stream()
                    .max(Comparator.comparing(s -> str(s, "created_at"))).ifPresent(s -> {
                        JsonObject lastScore = new JsonObject();
                        lastScore.addProperty("score", num(s, "score"));
                        survey.add("last_score", lastScore);
                    });
            return ok(survey);
        });
        server.route("POST", "users/" + ID + "/my_wines_opened", r -> record(store, r, "my_wines_opened"));
        server.route("POST", "labels", r -> {
            if (r.user == null) {
                return fail(401, "Not signed in");
            }
            if (!r.rawBody.contains("name=\"image\"")) {
                return fail(400, "A label image is required");
            }
            JsonObject label = new JsonObject();
            label.addProperty("user_id", num(r.user, "id"));
            label.addProperty("processing_id", java.util.UUID.randomUUID().toString());
            try {
                // the label's photo is kept in a file, as the seed's pictures are: her picture of the wine it is matched or named to
                label.add("image", Store.image(Store.keptImage(imagePart(r))));
            } catch (java.io.UncheckedIOException unwritable) {
                // her wine shows its vintage's label
            }
            // the wine the text the app read from the label names, else the one whose label image the photo shows
            String text = textPart(r, null);
            JsonObject named = text == null ? null : matchLabel(store, text.replaceAll("^\"|\"$", ""));
            JsonObject vintage = named != null ? named : lookingLike(store.all("vintages"), "label_image", r);
            label.addProperty("match_status", vintage == null ? "NotFound" : "Matched");
            store.add("labels", label);
            if (vintage != null) {
                // a matched label is a wine of the user's from then on, its own also when she has that vintage already (as
                // the app keeps each photo's wine, one row each); her wishlist of the vintage is on each of them
                JsonObject userVintage = new JsonObject();
                userVintage.addProperty("user_id", num(r.user, "id"));
                userVintage.addProperty("vintage_id", num(vintage, "id"));
                store.where("user_vintages", u -> num(u, "user_id") == num(r.user, "id") && num(u, "vintage_id") == num(vintage, "id") && u.has("wishlisted_at"))
                        .stream().findFirst().ifPresent(wishlisted -> userVintage.add("wishlisted_at", wishlisted.get("wishlisted_at")));
                store.add("user_vintages", userVintage);
                labelled(label, userVintage);
            }
            return created(label);
        });
        server.route("GET", "labels/" + ID, r -> {
            JsonObject label = store.find("labels", r.id(1));
            return label == null ? fail(404, "No such label") : ok(label);
        });
        server.route("GET", "labels/processing/([\\w-]+)", r -> {
            JsonObject label = store.find("labels", "processing_id", r.path.group(1));
            return label == null ? fail(404, "No such label") : ok(label);
        });
        server.route("DELETE", "labels/" + ID, r -> {
            store.all("labels").removeIf(label -> num(label, "id") == r.id(1));
            return noContent();
        });
        server.route("POST", "prices/" + ID + "/clicks", r -> record(store, r, "price_clicks"));
        server.route("POST", "referrals/(\\w+)/share", r -> record(store, r, "referral_shares"));
        server.route("POST", "deals/subscriptions", r -> r.q("email") == null || !r.q("email").contains("@")
                ? fail(400, "A valid email is required") : record(store, r, "deal_subscriptions"));
        server.route("GET", "deals/subscription_config", r -> {
            JsonObject config = new JsonObject();
            config.addProperty("show_subscription_checkbox", store.all("merchants").stream()
                    .anyMatch(m -> String.valueOf(r.q("country_code")).equalsIgnoreCase(str(m, "country"))));
            return ok(config);
        });
        server.route("POST", "referrals", r -> {
            if (r.user == null) {
                return fail(401, "Not signed in");
            }
            JsonObject referral = new JsonObject();
            referral.addProperty("user_id", num(r.user, "id"));
            referral.addProperty("email", r.q("email"));
            referral = store.add("referrals", referral);
            referral.addProperty("short_link_code", "R" + num(referral, "id"));
            referral.addProperty("claim_link", server.url() + "referrals/R" + num(referral, "id"));
            return ok(referral);
        });
        server.route("POST", "address_formats/(\\w+)/validate", r -> {
            JsonArray errors = new JsonArray();
            JsonObject fields = r.bodyObject();
            for (String field : formatFields(r.path.group(1))) {
                if (!fields.has(field) || fields.get(field).getAsString().trim().isEmpty()) {
                    JsonObject error = new JsonObject();
                    error.addProperty("field", field);
                    error.addProperty("message", "This field is required");
                    errors.add(error);
                }
            }
            if (errors.size() == 0) {
                return ok(new JsonObject());
            }
            JsonObject error = new JsonObject();
            error.add("errors", errors);
            JsonObject body = new JsonObject();
            body.add("error", error);
            return new Response(422, body);
        });
        server.route("GET", "address_formats/validate", r -> {
            JsonObject result = new JsonObject();
            boolean usZip = "us".equalsIgnoreCase(r.q("country_code")) && "zip".equals(r.q("field"));
            boolean valid = r.q("value") != null && !r.q("value").trim().isEmpty() && (!usZip || r.q("value").matches("\\d{5}"));
            result.addProperty("valid", valid);
            result.addProperty("message", valid ? null : usZip ? "Enter a five-digit ZIP code" : "This field is required");
            return ok(result);
        });
        server.route("GET", "users/" + ID + "/places", r -> ok(BackendServer.array(store.where("user_vintages",
                u -> num(u, "user_id") == r.id(1) && u.has("place") && u.get("place").isJsonObject()).stream()
                .map(u -> u.getAsJsonObject("place")).distinct().collect(Collectors.toList()))));
    }

    /**
     * The market's super cards for the signed-in user, each with its vintage and price: the best rated
     * priced wine, the best rating for its price, the user's own best rated wine, the best rated of
     * the wish list, the best rated she hasn't rated (of the style she rates highest, and of a type she rated), and
     * the best priced wine of the first top list that has one, with its rank; a card with no such wine is left out.
     * They are priced in the country the app asks in (the home it builds as she picks one, before her settings reach here).
     */
    static JsonObject superCards(Store store, Request r) {
        String country = r.q("country_code") != null ? r.q("country_code") : r.user == null ? "us" : str(r.user, "country");
        long userId = r.user == null ? 0 : num(r.user, "id");
        List<JsonObject> priced = store.where("vintages", v -> !store.prices(num(v, "id"), country).isEmpty() && store.average(v) > 0);
        java.util.function.ToDoubleFunction<JsonObject> cheapest = v -> store.prices(num(v, "id"), country).stream()
                .mapToDouble(p -> p.get("amount").getAsDouble()).min().orElse(Double.MAX_VALUE);
        java.util.Map<String, JsonObject> chosen = new java.util.LinkedHashMap<>();
        chosen.put("SUPER_CARD_NUMBER_ONE_WINE", priced.stream().max(Comparator.comparingDouble(store::average)).orElse(null));
        chosen.put("SUPER_CARD_BEST_SOLTATOR_DEAL", priced.stream().max(Comparator.comparingDouble(v -> store.average(v) / cheapest.applyAsDouble(v))).orElse(null));
        chosen.put("SUPER_CARD_WORTH_TASTING_AGAIN", store.where("reviews", review -> num(review, "user_id") == userId).stream()
                .max(Comparator.comparingDouble(review -> review.get("rating").getAsDouble()))
                .map(review -> store.find("vintages", num(review, "vintage_id"))).orElse(null));
        chosen.put("SUPER_CARD_BEST_FROM_YOUR_WISH_LIST", store.where("user_vintages", u -> num(u, "user_id") == userId && u.has("wishlisted_at")).stream()
                .map(u -> store.find("vintages", num(u, "vintage_id"))).max(Comparator.comparingDouble(store::average)).orElse(null));
        List<JsonObject> own = store.where("reviews", review -> num(review, "user_id") == userId);
        java.util.function.ToLongFunction<JsonObject> style = v -> num(store.find("wines", num(v, "wine_id")), "style_id");
        java.util.function.Function<Long, JsonObject> liking = id -> store.statistics(own.stream()
                .filter(review -> style.applyAsLong(store.find("vintages", num(review, "vintage_id"))) == id).collect(Collectors.toList()));
        List<JsonObject> untasted = priced.stream().filter(v -> own.stream().noneMatch(review -> num(review, "vintage_id") == num(v, "id"))).collect(Collectors.toList());
        JsonObject favourite = untasted.stream().filter(v -> liking.apply(style.applyAsLong(v)).get("ratings_count").getAsInt() > 0)
                .max(Comparator.comparingDouble((JsonObject v) -> liking.apply(style.applyAsLong(v)).get("ratings_average").getAsDouble())
                        .thenComparingDouble(store::average)).orElse(null);
        chosen.put("SUPER_CARD_FAVORITE_REGIONAL_STYLE", favourite);
        java.util.function.ToLongFunction<JsonObject> wineType = v -> num(store.find("wines", num(v, "wine_id")), "type_id");
        chosen.put("SUPER_CARD_ML_RECOMMENDATION", untasted.stream().filter(v -> v != favourite && own.stream()
                .anyMatch(review -> wineType.applyAsLong(store.find("vintages", num(review, "vintage_id"))) == wineType.applyAsLong(v)))
                .max(Comparator.comparingDouble(store::average)).orElse(null));
        JsonObject topList = null;
        for (JsonObject list : store.all("toplists")) {
            JsonArray items = topList(store, list, r).getAsJsonArray("items");
            for (int i = 0; topList == null && i < items.size(); i++) {
                if (!store.prices(num(items.get(i).getAsJsonObject().getAsJsonObject("vintage"), "id"), country).isEmpty()) {
                    topList = list.deepCopy();
                    topList.add("rank", items.get(i).getAsJsonObject().get("rank"));
                    chosen.put("SUPER_CARD_TOPLIST", store.find("vintages", num(items.get(i).getAsJsonObject().getAsJsonObject("vintage"), "id")));
                }
            }
            if (topList != null) {
                break;
            }
        }
        JsonArray cards = new JsonArray();
        JsonObject rankedList = topList;
        chosen.forEach((type, vintage) -> {
            if (vintage != null) {
                JsonObject card = new JsonObject();
                card.addProperty("card_type_text", type);
                card.add("vintage", store.vintage(vintage, country));
                card.add("price", priceAvailability(store, List.of(str(vintage, "id")), country));
                JsonObject metadata = new JsonObject();
                if (type.equals("SUPER_CARD_FAVORITE_REGIONAL_STYLE")) {
                    metadata.add("wine_style", store.named("styles", style.applyAsLong(vintage)));
                    metadata.add("user_wine_style", liking.apply(style.applyAsLong(vintage)));
                } else if (type.equals("SUPER_CARD_TOPLIST")) {
                    metadata.add("toplist", rankedList);
                    metadata.add("toplist_rank", rankedList.get("rank"));
                } else if (type.equals("SUPER_CARD_BEST_SOLTATOR_DEAL")) {
                    // a price of the wine that a merchant's deal runs on is the card's checkout price, with the deal's offer
                    store.prices(num(vintage, "id"), country).stream().filter(p -> p.has("deal")).findFirst().ifPresent(p -> metadata.add("checkout_price", store.price(p)));
                }
                card.add("metadata", metadata);
                cards.add(card);
            }
        });
        JsonObject response = new JsonObject();
        response.add("cards", cards);
        return response;
    }

    /**
     * A case of six bottles from the one merchant of the country that sells the most wines passing the
     * filters (a style, types, regions, grapes, countries, a vintage, a merchant, a least rating and the
     * bottle and case price bounds): the best rated first, a bottle each in turn.
     */
    static JsonObject mixedCases(Store store, Request r) {
        List<JsonObject> offers = new ArrayList<>();
        for (JsonObject price : store.all("prices")) {
            JsonObject vintage = store.find("vintages", num(price, "vintage_id"));
            JsonObject wine = store.find("wines", num(vintage, "wine_id"));
            String grapes = wine.getAsJsonArray("grape_ids").toString();
            double amount = price.get("amount").getAsDouble();
            if (!String.valueOf(r.q("country_code")).equalsIgnoreCase(str(store.find("merchants", num(price, "merchant_id")), "country"))
                    || r.q("wine_style_id") != null && !r.q("wine_style_id").equals(str(wine, "style_id"))
                    || !r.all("wine_type_ids").isEmpty() && !r.all("wine_type_ids").contains(str(wine, "type_id"))
                    || !r.all("region_ids").isEmpty() && !r.all("region_ids").contains(str(wine, "region_id"))
                    || !r.all("country_codes").isEmpty() && !r.all("country_codes").contains(str(store.find("regions", num(wine, "region_id")), "country"))
                    || !r.all("grape_ids").isEmpty() && r.all("grape_ids").stream().noneMatch(g -> grapes.matches(".*\\b" + g + "\\b.*"))
                    || r.q("merchant_id") != null && !r.q("merchant_id").equals(str(price, "merchant_id"))
                    || r.q("min_rating") != null && store.average(vintage) < Double.parseDouble(r.q("min_rating"))
                    || r.q("min_bottle_price") != null && amount < Double.parseDouble(r.q("min_bottle_price"))
                    || r.q("max_bottle_price") != null && amount > Double.parseDouble(r.q("max_bottle_price"))) {
                continue;
            }
            offers.add(price);
        }
        JsonArray cases = new JsonArray();
        offers.stream().collect(Collectors.groupingBy(p -> num(p, "merchant_id"))).values().stream().max(Comparator.comparingInt(List::size)).ifPresent(sold -> {
            sold.sort(Comparator.comparingDouble((JsonObject p) -> store.average(store.find("vintages", num(p, "vintage_id")))).reversed());
            int[] bottles = new int[sold.size()];
            for (int i = 0; i < 6; i++) {
                bottles[i % sold.size()]++;
            }
            JsonArray contents = new JsonArray();
            double total = 0;
            double ratings = 0;
            for (int i = 0; i < sold.size(); i++) {
                JsonObject vintage = store.find("vintages", num(sold.get(i), "vintage_id"));
                JsonObject item = new JsonObject();
                item.add("price", store.price(sold.get(i)));
                item.add("vintage", store.vintage(vintage, r.q("country_code")));
                JsonObject content = new JsonObject();
                content.add("item", item);
                content.addProperty("quantity", bottles[i]);
                contents.add(content);
                total += bottles[i] * sold.get(i).get("amount").getAsDouble();
                ratings += bottles[i] * store.average(vintage);
            }
            boolean withVintage = r.q("vintage_id") == null || sold.stream().anyMatch(p -> r.q("vintage_id").equals(str(p, "vintage_id")));
            if (withVintage && (r.q("max_case_price") == null || total <= Double.parseDouble(r.q("max_case_price")))) {
                JsonObject mixedCase = new JsonObject();
                mixedCase.add("contents", contents);
                mixedCase.addProperty("merchantId", num(sold.get(0), "merchant_id"));
                mixedCase.addProperty("totalPrice", total);
                mixedCase.addProperty("averageRating", ratings / 6);
                cases.add(mixedCase);
            }
        });
        JsonObject response = new JsonObject();
        response.add("cases", cases);
        return response;
    }

    /** The cheapest price of each vintage, as the price availability of the app's price views. */
    static JsonObject priceAvailability(Store store, List<String> vintageIds, String country) {
        JsonObject vintages = new JsonObject();
        for (String id : vintageIds) {
            JsonObject vintage = id.matches("\\d+") ? store.find("vintages", Long.parseLong(id)) : null;
            if (vintage == null) {
                continue;
            }
            JsonObject cheapest = store.prices(num(vintage, "id"), country).stream()
                    .min(Comparator.comparingDouble(p -> p.get("amount").getAsDouble())).orElse(null);
            JsonObject availability = new JsonObject();
            availability.addProperty("id", num(vintage, "id"));
            availability.add("year", vintage.get("year"));
            JsonObject about = new JsonObject();
            about.addProperty("id", num(vintage, "id"));
            about.addProperty("year", str(vintage, "year"));
            availability.add("vintage", about);
            if (cheapest != null) {
                JsonObject price = store.price(cheapest);
                price.addProperty("type", "vc");
                availability.add("price", price);
            }
            vintages.add(id, availability);
        }
        JsonObject response = new JsonObject();
        response.add("vintages", vintages);
        JsonObject market = new JsonObject();
        JsonObject inCountry = store.find("countries", "code", country);
        market.addProperty("currency", inCountry == null ? null : str(inCountry.getAsJsonObject("currency"), "code"));
        response.add("market", market);
        return response;
    }

    static void more(BackendServer server, Store store) {
        // a support case, sent from the app's case form as the support service's data API takes it
        server.route("POST", "services/data/v44.0/sobjects/Case", r -> {
            // Salesforce answers a created record with an errors array beside id and success, and
            // its id is a string; this stub sends no errors field and a number taken from its own
            // id counter, and it does not check the Authorization header that Salesforce requires.
            JsonObject answer = new JsonObject();
            answer.addProperty("id", num(store.add("cases", r.bodyObject()), "id"));
            answer.addProperty("success", true);
            return created(answer);
        });
        server.route("(POST|DELETE)", "follow_requests/" + ID + "(/accept|/ignore)?", r -> {
            if (r.user == null) {
                return fail(401, "Not signed in");
            }
            long me = num(r.user, "id");
            boolean revoke = r.method.equals("DELETE");
            JsonObject request = store.where("follow_requests", f -> revoke
                    ? num(f, "follower_id") == me && num(f, "user_id") == r.id(1)
                    : num(f, "follower_id") == r.id(1) && num(f, "user_id") == me).stream().findFirst().orElse(null);
            if (request == null) {
                return fail(404, "No such follow request");
            }
            store.all("follow_requests").remove(request);
            if ("/accept".equals(r.path.group(2))) {
                JsonObject follow = new JsonObject();
                follow.addProperty("follower_id", r.id(1));
                follow.addProperty("user_id", me);
                store.all("follows").add(follow);
                notify(store, r.id(1), r.user, "FRIEND_JOINED", "is now following you", "NONE", 0);
            }
            return noContent();
        });
        server.route("GET", "users/" + ID + "/mutual_followers", r -> {
            List<Long> mine = following(store, r.user);
            return ok(list(store.where("follows", f -> num(f, "user_id") == r.id(1) && mine.contains(num(f, "follower_id"))).stream()
                    .map(f -> seenBy(store, store.find("users", num(f, "follower_id")), r.user)).collect(Collectors.toList()), r));
        });
        server.route("GET", "users/prefill", r -> {
            JsonObject prefill = new JsonObject();
            JsonObject last = lastOrder(store, r.user);
            if (last != null) {
                prefill.add("shipping", last.getAsJsonObject("payment").get("shipping"));
                prefill.add("billing", last.getAsJsonObject("payment").get("payment"));
            }
            return ok(prefill);
        });
        server.route("GET", "purchase_orders/" + ID + "/shipments", r -> {
            JsonObject order = store.find("purchase_orders", r.id(1));
            if (order == null) {
                return fail(404, "No such order");
            }
            JsonArray shipments = new JsonArray();
            if (!"new".equals(str(order, "status")) && !"confirmed".equals(str(order, "status")) && !"cancelled".equalsIgnoreCase(str(order, "status"))) {
                JsonObject shipment = new JsonObject();
                shipment.addProperty("tracking_number", "T" + r.id(1));
                // the carrier's page of the parcel, which the app opens for its Track button
                shipment.addProperty("tracking_url", "https://tracking.example/parcels/T" + r.id(1));
                shipment.add("dispatched_at", order.get("created_at"));
                // delivered once the order says so
                shipment.add("delivered_at", order.get("delivered_at"));
                shipments.add(shipment);
            }
            JsonObject result = new JsonObject();
            result.add("shipments", shipments);
            return ok(result);
        });
        server.route("POST", "vintages/" + ID + "/cellar", r -> {
            if (r.user == null) {
                return fail(401, "Not signed in");
            }
            JsonObject record = new JsonObject();
            record.addProperty("user_id", num(r.user, "id"));
            record.addProperty("vintage_id", r.id(1));
            record.addProperty("type", r.q("type") == null ? "add" : r.q("type"));
            record.addProperty("count", r.q("count") == null ? 1 : Integer.parseInt(r.q("count")));
            record.addProperty("comment", r.q("comment"));
            return ok(store.add("cellar", record));
        });
        server.route("(PUT|DELETE)", "cellar/" + ID, r -> {
            JsonObject record = store.find("cellar", r.id(1));
            if (record == null || r.user == null || num(record, "user_id") != num(r.user, "id")) {
                return fail(404, "No such cellar record");
            }
            if (r.method.equals("DELETE")) {
                store.all("cellar").remove(record);
                return noContent();
            }
            if (r.q("count") != null) {
                record.addProperty("count", Integer.parseInt(r.q("count")));
            }
            record.addProperty("comment", r.q("comment"));
            return ok(record);
        });
        server.route("GET", "super_cards", r -> ok(superCards(store, r)));
        server.route("GET", "widgets", r -> ok(BackendServer.array(store.where("widgets",
                w -> r.q("page_context") == null || r.q("page_context").equals(str(w, "page_context"))))));
        server.route("GET", "content/" + ID, r -> {
            JsonObject widget = store.find("widgets", r.id(1));
            return widget == null ? fail(404, "No such content") : ok(widget);
        });
        server.route("GET", "prices/availability", r -> ok(priceAvailability(store,
                java.util.Arrays.asList(String.valueOf(r.q("vintage_ids")).split(",")), r.q("country_code"))));
        server.route("GET", "price_range", r -> {
            // the prices held in the country's currency: the one the stand-in keeps for it, else (as the app takes a
            // country's currency) that of the country's locale
            JsonObject country = store.find("countries", "code", r.q("country_code"));
            String currency = country != null ? str(country.getAsJsonObject("currency"), "code")
                    : java.util.Currency.getInstance(new Locale("", r.q("country_code"))).getCurrencyCode();
            List<JsonObject> prices = store.where("prices", p -> currency.equals(str(p, "currency")));
            JsonObject range = new JsonObject();
            // the app's range is in whole currency units
            range.addProperty("minimum", (int) Math.floor(prices.stream().mapToDouble(p -> p.get("amount").getAsDouble()).min().orElse(0)));
            range.addProperty("maximum", (int) Math.ceil(prices.stream().mapToDouble(p -> p.get("amount").getAsDouble()).max().orElse(0)));
            JsonObject priceRange = new JsonObject();
            priceRange.add("defaults", range);
            priceRange.add("price_range", range);
            priceRange.addProperty("currency", currency);
            return ok(priceRange);
        });
        server.route("GET", "users/" + ID + "/mixed_cases", r -> ok(mixedCases(store, r)));
        server.route("GET", "market_settings", r -> {
            JsonObject settings = new JsonObject();
            settings.addProperty("country_code", r.q("country_code"));
            settings.addProperty("has_vc", store.all("merchants").stream().anyMatch(m -> String.valueOf(r.q("country_code")).equalsIgnoreCase(str(m, "country"))));
            settings.addProperty("has_deals", store.all("prices").stream().anyMatch(p -> p.has("discounted_from")));
            return ok(settings);
        });
        server.route("GET", "merchants/" + ID + "/pickup_locations", r -> {
            JsonObject locations = new JsonObject();
            locations.add("pickup_locations", BackendServer.array(store.where("pickup_locations", p -> num(p, "merchant_id") == r.id(1)
                    && str(p, "carrier_service_system_id").equals(r.q("carrier_service_system_id")))));
            return ok(locations);
        });
        server.route("GET", "merchants/" + ID + "/shipping_locations", r -> {
            JsonObject merchant = store.find("merchants", r.id(1));
            if (merchant == null) {
                return fail(404, "No such merchant");
            }
            JsonObject locations = new JsonObject();
            JsonObject country = new JsonObject();
            country.addProperty("code", str(merchant, "country"));
            country.addProperty("name", str(store.find("countries", "code", str(merchant, "country")), "name"));
            locations.add("country", country);
            return ok(locations);
        });
        server.route("GET", "users/" + ID + "/activities/ratings", r -> ok(list(newestFirst(store.where("reviews", review -> num(review, "user_id") == r.id(1)))
                .stream().map(review -> activity(store, review, r.user)).collect(Collectors.toList()), r)));
        server.route("GET", "users/" + ID + "/styles/recommended", r -> {
            // the styles the user hasn't rated yet, something new to explore, those of the best rated wines first
            List<Long> rated = new ArrayList<>();
            ratedBy(store, r.id(1), "style_id", "styles", 0).forEach(e -> rated.add(num(e.getAsJsonObject().getAsJsonObject("style"), "id")));
            java.util.function.ToDoubleFunction<JsonObject> best = style -> store.where("vintages", v -> num(store.find("wines", num(v, "wine_id")), "style_id")
                    == num(style, "id")).stream().mapToDouble(store::average).max().orElse(0);
            return ok(BackendServer.array(store.all("styles").stream().filter(style -> !rated.contains(num(style, "id")))
                    .sorted(Comparator.comparingDouble(best).reversed()).map(style -> style.get("id")).collect(Collectors.toList())));
        });
        server.route("GET", "users/" + ID + "/vintages/recommended", r -> {
            List<Long> reviewed = store.where("reviews", review -> num(review, "user_id") == r.id(1)).stream().map(review -> num(review, "vintage_id")).collect(Collectors.toList());
            double min = r.q("min_price") == null ? 0 : Double.parseDouble(r.q("min_price"));
            double max = r.q("max_price") == null ? Double.MAX_VALUE : Double.parseDouble(r.q("max_price"));
            List<JsonObject> vintages = store.where("vintages", v -> !reviewed.contains(num(v, "id"))
                    && store.prices(num(v, "id"), r.q("country_code")).stream().anyMatch(p -> p.get("amount").getAsDouble() >= min && p.get("amount").getAsDouble() <= max));
            vintages.sort(Comparator.comparingDouble(store::average).reversed());
            return ok(list(vintages.stream().map(v -> store.vintage(v, r.q("country_code"))).collect(Collectors.toList()), r));
        });
        server.route("GET", "users/" + ID + "/vintages/" + ID + "/match", r -> {
            JsonObject wine = store.find("wines", num(store.find("vintages", r.id(2)), "wine_id"));
            JsonObject match = new JsonObject();
            for (JsonElement rated : ratedBy(store, r.id(1), "style_id", "styles", 0)) {
                if (num(rated.getAsJsonObject().getAsJsonObject("style"), "id") == num(wine, "style_id")) {
                    match.addProperty("matchPercentage", Math.round(rated.getAsJsonObject().get("ratings_average").getAsDouble() * 20));
                    match.addProperty("status", "match");
                    return ok(match);
                }
            }
            match.addProperty("status", "unknown");
            return ok(match);
        });
        server.route("GET", "users/" + ID + "/styles/" + ID + "/rankings/(country|friends)", r -> ok(styleRanks(store, r.id(1), r.id(2), r.path.group(3), r)));
    }

    /** The raters of a style ranked by their ratings of it: the user's country's, or the user's and the friends'. */
    static JsonObject styleRanks(Store store, long userId, long styleId, String among, Request r) {
        JsonObject user = store.find("users", userId);
        List<JsonObject> users = among.equals("country")
                ? store.where("users", u -> String.valueOf(str(user, "country")).equalsIgnoreCase(str(u, "country")))
                : store.where("follows", f -> num(f, "follower_id") == userId).stream().map(f -> store.find("users", num(f, "user_id")))
                        .filter(u -> u != null).collect(Collectors.toList());
        if (among.equals("friends")) {
            users.add(user);
        }
        JsonObject ranks = ranks(store, users, review -> num(store.find("wines", num(store.find("vintages", num(review, "vintage_id")), "wine_id")), "style_id") == styleId, r);
        // the country's ranking is titled by the country
        ranks.addProperty("description", among.equals("country") ? str(store.find("countries", "code", str(user, "country")), "name") : null);
        return ranks;
    }

    /** A user's adventure as the app reads it: its id, the adventure, the user's progress; made on first read. */
    static JsonObject userAdventure(Store store, long userId, JsonObject adventure) {
        JsonObject stored = store.where("user_adventures", u -> num(u, "user_id") == userId && num(u, "adventure_id") == num(adventure, "id"))
                .stream().findFirst().orElse(null);
        if (stored == null) {
            stored = new JsonObject();
            stored.addProperty("user_id", userId);
            stored.addProperty("adventure_id", num(adventure, "id"));
            JsonObject progress = new JsonObject();
            progress.addProperty("status", "NOT_STARTED");
            stored.add("progress", progress);
            store.add("user_adventures", stored);
        }
        JsonObject view = new JsonObject();
        view.add("id", stored.get("id"));
        view.add("adventure", adventure);
        view.add("progress", stored.get("progress"));
        view.addProperty("user_id", userId);
        return view;
    }

    static void content(BackendServer server, Store store) {
        for (String collection : new String[] {"announcements", "signal_types", "competitions", "wine_critics"}) {
            server.route("GET", collection, r -> ok(BackendServer.array(store.all(collection))));
        }
        server.route("GET", "users/" + ID + "/adventures", r -> {
            // each adventure of the library, with the user's progress in it (not started until the user starts it)
            JsonObject adventures = new JsonObject();
            adventures.add("adventures", BackendServer.array(store.all("adventures").stream()
                    .map(a -> userAdventure(store, r.id(1), a)).collect(Collectors.toList())));
            return ok(adventures);
        });
        server.route("PUT", "user_adventures/" + ID, r -> {
            JsonObject userAdventure = store.find("user_adventures", r.id(1));
            if (userAdventure == null || r.user == null || num(userAdventure, "user_id") != num(r.user, "id")) {
                return fail(404, "No such adventure of the signed-in user");
            }
            userAdventure.add("progress", r.bodyObject());
            return ok(userAdventure(store, num(userAdventure, "user_id"), store.find("adventures", num(userAdventure, "adventure_id"))));
        });
        server.route("GET", "instruct", r -> {
            // the server asks a user's app to restore its data when the user's record says so (support sets it)
            JsonObject instruct = new JsonObject();
            instruct.addProperty("restore_data", r.user != null && r.user.has("restore_data") && r.user.get("restore_data").getAsBoolean());
            return ok(instruct);
        });
        server.route("GET", "deals", r -> {
            List<String> priceIds = r.all("price_ids");
            return ok(list(store.where("prices", p -> p.has("discounted_from") && (priceIds.isEmpty() || priceIds.contains(str(p, "id")))
                    && (r.q("country_code") == null || r.q("country_code").equalsIgnoreCase(str(store.find("merchants", num(p, "merchant_id")), "country"))))
                    .stream().map(p -> {
                        JsonObject deal = new JsonObject();
                        deal.add("price", store.price(p));
                        deal.add("vintage", store.vintage(store.find("vintages", num(p, "vintage_id")), null));
                        return deal;
                    }).collect(Collectors.toList()), r));
        });
        server.route("POST", "users/" + ID + "/wine_preferences", r -> {
            if (r.user == null || num(r.user, "id") != r.id(1)) {
                return fail(403, "Only the signed-in user can change these preferences");
            }
            prefer(store, r.id(1), r.bodyObject());
            return ok(profile(store, r.id(1)));
        });
        server.route("GET", "users/" + ID + "/wine_preference_profile", r -> ok(profile(store, r.id(1))));
        server.route("DELETE", "wine_preferences/" + ID, r -> {
            store.all("wine_preferences").removeIf(p -> num(p, "id") == r.id(1) && r.user != null && num(p, "user_id") == num(r.user, "id"));
            return noContent();
        });
    }

    /**
     * The form lists the objects the user is now interested or uninterested in; each replaces the
     * user's earlier preference for the same object.
     */
    static void prefer(Store store, long userId, JsonObject form) {
        for (String group : new String[] {"interested", "uninterested"}) {
            JsonElement items = form.get(group);
            for (JsonElement item : items == null || !items.isJsonArray() ? new JsonArray() : items.getAsJsonArray()) {
                JsonObject preference = item.getAsJsonObject().deepCopy();
                store.all("wine_preferences").removeIf(p -> num(p, "user_id") == userId
                        && Objects.equals(str(p, "objectTypeId"), str(preference, "objectTypeId")) && num(p, "objectId") == num(preference, "objectId"));
                preference.addProperty("user_id", userId);
                preference.addProperty("group", group);
                // the user said so, rather than the server inferring it from the user's ratings
                preference.addProperty("typeOf", "DECLARED");
                store.add("wine_preferences", preference);
            }
        }
        // the questionnaire's wine types, each with the weight the user gave it, replacing her earlier answer for that type
        JsonElement types = form.get("wineTypes");
        for (JsonElement type : types == null || !types.isJsonArray() ? new JsonArray() : types.getAsJsonArray()) {
            JsonObject wineType = type.getAsJsonObject().deepCopy();
            store.all("wine_type_preferences").removeIf(p -> num(p, "user_id") == userId && num(p, "wineTypeId") == num(wineType, "wineTypeId"));
            wineType.addProperty("user_id", userId);
            store.add("wine_type_preferences", wineType);
        }
    }

    static JsonObject profile(Store store, long userId) {
        JsonObject profile = new JsonObject();
        for (String group : new String[] {"interested", "uninterested"}) {
            profile.add(group, BackendServer.array(store.where("wine_preferences", p -> num(p, "user_id") == userId && group.equals(str(p, "group")))));
        }
        return profile;
    }

    static JsonObject ownCart(Store store, Request r) {
        JsonObject cart = store.find("carts", r.id(1));
        return cart == null || r.user == null || num(cart, "user_id") != num(r.user, "id") ? null : cart;
    }

    /**
     * The translation service under translator/: a token for its callers, the languages of the
     * glossary, and texts translated word by word through the glossary (a word it doesn't hold
     * stays as it is).
     */
    static void translator(BackendServer server, Store store) {
        // The Azure token service needs a subscription key header and sends the token as plain
        // text; this stub checks no header and sends a random UUID as a quoted JSON string.
        server.route("POST", "translator/sts/v1.0/issueToken", r -> ok(new com.google.gson.JsonPrimitive(java.util.UUID.randomUUID().toString())));
        server.route("GET", "translator/languages", r -> {
            JsonObject languages = new JsonObject();
            // The Translator's languages answer gives each language code an object with its name,
            // nativeName and dir; this stub gives an empty object for each language that the
            // glossary holds, and it ignores the api-version parameter that the service requires.
            store.all("glossary").forEach(entry -> entry.keySet().forEach(language -> languages.add(language, new JsonObject())));
            JsonObject answer = new JsonObject();
            answer.add("translation", languages);
            return ok(answer);
        });
        server.route("POST", "translator/translate", r -> {
            // Translator accepts several to parameters and returns one translation per target
            // language; this stub reads only the first to parameter, so each text gets exactly one
            // translation.
            String to = r.q("to");
            if (to == null) {
                return fail(400, "A target language is required");
            }
            JsonArray answers = new JsonArray();
            // When no from language is given, Translator adds a detectedLanguage object to each
            // answer; this stub never adds one. A body that is not a JSON array throws here and is
            // answered with 400.
            for (JsonElement text : r.body.getAsJsonArray()) {
                Matcher words = Pattern.compile("\\p{L}+").matcher(str(text.getAsJsonObject(), "Text"));
                StringBuilder translated = new StringBuilder();
                while (words.find()) {
                    String word = words.group();
                    JsonObject entry = store.all("glossary").stream().filter(e -> e.has(to) && (r.q("from") != null
                            ? word.equalsIgnoreCase(str(e, r.q("from"))) : e.entrySet().stream().anyMatch(v -> word.equalsIgnoreCase(v.getValue().getAsString()))))
                            .findFirst().orElse(null);
                    String replacement = entry == null ? word : str(entry, to);
                    if (entry != null && Character.isUpperCase(word.charAt(0))) {
                        replacement = Character.toUpperCase(replacement.charAt(0)) + replacement.substring(1);
                    }
                    words.appendReplacement(translated, Matcher.quoteReplacement(replacement));
                }
                words.appendTail(translated);
                JsonObject translation = new JsonObject();
                translation.addProperty("text", translated.toString());
                translation.addProperty("to", to);
                JsonObject answer = new JsonObject();
                answer.add("translations", BackendServer.array(List.of(translation)));
                answers.add(answer);
            }
            return ok(answers);
        });
    }
}
