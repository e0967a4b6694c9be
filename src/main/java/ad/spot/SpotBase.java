/*
 * Holds the shared state of one ad spot: its ids, server-supplied settings, a list of ad entries
 * and a lifecycle state. load starts background loading from NONE or STOP and resumes from PAUSE,
 * while setState records error times and, on START, runs and clears queued start callbacks.
 * updateEntries and getNearestDisplayable walk the entries to reload stale ones and to pick the
 * displayable one that expires soonest. Listener notifications are posted through a Handler made
 * at construction, and buildAdViewData packs the spot's settings into a JSON string for the ad
 * view. Subclasses supply reset, isReady and display.
 */
package ad.spot;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

abstract class SpotBase {
    protected SpotListener mainListener;
    protected SpotListener subListener;
    protected Date updateTime;
    protected String spotUrl;
    protected String spotData;
    protected int showTimeOut;

    /**
     * Made with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the spot and every posted notifier runs on that thread; that thread must have a
     * Looper.
     */
    protected final Handler handler;

    protected String viewUrl;
    protected String publisherId;
    protected String mediaId;
    protected String spotIdValue;

    protected int adCount;

    protected int imageCount;    
    protected int displayCount;
    protected int refreshTime;
    protected boolean sdkRefresh;
    protected int nativeAdCount;
    protected int maxDisplayCount;
    protected int displayLimit;
    protected int retryLimit;
    protected String detailUrl;
    protected String imageUrl;
    protected Date expiryTime;
    protected Date lastRequestDate;
    protected ArrayList<SpotEntry> entries;
    protected AtomicBoolean isLoading;
    /**
     * Set back to false by SpotFetchTask when its fetch ends, whether or not the request
     * succeeded.
     */
    protected AtomicBoolean running;
    protected CopyOnWriteArrayList<SpotListener> startCallbacks;
    protected SpotListener defaultListener;
    private AdListener2 adListener = null;
    private Date errorTime = null;

    /**
     * Volatile because load tasks, fetch tasks and the handler thread read and change the state
     * without a lock.
     */
    volatile SpotState state = SpotState.NONE;

    SpotBase() {
        this.handler = new Handler();
        this.publisherId = "";
        this.mediaId = "";
        this.spotIdValue = "";
        this.adCount = 0;
        this.imageCount = 0;
        this.displayCount = 0;
        this.refreshTime = 0;
        this.sdkRefresh = false;
        this.nativeAdCount = 0;
        this.maxDisplayCount = 0;
        this.displayLimit = 0;
        this.retryLimit = 0;
        this.detailUrl = "";
        this.imageUrl = "";
        this.expiryTime = null;
        this.entries = new ArrayList<>();
        this.isLoading = new AtomicBoolean();
        this.running = new AtomicBoolean(false);
        this.startCallbacks = new CopyOnWriteArrayList<>();
        this.defaultListener = new DefaultSpotListener(this);

    }

    final SpotState getState() {
        return this.state;
    }

    final void initialize(Context context, String str, String str2, String str3) {
        this.publisherId = str;
        this.mediaId = str2;
        this.spotIdValue = str3;
        if (context != null) {
            // The timeout is kept per spot under a key made of a fixed prefix plus the three ids,
            // and is 0 when no value was stored; with a null context it stays at its default of 0.
            this.showTimeOut = PreferenceManager.getDefaultSharedPreferences(context).getInt("ImobileSdkAdsShowTimeOut" + this.publisherId + this.mediaId + this.spotIdValue, 0);
            AdLogger.log(null);
        }
    }

    final void setUpdateTime(Date date) {
        this.updateTime = date;
    }

    public final void setAdListener(AdListener2 adListener2) {
        this.adListener = adListener2;
    }

    final void setMainListener(SpotListener spotListener) {
        this.mainListener = spotListener;
    }

    /**
     * Does nothing for a null listener; otherwise the result reaches the listener later on the
     * handler's thread, not during this call.
     */
    final void notifyListeners(final SpotListener spotListener, final List<HistoriesController> list) {
        if (spotListener != null) {
            this.handler.post(new ResultNotifier(this, spotListener, list));
        }
    }

    final void setState(SpotState spotState) {
        Objects.toString(spotState);
        AdLogger.log(null);
        // The error time is stamped before the new state is published, so getErrorTime matches the
        // latest move to ERROR.
        if (spotState == SpotState.ERROR) {
            this.errorTime = new Date();
        }
        this.state = spotState;
        // Queued start callbacks run once, in the order they were added, and are then cleared; one
        // added while they run is removed by clear without being called.
        if (SpotState.START == spotState && this.startCallbacks.size() > 0) {
            Iterator<SpotListener> it = this.startCallbacks.iterator();
            while (it.hasNext()) {
                it.next().onStart();
            }
            this.startCallbacks.clear();
        }
        Objects.toString(spotState);
        AdLogger.log(null);
    }

    final String buildAdViewData(final IconParams iconParams, final NativeAdParams nativeAdParams, Boolean z) throws AdException {
        JSONObject data = ResponseBuilder.newResponse();
        try {
            JSONObject jsonObject = data.getJSONObject("result");
            jsonObject.put("pid", this.publisherId);
            jsonObject.put("mid", this.mediaId);
            jsonObject.put("sid", this.spotIdValue);
            jsonObject.put("test", SdkConfig.getTestMode().toString());
            if (iconParams != null) {
                jsonObject.put("iconParams", iconParams.toJson());
            }
            if (nativeAdParams != null) {
                jsonObject.put("nativeAdParams", nativeAdParams.toJson());
            }
            // A true flag sends refreshTime 0 instead of the configured value, so a spot with
            // refreshTime 30 still sends 0.
            if (z) {
                jsonObject.put("refreshTime", 0);
            } else {
                jsonObject.put("refreshTime", this.refreshTime);
            }
            jsonObject.put("sdkRefresh", this.sdkRefresh);
            jsonObject.put("spotViewUrl", this.viewUrl);
            jsonObject.put("showType", this.adListener);
            data.put("status", "succeed");
            return data.toString();
        } catch (JSONException e) {
            e.getMessage();
            AdLogger.logError("Spot data to ad view data create.", "parse");
            throw new AdException(ErrorCode.RESPONSE);
        }
    }

