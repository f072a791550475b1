// Stand-in for the app's API server (the real one can't be had): sign-in, profile, preferences,
// social options, external and organization identities, image upload URLs.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubserver.State.Account;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

final class AccountRoutes {
    private AccountRoutes() { }

    static void register(StubServer s) {
        State st = s.state;
        // The file names of the profile picture upload URLs handed out, and the account that asked for each.
        Map<String, Account> pictureUploads = new HashMap<>();

        // ------------------------------------------------------------ sign-in
        s.route("POST", "/Account/Login", r -> {
            Account a = st.byEmail(Json.str(r.b().get("emailAddress")));
            if (a == null || a.d.get("password") == null || !a.d.get("password").equals(r.b().get("password")))
                throw new Fail(400, "The email address or password is incorrect.");
            return st.issueSession(a, null);
        });
        s.route("POST", "/Account/MagicLink/Generate", r -> {
            String email = Json.str(r.b().get("emailAddress"));
            if (email == null || !email.contains("@")) throw new Fail(400, "A valid email address is required.");
            if (st.byEmail(email) == null)
                st.addAccount(Json.map("emailAddress", email, "givenName", r.b().get("givenName"), "familyName", r.b().get("familyName")));
            st.issueCode(email, "login", r.b().get("organizationId"), r.b().get("eventId"));
            return Json.map("message", "sent");
        });
        s.route("POST", "/Account/MagicLink/Login/{}", r -> {
            Map<String, Object> code = st.codes.get(r.g(1));
            Account a;
            Map<String, Object> dest;
            if (code != null) { // a login link, or the link POST /Profile/Email mailed to confirm an added address
                a = st.byEmail(Json.str(code.get("email")));
                dest = Json.map("organizationID", code.get("organizationID"), "eventID", code.get("eventID"));
            } else {
                a = accessCodeOwner(st, r.g(1));
                if (a == null) throw new Fail(404, "This link is not valid.");
                Long eventId = Json.num(a.sub("accessCodes").get(keyIgnoringCase(a.sub("accessCodes"), r.g(1))));
                State.Ev ev = eventId == null ? null : st.events.get(eventId);
                dest = Json.map("organizationID", ev == null ? null : ev.orgId(), "eventID", eventId);
                if (eventId != null && !a.inEvent(eventId)) a.list("events").add(eventId);
            }
            if (a == null) throw new Fail(404, "This link is not valid.");
            if (r.user != null && r.user != a)
                throw new Fail(400, Json.map("message", "This link belongs to another email address.",
                        "emailAddress", a.email(), "existingUser", a.d.get("password") != null));
            if (code != null && "addEmail".equals(code.get("kind"))) return addEmail(st, a, r.g(1));
            if (code != null) st.codes.remove(r.g(1));
            return st.issueSession(a, dest);
        });
        s.route("POST", "/Account/MagicLink/AddEmail/{}", r -> addEmail(st, r.me(), r.g(1)));
        s.route("POST", "/Account/Create", r -> {
            Map<String, Object> b = r.b();
            String email = Json.str(b.get("emailAddress"));
            if (email == null || b.get("password") == null) throw new Fail(400, "Email address and password are required.");
            if (st.byEmail(email) != null) throw new Fail(409, "An account with this email address already exists.");
            return st.issueSession(st.addAccount(Json.map("emailAddress", email, "password", b.get("password"),
                    "givenName", b.get("givenName"), "familyName", b.get("familyName"))), null);
        });
        s.route("POST", "/Account/Token/{}", r -> {
            Map<String, Object> session = st.refresh(r.g(1));
            if (session == null) throw new Fail(401, "The session has ended.");
            return session;
        });
        s.route("POST", "/Account/Logout", r -> {
            r.me();
            st.dropSession(r.header("Authorization"));
            return Json.map();
        });
        s.route("DELETE", "/Account/Logout", r -> {
            st.dropAccount(r.me());
            return Json.map();
        });
        s.route("POST", "/Account/Recover/Issue", r -> {
            String t = State.token();
            st.recoveryTokens.put(t, r.me().id());
            return Json.map("recoveryToken", t);
        });
        s.route("POST", "/Account/Recover/{}", r -> {
            Account a = st.account(st.recoveryTokens.remove(r.g(1)));
            if (a == null) throw new Fail(401, "The recovery token is not valid.");
            return st.issueSession(a, null);
        });
        s.route("POST", "/Account/ResetPassword", r -> Json.map());
        s.route("POST", "/Account/ChangePassword", r -> {
            Account me = r.me();
            Object old = r.b().get("oldPassword"), neu = r.b().get("newPassword");
            if (me.d.get("password") != null && !me.d.get("password").equals(old)) throw new Fail(400, "The current password is incorrect.");
            if (neu == null || Json.str(neu).length() < 6) throw new Fail(400, "The new password is too short.");
            me.d.put("password", neu);
            return Json.map();
        });

        // ------------------------------------------------------------ profile
        s.route("GET", "/Profile", r -> st.profile(r.me()));
        s.route("POST", "/Profile", r -> {
            Account me = r.me();
            Map<String, Object> b = r.b();
            if (b.get("version") != null && !State.same(b.get("version"), me.d.get("version")))
                throw new Fail(409, Json.map("message", "The profile was changed elsewhere.", "version", me.d.get("version")));
            String email = Json.str(b.get("emailAddress"));
            if (email != null && !email.equalsIgnoreCase(me.email())) {
                Map<String, Object> addr = State.findBy(Json.objs(me.list("emailAddresses")), "emailAddress", email);
                if (addr == null || !Json.bool(addr.get("isVerified"), false))
                    throw new Fail(400, "Only a verified email address can become the primary one.");
                me.d.put("emailAddress", email);
            }
            for (String k : new String[]{"givenName", "familyName", "title", "organization", "websiteURL", "phoneNumber", "bio", "pictureURL"})
                if (b.containsKey(k)) me.d.put(k, b.get(k));
            // A picture uploaded since becomes the account's picture after the save the app sends once the upload
            // is done (that save carries the picture and version the app had before), and the version moves on.
            if (me.d.containsKey("uploadedPicture")) me.d.put("pictureURL", me.d.remove("uploadedPicture"));
            bumpVersion(st, me);
            return st.profile(me);
        });
        s.route("POST", "/Profile/Email", r -> {
            Account me = r.me();
            String email = Json.str(r.b().get("emailAddress"));
            if (email == null || !email.contains("@")) throw new Fail(400, "A valid email address is required.");
            Account owner = st.byEmail(email);
            if (owner != null && owner != me && owner.d.get("password") != null)
                throw new Fail(409, "This email address is used by another account.");
            if (owner != null && owner != me) st.dropAccount(owner); // made by the link request, never signed in to
            if (owner != me) me.list("emailAddresses").add(Json.map("emailAddress", email, "isVerified", false));
            st.issueCode(email, "addEmail", null, null);
            return st.profile(me);
        });
        s.route("DELETE", "/Profile/Email", r -> {
            Account me = r.me();
            String email = r.q("emailAddress");
            if (email != null && email.equalsIgnoreCase(me.email())) throw new Fail(400, "The primary email address can't be removed.");
            me.list("emailAddresses").remove(State.findBy(Json.objs(me.list("emailAddresses")), "emailAddress", email));
            bumpVersion(st, me);
            return st.profile(me);
        });
        s.route("GET", "/Profile/ImageUploadUrl", r -> {
            String url = uploadUrl(s, r.q("extension"));
            pictureUploads.put(url.substring(url.lastIndexOf('/') + 1, url.indexOf('?')), r.me());
            // ProfileEditActivity takes the whole body as the URL to PUT the picture to.
            return new StubServer.Raw(200, url.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/plain");
        });
        s.route("POST", "/Timeline/PhotoUploadUrl", r -> {
            r.me();
            long asset = st.next();
            String url = uploadUrl(s, Json.str(r.b().get("extension")));
            st.assets.put(asset, url.substring(0, url.indexOf('?')));
            return Json.map("assetID", asset, "imageURL", url);
        });
        s.route("PUT", "/uploads/{}", r -> {
            st.uploads.put(r.g(1), r.raw);
            // An image PUT to a profile picture's upload URL waits as the picture of the account that asked for the URL.
            Account owner = pictureUploads.remove(r.g(1));
            if (owner != null) owner.d.put("uploadedPicture", "https://localhost:" + s.port + "/uploads/" + r.g(1));
            return new StubServer.Raw(200, new byte[0], "text/plain");
        });
        s.route("GET", "/uploads/{}", r -> {
            byte[] b = st.uploads.get(r.g(1));
            if (b == null) throw new Fail(404, "not found");
            String n = r.g(1).toLowerCase();
            return new StubServer.Raw(200, b, n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : "image/jpeg");
        });
        s.route("POST", "/Profile/ExternalIdentity", r -> {
            Account me = r.me();
            Map<String, Object> b = r.b();
            List<Object> ids = me.list("externalIdentities");
            Map<String, Object> id = null;
            for (Map<String, Object> x : Json.objs(ids))
                if (State.same(x.get("auth"), b.get("auth")) && String.valueOf(x.get("provider")).equals(String.valueOf(b.get("provider")))) id = x;
            if (id == null) ids.add(id = Json.map("id", "x" + st.next())); // an update keeps the identity's id
            id.putAll(Json.map("name", b.get("externalName"), "auth", b.get("auth"),
                    "provider", b.get("provider"), "externalName", b.get("externalName"), "externalKey", b.get("externalKey"),
                    "profileURL", b.get("profileURL")));
            return id;
        });
        s.route("DELETE", "/Profile/ExternalIdentity/{}", r -> {
            Account me = r.me();
            me.list("externalIdentities").remove(State.findBy(Json.objs(me.list("externalIdentities")), "id", r.g(1)));
            return Json.map();
        });
        s.route("GET", "/Profile/Organizations", r -> selectedOrgs(r.me()));
        s.route("PUT", "/Profile/Organizations", r -> {
            Account me = r.me();
            List<Object> mine = me.list("organizations");
            for (Map<String, Object> o : Json.objs(r.b().get("selectedOrgs"))) {
                Long id = Json.num(o.get("organizationID"));
                if (id == null) continue;
                mine.removeIf(x -> id.equals(Json.num(x)));
                if (Json.bool(o.get("isActive"), true)) mine.add(id);
                me.sub("orgUpdatedOn").put(String.valueOf(id), o.get("updatedOn") == null ? State.now() : o.get("updatedOn"));
            }
            return selectedOrgs(me);
        });
        s.route("GET", "/Organizations/Preferences/{}", r -> preferences(r.me(), r.gl(1)));
        s.route("POST", "/Organizations/Preferences/{}", r -> {
            Map<String, Object> p = preferences(r.me(), r.gl(1));
            for (String k : new String[]{"emailNotificationFrequency", "pushNotificationFrequency"})
                if (r.b().get(k) != null) p.put(k, r.b().get(k));
            return p;
        });

        // ------------------------------------------------------------ social options
        s.route("GET", "/SocialParticipation/Options/{}", r -> options(st, r.me(), r.gl(1)));
        s.route("POST", "/SocialParticipation/Options/{}", r -> {
            Account me = r.me();
            Map<String, Object> o = st.social(me, r.gl(1));
            if (r.b().get("version") != null && !State.same(r.b().get("version"), o.get("version")))
                throw new Fail(409, Json.map("message", "The options were changed elsewhere.", "version", o.get("version")));
            for (String k : new String[]{"directoryOption", "messagingOption", "showEmail"})
                if (r.b().get(k) instanceof Boolean) o.put(k, r.b().get(k));
            o.put("version", State.bump(o.get("version")));
            o.put("updatedOn", State.now());
            o.put("directoryVersion", st.next());
            return options(st, me, r.gl(1));
        });
        s.route("GET", "/SocialParticipation/Muted", r -> Json.map("mutedUsers", Json.copy(r.me().list("muted"))));
        s.route("PUT", "/SocialParticipation/Muted", r -> {
            Account me = r.me();
            merge(me.list("muted"), Json.objs(r.b().get("mutedUsers")), "userID");
            for (Map<String, Object> m : Json.objs(me.list("muted"))) {
                Account other = st.account(m.get("userID"));
                if (other != null) m.put("name", other.name());
            }
            return Json.map("mutedUsers", Json.copy(me.list("muted")));
        });
        s.route("GET", "/SocialParticipation/Favorites", r -> Json.map("favoritePeople", Json.copy(r.me().list("favorites"))));
        s.route("PUT", "/SocialParticipation/Favorites", r -> {
            Account me = r.me();
            merge(me.list("favorites"), Json.objs(r.b().get("favoritePeople")), "emailHash");
            return Json.map("favoritePeople", Json.copy(me.list("favorites")));
        });
        s.route("POST", "/SocialParticipation/SelectEvents", r -> {
            Account me = r.me();
            for (Object id : Json.arr(r.b().get("eventIDs"))) if (!State.hasId(me.list("events"), Json.num(id))) me.list("events").add(Json.num(id));
            for (Object id : Json.arr(r.b().get("organizationIDs"))) if (!me.inOrg(Json.num(id))) me.list("organizations").add(Json.num(id));
            return Json.map();
        });

        // ------------------------------------------------------------ identities
        s.route("GET", "/ExternalIdentityProviders", r -> {
            r.me();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : Json.objs(st.data.get("externalIdentityProviders")))
                out.add(State.without(p, java.util.Set.of("details")));
            return Json.map("providers", out);
        });
        s.route("GET", "/ExternalIdentityProviders/{}/{}", r -> {
            for (Map<String, Object> p : Json.objs(st.data.get("externalIdentityProviders")))
                if (State.same(p.get("auth"), r.g(1)) && State.same(p.get("id"), r.g(2))) return p.get("details");
            throw new Fail(404, "no such provider");
        });
        s.route("GET", "/OrganizationIdentity/Identities/{}", r -> identities(r.me(), r.gl(1)));
        s.route("GET", "/OrganizationIdentity/DescribeForm/{}", r -> {
            r.me();
            Map<String, Object> src = source(st, r.gl(1));
            return src.get("form") != null ? src.get("form")
                    : Json.map("username", Json.map("label", "Username", "isVisible", true, "isRequired", true), "password", Json.map("label", "Password", "isVisible", true, "isRequired", true));
        });
        StubServer.Handler auth = r -> {
            Account me = r.me();
            long sourceId = r.gl(1);
            Map<String, Object> src = source(st, sourceId);
            Map<String, Object> b = r.b();
            for (Map<String, Object> org : st.orgs)
                for (Map<String, Object> rec : Json.objs(org.get("identityRecords")))
                    if (State.same(rec.get("sourceID"), sourceId) && State.same(rec.get("username"), b.get("username"))
                            && String.valueOf(rec.get("password")).equals(String.valueOf(b.get("password")))) {
                        long orgId = Json.num(org.get("id"));
                        link(st, me, orgId, sourceId, Json.str(rec.get("username")), Json.str(rec.get("emailAddress")), "Authentication");
                        List<Object> roles = me.sub("roles").containsKey(String.valueOf(orgId))
                                ? Json.arr(me.sub("roles").get(String.valueOf(orgId))) : new ArrayList<>();
                        for (Object role : Json.arr(rec.get("roles"))) if (!roles.contains(role)) roles.add(role);
                        me.sub("roles").put(String.valueOf(orgId), roles);
                        return identities(me, orgId);
                    }
            throw new Fail(401, src.get("failureMessage") == null ? "The credentials were not accepted." : Json.str(src.get("failureMessage")));
        };
        s.route("POST", "/OrganizationIdentity/Authenticate/{}", auth);
        s.route("POST", "/OrganizationIdentity/AddIdentity/{}", auth);
        s.route("POST", "/OrganizationIdentity/RemoveIdentities/{}", r -> setActive(r, false));
        s.route("POST", "/OrganizationIdentity/RelinkIdentities/{}", r -> setActive(r, true));
    }

