// A stand-in for the product's REST server (its real server can't be had here): its state and
// the work behind each endpoint. The seed comes from data.json; accounts, tokens, the users' trips
// and pins, ratings, comments, views and uploaded pictures live in memory, fresh on each start.
// Every public method runs under the server's lock (see TravelGuideServer).
package com.telletec.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.Collator;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

final class Store {

    static final String BASE = "http://www.travelguide.example/";
    private static final String[] TH_MONTHS = {"ม.ค.", "ก.พ.", "มี.ค.", "เม.ย.", "พ.ค.", "มิ.ย.",
            "ก.ค.", "ส.ค.", "ก.ย.", "ต.ค.", "พ.ย.", "ธ.ค."};
    private static final String[] EN_MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
            "Aug", "Sep", "Oct", "Nov", "Dec"};
    /** Nearby places of a trip: within this distance of a stop, at most MAX_NEARBY of them. */
    private static final double NEARBY_KM = 20;
    private static final int MAX_NEARBY = 10;
    /** getcity answers a city whose centre is within this distance, else id 0. */
    private static final double CITY_KM = 100;

    /** An error answer: an HTTP status and {"success":false,"error":message}. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Query parameters of a list request, as the callers send them. */
    static final class ListQuery {
        String q;
        int p;
        int c;
        int s;
        int m;
        String a = "none";
        Double lat;
        Double lng;
        Integer t;
        int o;
    }

    static final class User {
        int id;
        String email;
        String name;
    }

    static final class Trip {
        int id;
        Integer owner;       // user id, null for a seeded trip
        int author;          // index into data.authors for a seeded trip
        String nameTh;
        String nameEn;
        String descriptionTh;
        String descriptionEn;
        List<List<Integer>> stops;
        String password;     // null: public
        String cost;         // null: computed (seeded trips)
        double extraCost;
        int views;
        String created;      // ISO date
        String cover;        // image name, null: the first stop's cover
        List<Data.Comment> comments = new ArrayList<>();
    }

    static final class Pin {
        int id;
        int owner;
        String name;
        String desc;
        String lat;
        String lng;
        int c;
        int s;
        int p;
        int m;
        String cover;        // URL
    }

    static final class Upload {
        final byte[] bytes;
        final String type;

        Upload(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    final Data data;
    private final Map<String, String> languages = new LinkedHashMap<>();
    private final Map<Integer, Data.City> cities = new LinkedHashMap<>();
    private final Map<Integer, Data.Amphur> amphurs = new HashMap<>();
    private final Map<Integer, Integer> amphurCity = new HashMap<>();
    private final Map<Integer, Data.Category> categories = new LinkedHashMap<>();
    private final Map<Integer, Data.Amphur> subcategories = new HashMap<>();
    private final Map<Integer, Integer> subcategoryCategory = new HashMap<>();
    private final Map<Integer, Data.Place> places = new LinkedHashMap<>();
    private final Map<Integer, Data.Product> products = new HashMap<>();
    private final Map<Integer, Integer> productPlace = new HashMap<>();
    private final Map<Integer, Data.Story> stories = new LinkedHashMap<>();
    private final Map<Integer, Data.Item> events = new LinkedHashMap<>();
    private final Map<Integer, Data.Item> promotions = new LinkedHashMap<>();
    private final Map<Integer, Trip> trips = new LinkedHashMap<>();
    private final Map<Integer, Pin> pins = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<Integer, User> usersById = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private int nextTripId;
    private int nextPinId = 1001;
    private int nextUserId = 1;
    private int nextUpload = 1;

    Store(Data data) {
        this.data = data;
        for (Data.Language l : data.languages) {
            languages.put(l.code, l.name);
        }
        for (Data.City c : data.cities) {
            cities.put(c.code, c);
            for (Data.Amphur a : c.amphurs) {
                amphurs.put(a.id, a);
                amphurCity.put(a.id, c.code);
            }
        }
        for (Data.Category c : data.categories) {
            categories.put(c.id, c);
            for (Data.Amphur s : c.subcategories) {
                subcategories.put(s.id, s);
                subcategoryCategory.put(s.id, c.id);
            }
        }
        for (Data.Place p : data.places) {
            places.put(p.id, p);
            for (Data.Product pr : p.products) {
                products.put(pr.id, pr);
                productPlace.put(pr.id, p.id);
            }
            check(cities.containsKey(p.city) && Integer.valueOf(p.city).equals(amphurCity.get(p.amphur))
                    && Integer.valueOf(p.category).equals(subcategoryCategory.get(p.subcategory)), "place " + p.id);
        }
        for (Data.Story s : data.stories) {
            stories.put(s.id, s);
        }
        for (Data.Item e : data.events) {
            events.put(e.id, e);
        }
        for (Data.Item e : data.promotions) {
            promotions.put(e.id, e);
        }
        int maxTrip = 0;
        for (Data.Trip t : data.trips) {
            Trip trip = new Trip();
            trip.id = t.id;
            trip.author = t.author;
            trip.nameTh = t.name_th;
            trip.nameEn = t.name_en;
            trip.descriptionTh = t.description_th;
            trip.descriptionEn = t.description_en;
            trip.stops = t.stops;
            trip.extraCost = t.extra_cost;
            trip.views = t.views;
            trip.created = t.created;
            trip.cover = t.cover;
            trip.comments.addAll(t.comments);
            checkStops(trip.stops, null);
            trips.put(trip.id, trip);
            maxTrip = Math.max(maxTrip, t.id);
        }
        nextTripId = maxTrip + 1;
    }

    private static void check(boolean ok, String what) {
        if (!ok) {
            throw new IllegalStateException("data.json: inconsistent " + what);
        }
    }

    // ---------------------------------------------------------------- helpers

    static String img(String name) {
        return BASE + "images/" + name + ".png";
    }

    private static String t(String lang, String th, String en) {
        return "th".equals(lang) ? th : en;
    }

    String lang(String code) {
        if (!languages.containsKey(code)) {
            throw new ApiError(404, "unknown language " + code);
        }
        return code;
    }

    private User user(String token) {
        if (token == null || token.isEmpty()) {
            throw new ApiError(401, "missing token");
        }
        User u = usersByToken.get(token);
        if (u == null) {
            throw new ApiError(401, "unknown token");
        }
        return u;
    }

    private static String dateText(String lang, String iso) {
        LocalDate d = LocalDate.parse(iso);
        return "th".equals(lang)
                ? d.getDayOfMonth() + " " + TH_MONTHS[d.getMonthValue() - 1] + " " + (d.getYear() + 543)
                : d.getDayOfMonth() + " " + EN_MONTHS[d.getMonthValue() - 1] + " " + d.getYear();
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("success", true);
        m.putAll(map(kv));
        return m;
    }

    private String cityName(String lang, int code) {
        Data.City c = cities.get(code);
        return c == null ? "" : t(lang, c.name_th, c.name_en);
    }

    private String amphurAddress(String lang, int amphur, int city) {
        Data.Amphur a = amphurs.get(amphur);
        return (a == null ? "" : t(lang, a.name_th, a.name_en) + ", ") + cityName(lang, city);
    }

    /** Sorts by the request's code, then takes t items from offset o (all when t is absent). */
    private <T> List<T> sortAndPage(List<T> items, ListQuery q, Function<T, String> name,
                                    Function<T, String> created, Function<T, double[]> position,
                                    String lang) {
        List<T> list = new ArrayList<>(items);
        switch (q.a == null ? "none" : q.a) {
            case "none":
            case "":
                break;
            case "az":
            case "za": {
                Collator collator = Collator.getInstance("th".equals(lang) ? new Locale("th", "TH") : Locale.ENGLISH);
                Comparator<T> byName = (x, y) -> collator.compare(name.apply(x), name.apply(y));
                list.sort("az".equals(q.a) ? byName : byName.reversed());
                break;
            }
            case "new":
                list.sort(Comparator.comparing(created).reversed());
                break;
            case "old":
                list.sort(Comparator.comparing(created));
                break;
            case "near":
                if (q.lat != null && q.lng != null) {
                    list.sort(Comparator.comparingDouble(x -> {
                        double[] p = position.apply(x);
                        return km(q.lat, q.lng, p[0], p[1]);
                    }));
                }
                break;
            default:
                throw new ApiError(400, "unknown sort code " + q.a);
        }
        return page(list, q.t, q.o);
    }

    private static <T> List<T> page(List<T> list, Integer take, int offset) {
        if (offset < 0 || (take != null && take < 0)) {
            throw new ApiError(400, "negative t or o");
        }
        int from = Math.min(offset, list.size());
        int to = take == null ? list.size() : (int) Math.min((long) from + take, list.size());
        return new ArrayList<>(list.subList(from, to));
    }

    private void checkFilter(ListQuery q) {
        if (q.p != 0 && !cities.containsKey(q.p)) {
            throw new ApiError(400, "unknown city " + q.p);
        }
        if (q.c != 0 && !categories.containsKey(q.c)) {
            throw new ApiError(400, "unknown category " + q.c);
        }
        if (q.s != 0 && !subcategories.containsKey(q.s)) {
            throw new ApiError(400, "unknown subcategory " + q.s);
        }
        if (q.m != 0 && !amphurs.containsKey(q.m)) {
            throw new ApiError(400, "unknown amphur " + q.m);
        }
    }

    private static boolean matches(String keyword, String... texts) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- app and city check

    Object app(String lang) {
        List<Object> city = new ArrayList<>();
        for (Data.City c : cities.values()) {
            List<Object> am = new ArrayList<>();
            for (Data.Amphur a : c.amphurs) {
                am.add(map("id", a.id, "name", t(lang, a.name_th, a.name_en)));
            }
            city.add(map("code", c.code, "name", t(lang, c.name_th, c.name_en),
                    "info", img("city-" + c.code + "-info"), "story", img("city-" + c.code + "-story"),
                    "trip", img("city-" + c.code + "-trip"), "amphurs", am));
        }
        List<Object> category = new ArrayList<>();
        for (Data.Category c : categories.values()) {
            List<Object> subs = new ArrayList<>();
            for (Data.Amphur s : c.subcategories) {
                subs.add(map("id", s.id, "name", t(lang, s.name_th, s.name_en)));
            }
            category.add(map("id", c.id, "name", t(lang, c.name_th, c.name_en),
                    "foreground", img("category-" + c.id), "subcategories", subs));
        }
        List<Object> language = new ArrayList<>();
        for (Map.Entry<String, String> l : languages.entrySet()) {
            language.add(map("code", l.getKey(), "name", l.getValue()));
        }
        return map("city", city, "category", category,
                "banner_main", banners(lang, data.banner_main),
                "banner_info", banners(lang, data.banner_info),
                "banner_story", banners(lang, data.banner_story),
                "sort", data.sort.get(lang), "language", language, "ui", data.ui.get(lang));
    }

    private static List<Object> banners(String lang, List<Data.Banner> list) {
        List<Object> out = new ArrayList<>();
        for (Data.Banner b : list) {
            out.add(map("title", t(lang, b.title_th, b.title_en), "sub", t(lang, b.sub_th, b.sub_en),
                    "image", img(b.image), "link", b.link));
        }
        return out;
    }

    /** The city whose centre is nearest to the position, if within CITY_KM; else id 0. */
    Object checkCity(double lat, double lng, String lang) {
        Data.City best = null;
        double bestKm = Double.MAX_VALUE;
        for (Data.City c : cities.values()) {
            double d = km(lat, lng, c.lat, c.lng);
            if (d < bestKm) {
                bestKm = d;
                best = c;
            }
        }
        if (best == null || bestKm > CITY_KM) {
            return map("id", 0, "name", "", "lat", String.valueOf(lat), "lng", String.valueOf(lng));
        }
        return map("id", best.code, "name", t(lang, best.name_th, best.name_en),
                "city", t(lang, best.name_th, best.name_en),
                "lat", String.valueOf(best.lat), "lng", String.valueOf(best.lng),
                "cover", img("city-" + best.code + "-info"));
    }

    // ---------------------------------------------------------------- places

    private Map<String, Object> placeItem(String lang, Data.Place p) {
        return map("id", p.id, "name", t(lang, p.name_th, p.name_en), "cover", img("place-" + p.id),
                "icon", img("category-" + p.category), "address", t(lang, p.address_th, p.address_en),
                "overview", t(lang, p.overview_th, p.overview_en),
                "lat", String.valueOf(p.lat), "lng", String.valueOf(p.lng),
                "category_id", p.category, "subcategory_id", p.subcategory);
    }

    private List<Data.Place> filterPlaces(ListQuery q) {
        checkFilter(q);
        List<Data.Place> out = new ArrayList<>();
        for (Data.Place p : places.values()) {
            if ((q.p == 0 || p.city == q.p) && (q.c == 0 || p.category == q.c)
                    && (q.s == 0 || p.subcategory == q.s) && (q.m == 0 || p.amphur == q.m)
                    && matches(q.q, p.name_th, p.name_en, p.address_th, p.address_en)) {
                out.add(p);
            }
        }
        return out;
    }

    private List<Data.Place> sortPlaces(String lang, List<Data.Place> list, ListQuery q) {
        return sortAndPage(list, q, p -> t(lang, p.name_th, p.name_en), p -> p.created,
                p -> new double[]{p.lat, p.lng}, lang);
    }

    Object places(String lang, ListQuery q) {
        List<Object> out = new ArrayList<>();
        for (Data.Place p : sortPlaces(lang, filterPlaces(q), q)) {
            out.add(placeItem(lang, p));
        }
        return map("list", out);
    }

    Object recommendedPlaces(String lang, ListQuery q) {
        List<Data.Place> rec = new ArrayList<>();
        for (Data.Place p : places.values()) {
            if (p.recommended) {
                rec.add(p);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Data.Place p : page(rec, q.t, q.o)) {
            out.add(placeItem(lang, p));
        }
        return map("list", out);
    }

    Object searchPlaces(String lang, ListQuery q, String token) {
        user(token);
        List<Object> out = new ArrayList<>();
        for (Data.Place p : sortPlaces(lang, filterPlaces(q), q)) {
            out.add(stopOfPlace(lang, p, 1, Collections.emptyList()));
        }
        return map("list", out);
    }

    Object placeDetail(String lang, int id) {
        Data.Place p = places.get(id);
        if (p == null) {
            Pin pin = pins.get(id);
            if (pin == null) {
                throw new ApiError(404, "no place " + id);
            }
            return map("id", pin.id, "name", pin.name, "overview", pin.desc, "info", pin.desc,
                    "address", amphurAddress(lang, pin.m, pin.p), "contact_number", "", "website", "",
                    "gallery", Collections.singletonList(pin.cover), "lat", pin.lat, "lng", pin.lng,
                    "share", pin.name + " - " + amphurAddress(lang, pin.m, pin.p),
                    "latest", new ArrayList<>(), "cover", pin.cover, "icon", img("category-" + pin.c),
                    "category_id", pin.c);
        }
        List<String> gallery = new ArrayList<>();
        for (int i = 1; i <= p.gallery; i++) {
            gallery.add(img("place-" + p.id + "-" + i));
        }
        List<Object> latest = new ArrayList<>();
        for (Data.Story s : stories.values()) {
            if (s.city == p.city) {
                latest.add(map("id", s.id, "name", t(lang, s.name_th, s.name_en), "cover", img("story-" + s.id)));
            }
        }
        String name = t(lang, p.name_th, p.name_en);
        String address = t(lang, p.address_th, p.address_en);
        return map("id", p.id, "name", name, "overview", t(lang, p.overview_th, p.overview_en),
                "info", t(lang, p.info_th, p.info_en), "address", address,
                "contact_number", p.contact_number, "website", p.website, "gallery", gallery,
                "lat", String.valueOf(p.lat), "lng", String.valueOf(p.lng),
                "share", name + " - " + address + "\n" + t(lang, p.overview_th, p.overview_en)
                        + "\n" + BASE + "link?page=info&id=" + p.id,
                "latest", latest, "cover", img("place-" + p.id), "icon", img("category-" + p.category),
                "category_id", p.category, "subcategory_id", p.subcategory);
    }

    private Map<String, Object> productItem(String lang, Data.Product pr) {
        return map("id", pr.id, "name", t(lang, pr.name_th, pr.name_en),
                "detail", t(lang, pr.detail_th, pr.detail_en), "price", pr.price, "image", img("product-" + pr.id));
    }

    Object placeProducts(String lang, int id) {
        Data.Place p = places.get(id);
        if (p == null) {
            if (pins.containsKey(id)) {
                return new ArrayList<>();
            }
            throw new ApiError(404, "no place " + id);
        }
        List<Object> out = new ArrayList<>();
        for (Data.Product pr : p.products) {
            out.add(productItem(lang, pr));
        }
        return out;
    }

    private Data.Place place(int id) {
        Data.Place p = places.get(id);
        if (p == null) {
            throw new ApiError(404, "no place " + id);
        }
        return p;
    }

    String rating(int id) {
        Data.Place p = place(id);
        return String.format(Locale.US, "%.1f", p.rating_count == 0 ? 0 : p.rating_sum / p.rating_count);
    }

    String rate(int id, String ratingText) {
        Data.Place p = place(id);
        double r;
        try {
            r = Double.parseDouble(ratingText);
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(400, "rating is not a number");
        }
        if (!(r > 0 && r <= 5)) {
            throw new ApiError(400, "rating out of 0..5");
        }
        p.rating_sum += r;
        p.rating_count++;
        return rating(id);
    }

    // ---------------------------------------------------------------- stories

    private Map<String, Object> storyItem(String lang, Data.Story s) {
        List<Object> modules = new ArrayList<>();
        for (Data.Module m : s.modules) {
            List<String> value = new ArrayList<>();
            if (m.value != null) {
                for (String v : m.value) {
                    value.add(img(v));
                }
            }
            Map<String, Object> mm = map("seq", m.seq, "type", m.type, "value", value, "lang", lang);
            if (m.text_th != null) {
                mm.put("text", t(lang, m.text_th, m.text_en));
            }
            modules.add(mm);
        }
        List<Object> rec = new ArrayList<>();
        for (int id : s.recommend) {
            Data.Place p = places.get(id);
            rec.add(map("id", p.id, "name", t(lang, p.name_th, p.name_en), "cover", img("place-" + p.id),
                    "icon", img("category-" + p.category), "address", t(lang, p.address_th, p.address_en),
                    "category_id", p.category, "subcategory_id", p.subcategory,
                    "overview", t(lang, p.overview_th, p.overview_en)));
        }
        String name = t(lang, s.name_th, s.name_en);
        return map("id", s.id, "name", name, "cover", img("story-" + s.id), "icon", img("category-" + s.category),
                "address", t(lang, s.address_th, s.address_en), "city", cityName(lang, s.city),
                "text_on_banner", s.text_on_banner, "category_id", s.category, "subcategory_id", s.subcategory,
                "share", name + "\nhttp://cms.example/thailandiloveu/story.php?sid=" + s.id,
                "module", modules, "recommend", rec, "overview", t(lang, s.overview_th, s.overview_en));
    }

    Object stories(String lang, ListQuery q) {
        checkFilter(q);
        List<Data.Story> list = new ArrayList<>();
        for (Data.Story s : stories.values()) {
            if ((q.p == 0 || s.city == q.p) && (q.c == 0 || s.category == q.c)
                    && (q.s == 0 || s.subcategory == q.s) && (q.m == 0 || s.amphur == q.m)
                    && matches(q.q, s.name_th, s.name_en, s.address_th, s.address_en)) {
                list.add(s);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Data.Story s : sortAndPage(list, q, x -> t(lang, x.name_th, x.name_en), x -> x.created,
                x -> new double[]{cities.get(x.city).lat, cities.get(x.city).lng}, lang)) {
            out.add(storyItem(lang, s));
        }
        return map("list", out);
    }

    Object recommendedStories(String lang, ListQuery q) {
        List<Data.Story> rec = new ArrayList<>();
        for (Data.Story s : stories.values()) {
            if (s.recommended) {
                rec.add(s);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Data.Story s : page(rec, q.t, q.o)) {
            out.add(storyItem(lang, s));
        }
        return map("list", out);
    }

    Object storyDetail(String lang, int id) {
        Data.Story s = stories.get(id);
        if (s == null) {
            throw new ApiError(404, "no story " + id);
        }
        return storyItem(lang, s);
    }

    /** The story's web page (cms.example/thailandiloveu/story.php?sid=N). */
    String storyPage(int id, String lang) {
        Data.Story s = stories.get(id);
        if (s == null) {
            throw new ApiError(404, "no story " + id);
        }
        StringBuilder b = new StringBuilder();
        b.append("<h1>").append(esc(t(lang, s.name_th, s.name_en))).append("</h1>");
        b.append("<p><em>").append(esc(t(lang, s.address_th, s.address_en))).append("</em></p>");
        b.append("<img src=\"").append(img("story-" + s.id)).append("\" width=\"100%\">");
        for (Data.Module m : s.modules) {
            if ("text".equals(m.type)) {
                b.append("<p>").append(esc(t(lang, m.text_th, m.text_en))).append("</p>");
            } else if (m.value != null) {
                for (String v : m.value) {
                    b.append("<img src=\"").append(img(v)).append("\" width=\"100%\">");
                }
            }
        }
        return page(t(lang, s.name_th, s.name_en), b.toString());
    }

    // ---------------------------------------------------------------- events and promotions

    private List<Data.Item> byStart(Map<Integer, Data.Item> items) {
        List<Data.Item> list = new ArrayList<>(items.values());
        list.sort(Comparator.comparing((Data.Item e) -> e.start).thenComparingInt(e -> e.id));
        return list;
    }

    private Map<String, Object> itemJson(String lang, String kind, Data.Item e, boolean withDetail) {
        Map<String, Object> m = map("id", e.id, "title", t(lang, e.title_th, e.title_en),
                "cover", img(kind + "-" + e.id), "date", t(lang, e.date_th, e.date_en));
        if (withDetail) {
            m.put("detail", t(lang, e.detail_th, e.detail_en));
        }
        m.put("city_name", cityName(lang, e.city));
        return m;
    }

    Object items(String lang, String kind, Integer take, int offset) {
        Map<Integer, Data.Item> src = "event".equals(kind) ? events : promotions;
        List<Object> out = new ArrayList<>();
        for (Data.Item e : page(byStart(src), take, offset)) {
            out.add(itemJson(lang, kind, e, false));
        }
        return ok(kind, out);
    }

    Object itemDetail(String lang, String kind, int id) {
        Data.Item e = ("event".equals(kind) ? events : promotions).get(id);
        if (e == null) {
            throw new ApiError(404, "no " + kind + " " + id);
        }
        return ok("detail", Collections.singletonList(itemJson(lang, kind, e, true)));
    }

    // ---------------------------------------------------------------- trips

    /** A stop's place or pin, or null when it no longer exists (a deleted pin). */
    private Object stopTarget(int id) {
        Data.Place p = places.get(id);
        return p != null ? p : pins.get(id);
    }

    private Map<String, Object> stopOfPlace(String lang, Data.Place p, int mode, List<Integer> chosen) {
        List<Object> prods = new ArrayList<>();
        double cost = 0;
        for (int pid : chosen) {
            Data.Product pr = products.get(pid);
            prods.add(productItem(lang, pr));
            cost += Double.parseDouble(pr.price);
        }
        return map("id", p.id, "name", t(lang, p.name_th, p.name_en), "cover", img("place-" + p.id),
                "icon", img("category-" + p.category), "overview", t(lang, p.overview_th, p.overview_en),
                "address", t(lang, p.address_th, p.address_en), "lat", p.lat, "lng", p.lng,
                "category_id", p.category, "subcategory_id", p.subcategory, "mode", mode,
                "has_product", !p.products.isEmpty(), "cost", cost, "products", prods);
    }

    private Map<String, Object> stopOfPin(String lang, Pin pin, int mode) {
        return map("id", pin.id, "user_id", pin.owner, "name", pin.name, "cover", pin.cover,
                "icon", img("category-" + pin.c), "overview", pin.desc,
                "address", amphurAddress(lang, pin.m, pin.p), "lat", Double.parseDouble(pin.lat),
                "lng", Double.parseDouble(pin.lng), "category_id", pin.c, "subcategory_id", pin.s,
                "mode", mode, "has_product", false, "cost", 0.0, "products", new ArrayList<>());
    }

    private List<Map<String, Object>> stops(String lang, Trip trip) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (List<Integer> stop : trip.stops) {
            Object target = stopTarget(stop.get(0));
            if (target instanceof Data.Place) {
                out.add(stopOfPlace(lang, (Data.Place) target, stop.get(1), stop.subList(2, stop.size())));
            } else if (target instanceof Pin) {
                out.add(stopOfPin(lang, (Pin) target, stop.get(1)));
            }
        }
        return out;
    }

    private String tripName(String lang, Trip trip) {
        return t(lang, trip.nameTh, trip.nameEn);
    }

    private String tripDescription(String lang, Trip trip) {
        return t(lang, trip.descriptionTh, trip.descriptionEn);
    }

    private String tripCost(Trip trip) {
        if (trip.cost != null) {
            return trip.cost;
        }
        double sum = trip.extraCost;
        for (List<Integer> stop : trip.stops) {
            for (int pid : stop.subList(2, stop.size())) {
                sum += Double.parseDouble(products.get(pid).price);
            }
        }
        return money(sum);
    }

    private String tripCover(String lang, Trip trip, List<Map<String, Object>> stops) {
        if (trip.cover != null) {
            return img(trip.cover);
        }
        return stops.isEmpty() ? img("trip-" + trip.id) : (String) stops.get(0).get("cover");
    }

    private String authorName(String lang, Trip trip) {
        if (trip.owner != null) {
            User u = usersById.get(trip.owner);
            return u == null ? "" : u.name;
        }
        Data.Author a = data.authors.get(trip.author);
        return t(lang, a.name_th, a.name_en);
    }

    private String authorPicture(Trip trip) {
        return trip.owner != null ? img("user-u" + trip.owner) : img(data.authors.get(trip.author).picture);
    }

    /** The card shape shared by new_release, recommend_trips and user_trip. */
    private Map<String, Object> tripCard(String lang, Trip trip) {
        List<Map<String, Object>> stops = stops(lang, trip);
        Map<String, Object> first = stops.isEmpty() ? null : stops.get(0);
        return map("id", trip.id, "name", tripName(lang, trip), "username", authorName(lang, trip),
                "description", tripDescription(lang, trip), "created_at", dateText(lang, trip.created),
                "profile_pic", authorPicture(trip),
                "lat", first == null ? "" : String.valueOf(first.get("lat")),
                "lng", first == null ? "" : String.valueOf(first.get("lng")),
                "cover", tripCover(lang, trip, stops), "address", first == null ? "" : first.get("address"),
                "places", stops.size(), "views", trip.views);
    }

    /** Public trips of everyone but the given user, newest first. */
    private List<Trip> publicTripsNewestFirst(User except) {
        List<Trip> list = new ArrayList<>();
        for (Trip trip : trips.values()) {
            if (trip.password == null && (trip.owner == null || trip.owner != except.id)) {
                list.add(trip);
            }
        }
        list.sort(Comparator.comparing((Trip x) -> x.created).thenComparingInt(x -> x.id).reversed());
        return list;
    }

    private List<Trip> tripsOf(User u) {
        List<Trip> list = new ArrayList<>();
        for (Trip trip : trips.values()) {
            if (trip.owner != null && trip.owner == u.id) {
                list.add(trip);
            }
        }
        list.sort(Comparator.comparingInt((Trip x) -> x.id).reversed());
        return list;
    }

    /**
     * The trip tab: banner, celebrity and recommended trips, the user's own trips, and the new
     * public trips of others, newest first: new_release holds the first o+t of them, as the caller
     * reads the reply from index o on.
     */
    Object tripIndex(String lang, String token, int offset, Integer take) {
        User u = user(token);
        if (offset < 0 || (take != null && take < 0)) {
            throw new ApiError(400, "negative t or o");
        }
        List<Object> activity = new ArrayList<>();
        for (Data.TripBanner b : data.activitytrips) {
            Trip trip = trips.get(b.trip);
            activity.add(map("trip_id", trip.id, "celeb_name", t(lang, b.celeb_name_th, b.celeb_name_en),
                    "celeb_image", authorPicture(trip), "cover", img(b.cover), "trip_name", tripName(lang, trip),
                    "trip_detail", tripDescription(lang, trip)));
        }
        List<Object> celeb = new ArrayList<>();
        for (Data.TripBanner b : data.celebtrips) {
            Trip trip = trips.get(b.trip);
            celeb.add(map("trip_id", trip.id, "celeb_name", t(lang, b.celeb_name_th, b.celeb_name_en),
                    "celeb_image", img(b.celeb_image), "cover", tripCover(lang, trip, stops(lang, trip)),
                    "trip_name", tripName(lang, trip), "trip_detail", tripDescription(lang, trip)));
        }
        List<Object> recommended = new ArrayList<>();
        for (int id : data.recommend_trips) {
            recommended.add(tripCard(lang, trips.get(id)));
        }
        List<Object> mine = new ArrayList<>();
        for (Trip trip : tripsOf(u)) {
            mine.add(tripCard(lang, trip));
        }
        List<Object> newRelease = new ArrayList<>();
        int upTo = take == null ? Integer.MAX_VALUE : (int) Math.min((long) offset + take, Integer.MAX_VALUE);
        for (Trip trip : page(publicTripsNewestFirst(u), upTo, 0)) {
            newRelease.add(tripCard(lang, trip));
        }
        return ok("celebtrips", celeb, "activitytrips", activity, "recommend_trips", recommended,
                "user_trip", mine, "new_release", newRelease);
    }

    Object myTrips(String lang, String token) {
        User u = user(token);
        List<Object> out = new ArrayList<>();
        for (Trip trip : tripsOf(u)) {
            List<Map<String, Object>> stops = stops(lang, trip);
            out.add(map("id", trip.id, "name", tripName(lang, trip), "description", tripDescription(lang, trip),
                    "cover", tripCover(lang, trip, stops), "address", stops.isEmpty() ? "" : stops.get(0).get("address"),
                    "places", stops.size(), "views", trip.views));
        }
        return ok("trip", out);
    }

    private Trip trip(int id) {
        Trip trip = trips.get(id);
        if (trip == null) {
            throw new ApiError(404, "no trip " + id);
        }
        return trip;
    }

    /** A trip with its stops and nearby places; each request counts as a view. */
    Object tripDetail(String lang, int id) {
        Trip trip = trip(id);
        trip.views++;
        List<Map<String, Object>> stops = stops(lang, trip);
        List<Integer> inTrip = new ArrayList<>();
        for (Map<String, Object> s : stops) {
            inTrip.add((Integer) s.get("id"));
        }
        List<Data.Place> near = new ArrayList<>();
        Map<Integer, Double> distance = new HashMap<>();
        for (Data.Place p : places.values()) {
            if (inTrip.contains(p.id)) {
                continue;
            }
            double best = Double.MAX_VALUE;
            for (Map<String, Object> s : stops) {
                best = Math.min(best, km((Double) s.get("lat"), (Double) s.get("lng"), p.lat, p.lng));
            }
            if (best <= NEARBY_KM) {
                near.add(p);
                distance.put(p.id, best);
            }
        }
        near.sort(Comparator.comparingDouble(p -> distance.get(p.id)));
        List<Object> nearby = new ArrayList<>();
        for (Data.Place p : near.subList(0, Math.min(MAX_NEARBY, near.size()))) {
            nearby.add(map("id", p.id, "name", t(lang, p.name_th, p.name_en), "lat", p.lat, "lng", p.lng,
                    "category_id", p.category));
        }
        Map<String, Object> m = ok("id", trip.id, "name", tripName(lang, trip),
                "description", tripDescription(lang, trip), "cost", tripCost(trip),
                "type", trip.password == null ? 0 : 1, "views", trip.views,
                "cover", tripCover(lang, trip, stops), "username", authorName(lang, trip),
                "profile_pic", authorPicture(trip), "created_at", dateText(lang, trip.created),
                "places", stops, "nearby", nearby);
        if (trip.password != null) {
            m.put("password", trip.password);
        }
        return m;
    }

    byte[] tripImage(int id) {
        Trip trip = trip(id);
        List<double[]> points = new ArrayList<>();
        for (Map<String, Object> s : stops("en", trip)) {
            points.add(new double[]{(Double) s.get("lat"), (Double) s.get("lng")});
        }
        return Png.tripImage(points);
    }

    /** Checks stops [[id, mode, product ids...], ...]; a pin must be the user's own. */
    private void checkStops(List<List<Integer>> stops, User u) {
        if (stops == null || stops.isEmpty()) {
            throw new ApiError(400, "a trip needs at least one place");
        }
        for (List<Integer> stop : stops) {
            if (stop == null || stop.size() < 2 || stop.contains(null)) {
                throw new ApiError(400, "each place is [id, mode, product ids...]");
            }
            int id = stop.get(0);
            Data.Place p = places.get(id);
            Pin pin = pins.get(id);
            if (p == null && (pin == null || u == null || pin.owner != u.id)) {
                throw new ApiError(400, "unknown place " + id);
            }
            if (stop.get(1) < 0 || stop.get(1) > 3) {
                throw new ApiError(400, "travel mode must be 0..3");
            }
            for (int pid : stop.subList(2, stop.size())) {
                if (!Integer.valueOf(id).equals(productPlace.get(pid))) {
                    throw new ApiError(400, "product " + pid + " is not sold at place " + id);
                }
            }
        }
    }

    private static List<List<Integer>> parseStops(String places) {
        if (places == null) {
            throw new ApiError(400, "missing places");
        }
        List<List<Integer>> out = new ArrayList<>();
        try {
            JsonElement root = JsonParser.parseString(places);
            for (JsonElement stop : root.getAsJsonArray()) {
                List<Integer> s = new ArrayList<>();
                for (JsonElement v : stop.getAsJsonArray()) {
                    double d = v.getAsDouble();
                    if (d != Math.rint(d)) {
                        throw new ApiError(400, "places holds a non-integer");
                    }
                    s.add((int) d);
                }
                out.add(s);
            }
        } catch (RuntimeException e) {
            if (e instanceof ApiError) {
                throw e;
            }
            throw new ApiError(400, "places must be [[id,mode,products...],...]");
        }
        return out;
    }

    private void fillTrip(Trip trip, User u, String name, String description, String cost,
                          String places, String password) {
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError(400, "a trip needs a name");
        }
        List<List<Integer>> stops = parseStops(places);
        checkStops(stops, u);
        String c = cost == null || cost.trim().isEmpty() ? "0" : cost.trim();
        try {
            if (Double.parseDouble(c) < 0) {
                throw new ApiError(400, "negative cost");
            }
        } catch (NumberFormatException e) {
            throw new ApiError(400, "cost is not a number");
        }
        if (password != null && !password.matches("\\d{6}")) {
            throw new ApiError(400, "the password is six digits");
        }
        trip.nameTh = name.trim();
        trip.nameEn = name.trim();
        trip.descriptionTh = description == null ? "" : description;
        trip.descriptionEn = trip.descriptionTh;
        trip.cost = c;
        trip.stops = stops;
        trip.password = password;
    }

    private Trip newTrip(User u) {
        Trip trip = new Trip();
        trip.id = nextTripId++;
        trip.owner = u.id;
        trip.created = LocalDate.now().toString();
        return trip;
    }

    Object saveTrip(String token, String name, String description, String cost, String places, String password) {
        User u = user(token);
        Trip trip = newTrip(u);
        fillTrip(trip, u, name, description, cost, places, password);
        trips.put(trip.id, trip);
        return ok("id", trip.id);
    }

    private Trip ownTrip(int id, User u) {
        Trip trip = trip(id);
        if (trip.owner == null || trip.owner != u.id) {
            throw new ApiError(403, "trip " + id + " is not yours");
        }
        return trip;
    }

    Object editTrip(int id, String token, String name, String description, String cost, String places,
                    String password) {
        User u = user(token);
        Trip trip = ownTrip(id, u);
        Trip edited = new Trip();
        fillTrip(edited, u, name, description, cost, places, password);
        trip.nameTh = edited.nameTh;
        trip.nameEn = edited.nameEn;
        trip.descriptionTh = edited.descriptionTh;
        trip.descriptionEn = edited.descriptionEn;
        trip.cost = edited.cost;
        trip.stops = edited.stops;
        trip.password = edited.password;
        return ok("id", trip.id);
    }

    Object deleteTrip(int id, String token) {
        User u = user(token);
        ownTrip(id, u);
        trips.remove(id);
        return ok();
    }

    // ---------------------------------------------------------------- pins

    private Map<String, Object> pinJson(String lang, Pin pin) {
        return map("id", pin.id, "name", pin.name, "overview", pin.desc, "cover", pin.cover,
                "icon", img("category-" + pin.c), "lat", pin.lat, "lng", pin.lng,
                "address", amphurAddress(lang, pin.m, pin.p), "c", pin.c, "s", pin.s, "p", pin.p, "m", pin.m);
    }

    Object myPins(String lang, String token) {
        User u = user(token);
        List<Pin> list = new ArrayList<>();
        for (Pin pin : pins.values()) {
            if (pin.owner == u.id) {
                list.add(pin);
            }
        }
        list.sort(Comparator.comparingInt((Pin x) -> x.id).reversed());
        List<Object> out = new ArrayList<>();
        for (Pin pin : list) {
            out.add(pinJson(lang, pin));
        }
        return ok("list", out);
    }

    private static int intField(Map<String, String> f, String key) {
        try {
            return Integer.parseInt(f.get(key).trim());
        } catch (RuntimeException e) {
            throw new ApiError(400, key + " must be a number");
        }
    }

    private void fillPin(Pin pin, Map<String, String> f, Upload image) {
        String name = f.get("name");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError(400, "a pin needs a name");
        }
        String lat = f.get("lat");
        String lng = f.get("lng");
        try {
            double la = Double.parseDouble(lat.trim());
            double ln = Double.parseDouble(lng.trim());
            if (Math.abs(la) > 90 || Math.abs(ln) > 180) {
                throw new ApiError(400, "lat/lng out of range");
            }
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(400, "lat and lng must be numbers");
        }
        int c = intField(f, "c");
        int s = intField(f, "s");
        int p = intField(f, "p");
        int m = intField(f, "m");
        if (!categories.containsKey(c) || !Integer.valueOf(c).equals(subcategoryCategory.get(s))) {
            throw new ApiError(400, "unknown category " + c + " / subcategory " + s);
        }
        if (!cities.containsKey(p) || !Integer.valueOf(p).equals(amphurCity.get(m))) {
            throw new ApiError(400, "unknown city " + p + " / amphur " + m);
        }
        pin.name = name.trim();
        pin.desc = f.get("desc") == null ? "" : f.get("desc");
        pin.lat = lat.trim();
        pin.lng = lng.trim();
        pin.c = c;
        pin.s = s;
        pin.p = p;
        pin.m = m;
        if (image != null) {
            boolean png = image.bytes.length > 1 && (image.bytes[0] & 0xff) == 0x89 && image.bytes[1] == 'P';
            String ext = png ? "png" : "jpg";
            String key = "pin-" + pin.id + "-" + (nextUpload++) + "." + ext;
            uploads.put(key, image);
            pin.cover = BASE + "uploads/" + key;
        } else if (pin.cover == null) {
            pin.cover = img("pin-" + pin.id);
        }
    }

    Object createPin(Map<String, String> fields, Upload image) {
        User u = user(fields.get("token"));
        Pin pin = new Pin();
        pin.id = nextPinId;
        pin.owner = u.id;
        fillPin(pin, fields, image);
        nextPinId++;
        pins.put(pin.id, pin);
        return ok("id", pin.id);
    }

    private Pin ownPin(int id, User u) {
        Pin pin = pins.get(id);
        if (pin == null) {
            throw new ApiError(404, "no pin " + id);
        }
        if (pin.owner != u.id) {
            throw new ApiError(403, "pin " + id + " is not yours");
        }
        return pin;
    }

    Object editPin(int id, Map<String, String> fields, Upload image) {
        User u = user(fields.get("token"));
        Pin pin = ownPin(id, u);
        Pin edited = new Pin();
        edited.id = pin.id;
        edited.cover = pin.cover;
        fillPin(edited, fields, image);
        pin.name = edited.name;
        pin.desc = edited.desc;
        pin.lat = edited.lat;
        pin.lng = edited.lng;
        pin.c = edited.c;
        pin.s = edited.s;
        pin.p = edited.p;
        pin.m = edited.m;
        pin.cover = edited.cover;
        return ok("id", pin.id);
    }

    Object deletePin(int id, String token) {
        User u = user(token);
        ownPin(id, u);
        pins.remove(id);
        return ok();
    }

    Upload upload(String key) {
        Upload up = uploads.get(key);
        if (up == null) {
            throw new ApiError(404, "no upload " + key);
        }
        return up;
    }

    // ---------------------------------------------------------------- accounts

    /**
     * Signs in with the sign-in service's token and answers a new app token for the account. The
     * data file lists the accounts; a token that names none of them (the sign-in stand-in hands
     * out a fresh random token each time) signs in the first, the one local account. An account
     * starts, on its first sign-in, with the data file's starter trips and pins. Earlier app
     * tokens of the account stay valid.
     */
    Object login(String facebookToken) {
        if (facebookToken == null || facebookToken.trim().isEmpty()) {
            return map("success", false, "error", "missing token");
        }
        Data.Account account = data.accounts.get(0);
        for (Data.Account a : data.accounts) {
            if (a.facebook_token.equals(facebookToken)) {
                account = a;
            }
        }
        User u = usersByEmail.get(account.email);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.email = account.email;
            u.name = account.name;
            usersByEmail.put(u.email, u);
            usersById.put(u.id, u);
            for (Data.StarterPin sp : data.starter.pins) {
                Pin pin = new Pin();
                pin.id = nextPinId++;
                pin.owner = u.id;
                Map<String, String> f = new HashMap<>();
                f.put("name", sp.name);
                f.put("desc", sp.desc);
                f.put("lat", sp.lat);
                f.put("lng", sp.lng);
                f.put("c", String.valueOf(sp.c));
                f.put("s", String.valueOf(sp.s));
                f.put("p", String.valueOf(sp.p));
                f.put("m", String.valueOf(sp.m));
                fillPin(pin, f, null);
                pins.put(pin.id, pin);
            }
            for (Data.StarterTrip st : data.starter.trips) {
                Trip trip = newTrip(u);
                fillTrip(trip, u, st.name, st.description, st.cost, new com.google.gson.Gson().toJson(st.stops),
                        st.password);
                trips.put(trip.id, trip);
            }
        }
        String token = "tg-" + UUID.randomUUID();
        usersByToken.put(token, u);
        return ok("token", token, "email", u.email, "name", u.name);
    }

    // ---------------------------------------------------------------- comment pages

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body style=\"font-family:sans-serif\">"
                + body + "</body></html>";
    }

    /** The comment page of a place or a trip; a posted text adds a comment by the token's user. */
    String commentPage(String kind, int id, String token, String lang, String newText) {
        User u = user(token);
        List<Data.Comment> comments;
        String title;
        if ("place".equals(kind)) {
            Data.Place p = place(id);
            comments = p.comments;
            title = t(lang, p.name_th, p.name_en);
        } else {
            Trip trip = trip(id);
            comments = trip.comments;
            title = tripName(lang, trip);
        }
        if (newText != null) {
            if (newText.trim().isEmpty()) {
                throw new ApiError(400, "empty comment");
            }
            comments.add(new Data.Comment(u.name, newText.trim(), LocalDate.now().toString()));
        }
        StringBuilder b = new StringBuilder();
        b.append("<h2>").append(esc(title)).append("</h2>");
        b.append("<p id=\"count\">").append(comments.size()).append(t(lang, " ความคิดเห็น", " comments")).append("</p><ul>");
        for (Data.Comment c : comments) {
            b.append("<li class=\"comment\"><b>").append(esc(c.user)).append("</b> <small>")
                    .append(esc(c.date)).append("</small><br>").append(esc(c.text)).append("</li>");
        }
        b.append("</ul><form method=\"post\"><textarea name=\"text\" rows=\"3\" style=\"width:100%\"></textarea>")
                .append("<br><button type=\"submit\">").append(t(lang, "ส่งความคิดเห็น", "Post a comment"))
                .append("</button></form>");
        return page(title, b.toString());
    }

    /** The page a banner's link names (link?page=...&id=...), for a browser. */
    String linkPage(String kind, String idText) {
        String title;
        int id;
        try {
            id = Integer.parseInt(idText);
        } catch (RuntimeException e) {
            throw new ApiError(400, "id must be a number");
        }
        switch (kind == null ? "" : kind) {
            case "info": title = place(id).name_en; break;
            case "story":
                if (!stories.containsKey(id)) throw new ApiError(404, "no story " + id);
                title = stories.get(id).name_en;
                break;
            case "promotion":
            case "event":
                Data.Item e = ("event".equals(kind) ? events : promotions).get(id);
                if (e == null) throw new ApiError(404, "no " + kind + " " + id);
                title = e.title_en;
                break;
            case "trip": title = trip(id).nameEn; break;
            default: throw new ApiError(404, "unknown page " + kind);
        }
        return page(title, "<h1>" + esc(title) + "</h1><p>Open this " + esc(kind) + " in the app.</p>");
    }

    static List<String> splitPath(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }
}
