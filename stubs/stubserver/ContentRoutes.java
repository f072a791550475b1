// Stand-in for the app's API server (the real one can't be had): organizations, events and their
// update stream, announcements, help articles, ads, beacon messages, exhibitors, and the HigherLogic API.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import stubserver.State.Account;
import stubserver.State.Ev;
import stubserver.StubServer.Fail;

final class ContentRoutes {
    private ContentRoutes() { }

    /** The event keys of an abbreviated event. */
    static final List<String> ABBREVIATED = Arrays.asList("id", "organizationID", "name", "isActive", "isPreview",
            "startDate", "endDate", "authentication", "authInstructions", "externalAuthLoginURL", "externalAuthSuccessURL",
            "timeZoneName", "searchKeywords", "venue", "locality", "aboutContent", "logoURL", "brandingColor", "eventCode",
            "selectedByUser", "hasSocial", "socialDefaults", "timeDisplay", "hasGamification");

    private static int adTurn;
    /** A 1x1 PNG, served for every picture under /site. */
    private static final String PIXEL = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    static void register(StubServer s) {
        State st = s.state;

        // ------------------------------------------------------------ organizations
        s.route("GET", "/Organizations", r -> {
            Set<String> codes = new HashSet<>();
            if (r.q("previewCodes") != null) for (String c : r.q("previewCodes").split(",")) codes.add(c.trim().toLowerCase());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> org : st.orgs) {
                boolean preview = Json.bool(org.get("isPreview"), false);
                if (preview && !codes.contains(String.valueOf(org.get("previewCode")).toLowerCase())) continue;
                Map<String, Object> o = org(st, org, r.user, codes);
                o.remove("bolognaContent");
                out.add(o);
            }
            return Json.map("organizations", out);
        });
        s.route("GET", "/Organizations/Verify/{}", r -> {
            for (Map<String, Object> org : st.orgs)
                if (State.same(org.get("previewCode"), r.g(1))) return org(st, org, r.user, Set.of(r.g(1).toLowerCase()));
            throw new Fail(404, "Unknown preview code.");
        });
        s.route("GET", "/Organizations/{}", r -> {
            Map<String, Object> org = st.org(r.gl(1));
            if (org == null) throw new Fail(404, "No such organization.");
            return org(st, org, r.user, r.q("previewCode") == null ? Set.of() : Set.of(r.q("previewCode").toLowerCase()));
        });
        s.route("GET", "/Organizations/content/{}", r -> {
            Map<String, Object> org = st.org(r.gl(1));
            if (org == null) throw new Fail(404, "No such organization.");
            Map<String, Object> content = Json.obj(org.get("content"));
            Long after = Json.num(r.q("changesAfterVersion"));
            List<Object> items = new ArrayList<>();
            long last = 0;
            for (Map<String, Object> item : Json.objs(content.get("items"))) {
                Long v = Json.num(item.get("version"));
                last = Math.max(last, v == null ? 0 : v);
                if (after == null || (v != null && v > after)) items.add(Json.copy(item));
            }
            return Json.map("items", items, "tagGroups", Json.copy(Json.arr(content.get("tagGroups"))),
                    "deletedItemIDs", Json.copy(Json.arr(content.get("deletedItemIDs"))), "lastVersion", String.valueOf(last),
                    "changesAfterVersion", r.q("changesAfterVersion"), "remainingPages", 0);
        });
        s.route("GET", "/Organizations/Announcements/{}", r -> announcements(s, r.gl(1), Json.num(r.q("since")), null));
        s.route("GET", "/Organizations/Announcements/Older/{}", r -> announcements(s, r.gl(1), null, Json.num(r.q("cursor"))));

        // ------------------------------------------------------------ events
        s.route("GET", "/Events/Detail/{}", r -> detail(st, allowed(st, st.event(r.gl(1)), r.user), r.user));
        s.route("GET", "/Preview/Detail/{}", r -> detail(st, st.eventByCode(r.g(1)), r.user));
        s.route("GET", "/Events/Updates/{}", r -> updates(st, allowed(st, st.event(r.gl(1)), r.user), r.user, r.q("lastVersion"), r.q("catchUpFrom")));
        s.route("GET", "/Preview/Updates/{}", r -> updates(st, st.eventByCode(r.g(1)), r.user, r.q("lastVersion"), r.q("catchUpFrom")));
        s.route("GET", "/Preview/Verify/{}", r -> {
            Ev ev = st.eventByCode(r.g(1));
            Map<String, Object> out = abbreviated(ev, r.user);
            Map<String, Object> org = st.org(ev.orgId());
            if (org != null) out.put("organization", org(st, org, r.user, Set.of(r.g(1).toLowerCase())));
            return out;
        });
        s.route("GET", "/Events/Announcements/{}", r ->
                Json.map("announcements", Json.copy(Json.arr(allowed(st, st.event(r.gl(1)), r.user).d.get("alerts")))));
        s.route("GET", "/Preview/Announcements/{}", r ->
                Json.map("announcements", Json.copy(Json.arr(st.eventByCode(r.g(1)).d.get("alerts")))));

