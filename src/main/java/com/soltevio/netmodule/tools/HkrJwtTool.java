/*
 * Signs and verifies JSON Web Tokens with one shared HMAC key. The key is decoded from a Base64
 * constant when an instance is built, and createAuthToken and parseToken both use that same key
 * through getSecretKey.
 */
package com.soltevio.netmodule.tools;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.security.Key;
import java.util.Date;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

import org.jose4j.base64url.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HkrJwtTool {


    //key
    private static final String encodedKey = "REPLACE_WITH_BASE64_JWT_SIGNING_KEY";//globle.auth.hkr-jwt-encoded-key
    private static final Logger log        = LoggerFactory.getLogger(HkrJwtTool.class);

    private SignatureAlgorithm signatureAlgorithm = SignatureAlgorithm.HS512;
    /**
     * Must stay declared after signatureAlgorithm: deSerializeKey reads the algorithm through its
     * getter during field initialization and would throw if it were still null.
     */
    private Key                secretKey          = deSerializeKey(encodedKey);

    public SignatureAlgorithm getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    /**
     * Changing the algorithm later does not rebuild the key, which keeps the JCA name it got at
     * construction.
     */
    public void setSignatureAlgorithm(SignatureAlgorithm signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    public Key getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(Key secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * 创建 token
     *
     * @param claims 内容
     * @return 字符串
     */
    public String createAuthToken(Map claims) {
        // setClaims replaces the whole claim set, so expiration and not-before are set after it;
        // claims must hold a Date under "expirationDate", or the cast throws.
        return Jwts.builder()
                .signWith(getSignatureAlgorithm(), getSecretKey())
                .setClaims(claims)
                .setExpiration((Date) claims.get("expirationDate"))
                .setNotBefore(new Date(System.currentTimeMillis()))
                .compact();
    }

    public Claims parseToken(String token) {
        Claims body = null;
        // Returns null for any JwtException, such as an expired or wrongly signed token, after
        // logging it at debug level.
        try {
            body = Jwts.parser().setSigningKey(getSecretKey()).parseClaimsJws(token).getBody();
        } catch (JwtException jwtException) {
            log.debug("#### token 过期 #### {}", jwtException.getMessage());
            jwtException.printStackTrace();
        }
        return body;
    }


    //deserialize encoded key from string to Key object
    private Key deSerializeKey(String encodedKey) {
        byte[] decodedKey = Base64.decode(encodedKey);
        return new SecretKeySpec(decodedKey, getSignatureAlgorithm().getJcaName());
    }

}
