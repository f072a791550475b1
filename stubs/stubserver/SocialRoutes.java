// Stand-in for the app's API server (the real one can't be had): timeline, private messages,
// directory, contacts, game leaderboard, event bag and exhibitor leads.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import stubserver.State.Account;
import stubserver.State.Ev;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

final class SocialRoutes {
    private SocialRoutes() { }

    static void register(StubServer s) {
        State st = s.state;

        // ------------------------------------------------------------ timeline
        s.route("GET", "/Timeline/Updates/{}", r -> timeline(s, r, false));
        s.route("GET", "/Timeline/Older/{}", r -> timeline(s, r, true));
        s.route("GET", "/Timeline/Item/{}/Counts", r -> {
            long posts = 0, comments = 0, likes = 0;
            for (List<Map<String, Object>> list : st.posts.values())
                for (Map<String, Object> p : list)
                    if (State.same(Json.obj(p.get("eventItem")).get("id"), r.g(1))) {
                        posts++;
                        comments += Json.arr(p.get("comments")).size();
                        likes += Json.arr(p.get("likerIDs")).size();
                    }
            return Json.map("itemID", r.gl(1), "postCount", posts, "commentCount", comments, "likeCount", likes);
        });
        s.route("POST", "/Timeline", r -> {
            Account me = r.me();
            long eventId = r.bl("eventID");
            Map<String, Object> post = findPost(st, r.b().get("id"));
            if (post == null) post = addPost(st, me, eventId, r.b());
            return page(s, eventId, me, List.of(post), null, null, null);
        });
        s.route("POST", "/Timeline/Comment", r -> {
            Account me = r.me();
            Map<String, Object> post = post(st, r.b().get("postID"));
            approved(st, me, Json.num(post.get("eventID")));
            List<Object> comments = Json.arr(post.get("comments"));
            if (State.findBy(Json.objs(comments), "id", r.b().get("id")) == null) {
                comments.add(Json.map("id", r.b().get("id") == null ? State.token() : r.b().get("id"), "postID", post.get("id"),
                        "posterID", me.id(), "content", r.b().get("content"), "postedOn", State.now()));
                touch(st, post);
            }
            return page(s, Json.num(post.get("eventID")), me, List.of(post), null, null, null);
        });
        s.route("PUT", "/Timeline/Like/{}", r -> like(s, r, true));
        s.route("DELETE", "/Timeline/Like/{}", r -> like(s, r, false));
        s.route("POST", "/Timeline/Report/Post", r -> {
            Account me = r.me();
            Map<String, Object> post = post(st, r.b().get("postID"));
            Json.arr(post.computeIfAbsent("hiddenFor", k -> new ArrayList<>())).add(me.id());
            touch(st, post);
            return Json.map();
        });
        s.route("POST", "/Timeline/Report/Comment", r -> {
            Account me = r.me();
            for (List<Map<String, Object>> list : st.posts.values())
                for (Map<String, Object> p : list) {
                    Map<String, Object> c = State.findBy(Json.objs(p.get("comments")), "id", r.b().get("commentID"));
                    if (c == null) continue;
                    Json.arr(c.computeIfAbsent("hiddenFor", k -> new ArrayList<>())).add(me.id());
                    touch(st, p);
                    return Json.map();
                }
            throw new Fail(404, "No such comment.");
        });

        // ------------------------------------------------------------ private messages
        s.route("GET", "/Messages/All", r -> conversations(s, r.me(), null, null, null, r));
        s.route("GET", "/Messages/Event/{}", r -> conversations(s, r.me(), r.gl(1), null, null, r));
        s.route("GET", "/Organizations/Messages/{}", r -> conversations(s, r.me(), null, r.gl(1), null, r));
        s.route("GET", "/Messages/Thread/{}/{}", r -> conversations(s, r.me(), r.gl(1), null, r.g(2), r));
        s.route("GET", "/Organizations/Messages/Thread/{}/{}", r -> conversations(s, r.me(), null, r.gl(1), r.g(2), r));
        s.route("POST", "/Messages/Send", r -> {
            Account me = r.me();
            Map<String, Object> b = r.b();
            Long eventId = Json.num(b.get("eventID")), orgId = Json.num(b.get("organizationID"));
            Account to = st.account(b.get("receiverUserID"));
            if (to == null) throw new Fail(404, "No such user.");
            if (eventId != null && !Json.bool(st.social(to, eventId).get("messagingOption"), true))
                throw new Fail(403, "This person does not accept messages.");
            Map<String, Object> m = State.findBy(st.messages, "id", b.get("id"));
            if (m == null) m = addMessage(st, me, to.id(), eventId, orgId, Json.str(b.get("id")), Json.str(b.get("content")));
            return Json.map("currentThrough", m.get("timestamp"),
                    "conversations", List.of(conversation(st, me, to, eventId, orgId, List.of(m), null)));
        });

        // ------------------------------------------------------------ directory and contacts
        s.route("GET", "/Directory/{}", r -> {
            Account me = r.me();
            Ev ev = st.event(r.gl(1));
            Long from = Json.num(r.q("lastVersion"));
            List<Object> entries = new ArrayList<>();
            List<Object> deleted = new ArrayList<>();
            if (from == null) for (Map<String, Object> e : Json.objs(ev.d.get("directory"))) {
                e.putIfAbsent("updatedOn", State.now());
                Map<String, Object> c = Json.obj(Json.copy(e));
                c.put("eventID", ev.id());
                c.putIfAbsent("version", "0");
                entries.add(c);
            }
            for (Account a : st.accounts.values()) {
                if (!a.inEvent(ev.id())) continue;
                Map<String, Object> o = st.social(a, ev.id());
                if (from != null && Json.num(o.get("directoryVersion")) <= from) continue;
                if (Json.bool(o.get("directoryOption"), false)) entries.add(directoryEntry(st, a, ev.id()));
                else if (from != null) deleted.add(a.id());
            }
            return Json.map("eventID", ev.id(), "custom1Label", ev.d.get("socialDirectoryCustom1Label"),
                    "custom2Label", ev.d.get("socialDirectoryCustom2Label"), "entries", entries, "deletedIDs", deleted,
                    "lastVersion", String.valueOf(st.next()));
        });
        s.route("GET", "/Contacts/Known/{}", r -> {
            Account me = r.me();
            long orgId = r.gl(1);
            Set<Account> known = new LinkedHashSet<>();
            for (Map<String, Object> m : st.messages)
                if (State.same(m.get("organizationID"), orgId)) {
                    if (State.same(m.get("fromID"), me.id())) known.add(st.account(m.get("toID")));
                    if (State.same(m.get("toID"), me.id())) known.add(st.account(m.get("fromID")));
                }
            for (Account a : st.accounts.values()) if (a != me && a.inOrg(orgId) && favorite(me, a)) known.add(a);
            known.remove(null);
            List<Object> out = new ArrayList<>();
            for (Account a : known) out.add(contact(st, me, a, orgId));
            return Json.map("contacts", out);
        });
        s.route("GET", "/Contacts/Search/{}/{}", r -> {
            Account me = r.me();
            long orgId = r.gl(2);
            String q = r.q("query") == null ? "" : r.q("query").toLowerCase(Locale.ROOT).trim();
            List<Object> out = new ArrayList<>();
            for (Account a : st.accounts.values()) {
                if (a == me || !a.inOrg(orgId)) continue;
                if ("Messaging".equalsIgnoreCase(r.g(1)) && !Json.bool(a.d.get("messagingOption"), true)) continue;
                String hay = (a.name() + " " + a.s("organization") + " " + a.s("title") + " " + a.s("emailAddress")).toLowerCase(Locale.ROOT);
                if (hay.contains(q)) out.add(contact(st, me, a, orgId));
            }
            return Json.map("contacts", out);
        });

        // ------------------------------------------------------------ game leaderboard
        s.route("GET", "/gamification/leaderboard/{}", r -> leaderboard(st, r.me(), st.event(r.gl(1))));

        // ------------------------------------------------------------ event bag and exhibitor leads
        // The data file's interactions were recorded earlier (on another device): the bag and leads start with them.
        for (Ev ev : st.events.values())
            for (Map<String, Object> i : Json.objs(ev.d.get("interactions"))) keep(st, st.account(i.get("userID")), ev, i);
        s.route("POST", "/Contactless/record/{}", r -> {
            Account me = r.me();
            Ev ev = st.event(r.gl(1));
            int n = 0;
            for (Map<String, Object> i : Json.objs(r.b().get("interactions"))) {
                if (State.findBy(st.interactions, "id", i.get("id")) != null) continue;
                keep(st, me, ev, i);
                n++;
            }
            return Json.map("recorded", n);
        });
        s.route("GET", "/Contactless/bag/{}", r -> bag(st, r.me(), r.gl(1), Json.num(r.q("lastVersion"))));
        s.route("POST", "/Contactless/bag/{}", r -> {
            Account me = r.me();
            for (Map<String, Object> u : Json.objs(r.b().get("updates"))) {
                Map<String, Object> item = State.findBy(st.bag, "id", u.get("id"));
                if (item == null || !State.same(item.get("userID"), me.id())) continue;
                if (u.containsKey("notes")) item.put("notes", u.get("notes"));
                if (u.get("isActive") instanceof Boolean) item.put("isActive", u.get("isActive"));
                item.put("version", String.valueOf(st.next()));
            }
            return bag(st, me, r.gl(1), Json.num(r.q("lastVersion")));
        });
        s.route("GET", "/Contactless/leads/{}", r -> leads(st, r.me(), r.gl(1), Json.num(r.q("exhibitorId")), Json.num(r.q("lastVersion"))));
        s.route("POST", "/Contactless/leads/{}", r -> {
            Account me = r.me();
            Long exhibitorId = Json.num(r.b().get("exhibitorID"));
            leads(st, me, r.gl(1), exhibitorId, null);
            for (Map<String, Object> u : Json.objs(r.b().get("updates"))) {
                Map<String, Object> lead = State.findBy(st.leads, "id", u.get("id"));
                if (lead == null || !State.same(lead.get("exhibitorID"), exhibitorId)) continue;
                lead.put("notes", u.get("notes"));
                lead.put("version", String.valueOf(st.next()));
            }
            return leads(st, me, r.gl(1), exhibitorId, Json.num(r.b().get("lastVersion")));
        });
    }

