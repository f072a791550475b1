// Stand-in for the app's API server (the real one can't be had): the personal agenda (selections and
// personal appointments) and hosted appointments (hosts, attendees, slots, booking, invitations).
package stubserver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import stubserver.State.Account;
import stubserver.State.Ev;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

final class AppointmentRoutes {
    private AppointmentRoutes() { }

    private static final Set<String> INTERNAL = Set.of("owner", "hiddenFor", "attendees");

    static void register(StubServer s) {
        State st = s.state;

        // ------------------------------------------------------------ agenda
        s.route("POST", "/Agenda/Selection", r -> {
            Account me = r.me();
            Map<String, Object> b = r.b();
            long eventId = r.bl("eventID");
            st.event(eventId);
            String key = me.id() + "|" + eventId + "|" + b.get("agendaItemID");
            Map<String, Object> old = st.selections.get(key);
            Instant sent = State.time(b.get("updatedOn"));
            if (old == null || sent == null || !State.time(old.get("updatedOn")).isAfter(sent)) {
                old = Json.map("agendaItemID", Json.num(b.get("agendaItemID")), "eventID", eventId,
                        "interestLevel", Json.num(b.get("interestLevel")), "version", String.valueOf(st.next()),
                        "updatedOn", sent == null ? State.now() : State.iso(sent));
                st.selections.put(key, old);
            }
            return agenda(List.of(old), List.of(), me);
        });
        s.route("POST", "/Agenda/Appointment", r -> {
            Account me = r.me();
            Map<String, Object> b = r.b();
            long eventId = r.bl("eventID");
            st.event(eventId);
            Map<String, Object> a = personal(st, me, Json.str(b.get("clientIdentifier")));
            if (a == null) {
                a = Json.map("appointmentID", st.next(), "appointmentType", "PrivateAppointment", "eventID", eventId,
                        "clientIdentifier", b.get("clientIdentifier"), "owner", me.id());
                st.appointments.add(a);
            }
            for (String k : new String[]{"name", "startTime", "endTime", "location", "aboutContent"}) a.put(k, b.get(k));
            a.put("isActive", Json.bool(b.get("isActive"), true));
            a.put("isReadOnly", false);
            a.put("updatedOn", b.get("updatedOn") == null ? State.now() : b.get("updatedOn"));
            a.put("version", String.valueOf(st.next()));
            return agenda(List.of(), List.of(a), me);
        });
        s.route("DELETE", "/Agenda/Appointment/{}", r -> {
            Account me = r.me();
            Map<String, Object> a = personal(st, me, r.g(1));
            if (a == null) throw new Fail(404, "No such appointment.");
            a.put("isActive", false);
            a.put("updatedOn", State.now());
            a.put("version", String.valueOf(st.next()));
            return agenda(List.of(), List.of(a), me);
        });
        s.route("GET", "/Agenda/{}", r -> {
            Account me = r.me();
            long eventId = r.gl(1);
            st.event(eventId);
            List<Map<String, Object>> sel = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : st.selections.entrySet())
                if (e.getKey().startsWith(me.id() + "|" + eventId + "|")) sel.add(e.getValue());
            List<Map<String, Object>> appts = new ArrayList<>();
            for (Map<String, Object> a : st.appointments)
                if (State.same(a.get("eventID"), eventId) && involves(a, me)) appts.add(a);
            return agenda(sel, appts, me);
        });

