/*
 * Target and type are fixed at construction, and each interface method casts target to the type it
 * needs, so an instance only works for methods that match what it was built with. accept forwards
 * events to an EventDispatcher's consumer, invoke dispatches by type, transform runs an
 * SdkInstance's colour transform and then bounds the result, and then hands the target Task to a
 * remote-config helper.
 */
package app.bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import analytics.AnalyticsListener;
import events.EventDispatcher;
import functions.Consumer;
import ranges.Ranges;
import util.ListenerSet;

public final class CallbackAdapter implements Composer, ListenerSet.Event, Continuation, Consumer {

    public final int type;
    public final Object target;

    public CallbackAdapter(Object object, int type) {
        this.type = type;
        target = object;
    }

    @Override
    public void accept(Object o) {
        // Exceptions thrown by the consumer are caught here and do not reach the caller; Errors
        // still propagate.
        EventDispatcher owner = ((EventDispatcher) target);
        EventDispatcher.Event event = (EventDispatcher.Event) o;
        Thread.currentThread().getName();
        try {
            owner.consumer.accept(event);
        } catch (Exception exception) {
            exception.getMessage();
        }
    }

    @Override
    public void invoke(Object o) {
        // 2 is the only named case; any other type only casts the argument to AnalyticsListener
        // and null-checks it.
        switch (type) {
            case 2: {
                androidx.media3.common.w_2 owner =
                        ((androidx.media3.common.w_2) target);
                ((androidx.media3.common.n_2.c_2) o).a(owner);
                return;
            }
            default: {
                ((AnalyticsListener) o).getClass();
                return;
            }
        }
    }

    @Override
    public double transform(double r) {
        SdkInstance instance = (SdkInstance) target;
        double value = instance.colorSpace.transform(r);
        double actualRangeStart = instance.rangeStart;
        double actualRangeEnd = instance.rangeEnd;
        // The bounds are rangeStart and rangeEnd from the same SdkInstance whose colorSpace
        // produced the value.
        return Ranges.coerceIn(value, actualRangeStart, actualRangeEnd);
    }

    @Override
    public Object then(Task task) {
        // The target must be a Task; it goes to FirebaseRemoteConfig.d together with the completed
        // task.
        return FirebaseRemoteConfig.d((Task) target, task);
    }
}