        // ------------------------------------------------------------ help, ads, beacons, exhibitors
        s.route("GET", "/Help/Articles", r -> Json.copy(Json.arr(st.data.get("helpArticles"))));
        s.route("POST", "/Help/Contact", r -> {
            String id = "hr" + st.next();
            List<Object> urls = new ArrayList<>();
            for (Map<String, Object> u : Json.objs(r.b().get("UploadUrlRequests"))) {
                String name = State.token() + "." + String.valueOf(u.get("FileExtension")).replace(".", "");
                String file = "https://localhost:" + s.port + "/uploads/" + name;
                urls.add(Json.map("authorizedUploadUrl", file + "?sig=" + State.token(), "fileUrl", file));
            }
            Map<String, Object> req = new LinkedHashMap<>(r.b());
            req.put("helpRequestId", id);
            st.helpRequests.add(req);
            return Json.map("helpRequestId", id, "uploadUrls", urls);
        });
        s.route("POST", "/Help/Attachments", r -> {
            Map<String, Object> req = State.findBy(st.helpRequests, "helpRequestId", r.b().get("HelpRequestId"));
            if (req == null) throw new Fail(404, "No such help request.");
            req.put("FileUrls", r.b().get("FileUrls"));
            return Json.map();
        });
        s.route("GET", "/Ads/Serve/{}", r -> ad(Json.arr(st.event(r.gl(1)).d.get("ads")), r.q("area")));
        s.route("GET", "/Ads/ServeOrganization/{}", r -> {
            Map<String, Object> org = st.org(r.gl(1));
            return ad(org == null ? new ArrayList<>() : Json.arr(org.get("ads")), r.q("area"));
        });
        s.route("GET", "/Beacons/Message/{}/{}/{}/{}", r -> {
            for (Map<String, Object> m : Json.objs(st.event(r.gl(1)).d.get("beaconMessages")))
                if (State.same(m.get("uuid"), r.g(2)) && State.same(m.get("major"), r.g(3)) && State.same(m.get("minor"), r.g(4)))
                    return Json.map("id", m.get("id"), "eventID", r.gl(1), "title", m.get("title"), "content", m.get("content"),
                            "timestamp", State.now());
            throw new Fail(404, "No message for this beacon.");
        });
        s.route("POST", "/Exhibitors/Contact", r -> {
            r.me();
            if (r.b().get("itemID") == null) throw new Fail(400, "itemID is required.");
            return Json.map();
        });
        s.route("POST", "/Exhibitors/View/{}", r -> Json.map());

        // Pages and pictures under PUBLIC_SITE_ROOT/site (links, logos and photos named in the data file), and PUBLIC_SITE_ROOT/PrivacyPolicy.
        s.route("GET", "/site/**", r -> {
            String p = r.g(1).toLowerCase(Locale.ROOT);
            if (p.matches(".*\\.(png|jpe?g|gif)$")) return new StubServer.Raw(200, Base64.getDecoder().decode(PIXEL), "image/png");
            return page(r.g(1));
        });
        s.route("GET", "/PrivacyPolicy", r -> page("Privacy Policy"));

