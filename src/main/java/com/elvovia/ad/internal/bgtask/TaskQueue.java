/*
 * Holds pending task entries in one list that callers change under lock, and picks the next entry
 * to run.
 */
package com.elvovia.ad.internal.bgtask;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import com.elvovia.ad.Logger;

import java.util.ArrayList;

// add, remove, and retrieve a task
public final class TaskQueue {

    @NonNull
    public final Logger logger;

    @NonNull
    public final Object lock = new Object();
    @GuardedBy("lock")
    @NonNull
    public final ArrayList<QueueEntry> tasks = new ArrayList<>();

    public TaskQueue(@NonNull Logger logger) {
        this.logger = logger;
    }

    // the caller must hold lock
    public final QueueEntry takeDueTask(long now) {
        QueueEntry dueTask = null;
        for (QueueEntry e : tasks) {
            if (e.nextRunTime <= now) {
                // Among entries due by now, the one with the lowest TaskType.priorityOf value
                // wins. On a tie, the strict comparison keeps the earlier list entry. Null is
                // returned when nothing is due.
                if (dueTask == null || TaskType.priorityOf(e.task.type) < TaskType.priorityOf(dueTask.task.type)) {
                    dueTask = e;
                }
            }
        }
        if (dueTask != null) {
            tasks.remove(dueTask);
        }
        return dueTask;
    }
}
