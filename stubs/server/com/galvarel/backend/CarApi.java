/* Part of the stand-in for the app's back end, which can't be had here: see BackendServer. */
package com.galvarel.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.galvarel.backend.UserApi.map;

/**
 * Car models (brands, models, model years from cars.json) and the user's garage: adding,
 * listing, showing, deleting and verifying cars, and reading a driving licence photo. A licence
 * photo "carries" its fields as text: PNG tEXt/iTXt chunks or a JPEG comment, with the keys
 * carLicense, vin and engineNumber (a JPEG comment as "carLicense=...;vin=...;engineNumber=...").
 */
class CarApi implements Api {

    @Override
    public void register(BackendServer s) {
        s.route("/api/chb/car/car_brand", this::brands);
        s.route("/api/chb/car/car_type", this::types);
        s.route("/api/chb/car/car_series", this::years);
        s.route("/api/chb/user/car_list_v2", this::list);
        s.route("/api/chb/user/car_information", c -> carInfo(car(c, c.user())));
        s.route("/api/chb/user/car_add", this::add);
        s.route("/api/chb/user/car_add_verify", this::addVerified);
        s.route("/api/chb/user/car_verify", this::verify);
        s.route("/api/chb/user/car_delete", this::delete);
        s.route("/api/chb/user/driver_license", c -> {
            c.user();
            return licence(c, c.req("imageUrl"));
        });
    }

    private Object brands(Call c) {
        List<Object> list = new ArrayList<>();
        for (JsonElement b : c.store.data("cars").getAsJsonArray()) {
            JsonObject o = b.getAsJsonObject();
            list.add(map("id", str(o, "id"), "initial", str(o, "initial"), "brandName", str(o, "brandName"),
                    "logoUrl", str(o, "logoUrl")));
        }
        return map("chbCarBrandList", list);
    }

    private Object types(Call c) throws Refusal {
        String brandId = c.req("selfBrandId");
        for (JsonElement b : c.store.data("cars").getAsJsonArray()) {
            if (brandId.equals(str(b.getAsJsonObject(), "id"))) {
                List<Object> list = new ArrayList<>();
                for (JsonElement t : b.getAsJsonObject().getAsJsonArray("types")) {
                    list.add(map("id", str(t.getAsJsonObject(), "id"), "fullName", str(t.getAsJsonObject(), "fullName")));
                }
                return map("chbCarTypeList", list);
            }
        }
        throw new Refusal("没有该品牌");
    }

    private Object years(Call c) throws Refusal {
        String typeId = c.req("selfTypeId");
        for (JsonElement b : c.store.data("cars").getAsJsonArray()) {
            for (JsonElement t : b.getAsJsonObject().getAsJsonArray("types")) {
                if (typeId.equals(str(t.getAsJsonObject(), "id"))) {
                    return map("chbCarSeriesList", t.getAsJsonObject().getAsJsonArray("years"));
                }
            }
        }
        throw new Refusal("没有该车型");
    }

    /** Name and logo of a model year: brand, model and year, e.g. "大众 朗逸 2017款 1.6L 自动". */
    private static String[] model(Call c, String modelId) throws Refusal {
        for (JsonElement b : c.store.data("cars").getAsJsonArray()) {
            JsonObject brand = b.getAsJsonObject();
            for (JsonElement t : brand.getAsJsonArray("types")) {
                for (JsonElement y : t.getAsJsonObject().getAsJsonArray("years")) {
                    if (modelId.equals(str(y.getAsJsonObject(), "id"))) {
                        return new String[]{str(brand, "brandName") + " " + str(t.getAsJsonObject(), "fullName") + " "
                                + str(y.getAsJsonObject(), "name"), str(brand, "logoUrl")};
                    }
                }
            }
        }
        throw new Refusal("没有该车型");
    }

    /** queryType "1": verified cars, "2": cars not verified yet, else all. */
    private Object list(Call c) throws Refusal {
        String type = c.opt("queryType");
        List<Object> list = new ArrayList<>();
        for (Store.Car car : c.user().cars) {
            boolean verified = "1".equals(car.isVerify);
            if ("1".equals(type) ? verified : !"2".equals(type) || !verified) {
                list.add(carInfo(car));
            }
        }
        return map("carlist", list);
    }

    private static Object carInfo(Store.Car car) {
        return map("id", car.id, "carName", car.carName, "carLicense", car.carLicense, "logoUrl", car.logoUrl,
                "carModelId", car.carModelId, "vin", car.vin, "isVerify", car.isVerify, "engineNumber",
                car.engineNumber, "driverLicenseUrl", car.driverLicenseUrl);
    }

    private static Store.Car car(Call c, Store.User u) throws Refusal {
        String id = c.req("carId");
        for (Store.Car car : u.cars) {
            if (car.id.equals(id)) {
                return car;
            }
        }
        throw new Refusal("车辆不存在");
    }

    private static String plate(Call c) throws Refusal {
        return c.req("carLicense").toUpperCase();
    }