    // ---------------------------------------------------------------- timeline

    private static void approved(State st, Account me, long eventId) {
        if (!Json.bool(st.social(me, eventId).get("isApproved"), true)) throw new Fail(403, "Not yet approved for social features.");
    }

    private static void touch(State st, Map<String, Object> post) {
        post.put("timestamp", st.next());
        post.put("latestContentOn", State.now());
    }

    static Map<String, Object> addPost(State st, Account me, long eventId, Map<String, Object> b) {
        if (me == null) throw new Fail(401, "authorization required");
        Ev ev = st.event(eventId);
        approved(st, me, eventId);
        Map<String, Object> post = Json.map("id", b.get("id") == null ? State.token() : b.get("id"), "eventID", eventId,
                "posterID", me.id(), "content", b.get("content"), "postedOn", State.now(),
                "comments", new ArrayList<>(), "likerIDs", new ArrayList<>());
        Long asset = Json.num(b.get("photoAssetID"));
        if (asset != null) post.put("photoURL", st.assets.get(asset));
        Long itemId = Json.num(b.get("eventItemID"));
        if (itemId != null) {
            String[][] kinds = {{"sessions", "Session"}, {"speakers", "Speaker"}, {"exhibitors", "Exhibitor"}};
            for (String[] k : kinds) {
                Map<String, Object> item = State.findBy(Json.objs(ev.d.get(k[0])), "id", itemId);
                if (item != null) {
                    Object name = item.get("name") != null ? item.get("name") : (item.get("firstName") + " " + item.get("lastName")).trim();
                    post.put("eventItem", Json.map("id", itemId, "name", name, "type", k[1]));
                    break;
                }
            }
        }
        touch(st, post);
        st.posts.computeIfAbsent(eventId, k -> new ArrayList<>()).add(post);
        return post;
    }

