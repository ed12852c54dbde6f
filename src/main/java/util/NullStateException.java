/*
 * NullPointerException subtype, with or without a message.
 */
package util;

public final class NullStateException extends NullPointerException {

    public NullStateException() {
        super();
    }

    public NullStateException(String message) {
        super(message);
    }
}
