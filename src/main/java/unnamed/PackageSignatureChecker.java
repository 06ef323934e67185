/*
 * Decides whether an installed package is signed by one of a set of known certificates.
 * getInstance lazily builds one process-wide instance and, on that first call, records the
 * application context in SignatureCache if it has none. isSignatureTrustedForPackageInfo collects
 * the package's certificates and compares each one byte for byte with the chosen list. Before API
 * 28 it uses the single signature, and from API 28 the signing certificate history. If no
 * certificates can be collected, it falls back to findMatchingSignature.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.util.Arrays;
import java.util.List;
import com.google.common.collect.ImmutableList;

public final class PackageSignatureChecker {
    public static PackageSignatureChecker instance;
    public final Context context;

    public PackageSignatureChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Both locks are class-level. The context from the first call that builds the instance is the
     * one kept; later calls only null-check their argument.
     */
    public static PackageSignatureChecker getInstance(Context context) {
        Preconditions4.checkNotNull(context);
        synchronized (PackageSignatureChecker.class) {
            if (instance == null) {
                CertificateLookup lookup = SignatureCache.lookup;
                synchronized (SignatureCache.class) {
                    if (SignatureCache.context == null) {
                        SignatureCache.context = context.getApplicationContext();
                    }
                }
                instance = new PackageSignatureChecker(context);
            }
        }
        return instance;
    }

    @Deprecated
    public static final boolean isSignatureTrustedForPackageInfo(PackageInfo packageInfo, boolean allowDebugCerts) {
        if (packageInfo != null) {
            // For any other package, the caller's allowDebugCerts is kept unchanged.
            if (allowDebugCerts && ("com.android.vending".equals(packageInfo.packageName)
                    || "com.google.android.gms".equals(packageInfo.packageName))) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // Only system builds of these packages may use the debug certificates
                if (applicationInfo == null || (applicationInfo.flags & 0x81) == 0) {
                    allowDebugCerts = false;
                } else {
                    allowDebugCerts = true;
                }
            }
            try {
                // Exactly one list is searched: debugCerts when allowed, otherwise releaseCerts.
                ImmutableList trustedCerts = allowDebugCerts ? KnownSignatures.debugCerts : KnownSignatures.releaseCerts;
                int sdkInt = Build.VERSION.SDK_INT;
                ImmutableList history;
                if (sdkInt < 28) {
                    Signature[] signatures = packageInfo.signatures;
                    byte[] certificate = null;
                    // Before API 28, a package with no signatures or with more than one yields an
                    // empty history.
                    if (signatures != null && signatures.length == 1) {
                        certificate = signatures[0].toByteArray();
                    }
                    if (certificate != null) {
                        history = ImmutableList.of(certificate);
                    } else {
                        history = ImmutableList.of();
                    }
                } else {
                    if (sdkInt < 28) {
                        throw new IllegalStateException();
                    }
                    SigningInfo signingInfo = packageInfo.signingInfo;
                    // From API 28, multiple signers or a missing history also yield an empty
                    // history. Otherwise every certificate in the signing history is collected in
                    // order.
                    if (signingInfo != null && !signingInfo.hasMultipleSigners()
                            && signingInfo.getSigningCertificateHistory() != null) {
                        IndexedListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;
                        Object[] elements = new Object[4];
                        Signature[] signingCertificateHistory = signingInfo.getSigningCertificateHistory();
                        int length = signingCertificateHistory.length;
                        int index = 0;
                        int count = 0;
                        while (index < length) {
                            byte[] certificate = signingCertificateHistory[index].toByteArray();
                            certificate.getClass();
                            int capacity = elements.length;
                            int newCount = count + 1;
                            if (newCount < 0) {
                                throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
                            }
                            // Grow the backing array the same way a list builder does
                            int newCapacity;
                            if (newCount <= capacity) {
                                newCapacity = capacity;
                            } else {
                                // For example, capacity 4 with a fifth certificate gives (4 >> 1)
                                // + 4 + 1 = 7 slots.
                                newCapacity = (capacity >> 1) + capacity + 1;
                                if (newCapacity < newCount) {
                                    int highestOneBit = Integer.highestOneBit(count);
                                    newCapacity = highestOneBit + highestOneBit;
                                }
                                if (newCapacity < 0) {
                                    newCapacity = Integer.MAX_VALUE;
                                }
                            }
                            if (newCapacity > capacity) {
                                elements = Arrays.copyOf(elements, newCapacity);
                            }
                            elements[count] = certificate;
                            index++;
                            count = newCount;
                        }
                        history = ImmutableList.fromArray(elements, count);
                    } else {
                        history = ImmutableList.of();
                    }
                }
                // An empty history becomes IllegalArgumentException, so the catch below handles it
                // with the single-signature check.
                if (history.isEmpty()) {
                    throw new IllegalArgumentException("Unable to obtain package certificate history.");
                }
                List certificates = history.asList();
                int size = certificates.size();
                // Returns true as soon as any certificate in the history equals any listed
                // certificate byte for byte, so an older certificate from the history can also
                // match.
                for (int index = 0; index < size; index++) {
                    byte[] certificate = (byte[]) certificates.get(index);
                    UnmodifiableListIterator iterator = trustedCerts.listIterator(0);
                    IndexedListIterator trustedIterator = (IndexedListIterator) iterator;
                    while (trustedIterator.hasNext()) {
                        if (Arrays.equals(certificate, (byte[]) trustedIterator.next())) {
                            return true;
                        }
                    }
                }
                return false;
            } catch (IllegalArgumentException e) {
                // The fallback checks packageInfo.signatures against every known entry when debug
                // certificates are allowed, and otherwise only against the first; a match returns
                // true.
                if ((allowDebugCerts ? findMatchingSignature(packageInfo, KnownSignatures.all)
                        : findMatchingSignature(packageInfo, KnownSignatures.all[0])) == null) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Only a package with exactly one signature can match. Its bytes are wrapped in CertDataImpl
     * and compared through each candidate's equals, returning the first match or null.
     */
    public static CertDataBase findMatchingSignature(PackageInfo packageInfo, CertDataBase... candidates) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures == null) {
            return null;
        }
        if (signatures.length != 1) {
            return null;
        }
        CertDataImpl certDataImpl = new CertDataImpl(packageInfo.signatures[0].toByteArray());
        for (int i = 0; i < candidates.length; i++) {
            if (candidates[i].equals(certDataImpl)) {
                return candidates[i];
            }
        }
        return null;
    }
}
