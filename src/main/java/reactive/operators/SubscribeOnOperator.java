/*
 * Makes the upstream subscription happen on a scheduler worker thread instead of the caller's
 * thread. subscribeActual creates a worker, hands downstream a SubscribeOnSubscriber as its
 * Subscription, then schedules that subscriber so its run() subscribes to the source on the
 * worker. Downstream requests that arrive before the upstream Subscription exists are summed in an
 * AtomicLong and forwarded once onSubscribe delivers it. Requests made off the worker thread are
 * re-posted to the worker as RequestTask runs. Items, errors and completion pass straight through,
 * and terminal events and cancel dispose the worker.
 */
package reactive.operators;

import streams.ObservableScheduler;
import streams.ObservableSource;
import streams.Observer;

import app.reactive.Publisher;
import app.reactive.Subscriber;
import app.reactive.Subscription;

import app.rx2.SubscriptionHelper;

import navigation.NavigationHelper;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnOperator<T> extends UpstreamOperator<T, T> {

    public final ObservableScheduler scheduler;
    /**
     * The only constructor sets this to true, so subscribers created here always have direct ==
     * false and route requests through requestUpstream's thread check.
     */
    public final boolean eager;

    public SubscribeOnOperator(ObservableSource upstream, ObservableScheduler scheduler) {
        super(upstream);
        this.scheduler = scheduler;
        eager = true;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> downstream) {
        ObservableScheduler.Worker worker = scheduler.createWorker();

        SubscribeOnSubscriber parent = new SubscribeOnSubscriber(downstream, worker, source, eager);
        // Downstream gets its Subscription before the worker runs, so it may call request() while
        // no upstream Subscription exists yet; those amounts are parked in requested.
        downstream.onSubscribe(parent);
        worker.schedule(parent);
    }

    /**
     * Extends AtomicReference<Thread> to remember the worker thread that ran run(), so
     * requestUpstream can tell whether it is already on that thread.
     */
    public static final class SubscribeOnSubscriber<T> extends AtomicReference<Thread> implements Observer<T>,
            Subscription, Runnable {

        private static final long serialVersionUID = 8094547886072529208L;
        public final Subscriber<? super T> downstream;
        public final AtomicReference<Subscription> subscription;
        public final AtomicLong requested;
        public final ObservableScheduler.Worker worker;
        public Publisher<T> source;
        public final boolean direct;

        public SubscribeOnSubscriber(Subscriber<? super T> actual, ObservableScheduler.Worker worker,
                              ObservableSource<T> source, boolean requestOn) {
            this.downstream = actual;
            this.worker = worker;
            this.source = source;
            this.subscription = new AtomicReference<>();
            this.requested = new AtomicLong();
            this.direct = !requestOn;
        }

        @Override
        public void onSubscribe(Subscription sub) {
            // Only the first Subscription accepted by setOnce is used; getAndSet(0) drains
            // whatever downstream requested early, so each pending amount is forwarded exactly
            // once even if request() races with this method.
            if (SubscriptionHelper.setOnce(this.subscription, sub)) {
                long requested = this.requested.getAndSet(0L);
                if (requested != 0L)
                    requestUpstream(requested, sub);
            }

        }

        public void requestUpstream(final long n, final Subscription s) {
            // A request from the thread that performed the subscription (for example, downstream
            // requesting inside onNext) is sent directly; any other thread's request is posted to
            // the worker when direct is false.
            if (direct || Thread.currentThread() == get())
                s.request(n);
            else
                worker.schedule(new RequestTask(n, s));
        }

        @Override
        public void cancel() {
            // Cancels the upstream Subscription held in the reference and then disposes the
            // worker, so queued RequestTasks and a not-yet-run subscribe task no longer need to
            // run.
            SubscriptionHelper.cancel(this.subscription);
            this.worker.dispose();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
            // The worker is disposed only after downstream has received the terminal signal.
            this.worker.dispose();
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
            this.worker.dispose();
        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public void request(long n) {
            // Amounts rejected by validate are ignored.
            if (SubscriptionHelper.validate(n)) {
                AtomicReference<Subscription> subscription = this.subscription;
                Subscription subscription1 = subscription.get();
                if (subscription1 != null) {
                    requestUpstream(n, subscription1);
                } else {
                    // No upstream yet: the amount is added to requested, then the subscription is
                    // read again. If onSubscribe stored it in between, its drain may have missed
                    // n, so this drains here. For example, request(5) before onSubscribe makes
                    // requested 5, onSubscribe takes 5 and leaves 0, and this getAndSet returns 0,
                    // so nothing is sent twice.
                    AtomicLong requested = this.requested;
                    NavigationHelper.add(requested, n);
                    subscription1 = subscription.get();
                    if (subscription1 != null) {
                        long r = requested.getAndSet(0L);
                        if (r != 0L) {
                            requestUpstream(r, subscription1);
                        }
                    }
                }
            }
        }

        @Override
        public void run() {
            // Records the worker thread before subscribing, because onSubscribe and requests can
            // happen synchronously inside subscribe().
            lazySet(Thread.currentThread());
            Publisher<T> p = this.source;
            // The field is cleared before subscribing so the subscriber keeps no reference to the
            // source afterwards.
            this.source = null;
            ((ObservableSource<T>) p).subscribe(this);
        }

        /**
         * Carries one request amount and its Subscription to the worker thread.
         */
        public static final class RequestTask implements Runnable {
            public final Subscription subscription;
            public final long requested;

            public RequestTask(long requested, Subscription s) {
                this.subscription = s;
                this.requested = requested;
            }

            @Override
            public void run() {
                this.subscription.request(this.requested);
            }
        }
    }
}