    /** Verifies the address the code was mailed to as one of me's addresses, and signs me in. */
    private static Map<String, Object> addEmail(State st, Account me, String key) {
        Map<String, Object> code = st.codes.get(key);
        if (code == null) throw new Fail(404, "This link is not valid.");
        String email = Json.str(code.get("email"));
        Account owner = st.byEmail(email);
        if (owner != null && owner != me && owner.d.get("password") != null)
            throw new Fail(409, "This email address is used by another account.");
        if (owner != null && owner != me) st.dropAccount(owner); // made by the link request, never signed in to
        Map<String, Object> addr = State.findBy(Json.objs(me.list("emailAddresses")), "emailAddress", email);
        if (addr == null) me.list("emailAddresses").add(addr = Json.map("emailAddress", email));
        addr.put("isVerified", true);
        st.codes.remove(key);
        bumpVersion(st, me);
        return st.issueSession(me, null);
    }

    private static Account accessCodeOwner(State st, String code) {
        for (Account a : st.accounts.values()) if (keyIgnoringCase(a.sub("accessCodes"), code) != null) return a;
        return null;
    }

    private static String keyIgnoringCase(Map<String, Object> m, String k) {
        for (String key : m.keySet()) if (key.equalsIgnoreCase(k)) return key;
        return null;
    }

