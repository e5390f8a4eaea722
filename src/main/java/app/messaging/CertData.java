/*
 * Subclasses only supply bytes, while equals and hashCode compare and hash those bytes by content.
 */
package app.messaging;

import java.util.Arrays;

/**
 * A signing certificate; two are equal when their certificate bytes are.
 */
public abstract class CertData {
    public abstract byte[] getBytes();

    @Override
    public final boolean equals(Object other) {
        // A null or non-CertData argument fails the instanceof test and gives false.
        return other instanceof CertData && Arrays.equals(getBytes(), ((CertData) other).getBytes());
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(getBytes());
    }
}
