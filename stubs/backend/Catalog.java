/*
 * Stand-in for the app backend's reference data: states and districts, the profile fields and
 * their values (the content values of the profile forms), membership packages, help questions and
 * feedback questions. Plain seed data that the backend stand-in answers from.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds fixed seed data in the constructor and answers lookups on it. Fields get ids 1 to 12 in
 * seed order. Their values get ids from 101 upward (profile_for 101–105, marital_status from 106),
 * except gender, which keeps 1–3. Castes come last, each with its religion's value id as its
 * category. Districts take stateId*100+index+1, so Pune is 101 and Belagavi 201. Lookups scan the
 * data and give null when nothing matches. profileField also gives null for a value of another
 * field, and list hands out deep copies.
 */
final class Catalog {
    static final class Value {
        final int id, fieldId, category;
        final String title;
        Value(int id, int fieldId, String title, int category) {
            this.id = id; this.fieldId = fieldId; this.title = title; this.category = category;
        }
    }

    /** Profile field key -> field id, in form order. */
    final Map<String, Integer> fields = new LinkedHashMap<>();
    final Map<Integer, String> fieldTitles = new LinkedHashMap<>();
    final List<Value> values = new ArrayList<>();
    final Map<Integer, JsonObject> states = new LinkedHashMap<>();
    final Map<Integer, JsonObject> districts = new LinkedHashMap<>();
    final Map<Integer, JsonObject> packages = new LinkedHashMap<>();
    /** The help screen's call-back question (support query bank): title, description, then the reasons a member picks. */
    final String[] callBackQuestion = {"Describe your problem", "", "Payment problem", "Unlock problem", "Profile problem", "Other"};

    Catalog() {
        String[][] fieldSeed = {
            {"profile_for", "Profile for", "Self", "Son", "Daughter", "Brother", "Sister"},
            {"gender", "Gender", "Male", "Female", "Other"},
            {"marital_status", "Marital status", "Never married", "Divorced", "Widowed"},
            {"religion", "Religion", "Hindu", "Muslim", "Christian", "Buddhist", "Jain"},
            {"caste", "Caste"},
            {"mother_tongue", "Mother tongue", "Marathi", "Hindi", "Kannada"},
            {"qualification", "Qualification", "10th", "12th", "Graduate", "Post graduate"},
            {"job_type", "Job type", "Private job", "Government job", "Business", "Farming", "Not working"},
            {"salary", "Salary", "Below 2 lakh", "2-5 lakh", "5-10 lakh", "Above 10 lakh"},
            {"disability", "Disability", "None", "Physical"},
            {"eating_habit", "Eating habit", "Vegetarian", "Non-vegetarian", "Eggetarian"},
            {"height", "Height", "4'10\"", "5'0\"", "5'3\"", "5'6\"", "5'9\"", "6'0\""},
        };
        int valueId = 1;
        for (int f = 0; f < fieldSeed.length; f++) {
            int fieldId = f + 1;
            fields.put(fieldSeed[f][0], fieldId);
            fieldTitles.put(fieldId, fieldSeed[f][1]);
            for (int v = 2; v < fieldSeed[f].length; v++) {
                // Gender values keep the ids the app's GenderType uses: 1 male, 2 female, 3 other.
                int id = "gender".equals(fieldSeed[f][0]) ? v - 1 : 100 + valueId++;
                values.add(new Value(id, fieldId, fieldSeed[f][v], 0));
            }
        }
        String[][] castes = {{"Hindu", "Maratha", "Brahmin", "Mali", "Dhangar"}, {"Muslim", "Sunni", "Shia"},
            {"Christian", "Catholic", "Protestant"}, {"Buddhist", "Mahar"}, {"Jain", "Digambar", "Shwetambar"}};
        for (String[] group : castes) {
            int religion = valueByTitle(fields.get("religion"), group[0]).id;
            for (int c = 1; c < group.length; c++) values.add(new Value(100 + valueId++, fields.get("caste"), group[c], religion));
        }
        state(1, "Maharashtra", new String[] {"Pune", "Satara", "Sangli", "Kolhapur", "Solapur"});
        state(2, "Karnataka", new String[] {"Belagavi", "Vijayapura", "Dharwad"});
        pkg(1, "Silver", "30 days", 499, 5, "silver_30");
        pkg(2, "Gold", "90 days", 999, 15, "gold_90");
        pkg(3, "Platinum", "180 days", 1799, 40, "platinum_180");
    }

    private void state(int id, String title, String[] names) {
        states.put(id, location(id, title, 1, null));
        for (int i = 0; i < names.length; i++) {
            int districtId = id * 100 + i + 1;
            districts.put(districtId, location(districtId, names[i], 2, id));
        }
    }

    private static JsonObject location(int id, String title, int type, Integer stateId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("english_title", title);
        o.addProperty("type", type);
        if (stateId != null) o.addProperty("state_id", stateId);
        return o;
    }

    private void pkg(int id, String title, String validity, int amount, int unlocks, String productId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("validity", validity);
        o.addProperty("amount", String.valueOf(amount));
        o.addProperty("amount_as_decimal", (double) amount);
        o.addProperty("display_package_amount", "\u20b9" + amount);
        o.addProperty("description", unlocks + " contact unlocks");
        o.addProperty("unlock_count", unlocks);
        o.addProperty("google_billing_product_id", productId);
        o.addProperty("type", "unlock");
        // payments: the plan's details as the package cards and the payment-nudge sheets show them
        JsonObject details = new JsonObject();
        String[][] items = {{"package_name", "Plan", title}, {"no_of_unlocks", "Contact unlocks", String.valueOf(unlocks)},
                {"plan_validity", "Validity (days)", validity.replaceAll("\\D", "")}, {"package_price", "Price", "\u20b9" + amount}};
        for (String[] item : items) {
            JsonObject x = new JsonObject();
            x.addProperty("key", item[1]);
            x.addProperty("value", item[2]);
            details.add(item[0], x);
        }
        o.add("package_details", details);
        packages.put(id, o);
    }

    Value value(int id) {
        for (Value v : values) if (v.id == id) return v;
        return null;
    }

    Value valueByTitle(int fieldId, String title) {
        for (Value v : values) if (v.fieldId == fieldId && v.title.equalsIgnoreCase(title)) return v;
        return null;
    }

    String fieldKey(int fieldId) {
        for (Map.Entry<String, Integer> e : fields.entrySet()) if (e.getValue() == fieldId) return e.getKey();
        return null;
    }

    /** A MatrimonyProfileField: the field and the chosen value. */
    JsonObject profileField(String key, int valueId) {
        Value v = value(valueId);
        Integer fieldId = fields.get(key);
        if (v == null || fieldId == null || v.fieldId != fieldId) return null;
        JsonObject o = new JsonObject();
        o.addProperty("id", fieldId);
        o.addProperty("title", fieldTitles.get(fieldId));
        o.addProperty("value_id", v.id);
        o.addProperty("value_title", v.title);
        return o;
    }

    /** An ItemList entry of the profile screens. */
    static JsonObject item(Value v) {
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.addProperty("title", v.title);
        // A gender value's type is its GenderType (its own id), any other value's type its field.
        o.addProperty("type", v.fieldId == 2 ? v.id : v.fieldId);
        return o;
    }

    JsonArray list(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o.deepCopy());
        return a;
    }
}
