/*
 * Runs queued background tasks, with one dedicated handler thread per worker. processTasks
 * repeatedly takes the best due entry from the shared TaskQueue under its lock, runs it outside
 * the lock, and reinserts it with exponential backoff on failure. When only future entries remain,
 * it posts a WakeupRunnable for the earliest due time, using nextWakeTime to avoid posting a later
 * duplicate. Finished, abandoned and thrown tasks all clear their client's isBlocked flag.
 */
package com.elvovia.ad.internal.bgtask;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.elvovia.ad.ExceptionReporter;
import com.elvovia.ad.Logger;
import com.elvovia.ad.internal.util.Clock;

public final class TaskWorker {

    @NonNull
    public final TaskQueue queue;
    @NonNull
    public final Clock clock;
    @NonNull
    public final Logger logger;
    @NonNull
    public final HandlerThread thread;
    @NonNull
    public Handler handler;

    public TaskWorker(
        final int workerIndex,
        @NonNull TaskQueue queue,
        @NonNull Clock clock,
        @NonNull Logger logger) {
        final String workerName = TaskWorker.class.getName() + ":" + workerIndex;
        this.queue = queue;
        this.clock = clock;
        this.logger = logger;
        // The thread is started before getLooper is called, because HandlerThread creates its
        // looper only once running and getLooper waits for it. Names look like the class name
        // followed by ":0".
        this.thread = new HandlerThread(workerName);
        this.thread.start();
        this.handler = new Handler(thread.getLooper());
        this.nextWakeTime = null;
    }

    /* =========================
     * State variables
     * ========================= */

    // when not running any task, this indicates the time when processTasks() should be called the next time.
    public Long nextWakeTime;

    public static void processTasks(TaskWorker worker, boolean canReset) {
        // canReset forgets the pending wakeup time, so this pass may post a fresh wakeup even if
        // it is later than the old one.
        if (canReset) {
            worker.nextWakeTime = null;
        }
        long now;
        long wakeTime;
        for (;;) {
            now = System.currentTimeMillis();
            final PollResult pollResult;
            synchronized (worker.queue.lock) {
                // An empty queue makes the method return without posting any wakeup.
                if (worker.queue.tasks.isEmpty()) {
                    pollResult = null;
                } else {
                    QueueEntry dueTask = worker.queue.takeDueTask(now);
                    if (dueTask != null) {
                        pollResult = new PollResult(dueTask, 0);
                    } else {
                        // wait for the closest due time.
                        long shortestWaitTime = worker.queue.tasks.get(0).nextRunTime;
                        for (QueueEntry e : worker.queue.tasks) {
                            shortestWaitTime = Math.min(shortestWaitTime, e.nextRunTime);
                        }
                        pollResult = new PollResult(null, shortestWaitTime);
                    }
                }
            }
            if (pollResult == null) {
                worker.logger.getClass();
                return;
            }
            if (pollResult.entry != null) {
                QueueEntry dueEntry = pollResult.entry;
                final boolean success;

                dueEntry.logger.getClass();

                // execute the task
                try {
                    // The task runs without the queue lock held, so other workers can take other
                    // entries meanwhile.
                    success = dueEntry.task.execute();
                } catch (Exception e) {
                    // if a task throws an exception, we won't retry it
                    dueEntry.logger.getClass();
                    ExceptionReporter.report(e);

                    // allow the client again
                    if (dueEntry.task.client != null) {
                        synchronized (dueEntry.task.client.lock) {
                            dueEntry.task.client.isBlocked = false;
                        }
                    }
                    // The loop goes straight back to polling, since more entries may already be
                    // due.
                    continue;
                }

                if (success) {
                    // task finished successfully

                    // allow the client again
                    if (dueEntry.task.client != null) {
                        synchronized (dueEntry.task.client.lock) {
                            dueEntry.task.client.isBlocked = false;
                        }
                    }
                } else if (dueEntry.retryCount < 3) {
                    // task failed and it can be retried.

                    // reinsert the failed task
                    QueueEntry reinsert = dueEntry;
                    // Backoff doubles from one minute: retryCount 0, 1 and 2 give delays of 60000,
                    // 120000 and 240000 ms. Once retryCount reaches 3, the next failure drops the
                    // task; until then the client stays blocked.
                    reinsert.nextRunTime = now + (60000L << reinsert.retryCount);
                    reinsert.retryCount++;
                    synchronized (worker.queue.lock) {
                        worker.queue.tasks.add(reinsert);
                    }
                } else {
                    // the task failed and it's at the max retry count

                    // allow the client again
                    if (dueEntry.task.client != null) {
                        synchronized (dueEntry.task.client.lock) {
                            dueEntry.task.client.isBlocked = false;
                        }
                    }
                }
            } else {
                wakeTime = pollResult.wakeTime;
                break;
            }
        }

        // no task is due now; schedule a wakeup for the earliest due time unless an earlier one is pending.

        worker.logger.getClass();
        // A wakeup is posted only if none is pending or the pending one is later than wakeTime.
        // For example, pending 5000 and new 3000 posts another, while pending 3000 and new 5000
        // relies on the earlier one.
        if (worker.nextWakeTime == null || worker.nextWakeTime > wakeTime) {
            worker.logger.getClass();
            worker.nextWakeTime = wakeTime;
            worker.handler.postDelayed(new WakeupRunnable(worker), Math.max(worker.nextWakeTime - now, 0));
        } else {
            worker.logger.getClass();
        }
    }
}