    private static Store.Car newCar(Call c, Store.User u, String plate) throws Refusal {
        for (Store.Car car : u.cars) {
            if (car.carLicense.equals(plate)) {
                throw new Refusal("该车辆已在车库中");
            }
        }
        Store.Car car = new Store.Car();
        car.id = c.store.nextId();
        car.carLicense = plate;
        car.carModelId = c.req("carModelId");
        String[] model = model(c, car.carModelId);
        car.carName = model[0];
        car.logoUrl = model[1];
        u.cars.add(car);
        return car;
    }

    /** Adds a car not verified yet; carState "0" says so. */
    private Object add(Call c) throws Refusal {
        Store.Car car = newCar(c, c.user(), plate(c));
        return map("carId", car.id, "carState", car.isVerify);
    }

    private Object addVerified(Call c) throws Refusal {
        Store.User u = c.user();
        String plate = plate(c);
        checkLicence(c, plate);
        Store.Car car = newCar(c, u, plate);
        setVerified(c, u, car);
        return null;
    }

    private Object verify(Call c) throws Refusal {
        Store.User u = c.user();
        Store.Car car = car(c, u);
        checkLicence(c, car.carLicense);
        setVerified(c, u, car);
        return null;
    }

    /** The licence photo must be one uploaded here and show this plate, vin and engine number. */
    private static void checkLicence(Call c, String plate) throws Refusal {
        Map<String, String> licence = licence(c, c.req("driverLicenseUrl"));
        if (!plate.equals(licence.get("carLicense"))) {
            throw new Refusal("行驶证与车牌号不符");
        }
        if (!c.req("vin").equalsIgnoreCase(licence.get("vin")) || !c.req("engineNumber").equalsIgnoreCase(licence.get("engineNumber"))) {
            throw new Refusal("车架号或发动机号与行驶证不符");
        }
    }

    private static void setVerified(Call c, Store.User u, Store.Car car) throws Refusal {
        car.vin = c.req("vin").toUpperCase();
        car.engineNumber = c.req("engineNumber").toUpperCase();
        car.driverLicenseUrl = c.req("driverLicenseUrl");
        car.isVerify = "1";
        u.tell("4");
    }

    private Object delete(Call c) throws Refusal {
        Store.User u = c.user();
        u.cars.remove(car(c, u));
        return null;
    }

    /** The licence fields an uploaded photo carries. */
    static Map<String, String> licence(Call c, String imageUrl) throws Refusal {
        int at = imageUrl.indexOf("/files/");
        byte[] file = at < 0 ? null : c.store.files.get(imageUrl.substring(at + "/files/".length()));
        if (file == null) {
            throw new Refusal("行驶证图片不存在");
        }
        Map<String, String> fields = new HashMap<>();
        try {
            readText(file, fields);
        } catch (IOException | RuntimeException e) {
            fields.clear();
        }
        if (fields.get("carLicense") == null || fields.get("vin") == null || fields.get("engineNumber") == null) {
            throw new Refusal("未能识别行驶证，请重新拍摄");
        }
        fields.put("driverLicenseUrl", imageUrl);
        return fields;
    }

    private static void readText(byte[] file, Map<String, String> fields) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(file));
        if (file.length > 8 && (file[0] & 0xff) == 0x89 && file[1] == 'P') {
            in.skipBytes(8);
            while (in.available() > 12) {
                int length = in.readInt();
                byte[] type = new byte[4];
                in.readFully(type);
                byte[] data = new byte[length];
                in.readFully(data);
                in.skipBytes(4);
                String t = new String(type, StandardCharsets.US_ASCII);
                int zero = indexOf(data, 0);
                if (zero > 0 && (t.equals("tEXt") || t.equals("iTXt"))) {
                    int start = zero + 1;
                    if (t.equals("iTXt")) {
                        start = indexOf(data, 0, indexOf(data, 0, start + 2) + 1) + 1;
                    }
                    fields.put(new String(data, 0, zero, StandardCharsets.ISO_8859_1).trim(),
                            new String(data, start, data.length - start, StandardCharsets.UTF_8).trim());
                }
            }
        } else if (file.length > 4 && (file[0] & 0xff) == 0xFF && (file[1] & 0xff) == 0xD8) {
            in.skipBytes(2);
            while (in.available() > 4) {
                int marker = in.readUnsignedShort();
                if (marker == 0xFFDA || (marker & 0xFF00) != 0xFF00) {
                    break;
                }
                byte[] data = new byte[in.readUnsignedShort() - 2];
                in.readFully(data);
                if (marker == 0xFFFE) {
                    for (String pair : new String(data, StandardCharsets.UTF_8).split("[;\\n]")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            fields.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                        }
                    }
                }
            }
        }
    }

    private static int indexOf(byte[] data, int value) {
        return indexOf(data, value, 0);
    }

    private static int indexOf(byte[] data, int value, int from) {
        for (int i = from; i < data.length; i++) {
            if (data[i] == value) {
                return i;
            }
        }
        return -1;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }
}
