/*
 * Part of the Facebook SDK stand-in (see com.facebook.FacebookException): the metadata rules the
 * app's settings name, kept by name; rules that can't be read leave the store as it was.
 */
package com.facebook.appevents.aam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class MetadataRule {

    private static volatile Set<String> rules = Collections.emptySet();

    private MetadataRule() {
    }

    public static Set<String> getRules() {
        return rules;
    }

    public static void updateRules(String rulesJson) {
        try {
            Set<String> names = new HashSet<>();
            Iterator<String> keys = new JSONObject(rulesJson).keys();
            while (keys.hasNext()) {
                names.add(keys.next());
            }
            rules = Collections.unmodifiableSet(names);
        } catch (JSONException e) {
            // not a rules object: keep the rules there were
        }
    }
}