    final Date getErrorTime() {
        return this.errorTime;
    }

    final void addStartCallback(SpotListener spotListener) {
        this.startCallbacks.add(spotListener);
    }

    public final AdListener2 getAdListener() {
        return this.adListener;
    }

    final void notifyListener(final SpotListener spotListener) {
        if (spotListener != null) {
            this.handler.post(new ListenerNotifier(this, spotListener));
        }
    }

    final String getPublisherId() {
        return this.publisherId;
    }

    final String getMediaId() {
        return this.mediaId;
    }

    final String getSpotId() {
        return this.spotIdValue;
    }

    final String getSpotUrl() {
        return this.spotUrl;
    }

    final String getSpotData() {
        return this.spotData;
    }

    final int getShowTimeOut() {
        return this.showTimeOut;
    }

    final void load() {
        // Only NONE and STOP start a new load; PAUSE resumes by moving to START, which fires
        // queued start callbacks; every other state, including one that is already loading, is
        // ignored.
        switch (this.state) {
            case NONE:
            case STOP:
                // The state changes to LODING before the task is submitted, so another call made
                // meanwhile falls into the default branch and starts nothing.
                setState(SpotState.LODING);
                Future<?> submit = Executors.newCachedThreadPool().submit(new LoadTask(this, this));
                // The watcher gets the load task's Future so it can follow that task while it
                // runs.
                Executors.newCachedThreadPool().submit(new LoadWatcher(this, submit, this));
                return;
            case PAUSE:
                setState(SpotState.START);
                return;
            default:
                return;
        }
    }

    abstract void reset();

    // Reloads entries that are unused or expired, or that stayed loading or failed for over 60 seconds.
    final void updateEntries() {
        // Nothing is reloaded when the display limit is 0 or the spot is stopped or in error.
        if (this.displayLimit != 0 && this.state != SpotState.STOP && this.state != SpotState.ERROR) {
            Calendar instance = Calendar.getInstance();
            Iterator<SpotEntry> it = this.entries.iterator();
            while (it.hasNext()) {
                SpotEntry next = it.next();
                Objects.toString(next.getStatus());
                AdLogger.log(null);
                // z starts true and each case that keeps the entry sets it false; NONE, DISPLAYED
                // and EXPIRED entries always reload.
                boolean z = true;
                switch (next.getStatus()) {
                    case NONE:
                    case DISPLAYED:
                    case EXPIRED:
                        break;
                    case SCRIPT_ERROR:
                    case ERROR:
                        // Failed entries wait 60 seconds after their status time: an entry that
                        // failed at 10:00:00 is kept at 10:00:45 and reloaded at 10:01:05.
                        instance.setTime(next.getStatusTime());
                        instance.add(Calendar.SECOND, 60);
                        if (new Date().compareTo(instance.getTime()) > 0) {
                            break;
                        } else {
                            AdLogger.log(null);
                        }
                        z = false;
                        break;
                    case DISPLAYABLE:
                        // A displayable entry is reloaded only once the current time is past its
                        // expiry date.
                        if (new Date().compareTo(next.getExpiryDate()) > 0) {
                            break;
                        }
                        z = false;
                        break;
                    case LODING:
                        instance.setTime(next.getStatusTime());
                        // Field 13 is Calendar.SECOND, so loading entries get the same 60-second
                        // window as failed ones.
                        instance.add(13, 60);
                        if (new Date().compareTo(instance.getTime()) > 0) {
                            break;
                        } else {
                            z = false;
                        }
                        break;
                    default:
                        // Statuses not named above are never reloaded here.
                        z = false;
                        break;
                }
                if (z) {
                    next.reload(this);
                }
            }
            AdLogger.log(null);
        }
    }

    /**
     * Returns the displayable entry with the earliest expiry, or null if there is none; on the way
     * it marks each displayable entry already past expiry as EXPIRED.
     */
    final SpotEntry getNearestDisplayable() {
        SpotEntry nearest = null;
        for (SpotEntry next : this.entries) {
            if (next.getStatus() == EntryStatus.DISPLAYABLE) {
                if (new Date().compareTo(next.getExpiryDate()) > 0) {
                    next.setStatus(EntryStatus.EXPIRED);
                } else if (nearest == null || nearest.getExpiryDate().after(next.getExpiryDate())) {
                    nearest = next;
                }
            }
        }
        return nearest;
    }

    protected final void resetIfExpired() {
        // Once the spot's own expiry passes, the state goes to NONE and the entries are dropped,
        // so load takes its fresh-load branch.
        if (new Date().compareTo(this.expiryTime) > 0) {
            Objects.toString(this.expiryTime);
            AdLogger.log(null);
            setState(SpotState.NONE);
            this.entries.clear();
            load();
        }
    }

    abstract boolean isReady();
    abstract void display(Activity activity, SpotListener spotListener, Point point, boolean z, ViewGroup viewGroup, IconParams iconParams, NativeAdParams nativeAdParams, boolean z2, boolean z3, boolean z4, boolean z5, float f);
}