        // ------------------------------------------------------------ HigherLogic (api/hl)
        s.route("GET", "/v2.0/Authentication/GetLogin", r -> {
            Map<String, Object> hl = Json.obj(st.data.get("hl"));
            if (hl.get("iamKey") != null && !State.same(hl.get("iamKey"), r.header("HLIAMKey"))) throw new Fail(401, "Bad IAM key.");
            for (Map<String, Object> c : Json.objs(hl.get("contacts")))
                if (State.same(c.get("username"), r.q("username")) && String.valueOf(c.get("password")).equals(r.q("password"))) {
                    String t = State.token();
                    st.hlTokens.put(t, c);
                    return Json.map("Token", t);
                }
            throw new Fail(401, "Invalid login.");
        });
        s.route("GET", "/v2.0/Contacts/GetWhoAmI", r -> {
            Map<String, Object> c = st.hlTokens.get(r.header("HLAuthToken"));
            if (c == null) throw new Fail(401, "Not signed in.");
            return State.without(c, Set.of("username", "password"));
        });
        s.route("GET", "/v2.0/Contacts/GetContact", r -> {
            Map<String, Object> hl = Json.obj(st.data.get("hl"));
            if (st.hlTokens.get(r.header("HLAuthToken")) == null && !State.same(hl.get("iamKey"), r.header("HLIAMKey")))
                throw new Fail(401, "Not signed in.");
            Map<String, Object> c = State.findBy(Json.objs(hl.get("contacts")), "ContactKey", r.q("contactKey"));
            if (c == null) throw new Fail(404, "No such contact.");
            return State.without(c, Set.of("username", "password"));
        });
    }

    /** An organization as parseOrganization reads it, with its events and the user's roles. */
    static Map<String, Object> org(State st, Map<String, Object> org, Account me, Set<String> codes) {
        Map<String, Object> o = State.without(org, State.ORG_SERVER_KEYS);
        long id = Json.num(org.get("id"));
        List<Object> events = new ArrayList<>();
        for (Ev ev : st.events.values()) {
            if (!State.same(ev.orgId(), id)) continue;
            if (Json.bool(ev.d.get("isPreview"), false) && !codes.contains(String.valueOf(ev.d.get("eventCode")).toLowerCase())) continue;
            events.add(abbreviated(ev, me));
        }
        o.put("events", events);
        if (me != null) {
            o.put("userRoles", st.roles(me, id));
            boolean linked = false;
            for (Map<String, Object> x : Json.objs(me.list("orgIdentities")))
                linked |= State.same(x.get("organizationID"), id) && Json.bool(x.get("isActive"), false);
            o.put("userHasIdentities", linked);
        }
        return o;
    }

    static Map<String, Object> abbreviated(Ev ev, Account me) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : ABBREVIATED) o.put(k, Json.copy(ev.d.get(k)));
        o.put("selectedByUser", me != null && me.inEvent(ev.id()));
        return o;
    }

    /** Restricted events (a non-blank "authentication") need a signed-in registrant. */
    static Ev allowed(State st, Ev ev, Account me) {
        Object auth = ev.d.get("authentication");
        if (auth == null || String.valueOf(auth).isBlank() || "null".equals(auth)) return ev;
        if (me == null) throw new Fail(401, "Sign in to open this event.");
        if (!ev.d.containsKey("registrants") && me.inEvent(ev.id())) return ev;
        for (Object email : Json.arr(ev.d.get("registrants"))) {
            Map<String, Object> addr = State.findBy(Json.objs(me.list("emailAddresses")), "emailAddress", email);
            if (addr != null && Json.bool(addr.get("isVerified"), false)) return ev;
        }
        throw new Fail(403, "This event is only open to its registrants.");
    }

    static Map<String, Object> detail(State st, Ev ev, Account me) {
        Map<String, Object> o = State.without(ev.d, State.EVENT_SERVER_KEYS);
        o.put("selectedByUser", me != null && me.inEvent(ev.id()));
        o.put("userRoles", st.roles(me, ev.id()));
        // The signed-in user's own: the badge others scan and the exhibitor they represent.
        if (me != null) {
            o.put("userBarcodePayload", Json.write(Json.map("type", "participant", "id", me.id(), "label", me.name(), "eventID", ev.id())));
            for (Map<String, Object> x : Json.objs(ev.d.get("exhibitors")))
                if (State.hasId(me.list("exhibitorIDs"), Json.num(x.get("id"))))
                    o.put("exhibitorRepresentation", Json.write(Json.map("exhibitorID", x.get("id"), "exhibitorName", x.get("name"),
                            "hasLeadGeneration", x.get("hasLeadGeneration"))));
        }
        o.put("lastVersion", String.valueOf(ev.version));
        o.put("catchUpFrom", 1);
        // A timeline card declared without a post shows the event's most liked post as it is now.
        for (Map<String, Object> item : Json.objs(o.get("dashboardItems"))) {
            Map<String, Object> content = Json.obj(item.get("content"));
            if (String.valueOf(item.get("id")).contains(".timeline.") && !content.containsKey("post")) {
                content.put("post", SocialRoutes.popularPost(st, ev.id(), me));
                item.put("content", content);
            }
        }
        return o;
    }

    /** A plain HTML page that shows its title. */
    private static StubServer.Raw page(String title) {
        String page = "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
        return new StubServer.Raw(200, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** Objects of the event payload that the app reads beside the content arrays, not as event fields. */
    private static final Set<String> TOP_OBJECTS = Set.of("terminology", "gameLeaderboardConfiguration", "pushPreferences");

    /** The event update page: what changed after lastVersion (everything without one). */
    static Map<String, Object> updates(State st, Ev ev, Account me, String lastVersion, String catchUpFrom) {
        Long from = Json.num(lastVersion);
        Map<String, Object> page = Json.map("eventID", ev.id(), "lastVersion", String.valueOf(ev.version),
                "catchUpFrom", Json.num(catchUpFrom) == null ? 1 : Json.num(catchUpFrom), "remainingPages", 0,
                "userRoles", st.roles(me, ev.id()));
        if (from == null) {
            for (Map.Entry<String, Object> e : detail(st, ev, me).entrySet()) fieldOrContent(page, e.getKey(), e.getValue());
            return page;
        }
        Map<String, Object> deleted = new LinkedHashMap<>();
        for (Map<String, Object> c : ev.changes) {
            if (Json.num(c.get("version")) <= from) continue;
            String key = Json.str(c.get("key"));
            if ("event".equals(key)) {
                for (Map.Entry<String, Object> e : Json.obj(Json.copy(c.get("item"))).entrySet())
                    fieldOrContent(page, e.getKey(), e.getValue());
                continue;
            }
            List<Object> list = Json.arr(page.get(key));
            Object id = c.containsKey("item") ? Json.obj(c.get("item")).get("id") : c.get("deleted");
            list.remove(State.findBy(Json.objs(list), "id", id));
            List<Object> gone = Json.arr(deleted.get(key));
            gone.removeIf(x -> State.same(x, id));
            if (c.containsKey("item")) list.add(Json.copy(c.get("item")));
            else gone.add(id);
            if (!list.isEmpty()) page.put(key, list); else page.remove(key);
            if (!gone.isEmpty()) deleted.put(key, gone); else deleted.remove(key);
        }
        if (!deleted.isEmpty()) page.put("deleted", deleted);
        return page;
    }

    /** Puts a key of the event payload where an update page carries it: content at the top, fields under "event". */
    private static void fieldOrContent(Map<String, Object> page, String key, Object value) {
        if (value instanceof List || TOP_OBJECTS.contains(key)) page.put(key, value);
        else if (!page.containsKey(key)) Json.obj(page.computeIfAbsent("event", k -> new LinkedHashMap<String, Object>())).put(key, value);
    }

    private static Map<String, Object> announcements(StubServer s, long orgId, Long since, Long cursor) {
        Map<String, Object> org = s.state.org(orgId);
        if (org == null) throw new Fail(404, "No such organization.");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> a : Json.objs(org.get("announcements"))) {
            long t = Json.num(a.get("timestamp")) == null ? 0 : Json.num(a.get("timestamp"));
            if ((since == null || t > since) && (cursor == null || t < cursor)) all.add(a);
        }
        all.sort(Comparator.comparing((Map<String, Object> a) -> Json.num(a.get("timestamp")) == null ? 0L : Json.num(a.get("timestamp"))).reversed());
        List<Object> page = new ArrayList<>();
        for (int i = 0; i < Math.min(20, all.size()); i++) page.add(Json.copy(all.get(i)));
        Long low = page.isEmpty() ? cursor : Json.num(Json.obj(page.get(page.size() - 1)).get("timestamp"));
        String next = all.size() > 20 ? s.apiRoot() + "/Organizations/Announcements/Older/" + orgId + "?cursor=" + low : null;
        return Json.map("announcements", page, "metadata", Json.map("organizationID", orgId, "cursor", low, "nextPageURL", next));
    }

    private static Object ad(List<Object> ads, String area) {
        List<Map<String, Object>> fit = new ArrayList<>();
        for (Map<String, Object> a : Json.objs(ads)) if (a.get("area") == null || State.same(a.get("area"), area)) fit.add(a);
        if (fit.isEmpty()) throw new Fail(404, "No ad to show.");
        Map<String, Object> a = fit.get(adTurn++ % fit.size());
        return Json.map("impressionURL", a.get("impressionURL"), "followURL", a.get("followURL"), "caption", a.get("caption"));
    }
}
