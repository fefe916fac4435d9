// Stand-in for the app's server, which can't be had: the in-memory state of StubServer. Its records
// have the fields of the app's VOs (http/vo/*, bean/ImageListBean); it is seeded at start with the
// staff account, members, store cars, orders in every state, banners and their solid-colour PNGs.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Data {
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final List<String> STATES = List.of("created", "reserved", "renting", "returned", "completed", "canceled");
    static final List<String> TEXTS = List.of("待支付", "预订成功", "租赁中", "已还车", "已完成", "已取消");
    /** Car models (id = index + 1): brand and model, configuration, daily rent, car deposit. */
    static final String[][] MODELS = {{"大众 朗逸", "1.6L 自动 三厢 5座", "158", "3000"},
            {"丰田 卡罗拉", "1.2T 自动 三厢 5座", "198", "3000"}, {"别克 GL8", "2.4L 自动 MPV 7座", "368", "5000"}};
    static final int[] COLOURS = {0x1E88E5, 0x43A047, 0xFB8C00, 0x8E24AA, 0xE53935, 0x00897B, 0x6D4C41};

    static class Staff { String username, password, name; }
    static class Member { int id; String name, mobile, cardNo, licenceNo, faceCardImg, licenceImg, registerDate; }
    static class Slider { int id, order; String imageUrl, name, intro, target, action, paramsJson; }
    static class Line { String name; int amount; Line(String name, int amount) { this.name = name; this.amount = amount; } }
    static class Log { String content, operatorName, operateDate; }
    static class Peccancy { int id; String description, handleWay; boolean handled; int proxyFee, fineAmount; List<String> images = new ArrayList<>(); }
    static class CarImage { String imageType, url; }
    static class Config { int id; String configValue, configTypeName; }
    static class Car {
        int id, storeId, carModelId, carYear, normalPrice, insuranceValue;
        String storeCarSn, brandModel, carType, configLevel, licensePlate, carStatus, onlineStatus, image, buyDate,
                vin, engineSn, color, insuranceName, createDate, modifyDate;
        List<CarImage> carImages = new ArrayList<>();
        List<Config> configs = new ArrayList<>();
    }
    /** An order; it carries the fields of both OrderDetailsVO and OrderListVO rows. */
    static class Order {
        int id, userId, carModelId, rentDays, dailyRent, rentFee, carDeposit, amount, actualPay, needPay, prepaid,
                discount, depositReduct, thawedAmount, peccancyDeposit, peccancyThawed;
        String sn, username, memberName, mobile, memberTelephone, allocatedCarModelId, brandModel, carModelImage, carConfig,
                carSn, licensePlate, startDate, endDate, realEndDate, createDate, carDeliverDate, statusCode, statusText,
                payStatus, prepaidDate, prepaidTypeCode, prepaidTypeText, thawDate, peccancyPayDate, peccancyThawDate,
                settleNote, note, sendCarAddr, takeCarAddr;
        Peccancy carPeccancy;
        List<Line> costs, options;
        transient List<Log> logs = new ArrayList<>();
    }

    final String base;
    final Staff staff = new Staff();
    final Map<Integer, Member> members = new TreeMap<>();
    final Map<Integer, Car> cars = new TreeMap<>();
    final Map<Integer, Order> orders = new TreeMap<>();
    final List<Slider> sliders = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();

    Data(String base, int banners) {
        this.base = base;
        staff.username = "admin";
        staff.password = "123456";
        staff.name = "门店管理员";
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        String[] names = {"张伟", "李娜", "王芳", "刘洋"};
        for (int i = 1; i <= names.length; i++) {
            Member m = new Member();
            m.id = i;
            m.name = names[i - 1];
            m.mobile = "1391234567" + i;
            m.cardNo = "31010119900101" + (1000 + 111 * i);
            m.licenceNo = "31010119900101" + (5000 + 111 * i);
            m.faceCardImg = file("member-" + i + "-idcard.png", COLOURS[i], 86, 54);
            m.licenceImg = file("member-" + i + "-licence.png", COLOURS[i + 1], 86, 54);
            m.registerDate = now.minusDays(100 + 30 * i).format(FMT);
            members.put(i, m);
        }
        for (int i = 1; i <= banners; i++) {
            Slider s = new Slider();
            s.id = s.order = i;
            s.name = "门店活动" + i;
            s.imageUrl = file("banner-" + i + ".png", COLOURS[i % COLOURS.length], 120, 45);
            sliders.add(s);
        }
        for (int id = 1; id <= 20; id++) {
            int model = id <= 8 ? 1 : id <= 15 ? 2 : 3;
            Car c = new Car();
            c.id = id;
            c.storeId = 1;
            c.carModelId = model;
            c.brandModel = MODELS[model - 1][0];
            c.configLevel = MODELS[model - 1][1];
            c.carType = model == 3 ? "MPV" : "轿车";
            c.normalPrice = Integer.parseInt(MODELS[model - 1][2]);
            c.storeCarSn = String.format("SC%04d", id);
            c.licensePlate = "沪A" + (36000 + 173 * id);
            c.carStatus = "unrented";
            c.onlineStatus = id == 8 || id == 15 ? "offline" : "online";
            c.image = file("model-" + model + ".png", COLOURS[model + 3], 80, 60);
            CarImage img = new CarImage();
            img.imageType = "外观";
            img.url = c.image;
            c.carImages.add(img);
            Config conf = new Config();
            conf.id = 1;
            conf.configTypeName = "配置";
            conf.configValue = c.configLevel;
            c.configs.add(conf);
            c.carYear = 2016 + id % 2;
            c.buyDate = c.carYear + "-03-15";
            c.createDate = c.modifyDate = c.buyDate + " 09:00";
            c.vin = "LSVNV2180H2" + String.format("%06d", id);
            c.engineSn = "EN" + (700000 + id);
            c.color = new String[]{"白色", "黑色", "银色"}[id % 3];
            c.insuranceName = "中国平安";
            c.insuranceValue = 3000 + 500 * model;
            cars.put(id, c);
        }
        String[] plan = {"completed", "canceled", "returned", "renting", "reserved", "created"};
        int[] count = {11, 3, 4, 5, 12, 4};
        for (int k = 0, id = 0; k < plan.length; k++) {
            for (int j = 0; j < count[k]; j++) {
                id++;
                order(id, plan[k], now.minusDays(40 - id).minusHours(id % 5), now);
            }
        }
    }

    private void order(int id, String state, LocalDateTime created, LocalDateTime now) {
        Order o = new Order();
        Member m = members.get(1 + id % members.size());
        int model = 1 + id % 3;
        o.id = id;
        o.sn = "R" + created.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + String.format("%03d", id);
        o.userId = m.id;
        o.username = o.memberName = m.name;
        o.mobile = o.memberTelephone = m.mobile;
        o.carModelId = model;
        o.brandModel = MODELS[model - 1][0];
        o.carConfig = MODELS[model - 1][1];
        o.carModelImage = base + "files/model-" + model + ".png";
        o.dailyRent = Integer.parseInt(MODELS[model - 1][2]);
        o.carDeposit = Integer.parseInt(MODELS[model - 1][3]);
        o.peccancyDeposit = 2000;
        o.depositReduct = id % 7 == 0 ? 500 : 0;
        int days = o.rentDays = 2 + id % 3;
        o.rentFee = o.dailyRent * days;
        o.costs = List.of(new Line("车辆租金", o.rentFee), new Line("车辆基本保险", 50 * days), new Line("手续费", 20));
        o.options = id % 2 == 0 ? List.of(new Line("不计免赔", 30 * days)) : List.of();
        o.needPay = o.amount = Stream.concat(o.costs.stream(), o.options.stream()).mapToInt(l -> l.amount).sum();
        if (id % 5 == 0) {
            o.sendCarAddr = o.takeCarAddr = "上海市浦东新区世纪大道100号";
        }
        boolean future = state.equals("created") || state.equals("reserved");
        LocalDateTime start = (future ? now.plusDays(1 + id % 5) : state.equals("renting") ? now.minusDays(1)
                : created.plusDays(1)).withHour(10).withMinute(0);
        LocalDateTime end = start.plusDays(days);
        o.createDate = created.format(FMT);
        o.startDate = start.format(FMT);
        o.endDate = end.format(FMT);
        o.payStatus = "unpaid";
        log(o, m.name, created, "会员下单");
        if (state.equals("canceled")) {
            log(o, m.name, created.plusMinutes(30), "会员取消订单");
        } else if (!state.equals("created")) {
            o.payStatus = "paid";
            o.prepaid = o.needPay;
            o.prepaidTypeCode = "alipay";
            o.prepaidTypeText = "支付宝";
            o.prepaidDate = created.plusMinutes(10).format(FMT);
            log(o, m.name, created.plusMinutes(10), "会员支付订单 ¥" + o.prepaid);
            boolean active = future || state.equals("renting");
            // half of the reserved orders have no car yet; some got a car of another model
            Car c = future && id % 2 == 1 ? null : pick(future && id % 4 == 2 ? model % 3 + 1 : model, active);
            if (c != null) {
                o.carSn = c.storeCarSn;
                o.licensePlate = c.licensePlate;
                o.allocatedCarModelId = "" + c.carModelId;
                log(o, staff.name, created.plusHours(1), "分配车辆 " + c.licensePlate + "（" + c.brandModel + "）");
            }
            if (!future) {
                o.carDeliverDate = o.peccancyPayDate = o.startDate;
                log(o, staff.name, start, "确认交车 " + o.licensePlate);
                if (active) {
                    c.carStatus = "rented";
                } else {
                    o.actualPay = o.needPay;
                    o.realEndDate = o.thawDate = end.format(FMT);
                    o.thawedAmount = o.carDeposit - o.depositReduct;
                    o.settleNote = id % 3 == 0 ? "车辆完好，油量已加满" : null;
                    log(o, staff.name, end, "还车结算，实收 ¥" + o.actualPay);
                }
            }
        }
        if (id == 1 || id == 15) {
            o.carPeccancy = peccancy(id, 2, "南京西路违章停车", 200, 50, id == 1 ? "store" : "user");
        } else if (id == 2 || id == 16) {
            o.carPeccancy = peccancy(id, 1, "延安高架超速不足20%", 150, 30, id == 2 ? "user" : "store");
        }
        if (state.equals("completed")) {
            boolean byStore = o.carPeccancy != null && o.carPeccancy.handleWay.equals("store");
            o.peccancyThawDate = end.plusDays(1).format(FMT);
            o.peccancyThawed = o.peccancyDeposit - (byStore ? o.carPeccancy.fineAmount + o.carPeccancy.proxyFee : 0);
            if (o.carPeccancy != null) {
                o.carPeccancy.handled = true;
            }
            log(o, staff.name, end.plusDays(1), "订单完成");
        }
        state(o, state);
        orders.put(id, o);
    }

    /** A car of the model; an active order's car must be online, unrented and not on another active order. */
    private Car pick(int model, boolean active) {
        return cars.values().stream().filter(c -> c.carModelId == model && (!active || c.onlineStatus.equals("online")
                && c.carStatus.equals("unrented") && orders.values().stream().noneMatch(o -> c.storeCarSn.equals(o.carSn)
                && STATES.indexOf(o.statusCode) < 3))).findFirst().orElse(null);
    }

    private Peccancy peccancy(int id, int images, String description, int fine, int fee, String handleWay) {
        Peccancy p = new Peccancy();
        p.id = id;
        p.description = description;
        p.fineAmount = fine;
        p.proxyFee = fee;
        p.handleWay = handleWay;
        for (int i = 1; i <= images; i++) {
            p.images.add(file("peccancy-" + id + "-" + i + ".png", COLOURS[(id + i) % COLOURS.length], 64, 48));
        }
        return p;
    }

    static void state(Order o, String state) {
        o.statusCode = state;
        o.statusText = TEXTS.get(STATES.indexOf(state));
    }

    static void log(Order o, String operator, LocalDateTime date, String content) {
        Log l = new Log();
        l.operatorName = operator;
        l.operateDate = date.format(FMT);
        l.content = content;
        o.logs.add(l);
    }

    /** Stores a file served under /files/name and returns its URL on this server. */
    String file(String name, byte[] bytes) {
        files.put(name, bytes);
        return base + "files/" + name;
    }

    String file(String name, int rgb, int w, int h) {
        return file(name, png(w, h, rgb));
    }

    /** A w x h PNG of one colour. */
    static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
