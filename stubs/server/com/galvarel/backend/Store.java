/* Part of the stand-in for the app's back end, which can't be had here: see BackendServer. */
package com.galvarel.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * What the stand-in keeps while it runs (users, sessions, SMS codes, cars, unread messages, uploads,
 * wallet accounts, feedback), and the data files it answers from. Requests are served one at a
 * time, so nothing here is locked.
 */
class Store {

    final File dataDir;
    final Map<String, User> users = new LinkedHashMap<>();
    /** Login token to user; a token that is not here is stale. */
    final Map<String, User> sessions = new HashMap<>();
    /** Phone number to the last SMS code sent to it. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by key. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Blocks of resumable uploads by their context id. */
    final Map<String, byte[]> blocks = new HashMap<>();
    /** Wallet accounts by user id: realName, certNo, bankCard, phoneNumber. */
    final Map<String, String[]> wallets = new HashMap<>();
    /** Questions of the car Q&A, newest first. */
    final List<Question> questions = new ArrayList<>();
    /** Comments by factory id, the data file's first, then the users'. */
    final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    /** News item id to its view count. */
    final Map<String, Integer> views = new HashMap<>();
    final List<String[]> feedback = new ArrayList<>();
    /** Analytics events as the reporter posted them. */
    final List<Object> reports = new ArrayList<>();
    final Random random = new Random();
    private final Map<String, JsonElement> mData = new HashMap<>();
    private int mNextId = 1000;

    Store(File dataDir) {
        this.dataDir = dataDir;
    }

    /** A data file of stubs/server/data by name, without ".json". */
    JsonElement data(String name) {
        return mData.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, n + ".json").toPath()),
                        StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("missing data file " + n + ".json in " + dataDir.getAbsolutePath(), e);
            }
        });
    }

    String nextId() {
        return String.valueOf(mNextId++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phoneNumber)) {
                return u;
            }
        }
        return null;
    }

    /** A new random login token for the user; the user's older tokens stop working. */
    String openSession(User user) {
        sessions.values().removeIf(u -> u == user);
        String token = Call.md5(user.userId + ":" + System.nanoTime() + ":" + random.nextLong());
        sessions.put(token, user);
        return token;
    }

    static class User {
        String userId;
        String phoneNumber;
        String password;
        String nickName;
        String headImageUrl;
        final List<Car> cars = new ArrayList<>();
        /** Unread messages by their type: 1 system, 2 order, 3 comment, 4 review. */
        final Map<String, Integer> unread = new LinkedHashMap<>();
        /** Messages that arrived since the last home summary. */
        int arrived;
        final List<Order> orders = new ArrayList<>();
        /** Car errands: handleTime, operationName, operationStatus ("0" not done yet). */
        final List<Map<String, Object>> errands = new ArrayList<>();
        /** Rescue requests: id, carLicense, createDate, rescueDesc, familyName, gender, contact. */
        final List<Map<String, Object>> rescues = new ArrayList<>();

        /** A new unread message of the type. */
        void tell(String type) {
            unread.merge(type, 1, Integer::sum);
            arrived++;
        }
    }

    static class Car {
        String id;
        String carModelId;
        String carName;
        String logoUrl;
        String carLicense;
        String vin;
        String engineNumber;
        String driverLicenseUrl;
        String isVerify = "0";
    }

    /** A repair booking, with the fields the app's order bean reads; times in epoch ms text. */
    static class Order {
        String orderId;
        String orderNo;
        String userId;
        String carId;
        String carLicense;
        String carModel;
        String factoryId;
        String factoryName;
        String factoryAddress;
        String latitude;
        String longitude;
        String employeeName;
        String description;
        String type;
        String orderSource;
        String createFrom;
        String appointTime;
        String insertTimestamp;
        String updateTimestamp;
        /** 1 booked, 2 received and waiting for payment, 3 paid, 4 rated, 6 cancelled. */
        String statusForApp;
        /** In cents. */
        String chargeAmount;
        String serviceItem;
        String serviceDiagnosis;
        String serviceAdvice;
        String serviceResult;
        String carMileage;
        String comment;
        String employeeRating;
        String factoryRating;
    }

    static class Question {
        int qaId;
        String userId;
        String question;
        String questionSupplement;
        List<String> imageList;
        String createTime;
        final List<Answer> answers = new ArrayList<>();
    }

    static class Answer {
        int answerId;
        String userId;
        String content;
        List<String> imageList;
        String createTime;
        /** The follow-up talk: [userId, content]. */
        final List<String[]> talk = new ArrayList<>();
    }
}
