/*
 * Part of the stand-in backend (see StandInServer): each user's events and subscription cases,
 * the subscription catalogue from subscriptions.json, and the timeline computed from them.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import server.StandInServer.Account;
import server.StandInServer.ServerError;

class EventService {

    /** How far ahead the next date of a repeating event is looked for. */
    private static final int LOOK_AHEAD_DAYS = 400;

    private static class UserData {
        final Map<String, JSONObject> events = new LinkedHashMap<>();
        final Map<String, JSONObject> cases = new LinkedHashMap<>();
        /** Per occurrence (source id @ original date): its status and, once postponed, its date. */
        final Map<String, JSONObject> occurrences = new HashMap<>();
        final Map<String, Integer> timelineIds = new HashMap<>();
        final Map<Integer, String> occurrenceKeys = new HashMap<>();
    }

    private final JSONObject catalogue;
    private final Map<String, UserData> users = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    EventService(StandInServer server) throws IOException {
        try (InputStream in = EventService.class.getResourceAsStream("/server/subscriptions.json")) {
            catalogue = JSON.parseObject(in, JSONObject.class);
        }
        server.route("POST /v1/event/create", (account, content, query) -> saveEvent(account, (JSONObject) content, true));
        server.route("POST /v1/event/update", (account, content, query) -> saveEvent(account, (JSONObject) content, false));
        server.route("GET /v1/event", (account, content, query) -> event(account, query.get("eventId")));
        server.route("POST /v1/event/delete", (account, content, query) -> deleteEvent(account, query.get("eventId")));
        server.route("GET /v1/events", (account, content, query) -> events(account));
        server.route("GET /v1/subscription/types", (account, content, query) -> catalogue.getJSONArray("types"));
        server.route("GET /v1/subscriptions", (account, content, query) -> subscriptions(account));
        server.route("GET /v1/subscription/detail", (account, content, query) -> detail(account, query.get("id")));
        server.route("GET /v1/subscription/mine", (account, content, query) -> mySubscriptions(account));
        server.route("POST /v1/subscription/case/create", (account, content, query) -> saveCase(account, (JSONObject) content, true));
        server.route("POST /v1/subscription/case/update", (account, content, query) -> saveCase(account, (JSONObject) content, false));
        server.route("POST /v1/subscription/case/delete", (account, content, query) -> deleteCase(account, query.get("caseId")));
        server.route("GET /v1/timeline", (account, content, query) -> timeline(account, query.get("fromDate"), query.get("days")));
        server.route("POST /v1/timeline/update", (account, content, query) -> updateRow(account, (JSONObject) content));
        server.route("POST /v1/timeline/postpone", (account, content, query) -> postponeRow(account, (JSONObject) content));
    }

    private synchronized UserData data(Account account) {
        return users.computeIfAbsent(account.uin, uin -> new UserData());
    }

    // events

    private synchronized Object saveEvent(Account account, JSONObject event, boolean create) throws ServerError {
        UserData data = data(account);
        if (create) {
            event.put("userEventId", "e" + ids.incrementAndGet());
            event.put("createdDate", day(new Date()));
        } else if (!data.events.containsKey(event.getString("userEventId"))) {
            throw new ServerError(404, "no such event");
        } else {
            event.put("createdDate", data.events.get(event.getString("userEventId")).getString("createdDate"));
        }
        event.put("userId", Long.parseLong(account.uin));
        data.events.put(event.getString("userEventId"), event);
        return event;
    }

    private synchronized Object event(Account account, String eventId) throws ServerError {
        JSONObject event = data(account).events.get(eventId);
        if (event == null) {
            throw new ServerError(404, "no such event");
        }
        return event;
    }

    private synchronized Object deleteEvent(Account account, String eventId) throws ServerError {
        if (data(account).events.remove(eventId) == null) {
            throw new ServerError(404, "no such event");
        }
        return new JSONObject().fluentPut("count", 1);
    }

    private synchronized Object events(Account account) {
        return new JSONArray(new ArrayList<>(data(account).events.values()));
    }

    // subscriptions

    private List<JSONObject> casesOf(Account account, int subscriptionId) {
        List<JSONObject> cases = new ArrayList<>();
        for (JSONObject item : data(account).cases.values()) {
            if (String.valueOf(subscriptionId).equals(item.getString("subscriptionId"))) {
                cases.add(item);
            }
        }
        return cases;
    }

    private JSONObject subscription(int subscriptionId) throws ServerError {
        for (Object item : catalogue.getJSONArray("subscriptions")) {
            if (((JSONObject) item).getIntValue("subscriptionId") == subscriptionId) {
                return JSON.parseObject(((JSONObject) item).toJSONString());
            }
        }
        throw new ServerError(404, "no such subscription");
    }

    private synchronized Object subscriptions(Account account) {
        JSONArray list = new JSONArray();
        for (Object item : catalogue.getJSONArray("subscriptions")) {
            JSONObject subscription = JSON.parseObject(((JSONObject) item).toJSONString());
            int count = casesOf(account, subscription.getIntValue("subscriptionId")).size();
            subscription.put("subscribedCount", count);
            subscription.put("userSubscribed", count > 0 ? 1 : 0);
            list.add(subscription);
        }
        return list;
    }

    private synchronized Object detail(Account account, String id) throws ServerError {
        JSONObject subscription = subscription(Integer.parseInt(id));
        List<JSONObject> cases = casesOf(account, subscription.getIntValue("subscriptionId"));
        subscription.put("subscriptionCaseList", cases);
        subscription.put("subscribedCount", cases.size());
        subscription.put("userSubscribed", cases.isEmpty() ? 0 : 1);
        return subscription;
    }

    private synchronized Object mySubscriptions(Account account) throws ServerError {
        JSONArray list = new JSONArray();
        for (Object item : catalogue.getJSONArray("subscriptions")) {
            int subscriptionId = ((JSONObject) item).getIntValue("subscriptionId");
            int count = casesOf(account, subscriptionId).size();
            if (count > 0) {
                list.add(new JSONObject().fluentPut("subscriptionId", subscriptionId)
                        .fluentPut("subscriptionTitle", ((JSONObject) item).getString("subscriptionTitle"))
                        .fluentPut("subscribedCount", count));
            }
        }
        return list;
    }

    private synchronized Object saveCase(Account account, JSONObject subscriptionCase, boolean create) throws ServerError {
        UserData data = data(account);
        JSONObject subscription = subscription(Integer.parseInt(subscriptionCase.getString("subscriptionId")));
        if (create) {
            if (subscription.getIntValue("multi") == 1 && !casesOf(account, subscription.getIntValue("subscriptionId")).isEmpty()) {
                throw new ServerError(409, "already subscribed");
            }
            subscriptionCase.put("subscriptionCaseId", String.valueOf(ids.incrementAndGet()));
            subscriptionCase.put("createdDate", day(new Date()));
        } else if (!data.cases.containsKey(subscriptionCase.getString("subscriptionCaseId"))) {
            throw new ServerError(404, "no such subscription case");
        } else {
            subscriptionCase.put("createdDate", data.cases.get(subscriptionCase.getString("subscriptionCaseId")).getString("createdDate"));
        }
        data.cases.put(subscriptionCase.getString("subscriptionCaseId"), subscriptionCase);
        return subscriptionCase;
    }

    private synchronized Object deleteCase(Account account, String caseId) throws ServerError {
        if (data(account).cases.remove(caseId) == null) {
            throw new ServerError(404, "no such subscription case");
        }
        return new JSONObject().fluentPut("count", 1);
    }

    // the timeline

    /** Every event of the user, own and from subscription cases, keyed by a stable id. */
    private Map<String, JSONObject> sources(UserData data) {
        Map<String, JSONObject> sources = new LinkedHashMap<>(data.events);
        for (JSONObject subscriptionCase : data.cases.values()) {
            JSONArray eventCases = subscriptionCase.getJSONArray("eventCases");
            for (int i = 0; eventCases != null && i < eventCases.size(); i++) {
                JSONObject event = JSON.parseObject(eventCases.getJSONObject(i).toJSONString());
                String id = "c" + subscriptionCase.getString("subscriptionCaseId") + "-" + i;
                event.put("userEventId", id);
                event.put("eventSource", 1);
                event.put("subscriptionCaseId", subscriptionCase.getString("subscriptionCaseId"));
                event.put("createdDate", subscriptionCase.getString("createdDate"));
                if (event.getString("eventTitle") == null) {
                    event.put("eventTitle", event.getString("timelineTitle"));
                }
                sources.put(id, event);
            }
        }
        return sources;
    }

    /** Whether an event repeats: a blank rule, as the form sends for "never repeats", is none. */
    static boolean repeats(JSONObject event) {
        String rule = event.getString("eventDateRule");
        return rule != null && !rule.trim().isEmpty();
    }

    /** Whether an event falls on a day by its own dates, before any postponing. */
    static boolean occursOn(JSONObject event, Calendar day) {
        Date date = date(event.get("eventDate"));
        if (repeats(event)) {
            Date start = date != null ? date : date(event.get("createdDate"));
            return (start == null || !day.getTime().before(startOfDay(start))) && CronRule.matches(event.getString("eventDateRule"), day);
        }
        Calendar today = Calendar.getInstance();
        // an event with no date is on today's list until it is dealt with
        return day(date != null ? date : today.getTime()).equals(day(day.getTime()));
    }

    private synchronized Object timeline(Account account, String fromDate, String days) throws ServerError {
        UserData data = data(account);
        Map<String, JSONObject> sources = sources(data);
        Calendar day = Calendar.getInstance();
        day.setTime(date(fromDate));
        JSONArray rows = new JSONArray();
        for (int i = 0; i < Integer.parseInt(days); i++, day.add(Calendar.DATE, 1)) {
            String today = day(day.getTime());
            List<JSONObject> items = new ArrayList<>();
            for (Map.Entry<String, JSONObject> source : sources.entrySet()) {
                String key = source.getKey() + "@" + today;
                JSONObject occurrence = data.occurrences.get(key);
                boolean moved = occurrence != null && occurrence.getString("date") != null;
                if (occursOn(source.getValue(), day) && !moved) {
                    items.add(row(account, data, source.getValue(), key, today, today));
                }
            }
            for (Map.Entry<String, JSONObject> moved : data.occurrences.entrySet()) {
                String[] key = moved.getKey().split("@");
                if (today.equals(moved.getValue().getString("date")) && sources.containsKey(key[0])) {
                    items.add(row(account, data, sources.get(key[0]), moved.getKey(), key[1], today));
                }
            }
            items.removeIf(item -> item.getIntValue("status") == -1);
            items.sort(Comparator.comparing(item -> item.getString("eventTime") == null ? "" : item.getString("eventTime")));
            rows.add(new JSONObject().fluentPut("cellViewType", 1).fluentPut("eventDate", today));
            if (items.isEmpty()) {
                rows.add(new JSONObject().fluentPut("cellViewType", 3).fluentPut("eventDate", today));
            }
            rows.addAll(items);
        }
        return rows;
    }

    private JSONObject row(Account account, UserData data, JSONObject source, String key, String originalDate, String date) {
        Integer timelineId = data.timelineIds.get(key);
        if (timelineId == null) {
            timelineId = ids.incrementAndGet();
            data.timelineIds.put(key, timelineId);
            data.occurrenceKeys.put(timelineId, key);
        }
        JSONObject occurrence = data.occurrences.get(key);
        JSONObject row = new JSONObject();
        for (String field : new String[]{"eventTitle", "repeatType", "eventType", "eventTime", "subscriptionId",
                "subscriptionCaseId", "eventSource", "iconUrl", "schemeUrl", "eventDealType", "onlyShowToday",
                "classOfEvent", "lunarDate", "postponeType", "postponeStepType", "postponeRescheduleType",
                "postponeDeadline", "reminderType"}) {
            row.put(field, source.get(field));
        }
        String reminder = source.getString("reminderTime");
        if (reminder != null && reminder.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) {
            row.put("reminderTime", reminder);
        }
        int status = occurrence != null && occurrence.containsKey("status") ? occurrence.getIntValue("status") : 1;
        row.fluentPut("userId", Long.parseLong(account.uin)).fluentPut("userEventId", source.getString("userEventId"))
                .fluentPut("timelineId", timelineId).fluentPut("status", status).fluentPut("cellViewType", 0)
                .fluentPut("eventDate", date).fluentPut("originalEventDate", date(originalDate).getTime());
        Calendar next = Calendar.getInstance();
        next.setTime(date(originalDate));
        for (int i = 0; i < LOOK_AHEAD_DAYS && repeats(source); i++) {
            next.add(Calendar.DATE, 1);
            if (occursOn(source, next)) {
                row.put("nextEventDate", next.getTimeInMillis());
                break;
            }
        }
        return row;
    }

    private JSONObject occurrence(UserData data, JSONObject row) throws ServerError {
        String key = data.occurrenceKeys.get(row.getIntValue("timelineId"));
        if (key == null) {
            throw new ServerError(404, "no such timeline row");
        }
        return data.occurrences.computeIfAbsent(key, k -> new JSONObject());
    }

    private synchronized Object updateRow(Account account, JSONObject row) throws ServerError {
        UserData data = data(account);
        JSONObject occurrence = occurrence(data, row);
        String eventId = data.occurrenceKeys.get(row.getIntValue("timelineId")).split("@")[0];
        JSONObject own = data.events.get(eventId);
        if (row.getIntValue("status") == -1 && own != null && !repeats(own)) {
            // deleting a one-off event deletes the event
            data.events.remove(eventId);
        }
        occurrence.put("status", row.getIntValue("status"));
        return new JSONObject().fluentPut("count", 1);
    }

    private synchronized Object postponeRow(Account account, JSONObject row) throws ServerError {
        int step = row.getIntValue("postponeStep");
        if (step != 1 && step != 7) {
            throw new ServerError(400, "a row is postponed by 1 or 7 days");
        }
        UserData data = data(account);
        JSONObject occurrence = occurrence(data, row);
        String[] key = data.occurrenceKeys.get(row.getIntValue("timelineId")).split("@");
        Calendar date = Calendar.getInstance();
        date.setTime(date(occurrence.getString("date") != null ? occurrence.getString("date") : key[1]));
        date.add(Calendar.DATE, step);
        occurrence.put("date", day(date.getTime()));
        return row(account, data, sources(data).get(key[0]), data.occurrenceKeys.get(row.getIntValue("timelineId")), key[1], day(date.getTime()));
    }

    // dates

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private static Date startOfDay(Date date) {
        return date(day(date));
    }

    /** A date sent as milliseconds or as yyyy-MM-dd text. */
    private static Date date(Object value) {
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        if (value instanceof String && !((String) value).isEmpty()) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse((String) value);
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }
}
