// Stand-in for the app's API server (the real one can't be had): the in-memory state, loaded from the
// data file named at start, and the changes the app's requests make to it.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class State {

    /** A signed-up user; d is the account object of the data file, changed in place. */
    static final class Account {
        final Map<String, Object> d;
        Account(Map<String, Object> d) { this.d = d; }
        String id() { return Json.str(d.get("userID")); }
        String email() { return Json.str(d.get("emailAddress")); }
        String name() { return (s("givenName") + " " + s("familyName")).trim(); }
        String s(String k) { return d.get(k) == null ? "" : Json.str(d.get(k)); }
        Map<String, Object> sub(String k) {
            if (!(d.get(k) instanceof Map)) d.put(k, new LinkedHashMap<String, Object>());
            return Json.obj(d.get(k));
        }
        List<Object> list(String k) {
            if (!(d.get(k) instanceof List)) d.put(k, new ArrayList<Object>());
            return Json.arr(d.get(k));
        }
        boolean inEvent(long eventId) { return hasId(list("events"), eventId); }
        boolean inOrg(long orgId) { return hasId(list("organizations"), orgId); }
    }

    /** An event: its payload (as the app's event parser reads it, plus the server-only keys) and its update history. */
    static final class Ev {
        final Map<String, Object> d;
        int version = 1;
        /** {version, key, item} or {version, key, deleted}; key "event" holds changed event fields. */
        final List<Map<String, Object>> changes = new ArrayList<>();
        Ev(Map<String, Object> d) { this.d = d; }
        long id() { return Json.num(d.get("id")); }
        Long orgId() { return Json.num(d.get("organizationID")); }
    }

    /** Keys of the data file that the server uses itself and never sends as part of an event. */
    static final Set<String> EVENT_SERVER_KEYS = Set.of("directory", "appointmentHosts", "eligibleAttendees",
            "beaconMessages", "ads", "timeline", "registrants", "interactions");
    /** The same for organizations. */
    static final Set<String> ORG_SERVER_KEYS = Set.of("content", "announcements", "previewCode", "identityRecords", "ads");

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    StubServer server;
    final Map<String, Object> data;
    final List<Map<String, Object>> orgs;
    final Map<Long, Ev> events = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();   // authToken -> session
    private final Map<String, String> refreshTokens = new HashMap<>();           // refresh -> authToken
    final Map<String, String> recoveryTokens = new HashMap<>();                  // token -> userID
    final Map<String, Map<String, Object>> codes = new HashMap<>();              // code -> {email, kind, organizationID, eventID}
    private final Map<String, String> lastCodes = new HashMap<>();
    private long seq = 1000;

    // Per-feature state, kept here so that each start begins from the data file alone.
    final Map<Long, List<Map<String, Object>>> posts = new HashMap<>();
    final List<Map<String, Object>> messages = new ArrayList<>();
    final List<Map<String, Object>> bag = new ArrayList<>();
    final List<Map<String, Object>> leads = new ArrayList<>();
    final List<Map<String, Object>> interactions = new ArrayList<>();
    final Map<String, Map<String, Object>> selections = new LinkedHashMap<>();
    final List<Map<String, Object>> appointments = new ArrayList<>();
    final List<Map<String, Object>> unavailable = new ArrayList<>();
    final List<Map<String, Object>> occupied = new ArrayList<>();
    final List<Map<String, Object>> invitations = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<Long, String> assets = new HashMap<>();
    final List<Map<String, Object>> helpRequests = new ArrayList<>();
    final Map<String, Map<String, Object>> hlTokens = new HashMap<>();           // HL token -> contact

    private State(Map<String, Object> data) {
        this.data = data;
        this.orgs = Json.objs(data.get("organizations"));
        for (Map<String, Object> e : Json.objs(data.get("events"))) events.put(Json.num(e.get("id")), new Ev(e));
        for (Map<String, Object> a : Json.objs(data.get("accounts"))) addAccount(a);
        for (Ev ev : events.values()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : Json.objs(ev.d.get("timeline"))) {
                Map<String, Object> post = Json.obj(Json.copy(p));
                post.putIfAbsent("eventID", ev.id());
                post.putIfAbsent("postedOn", now());
                post.putIfAbsent("comments", new ArrayList<>());
                post.putIfAbsent("likerIDs", new ArrayList<>());
                post.put("timestamp", next());
                list.add(post);
            }
            posts.put(ev.id(), list);
        }
    }

    static State load(String json) { return new State(Json.obj(Json.parse(json))); }

    // ---------------------------------------------------------------- helpers

    synchronized long next() { return ++seq; }

    /** The next version after v (a whole number as text). */
    static String bump(Object v) { return String.valueOf(Json.num(v) == null ? 1 : Json.num(v) + 1); }

    static String now() { return ISO.format(Instant.now()); }

    static String iso(Instant t) { return ISO.format(t); }

    /** Reads the times the app sends (UTC with 'Z', or an offset, or none). */
    static Instant time(Object v) {
        String s = Json.str(v);
        if (s == null || s.isBlank()) return null;
        try { return Instant.parse(s); } catch (Exception ignore) { /* next form */ }
        try { return OffsetDateTime.parse(s).toInstant(); } catch (Exception ignore) { /* next form */ }
        try { return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC); } catch (Exception ignore) { /* next form */ }
        try {
            return OffsetDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")).toInstant();
        } catch (Exception e) {
            throw new IllegalArgumentException("bad time: " + s);
        }
    }

    static String token() {
        byte[] b = new byte[18];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String emailHash(String email) {
        if (email == null) return null;
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(email.trim().toLowerCase(Locale.US).getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : h) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean hasId(List<Object> ids, long id) {
        for (Object o : ids) if (Long.valueOf(id).equals(Json.num(o))) return true;
        return false;
    }

    static Map<String, Object> findBy(List<Map<String, Object>> list, String key, Object value) {
        for (Map<String, Object> m : list) if (same(m.get(key), value)) return m;
        return null;
    }

    /** Ids and codes compare as text, so 5 and "5" match. */
    static boolean same(Object a, Object b) { return a != null && b != null && Json.str(a).equalsIgnoreCase(Json.str(b)); }

    /** A copy of m without the given keys. */
    static Map<String, Object> without(Map<String, Object> m, Set<String> keys) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) if (!keys.contains(e.getKey())) r.put(e.getKey(), Json.copy(e.getValue()));
        return r;
    }

    // ---------------------------------------------------------------- accounts, tokens, codes

    Account addAccount(Map<String, Object> a) {
        if (a.get("userID") == null) a.put("userID", "u" + next());
        a.putIfAbsent("version", "1");
        Account acct = new Account(a);
        List<Object> addrs = acct.list("emailAddresses");
        if (acct.email() != null && findBy(Json.objs(addrs), "emailAddress", acct.email()) == null)
            addrs.add(0, Json.map("emailAddress", acct.email(), "isVerified", true));
        accounts.put(acct.id(), acct);
        return acct;
    }

    /** The account that owns this address (primary or added), or null. */
    Account byEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts.values())
            if (findBy(Json.objs(a.list("emailAddresses")), "emailAddress", email) != null) return a;
        return null;
    }

    Account byEmailHash(String hash) {
        for (Account a : accounts.values()) if (same(emailHash(a.email()), hash)) return a;
        return null;
    }

    Account account(Object userId) { return userId == null ? null : accounts.get(Json.str(userId)); }

    Account userForToken(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        Map<String, Object> s = sessions.get(authorization.substring(7).trim());
        if (s == null || Instant.now().isAfter(time(s.get("expiresOn")))) return null;
        return accounts.get(Json.str(s.get("userID")));
    }

    /** Signs the account in: new tokens, and the session object the app stores. */
    Map<String, Object> issueSession(Account a, Map<String, Object> destination) {
        String auth = token(), refresh = token();
        Map<String, Object> s = Json.map("authToken", auth, "refreshToken", refresh,
                "expiresOn", iso(Instant.now().plus(24, ChronoUnit.HOURS)), "userID", a.id());
        sessions.put(auth, s);
        refreshTokens.put(refresh, auth);
        Map<String, Object> out = new LinkedHashMap<>(s);
        out.put("profile", profile(a));
        if (destination != null && !destination.isEmpty()) out.put("destination", destination);
        return out;
    }

    /** Exchanges a refresh token for a new session, dropping the old one; null if unknown. */
    Map<String, Object> refresh(String refreshToken) {
        String auth = refreshTokens.remove(refreshToken);
        Map<String, Object> old = auth == null ? null : sessions.remove(auth);
        Account a = old == null ? null : account(old.get("userID"));
        return a == null ? null : issueSession(a, null);
    }

    void dropSession(String authorization) {
        Map<String, Object> s = sessions.remove(authorization.substring(7).trim());
        if (s != null) refreshTokens.remove(Json.str(s.get("refreshToken")));
    }

    void dropAccount(Account a) {
        accounts.remove(a.id());
        sessions.values().removeIf(s -> same(s.get("userID"), a.id()));
    }

    /** Issues a code for a magic link (kind "login") or for confirming an added address ("addEmail"). */
    String issueCode(String email, String kind, Object orgId, Object eventId) {
        String code = token().substring(0, 12).toUpperCase(Locale.US);
        codes.put(code, Json.map("email", email, "kind", kind, "organizationID", orgId, "eventID", eventId));
        lastCodes.put(email.toLowerCase(Locale.US), code);
        return code;
    }

    String lastCode(String email) { return email == null ? null : lastCodes.get(email.toLowerCase(Locale.US)); }

    /** The profile object the app reads. */
    Map<String, Object> profile(Account a) {
        Map<String, Object> p = new LinkedHashMap<>();
        for (String k : new String[]{"userID", "emailAddress", "givenName", "familyName", "title", "organization",
                "websiteURL", "phoneNumber", "bio", "pictureURL", "version"}) p.put(k, a.d.get(k));
        p.put("emailHash", emailHash(a.email()));
        p.put("emailAddresses", Json.copy(a.list("emailAddresses")));
        p.put("externalIdentities", Json.copy(a.list("externalIdentities")));
        return p;
    }

    /** A person as the social parsers read one (TimelineParser poster, MessagesParser otherParty, ...). */
    Map<String, Object> person(Account a, Long eventId) {
        boolean messaging = eventId == null ? Json.bool(a.d.get("messagingOption"), true)
                : Json.bool(social(a, eventId).get("messagingOption"), true);
        return Json.map("userID", a.id(), "eventID", eventId, "givenName", a.d.get("givenName"),
                "familyName", a.d.get("familyName"), "title", a.d.get("title"), "organization", a.d.get("organization"),
                "pictureURL", a.d.get("pictureURL"), "emailHash", emailHash(a.email()), "messagingOption", messaging);
    }

    /** The account's social participation options for the event, with the event's defaults filled in. */
    Map<String, Object> social(Account a, long eventId) {
        Map<String, Object> all = a.sub("social");
        Map<String, Object> o = Json.obj(all.get(String.valueOf(eventId)));
        all.put(String.valueOf(eventId), o);
        Ev ev = events.get(eventId);
        Map<String, Object> dflt = ev == null ? Json.map() : Json.obj(ev.d.get("socialDefaults"));
        o.putIfAbsent("directoryOption", Json.bool(dflt.get("directoryOption"), false));
        o.putIfAbsent("messagingOption", Json.bool(dflt.get("messagingOption"), true));
        o.putIfAbsent("showEmail", Json.bool(dflt.get("showEmail"), false));
        o.putIfAbsent("isApproved", true);
        o.putIfAbsent("version", "1");
        o.putIfAbsent("updatedOn", now());
        if (Json.num(o.get("directoryVersion")) == null) o.put("directoryVersion", next());
        return o;
    }

    // ---------------------------------------------------------------- organizations and events

    Map<String, Object> org(long id) { return findBy(orgs, "id", id); }

    Ev event(long id) {
        Ev ev = events.get(id);
        if (ev == null) throw new StubServer.Fail(404, "no event " + id);
        return ev;
    }

    Ev eventByCode(String code) {
        for (Ev ev : events.values()) if (same(ev.d.get("eventCode"), code)) return ev;
        throw new StubServer.Fail(404, "no event with code " + code);
    }

    /** Roles the account holds in an event or organization (data file "roles": {"<id>": [...]}). */
    List<Object> roles(Account a, long id) {
        return a == null ? new ArrayList<>() : Json.arr(Json.copy(a.sub("roles").get(String.valueOf(id))));
    }

    // ---------------------------------------------------------------- server-side changes (tests)

    /** Adds or replaces (same id) an object of an event content array, e.g. "sessions" or "alerts". */
    public synchronized void putEventItem(long eventId, String array, Map<String, ?> item) {
        Ev ev = event(eventId);
        Map<String, Object> copy = Json.obj(Json.copy(new LinkedHashMap<String, Object>(item)));
        List<Object> list = Json.arr(ev.d.get(array));
        ev.d.put(array, list);
        list.remove(findBy(Json.objs(list), "id", copy.get("id")));
        list.add(copy);
        ev.version++;
        ev.changes.add(Json.map("version", ev.version, "key", array, "item", copy));
    }

    /** Removes an object from an event content array; the update stream reports it as deleted. */
    public synchronized void deleteEventItem(long eventId, String array, Object id) {
        Ev ev = event(eventId);
        Json.arr(ev.d.get(array)).remove(findBy(Json.objs(ev.d.get(array)), "id", id));
        ev.version++;
        ev.changes.add(Json.map("version", ev.version, "key", array, "deleted", id));
    }

    /** Changes fields of the event itself (name, venue, ...). */
    public synchronized void setEventFields(long eventId, Map<String, ?> fields) {
        Ev ev = event(eventId);
        Map<String, Object> copy = Json.obj(Json.copy(new LinkedHashMap<String, Object>(fields)));
        ev.d.putAll(copy);
        ev.version++;
        ev.changes.add(Json.map("version", ev.version, "key", "event", "item", copy));
    }

    /** Publishes an organization announcement ({id, title, text, ...}; timestamp and datestamp filled in). */
    public synchronized void addOrgAnnouncement(long orgId, Map<String, ?> announcement) {
        Map<String, Object> org = org(orgId);
        if (org == null) throw new IllegalArgumentException("no organization " + orgId);
        Map<String, Object> a = Json.obj(Json.copy(new LinkedHashMap<String, Object>(announcement)));
        a.putIfAbsent("id", next());
        a.putIfAbsent("datestamp", now());
        a.putIfAbsent("isActive", true);
        a.put("timestamp", next());
        a.putIfAbsent("version", String.valueOf(a.get("timestamp")));
        List<Object> list = Json.arr(org.get("announcements"));
        org.put("announcements", list);
        list.add(a);
    }

    /** Another user posts to an event timeline (what the app shows next time it loads updates). */
    public synchronized Map<String, Object> postAs(String userId, long eventId, String content) {
        return SocialRoutes.addPost(this, account(userId), eventId, Json.map("content", content));
    }

    /** Another user sends the account a private message (eventId or orgId, the other null). */
    public synchronized Map<String, Object> sendMessageAs(String fromUserId, String toUserId, Long eventId, Long orgId, String content) {
        return SocialRoutes.addMessage(this, account(fromUserId), toUserId, eventId, orgId, token(), content);
    }
}
