package com.elvovia.ad.internal.media_user_attribute;

import com.elvovia.ad.internal.HashUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Order-independent SHA-256 digest of a list of attributes, cached after the first successful
 * computation.
 */
public final class MediaUserAttributeDigest {

    public List<MediaUserAttribute> attributes;
    // cache
    public byte[] digest;

    /**
     * Returns the cached digest if present; attributes must be non-null. Null is returned, and not
     * cached, when SHA-256 is unavailable.
     */
    public byte[] computeDigest() {
        // The cache is never cleared here, so changing attributes after the first call has no
        // effect on the result.
        if (digest != null) return digest;

        // Calculate the hash of the input :
        // 1. convert each key and value with HashUtil.hash and join them with "-"
        // 2. sort them by single lexicographical order
        // 3. join key-value pairs by a slash /
        // 4. get digest form of the string by SHA-256
        //
        final List<String> kvStrings = new ArrayList<String>();
        for (final MediaUserAttribute attr : attributes) {
            kvStrings.add(HashUtil.hash(attr.key) + "-" + HashUtil.hash(attr.value));
        }
        // Sorting makes the digest independent of list order; duplicate attributes are kept, so
        // they change the digest.
        Collections.sort(kvStrings);

        final StringBuilder sb = new StringBuilder();
        for (final String kvString : kvStrings) {
            // Every entry is prefixed with a slash, so an empty list hashes the empty string.
            sb.append("/");
            sb.append(kvString);
        }
        final String temp = sb.toString();
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException | IllegalArgumentException e) {
            digest = null;
            return null;
        }
        // getBytes uses the platform default charset, so the same input may hash differently
        // across platforms.
        md.update(temp.getBytes());
        digest = md.digest();
        return digest;
    }
}
