// Replacement for the shop's backend (stubs/server): the in-memory shop and every endpoint the app calls.
package shopserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The shop's state (seeded catalogue, users, OTP sessions, carts, wishlists, recently viewed, addresses,
 * orders with their stage history, reviews, notifications) and the endpoints that read and change it.
 * Each reply is a map with {@code success}, {@code message} and a {@code data} list; callers synchronize.
 */
public class ShopState {

    static final String[] STAGES = {"Placed", "Packed", "Shipped", "Delivered", "Cancelled"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    static final long OTP_LIFETIME_MS = 10 * 60 * 1000;

    /** A category node: main category, sub-category or child category. */
    static class Category {
        int id;
        String name;
        String image;
        List<Category> sub = new ArrayList<>();
        List<Category> children = new ArrayList<>();
        transient Category parent;
    }

    /** A product of the seeded catalogue; stock and popularity change with orders. */
    static class Product {
        int id;
        String name;
        String description;
        int category_id;
        double price;
        double old_price;
        int stock;
        int popularity;
        String created;
        boolean recommended;
        boolean clearance;
        List<String> images = new ArrayList<>();
    }

    /** A coupon: "per" (percent, capped by max_discount when non-zero) or "flat", with a minimum cart total. */
    static class Coupon {
        int id;
        String code;
        String type;
        double value;
        double min_total;
        double max_discount;
    }

    /** A shopper. */
    static class User {
        int id;
        String first_name = "";
        String last_name = "";
        String email = "";
        String mobile_code = "";
        String mobile_no = "";
        String gender = "";
        String photo = "";
        String social_token = "";
        String loggined_by = "";
        boolean verified;
        Set<String> tokens = new HashSet<>();
    }

    /** An OTP sent to a user's mobile. */
    static class OtpSession {
        String id;
        int user;
        String otp;
        long expires;
        boolean used;
    }

    /** A cart line or wishlist row. */
    static class Line {
        int id;
        int user;
        int product;
        int qty;
    }

    /** A delivery address. */
    static class Address {
        int id;
        int user;
        int active;
        String user_prefix = "";
        String name = "";
        String flat = "";
        String street = "";
        String locality = "";
        String address_type = "";
        String latitude = "";
        String longitude = "";
        String pincode = "";
        String other = "";
    }

    /** An order, its item snapshots and the date and time each of the five stages was reached. */
    static class Order {
        int id;
        int user;
        String number;
        LocalDateTime placed;
        int status = 1;
        int stage;
        String payment;
        double subtotal;
        double discount;
        double shipping;
        double total;
        Address address;
        List<Item> items = new ArrayList<>();
        LocalDateTime[] reached = new LocalDateTime[5];
    }

    /** An ordered product, as it was when ordered. */
    static class Item {
        int product;
        String name;
        String image;
        double price;
        double old;
        int qty;
        int hasReview;
    }

    /** A product review given on a delivered order. */
    static class Review {
        int id;
        int product;
        int user;
        int order;
        String title;
        String description;
        float rating;
    }

    /** A notification about an order event. */
    static class Note {
        int id;
        int user;
        int order;
        String title;
        String desc;
        String createdAt;
        int status;
    }

    /** The seed file's shape. */
    static class Seed {
        Map<String, Integer> shipping;
        List<Category> categories;
        List<Product> products;
        List<String> sliders;
        List<Coupon> coupons;
        List<User> users;
    }

    final String base;
    int shippingCharge;
    int freeAbove;
    final List<Category> categories;
    final Map<Integer, Category> catById = new HashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final List<String> sliders;
    final List<Coupon> coupons;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, OtpSession> otps = new HashMap<>();
    final List<Line> cart = new ArrayList<>();
    final List<Line> wishlist = new ArrayList<>();
    final Map<Integer, LinkedList<Integer>> recent = new HashMap<>();
    final List<Address> addresses = new ArrayList<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final List<Review> reviews = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 100;

    /** Loads the seed (class-path resource /shop-seed.json, else stubs/server/shop-seed.json). */
    ShopState(String base) throws IOException {
        this.base = base;
        Seed seed;
        try (InputStream in = ShopState.class.getResourceAsStream("/shop-seed.json")) {
            InputStream src = in != null ? in : Files.newInputStream(Path.of("stubs/server/shop-seed.json"));
            seed = new Gson().fromJson(new InputStreamReader(src, StandardCharsets.UTF_8), Seed.class);
            src.close();
        }
        shippingCharge = seed.shipping.get("charge");
        freeAbove = seed.shipping.get("free_above");
        categories = seed.categories;
        for (Category main : categories) {
            index(main, null);
        }
        for (Product p : seed.products) {
            products.put(p.id, p);
        }
        sliders = seed.sliders;
        coupons = seed.coupons;
        for (User u : seed.users) {
            u.verified = true;
            u.tokens = new HashSet<>();
            u.photo = u.photo == null ? "" : u.photo;
            u.social_token = "";
            u.loggined_by = "";
            users.put(u.id, u);
            seq = Math.max(seq, u.id + 1);
        }
    }

    private void index(Category c, Category parent) {
        c.parent = parent;
        c.sub = c.sub == null ? new ArrayList<>() : c.sub;
        c.children = c.children == null ? new ArrayList<>() : c.children;
        catById.put(c.id, c);
        for (Category k : c.sub) {
            index(k, c);
        }
        for (Category k : c.children) {
            index(k, c);
        }
    }

    byte[] upload(String name) {
        synchronized (this) {
            return uploads.get(name);
        }
    }

    /** Runs one app endpoint; null means the endpoint is unknown. */
    Map<String, Object> handle(String ep, Map<String, String> p, Map<String, byte[]> files) {
        switch (ep) {
            case "login": return login(p);
            case "social_login": return socialLogin(p);
            case "register": return register(p);
            case "update_mobile_number": return updateMobile(p);
            case "verify_otp": return verifyOtp(p);
            case "resend_otp": return resendOtp(p);
            case "logout": return logout(p);
            case "get_profile": return getProfile(p);
            case "update_profile": return updateProfile(p, files);
            case "get_counter": return getCounter(p);
            case "get_home": return getHome(p);
            case "get_all_category": return getAllCategory();
            case "get_all_subcategories": return getSubcategories(p);
            case "get_all_product": return getAllProduct(p);
            case "get_all_clearance_products": return getClearance(p);
            case "get_category_clearance_products": return getCategoryClearance(p);
            case "get_product_detail": return getProductDetail(p);
            case "get_all_product_review": return getReviews(p);
            case "search": return search(p);
            case "autocomplete": return autocomplete(p);
            case "add_to_cart": return addToCart(p);
            case "get_cart": return getCart(p);
            case "remove_cart": return removeCart(p);
            case "add_to_wishlist": return toggleWishlist(p);
            case "get_wishlist": return getWishlist(p);
            case "remove_wishlist": return removeWishlist(p);
            case "get_coupons": return ok("Coupons", coupons.stream().map(this::coupon).collect(Collectors.toList()));
            case "apply_coupon": return applyCoupon(p);
            case "get_address": return getAddress(p);
            case "add_address": return saveAddress(p, false);
            case "edit_address": return saveAddress(p, true);
            case "delete_address": return deleteAddress(p);
            case "select_address": return selectAddress(p);
            case "confirm_order": return confirmOrder(p);
            case "get_user_order": return getUserOrders(p);
            case "get_order_detail": return getOrderDetail(p);
            case "cancel_order": return cancelOrder(p);
            case "create_reorder": return reorder(p);
            case "add_product_review": return addReview(p);
            case "get_notification": return getNotifications(p);
            case "read_notification": return readNotification(p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(String message, List<?> data) {
        return obj("success", true, "message", message, "data", data);
    }

    static Map<String, Object> fail(String message) {
        return obj("success", false, "message", message, "data", new ArrayList<>());
    }

    static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static int num(Map<String, String> p, String key) {
        try {
            return (int) Double.parseDouble(s(p, key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static double r2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** The user named by user_id, or null for a guest or an unknown id. */
    User user(Map<String, String> p) {
        return users.get(num(p, "user_id"));
    }

    int uid(Map<String, String> p) {
        User u = user(p);
        return u == null ? 0 : u.id;
    }

    String img(String name) {
        return base + "images/" + name;
    }

    static String now(DateTimeFormatter f) {
        return LocalDateTime.now().format(f);
    }

    Map<String, Object> profile(User u) {
        return obj("id", u.id, "first_name", u.first_name, "last_name", u.last_name, "email", u.email,
                "mobile_code", u.mobile_code, "mobile_no", u.verified ? u.mobile_no : "", "photo", u.photo,
                "gender", u.gender, "otp_session", "");
    }

    Line cartLine(int user, int product) {
        for (Line l : cart) {
            if (l.user == user && l.product == product) {
                return l;
            }
        }
        return null;
    }

    /** A new, empty cart line of this product for this user. */
    Line newCartLine(int user, int product) {
        Line l = new Line();
        l.id = ++seq;
        l.user = user;
        l.product = product;
        cart.add(l);
        return l;
    }

    Line wishRow(int user, int product) {
        for (Line l : wishlist) {
            if (l.user == user && l.product == product) {
                return l;
            }
        }
        return null;
    }

    List<Line> linesOf(List<Line> rows, int user) {
        return rows.stream().filter(l -> l.user == user).collect(Collectors.toList());
    }

    static int offer(Product pr) {
        return pr.old_price > pr.price ? (int) Math.round((pr.old_price - pr.price) * 100 / pr.old_price) : 0;
    }

    String image(Product pr) {
        return img(pr.images.isEmpty() ? "product.png" : pr.images.get(0));
    }

    double rating(int product) {
        return r2(reviews.stream().filter(r -> r.product == product).mapToDouble(r -> r.rating).average().orElse(0));
    }

    /** The product card every listing shows, with this user's wishlist and cart flags. */
    Map<String, Object> card(Product pr, int user) {
        Line c = cartLine(user, pr.id);
        return obj("id", pr.id, "name", pr.name, "price", pr.price, "old_price", pr.old_price, "offer", offer(pr),
                "image", image(pr), "is_wishlist", wishRow(user, pr.id) != null ? 1 : 0, "is_cart", c != null ? 1 : 0,
                "cart_qty", c != null ? c.qty : 0, "stock_qty", pr.stock, "category_id", pr.category_id,
                "rating", rating(pr.id));
    }

    List<Map<String, Object>> cards(List<Product> list, int user) {
        return list.stream().map(pr -> card(pr, user)).collect(Collectors.toList());
    }

    /** True when the product sits in the category or below it. */
    boolean inCategory(Product pr, int categoryId) {
        for (Category c = catById.get(pr.category_id); c != null; c = c.parent) {
            if (c.id == categoryId) {
                return true;
            }
        }
        return false;
    }

    Category mainOf(Product pr) {
        Category c = catById.get(pr.category_id);
        while (c != null && c.parent != null) {
            c = c.parent;
        }
        return c;
    }

    List<Product> productsWhere(Predicate<Product> test) {
        return products.values().stream().filter(test).collect(Collectors.toList());
    }

    /** Applies price_range ("min,max") and sort_by (1 popularity, 2 newest, 3 price up, 4 price down). */
    static List<Product> refine(List<Product> list, Map<String, String> p) {
        String[] range = s(p, "price_range").split(",");
        if (range.length == 2) {
            try {
                double min = Double.parseDouble(range[0].trim());
                double max = Double.parseDouble(range[1].trim());
                list = list.stream().filter(pr -> pr.price >= min && pr.price <= max).collect(Collectors.toList());
            } catch (NumberFormatException ignored) {
                // "null" or junk: no price filter
            }
        }
        Comparator<Product> order = null;
        switch (s(p, "sort_by")) {
            case "1": order = Comparator.comparingInt((Product pr) -> -pr.popularity); break;
            case "2": order = Comparator.comparing((Product pr) -> pr.created).reversed(); break;
            case "3": order = Comparator.comparingDouble((Product pr) -> pr.price); break;
            case "4": order = Comparator.comparingDouble((Product pr) -> -pr.price); break;
            default: break;
        }
        if (order != null) {
            list = new ArrayList<>(list);
            list.sort(order);
        }
        return list;
    }

    /** Applies offset and limit (a missing or bad limit means no limit). */
    static <T> List<T> page(List<T> list, Map<String, String> p) {
        int offset = Math.max(0, num(p, "offset"));
        int limit = num(p, "limit");
        int end = limit > 0 ? Math.min(list.size(), offset + limit) : list.size();
        return offset >= end ? new ArrayList<>() : new ArrayList<>(list.subList(offset, end));
    }

    int cartItems(int user) {
        return linesOf(cart, user).size();
    }

    Coupon couponById(String id) {
        for (Coupon c : coupons) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** The discount a coupon gives on a cart total (0 when the minimum is not met). */
    static double discount(Coupon c, double total) {
        if (c == null || total <= 0 || total < c.min_total) {
            return 0;
        }
        double d = "per".equalsIgnoreCase(c.type) ? total * c.value / 100 : c.value;
        if (c.max_discount > 0) {
            d = Math.min(d, c.max_discount);
        }
        return r2(Math.min(d, total));
    }

    /** Puts the cart figures (total, discount_amt, shipping_charge, final_total, cart_item) into a reply. */
    Map<String, Object> cartFigures(Map<String, Object> reply, int user, String couponId) {
        double total = 0;
        for (Line l : linesOf(cart, user)) {
            total += products.get(l.product).price * l.qty;
        }
        total = r2(total);
        Coupon c = couponById(couponId);
        double disc = discount(c, total);
        double ship = total == 0 || total - disc >= freeAbove ? 0 : shippingCharge;
        reply.put("cart_item", cartItems(user));
        reply.put("total", total);
        reply.put("discount_amt", disc);
        reply.put("shipping_charge", (double) ship);
        reply.put("final_total", r2(total - disc + ship));
        reply.put("applied_coupon", disc > 0 ? List.of(coupon(c)) : new ArrayList<>());
        return reply;
    }

    Map<String, Object> coupon(Coupon c) {
        String what = "per".equalsIgnoreCase(c.type) ? (int) c.value + "% off" : "Rs. " + (int) c.value + " off";
        return obj("id", c.id, "code", c.code, "type", c.type, "value", (int) c.value,
                "min_total", (int) c.min_total, "description", what + (c.min_total > 0
                        ? " on orders of Rs. " + (int) c.min_total + " or more" : ""));
    }

    void notify(Order o, String title, String desc) {
        Note n = new Note();
        n.id = ++seq;
        n.user = o.user;
        n.order = o.id;
        n.title = title;
        n.desc = desc;
        n.createdAt = now(STAMP);
        notes.add(n);
    }

    // ---------------------------------------------------------------- auth and profile

    OtpSession newOtp(User u) {
        for (OtpSession o : otps.values()) {
            if (o.user == u.id) {
                o.used = true;
            }
        }
        OtpSession o = new OtpSession();
        o.id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        o.user = u.id;
        o.otp = String.format("%04d", random.nextInt(10000));
        o.expires = System.currentTimeMillis() + OTP_LIFETIME_MS;
        otps.put(o.id, o);
        ShopServer.sendSms(u.mobile_code, u.mobile_no, o.otp);
        return o;
    }

    static String code(String c) {
        c = c.replace(" ", "");
        return c.isEmpty() || c.startsWith("+") ? c : "+" + c;
    }

    User byMobile(String code, String no) {
        for (User u : users.values()) {
            if (u.mobile_no.equals(no) && (code.isEmpty() || u.mobile_code.equals(code))) {
                return u;
            }
        }
        return null;
    }

    Map<String, Object> login(Map<String, String> p) {
        User u = byMobile(code(s(p, "mobile_code")), s(p, "mobile_no"));
        if (s(p, "mobile_no").isEmpty() || u == null) {
            return fail("This mobile number is not registered. Please sign up.");
        }
        return ok("OTP sent", List.of(obj("id", u.id, "otp_session", newOtp(u).id)));
    }

    Map<String, Object> socialLogin(Map<String, String> p) {
        String token = s(p, "social_token");
        String by = s(p, "loggined_by");
        String email = s(p, "email");
        if (token.isEmpty() && email.isEmpty()) {
            return fail("Social login failed: no account details");
        }
        User u = null;
        for (User x : users.values()) {
            if (!token.isEmpty() && token.equals(x.social_token) && by.equals(x.loggined_by)) {
                u = x;
            }
        }
        for (User x : users.values()) {
            if (u == null && !email.isEmpty() && email.equalsIgnoreCase(x.email)) {
                u = x;
            }
        }
        if (u == null) {
            u = new User();
            u.id = ++seq;
            u.first_name = s(p, "first_name");
            u.last_name = s(p, "last_name");
            u.email = email;
            users.put(u.id, u);
        }
        u.social_token = token;
        u.loggined_by = by;
        if (u.photo.isEmpty()) {
            u.photo = s(p, "photo");
        }
        return ok("Logged in", List.of(profile(u)));
    }

    Map<String, Object> register(Map<String, String> p) {
        String email = s(p, "email");
        if (s(p, "first_name").isEmpty() || s(p, "last_name").isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Please enter your name and a valid email");
        }
        User u = null;
        for (User x : users.values()) {
            if (x.email.equalsIgnoreCase(email)) {
                u = x;
            }
        }
        if (u != null && u.verified) {
            return fail("This email is already registered");
        }
        if (u == null) {
            u = new User();
            u.id = ++seq;
            users.put(u.id, u);
        }
        u.first_name = s(p, "first_name");
        u.last_name = s(p, "last_name");
        u.email = email;
        return ok("Registered", List.of(obj("id", u.id)));
    }

    Map<String, Object> updateMobile(Map<String, String> p) {
        User u = user(p);
        String code = code(s(p, "mobile_code"));
        String no = s(p, "mobile_no");
        if (u == null) {
            return fail("Unknown user");
        }
        if (!no.matches("[0-9]{6,15}")) {
            return fail("Please enter a valid mobile number");
        }
        User other = byMobile(code, no);
        if (other != null && other.id != u.id) {
            return fail("This mobile number is already used by another account");
        }
        if (!(u.mobile_no.equals(no) && u.mobile_code.equals(code))) {
            u.verified = false;
        }
        u.mobile_code = code;
        u.mobile_no = no;
        return ok("OTP sent", List.of(obj("otp_session", newOtp(u).id, "mobile_no", no, "mobile_code", code)));
    }

    Map<String, Object> verifyOtp(Map<String, String> p) {
        OtpSession o = otps.get(s(p, "otp_session"));
        int uid = num(p, "user_id");
        if (o == null) {
            for (OtpSession x : otps.values()) {
                if (x.user == uid && !x.used) {
                    o = x;
                }
            }
        }
        if (o == null || o.used || (uid > 0 && o.user != uid) || System.currentTimeMillis() > o.expires
                || !o.otp.equals(s(p, "otp"))) {
            return fail("OTP not verified");
        }
        o.used = true;
        User u = users.get(o.user);
        u.verified = true;
        if (!s(p, "token").isEmpty()) {
            u.tokens.add(s(p, "token"));
        }
        return ok("OTP verified", List.of(profile(u)));
    }

    Map<String, Object> resendOtp(Map<String, String> p) {
        User u = user(p);
        if (u == null || u.mobile_no.isEmpty()) {
            return fail("Unknown user or no mobile number");
        }
        return ok("OTP sent again", List.of(obj("id", u.id, "otp_session", newOtp(u).id)));
    }

    Map<String, Object> logout(Map<String, String> p) {
        User u = user(p);
        if (u != null) {
            u.tokens.remove(s(p, "token"));
        }
        return ok("Logged out", new ArrayList<>());
    }

    Map<String, Object> getProfile(Map<String, String> p) {
        User u = user(p);
        return u == null ? fail("Unknown user") : ok("Profile", List.of(profile(u)));
    }

    Map<String, Object> updateProfile(Map<String, String> p, Map<String, byte[]> files) {
        User u = user(p);
        if (u == null) {
            return fail("Unknown user");
        }
        String email = s(p, "email");
        String code = code(s(p, "mobile_code"));
        String no = s(p, "mobile_no");
        for (User x : users.values()) {
            if (x.id != u.id && !email.isEmpty() && x.email.equalsIgnoreCase(email)) {
                return fail("This email is used by another account");
            }
            if (x.id != u.id && !no.isEmpty() && x.mobile_no.equals(no) && x.mobile_code.equals(code)) {
                return fail("This mobile number is used by another account");
            }
        }
        u.first_name = p.containsKey("first_name") ? s(p, "first_name") : u.first_name;
        u.last_name = p.containsKey("last_name") ? s(p, "last_name") : u.last_name;
        u.email = email.isEmpty() ? u.email : email;
        u.gender = p.containsKey("gender") ? s(p, "gender") : u.gender;
        u.mobile_code = code.isEmpty() ? u.mobile_code : code;
        u.mobile_no = no.isEmpty() ? u.mobile_no : no;
        byte[] photo = files.get("photo");
        if (photo != null) {
            String name = "u" + u.id + "-" + System.currentTimeMillis() + ".jpg";
            uploads.put(name, photo);
            u.photo = base + "uploads/" + name;
        }
        return ok("Profile updated", List.of(profile(u)));
    }

    Map<String, Object> getCounter(Map<String, String> p) {
        int user = uid(p);
        long unread = notes.stream().filter(n -> n.user == user && n.status == 0).count();
        return ok("Counters", List.of(obj("total_cart", cartItems(user), "total_notification", (int) unread,
                "total_wishlist", linesOf(wishlist, user).size())));
    }

    // ---------------------------------------------------------------- catalogue

    Map<String, Object> getHome(Map<String, String> p) {
        int user = uid(p);
        List<Product> all = new ArrayList<>(products.values());
        List<Product> popular = new ArrayList<>(all);
        popular.sort(Comparator.comparingInt((Product pr) -> -pr.popularity));
        List<Product> latest = new ArrayList<>(all);
        latest.sort(Comparator.comparing((Product pr) -> pr.created).reversed());
        List<Map<String, Object>> histories = new ArrayList<>();
        List<Order> mine = ordersOf(user);
        for (Order o : mine) {
            if (o.status == 1) {
                histories.add(obj("order_id", o.id, "order_number", o.number, "histories", histories(o)));
            }
        }
        Map<String, Object> reply = ok("Home", new ArrayList<>());
        reply.put("cart_item", cartItems(user));
        reply.put("maxprice", (int) Math.ceil(all.stream().mapToDouble(pr -> pr.price).max().orElse(0)));
        reply.put("sliders", sliders.stream().map(n -> obj("image", img(n))).collect(Collectors.toList()));
        reply.put("popular", cards(popular.subList(0, Math.min(8, popular.size())), user));
        reply.put("latest", cards(refine(latest, p), user));
        reply.put("recommended", cards(productsWhere(pr -> pr.recommended), user));
        reply.put("categories", categories.stream().map(c -> obj("id", c.id, "name", c.name, "image", img(c.image)))
                .collect(Collectors.toList()));
        reply.put("order_histories", histories);
        return reply;
    }

    static List<Category> kids(Category c) {
        return c.sub.isEmpty() ? c.children : c.sub;
    }

    Map<String, Object> tile(Category c, String listKey, List<?> list) {
        return obj("id", c.id, "name", c.name, "image", img(c.image), listKey, list);
    }

    /** Main categories with their sub-categories and child categories (getallcategory Datum/SubCategory). */
    Map<String, Object> getAllCategory() {
        return ok("Categories", categories.stream().map(m -> tile(m, "sub_categories", kids(m).stream()
                .map(s -> tile(s, "child_categories", kids(s).stream().map(k -> tile(k, "sub_categories",
                        new ArrayList<>())).collect(Collectors.toList()))).collect(Collectors.toList())))
                .collect(Collectors.toList()));
    }

    Map<String, Object> getSubcategories(Map<String, String> p) {
        Category c = catById.get(num(p, "category_id"));
        return ok("Sub categories", c == null ? new ArrayList<>() : kids(c).stream()
                .map(s -> tile(s, "child_categories", kids(s).stream().map(k -> tile(k, "child_categories",
                        new ArrayList<>())).collect(Collectors.toList()))).collect(Collectors.toList()));
    }

    List<Product> recentOf(int user) {
        return recent.getOrDefault(user, new LinkedList<>()).stream().map(products::get).collect(Collectors.toList());
    }

    Map<String, Object> getAllProduct(Map<String, String> p) {
        int user = uid(p);
        int cat = num(p, "category_id");
        List<Product> list;
        switch (s(p, "type")) {
            case "last": list = recentOf(user); break;
            case "popular": list = refine(new ArrayList<>(products.values()), Map.of("sort_by", "1")); break;
            case "latest": list = refine(new ArrayList<>(products.values()), Map.of("sort_by", "2")); break;
            case "recommended": list = productsWhere(pr -> pr.recommended); break;
            default: list = productsWhere(pr -> cat <= 0 || inCategory(pr, cat)); break;
        }
        Map<String, Object> reply = ok("Products", cards(page(refine(list, p), p), user));
        reply.put("cart_item", cartItems(user));
        return reply;
    }

    Map<String, Object> getClearance(Map<String, String> p) {
        int user = uid(p);
        List<Product> list = refine(productsWhere(pr -> pr.clearance), p);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Category main : categories) {
            List<Product> in = list.stream().filter(pr -> inCategory(pr, main.id)).collect(Collectors.toList());
            if (!in.isEmpty()) {
                data.add(obj("category_id", main.id, "category_name", main.name, "products", cards(in, user)));
            }
        }
        Map<String, Object> reply = ok("Clearance sale", data);
        reply.put("cart_item", cartItems(user));
        return reply;
    }

    Map<String, Object> getCategoryClearance(Map<String, String> p) {
        int user = uid(p);
        int cat = num(p, "category_id");
        List<Product> list = productsWhere(pr -> pr.clearance && (cat <= 0 || inCategory(pr, cat)));
        Map<String, Object> reply = ok("Clearance sale", cards(page(refine(list, p), p), user));
        reply.put("cart_item", cartItems(user));
        return reply;
    }

    Map<String, Object> review(Review r) {
        User u = users.get(r.user);
        return obj("id", r.id, "product_id", r.product, "user", (u.first_name + " " + u.last_name).trim(),
                "title", r.title, "description", r.description, "rating", Math.round(r.rating),
                "user_image", u.photo);
    }

    List<Map<String, Object>> reviewsOf(int product) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = reviews.size() - 1; i >= 0; i--) {
            if (reviews.get(i).product == product) {
                list.add(review(reviews.get(i)));
            }
        }
        return list;
    }

    Map<String, Object> getProductDetail(Map<String, String> p) {
        int user = uid(p);
        Product pr = products.get(num(p, "product_id"));
        if (pr == null) {
            return fail("Product not found");
        }
        Map<String, Object> d = card(pr, user);
        Line c = cartLine(user, pr.id);
        d.put("description", pr.description);
        d.put("sub_total", c == null ? "0" : String.valueOf(r2(c.qty * pr.price)));
        d.put("review_count", reviewsOf(pr.id).size());
        Category main = mainOf(pr);
        List<Product> related = productsWhere(x -> x.id != pr.id && x.category_id == pr.category_id);
        related.addAll(productsWhere(x -> x.id != pr.id && x.category_id != pr.category_id && main != null
                && inCategory(x, main.id)));
        List<Product> last = recentOf(user);
        last.remove(pr);
        Map<String, Object> reply = ok("Product detail", List.of(d));
        reply.put("cart_item", cartItems(user));
        reply.put("images", pr.images.stream().map(n -> obj("image", img(n))).collect(Collectors.toList()));
        reply.put("related", cards(related.subList(0, Math.min(10, related.size())), user));
        reply.put("last", cards(last, user));
        List<Map<String, Object>> rev = reviewsOf(pr.id);
        reply.put("reviews", rev.subList(0, Math.min(5, rev.size())));
        if (user > 0) {
            LinkedList<Integer> seen = recent.computeIfAbsent(user, k -> new LinkedList<>());
            seen.remove((Integer) pr.id);
            seen.addFirst(pr.id);
            while (seen.size() > 10) {
                seen.removeLast();
            }
        }
        return reply;
    }

    Map<String, Object> getReviews(Map<String, String> p) {
        return ok("Reviews", reviewsOf(num(p, "product_id")));
    }

    /** The text a keyword search looks in: name, description and the names of its categories. */
    String haystack(Product pr) {
        StringBuilder sb = new StringBuilder(pr.name + " " + pr.description);
        for (Category c = catById.get(pr.category_id); c != null; c = c.parent) {
            sb.append(' ').append(c.name);
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    Map<String, Object> search(Map<String, String> p) {
        int user = uid(p);
        String[] words = s(p, "keyword").toLowerCase(Locale.ROOT).split("\\s+");
        if (s(p, "keyword").isEmpty()) {
            return ok("No keyword", new ArrayList<>());
        }
        List<Product> hits = productsWhere(pr -> Arrays.stream(words).allMatch(w -> haystack(pr).contains(w)));
        hits.sort(Comparator.comparingInt((Product pr) -> pr.name.toLowerCase(Locale.ROOT).contains(words[0]) ? 0 : 1)
                .thenComparingInt(pr -> -pr.popularity));
        return ok(hits.size() + " products found", cards(page(refine(hits, p), p), user));
    }

    Map<String, Object> autocomplete(Map<String, String> p) {
        String k = s(p, "keyword").toLowerCase(Locale.ROOT);
        List<Product> hits = productsWhere(pr -> !k.isEmpty() && (pr.name + " "
                + catById.get(pr.category_id).name).toLowerCase(Locale.ROOT).contains(k));
        hits.sort(Comparator.comparingInt((Product pr) -> pr.name.toLowerCase(Locale.ROOT).startsWith(k) ? 0 : 1)
                .thenComparingInt(pr -> -pr.popularity));
        return ok("Suggestions", hits.stream().limit(10).map(pr -> obj("id", pr.id, "product_name", pr.name,
                "category_name", catById.get(pr.category_id).name, "image", image(pr))).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- cart and wishlist

    Map<String, Object> addToCart(Map<String, String> p) {
        User u = user(p);
        Product pr = products.get(num(p, "product_id"));
        int qty = num(p, "qty");
        if (u == null) {
            return fail("Please login first");
        }
        Map<String, Object> reply;
        Line l = pr == null ? null : cartLine(u.id, pr.id);
        if (pr == null || qty < 0) {
            reply = fail(pr == null ? "Product not found" : "Invalid quantity");
        } else if (qty > pr.stock) {
            reply = fail("Only " + pr.stock + " left in stock");
        } else if (qty == 0) {
            cart.remove(l);
            reply = ok("Removed from cart", new ArrayList<>());
        } else {
            if (l == null) {
                l = newCartLine(u.id, pr.id);
            }
            l.qty = qty;
            reply = ok("Cart updated", new ArrayList<>());
        }
        Line now = pr == null ? null : cartLine(u.id, pr.id);
        cartFigures(reply, u.id, s(p, "coupon_id"));
        reply.put("final_amount", now == null ? 0.0 : r2(now.qty * pr.price));
        reply.put("cart_qty", now == null ? 0 : now.qty);
        return reply;
    }

    Map<String, Object> getCart(Map<String, String> p) {
        int user = uid(p);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Line l : linesOf(cart, user)) {
            Product pr = products.get(l.product);
            data.add(obj("id", l.id, "product_id", pr.id, "product_name", pr.name, "product_img", image(pr),
                    "product_price", pr.price, "old_price", pr.old_price, "product_offer", offer(pr), "qty", l.qty,
                    "stock_qty", pr.stock, "line_total", r2(l.qty * pr.price)));
        }
        return cartFigures(ok("Cart", data), user, s(p, "coupon_id"));
    }

    Map<String, Object> removeCart(Map<String, String> p) {
        int user = uid(p);
        int id = num(p, "cart_id");
        boolean gone = cart.removeIf(l -> l.user == user && l.id == id);
        return cartFigures(gone ? ok("Removed from cart", new ArrayList<>()) : fail("No such cart item"),
                user, s(p, "coupon_id"));
    }

    Map<String, Object> toggleWishlist(Map<String, String> p) {
        User u = user(p);
        Product pr = products.get(num(p, "product_id"));
        if (u == null || pr == null) {
            return fail(u == null ? "Please login first" : "Product not found");
        }
        Line w = wishRow(u.id, pr.id);
        if (w != null) {
            wishlist.remove(w);
        } else {
            w = new Line();
            w.id = ++seq;
            w.user = u.id;
            w.product = pr.id;
            w.qty = 1;
            wishlist.add(w);
        }
        Map<String, Object> reply = ok(wishRow(u.id, pr.id) != null ? "Added to wishlist" : "Removed from wishlist",
                new ArrayList<>());
        reply.put("is_wishlist", wishRow(u.id, pr.id) != null ? 1 : 0);
        reply.put("total_wishlist", linesOf(wishlist, u.id).size());
        return reply;
    }

    Map<String, Object> getWishlist(Map<String, String> p) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Line w : linesOf(wishlist, uid(p))) {
            Product pr = products.get(w.product);
            data.add(obj("id", w.id, "product_id", pr.id, "product_name", pr.name, "product_img", image(pr),
                    "product_price", pr.price, "old_price", pr.old_price, "product_offer", offer(pr), "qty", w.qty,
                    "rate_avg", (int) Math.round(rating(pr.id)), "stock_qty", pr.stock));
        }
        return ok("Wishlist", data);
    }

    Map<String, Object> removeWishlist(Map<String, String> p) {
        int user = uid(p);
        int id = num(p, "wishlist_id");
        return wishlist.removeIf(w -> w.user == user && w.id == id) ? ok("Removed from wishlist", new ArrayList<>())
                : fail("No such wishlist item");
    }

    Map<String, Object> applyCoupon(Map<String, String> p) {
        int user = uid(p);
        Coupon c = coupons.stream().filter(x -> x.code.equalsIgnoreCase(s(p, "coupon"))).findFirst().orElse(null);
        if (c == null) {
            return fail("Invalid coupon code");
        }
        double total = (double) cartFigures(new HashMap<>(), user, "").get("total");
        if (total <= 0) {
            return fail("Your cart is empty");
        }
        if (total < c.min_total) {
            return fail("Add items worth Rs. " + r2(c.min_total - total) + " more to use " + c.code);
        }
        Map<String, Object> reply = ok("Coupon applied", List.of(coupon(c)));
        reply.put("discount_amt", discount(c, total));
        return reply;
    }

    // ---------------------------------------------------------------- addresses

    Map<String, Object> address(Address a) {
        return obj("id", a.id, "user_prefix", a.user_prefix, "name", a.name, "flat", a.flat, "street", a.street,
                "locality", a.locality, "pincode", a.pincode, "address_type", a.address_type,
                "active_status", a.active, "latitude", a.latitude, "longitude", a.longitude, "other", a.other);
    }

    List<Address> addressesOf(int user) {
        return addresses.stream().filter(a -> a.user == user).collect(Collectors.toList());
    }

    Address addressOf(int user, int id) {
        return addresses.stream().filter(a -> a.user == user && a.id == id).findFirst().orElse(null);
    }

    Map<String, Object> getAddress(Map<String, String> p) {
        return ok("Addresses", addressesOf(uid(p)).stream().map(this::address).collect(Collectors.toList()));
    }

    Map<String, Object> saveAddress(Map<String, String> p, boolean edit) {
        User u = user(p);
        if (u == null) {
            return fail("Please login first");
        }
        Address a = edit ? addressOf(u.id, num(p, "address_id")) : new Address();
        if (a == null) {
            return fail("No such address");
        }
        if (s(p, "name").isEmpty()) {
            return fail("Please enter a name");
        }
        a.user_prefix = s(p, "user_prefix");
        a.name = s(p, "name");
        a.flat = s(p, "flat");
        a.street = s(p, "street");
        a.locality = s(p, "locality");
        a.address_type = s(p, "address_type").isEmpty() ? "Home" : s(p, "address_type");
        a.latitude = s(p, "latitude");
        a.longitude = s(p, "longitude");
        a.pincode = s(p, "pincode");
        a.other = s(p, "other");
        if (!edit) {
            a.id = ++seq;
            a.user = u.id;
            addresses.add(a);
        }
        return ok(edit ? "Address updated" : "Address added", List.of(address(a)));
    }

    Map<String, Object> deleteAddress(Map<String, String> p) {
        int user = uid(p);
        Address a = addressOf(user, num(p, "address_id"));
        if (a == null) {
            return fail("No such address");
        }
        addresses.remove(a);
        return ok("Address deleted", new ArrayList<>());
    }

    Map<String, Object> selectAddress(Map<String, String> p) {
        int user = uid(p);
        Address a = addressOf(user, num(p, "address_id"));
        if (a == null) {
            return fail("No such address");
        }
        for (Address x : addressesOf(user)) {
            x.active = x == a ? 1 : 0;
        }
        return ok("Address selected", List.of(address(a)));
    }

    // ---------------------------------------------------------------- orders

    List<Order> ordersOf(int user) {
        List<Order> list = orders.values().stream().filter(o -> o.user == user).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return list;
    }

    Order orderOf(Map<String, String> p) {
        Order o = orders.get(num(p, "order_id"));
        return o != null && o.user == uid(p) ? o : null;
    }

    List<Map<String, Object>> histories(Order o) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            LocalDateTime t = o.reached[i];
            list.add(obj("status", STAGES[i], "completed", t == null ? 0 : 1,
                    "date", t == null ? "" : t.format(DAY), "time", t == null ? "" : t.format(TIME)));
        }
        return list;
    }

    Map<String, Object> confirmOrder(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return fail("Please login first");
        }
        List<Line> lines = linesOf(cart, u.id);
        if (lines.isEmpty()) {
            return fail("Your cart is empty");
        }
        Address a = addressOf(u.id, num(p, "address_id"));
        if (a == null) {
            a = addressesOf(u.id).stream().filter(x -> x.active == 1).findFirst().orElse(null);
        }
        if (a == null) {
            return fail("Please add a delivery address");
        }
        for (Line l : lines) {
            Product pr = products.get(l.product);
            if (l.qty > pr.stock) {
                return fail(pr.name + ": only " + pr.stock + " left in stock");
            }
        }
        Map<String, Object> fig = cartFigures(new HashMap<>(), u.id, s(p, "coupon_id"));
        Order o = new Order();
        o.id = ++seq;
        o.user = u.id;
        o.placed = LocalDateTime.now();
        o.number = "ORD" + o.placed.format(DateTimeFormatter.ofPattern("yyMMdd")) + o.id;
        o.reached[0] = o.placed;
        o.payment = s(p, "payment_method").isEmpty() ? "COD" : s(p, "payment_method");
        o.subtotal = (double) fig.get("total");
        o.discount = (double) fig.get("discount_amt");
        o.shipping = (double) fig.get("shipping_charge");
        o.total = (double) fig.get("final_total");
        o.address = a;
        for (Line l : lines) {
            Product pr = products.get(l.product);
            Item it = new Item();
            it.product = pr.id;
            it.name = pr.name;
            it.image = image(pr);
            it.price = pr.price;
            it.old = pr.old_price;
            it.qty = l.qty;
            o.items.add(it);
            pr.stock -= l.qty;
            pr.popularity += l.qty;
        }
        orders.put(o.id, o);
        cart.removeAll(lines);
        notify(o, "Order placed", "Your order " + o.number + " of Rs. " + o.total + " has been placed.");
        return ok("Order placed", List.of(obj("order_id", o.id, "order_number", o.number, "final_amount", o.total)));
    }

    Map<String, Object> getUserOrders(Map<String, String> p) {
        return ok("Orders", ordersOf(uid(p)).stream().map(o -> obj("order_id", o.id, "order_number", o.number,
                "final_amount", o.total, "date_time", o.placed.format(DAY) + " " + o.placed.format(TIME),
                "status", o.status)).collect(Collectors.toList()));
    }

    Map<String, Object> detail(Order o, String message) {
        Address a = o.address;
        int reviewed = (int) o.items.stream().filter(i -> i.hasReview == 1).count();
        Map<String, Object> reply = ok(message, List.of(obj("order_id", o.id, "order_number", o.number,
                "status", o.status, "has_all_review", reviewed == o.items.size() ? 1 : 0,
                "payment_method", o.payment, "subtotal_amount", o.subtotal, "coupon_discount", o.discount,
                "shipping_charge", o.shipping, "final_amount", o.total,
                "date_time", o.placed.format(DAY) + " " + o.placed.format(TIME), "name", a.name,
                "user_prefix", a.user_prefix, "flat", a.flat, "street", a.street, "locality", a.locality,
                "pincode", a.pincode)));
        reply.put("histories", histories(o));
        reply.put("products", o.items.stream().map(i -> obj("product_id", i.product, "order_id", o.id,
                "product_name", i.name, "image", i.image, "price", i.price, "old_price", i.old, "qty", i.qty,
                "has_review", i.hasReview)).collect(Collectors.toList()));
        return reply;
    }

    Map<String, Object> getOrderDetail(Map<String, String> p) {
        Order o = orderOf(p);
        return o == null ? fail("Order not found") : detail(o, "Order detail");
    }

    Map<String, Object> cancelOrder(Map<String, String> p) {
        Order o = orderOf(p);
        if (o == null) {
            return fail("Order not found");
        }
        if (o.status != 1 || o.stage >= 2) {
            return fail(o.status == 3 ? "Order is already cancelled" : "Order can no longer be cancelled");
        }
        o.status = 3;
        o.reached[4] = LocalDateTime.now();
        for (Item i : o.items) {
            Product pr = products.get(i.product);
            pr.stock += i.qty;
            pr.popularity -= i.qty;
        }
        notify(o, "Order cancelled", "Your order " + o.number + " has been cancelled.");
        return detail(o, "Order cancelled");
    }

    Map<String, Object> reorder(Map<String, String> p) {
        Order o = orderOf(p);
        if (o == null) {
            return fail("Order not found");
        }
        int added = 0;
        for (Item i : o.items) {
            Product pr = products.get(i.product);
            Line l = cartLine(o.user, pr.id);
            int want = Math.min(pr.stock, (l == null ? 0 : l.qty) + i.qty);
            if (want <= 0) {
                continue;
            }
            if (l == null) {
                l = newCartLine(o.user, pr.id);
            }
            l.qty = want;
            added++;
        }
        if (added == 0) {
            return fail("None of these products is in stock");
        }
        return cartFigures(ok(added + " products added to the cart", new ArrayList<>()), o.user, "");
    }

    Map<String, Object> addReview(Map<String, String> p) {
        Order o = orderOf(p);
        int product = num(p, "product_id");
        Item item = o == null ? null : o.items.stream().filter(i -> i.product == product).findFirst().orElse(null);
        float rating;
        try {
            rating = Float.parseFloat(s(p, "rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (item == null) {
            return fail("This product is not in the order");
        }
        if (o.status != 2) {
            return fail("Reviews can be given once the order is delivered");
        }
        if (item.hasReview == 1) {
            return fail("You have already reviewed this product");
        }
        if (rating < 1 || rating > 5) {
            return fail("Please give a rating from 1 to 5");
        }
        Review r = new Review();
        r.id = ++seq;
        r.product = product;
        r.user = o.user;
        r.order = o.id;
        r.title = s(p, "title");
        r.description = s(p, "description");
        r.rating = rating;
        reviews.add(r);
        item.hasReview = 1;
        return ok("Product review added successfully!", List.of(review(r)));
    }

    // ---------------------------------------------------------------- notifications and the shop side

    Map<String, Object> getNotifications(Map<String, String> p) {
        int user = uid(p);
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = notes.size() - 1; i >= 0; i--) {
            Note n = notes.get(i);
            if (n.user == user) {
                data.add(obj("id", n.id, "notification_title", n.title, "notification_desc", n.desc,
                        "created_at", n.createdAt, "status", n.status, "order_id", n.order));
            }
        }
        return ok("Notifications", data);
    }

    Map<String, Object> readNotification(Map<String, String> p) {
        int user = uid(p);
        int id = num(p, "notification_id");
        for (Note n : notes) {
            if (n.user == user && n.id == id) {
                n.status = 1;
                return ok("Notification read", new ArrayList<>());
            }
        }
        return fail("No such notification");
    }

    /** The shop side: moves an order to its next stage (placed, packed, shipped, delivered). */
    Map<String, Object> advanceOrder(Map<String, String> p) {
        Order o = orders.get(num(p, "order_id"));
        if (o == null) {
            return fail("Order not found");
        }
        if (o.status != 1) {
            return fail("Order is already " + (o.status == 2 ? "delivered" : "cancelled"));
        }
        o.stage++;
        o.reached[o.stage] = LocalDateTime.now();
        if (o.stage == 3) {
            o.status = 2;
        }
        String stage = STAGES[o.stage].toLowerCase(Locale.ROOT);
        notify(o, "Order " + stage, "Your order " + o.number + " has been " + stage + ".");
        return detail(o, "Order " + stage);
    }
}
