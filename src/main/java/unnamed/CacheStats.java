/*
 * Collects image cache statistics. Callers send each event as a message to a dedicated background
 * HandlerThread, and its StatsHandler applies the event to the counters and running totals there.
 * Message codes are 0 hit, 1 miss, 2 decoded bitmap size, 3 transformed size and 4 download size.
 * Any other code is reposted to ImageLoader.HANDLER, where it throws. snapshot copies the current
 * figures together with the cache's max and current size and the current time.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public class CacheStats {
    /**
     * Updated by StatsHandler on the stats thread and read by snapshot on the caller's thread.
     */
    public long hits, misses;

    public long totalDownloadSize, totalOriginalBitmapSize, totalTransformedBitmapSize;
    /**
     * Each average is recomputed on every record as integer total divided by count. For example,
     * sizes 100 and 151 give a total of 251, count 2 and an average of 125.
     */
    public long averageDownloadSize, averageOriginalBitmapSize, averageTransformedBitmapSize;

    public int downloadCount, originalBitmapCount, transformedBitmapCount;

    public final HandlerThread statsThread;
    public final Handler handler;
    public final ImageCache cache;


    public CacheStats(ImageCache cache) {
        this.cache = cache;
        this.statsThread = new HandlerThread("Picasso-Stats", Process.THREAD_PRIORITY_BACKGROUND);
        this.statsThread.start();
        ImageUtils.prepareLooper(statsThread.getLooper());
        this.handler = new StatsHandler(statsThread.getLooper(), this);
    }

    public void dispatchDecoded(Bitmap bitmap) {
        dispatchBitmap(bitmap, 2);
    }

    public void dispatchTransformed(Bitmap bitmap) {
        dispatchBitmap(bitmap, 3);
    }

    public void dispatchMiss() {
        handler.sendEmptyMessage(1);
    }

    public void recordHit() {
        hits++;
    }

    public void recordMiss() {
        misses++;
    }

    public void dispatchDownload(long size) {
        // The size goes in obj as a boxed Long because arg1 only holds an int, and the handler
        // unboxes it back.
        handler.sendMessage(handler.obtainMessage(4, size));
    }

    public void dispatchHit() {
        this.handler.sendEmptyMessage(0);
    }

    public void recordTransformed(long size) {
        transformedBitmapCount++;
        totalTransformedBitmapSize += size;
        averageTransformedBitmapSize = average(transformedBitmapCount, totalTransformedBitmapSize);
    }

    public void recordDownload(Long size) {
        downloadCount++;
        totalDownloadSize += size;
        averageDownloadSize = average(downloadCount, totalDownloadSize);
    }

    public void recordOriginal(long size) {
        originalBitmapCount++;
        totalOriginalBitmapSize += size;
        averageOriginalBitmapSize = average(originalBitmapCount, totalOriginalBitmapSize);
    }

    public CacheStatsSnapshot snapshot() {
        return new CacheStatsSnapshot(cache.maxSize(), cache.size(), hits, misses, totalDownloadSize, totalOriginalBitmapSize, totalTransformedBitmapSize, averageDownloadSize, averageOriginalBitmapSize, averageTransformedBitmapSize, downloadCount, originalBitmapCount, transformedBitmapCount, System.currentTimeMillis());
    }

    public final void dispatchBitmap(Bitmap bitmap, int what) {
        // The bitmap's size is computed on the calling thread and sent in the int arg1. The bitmap
        // itself is not passed on.
        handler.sendMessage(handler.obtainMessage(what, ImageUtils.getBitmapSize(bitmap), 0));
    }

    public static long average(int count, long totalSize) {
        // Every caller increments count first, so count is at least 1 here.
        return totalSize / count;
    }

    // updates the counters on the stats thread
    static class StatsHandler extends Handler {
        public final CacheStats stats;

        public StatsHandler(Looper looper, CacheStats stats) {
            super(looper);
            this.stats = stats;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    stats.recordHit();
                    return;
                case 1:
                    stats.recordMiss();
                    return;
                case 2:
                    stats.recordOriginal(msg.arg1);
                    return;
                case 3:
                    stats.recordTransformed(msg.arg1);
                    return;
                case 4:
                    stats.recordDownload((Long) msg.obj);
                    return;
                default:
                    // The error is wrapped in a Runnable and posted, so the AssertionError is
                    // raised on that handler's thread, not on the stats thread.
                    ImageLoader.HANDLER.post(new UnhandledStatsRunnable(this, msg));
            }
        }
    }
}
