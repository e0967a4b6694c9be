/*
 * Creates a fixed pool of TaskWorkers that share one TaskQueue, and feeds tasks into that queue.
 */
package com.elvovia.ad.internal.bgtask;

import androidx.annotation.NonNull;

import com.elvovia.ad.Logger;
import com.elvovia.ad.internal.util.Clock;

import java.util.ArrayList;

public final class TaskScheduler {

    public final TaskQueue queue;
    @NonNull
    public final ArrayList<TaskWorker> workers;

    public TaskScheduler(
            int noWorkers,
            @NonNull Clock clock,
            @NonNull Logger logger) {
        this.queue = new TaskQueue(logger);
        // Each TaskWorker starts its own handler thread, so noWorkers threads are created here;
        // with zero workers, enqueue posts to no one.
        this.workers = new ArrayList<>(noWorkers);
        for (int i = 0; i < noWorkers; i++) {
            workers.add(new TaskWorker(i, queue, clock, logger));
        }
    }

    public final void enqueue(BackgroundTask task) {
        TaskQueue queue = this.queue;
        QueueEntry newEntry = new QueueEntry(task, queue.logger);
        // The entry is added before any worker is poked, so each posted ScheduleRunnable runs
        // after the entry is already in the queue.
        synchronized (queue.lock) {
            queue.tasks.add(newEntry);
        }
        // notify all the workers about it.  any worker can handle any task.
        for (TaskWorker worker : workers) {
            worker.handler.post(new ScheduleRunnable(worker));
        }
    }
}
