/*
 * Wraps another DataSource and decrypts its bytes with AES in CBC mode with PKCS7 padding, using
 * the key and IV given at construction. open builds the cipher, wraps the upstream source in a
 * SourceReader and feeds that into a CipherInputStream. read then pulls decrypted bytes from that
 * stream, and close drops the stream and closes the upstream source. open must succeed before read
 * is called.
 */
package unnamed;


import com.google.android.exoplayer2.upstream.DataSpec;
import android.net.Uri;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesDataSource implements DataSource {
    public CipherInputStream cipherStream;
    public final byte[] iv;
    public final byte[] key;
    public final DataSource upstream;

    public AesDataSource(DataSource dataSource, byte[] bArr, byte[] bArr2) {
        this.upstream = dataSource;
        this.key = bArr;
        this.iv = bArr2;
    }

    @Override // unnamed.DataSource
    public final void addTransferListener(TrackEventListener trackEventListener) {
        // Calling getClass on a null listener throws NullPointerException, so a null listener
        // never reaches the upstream source.
        trackEventListener.getClass();
        this.upstream.addTransferListener(trackEventListener);
    }

    @Override // unnamed.DataSource
    public final void close() throws IOException {
        // Acts only after a successful open, so calling close twice closes the upstream source
        // once.
        if (this.cipherStream != null) {
            this.cipherStream = null;
            this.upstream.close();
        }
    }

    @Override // unnamed.DataSource
    public final Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override // unnamed.DataSource
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override // unnamed.DataSource
    public final long open(DataSpec dataSpec) throws IOException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            StringBuilderUtils.log(e);
            return 0L;
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(this.key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(this.iv);
        try {
            // Mode 2 is Cipher.DECRYPT_MODE. A key or IV with a bad length is reported to the
            // caller as an IOException.
            cipher.init(2, secretKeySpec, ivParameterSpec);
        } catch (InvalidAlgorithmParameterException | InvalidKeyException e2) {
            StringBuilderUtils.log(e2);
            throw new IOException(e2);
        }
        SourceReader sourceReader = new SourceReader(this.upstream, dataSpec);
        this.cipherStream = new CipherInputStream(sourceReader, cipher);
        sourceReader.start();
        // Returns -1 instead of a length. With padding, the decrypted size is only known at the
        // end of the stream.
        return -1L;
    }

    @Override // unnamed.DataSource
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        // Throws NullPointerException if read is called before open or after close.
        this.cipherStream.getClass();
        int read = this.cipherStream.read(bArr, i, i2);
        // Any negative count from the cipher stream is normalised to -1, which means end of input.
        if (read < 0) {
            return -1;
        }
        return read;
    }
}
