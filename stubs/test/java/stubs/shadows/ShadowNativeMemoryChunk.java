package stubs.shadows;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for part of the Android host (a test-side Robolectric shadow): Fresco keeps fetched images in
 * NativeMemoryChunk, whose memory lives in libimagepipeline.so, a native library the APK carries for the device and
 * the JVM host lacks. Here the library is not loaded and each block is a Java array. A block's address is its number
 * in the high 32 bits, so an address plus an offset into the block (all the pipeline passes) resolves into it.
 */
@Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
    private static final Map<Long, byte[]> BLOCKS = new ConcurrentHashMap<>();
    private static final AtomicLong LAST_BLOCK = new AtomicLong();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        long address = LAST_BLOCK.incrementAndGet() << 32;
        // Blocks start zero-filled here, while native allocation leaves memory uncleared.
        BLOCKS.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static void nativeFree(long address) {
        BLOCKS.remove(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        System.arraycopy(block(address), offset(address), array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        System.arraycopy(array, offset, block(address), offset(address), count);
    }

    @Implementation
    protected static void nativeMemcpy(long destination, long source, int count) {
        System.arraycopy(block(source), offset(source), block(destination), offset(destination), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        return block(address)[offset(address)];
    }

    private static byte[] block(long address) {
        return BLOCKS.get(address & 0xFFFFFFFF00000000L);
    }

    private static int offset(long address) {
        return (int) address;
    }
}