    private static void bumpVersion(State st, Account a) {
        a.d.put("version", State.bump(a.d.get("version")));
        for (Object eventId : a.list("events")) st.social(a, Json.num(eventId)).put("directoryVersion", st.next());
    }

    private static String uploadUrl(StubServer s, String extension) {
        String ext = extension == null || extension.isBlank() ? "jpg" : extension.replace(".", "");
        return "https://localhost:" + s.port + "/uploads/" + State.token() + "." + ext + "?sig=" + State.token();
    }

    private static Map<String, Object> selectedOrgs(Account me) {
        List<Object> out = new ArrayList<>();
        for (Object id : me.list("organizations"))
            out.add(Json.map("organizationID", Json.num(id), "isActive", true,
                    "updatedOn", me.sub("orgUpdatedOn").getOrDefault(String.valueOf(id), State.now())));
        return Json.map("selectedOrgs", out);
    }

    private static Map<String, Object> preferences(Account me, long orgId) {
        Map<String, Object> all = me.sub("preferences");
        if (!(all.get(String.valueOf(orgId)) instanceof Map))
            all.put(String.valueOf(orgId), Json.map("organizationID", orgId, "hasNotifications", true,
                    "emailNotificationFrequency", "Daily", "pushNotificationFrequency", "Daily"));
        return Json.obj(all.get(String.valueOf(orgId)));
    }

