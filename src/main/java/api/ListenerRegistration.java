package api;

/**
 * Pairs a listener holder with its registration type; both are fixed at construction.
 */
public final class ListenerRegistration {
    public final k5.ConnectionResult listenerHolder;
    public final int requestType;

    public ListenerRegistration(k5.ConnectionResult listener, int registrationType) {
        p7.Preconditions.l(listener);
        this.listenerHolder = listener;
        this.requestType = registrationType;
    }
}