    private static Map<String, Object> findPost(State st, Object id) {
        for (List<Map<String, Object>> list : st.posts.values()) {
            Map<String, Object> p = State.findBy(list, "id", id);
            if (p != null) return p;
        }
        return null;
    }

    private static Map<String, Object> post(State st, Object id) {
        Map<String, Object> p = findPost(st, id);
        if (p == null) throw new Fail(404, "No such post.");
        return p;
    }

    private static Object like(StubServer s, Req r, boolean on) {
        Account me = r.me();
        Map<String, Object> post = post(s.state, r.g(1));
        List<Object> likers = Json.arr(post.get("likerIDs"));
        boolean has = likers.contains(me.id());
        if (on && !has) likers.add(me.id());
        if (!on && has) likers.remove(me.id());
        if (on != has) touch(s.state, post);
        return page(s, Json.num(post.get("eventID")), me, List.of(post), null, null, null);
    }

    private static boolean hiddenFor(Map<String, Object> m, Account me) {
        return me != null && Json.arr(m.get("hiddenFor")).contains(me.id());
    }

    private static long ts(Map<String, Object> m) { return Json.num(m.get("timestamp")) == null ? 0 : Json.num(m.get("timestamp")); }

    private static Object timeline(StubServer s, Req r, boolean older) {
        State st = s.state;
        Account me = r.me();
        Ev ev = st.event(r.gl(1));
        Long cursor = r.ql("cursor");
        Long itemId = r.ql("itemId");
        int size = Json.num(ev.d.get("socialTimelinePageSize")) == null ? 20 : Json.num(ev.d.get("socialTimelinePageSize")).intValue();
        List<Map<String, Object>> fit = new ArrayList<>();
        List<Object> removed = new ArrayList<>();
        long newest = cursor == null ? 0 : cursor;
        for (Map<String, Object> p : st.posts.getOrDefault(ev.id(), new ArrayList<>())) {
            newest = Math.max(newest, ts(p));
            if (itemId != null && !State.same(Json.obj(p.get("eventItem")).get("id"), itemId)) continue;
            if (cursor != null && (older ? ts(p) >= cursor : ts(p) <= cursor)) continue;
            if (hiddenFor(p, me) || Json.bool(p.get("isRemoved"), false) || muted(me, p.get("posterID"))) removed.add(p.get("id"));
            else fit.add(p);
        }
        fit.sort(Comparator.comparingLong(SocialRoutes::ts).reversed());
        List<Map<String, Object>> page = fit.subList(0, Math.min(size, fit.size()));
        Long low = page.isEmpty() ? null : ts(page.get(page.size() - 1));
        String next = fit.size() > size ? s.apiRoot() + "/Timeline/Older/" + ev.id() + "?cursor=" + low + (itemId == null ? "" : "&itemId=" + itemId) : null;
        Map<String, Object> out = page(s, ev.id(), me, page, older ? low : Long.valueOf(newest), next, older ? null : removed);
        if (!older && cursor != null && fit.size() > size) Json.obj(out.get("metadata")).put("discontinuity", low);
        return out;
    }