    private static Map<String, Object> options(State st, Account me, long eventId) {
        Map<String, Object> o = new LinkedHashMap<>(st.social(me, eventId));
        o.remove("directoryVersion");
        o.put("eventID", eventId);
        return o;
    }

    /** Merges updates into a list by key: the entry with the later updatedOn wins. */
    private static void merge(List<Object> list, List<Map<String, Object>> updates, String key) {
        for (Map<String, Object> u : updates) {
            Map<String, Object> old = State.findBy(Json.objs(list), key, u.get(key));
            if (old != null && State.time(old.get("updatedOn")) != null && State.time(u.get("updatedOn")) != null
                    && State.time(old.get("updatedOn")).isAfter(State.time(u.get("updatedOn")))) continue;
            list.remove(old);
            Map<String, Object> n = new LinkedHashMap<>(u);
            n.putIfAbsent("isActive", true);
            n.putIfAbsent("updatedOn", State.now());
            list.add(n);
        }
    }

    private static Map<String, Object> source(State st, long sourceId) {
        for (Map<String, Object> org : st.orgs)
            for (Map<String, Object> src : Json.objs(org.get("identitySources")))
                if (State.same(src.get("sourceId"), sourceId)) return src;
        throw new Fail(404, "no identity source " + sourceId);
    }

    private static void link(State st, Account me, long orgId, long sourceId, String authId, String email, String method) {
        List<Object> ids = me.list("orgIdentities");
        Map<String, Object> old = null;
        for (Map<String, Object> x : Json.objs(ids))
            if (State.same(x.get("sourceID"), sourceId) && State.same(x.get("authIdentifier"), authId)) old = x;
        if (old == null) ids.add(old = Json.map("id", "oi" + st.next(), "sourceID", sourceId, "organizationID", orgId,
                "authIdentifier", authId, "emailAddress", email, "linkMethod", method));
        old.put("isActive", true);
    }

    private static Map<String, Object> identities(Account me, long orgId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : Json.objs(me.list("orgIdentities")))
            if (State.same(x.get("organizationID"), orgId)) out.add(Json.copy(x));
        return Json.map("identities", out);
    }

    private static Object setActive(Req r, boolean active) {
        Account me = r.me();
        for (Object id : Json.arr(r.body)) {
            Map<String, Object> x = State.findBy(Json.objs(me.list("orgIdentities")), "id", id);
            if (x != null) x.put("isActive", active);
        }
        return identities(me, r.gl(1));
    }
}
