/*
 * Part of the stand-in backend (see StandInServer): the app's repeat rules are Quartz-style
 * expressions, "sec min hour day-of-month month day-of-week [year]"; this tells whether a day
 * matches one. Each field takes *, ?, numbers, lists (a,b), ranges (a-b) and steps (*\/n, a/n);
 * day-of-week counts 1 = Sunday to 7 = Saturday.
 */
package server;

import java.util.Calendar;

final class CronRule {

    private CronRule() {
    }

    static boolean matches(String rule, Calendar day) {
        String[] fields = rule.trim().split("\\s+");
        if (fields.length < 6) {
            return false;
        }
        return field(fields[3], day.get(Calendar.DAY_OF_MONTH), 1)
                && field(fields[4], day.get(Calendar.MONTH) + 1, 1)
                && field(fields[5], day.get(Calendar.DAY_OF_WEEK), 1)
                && (fields.length < 7 || field(fields[6], day.get(Calendar.YEAR), 1970));
    }

    private static boolean field(String field, int value, int first) {
        for (String part : field.split(",")) {
            if (part.equals("*") || part.equals("?")) {
                return true;
            }
            String[] step = part.split("/");
            int from;
            int to;
            if (step[0].equals("*")) {
                from = first;
                to = Integer.MAX_VALUE;
            } else if (step[0].contains("-")) {
                from = Integer.parseInt(step[0].split("-")[0]);
                to = Integer.parseInt(step[0].split("-")[1]);
            } else {
                from = Integer.parseInt(step[0]);
                to = step.length > 1 ? Integer.MAX_VALUE : from;
            }
            int every = step.length > 1 ? Integer.parseInt(step[1]) : 1;
            if (value >= from && value <= to && (value - from) % every == 0) {
                return true;
            }
        }
        return false;
    }
}
