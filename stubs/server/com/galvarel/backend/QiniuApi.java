/* Part of the stand-in for the app's back end, which can't be had here: see BackendServer. */
package com.galvarel.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import static com.galvarel.backend.UserApi.map;

/**
 * Image upload the way the Qiniu SDK sends it: qiniu_params hands out upload slots (key, upload
 * token, final URL); the SDK then posts the file to this server as a form ("/") or, above its
 * chunk threshold, in blocks (/mkblk, /bput, /mkfile). Stored files are served at /files/<key>.
 * A token is "stubak:<signature>:<url-safe base64 of {"scope":"carservice:<key>","deadline":...}>"
 * and is good for that key only, for an hour.
 */
class QiniuApi implements Api {

    private static final String SECRET = "stand-in upload secret";

    @Override
    public void register(BackendServer s) {
        s.route("/api/chb/qiniu/qiniu_params", this::slots);
        s.routePrefix("/", this::formUpload);
        s.routePrefix("/mkblk/", this::makeBlock);
        s.routePrefix("/bput/", this::putChunk);
        s.routePrefix("/mkfile/", this::makeFile);
        s.routePrefix("/files/", this::download);
    }

    private Object slots(Call c) throws Refusal {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < c.intOr("quantity", 1); i++) {
            String key = "chb/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            String policy = b64(("{\"scope\":\"carservice:" + key + "\",\"deadline\":"
                    + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
            // In this stub the token's signature is an MD5 hex of the secret followed by the
            // encoded policy, and allowedKey checks it that way. Qiniu instead signs the encoded
            // policy with HMAC-SHA1 and url-safe base64, so a token made by real Qiniu credentials
            // does not pass here.
            list.add(map("urlKey", key, "upToken", "stubak:" + Call.md5(SECRET + policy) + ":" + policy,
                    "imageUrl", c.server.url() + "/files/" + key));
        }
        return map("fileList", list);
    }

    /** The key a token allows, or null for a forged or expired token. */
    private static String allowedKey(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[1].equals(Call.md5(SECRET + parts[2]))) {
            return null;
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return null;
        }
        return policy.get("scope").getAsString().substring("carservice:".length());
    }

    private Object formUpload(Call c) throws IOException {
        if (!c.path.equals("/") || !"POST".equals(c.exchange.getRequestMethod())) {
            return answer(c, 404, map("error", "no such path " + c.path));
        }
        Map<String, byte[]> form = multipart(c);
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : null;
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : null;
        return store(c, token, key, form.get("file"));
    }

    private Object makeBlock(Call c) throws IOException {
        if (allowedKey(token(c)) == null) {
            return answer(c, 401, map("error", "bad token"));
        }
        String ctx = UUID.randomUUID().toString();
        c.store.blocks.put(ctx, c.raw);
        return chunkAnswer(c, ctx, c.raw);
    }

    private Object putChunk(Call c) throws IOException {
        String[] parts = c.path.split("/");
        byte[] block = parts.length > 3 ? c.store.blocks.get(parts[2]) : null;
        if (allowedKey(token(c)) == null || block == null || Long.parseLong(parts[3]) != block.length) {
            return answer(c, 401, map("error", "bad token or context"));
        }
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        joined.write(block);
        joined.write(c.raw);
        c.store.blocks.put(parts[2], joined.toByteArray());
        // Here bput gives back the same ctx it was called with and keeps the whole block so far
        // under it. Qiniu returns a new ctx after each chunk, and the next bput or mkfile must use
        // that one.
        return chunkAnswer(c, parts[2], c.raw);
    }

    /** /mkfile/<size>[/mimeType/..][/fname/..][/key/<base64 key>][/x:../..], body: block contexts. */
    private Object makeFile(Call c) throws IOException {
        String[] parts = c.path.split("/");
        String key = null;
        for (int i = 3; i + 1 < parts.length; i += 2) {
            if (parts[i].equals("key")) {
                key = new String(Base64.getUrlDecoder().decode(parts[i + 1]), StandardCharsets.UTF_8);
            }
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (String ctx : new String(c.raw, StandardCharsets.UTF_8).split(",")) {
            byte[] block = c.store.blocks.remove(ctx.trim());
            if (block == null) {
                return answer(c, 400, map("error", "unknown context " + ctx));
            }
            file.write(block);
        }
        if (file.size() != Long.parseLong(parts[2])) {
            return answer(c, 400, map("error", "size mismatch"));
        }
        return store(c, token(c), key, file.toByteArray());
    }

    private Object store(Call c, String token, String key, byte[] data) throws IOException {
        String allowed = allowedKey(token);
        if (allowed == null) {
            return answer(c, 401, map("error", "bad token"));
        }
        if (key != null && !key.equals(allowed) || data == null) {
            return answer(c, 400, map("error", data == null ? "no file" : "key does not match token"));
        }
        c.store.files.put(allowed, data);
        // The answer carries only the key. Qiniu's default upload answer also carries the stored
        // file's hash.
        return answer(c, 200, map("key", allowed));
    }

    private Object download(Call c) throws IOException {
        String key = c.path.substring("/files/".length());
        byte[] data = c.store.files.get(key);
        if (data == null) {
            c.notFound();
        } else {
            c.reply(200, key.endsWith(".png") ? "image/png" : "image/jpeg", data);
        }
        return null;
    }

    private static String token(Call c) {
        String auth = c.exchange.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null;
    }

    /**
     * The answer carries only ctx and crc32. Qiniu's mkblk and bput answers also carry checksum,
     * offset, host and expired_at.
     */
    private static Object chunkAnswer(Call c, String ctx, byte[] chunk) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(chunk);
        return answer(c, 200, map("ctx", ctx, "crc32", crc.getValue()));
    }

    /** Qiniu's own answer format: plain JSON and a request id the SDK checks for. */
    private static Object answer(Call c, int status, Object json) throws IOException {
        c.exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        c.reply(status, "application/json", BackendServer.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        return null;
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(Call c) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = c.exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String body = new String(c.raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headEnd < 0 || name < 0 || name > headEnd) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(field, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
