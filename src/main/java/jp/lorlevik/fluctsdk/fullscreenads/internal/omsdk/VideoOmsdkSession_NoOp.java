/*
 * Implements every session method with an empty body, so it records nothing, keeps no state and
 * never throws. Unlike VideoOmsdkSessionImpl, it accepts calls in any order, including
 * notifications before start() and after finish(), and it fits anywhere an IVideoOmsdkSession is
 * expected.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal.omsdk;

import android.view.View;

import androidx.annotation.NonNull;

import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;

import r7.g_2;
import r7.h_2;

public class VideoOmsdkSession_NoOp implements IVideoOmsdkSession {
    @Override
    public void addFriendlyObstruction(@NonNull View view, @NonNull h_2 purpose) {

    }

    @Override
    public void finish() {

    }

    /**
     * Sends no verification tracking events, unlike VideoOmsdkSessionImpl.
     */
    @Override
    public void finishWithLoadError() {

    }

    @Override
    public void notifyClickthroughInteraction() {

    }

    @Override
    public void notifyImpressionOccurred() {

    }

    @Override
    public void notifyLoaded(boolean isSkippable) {

    }

    @Override
    public void notifyPlayerComplete() {

    }

    @Override
    public void notifyPlayerEnterFullscreen() {

    }

    @Override
    public void notifyPlayerExitFullscreen() {

    }

    @Override
    public void notifyPlayerFirstQuartile() {

    }

    @Override
    public void notifyPlayerMidpoint() {

    }

    @Override
    public void notifyPlayerMute() {

    }

    @Override
    public void notifyPlayerPauseByUserInteraction() {

    }

    @Override
    public void notifyPlayerResumeByUserInteraction() {

    }

    @Override
    public void notifyPlayerSkipped() {

    }

    @Override
    public void notifyPlayerStarted(float volume) {

    }

    @Override
    public void notifyPlayerThirdQuartile() {

    }

    @Override
    public void notifyPlayerUnmute() {

    }

    @Override
    public void raiseError(@NonNull g_2 errorType, @NonNull String message) {

    }

    @Override
    public void raiseError(@NonNull g_2 errorType, @NonNull ErrorContainer errorContainer) {

    }

    @Override
    public void registerAdView(@NonNull View view) {

    }

    /**
     * Keeps no state, so repeated start() calls are accepted where VideoOmsdkSessionImpl would
     * throw.
     */
    @Override
    public void start() {

    }
}
