/*
 * Unchecked exception that carries just a message and no cause.
 */
package util;

public final class ConfigurationException extends RuntimeException {

    public ConfigurationException(String message) {
        super(message);
    }
}
