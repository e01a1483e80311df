/*
 * Declares a reading contract that joins okio Source with ReadableByteChannel and adds named reads
 * of fixed-width integers, full-array reads, skipping, and many single-letter members.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Source;

/**
 * Implementations are also ReadableByteChannel, so they carry its read and close contract as well
 * as Source. Every read method may throw IOException.
 */
public interface ds extends Source, ReadableByteChannel {
    /**
     * Unlike most members, it declares no IOException, so a caller needs no handler for it.
     */
    Buffer a();

    boolean e() throws IOException;

    /**
     * Overloads such as g() and g(long) differ only in parameters, and Java chooses by the
     * argument list, so passing a count selects this form.
     */
    void g(long byteCount) throws IOException;

    boolean e(long byteCount) throws IOException;

    byte readByte() throws IOException;

    short readShort() throws IOException;

    short i() throws IOException;

    int readInt() throws IOException;

    int h() throws IOException;

    long readLong() throws IOException;

    long j() throws IOException;

    long f() throws IOException;

    long a(byte b) throws IOException;

    String g() throws IOException;

    ByteString c(long byteCount) throws IOException;

    byte[] f(long num) throws IOException;

    String d(long byteCount) throws IOException;

    String a(Charset charset) throws IOException;

    void readFully(byte[] buffer) throws IOException;

    void a(Buffer buffer, long byteCount) throws IOException;

    boolean a(long offset, ByteString bytes) throws IOException;

    void skip(long byteCount) throws IOException;

    /**
     * Declares no checked exception, so obtaining the stream cannot throw IOException at the call.
     */
    InputStream k();

    byte[] d() throws IOException;
}