    private static boolean muted(Account me, Object userId) {
        for (Map<String, Object> m : Json.objs(me.list("muted")))
            if (State.same(m.get("userID"), userId) && Json.bool(m.get("isActive"), true)) return true;
        return false;
    }

    /** A TimelineParser page holding the posts, their posters, commenters and likers. */
    private static Map<String, Object> page(StubServer s, long eventId, Account me, List<Map<String, Object>> posts,
                                            Long cursor, String next, List<Object> removed) {
        State st = s.state;
        Set<String> people = new LinkedHashSet<>();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : posts) {
            Map<String, Object> o = State.without(p, Set.of("hiddenFor", "comments"));
            List<Object> comments = new ArrayList<>();
            for (Map<String, Object> c : Json.objs(p.get("comments")))
                if (!hiddenFor(c, me)) {
                    comments.add(State.without(c, Set.of("hiddenFor")));
                    people.add(Json.str(c.get("posterID")));
                }
            List<Object> likers = Json.arr(p.get("likerIDs"));
            o.put("comments", comments);
            o.put("commentsCount", comments.size());
            o.put("likesCount", likers.size());
            o.put("likedByUser", me != null && likers.contains(me.id()));
            o.put("isRemoved", Json.bool(p.get("isRemoved"), false));
            people.add(Json.str(p.get("posterID")));
            for (Object l : likers) people.add(Json.str(l));
            out.add(o);
        }
        List<Object> posters = new ArrayList<>();
        for (String id : people) {
            Account a = st.account(id);
            if (a != null) posters.add(st.person(a, eventId));
        }
        int size = Json.num(st.event(eventId).d.get("socialTimelinePageSize")) == null ? 20
                : Json.num(st.event(eventId).d.get("socialTimelinePageSize")).intValue();
        return Json.map("metadata", Json.map("eventID", eventId, "pageSize", size, "cursor", cursor, "nextPageURL", next),
                "posters", posters, "posts", out, "removedPostIDs", removed);
    }

    /** The most liked (then latest) post of the event as a dashboard card holds it, or null. */
    static Map<String, Object> popularPost(State st, long eventId, Account me) {
        Map<String, Object> best = null;
        for (Map<String, Object> p : st.posts.getOrDefault(eventId, new ArrayList<>())) {
            if (Json.bool(p.get("isRemoved"), false)) continue;
            if (best == null || Json.arr(p.get("likerIDs")).size() > Json.arr(best.get("likerIDs")).size()
                    || (Json.arr(p.get("likerIDs")).size() == Json.arr(best.get("likerIDs")).size() && ts(p) > ts(best))) best = p;
        }
        if (best == null) return null;
        Map<String, Object> o = State.without(best, Set.of("hiddenFor", "comments", "likerIDs"));
        Account poster = st.account(best.get("posterID"));
        o.put("poster", poster == null ? null : st.person(poster, eventId));
        List<Object> comments = new ArrayList<>(), likers = new ArrayList<>();
        for (Map<String, Object> c : Json.objs(best.get("comments"))) {
            Map<String, Object> x = State.without(c, Set.of("hiddenFor"));
            Account who = st.account(c.get("posterID"));
            x.put("poster", who == null ? null : st.person(who, eventId));
            comments.add(x);
        }
        for (Object id : Json.arr(best.get("likerIDs"))) {
            Account who = st.account(id);
            if (who != null) likers.add(st.person(who, eventId));
        }
        o.put("comments", comments);
        o.put("likers", likers);
        o.put("commentsCount", comments.size());
        o.put("likesCount", likers.size());
        o.put("likedByUser", me != null && Json.arr(best.get("likerIDs")).contains(me.id()));
        return o;
    }

    // ---------------------------------------------------------------- messages

    static Map<String, Object> addMessage(State st, Account from, String toId, Long eventId, Long orgId, String id, String content) {
        if (from == null || st.account(toId) == null) throw new IllegalArgumentException("unknown user");
        Map<String, Object> m = Json.map("id", id == null ? State.token() : id, "fromID", from.id(), "toID", toId,
                "eventID", eventId, "organizationID", orgId, "content", content, "sentOn", State.now(), "timestamp", st.next());
        st.messages.add(m);
        return m;
    }

    private static Object conversations(StubServer s, Account me, Long eventId, Long orgId, String otherId, Req r) {
        State st = s.state;
        Long since = r.ql("since"), olderThan = r.ql("olderThan");
        Map<String, List<Map<String, Object>>> byConv = new LinkedHashMap<>();
        long through = since == null ? 0 : since;
        for (Map<String, Object> m : st.messages) {
            boolean out = State.same(m.get("fromID"), me.id());
            if (!out && !State.same(m.get("toID"), me.id())) continue;
            through = Math.max(through, ts(m));
            if (eventId != null && !State.same(m.get("eventID"), eventId)) continue;
            if (orgId != null && !State.same(m.get("organizationID"), orgId)) continue;
            String other = Json.str(out ? m.get("toID") : m.get("fromID"));
            if (otherId != null && !other.equals(otherId)) continue;
            if ((since != null && ts(m) <= since) || (olderThan != null && ts(m) >= olderThan)) continue;
            byConv.computeIfAbsent(m.get("eventID") + "|" + m.get("organizationID") + "|" + other, k -> new ArrayList<>()).add(m);
        }
        List<Object> convs = new ArrayList<>();
        for (List<Map<String, Object>> msgs : byConv.values()) {
            Map<String, Object> first = msgs.get(0);
            Account other = st.account(State.same(first.get("fromID"), me.id()) ? first.get("toID") : first.get("fromID"));
            if (other == null) continue;
            String next = null;
            if (msgs.size() > 50) {
                msgs = msgs.subList(msgs.size() - 50, msgs.size());
                String path = first.get("eventID") != null ? "/Messages/Thread/" + first.get("eventID")
                        : "/Organizations/Messages/Thread/" + first.get("organizationID");
                next = s.apiRoot() + path + "/" + other.id() + "?olderThan=" + ts(msgs.get(0));
            }
            convs.add(conversation(st, me, other, Json.num(first.get("eventID")), Json.num(first.get("organizationID")), msgs, next));
        }
        return Json.map("currentThrough", through, "conversations", convs);
    }

    private static Map<String, Object> conversation(State st, Account me, Account other, Long eventId, Long orgId,
                                                    List<Map<String, Object>> msgs, String next) {
        List<Object> out = new ArrayList<>();
        long through = 0;
        for (Map<String, Object> m : msgs) {
            boolean outgoing = State.same(m.get("fromID"), me.id());
            out.add(Json.map("id", m.get("id"), "otherPartyID", other.id(), "isOutgoing", outgoing, "organizationID", orgId,
                    "eventID", eventId, "content", m.get("content"), "sentOn", m.get("sentOn"), "timestamp", m.get("timestamp")));
            through = Math.max(through, ts(m));
        }
        Map<String, Object> party = st.person(other, eventId);
        party.put("organizationID", orgId);
        return Json.map("eventID", eventId, "organizationID", orgId, "otherPartyID", other.id(), "otherParty", party,
                "currentThrough", through, "nextPageURL", next, "messages", out);
    }

    // ---------------------------------------------------------------- directory and contacts

    private static Map<String, Object> directoryEntry(State st, Account a, long eventId) {
        Map<String, Object> o = st.social(a, eventId);
        boolean showEmail = Json.bool(o.get("showEmail"), false);
        List<Object> social = new ArrayList<>();
        for (Map<String, Object> x : Json.objs(a.list("externalIdentities")))
            social.add(Json.map("source", x.get("auth"), "name", x.get("externalName"), "value", x.get("externalName"),
                    "key", x.get("externalKey"), "provider", x.get("provider"), "url", x.get("profileURL")));
        return Json.map("eventID", eventId, "id", a.id(), "type", "Profile", "emailAddress", showEmail ? a.email() : null,
                "emailHash", State.emailHash(a.email()), "givenName", a.d.get("givenName"), "familyName", a.d.get("familyName"),
                "title", a.d.get("title"), "organization", a.d.get("organization"), "websiteURL", a.d.get("websiteURL"),
                "phoneNumber", a.d.get("phoneNumber"), "bio", a.d.get("bio"), "pictureURL", a.d.get("pictureURL"),
                "messagingOption", Json.bool(o.get("messagingOption"), true), "hideEmail", !showEmail,
                "version", String.valueOf(o.get("directoryVersion")), "updatedOn", o.get("updatedOn"), "social", social);
    }

    private static boolean favorite(Account me, Account a) {
        Map<String, Object> f = State.findBy(Json.objs(me.list("favorites")), "emailHash", State.emailHash(a.email()));
        return f != null && Json.bool(f.get("isActive"), true);
    }

    private static Map<String, Object> contact(State st, Account me, Account a, long orgId) {
        String latest = null;
        for (Map<String, Object> m : st.messages)
            if (State.same(m.get("organizationID"), orgId) && ((State.same(m.get("fromID"), me.id()) && State.same(m.get("toID"), a.id()))
                    || (State.same(m.get("toID"), me.id()) && State.same(m.get("fromID"), a.id())))) latest = Json.str(m.get("sentOn"));
        Map<String, Object> c = st.person(a, null);
        c.remove("eventID");
        c.put("organizationID", orgId);
        c.put("isFavorite", favorite(me, a));
        c.put("latestMessageDate", latest);
        return c;
    }

    // ---------------------------------------------------------------- leaderboard

    private static Map<String, Object> leaderboard(State st, Account me, Ev ev) {
        Map<String, Object> cfg = Json.obj(Json.copy(ev.d.get("gameLeaderboardConfiguration")));
        String[][] kinds = {{"timelineLike", "TimelineLike"}, {"sessionEvaluation", "SessionEvaluation"},
                {"businessCard", "BusinessCard"}, {"sessionCheckin", "SessionCheckin"},
                {"exhibitorCheckin", "ExhibitorCheckin"}, {"exhibitorScan", "ExhibitorScan"}};
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> mine = null;
        for (Account a : st.accounts.values()) {
            Map<String, Long> count = new LinkedHashMap<>();
            for (String[] k : kinds) count.put(k[0], 0L);
            for (Map<String, Object> p : st.posts.getOrDefault(ev.id(), new ArrayList<>()))
                if (State.same(p.get("posterID"), a.id()))
                    for (Object l : Json.arr(p.get("likerIDs"))) if (!State.same(l, a.id())) count.merge("timelineLike", 1L, Long::sum);
            for (Map<String, Object> i : st.interactions) {
                if (!State.same(i.get("userID"), a.id()) || !State.same(i.get("eventID"), ev.id())) continue;
                String type = Json.str(i.get("type"));
                if ("BusinessCardExchange".equals(type)) count.merge("businessCard", 1L, Long::sum);
                else if ("SessionCheckin".equals(type)) count.merge("sessionCheckin", 1L, Long::sum);
                else if ("ExhibitorLead".equals(type))
                    count.merge(i.get("otherItemID") != null ? "exhibitorCheckin" : "exhibitorScan", 1L, Long::sum);
            }
            Map<String, Object> scores = new LinkedHashMap<>();
            long total = 0;
            for (String[] k : kinds) {
                String cap = k[1];
                long pts = Json.bool(cfg.get("include" + cap), false) && Json.num(cfg.get("pointsPer" + cap)) != null
                        ? count.get(k[0]) * Json.num(cfg.get("pointsPer" + cap)) : 0;
                scores.put(k[0] + "Count", count.get(k[0]));
                scores.put(k[0] + "Score", pts);
                total += pts;
            }
            scores.put("totalScore", total);
            scores.put("isActive", true);
            if (!a.inEvent(ev.id()) && total == 0 && a != me) continue;
            Map<String, Object> row = Json.map("score", total, "user", st.person(a, ev.id()), "scores", scores);
            rows.add(row);
            if (a == me) mine = row;
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> x) -> Json.num(x.get("score"))).reversed());
        List<Object> leaders = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> row = rows.get(i);
            long rank = i > 0 && State.same(rows.get(i - 1).get("score"), row.get("score"))
                    ? Json.num(rows.get(i - 1).get("rank")) : i + 1;
            row.put("rank", rank);
            Json.obj(row.get("scores")).put("rank", rank);
            Json.obj(row.get("user")).put("organizationID", ev.orgId());
            if (i < 25) leaders.add(Json.map("score", row.get("score"), "rank", rank, "user", row.get("user")));
        }
        return Json.map("configuration", cfg, "userScores", mine == null ? null : mine.get("scores"), "leaders", leaders);
    }

    // ---------------------------------------------------------------- event bag and leads

    /** Keeps an interaction the user recorded at the event, with what it adds to the bag and leads. */
    private static void keep(State st, Account me, Ev ev, Map<String, Object> i) {
        Map<String, Object> rec = new LinkedHashMap<>(i);
        rec.put("userID", me.id());
        rec.put("eventID", ev.id());
        st.interactions.add(rec);
        record(st, me, ev, rec);
    }

    /** What an interaction adds to the event bag and to exhibitor leads. */
    private static void record(State st, Account me, Ev ev, Map<String, Object> i) {
        String type = Json.str(i.get("type"));
        Account other = i.get("otherUserID") != null ? st.account(i.get("otherUserID")) : st.byEmailHash(Json.str(i.get("otherEmailHash")));
        Map<String, Object> entry = other == null ? null : directoryCard(st, other);
        if (entry == null && i.get("otherEmailHash") != null)
            for (Map<String, Object> d : Json.objs(ev.d.get("directory")))
                if (State.same(d.get("emailHash"), i.get("otherEmailHash")) || State.same(d.get("id"), i.get("otherEmailHash"))) entry = d;
        if ("BusinessCardExchange".equals(type)) {
            bagItem(st, me, ev, "BusinessCard", i, entry);
            if (other != null && other != me) bagItem(st, other, ev, "BusinessCard",
                    Json.map("otherUserID", me.id(), "occurredOn", i.get("occurredOn")), directoryCard(st, me));
        } else if ("SessionCheckin".equals(type)) {
            Map<String, Object> session = State.findBy(Json.objs(ev.d.get("sessions")), "id", i.get("otherItemID"));
            bagItem(st, me, ev, "SessionCheckin", i, session == null ? null : Json.map("name", session.get("name")));
        } else if ("ExhibitorLead".equals(type)) {
            if (i.get("otherItemID") != null) {
                Map<String, Object> ex = State.findBy(Json.objs(ev.d.get("exhibitors")), "id", i.get("otherItemID"));
                bagItem(st, me, ev, "ExhibitorCheckin", i, ex == null ? null : Json.map("name", ex.get("name")));
                lead(st, ev, Json.num(i.get("otherItemID")), directoryCard(st, me), null, i.get("occurredOn"));
            } else if (i.get("activeItemID") != null && entry != null) {
                lead(st, ev, Json.num(i.get("activeItemID")), entry, i.get("notes"), i.get("occurredOn"));
            }
        }
    }

    private static Map<String, Object> directoryCard(State st, Account a) {
        return Json.map("userID", a.id(), "emailHash", State.emailHash(a.email()), "givenName", a.d.get("givenName"),
                "familyName", a.d.get("familyName"), "title", a.d.get("title"), "organization", a.d.get("organization"),
                "emailAddress", a.email(), "phoneNumber", a.d.get("phoneNumber"), "websiteURL", a.d.get("websiteURL"),
                "pictureURL", a.d.get("pictureURL"));
    }

    private static void bagItem(State st, Account owner, Ev ev, String type, Map<String, Object> i, Map<String, Object> card) {
        Map<String, Object> item = Json.map("id", st.next(), "eventID", ev.id(), "userID", owner.id(), "type", type,
                "otherUserID", i.get("otherUserID"), "otherEmailHash", i.get("otherEmailHash"), "otherItemID", i.get("otherItemID"));
        if (card != null) for (String k : new String[]{"name", "givenName", "familyName", "title", "organization", "emailAddress",
                "phoneNumber", "websiteURL", "pictureURL"}) item.put(k, card.get(k));
        if (card != null && item.get("otherUserID") == null) item.put("otherUserID", card.get("userID"));
        if (card != null && item.get("otherEmailHash") == null) item.put("otherEmailHash", card.get("emailHash"));
        item.put("notes", i.get("notes"));
        item.put("occurredOn", i.get("occurredOn") == null ? State.now() : i.get("occurredOn"));
        item.put("isActive", true);
        item.put("version", String.valueOf(item.get("id")));
        st.bag.add(item);
    }

    private static Map<String, Object> bag(State st, Account me, long eventId, Long from) {
        st.event(eventId);
        List<Object> items = new ArrayList<>();
        long last = from == null ? 0 : from;
        for (Map<String, Object> b : st.bag) {
            if (!State.same(b.get("userID"), me.id()) || !State.same(b.get("eventID"), eventId)) continue;
            long v = Json.num(b.get("version"));
            last = Math.max(last, v);
            if (from == null || v > from) items.add(State.without(b, Set.of("userID")));
        }
        return Json.map("eventID", eventId, "items", items, "lastVersion", String.valueOf(last));
    }

    private static void lead(State st, Ev ev, Long exhibitorId, Map<String, Object> card, Object notes, Object on) {
        if (exhibitorId == null || card == null) return;
        for (Map<String, Object> l : st.leads)
            if (State.same(l.get("exhibitorID"), exhibitorId) && card.get("userID") != null && State.same(l.get("userID"), card.get("userID"))) return;
        Map<String, Object> lead = Json.map("id", st.next(), "eventID", ev.id(), "exhibitorID", exhibitorId, "userID", card.get("userID"));
        for (String k : new String[]{"givenName", "familyName", "title", "organization", "websiteURL", "phoneNumber", "emailAddress",
                "address1", "address2", "city", "region", "postalCode", "country", "custom1", "custom2"}) lead.put(k, card.get(k));
        lead.put("notes", notes);
        lead.put("originatedOn", on == null ? State.now() : on);
        lead.put("version", String.valueOf(lead.get("id")));
        st.leads.add(lead);
    }

    private static Map<String, Object> leads(State st, Account me, long eventId, Long exhibitorId, Long from) {
        st.event(eventId);
        if (exhibitorId == null || !State.hasId(me.list("exhibitorIDs"), exhibitorId)) throw new Fail(403, "Not a representative of this exhibitor.");
        List<Object> items = new ArrayList<>();
        long last = from == null ? 0 : from;
        for (Map<String, Object> l : st.leads) {
            if (!State.same(l.get("eventID"), eventId) || !State.same(l.get("exhibitorID"), exhibitorId)) continue;
            long v = Json.num(l.get("version"));
            last = Math.max(last, v);
            if (from == null || v > from) items.add(State.without(l, Set.of("userID")));
        }
        return Json.map("items", items, "lastVersion", String.valueOf(last));
    }
}
