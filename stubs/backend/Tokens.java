/*
 * Stand-in for the app backend's token service: issues and checks the JWT pairs (HS256, signed
 * with a key made at start) that the app keeps as "jwt_access_token" / "jwt_refresh_token" and
 * reads the "exp" claim of.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Tokens {
    private final byte[] key = new byte[32];
    /** Lifetimes in seconds; a test may shorten them to see tokens expire. */
    public volatile long accessTtl = 15 * 60;
    public volatile long refreshTtl = 30L * 24 * 3600;

    Tokens() {
        new SecureRandom().nextBytes(key);
    }

    public String issue(int userId, String type) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("user_id", userId);
        claims.addProperty("token_type", type);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + ("access".equals(type) ? accessTtl : refreshTtl));
        claims.addProperty("jti", Long.toHexString(new SecureRandom().nextLong()));
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64(sign(head + "." + body));
    }

    /** The user id of a valid, unexpired token of the given type, or -1. */
    int verify(String token, String type) {
        if (token == null) return -1;
        String[] parts = token.split("\\.");
        if (parts.length != 3) return -1;
        byte[] expected = sign(parts[0] + "." + parts[1]);
        byte[] given;
        try {
            given = Base64.getUrlDecoder().decode(parts[2]);
        } catch (IllegalArgumentException e) {
            return -1;
        }
        if (!MessageDigest.isEqual(expected, given)) return -1;
        JsonObject claims = JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!type.equals(claims.get("token_type").getAsString())) return -1;
        if (claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) return -1;
        return claims.get("user_id").getAsInt();
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
