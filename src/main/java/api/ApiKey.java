/*
 * Immutable key over an API, its options and an account name, meant for hash-based lookups.
 * Equality compares all three fields with null-tolerant Objects.equal, and the hash is built from
 * the same three values, so equal keys always report equal hashes.
 */
package api;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

/**
 * Key made of an API, its options and a name; the hash is computed once.
 */
public final class ApiKey {
    public final com.google.android.gms.common.api.Api api;
    public final com.google.android.gms.common.api.Api.ApiOptions option;
    public final String accountName;
    public final int hash;

    public ApiKey(com.google.android.gms.common.api.Api api, com.google.android.gms.common.api.Api.ApiOptions option, String accountName) {
        this.api = api;
        this.option = option;
        this.accountName = accountName;
        // Computed once here from the same three fields that equals compares; the fields are
        // final, so computing it again would give the same value.
        this.hash = Arrays.hashCode(new Object[]{this.api, this.option, this.accountName});
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (other == this) {
            return true;
        }

        if (!(other instanceof ApiKey)) {
            return false;
        }

        ApiKey otherKey = (ApiKey) other;
        return Objects.equal(api, otherKey.api) && 
            Objects.equal(this.option, otherKey.option) && 
            Objects.equal(this.accountName, otherKey.accountName);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
