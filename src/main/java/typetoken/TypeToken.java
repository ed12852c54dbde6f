/*
 * Wraps a Type after Gson canonicalization and caches its raw class and hash at construction.
 * Equality then compares canonical types through Gson instead of object identity.
 */
package typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Holds a canonicalized {@link Type} together with its raw class.
 */
public class TypeToken<T> {
    public final Type type;
    public final Class rawType;
    public final int hash;

    public TypeToken(Type type) {
        // A null type fails here with NullPointerException before canonicalize is reached.
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        rawType = $Gson$Types.getRawType(this.type);
        hash = this.type.hashCode();
    }

    @Override public final boolean equals(Object o) {
        return o instanceof TypeToken
                && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override public final int hashCode() {
        return hash;
    }

    @Override public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
