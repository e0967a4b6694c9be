/*
 * Manages the views layered over a video TextureView: an optional cover image, the texture itself,
 * a still-frame image and an overlay. They are added to the video container in that order, so
 * later views draw on top. Playback callbacks post work to the main thread that keeps the screen
 * on while playing and hides or shows the overlay. When playback finishes, pauses, stops or
 * stalls, the callbacks also copy the current frame into the still image. Capture failures are
 * reported to the listener, which must be an AdMovieListener.
 */
package com.elvovia.ad.internal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvovia.ad.AdMovieListener;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.MovieError;
import com.elvovia.ad.internal.ad.AdImageSource;
import com.elvovia.ad.internal.cache.ImageCache;
import com.elvovia.ad.internal.util.AdResult;

public final class VideoSurfaceManager {
    public interface VideoEventListener {
    }

    public final EventParams overlayView;
    public final ViewGroup containerView;
    public final ViewGroup videoContainer;
    public final TextureView textureView;
    public final ImageView frameImageView;
    public final VideoEventListener listener;
    public final Handler mainHandler;

    public VideoSurfaceManager(Context _context, VideoEventListener vPresenter, ViewGroup containerContainer, ViewGroup videoContainer, ImageCache imageCache, AdImageSource aiCoverImage, TextureView _videoView) {
        System.identityHashCode(this);
        this.listener = vPresenter;
        this.containerView = containerContainer;
        this.videoContainer = videoContainer;
        this.textureView = _videoView;
        // Every view change goes through this main-looper handler, so the playback callbacks can
        // be invoked from any thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.frameImageView = new ImageView(_context);
        this.frameImageView.setVisibility(8);
        this.overlayView = new EventParams(_context);
        this.overlayView.setVisibility(8);
        if (aiCoverImage != null) {
            final ImageView coverImageView = imageCache.createImageView(_context, aiCoverImage);
            // The cover is added first, so the texture and the other layers draw above it.
            addToContainer(coverImageView);
        }
        // Each add is posted, so the views join the container only when the main thread runs the
        // queue, but they still arrive in this order.
        addToContainer(this.textureView);
        addToContainer(this.frameImageView);
        addToContainer(this.overlayView);
    }

    // Shows the current video frame as a still image, or reports why it could not be taken.
    public static void captureFrame(VideoSurfaceManager manager) {
        AdResult adResult;
        try {
            // The bitmap matches the texture's current size. A width or height of 0 makes
            // createBitmap throw, which lands in the generic exception branch.
            Bitmap surfaceContent = Bitmap.createBitmap(manager.textureView.getWidth(), manager.textureView.getHeight(), Bitmap.Config.RGB_565);
            // getBitmap fills the given bitmap. It returns null when the surface is unavailable,
            // which maps to its own error code.
            surfaceContent = manager.textureView.getBitmap(surfaceContent);
            if (surfaceContent == null) {
                adResult = AdResult.failure(new MovieError(ErrorCode.RESIZABLE_AD_VIDEO_VIEW_TAKE_SCREENSHOT_FAILED_SURFACE_UNAVAILABLE));
            } else {
                adResult = AdResult.success(surfaceContent);
            }
        } catch (OutOfMemoryError e2) {
            adResult = AdResult.failure(new MovieError(ErrorCode.RESIZABLE_AD_VIDEO_VIEW_TAKE_SCREENSHOT_FAILED_OUT_OF_MEMORY, (String) null, (Throwable) e2, (String) null));
        } catch (Exception e3) {
            adResult = AdResult.failure(new MovieError(ErrorCode.RESIZABLE_AD_VIDEO_VIEW_TAKE_SCREENSHOT_FAILED_OTHER_EXCEPTION, (String) null, (Throwable) e3, (String) null));
        }
        // On failure the still image is left unchanged.
        if (!adResult.isSuccess) {
            ((AdMovieListener) manager.listener).onMovieError(adResult.error);
        } else {
            manager.frameImageView.setImageBitmap((Bitmap) adResult.value);
            manager.frameImageView.setVisibility(0);
        }
    }

    public final void addToContainer(View view) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                videoContainer.addView(view);
            }
        });
    }

    public final void onStarted() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                containerView.setKeepScreenOn(true);
                // Starting hides both the overlay and the still frame to uncover the live texture.
                // Resuming hides only the overlay, so any still frame stays until the next start.
                overlayView.setVisibility(8);
                frameImageView.setVisibility(8);
            }
        });
    }

    public final void onResumed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                containerView.setKeepScreenOn(true);
                overlayView.setVisibility(8);
            }
        });
    }

    public final void onFinished() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                containerView.setKeepScreenOn(false);
                overlayView.setVisibility(8);
                captureFrame(VideoSurfaceManager.this);
            }
        });
    }

    public final void onPaused() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                containerView.setKeepScreenOn(false);
                captureFrame(VideoSurfaceManager.this);
            }
        });
    }

    public final void onStopped() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                containerView.setKeepScreenOn(false);
                captureFrame(VideoSurfaceManager.this);
            }
        });
    }

    public final void onStalled() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                containerView.setKeepScreenOn(false);
                captureFrame(VideoSurfaceManager.this);
                // Stalling captures the frame first and then shows the overlay above it.
                overlayView.setVisibility(0);
            }
        });
    }

    public final void showOverlay() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                overlayView.setVisibility(0);
            }
        });
    }
}
