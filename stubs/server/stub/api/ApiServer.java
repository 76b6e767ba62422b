// 应用配送 API 服务端的替身（stand-in）：供测试和 README 中的运行命令使用。
// 用 NanoHTTPD 提供 HTTP，从种子数据文件加载配送员、订单、公告等，所有应答都由数据和请求计算得出。
package stub.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class ApiServer {

    static final String DEFAULT_SEED = "stubs/server/seed.json";
    static final int PAGE_SIZE = 10;
    static final long DAY = 24L * 3600 * 1000;
    static final String JSON = "application/json; charset=utf-8";
    static final String HTML = "text/html; charset=utf-8";
    /** 输出用：不输出 transient 的内部状态 */
    static final Gson OUT = new GsonBuilder().serializeNulls().create();
    /** 读种子用：transient 字段也从种子读入 */
    static final Gson SEED = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();
    static final Set<String> POST_CALLS = new HashSet<String>(
            List.of("login", "refresh", "logout", "setStatus", "acceptOrder", "confirmOrder"));
    static final Set<String> GET_CALLS = new HashSet<String>(
            List.of("orders", "orderDetail", "statistics", "refundOrders"));

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private final Http http;
    private final Map<Integer, Runner> runners = new LinkedHashMap<Integer, Runner>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final Map<String, Notice> notices = new HashMap<String, Notice>();
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    private final SecureRandom random = new SecureRandom();
    private JsonObject imageConfig;

    public ApiServer(int port, String seedPath) {
        http = new Http(port, this);
        load(seedPath);
    }

    /** 重新加载种子数据并启动，返回运行中的服务器 */
    public static ApiServer start(int port) {
        return new ApiServer(port, DEFAULT_SEED).begin();
    }

    public void stop() {
        http.stop();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String seed = args.length > 1 ? args[1] : DEFAULT_SEED;
        new ApiServer(port, seed).begin();
        System.out.println("ApiServer running at http://localhost:" + port + "/");
        Thread.currentThread().join();
    }

    // ---- 测试用的只读访问 ----

    public synchronized double[] runnerPosition(int runnerId) {
        Runner r = runners.get(runnerId);
        return new double[] {r.lat, r.lng};
    }

    public synchronized int runnerStatus(int runnerId) {
        return runners.get(runnerId).runnerStatus;
    }

    public synchronized int orderStatus(String orderId) {
        return orders.get(orderId).orderStatus;
    }

    public synchronized int orderRunner(String orderId) {
        return orders.get(orderId).runnerId;
    }

    public synchronized int sessionCount() {
        return sessions.size();
    }

    // ---- 加载 ----

    private ApiServer begin() {
        try {
            http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    private void load(String seedPath) {
        Seed seed;
        try (Reader in = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            seed = SEED.fromJson(in, Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException("种子数据读不到：" + seedPath, e);
        }
        imageConfig = seed.imageConfig;
        for (Runner r : seed.runners) {
            runners.put(r.id, r);
        }
        for (Notice n : seed.notices) {
            notices.put(String.valueOf(n.id), n);
        }
        Map<Integer, Place> stores = new HashMap<Integer, Place>();
        Map<Integer, Place> customers = new HashMap<Integer, Place>();
        for (Place p : seed.stores) {
            stores.put(p.id, p);
        }
        for (Place p : seed.customers) {
            customers.put(p.id, p);
        }
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Order o : seed.orders) {
            o.shop = stores.get(o.store);
            o.user = customers.get(o.customer);
            if (o.shop == null || o.user == null || (o.runnerId != 0 && !runners.containsKey(o.runnerId))) {
                throw new IllegalStateException("种子订单 " + o.id + " 引用了不存在的商家、顾客或配送员");
            }
            o.storeName = o.shop.name;
            o.storeAddress = o.shop.address;
            o.userName = o.user.name;
            o.userPhone = o.user.phone;
            o.userAddress = o.user.address;
            o.foodCount = 0;
            o.totalPrice = o.express + o.spellPatchFee;
            for (OrderItem item : o.orderItems) {
                o.foodCount += item.quantity;
                o.totalPrice += item.totalPrice;
            }
            long finished = now - Math.round(Math.max(o.finishedDaysAgo, 0) * DAY);
            o.finishTime = o.orderStatus == 3 ? finished : 0;
            o.createTime = format.format(new Date(finished - Math.round(o.minutesAgo * 60000)));
            orders.put(o.id, o);
        }
    }

    // ---- 请求分发 ----

    synchronized NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession s) {
        String uri = s.getUri();
        try {
            Map<String, String> p = params(s);
            if (uri.startsWith("/images/")) {
                return image(uri.substring(8), p);
            }
            if (uri.equals("/PushApi/detail")) {
                return notice(p);
            }
            if (uri.equals("/ConfigApi/image")) {
                return json(result(imageConfig, "成功"));
            }
            String call = uri.startsWith("/RunnerApi/") ? uri.substring(11) : "";
            boolean post = s.getMethod() == NanoHTTPD.Method.POST;
            if (!POST_CALLS.contains(call) && !GET_CALLS.contains(call)) {
                return text(NanoHTTPD.Response.Status.NOT_FOUND, JSON, OUT.toJson(fail(404, "接口不存在")));
            }
            if (post != POST_CALLS.contains(call)) {
                return text(NanoHTTPD.Response.Status.METHOD_NOT_ALLOWED, JSON, OUT.toJson(fail(405, "请求方式错误")));
            }
            if (call.equals("login")) {
                return login(p);
            }
            String sessionId = s.getCookies().read("session_id");
            Integer runnerId = sessionId == null ? null : sessions.get(sessionId);
            if (runnerId == null) {
                return json(fail(1001, "请先登录"));
            }
            Runner me = runners.get(runnerId);
            switch (call) {
                case "refresh":
                    me.lat = dbl(p, "lat", -90, 90);
                    me.lng = dbl(p, "lng", -180, 180);
                    return json(result(me, "成功"));
                case "logout":
                    sessions.remove(sessionId);
                    return json(result(null, "已退出登录"));
                case "setStatus":
                    me.runnerStatus = num(p, "status", 0, 1);
                    return json(result(null, me.runnerStatus == 1 ? "已开始接单" : "已停止接单"));
                case "orders":
                    return json(listOrders(me, p));
                case "orderDetail":
                    return json(result(detail(me, p), "成功"));
                case "acceptOrder":
                    return json(result(null, accept(me, p)));
                case "confirmOrder":
                    return json(result(null, confirm(me, p)));
                case "statistics":
                    return json(result(statistics(me, num(p, "period", 0, 2)), "成功"));
                default:
                    return json(refundOrders(me, p));
            }
        } catch (ApiError e) {
            return json(fail(e.code, e.getMessage()));
        }
    }

    private Map<String, String> params(NanoHTTPD.IHTTPSession s) {
        if (s.getMethod() == NanoHTTPD.Method.POST) {
            try {
                s.parseBody(new HashMap<String, String>());
            } catch (IOException | NanoHTTPD.ResponseException e) {
                throw new ApiError(2, "请求内容无法解析");
            }
        }
        Map<String, String> p = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> e : s.getParameters().entrySet()) {
            if (!e.getValue().isEmpty()) {
                p.put(e.getKey(), e.getValue().get(0));
            }
        }
        return p;
    }

    // ---- 接口 ----

    private NanoHTTPD.Response login(Map<String, String> p) {
        String phone = str(p, "phone");
        String password = str(p, "password");
        for (Runner r : runners.values()) {
            if (r.phone.equals(phone) && r.password.equalsIgnoreCase(password)) {
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                StringBuilder id = new StringBuilder();
                for (byte b : bytes) {
                    id.append(String.format("%02x", b));
                }
                sessions.put(id.toString(), r.id);
                NanoHTTPD.Response response = json(result(r, "登录成功"));
                response.addHeader("Set-Cookie", "session_id=" + id + "; Path=/");
                return response;
            }
        }
        throw new ApiError(1, "手机号或密码错误");
    }

    private Map<String, Object> listOrders(Runner me, Map<String, String> p) {
        int type = num(p, "type", 0, 3);
        double lat = p.containsKey("lat") ? dbl(p, "lat", -90, 90) : me.lat;
        double lng = p.containsKey("lng") ? dbl(p, "lng", -180, 180) : me.lng;
        if (lat == 0 && lng == 0) {
            // 客户端还没有定位时传 0,0：用最后上报的位置
            lat = me.lat;
            lng = me.lng;
        }
        List<Order> found = new ArrayList<Order>();
        for (Order o : orders.values()) {
            boolean waiting = o.orderStatus == 0 || o.orderStatus == 1;
            boolean match = type == 0 ? o.runnerId == 0 && waiting && !o.refusedBy.contains(me.id)
                    : o.runnerId == me.id && (type == 1 ? waiting : o.orderStatus == type);
            if (match) {
                found.add(o);
            }
        }
        if (type == 3) {
            Collections.sort(found, new ByFinishTime());
        }
        return page(found, num(p, "page", 1, Integer.MAX_VALUE), lat, lng);
    }

    private Order detail(Runner me, Map<String, String> p) {
        Order o = order(str(p, "id"));
        // 拒单后详情页还会重新加载一次：拒绝过的订单仍可查看，只是不再出现在待接单列表里
        boolean open = o.runnerId == 0 && (o.orderStatus == 0 || o.orderStatus == 1);
        if (!open && o.runnerId != me.id) {
            throw new ApiError(6, "无权查看该订单");
        }
        return withDistance(o, me.lat, me.lng);
    }

    private String accept(Runner me, Map<String, String> p) {
        int action = num(p, "action", -1, 1);
        if (action == 0 || num(p, "type", 1, 1) != 1) {
            throw new ApiError(2, "参数错误：action");
        }
        Order o = order(str(p, "orderId"));
        boolean waiting = o.orderStatus == 0 || o.orderStatus == 1;
        if (action == 1) {
            if (o.runnerId == me.id) {
                throw new ApiError(4, "您已接过该订单");
            } else if (o.runnerId != 0) {
                throw new ApiError(4, "订单已被其他配送员接走");
            } else if (!waiting) {
                throw new ApiError(5, "订单当前状态不能接单");
            } else if (o.refusedBy.contains(me.id)) {
                throw new ApiError(4, "您已拒绝过该订单");
            }
            o.runnerId = me.id;
            // 配送员已接单：详情页不再显示接单、拒单按钮，改为等待商家
            o.isRunnerRefuse = 1;
            return "接单成功";
        }
        if (!waiting || (o.runnerId != 0 && o.runnerId != me.id)) {
            throw new ApiError(5, "该订单不能拒绝");
        } else if (o.refusedBy.contains(me.id)) {
            throw new ApiError(4, "您已拒绝过该订单");
        }
        o.runnerId = 0;
        o.refusedBy.add(me.id);
        return "已拒绝该订单";
    }

    private String confirm(Runner me, Map<String, String> p) {
        Order o = order(str(p, "id"));
        if (o.runnerId != me.id) {
            throw new ApiError(6, "这不是您的订单");
        } else if (o.orderStatus != 2) {
            throw new ApiError(5, "订单不在配送中，不能确认送达");
        }
        o.orderStatus = 3;
        o.finishTime = System.currentTimeMillis();
        return "已确认送达";
    }

    private Map<String, Object> statistics(Runner me, int period) {
        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        if (period == 2) {
            from.set(Calendar.DAY_OF_MONTH, 1);
        }
        long since = period == 0 ? Long.MIN_VALUE : from.getTimeInMillis();
        int count = 0;
        float income = 0;
        for (Order o : orders.values()) {
            if (o.runnerId == me.id && o.orderStatus == 3 && o.finishTime >= since) {
                count++;
                income += o.express;
            }
        }
        Map<String, Object> stat = new LinkedHashMap<String, Object>();
        stat.put("orderCount", count);
        stat.put("income", income);
        return stat;
    }

    private Map<String, Object> refundOrders(Runner me, Map<String, String> p) {
        List<Order> found = new ArrayList<Order>();
        for (Order o : orders.values()) {
            boolean refund = false;
            for (OrderItem item : o.orderItems) {
                refund |= item.refundStatus == 0 || item.refundStatus == 1;
            }
            if (refund && o.runnerId == me.id) {
                found.add(o);
            }
        }
        Collections.sort(found, new ByFinishTime());
        return page(found, num(p, "page", 1, Integer.MAX_VALUE), me.lat, me.lng);
    }

    private NanoHTTPD.Response image(String name, Map<String, String> p) {
        Runner owner = null;
        for (Runner r : runners.values()) {
            if (r.avatar.equals(name)) {
                owner = r;
            }
        }
        if (owner == null) {
            return text(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain; charset=utf-8", "图片不存在");
        }
        int w;
        int h;
        try {
            w = p.containsKey("w") ? num(p, "w", 1, 2048) : 120;
            h = p.containsKey("h") ? num(p, "h", 1, 2048) : 120;
        } catch (ApiError e) {
            return text(NanoHTTPD.Response.Status.BAD_REQUEST, "text/plain; charset=utf-8", e.getMessage());
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(owner.color));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] png = out.toByteArray();
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "image/png",
                new ByteArrayInputStream(png), png.length);
    }

    private NanoHTTPD.Response notice(Map<String, String> p) {
        Notice n = p.containsKey("id") ? notices.get(p.get("id").trim()) : null;
        String title = n == null ? "公告不存在" : escape(n.title);
        String body = n == null ? "<p>公告不存在</p>" : "<h1>" + title + "</h1><p>" + escape(n.content) + "</p>";
        return text(n == null ? NanoHTTPD.Response.Status.NOT_FOUND : NanoHTTPD.Response.Status.OK, HTML,
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>");
    }

    // ---- 工具 ----

    private Map<String, Object> page(List<Order> all, int page, double lat, double lng) {
        List<Order> data = new ArrayList<Order>();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.size() && i < page * PAGE_SIZE; i++) {
            data.add(withDistance(all.get(i), lat, lng));
        }
        Map<String, Object> r = result(data, "成功");
        r.put("page", page);
        r.put("pageSize", PAGE_SIZE);
        r.put("totalCount", all.size());
        return r;
    }

    /** 按配送员位置算距离（米）；应答在同一把锁内序列化，距离不会被别的请求改掉 */
    private Order withDistance(Order o, double lat, double lng) {
        o.distanceStore = Math.round(haversine(lat, lng, o.shop.lat, o.shop.lng));
        o.distanceUser = Math.round(haversine(o.shop.lat, o.shop.lng, o.user.lat, o.user.lng));
        o.distanceTotal = o.distanceStore + o.distanceUser;
        return o;
    }

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Order order(String id) {
        Order o = orders.get(id);
        if (o == null) {
            throw new ApiError(3, "订单不存在");
        }
        return o;
    }

    private static String str(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(2, "参数错误：缺少 " + name);
        }
        return v.trim();
    }

    private static int num(Map<String, String> p, String name, int min, int max) {
        if (name.equals("page") && !p.containsKey(name)) {
            return 1;
        }
        try {
            int v = Integer.parseInt(str(p, name));
            if (v >= min && v <= max) {
                return v;
            }
        } catch (NumberFormatException e) {
            // 落到下面的错误
        }
        throw new ApiError(2, "参数错误：" + name);
    }

    private static double dbl(Map<String, String> p, String name, double min, double max) {
        try {
            double v = Double.parseDouble(str(p, name));
            if (v >= min && v <= max) {
                return v;
            }
        } catch (NumberFormatException e) {
            // 落到下面的错误
        }
        throw new ApiError(2, "参数错误：" + name);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    }

    private static Map<String, Object> result(Object data, String message) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("code", 0);
        r.put("message", message);
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> fail(int code, String message) {
        Map<String, Object> r = result(null, message);
        r.put("code", code);
        return r;
    }

    private static NanoHTTPD.Response json(Map<String, Object> body) {
        return text(NanoHTTPD.Response.Status.OK, JSON, OUT.toJson(body));
    }

    private static NanoHTTPD.Response text(NanoHTTPD.Response.Status status, String mime, String body) {
        return NanoHTTPD.newFixedLengthResponse(status, mime, body);
    }

    // ---- 数据 ----

    static class Seed {
        List<Runner> runners;
        JsonObject imageConfig;
        List<Place> stores, customers;
        List<Order> orders;
        List<Notice> notices;
    }

    static class Runner {
        int id;
        String nickname, phone, avatar;
        int runnerStatus;
        transient String password, color;
        transient double lat, lng;
    }

    static class Place {
        int id;
        String name, address, phone;
        double lat, lng;
    }

    static class Notice {
        int id;
        String title, content;
    }

    static class Order {
        String id, orderNo, getFoodCode, remark = "", storeName, storeAddress, userName, userPhone, userAddress,
                createTime;
        int orderStatus, isSupermarket, isStoreRefuse, isRunnerRefuse, isMultiple, foodCount, isUrgent, spellOrderId,
                payType, position;
        float express, totalPrice, spellPatchFee;
        double distanceTotal, distanceStore, distanceUser;
        List<OrderItem> orderItems = new ArrayList<OrderItem>();
        /** 内部状态：商家、顾客、配送员（0 未分配）、种子里的时间、完成时间、拒绝过的配送员 */
        transient int store, customer, runnerId;
        transient double minutesAgo, finishedDaysAgo;
        transient long finishTime;
        transient Set<Integer> refusedBy = new HashSet<Integer>();
        transient Place shop, user;
    }

    static class OrderItem {
        int quantity;
        float totalPrice;
        Food food;
        int refundStatus = -1;
    }

    static class Food {
        String foodName;
    }

    static class ByFinishTime implements Comparator<Order> {
        public int compare(Order a, Order b) {
            return Long.compare(b.finishTime, a.finishTime);
        }
    }

    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** NanoHTTPD 外壳：把请求交给 ApiServer */
    static class Http extends NanoHTTPD {
        final ApiServer server;

        Http(int port, ApiServer server) {
            super(port);
            this.server = server;
        }

        @Override
        public Response serve(IHTTPSession session) {
            return server.handle(session);
        }

        @Override
        protected boolean useGzipWhenAccepted(Response r) {
            return false;
        }
    }
}
