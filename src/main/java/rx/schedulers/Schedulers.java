/*
 * Holds the process-wide schedulers, each created once when Schedulers is first loaded. For
 * single, computation, io and trampoline, a supplier is passed to SchedulerHooks and its result is
 * stored. Each supplier reaches the real scheduler through a holder class, so that scheduler is
 * built only if the supplier's call runs. The new-thread scheduler skips the hooks. computation
 * and io pass the stored instance through a hook on every call.
 */
package rx.schedulers;

import java.util.concurrent.Callable;

import plugins.SchedulerHooks;
import reactive.Scheduler;
import schedulers.ComputationScheduler;
import schedulers.IoScheduler;
import schedulers.NewThreadScheduler;
import schedulers.SingleScheduler;
import schedulers.TrampolineScheduler;

/**
 * Holds the shared {@link Scheduler} instances; the defaults are supplied through {@link SchedulerHooks}.
 */
public final class Schedulers {

    /**
     * Static fields are set in textual order when the class loads, so each hook runs once, here.
     */
    static final Scheduler singleScheduler = SchedulerHooks.initSingleScheduler(new SingleSupplier());

    static final Scheduler computationScheduler = SchedulerHooks.initComputationScheduler(new ComputationSupplier());

    static final Scheduler ioScheduler = SchedulerHooks.initIoScheduler(new IoSupplier());

    static final Scheduler newThreadScheduler = NewThreadScheduler.instance();

    static final Scheduler trampolineScheduler = SchedulerHooks.initTrampolineScheduler(new TrampolineSupplier());

    final static class SingleSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            // Reading SingleHolder makes the JVM initialize it the first time, so every call
            // returns the same SingleScheduler.
            return SingleHolder.singleScheduler;
        }
    }

    final static class SingleHolder {
        /**
         * Class initialization runs this once, even when call is reached from several threads.
         */
        static final Scheduler singleScheduler = new SingleScheduler();
    }

    final static class ComputationSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.computationScheduler;
        }
    }

    final static class ComputationHolder {
        static final Scheduler computationScheduler = new ComputationScheduler();
    }

    final static class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.ioScheduler;
        }
    }

    final static class IoHolder {
        static final Scheduler ioScheduler = new IoScheduler();
    }

    final static class TrampolineSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return TrampolineHolder.trampolineScheduler;
        }
    }

    final static class TrampolineHolder {
        static final Scheduler trampolineScheduler = new TrampolineScheduler();
    }

    public static Scheduler computation() {
        // Passed through the hook on each call rather than returned directly.
        return SchedulerHooks.onComputationScheduler(computationScheduler);
    }

    public static Scheduler io() {
        return SchedulerHooks.onIoScheduler(ioScheduler);
    }
}
