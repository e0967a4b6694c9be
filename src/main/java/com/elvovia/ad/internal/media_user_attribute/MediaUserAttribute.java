/*
 * Holds one mutable key/value string pair, either of which may be null; equality, hash and printed
 * form all come from both fields, so changing a field after the object goes into a hash-based
 * collection makes it unfindable there.
 */
package com.elvovia.ad.internal.media_user_attribute;

public class MediaUserAttribute {

    public String key;
    public String value;

    @Override
    public boolean equals(final Object o) {
        if (o == null) return false;
        if (!(o instanceof MediaUserAttribute)) return false;

        final MediaUserAttribute obj = (MediaUserAttribute) o;
        if (key == null && obj.key != null) return false;
        if (key != null && !key.equals(obj.key)) return false;
        if (value == null && obj.value != null) return false;
        if (value != null && !value.equals(obj.value)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The result is 31 * hash(key) + hash(value), with null counting as 0, so an attribute
        // with both fields null hashes to 0.
        hash = 31 * hash + (key != null ? key.hashCode() : 0);
        hash = 31 * hash + (value != null ? value.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "MediaUserAttribute{"
                + "key='" + key + '\''
                + ", value='" + value + '\'' + "}";
    }
}
