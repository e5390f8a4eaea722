/*
 * Holds a fixed array of two byte-backed certificates. CertData's content equality lets a
 * certificate be found in it by its bytes alone.
 */
package app.messaging;

/**
 * Placeholder certificates: the real trusted certificates are not part of this source. Play Store
 * and Play services packages that are not system apps are matched against the first one only.
 */
public final class KnownCerts {
    public static final CertData[] CERTS = {
        new ByteCertData(new byte[]{0x30, 0x01, 0x01}),
        new ByteCertData(new byte[]{0x30, 0x01, 0x02})
    };
}
