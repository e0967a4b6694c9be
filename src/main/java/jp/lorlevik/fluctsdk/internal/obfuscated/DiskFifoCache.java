/*
 * Keeps cached content as one file per key in a fixed directory and trims it on a background
 * thread after every new write. put streams content into a new file, and getPath and remove look
 * files up by key. trimToSize deletes files older than one day, then deletes the oldest files
 * beyond the byte limit. Trim runs hold the instance lock; put, remove and getPath don't take it.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * DiskFifoCache stores given InputStream on disk directly.
 */
public final class DiskFifoCache {
    /**
     * Keys are 1 to 120 characters drawn from lowercase letters, digits, '_' and '-', so a key
     * can't hold a path separator or a dot.
     */
    private static final Pattern KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");
    /**
     * Static, so every cache instance queues its trims on the same single thread, one at a time.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Callable<Void> trimTask = new Callable<Void>() {
        @Override
        public Void call() {
            synchronized (DiskFifoCache.this) {
                trimToSize();
                return null;
            }
        }
    };
    private final File cacheDir;
    private final long maxSizeBytes;

    public DiskFifoCache(File dir, long maxSize) {
        if (!dir.exists()) {
            throw new IllegalArgumentException("cache directory doesn't exist: " + dir.getName());
        }
        cacheDir = dir;
        maxSizeBytes = maxSize;
    }

    public void put(String key, InputStream content) throws IOException {
        validateKey(key);

        File file = new File(cacheDir, key);
        // An existing file is kept and the stream is left unread; this method never closes
        // content.
        if (file.exists()) {
            return;
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buff = new byte[8192];
            int len;
            while ((len = content.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
        } finally {
            IoUtils.closeQuietly(out);
        }

        // The trim is only queued and runs later, so the directory can briefly exceed maxSizeBytes
        // after put returns.
        executor.submit(trimTask);
    }

    public void remove(String key) {
        File file = new File(cacheDir, key);
        // A missing file is not an error, but a failed delete throws.
        if (!file.exists()) {
            return;
        }
        if (!file.delete()) {
            throw new IllegalStateException("can't delete cache file: " + file.getName());
        }
    }

    void validateKey(String key) {
        if (!KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("invalid key for DiskFifoCache: " + key);
        }
    }

    /**
     * Returns the cached file's path
     *
     * @param key resource identifier.
     * @return file path or null if the cache file doesn't exist.
     */
    public String getPath(String key) {
        File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Sorts files newest first. Files older than 86,400,000 ms (24 hours) are deleted and not
     * counted. The rest add their lengths to a running sum, and each file that takes the sum past
     * maxSizeBytes is deleted, with its size still counted. Example: with a limit of 100 and fresh
     * sizes 60, 30, 20, 5 from newest, the sums are 60, 90, 110, 115, so the 20 and the 5 are both
     * deleted.
     */
    void trimToSize() {
        List<File> files = Arrays.asList(cacheDir.listFiles());
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                if (file1.lastModified() < file2.lastModified()) {
                    return 1;
                } else if (file1.lastModified() == file2.lastModified()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        long sum = 0;
        for (File file : files) {
            if (System.currentTimeMillis() - file.lastModified() > 24 * 60 * 60 * 1000) {
                if (!file.delete()) {
                    throw new IllegalStateException("can't delete outdated cache files");
                }
                continue;
            }
            sum += file.length();
            if (maxSizeBytes < sum) {
                if (!file.delete()) {
                    throw new IllegalStateException("can't delete excessive cache files");
                }
            }
        }
    }
}