        // ------------------------------------------------------------ hosted appointments
        s.route("GET", "/Appointments/Hosts/{}", r -> {
            r.me();
            Ev ev = st.event(r.gl(1));
            Long from = r.ql("lastVersion");
            List<Object> out = new ArrayList<>();
            if (from == null || from < 1) for (Map<String, Object> h : hosts(st, ev)) out.add(h);
            return Json.map("eventID", ev.id(), "hosts", out, "lastVersion", "1");
        });
        s.route("GET", "/Appointments/EligibleAttendees/{}", r -> {
            r.me();
            Ev ev = st.event(r.gl(1));
            Long from = r.ql("lastVersion");
            return Json.map("eventID", ev.id(), "eligibleAttendees", from == null || from < 1 ? eligible(st, ev) : List.of(),
                    "lastVersion", "1");
        });
        s.route("GET", "/Appointments/UnavailableTimeSlot/{}", r -> slots(st, r, st.unavailable, "unavailableTimeSlots"));
        s.route("GET", "/Appointments/OccupiedTimeSlot/{}", r -> slots(st, r, st.occupied, "occupiedTimeSlots"));
        s.route("POST", "/Appointments/UnavailableTimeSlot", r -> {
            Account me = r.me();
            long eventId = r.bl("eventID");
            st.event(eventId);
            Map<String, Object> slot = slot(st, eventId, me.id(), r.b().get("startTime"), r.b().get("endTime"));
            st.unavailable.add(slot);
            return State.without(slot, Set.of("appointmentID"));
        });
        s.route("DELETE", "/Appointments/UnavailableTimeSlot/{}", r -> {
            Account me = r.me();
            Map<String, Object> slot = State.findBy(st.unavailable, "id", r.g(1));
            if (slot == null || !State.same(slot.get("userID"), me.id())) throw new Fail(404, "No such time slot.");
            deactivate(st, slot);
            return Json.map();
        });
        s.route("GET", "/Appointments/Invitations/{}", r -> {
            Account me = r.me();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> i : st.invitations)
                if (State.same(i.get("eventID"), r.gl(1)) && (State.same(i.get("recipientUserID"), me.id()) || State.same(i.get("hostUserID"), me.id())))
                    out.add(Json.copy(i));
            return out;
        });
        s.route("POST", "/Appointments/Invitations", r -> {
            Account me = r.me();
            Object configId = r.b().get("hostedAppointmentConfigurationID");
            Ev ev = eventOfConfig(st, configId);
            Map<String, Object> host = null;
            for (Map<String, Object> h : hosts(st, ev))
                if (State.same(h.get("userID"), me.id()) && State.same(h.get("hostedAppointmentConfigurationID"), configId)) host = h;
            if (host == null) throw new Fail(403, "Only a host can send invitations.");
            List<Object> sent = new ArrayList<>();
            Map<String, Object> errors = new LinkedHashMap<>();
            for (Object rid : Json.arr(r.b().get("recipients"))) {
                Map<String, Object> att = null;
                for (Map<String, Object> e : eligible(st, ev))
                    if (State.same(e.get("registrantID"), rid) && State.same(e.get("hostedAppointmentConfigurationID"), configId)) att = e;
                if (att == null) { errors.put(String.valueOf(rid), "Not eligible for this appointment type."); continue; }
                Account to = st.account(att.get("userID"));
                Map<String, Object> inv = Json.map("id", st.next(), "eventID", ev.id(), "hostedAppointmentConfigurationID", configId);
                inv.putAll(hostFields(host));
                inv.put("recipientRegistrantID", Json.num(rid));
                inv.put("recipientUserID", att.get("userID"));
                inv.put("invitationText", r.b().get("invitationText"));
                inv.put("sentOn", State.now());
                inv.put("emailAddress", to == null ? null : to.email());
                inv.put("isActive", true);
                st.invitations.add(inv);
                sent.add(Json.copy(inv));
            }
            return Json.map("hostedAppointmentConfigurationID", configId, "invitationsSent", sent, "errors", errors);
        });
        s.route("POST", "/Appointments/Book", r -> details(book(st, r), r.me()));
        s.route("POST", "/Appointments/Cancel", r -> {
            Account me = r.me();
            Map<String, Object> a = hosted(st, r.b().get("appointmentID"));
            Object text = r.b().get("cancellationText");
            boolean isHost = State.same(a.get("hostUserID"), me.id());
            for (Map<String, Object> att : Json.objs(a.get("attendees"))) {
                boolean target = isHost ? r.b().get("attendeeID") == null || State.same(att.get("id"), r.b().get("attendeeID"))
                        : State.same(att.get("userID"), me.id());
                if (target && !Json.bool(att.get("isCanceled"), false)) {
                    att.put("isCanceled", true);
                    att.put("cancellationText", text);
                    for (Map<String, Object> o : st.occupied)
                        if (State.same(o.get("appointmentID"), a.get("appointmentID")) && State.same(o.get("userID"), att.get("userID"))) deactivate(st, o);
                }
            }
            if (!isHost && !involves(a, me)) throw new Fail(403, "Not your appointment.");
            boolean anyLeft = false;
            for (Map<String, Object> att : Json.objs(a.get("attendees"))) anyLeft |= !Json.bool(att.get("isCanceled"), false);
            if (!anyLeft) {
                a.put("isCanceled", true);
                a.put("cancellationText", text);
                for (Map<String, Object> o : st.occupied) if (State.same(o.get("appointmentID"), a.get("appointmentID"))) deactivate(st, o);
            }
            a.put("updatedOn", State.now());
            a.put("version", String.valueOf(st.next()));
            return details(a, me);
        });
        s.route("DELETE", "/Appointments/Cancel/{}", r -> {
            Account me = r.me();
            Map<String, Object> a = hosted(st, r.g(1));
            if (!involves(a, me)) throw new Fail(403, "Not your appointment.");
            Json.arr(a.computeIfAbsent("hiddenFor", k -> new ArrayList<>())).add(me.id());
            return details(a, me);
        });
    }

    // ---------------------------------------------------------------- agenda helpers

    private static Map<String, Object> personal(State st, Account me, String clientIdentifier) {
        for (Map<String, Object> a : st.appointments)
            if (State.same(a.get("owner"), me.id()) && State.same(a.get("clientIdentifier"), clientIdentifier)) return a;
        return null;
    }

    private static boolean involves(Map<String, Object> a, Account me) {
        if (State.same(a.get("owner"), me.id()) || State.same(a.get("hostUserID"), me.id())) return true;
        return State.findBy(Json.objs(a.get("attendees")), "userID", me.id()) != null;
    }

    /** AgendaParser's shape; hosted appointments carry their attendees. */
    private static Map<String, Object> agenda(List<Map<String, Object>> sel, List<Map<String, Object>> appts, Account me) {
        List<Object> a = new ArrayList<>();
        for (Map<String, Object> x : appts) a.add(details(x, me));
        return Json.map("agenda", Json.map("selections", Json.copy(sel), "appointments", a), "errors", Json.map());
    }

    private static Map<String, Object> details(Map<String, Object> a, Account me) {
        Map<String, Object> o = State.without(a, INTERNAL);
        o.put("isHidden", Json.arr(a.get("hiddenFor")).contains(me.id()));
        if (a.get("attendees") != null) o.put("attendees", Json.copy(a.get("attendees")));
        return o;
    }

    // ---------------------------------------------------------------- hosted appointment helpers

    private static Map<String, Object> hosted(State st, Object appointmentId) {
        Map<String, Object> a = State.findBy(st.appointments, "appointmentID", appointmentId);
        if (a == null || !"HostedAppointment".equals(a.get("appointmentType"))) throw new Fail(404, "No such appointment.");
        return a;
    }

    private static Ev eventOfConfig(State st, Object configId) {
        for (Ev ev : st.events.values())
            if (State.findBy(Json.objs(ev.d.get("hostedAppointmentConfigurations")), "id", configId) != null) return ev;
        throw new Fail(404, "No such appointment type.");
    }

    /** Hosts from the data file, with the person fields filled in from their accounts. */
    private static List<Map<String, Object>> hosts(State st, Ev ev) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : Json.objs(ev.d.get("appointmentHosts"))) {
            h.putIfAbsent("updatedOn", State.now());
            Map<String, Object> o = Json.obj(Json.copy(h));
            Account a = st.account(h.get("userID"));
            if (a != null) for (String[] k : new String[][]{{"givenName", "givenName"}, {"familyName", "familyName"},
                    {"title", "title"}, {"organization", "organization"}, {"photoURL", "pictureURL"}})
                o.putIfAbsent(k[0], a.d.get(k[1]));
            o.put("eventID", ev.id());
            o.putIfAbsent("isActive", true);
            o.putIfAbsent("isBookable", true);
            o.putIfAbsent("version", "1");
            out.add(o);
        }
        return out;
    }

    /** Eligible attendees from the data file, or else every registrant of the event who hosts nothing there. */
    private static List<Map<String, Object>> eligible(State st, Ev ev) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> listed = Json.objs(ev.d.get("eligibleAttendees"));
        List<Map<String, Object>> hosts = hosts(st, ev);
        for (Map<String, Object> cfg : Json.objs(ev.d.get("hostedAppointmentConfigurations"))) {
            List<Map<String, Object>> rows = new ArrayList<>();
            if (ev.d.containsKey("eligibleAttendees")) {
                for (Map<String, Object> e : listed) if (State.same(e.get("hostedAppointmentConfigurationID"), cfg.get("id"))) rows.add(e);
            } else {
                for (Account a : st.accounts.values()) {
                    if (!a.inEvent(ev.id()) || State.findBy(hosts, "userID", a.id()) != null) continue;
                    long rid = Math.abs((long) a.id().hashCode());
                    rows.add(Json.map("entryID", Math.abs((long) (a.id() + cfg.get("id")).hashCode()), "registrantID", rid, "userID", a.id(), "hostedAppointmentConfigurationID", cfg.get("id")));
                }
            }
            for (Map<String, Object> e : rows) {
                e.putIfAbsent("updatedOn", State.now());
                Map<String, Object> o = Json.obj(Json.copy(e));
                Account a = st.account(e.get("userID"));
                if (a != null) for (String[] k : new String[][]{{"givenName", "givenName"}, {"familyName", "familyName"},
                        {"title", "title"}, {"organization", "organization"}, {"photoURL", "pictureURL"}})
                    o.putIfAbsent(k[0], a.d.get(k[1]));
                o.put("eventID", ev.id());
                o.putIfAbsent("isActive", true);
                o.putIfAbsent("version", "1");
                out.add(o);
            }
        }
        return out;
    }

    private static Map<String, Object> hostFields(Map<String, Object> h) {
        return Json.map("hostUserID", h.get("userID"), "hostGivenName", h.get("givenName"), "hostFamilyName", h.get("familyName"),
                "hostTitle", h.get("title"), "hostOrganization", h.get("organization"), "hostPhotoURL", h.get("photoURL"),
                "hostLogoURL", h.get("logoURL"), "hostExhibitorID", h.get("exhibitorID"));
    }

    private static Map<String, Object> slot(State st, long eventId, String userId, Object start, Object end) {
        Instant a = State.time(start), b = State.time(end);
        if (a == null || b == null || !b.isAfter(a)) throw new Fail(400, "A time slot needs a start before its end.");
        long id = st.next();
        return Json.map("id", id, "eventID", eventId, "userID", userId, "startTime", State.iso(a), "endTime", State.iso(b),
                "isActive", true, "updatedOn", State.now(), "version", String.valueOf(id));
    }

    private static void deactivate(State st, Map<String, Object> slot) {
        slot.put("isActive", false);
        slot.put("updatedOn", State.now());
        slot.put("version", String.valueOf(st.next()));
    }

    private static Object slots(State st, Req r, List<Map<String, Object>> list, String key) {
        r.me();
        Ev ev = st.event(r.gl(1));
        Long from = r.ql("lastVersion");
        List<Object> out = new ArrayList<>();
        long last = from == null ? 0 : from;
        for (Map<String, Object> x : list) {
            if (!State.same(x.get("eventID"), ev.id())) continue;
            long v = Json.num(x.get("version"));
            last = Math.max(last, v);
            if (from == null || v > from) out.add(State.without(x, Set.of("appointmentID")));
        }
        return Json.map("eventID", ev.id(), key, out, "lastVersion", String.valueOf(last));
    }

    private static boolean busy(State st, String userId, Instant start, Instant end, Object exceptAppointment) {
        List<Map<String, Object>> all = new ArrayList<>(st.unavailable);
        all.addAll(st.occupied);
        for (Map<String, Object> x : all)
            if (State.same(x.get("userID"), userId) && Json.bool(x.get("isActive"), false)
                    && (exceptAppointment == null || !State.same(x.get("appointmentID"), exceptAppointment))
                    && State.time(x.get("startTime")).isBefore(end) && State.time(x.get("endTime")).isAfter(start)) return true;
        return false;
    }

    /** Books the signed-in attendee into a slot with the chosen host, or the first free one. */
    private static Map<String, Object> book(State st, Req r) {
        Account me = r.me();
        Map<String, Object> b = r.b();
        Object configId = b.get("hostedAppointmentConfigurationID");
        Ev ev = eventOfConfig(st, configId);
        Map<String, Object> cfg = State.findBy(Json.objs(ev.d.get("hostedAppointmentConfigurations")), "id", configId);
        Instant start = State.time(b.get("startTime")), end = State.time(b.get("endTime"));
        if (start == null || end == null || !end.isAfter(start)) throw new Fail(400, "A time slot needs a start before its end.");
        long capacity = Json.num(cfg.get("capacity")) == null ? 1 : Json.num(cfg.get("capacity"));
        if (busy(st, me.id(), start, end, null)) throw new Fail(409, "You already have an appointment at this time.");
        for (Map<String, Object> h : hosts(st, ev)) {
            if (!State.same(h.get("hostedAppointmentConfigurationID"), configId) || !Json.bool(h.get("isBookable"), true)) continue;
            if (b.get("hostUserID") != null && !State.same(h.get("userID"), b.get("hostUserID"))) continue;
            String hostId = Json.str(h.get("userID"));
            Map<String, Object> appt = null;
            for (Map<String, Object> a : st.appointments)
                if ("HostedAppointment".equals(a.get("appointmentType")) && State.same(a.get("hostUserID"), hostId) && !Json.bool(a.get("isCanceled"), false)
                        && State.same(a.get("startTime"), State.iso(start)) && State.same(a.get("endTime"), State.iso(end))) appt = a;
            if (appt != null) {
                long active = 0;
                for (Map<String, Object> att : Json.objs(appt.get("attendees"))) if (!Json.bool(att.get("isCanceled"), false)) active++;
                if (active >= capacity) continue;
            } else {
                if (busy(st, hostId, start, end, null)) continue;
                appt = Json.map("appointmentID", st.next(), "appointmentType", "HostedAppointment", "eventID", ev.id(),
                        "name", cfg.get("name"), "startTime", State.iso(start), "endTime", State.iso(end), "location", h.get("location"),
                        "isActive", true, "isReadOnly", true, "clientIdentifier", UUID.randomUUID().toString(),
                        "hostedAppointmentConfigurationID", configId, "isCanceled", false, "attendees", new ArrayList<>());
                appt.putAll(hostFields(h));
                st.appointments.add(appt);
                Map<String, Object> hostSlot = slot(st, ev.id(), hostId, start, end);
                hostSlot.put("appointmentID", appt.get("appointmentID"));
                st.occupied.add(hostSlot);
            }
            Json.arr(appt.get("attendees")).add(Json.map("id", st.next(), "appointmentID", appt.get("appointmentID"),
                    "userID", me.id(), "givenName", me.d.get("givenName"), "familyName", me.d.get("familyName"),
                    "title", me.d.get("title"), "organization", me.d.get("organization"), "photoURL", me.d.get("pictureURL"),
                    "note", b.get("note"), "isCanceled", false));
            Map<String, Object> mySlot = slot(st, ev.id(), me.id(), start, end);
            mySlot.put("appointmentID", appt.get("appointmentID"));
            st.occupied.add(mySlot);
            appt.put("updatedOn", State.now());
            appt.put("version", String.valueOf(st.next()));
            return appt;
        }
        throw new Fail(409, "This time slot is no longer available.");
    }
}
