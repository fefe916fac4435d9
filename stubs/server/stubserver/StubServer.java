// Stand-in for the app's server, which can't be had: a small working replacement on the JDK's HTTP
// server. It serves every endpoint of ApiHomeService, ApiOrderService and ApiUserInfoService from the
// in-memory state of Data, keeps the orders' rules, and serves its files (images, the release)
// under /files/<name>. Run: java stubserver.StubServer [--port 8090] [--version-code N]
// [--version-name X] [--update-content TEXT] [--force-update] [--banners N].
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StubServer {
    static final int PAGE_SIZE = 10;
    static final Gson GSON = new Gson();
    static final Pattern ID = Pattern.compile("/(\\d{1,9})(?=/|$)");

    /** The server's URL, e.g. http://localhost:8090/ */
    public final String base;
    final HttpServer http;
    final Data data;
    final Map<String, Data.Staff> tokens = new HashMap<>();
    final Map<String, Object> release = new LinkedHashMap<>();
    int uploads;

    /** An answer refused with an HTTP error status; the message says why. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 8090;
        List<String> options = new ArrayList<>(Arrays.asList(args));
        int i = options.indexOf("--port");
        if (i >= 0) {
            port = Integer.parseInt(options.remove(i + 1));
            options.remove(i);
        }
        StubServer server = start(port, options.toArray(new String[0]));
        System.out.println("Stand-in server at " + server.base + " (staff account: admin / 123456); stop with Ctrl+C");
    }

    /** Starts the server on port (0: any free port) with the options of main but --port. */
    public static StubServer start(int port, String... options) throws IOException {
        return new StubServer(port, options);
    }

    StubServer(int port, String[] options) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        base = "http://localhost:" + http.getAddress().getPort() + "/";
        int versionCode = 1, banners = 3;
        String versionName = null, content = "修复已知问题，优化使用体验";
        boolean force = false;
        for (int i = 0; i < options.length; i++) {
            switch (options[i]) {
                case "--version-code": versionCode = Integer.parseInt(options[++i]); break;
                case "--version-name": versionName = options[++i]; break;
                case "--update-content": content = options[++i]; break;
                case "--force-update": force = true; break;
                case "--banners": banners = Integer.parseInt(options[++i]); break;
                default: throw new IllegalArgumentException("unknown option " + options[i]);
            }
        }
        versionName = versionName != null ? versionName : "1." + (versionCode - 1);
        data = new Data(base, banners);
        String apk = "rentalcarstore-" + versionName + ".apk";
        release.put("success", true);
        release.put("versionCode", "" + versionCode);
        release.put("versionName", versionName);
        release.put("downloadUrl", data.file(apk, Arrays.copyOf(("stand-in release " + versionName).getBytes(StandardCharsets.UTF_8), 4096)));
        release.put("updateContent", content);
        release.put("forceUpdate", force);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/") && ex.getRequestMethod().equals("GET")) {
                byte[] file = data.files.get(path.substring(7));
                if (file == null) {
                    throw new Fail(404, "文件不存在");
                }
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type != null ? type : "application/octet-stream", file);
                return;
            }
            send(ex, 200, route(ex, path));
        } catch (Fail f) {
            send(ex, f.code, answer(false, f.getMessage(), null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, answer(false, "服务器出错：" + e, null));
        }
    }

    private Object route(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod(), type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, List<String>> q = params(ex.getRequestURI().getRawQuery());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params(new String(body, StandardCharsets.UTF_8)).forEach((k, v) -> q.computeIfAbsent(k, x -> new ArrayList<>()).addAll(v));
        }
        Matcher m = ID.matcher(path);
        String id = m.find() ? m.group(1) : null;
        String key = method + " " + m.replaceAll("/*");
        if (key.equals("POST /api/users/loginForApp")) {
            return login(one(q, "username"), one(q, "password"));
        }
        if (key.equals("GET /api/version/android/info")) {
            return release;
        }
        Data.Staff staff = tokens.get(ex.getRequestHeaders().getFirst("token"));
        if (staff == null) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        Data.Order o = key.startsWith(method + " /api/orders/*") ? order(id) : null;
        switch (key) {
            case "GET /api/index/app": return answer(true, null, home());
            case "GET /api/orders": return page(data.orders.values().stream()
                    .filter(x -> is(one(q, "filter_eq_status"), x.statusCode))
                    .filter(x -> is(one(q, "ongoing"), Data.STATES.indexOf(x.statusCode) < 3))
                    .sorted(Comparator.comparing((Data.Order x) -> x.createDate).thenComparing(x -> x.id).reversed())
                    .collect(Collectors.toList()), q);
            case "GET /api/orders/*": return answer(true, null, o);
            case "GET /api/orders/*/logs":
                List<Data.Log> logs = new ArrayList<>(o.logs);
                Collections.reverse(logs);
                return answer(true, null, logs);
            case "GET /api/orders/*/user": return answer(true, null, data.members.get(o.userId));
            case "PUT /api/orders/*/allocationCar": {
                need(o, "reserved", "只有预订成功的订单可以分配车辆");
                Data.Car c = car(one(q, "carId"));
                if (!c.onlineStatus.equals("online") || !c.carStatus.equals("unrented")) {
                    throw new Fail(400, "该车辆已下线或已租出，不能分配");
                }
                o.carSn = c.storeCarSn;
                o.licensePlate = c.licensePlate;
                o.allocatedCarModelId = "" + c.carModelId;
                return done(o, staff, "分配车辆 " + c.licensePlate + "（" + c.brandModel + "）", "分配车辆成功");
            }
            case "PUT /api/orders/*/deliverCar": {
                need(o, "reserved", "只有预订成功的订单可以交车");
                Data.Car c = carOf(o);
                if (c == null) {
                    throw new Fail(400, "请先为订单分配车辆");
                } else if (c.carStatus.equals("rented")) {
                    throw new Fail(400, "分配的车辆已租出，请重新分配");
                }
                c.carStatus = "rented";
                o.carDeliverDate = o.peccancyPayDate = now();
                Data.state(o, "renting");
                return done(o, staff, "确认交车 " + o.licensePlate, "交车成功");
            }
            case "PUT /api/orders/*/settle": {
                need(o, "renting", "只有租赁中的订单可以还车结算");
                int pay = num(q, "actualPay");
                if (pay < o.needPay) {
                    throw new Fail(400, "实收金额不能小于订单金额 ¥" + o.needPay);
                }
                Data.Car c = carOf(o);
                if (c != null) {
                    c.carStatus = "unrented";
                }
                o.actualPay = pay;
                o.settleNote = one(q, "settleNote");
                o.realEndDate = o.thawDate = now();
                o.thawedAmount = o.carDeposit - o.depositReduct;
                Data.state(o, "returned");
                return done(o, staff, "还车结算，实收 ¥" + pay, "还车结算成功");
            }
            case "PUT /api/orders/*/note": {
                String note = one(q, "note");
                if (note == null || note.trim().isEmpty()) {
                    throw new Fail(400, "备注内容不能为空");
                }
                o.note = note.trim();
                return done(o, staff, "备注：" + o.note, "备注成功");
            }
            case "GET /api/orders/*/peccancy":
                if (o.carPeccancy == null && !o.statusCode.equals("returned")) {
                    throw new Fail(404, "该订单没有违章记录");
                }
                Data.Peccancy blank = new Data.Peccancy();
                blank.id = o.id;
                return answer(true, null, o.carPeccancy != null ? o.carPeccancy : blank);
            case "POST /api/orders/*/peccancy":
            case "PUT /api/orders/*/peccancy": {
                // the store's submit (new record: POST with the fees; existing one: PUT) settles the violation
                need(o, "returned", "只有已还车、违章未处理的订单可以提交违章");
                boolean put = method.equals("PUT");
                if (put && o.carPeccancy == null) {
                    throw new Fail(404, "该订单没有违章记录，无法修改");
                }
                List<String> images = q.getOrDefault("images", List.of());
                String description = one(q, "description");
                int fine = put ? o.carPeccancy.fineAmount : num(q, "fineAmount");
                int fee = put ? o.carPeccancy.proxyFee : num(q, "proxyFee");
                if (images.isEmpty() || description == null || description.trim().isEmpty()) {
                    throw new Fail(400, "违章图片和违章描述不能为空");
                } else if (fine <= 0 || fee < 0) {
                    throw new Fail(400, "违章罚款须大于0元，代办服务费不能小于0元");
                }
                Data.Peccancy p = o.carPeccancy = o.carPeccancy != null ? o.carPeccancy : new Data.Peccancy();
                p.id = o.id;
                p.images = new ArrayList<>(images);
                p.description = description.trim();
                p.fineAmount = fine;
                p.proxyFee = fee;
                complete(o, "store", fine + fee);
                return done(o, staff, (put ? "修改违章记录，门店代办：罚款 ¥" : "门店代办违章：罚款 ¥") + fine + "，代办费 ¥" + fee, "提交成功");
            }
            case "POST /api/orders/*/peccancy/handled":
                need(o, "returned", "只有已还车、违章未处理的订单可以交由会员处理");
                if (o.carPeccancy == null) {
                    throw new Fail(404, "该订单没有违章记录");
                }
                complete(o, "user", 0);
                return done(o, staff, "违章由会员自行处理", "已交由会员处理");
            case "GET /api/storecars": return page(data.cars.values().stream()
                    .filter(c -> is(one(q, "filter_eq_carStatus"), c.carStatus))
                    .filter(c -> is(one(q, "filter_eq_onlineStatus"), c.onlineStatus))
                    .filter(c -> is(one(q, "filter_eq_carModelId"), c.carModelId))
                    .collect(Collectors.toList()), q);
            case "GET /api/storecars/*": return answer(true, null, car(id));
            case "POST /api/file/images": return answer(true, "上传成功", upload(type, body));
            default: throw new Fail(404, "没有这个接口：" + method + " " + path);
        }
    }

    private Object login(String username, String password) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw new Fail(400, "请输入用户名和密码");
        } else if (!username.equals(data.staff.username) || !password.equals(data.staff.password)) {
            throw new Fail(400, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, data.staff);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("token", token);
        content.put("name", data.staff.name);
        return answer(true, "登录成功", content);
    }

    private Map<String, Object> home() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Data.STATES.forEach(s -> counts.put(s, 0));
        data.orders.values().forEach(o -> counts.merge(o.statusCode, 1, Integer::sum));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("order", counts);
        content.put("sliders", data.sliders);
        content.put("storeCar", "" + data.cars.size());
        return content;
    }

    /** One page (from 1, PAGE_SIZE rows; a page past the end is empty) in the shape of OrderListVO. */
    private Map<String, Object> page(List<?> all, Map<String, List<String>> q) {
        int page = one(q, "page") == null ? 1 : Math.max(1, num(q, "page"));
        int from = Math.min((page - 1) * PAGE_SIZE, all.size()), to = Math.min(from + PAGE_SIZE, all.size());
        Map<String, Object> answer = answer(true, null, all.subList(from, to));
        answer.put("number", page - 1);
        answer.put("size", PAGE_SIZE);
        answer.put("numberOfElements", to - from);
        answer.put("totalElements", all.size());
        answer.put("totalPages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.put("first", page == 1);
        answer.put("last", to >= all.size());
        return answer;
    }

    /** Stores each multipart part named "images" as a file and returns the files' URLs. */
    private List<String> upload(String type, byte[] body) {
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0 || !type.startsWith("multipart/")) {
            throw new Fail(400, "请以 multipart 上传图片");
        }
        List<String> urls = new ArrayList<>();
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"images\"")) {
                continue;
            }
            Matcher ext = Pattern.compile("filename=\"[^\"]*(\\.[A-Za-z0-9]{1,5})\"").matcher(part.substring(0, h));
            String name = "upload-" + (++uploads) + (ext.find() ? ext.group(1) : ".png");
            urls.add(data.file(name, part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)));
        }
        if (urls.isEmpty()) {
            throw new Fail(400, "没有上传的图片");
        }
        return urls;
    }

    private Data.Order order(String id) {
        Data.Order o = id == null ? null : data.orders.get(Integer.parseInt(id));
        if (o == null) {
            throw new Fail(404, "订单不存在");
        }
        return o;
    }

    private Data.Car car(String id) {
        if (id == null || !id.matches("\\d{1,9}")) {
            throw new Fail(400, "缺少车辆编号");
        }
        Data.Car c = data.cars.get(Integer.parseInt(id));
        if (c == null) {
            throw new Fail(404, "车辆不存在");
        }
        return c;
    }

    private Data.Car carOf(Data.Order o) {
        return data.cars.values().stream().filter(c -> c.storeCarSn.equals(o.carSn)).findFirst().orElse(null);
    }

    private static void need(Data.Order o, String state, String why) {
        if (!o.statusCode.equals(state)) {
            throw new Fail(400, why + "（当前：" + o.statusText + "）");
        }
    }

    /** Ends the violation: handled by the store or the member, the rest of the violation deposit thawed. */
    private static void complete(Data.Order o, String handleWay, int deducted) {
        o.carPeccancy.handleWay = handleWay;
        o.carPeccancy.handled = true;
        o.peccancyThawDate = now();
        o.peccancyThawed = Math.max(0, o.peccancyDeposit - deducted);
        Data.state(o, "completed");
    }

    private static Map<String, Object> done(Data.Order o, Data.Staff staff, String log, String msg) {
        Data.log(o, staff.name, LocalDateTime.now(), log);
        return answer(true, msg, null);
    }

    private static Map<String, Object> answer(boolean success, String msg, Object content) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", success);
        answer.put("msg", msg);
        answer.put("content", content);
        return answer;
    }

    private static String now() {
        return LocalDateTime.now().format(Data.FMT);
    }

    /** A filter that is missing or empty lets everything through. */
    private static boolean is(String filter, Object value) {
        return filter == null || filter.isEmpty() || filter.equals(String.valueOf(value));
    }

    private static String one(Map<String, List<String>> q, String name) {
        List<String> values = q.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static int num(Map<String, List<String>> q, String name) {
        try {
            return Integer.parseInt(one(q, name));
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数 " + name + " 须为整数");
        }
    }

    private static Map<String, List<String>> params(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, Object answer) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
