/*
 * Stands in for one store of the shop's server (https://shop.example/<store>/index.php?route=mobile/service/...),
 * which cannot be had: its catalogue from shop-data.json, and its customers, tokens, baskets, addresses,
 * coupon uses, pass counts and orders in memory, with the shop's rules for totals, coupons,
 * campaigns, minimum order and delivery times.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Shop {

    private static final List<String> PUBLIC = Arrays.asList("getWelcomeMessage", "checkUpdate", "getStoreInfo",
            "getDeliveryTimeForStore", "checkDeliveryTimeService", "login", "signUp", "forgotPassword", "getCities",
            "getCountries", "getZones", "getAllCategories", "getPizzaCategories", "getIgnoredCategory",
            "getProductsByCategory", "getProduct");
    private static final List<String> CUSTOMER = Arrays.asList("logout", "getCustomerInfo", "updateCustomerInfo",
            "passwordUpdate", "getUserVouchers", "getAddresses", "addAddress", "deleteAddress", "getBasketProducts",
            "addProductsToBasket", "removeProductFromBasket", "clearBasket", "checkVoucher", "checkCoupon",
            "detectPizzaPassCampaign", "detectKebapPassCampaign", "getShippingMethods", "getPaymentMethods",
            "checkOrderPrice", "addOrder", "createPaymentToken", "checkBrainTreePayment", "getOrders",
            "getOrderProducts", "reOrder");
    private static final List<String> DAYS = Arrays.asList("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday");
    private static final Pattern OPTION_KEY = Pattern.compile("option\\[(\\d+)\\](\\[\\d+\\])?");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String AWAITING_PAYMENT = "Zahlung ausstehend";

    final JsonObject data;
    final String name;
    private final int[] ids;
    private final BigDecimal minimumPrice;
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<Integer, String> categoryNames = new HashMap<>();
    private final Map<Integer, List<Integer>> childIds = new HashMap<>();
    private final List<Customer> customers = new ArrayList<>();
    private final Map<String, Customer> tokens = new HashMap<>();
    private final Map<String, Integer> couponUses = new HashMap<>();

    static class Customer {
        int id;
        String firstname, lastname, email, telephone, password;
        int pizzapassCount, kebappassCount;
        BigDecimal lastQuote = BigDecimal.ZERO;
        final List<Map<String, String>> addresses = new ArrayList<>();
        final List<Line> basket = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<JsonObject> vouchers = new ArrayList<>();
        final Map<String, Integer> couponUses = new HashMap<>();
        final Map<String, BigDecimal> nonces = new HashMap<>();
    }

    static class Line {
        int id, quantity;
        String productId;
        TreeMap<String, List<String>> options;
    }

    static class Order {
        int id;
        String status, totalText;
        Map<String, Object> info;
        List<Line> lines;
        List<Map<String, Object>> rows = new ArrayList<>();
    }

    /** Basket totals for the given methods, coupon and voucher; problem says why an order could not use them. */
    private static class Quote {
        final List<Map<String, String>> rows = new ArrayList<>();
        final List<String> campaigns = new ArrayList<>();
        BigDecimal subtotal = BigDecimal.ZERO, total, voucherUsed;
        String problem;
        JsonObject coupon, voucher;
    }

    Shop(JsonObject data, int[] ids) {
        this.data = data;
        this.ids = ids;
        name = str(data.getAsJsonObject("store"), "store_name");
        minimumPrice = new BigDecimal(str(data.getAsJsonObject("store"), "minimum_price"));
        indexCategories(data.getAsJsonArray("categories"));
        for (JsonElement campaign : data.getAsJsonArray("campaigns")) {
            categoryNames.put(campaign.getAsJsonObject().get("category_id").getAsInt(), str(campaign.getAsJsonObject(), "name"));
        }
        for (JsonElement product : data.getAsJsonArray("products")) {
            products.put(str(product.getAsJsonObject(), "product_id"), product.getAsJsonObject());
        }
        for (JsonElement element : data.getAsJsonArray("customers")) {
            JsonObject seed = element.getAsJsonObject();
            Customer customer = new Customer();
            customer.id = nextId();
            customer.firstname = str(seed, "firstname");
            customer.lastname = str(seed, "lastname");
            customer.email = str(seed, "email");
            customer.telephone = str(seed, "telephone");
            customer.password = str(seed, "password");
            customer.pizzapassCount = seed.get("pizzapass_count").getAsInt();
            customer.kebappassCount = seed.get("kebappass_count").getAsInt();
            for (JsonElement address : seed.getAsJsonArray("addresses")) {
                JsonObject a = address.getAsJsonObject();
                addAddress(customer, str(a, "address_1"), str(a, "address_2"), str(a, "city"), str(a, "postcode"), "1", "1");
            }
            for (JsonElement voucher : seed.getAsJsonArray("vouchers")) {
                customer.vouchers.add(voucher.getAsJsonObject());
            }
            for (JsonElement order : seed.getAsJsonArray("orders")) {
                JsonObject o = order.getAsJsonObject();
                for (JsonElement line : o.getAsJsonArray("lines")) {
                    JsonObject l = line.getAsJsonObject();
                    TreeMap<String, List<String>> options = new TreeMap<>();
                    for (Map.Entry<String, JsonElement> option : l.getAsJsonObject("option").entrySet()) {
                        options.put(option.getKey(), new ArrayList<>());
                        option.getValue().getAsJsonArray().forEach(value -> options.get(option.getKey()).add(value.getAsString()));
                    }
                    addLine(customer, products.get(str(l, "product_id")), l.get("quantity").getAsInt(), options);
                }
                String shipping = str(o, "shipping_method_code"), payment = str(o, "payment_method_code");
                createOrder(customer, quote(customer, shipping, payment, "", ""), shipping, payment,
                        customer.addresses.get(0), str(o, "comment"), "", "Abgeschlossen", str(o, "date_added"));
            }
            customers.add(customer);
        }
    }

    private void indexCategories(JsonArray categories) {
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            int id = category.get("category_id").getAsInt();
            categoryNames.put(id, str(category, "name"));
            List<Integer> children = new ArrayList<>();
            if (category.has("children")) {
                category.getAsJsonArray("children").forEach(child -> children.add(child.getAsJsonObject().get("category_id").getAsInt()));
                indexCategories(category.getAsJsonArray("children"));
            }
            childIds.put(id, children);
        }
    }

    /** The answer to route mobile/service/{route} of this store, or null for an unknown route (404). */
    Map<String, Object> handle(String route, ShopServer.Request request) {
        if (!PUBLIC.contains(route) && !CUSTOMER.contains(route)) {
            return null;
        }
        Customer customer = tokens.get(request.token);
        if (CUSTOMER.contains(route) && customer == null) {
            return fail(1, "Bitte melden Sie sich an.", null);
        }
        switch (route) {
            case "getWelcomeMessage":
                return ok(data.get("welcome"), "");
            case "checkUpdate":
                return request.get("application").equals("2") && number(request.get("version")) >= data.get("min_app_version").getAsInt()
                        ? ok(new JsonObject(), "") : fail(0, "Bitte aktualisieren Sie die App.", null);
            case "getStoreInfo":
                return ok(data.get("info"), "");
            case "getCities":
                List<Map<String, String>> cities = new ArrayList<>();
                for (JsonElement city : data.getAsJsonArray("cities")) {
                    Map<String, String> model = new LinkedHashMap<>();
                    for (String key : Arrays.asList("shipping_point_id", "store_id", "minimum_price", "canton")) {
                        model.put(key, str(data.getAsJsonObject("store"), key));
                    }
                    model.put("postcode", city.getAsJsonArray().get(0).getAsString());
                    model.put("city", city.getAsJsonArray().get(1).getAsString());
                    cities.add(model);
                }
                return ok(cities, "");
            case "getCountries":
                return ok(data.get("countries"), "");
            case "getZones":
                JsonArray zones = new JsonArray();
                for (JsonElement zone : data.getAsJsonArray("zones")) {
                    if (str(zone.getAsJsonObject(), "country_id").equals(request.get("country_id"))) {
                        zones.add(zone);
                    }
                }
                return ok(zones, "");
            case "getAllCategories":
                return ok(data.get("categories"), "");
            case "getPizzaCategories":
                return ok(data.get("pizza_category_ids"), "");
            case "getIgnoredCategory":
                return ok(data.get("ignored_category_ids"), "");
            case "getProductsByCategory":
                int categoryId = number(request.get("category_id"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject product : products.values()) {
                    if (inCategory(product, categoryId) || childIds.getOrDefault(categoryId, Collections.emptyList()).stream().anyMatch(child -> inCategory(product, child))) {
                        list.add(product);
                    }
                }
                return ok(list, "");
            case "getProduct":
                JsonObject product = products.get(request.get("product_id"));
                return product == null ? fail(0, "Das Produkt wurde nicht gefunden.", null) : ok(Collections.singletonList(product), "");
            case "getDeliveryTimeForStore":
                JsonObject shifts = data.getAsJsonObject("shifts").getAsJsonObject(request.get("shipping_method_code"));
                if (shifts == null) {
                    return fail(0, "Unbekannte Versandart.", null);
                }
                Map<String, JsonElement> week = new LinkedHashMap<>();
                DAYS.forEach(day -> week.put(day, shifts.has(day) ? shifts.get(day) : new JsonArray()));
                return ok(week, "");
            case "checkDeliveryTimeService":
                String method = request.get("shipping_method_code");
                boolean open = request.params.containsKey("delivery_date") ? slotOk(method, request.get("delivery_date")) : open(method, now(), false);
                return open ? ok(true, "") : fail(0, "Das Restaurant ist zu dieser Zeit geschlossen.", false);
            case "login":
                for (Customer c : customers) {
                    if (c.email.equalsIgnoreCase(request.get("email")) && c.password.equals(request.get("password"))) {
                        return ok(user(c, newToken(c)), "Willkommen " + c.firstname + "!");
                    }
                }
                return fail(0, "E-Mail-Adresse oder Passwort ist falsch.", null);
            case "signUp":
                return signUp(request);
            // The reply says a reset email was sent, but this stub sends no email and changes no
            // password. It only checks, ignoring case, that the address belongs to a known
            // customer, and otherwise answers that the address is not registered.
            case "forgotPassword":
                for (Customer c : customers) {
                    if (c.email.equalsIgnoreCase(request.get("email"))) {
                        return ok(new JsonObject(), "Wir haben Ihnen eine E-Mail zum Zurücksetzen Ihres Passworts gesendet.");
                    }
                }
                return fail(0, "Diese E-Mail-Adresse ist nicht registriert.", null);
            case "logout":
                tokens.remove(request.token);
                return ok(new JsonObject(), "Sie wurden abgemeldet.");
            case "getCustomerInfo":
                return ok(user(customer, null), "");
            case "updateCustomerInfo":
                String email = request.get("email");
                String problem = anyEmpty(request, "firstname", "lastname", "email", "telephone") ? "Bitte füllen Sie alle Felder aus."
                        : !EMAIL.matcher(email).matches() ? "Bitte geben Sie eine gültige E-Mail-Adresse ein."
                        : emailTaken(email, customer) ? "Diese E-Mail-Adresse ist bereits registriert." : null;
                if (problem != null) {
                    return fail(0, problem, null);
                }
                customer.firstname = request.get("firstname");
                customer.lastname = request.get("lastname");
                customer.email = email;
                customer.telephone = request.get("telephone");
                return ok(user(customer, null), "Ihr Profil wurde gespeichert.");
            case "passwordUpdate":
                problem = !customer.password.equals(request.get("oldPassword")) ? "Das alte Passwort ist falsch."
                        : request.get("password").isEmpty() || !request.get("password").equals(request.get("confirm")) ? "Die Passwörter stimmen nicht überein." : null;
                if (problem != null) {
                    return fail(0, problem, null);
                }
                customer.password = request.get("password");
                return ok(new JsonObject(), "Ihr Passwort wurde geändert.");
            case "getUserVouchers":
                List<JsonObject> vouchers = new ArrayList<>();
                customer.vouchers.forEach(voucher -> vouchers.add(voucherModel(voucher)));
                return ok(vouchers, "");
            case "getAddresses":
                return ok(customer.addresses, "");
            case "addAddress":
                if (anyEmpty(request, "address_1", "city", "postcode") || !request.get("postcode").matches("\\d{4}")) {
                    return fail(0, "Bitte geben Sie Strasse, Ort und eine vierstellige Postleitzahl ein.", null);
                }
                Map<String, String> address = addAddress(customer, request.get("address_1"), request.get("address_2"), request.get("city"), request.get("postcode"),
                        request.get("country_id"), request.get("zone_id"));
                return ok(Collections.singletonMap("address_id", address.get("address_id")), "Die Adresse wurde gespeichert.");
            case "deleteAddress":
                return customer.addresses.remove(address(customer, request.get("address_id")))
                        ? ok(new JsonObject(), "Die Adresse wurde gelöscht.") : fail(0, "Die Adresse wurde nicht gefunden.", null);
            case "getBasketProducts":
                Quote quote = quote(customer, first(request, "shipping_method_code", "shipping_method"),
                        first(request, "payment_method_code", "payment_method"), request.get("coupon"), request.get("voucher"));
                customer.lastQuote = quote.total;
                Map<String, Object> cart = new LinkedHashMap<>();
                List<Map<String, Object>> rows = new ArrayList<>();
                customer.basket.forEach(line -> rows.add(row(line, false)));
                cart.put("products", rows);
                cart.put("totals", quote.rows);
                cart.put("isPizzapassCampaignUsed", false);
                cart.put("isKebappassCampaignUsed", false);
                return ok(cart, "");
            case "addProductsToBasket":
                return addProductsToBasket(customer, request);
            case "removeProductFromBasket":
                return customer.basket.removeIf(line -> String.valueOf(line.id).equals(request.get("key")))
                        ? ok(new JsonObject(), "Das Produkt wurde entfernt.") : fail(0, "Das Produkt ist nicht im Warenkorb.", null);
            case "clearBasket":
                customer.basket.clear();
                return ok(new JsonObject(), "Der Warenkorb wurde geleert.");
            case "checkVoucher":
                JsonObject voucher = voucher(customer, request.get("voucher"));
                return voucher == null ? fail(0, "Unbekannter Geschenkgutschein.", null) : ok(voucherModel(voucher), "");
            case "checkCoupon":
                JsonObject coupon = coupon(request.get("coupon"));
                if (coupon != null && !couponActive(coupon)) {
                    return ok(coupon, "Der Gutschein ist nicht aktiv.");
                }
                problem = couponProblem(customer, coupon, quote(customer, "", "", "", "").subtotal);
                return problem == null ? ok(coupon, "Der Gutschein ist gültig.") : fail(0, problem, null);
            case "detectPizzaPassCampaign":
            case "detectKebapPassCampaign":
                JsonObject campaign = campaign(route.equals("detectPizzaPassCampaign") ? "PIZZAPASS" : "KEBAPPASS");
                return campaign != null && eligible(customer, str(campaign, "code"))
                        ? ok(campaign, "") : fail(0, "Keine Kampagne verfügbar.", null);
            case "getShippingMethods":
                List<Map<String, Object>> methods = new ArrayList<>();
                for (JsonElement element : data.getAsJsonArray("shipping_methods")) {
                    Map<String, Object> model = new LinkedHashMap<>();
                    model.put("code", str(element.getAsJsonObject(), "code"));
                    model.put("title", str(element.getAsJsonObject(), "title"));
                    model.put("cost", new BigDecimal(str(element.getAsJsonObject(), "cost")));
                    model.put("tax_class_id", 0);
                    model.put("text", text(new BigDecimal(str(element.getAsJsonObject(), "cost"))));
                    methods.add(model);
                }
                return ok(methods, "");
            case "getPaymentMethods":
                return ok(Collections.singletonMap("payment_methods", data.get("payment_methods")), "");
            case "checkOrderPrice":
                return order(customer, request, false);
            case "addOrder":
                return order(customer, request, true);
            case "createPaymentToken":
                // This stub returns a random UUID as the payment token and asks no payment service
                // for a client token. Its own checkBrainTreePayment never reads this token.
                return ok(Collections.singletonMap("token", UUID.randomUUID().toString()), "");
            case "checkBrainTreePayment":
                BigDecimal amount = money(request.get("amount"));
                // Nothing is sent to Braintree here. The stub accepts any non-empty nonce whose
                // amount, with an optional "CHF" prefix, numerically equals the total stored by
                // the customer's last getBasketProducts. It then keeps the nonce with its amount,
                // so that addOrder can match them against its own quote and drop the nonce once
                // the order is placed.
                if (request.get("payment_method_nonce").isEmpty() || amount == null || amount.compareTo(customer.lastQuote) != 0) {
                    return fail(0, "Die Zahlung wurde abgelehnt: der Betrag stimmt nicht mit dem Warenkorb überein.", null);
                }
                customer.nonces.put(request.get("payment_method_nonce"), amount);
                // The transaction id is "T" followed by the next value of the shared id counter,
                // not an id issued by a payment service.
                return ok(Collections.singletonMap("transaction_id", "T" + nextId()), "Zahlung autorisiert.");
            case "getOrders":
                List<Map<String, Object>> history = new ArrayList<>();
                for (Order order : customer.orders) {
                    Map<String, Object> model = new LinkedHashMap<>(order.info);
                    model.put("status", order.status);
                    history.add(0, model);
                }
                return ok(history, "");
            case "getOrderProducts":
                Order order = findOrder(customer, request.get("order_id"));
                return order == null ? fail(0, "Die Bestellung wurde nicht gefunden.", null) : ok(order.rows, "");
            default: // reOrder
                order = findOrder(customer, request.get("order_id"));
                if (order == null) {
                    return fail(0, "Die Bestellung wurde nicht gefunden.", null);
                }
                int added = 0;
                for (Line line : order.lines) {
                    product = products.get(line.productId);
                    if (product != null && campaignOf(product) == null && addLine(customer, product, line.quantity, line.options) == null) {
                        added++;
                    }
                }
                return ok(Collections.singletonMap("added", added), added + " von " + order.lines.size() + " Produkten in den Warenkorb gelegt.");
        }
    }

    private Map<String, Object> signUp(ShopServer.Request request) {
        String problem = anyEmpty(request, "firstname", "lastname", "telephone", "email", "password", "password1", "address_1", "city", "postcode")
                ? "Bitte füllen Sie alle Felder aus."
                : !EMAIL.matcher(request.get("email")).matches() ? "Bitte geben Sie eine gültige E-Mail-Adresse ein."
                : emailTaken(request.get("email"), null) ? "Diese E-Mail-Adresse ist bereits registriert."
                : !request.get("password").equals(request.get("password1")) ? "Die Passwörter stimmen nicht überein."
                : !request.get("postcode").matches("\\d{4}") ? "Die Postleitzahl muss vierstellig sein." : null;
        if (problem != null) {
            return fail(0, problem, null);
        }
        Customer customer = new Customer();
        customer.id = nextId();
        customer.firstname = request.get("firstname");
        customer.lastname = request.get("lastname");
        customer.telephone = request.get("telephone");
        customer.email = request.get("email");
        customer.password = request.get("password");
        customers.add(customer);
        addAddress(customer, request.get("address_1"), request.get("address_2"), request.get("city"), request.get("postcode"),
                request.get("country_id"), request.get("zone_id"));
        return ok(user(customer, newToken(customer)), "Ihr Konto wurde erstellt.");
    }

    private Map<String, Object> addProductsToBasket(Customer customer, ShopServer.Request request) {
        JsonObject product = products.get(request.get("product_id"));
        int quantity = number(request.get("quantity"));
        TreeMap<String, List<String>> options = new TreeMap<>();
        for (Map.Entry<String, List<String>> param : request.params.entrySet()) {
            Matcher matcher = OPTION_KEY.matcher(param.getKey());
            if (matcher.matches()) {
                options.computeIfAbsent(matcher.group(1), key -> new ArrayList<>()).addAll(param.getValue());
            }
        }
        String problem = product == null ? "Das Produkt ist nicht verfügbar."
                : quantity < 1 ? "Bitte wählen Sie eine gültige Menge." : addLine(customer, product, quantity, options);
        if (problem != null) {
            return envelope(false, problem, 0, Collections.singletonMap("error_message", problem));
        }
        return ok(Collections.singletonMap("success_message", str(product, "name") + " wurde in den Warenkorb gelegt."), "");
    }

    /** Adds a basket line (merging identical ones), or says why these options do not fit the product. */
    private String addLine(Customer customer, JsonObject product, int quantity, TreeMap<String, List<String>> chosen) {
        TreeMap<String, List<String>> options = new TreeMap<>();
        for (Map.Entry<String, List<String>> entry : chosen.entrySet()) {
            JsonObject option = option(product, entry.getKey());
            for (String valueId : entry.getValue()) {
                if (option == null || value(option, valueId) == null) {
                    return "Die gewählte Option ist für dieses Produkt nicht verfügbar.";
                }
                List<String> values = options.computeIfAbsent(entry.getKey(), key -> new ArrayList<>());
                if (!values.contains(valueId)) {
                    values.add(valueId);
                }
            }
        }
        for (JsonElement element : options(product)) {
            JsonObject option = element.getAsJsonObject();
            List<String> values = options.get(str(option, "product_option_id"));
            if (!str(option, "type").equals("checkbox") && (values == null || values.size() != 1)) {
                return "Bitte wählen Sie genau eine Auswahl bei \"" + str(option, "name") + "\".";
            }
        }
        options.values().forEach(Collections::sort);
        for (Line line : customer.basket) {
            if (line.productId.equals(str(product, "product_id")) && line.options.equals(options)) {
                line.quantity += quantity;
                return null;
            }
        }
        Line line = new Line();
        line.id = nextId();
        line.productId = str(product, "product_id");
        line.quantity = quantity;
        line.options = options;
        customer.basket.add(line);
        return null;
    }

    private Quote quote(Customer customer, String shippingCode, String paymentCode, String couponCode, String voucherCode) {
        Quote quote = new Quote();
        for (Line line : customer.basket) {
            quote.subtotal = quote.subtotal.add(unitPrice(line).multiply(BigDecimal.valueOf(line.quantity)));
        }
        BigDecimal total = quote.subtotal;
        addRow(quote, "sub_total", "Zwischensumme", quote.subtotal);
        BigDecimal shippingCost = BigDecimal.ZERO;
        if (!shippingCode.isEmpty()) {
            JsonObject method = find("shipping_methods", shippingCode);
            if (method == null) {
                quote.problem = "Unbekannte Versandart.";
            } else {
                shippingCost = new BigDecimal(str(method, "cost"));
                total = total.add(shippingCost);
                addRow(quote, "shipping", str(method, "title"), shippingCost);
            }
        }
        if (!paymentCode.isEmpty()) {
            JsonObject method = find("payment_methods", paymentCode);
            if (method == null) {
                quote.problem = quote.problem != null ? quote.problem : "Unbekannte Zahlungsart.";
            } else {
                total = total.add(new BigDecimal(str(method, "fee")));
                addRow(quote, "payment_fee", "Zahlungsgebühr", new BigDecimal(str(method, "fee")));
            }
        }
        if (!couponCode.isEmpty()) {
            JsonObject coupon = coupon(couponCode);
            String problem = couponProblem(customer, coupon, quote.subtotal);
            if (problem != null) {
                quote.problem = quote.problem != null ? quote.problem : problem;
            } else {
                BigDecimal base = couponBase(customer, coupon, quote.subtotal);
                BigDecimal discount = new BigDecimal(str(coupon, "discount"));
                discount = str(coupon, "type").equalsIgnoreCase("F") ? discount.min(base)
                        : base.multiply(discount).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                if (str(coupon, "shipping").equals("1")) {
                    discount = discount.add(shippingCost);
                }
                quote.coupon = coupon;
                total = total.subtract(discount);
                addRow(quote, "coupon", "Gutschein (" + str(coupon, "code") + ")", discount.negate());
            }
        }
        for (JsonElement element : data.getAsJsonArray("campaigns")) {
            JsonObject campaign = element.getAsJsonObject();
            BigDecimal free = BigDecimal.ZERO;
            for (Line line : customer.basket) {
                if (eligible(customer, str(campaign, "code")) && inCategory(products.get(line.productId), campaign.get("category_id").getAsInt())) {
                    free = free.max(unitPrice(line));
                }
            }
            if (free.signum() > 0) {
                quote.campaigns.add(str(campaign, "code"));
                total = total.subtract(free);
                addRow(quote, str(campaign, "code").toLowerCase(), str(campaign, "name"), free.negate());
            }
        }
        if (!voucherCode.isEmpty()) {
            JsonObject voucher = voucher(customer, voucherCode);
            if (voucher == null || !voucherActive(voucher)) {
                quote.problem = quote.problem != null ? quote.problem : "Der Geschenkgutschein ist ungültig oder aufgebraucht.";
            } else {
                quote.voucher = voucher;
                quote.voucherUsed = new BigDecimal(str(voucher, "total")).min(total.max(BigDecimal.ZERO));
                total = total.subtract(quote.voucherUsed);
                addRow(quote, "voucher", "Geschenkgutschein (" + str(voucher, "code") + ")", quote.voucherUsed.negate());
            }
        }
        quote.total = total.max(BigDecimal.ZERO);
        addRow(quote, "total", "Total", quote.total);
        return quote;
    }

    /** checkOrderPrice (place = false) and addOrder (place = true): the order rules, then the order. */
    private Map<String, Object> order(Customer customer, ShopServer.Request request, boolean place) {
        String shipping = request.get("shipping_method_code"), payment = request.get("payment_method_code");
        Quote quote = quote(customer, shipping, payment, request.get("coupon"), request.get("voucher"));
        Map<String, String> address = address(customer, request.get("address_id"));
        boolean campaignsMatch = request.get("is_pizza_pass_campaign").equals("true") == quote.campaigns.contains("PIZZAPASS")
                && request.get("is_kebap_pass_campaign").equals("true") == quote.campaigns.contains("KEBAPPASS");
        String problem = customer.basket.isEmpty() ? "Ihr Warenkorb ist leer."
                : !request.get("customer_id").equals(String.valueOf(customer.id)) ? "Ungültige Kundennummer."
                : address == null ? "Bitte wählen Sie eine gültige Adresse."
                : shipping.isEmpty() || payment.isEmpty() ? "Bitte wählen Sie Versand- und Zahlungsart."
                : quote.problem != null ? quote.problem
                : shipping.equals("free.free") && quote.subtotal.compareTo(minimumPrice) < 0
                ? "Der Mindestbestellwert für Lieferungen beträgt " + text(minimumPrice) + "."
                : !campaignsMatch ? "Die Kampagne kann für diesen Warenkorb nicht angewendet werden." : null;
        String deliveryDate = request.get("delivery_date");
        // For the PostFinance and TWINT codes this stub only sets the status to the
        // awaiting-payment text; it starts no payment with those services and checks no nonce for
        // them.
        String status = Arrays.asList("cod", "bank_transfer").contains(payment) ? "Ausstehend"
                : Arrays.asList("postfinancecw_postfinancecard", "twintcw_twint").contains(payment) ? AWAITING_PAYMENT
                : Arrays.asList("braintree", "pp_standard").contains(payment) ? "Bezahlt" : null;
        BigDecimal paid = customer.nonces.get(request.get("payment_method_nonce"));
        if (problem == null && place) {
            problem = deliveryDate.isEmpty() && !open(shipping, now(), false) ? "Das Restaurant ist zur Zeit geschlossen. Bitte wählen Sie eine Lieferzeit."
                    : !deliveryDate.isEmpty() && !slotOk(shipping, deliveryDate) ? "Zu dieser Zeit ist keine Lieferung möglich."
                    : status == null ? "Diese Zahlungsart ist nicht verfügbar."
                    : status.equals("Bezahlt") && (paid == null || paid.compareTo(quote.total) != 0) ? "Die Zahlung konnte nicht bestätigt werden." : null;
        }
        if (problem != null) {
            return fail(0, problem, null);
        }
        if (!place) {
            return ok(new JsonObject(), "Der Preis wurde geprüft.");
        }
        customer.nonces.remove(request.get("payment_method_nonce"));
        if (quote.coupon != null) {
            couponUses.merge(str(quote.coupon, "code").toLowerCase(), 1, Integer::sum);
            customer.couponUses.merge(str(quote.coupon, "code").toLowerCase(), 1, Integer::sum);
        }
        if (quote.voucher != null) {
            quote.voucher.addProperty("total", new BigDecimal(str(quote.voucher, "total")).subtract(quote.voucherUsed).toPlainString());
        }
        customer.pizzapassCount -= quote.campaigns.contains("PIZZAPASS") ? ShopServer.PASS_COUNT_FOR_CAMPAIGN : 0;
        customer.kebappassCount -= quote.campaigns.contains("KEBAPPASS") ? ShopServer.PASS_COUNT_FOR_CAMPAIGN : 0;
        for (Line line : customer.basket) {
            JsonObject product = products.get(line.productId);
            data.getAsJsonArray("pizza_category_ids").forEach(id -> customer.pizzapassCount += inCategory(product, id.getAsInt()) ? line.quantity : 0);
            data.getAsJsonArray("kebab_category_ids").forEach(id -> customer.kebappassCount += inCategory(product, id.getAsInt()) ? line.quantity : 0);
        }
        Order order = createOrder(customer, quote, shipping, payment, address, request.get("comment"), deliveryDate, status,
                now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return ok(order.id, "Vielen Dank für Ihre Bestellung.");
    }

    private Order createOrder(Customer customer, Quote quote, String shipping, String payment, Map<String, String> address,
                              String comment, String deliveryDate, String status, String dateAdded) {
        Order order = new Order();
        order.id = nextId();
        order.status = status;
        order.totalText = text(quote.total);
        order.lines = new ArrayList<>(customer.basket);
        customer.basket.forEach(line -> order.rows.add(row(line, true)));
        customer.basket.clear();
        order.info = new LinkedHashMap<>();
        order.info.put("order_id", String.valueOf(order.id));
        order.info.put("date_added", dateAdded);
        order.info.put("total", order.totalText);
        order.info.put("shipping_time", deliveryDate);
        order.info.put("payment_method", str(find("payment_methods", payment), "title"));
        order.info.put("shipping_method", str(find("shipping_methods", shipping), "title"));
        order.info.put("firstname", customer.firstname);
        order.info.put("lastname", customer.lastname);
        order.info.put("comment", comment);
        order.info.put("shipping_address_1", address.get("address_1"));
        order.info.put("shipping_address_2", address.get("address_2"));
        order.info.put("shipping_postcode", address.get("postcode"));
        order.info.put("shipping_city", address.get("city"));
        order.info.put("shipping_country", address.get("country"));
        order.info.put("totals", quote.rows);
        customer.orders.add(order);
        return order;
    }

    Order findOrder(String orderId) {
        for (Customer customer : customers) {
            Order order = findOrder(customer, orderId);
            if (order != null) {
                return order;
            }
        }
        return null;
    }

    private static Order findOrder(Customer customer, String orderId) {
        return customer.orders.stream().filter(order -> String.valueOf(order.id).equals(orderId)).findFirst().orElse(null);
    }

    /** A cart line (CartProductModel) or, with plain prices, an ordered product (OrderHistoryProductModel). */
    private Map<String, Object> row(Line line, boolean plain) {
        JsonObject product = products.get(line.productId);
        BigDecimal unit = unitPrice(line), total = unit.multiply(BigDecimal.valueOf(line.quantity));
        List<Map<String, String>> options = new ArrayList<>();
        line.options.forEach((optionId, valueIds) -> valueIds.forEach(valueId -> {
            Map<String, String> option = new LinkedHashMap<>();
            option.put("name", str(option(product, optionId), "name"));
            option.put("value", str(value(option(product, optionId), valueId), "name"));
            options.add(option);
        }));
        List<String> categories = new ArrayList<>();
        product.getAsJsonArray("categories").forEach(id -> categories.add(id.getAsString()));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("cart_id", String.valueOf(line.id));
        row.put("product_id", line.productId);
        row.put("name", str(product, "name"));
        row.put("model", categoryNames.getOrDefault(product.getAsJsonArray("categories").get(0).getAsInt(), ""));
        row.put("quantity", String.valueOf(line.quantity));
        row.put("price", plain ? unit.setScale(2, RoundingMode.HALF_UP).toPlainString() : text(unit));
        row.put("total", plain ? total.setScale(2, RoundingMode.HALF_UP).toPlainString() : text(total));
        row.put("option", options);
        row.put("category", categories);
        return row;
    }

    private BigDecimal unitPrice(Line line) {
        JsonObject product = products.get(line.productId);
        BigDecimal price = new BigDecimal(str(product, "price"));
        for (Map.Entry<String, List<String>> entry : line.options.entrySet()) {
            for (String valueId : entry.getValue()) {
                JsonObject value = value(option(product, entry.getKey()), valueId);
                BigDecimal optionPrice = new BigDecimal(str(value, "price"));
                price = str(value, "price_prefix").equals("-") ? price.subtract(optionPrice) : price.add(optionPrice);
            }
        }
        return price.max(BigDecimal.ZERO);
    }

    /** Whether the store takes orders for this shipping method at that time (a chosen slot may end at the shift's end). */
    private boolean open(String method, LocalDateTime time, boolean slot) {
        JsonObject shifts = data.getAsJsonObject("shifts").getAsJsonObject(method);
        JsonArray day = shifts == null ? null : shifts.getAsJsonArray(DAYS.get(time.getDayOfWeek().getValue() - 1));
        for (JsonElement shift : day == null ? new JsonArray() : day) {
            String[] times = shift.getAsString().replace(" ", "").split("-");
            LocalTime clock = time.toLocalTime(), start = LocalTime.parse(times[0]), end = LocalTime.parse(times[1]);
            if (!clock.isBefore(start) && (slot ? !clock.isAfter(end) : clock.isBefore(end))) {
                return true;
            }
        }
        return false;
    }

    /** A chosen slot "dd-MM-yyyy HH:mm": no earlier than now plus the method's lead time, inside a shift of its day. */
    private boolean slotOk(String method, String date) {
        try {
            LocalDateTime time = LocalDateTime.parse(date, DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm"));
            int lead = method.equals("free.free") ? 65 : method.equals("pickup.pickup") ? 25 : 10;
            return !time.isBefore(now().truncatedTo(ChronoUnit.MINUTES).plusMinutes(lead)) && open(method, time, true);
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static LocalDateTime now() {
        return ZonedDateTime.now(ShopServer.clock).withZoneSameInstant(ZoneId.of("Europe/Zurich")).toLocalDateTime();
    }

    private String couponProblem(Customer customer, JsonObject coupon, BigDecimal subtotal) {
        if (coupon == null) {
            return "Der Gutscheincode ist ungültig.";
        }
        String code = str(coupon, "code").toLowerCase();
        int usesTotal = number(str(coupon, "uses_total")), usesCustomer = number(str(coupon, "uses_customer"));
        BigDecimal minimum = new BigDecimal(str(coupon, "total"));
        return !couponActive(coupon) ? "Der Gutschein ist nicht aktiv."
                : usesTotal > 0 && couponUses.getOrDefault(code, 0) >= usesTotal ? "Der Gutschein wurde bereits zu oft eingelöst."
                : usesCustomer > 0 && customer.couponUses.getOrDefault(code, 0) >= usesCustomer ? "Sie haben diesen Gutschein bereits eingelöst."
                : subtotal.compareTo(minimum) < 0 ? "Der Gutschein gilt ab einem Bestellwert von " + text(minimum) + "."
                : couponBase(customer, coupon, subtotal).signum() == 0 ? "Der Gutschein gilt nicht für die Produkte in Ihrem Warenkorb." : null;
    }

    private static boolean couponActive(JsonObject coupon) {
        LocalDate today = now().toLocalDate();
        return str(coupon, "status").equals("1") && !today.isBefore(LocalDate.parse(str(coupon, "date_start")))
                && !today.isAfter(LocalDate.parse(str(coupon, "date_end")));
    }

    /** The amount a coupon applies to: the subtotal, or only the lines of its products when it names any. */
    private BigDecimal couponBase(Customer customer, JsonObject coupon, BigDecimal subtotal) {
        List<String> productIds = new ArrayList<>();
        if (coupon.has("product")) {
            coupon.getAsJsonArray("product").forEach(id -> productIds.add(id.getAsString()));
        }
        if (productIds.isEmpty()) {
            return subtotal;
        }
        BigDecimal base = BigDecimal.ZERO;
        for (Line line : customer.basket) {
            base = productIds.contains(line.productId) ? base.add(unitPrice(line).multiply(BigDecimal.valueOf(line.quantity))) : base;
        }
        return base;
    }

    private JsonObject coupon(String code) {
        for (JsonElement coupon : data.getAsJsonArray("coupons")) {
            if (str(coupon.getAsJsonObject(), "code").equalsIgnoreCase(code)) {
                return coupon.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject voucher(Customer customer, String code) {
        return customer.vouchers.stream().filter(voucher -> str(voucher, "code").equalsIgnoreCase(code)).findFirst().orElse(null);
    }

    private static boolean voucherActive(JsonObject voucher) {
        return str(voucher, "status").equals("1") && new BigDecimal(str(voucher, "total")).signum() > 0;
    }

    private static JsonObject voucherModel(JsonObject voucher) {
        JsonObject model = voucher.deepCopy();
        model.addProperty("amount", "CHF " + str(voucher, "amount"));
        model.addProperty("total", "CHF " + str(voucher, "total"));
        model.addProperty("is_active", voucherActive(voucher));
        return model;
    }

    private JsonObject campaign(String code) {
        for (JsonElement campaign : data.getAsJsonArray("campaigns")) {
            if (str(campaign.getAsJsonObject(), "code").equals(code)) {
                return campaign.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject campaignOf(JsonObject product) {
        for (JsonElement campaign : data.getAsJsonArray("campaigns")) {
            if (inCategory(product, campaign.getAsJsonObject().get("category_id").getAsInt())) {
                return campaign.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean eligible(Customer customer, String campaignCode) {
        return (campaignCode.equals("PIZZAPASS") ? customer.pizzapassCount : customer.kebappassCount) >= ShopServer.PASS_COUNT_FOR_CAMPAIGN;
    }

    private static boolean inCategory(JsonObject product, int categoryId) {
        for (JsonElement id : product.getAsJsonArray("categories")) {
            if (id.getAsInt() == categoryId) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray options(JsonObject product) {
        return product.has("options") ? product.getAsJsonArray("options") : new JsonArray();
    }

    private static JsonObject option(JsonObject product, String productOptionId) {
        for (JsonElement option : options(product)) {
            if (str(option.getAsJsonObject(), "product_option_id").equals(productOptionId)) {
                return option.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject value(JsonObject option, String productOptionValueId) {
        for (JsonElement value : option.getAsJsonArray("product_option_value")) {
            if (str(value.getAsJsonObject(), "product_option_value_id").equals(productOptionValueId)) {
                return value.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject find(String list, String code) {
        for (JsonElement method : data.getAsJsonArray(list)) {
            if (str(method.getAsJsonObject(), "code").equals(code)) {
                return method.getAsJsonObject();
            }
        }
        return null;
    }

    private Map<String, String> addAddress(Customer customer, String address1, String address2, String city, String postcode,
                                           String countryId, String zoneId) {
        Map<String, String> address = new LinkedHashMap<>();
        address.put("address_id", String.valueOf(nextId()));
        address.put("firstname", customer.firstname);
        address.put("lastname", customer.lastname);
        address.put("address_1", address1);
        address.put("address_2", address2);
        address.put("postcode", postcode);
        address.put("city", city);
        address.put("country_id", countryId);
        address.put("zone_id", zoneId);
        address.put("country", "");
        for (JsonElement country : data.getAsJsonArray("countries")) {
            if (str(country.getAsJsonObject(), "country_id").equals(countryId)) {
                address.put("country", str(country.getAsJsonObject(), "name"));
            }
        }
        address.put("address", address1 + (address2.isEmpty() ? "" : " " + address2) + ", " + postcode + " " + city);
        customer.addresses.add(address);
        return address;
    }

    private static Map<String, String> address(Customer customer, String addressId) {
        return customer.addresses.stream().filter(address -> address.get("address_id").equals(addressId)).findFirst().orElse(null);
    }

    private Map<String, Object> user(Customer customer, String token) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("customer_id", String.valueOf(customer.id));
        user.put("firstname", customer.firstname);
        user.put("lastname", customer.lastname);
        user.put("fullname", customer.firstname + " " + customer.lastname);
        user.put("email", customer.email);
        user.put("telephone", customer.telephone);
        user.put("pizzapass_count", String.valueOf(customer.pizzapassCount));
        user.put("kebappass_count", String.valueOf(customer.kebappassCount));
        if (token != null) {
            user.put("token", Collections.singletonMap("token", token));
        }
        return user;
    }

    private String newToken(Customer customer) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, customer);
        return token;
    }

    private boolean emailTaken(String email, Customer except) {
        return customers.stream().anyMatch(customer -> customer != except && customer.email.equalsIgnoreCase(email));
    }

    private int nextId() {
        return ++ids[0];
    }

    private static void addRow(Quote quote, String code, String title, BigDecimal amount) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("code", code);
        row.put("title", title);
        row.put("text", text(amount));
        quote.rows.add(row);
    }

    static String text(BigDecimal amount) {
        return "CHF " + amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.replace("CHF", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String str(JsonObject object, String key) {
        return object == null || !object.has(key) || object.get(key).isJsonNull() ? "" : object.get(key).getAsString();
    }

    private static String first(ShopServer.Request request, String key, String otherKey) {
        return request.get(key).isEmpty() ? request.get(otherKey) : request.get(key);
    }

    private static boolean anyEmpty(ShopServer.Request request, String... keys) {
        return Arrays.stream(keys).anyMatch(key -> request.get(key).isEmpty());
    }

    private static Map<String, Object> ok(Object data, String message) {
        return envelope(true, message, 0, data);
    }

    private static Map<String, Object> fail(int errorCode, String message, Object data) {
        return envelope(false, message, errorCode, data);
    }

    private static Map<String, Object> envelope(boolean success, String message, int errorCode, Object data) {
        return ShopServer.envelope(success, message, errorCode, data);
    }
}
