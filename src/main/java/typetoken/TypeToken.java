package typetoken;

import com.bumptech.glide.c_2;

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
        // A null type throws NullPointerException here, before any field is set.
        Objects.requireNonNull(type);
        this.type = c_2.c(type);
        rawType = c_2.A(this.type);
        // The hash is taken once, from the stored type rather than the argument, and hashCode
        // returns it.
        hash = this.type.hashCode();
    }

    @Override public final boolean equals(Object o) {
        return o instanceof TypeToken
                && c_2.n(type, ((TypeToken<?>) o).type);
    }

    @Override public final int hashCode() {
        return hash;
    }

    @Override public final String toString() {
        return c_2.j0(type);
    }
}
