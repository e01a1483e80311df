/*
 * Immutable record of cache statistics taken at one moment: capacity and current size, hit and
 * miss counts, byte totals, per-item averages and counts for downloads, original bitmaps and
 * transformed bitmaps, plus the time it was taken. The constructor only copies its arguments into
 * final fields, so nothing is computed or checked here. A relation such as average equals total
 * divided by count holds only if the caller supplied values that keep it.
 */
package unnamed;

public class CacheStatsSnapshot {
    public final int maxSize, size;
    public final long cacheHits, cacheMisses;
    public final long totalDownloadSize, totalOriginalBitmapSize, totalTransformedBitmapSize;
    public final long averageDownloadSize, averageOriginalBitmapSize, averageTransformedBitmapSize;
    public final int downloadCount, originalBitmapCount, transformedBitmapCount;
    public final long timeStamp;

    public CacheStatsSnapshot(int maxSize, int size, long cacheHits, long cacheMisses, long totalDownloadSize, long totalOriginalBitmapSize, long totalTransformedBitmapSize, long averageDownloadSize, long averageOriginalBitmapSize, long averageTransformedBitmapSize, int downloadCount, int originalBitmapCount, int transformedBitmapCount, long timeStamp) {
        this.maxSize = maxSize;
        this.size = size;
        this.cacheHits = cacheHits;
        this.cacheMisses = cacheMisses;
        this.totalDownloadSize = totalDownloadSize;
        this.totalOriginalBitmapSize = totalOriginalBitmapSize;
        this.totalTransformedBitmapSize = totalTransformedBitmapSize;
        this.averageDownloadSize = averageDownloadSize;
        this.averageOriginalBitmapSize = averageOriginalBitmapSize;
        this.averageTransformedBitmapSize = averageTransformedBitmapSize;
        this.downloadCount = downloadCount;
        this.originalBitmapCount = originalBitmapCount;
        this.transformedBitmapCount = transformedBitmapCount;
        this.timeStamp = timeStamp;
    }
}
