/*
 * Reads a raw resource into a String on a new background HandlerThread and posts a Success or
 * Failure result to the callback through a Handler, by default one on the main looper. Each load
 * or loadOn call starts its own thread, which quits once the read finishes. Calls can therefore
 * overlap, and each result is posted as its read finishes.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class StringResourceLoader {
    public static abstract class LoadResult {
        /**
         * Private constructor: only the nested Success and Failure classes can extend LoadResult.
         */
        private LoadResult() {
        }

        public static class Success extends LoadResult {
            public final String content;

            public Success(String content) {
                this.content = content;
            }
        }

        public static class Failure extends LoadResult {
            public final Throwable throwable;

            public Failure(Throwable throwable) {
                this.throwable = throwable;
            }
        }
    }

    public interface ResultCallback {
        void onResult(LoadResult result);
    }

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    private final Context context;
    private final int resourceId;
    private final ResultCallback callback;
    private final Charset charset;

    public StringResourceLoader(Context context, int resourceId, ResultCallback callback) {
        this(context, resourceId, callback, UTF8_CHARSET);
    }

    public StringResourceLoader(Context context, int resourceId, ResultCallback callback, Charset charset) {
        this.context = context;
        this.resourceId = resourceId;
        this.callback = callback;
        this.charset = charset;
    }

    public void load() {
        // The callback runs on the main thread.
        Handler handler = new Handler(context.getMainLooper());
        loadOn(handler);
    }

    public void loadOn(final Handler handler) {
        final HandlerThread thread = new HandlerThread("jp.lorlevik.fluctsdk.internal.io.StringResourceLoader.ioThread");
        thread.start();
        new Handler(thread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    readResource();
                } finally {
                    // quit runs even if the read throws an unchecked exception, so the thread ends
                    // in that case too; results go to the other handler.
                    thread.quit();
                }
            }

            private void readResource() {
                String content;
                Resources resources = context.getResources();
                try {
                    InputStream inputStream = resources.openRawResource(resourceId);
                    try {
                        // The buffer is sized by available() and filled by one read, so content
                        // holds whatever that read returned, decoded with the chosen charset. If
                        // available() reports 0, the result is an empty string.
                        byte[] buffer = new byte[inputStream.available()];
                        int readBytes = inputStream.read(buffer);
                        content = new String(buffer, 0, readBytes, charset);
                    } finally {
                        // An IOException from close also becomes a Failure.
                        inputStream.close();
                    }
                } catch (IOException | Resources.NotFoundException e) {
                    notifyFailure(handler, e);
                    return;
                }

                notifySuccess(handler, content);
            }
        });
    }

    private void notifyFailure(Handler handler, final Throwable throwable) {
        // Posting moves the callback from the I/O thread onto the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new LoadResult.Failure(throwable));
            }
        });
    }

    private void notifySuccess(Handler handler, final String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new LoadResult.Success(content));
            }
        });
    }
}
