/*
 * Pairs a ConnectionResult with an integer registration type; Preconditions.checkNotNull makes the
 * constructor reject a null result.
 */
package api;

public final class ListenerRegistration {
    public final com.google.android.gms.common.ConnectionResult listenerHolder;
    public final int requestType;

    public ListenerRegistration(com.google.android.gms.common.ConnectionResult listener, int registrationType) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(listener);
        this.listenerHolder = listener;
        this.requestType = registrationType;
    }
}
