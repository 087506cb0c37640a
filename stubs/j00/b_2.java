// Stand-in for EventBus under the name the app calls: hands every call on to the real default EventBus,
// which also learns the subscriber methods marked with j00.k_2 through an index built from that annotation.
package j00;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    private static final b_2 instance = new b_2();

    public final EventBus bus;

    private b_2() {
        EventBus installed;
        try {
            installed = EventBus.builder().addIndex(new AnnotationIndex()).installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            installed = EventBus.getDefault();
        }
        bus = installed;
        bus.register(new ExceptionForwarder());
    }

    public static b_2 b() {
        return instance;
    }

    public void h(Object event) {
        bus.post(event);
    }

    /** Takes a sticky event back, so it is not delivered again. */
    public void n(Object event) {
        bus.removeStickyEvent(event);
    }

    public void k(Object event) {
        bus.postSticky(event);
    }

    public void m(Object subscriber) {
        bus.register(subscriber);
    }

    public void p(Object subscriber) {
        bus.unregister(subscriber);
    }

    public boolean g(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    /** Re-posts the exceptions that subscribers throw as the event the app listens for. */
    public static final class ExceptionForwarder {
        @Subscribe
        public void onEvent(SubscriberExceptionEvent event) {
            EventBus.getDefault().post(new l_2(event.throwable));
        }
    }

    /**
     * Describes a class's subscriber methods, both those marked with j00.k_2 and those marked with
     * the real @Subscribe; a class with neither is left to EventBus's own reflection.
     */
    static final class AnnotationIndex implements SubscriberInfoIndex {
        @Override
        public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
            List<SubscriberMethodInfo> methods = new ArrayList<>();
            boolean marked = false;
            for (Method method : subscriberClass.getDeclaredMethods()) {
                if (!Modifier.isPublic(method.getModifiers()) || method.getParameterTypes().length != 1) {
                    continue;
                }
                k_2 own = method.getAnnotation(k_2.class);
                Subscribe real = method.getAnnotation(Subscribe.class);
                if (own != null) {
                    marked = true;
                    methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0],
                            own.threadMode(), own.priority(), own.sticky()));
                } else if (real != null) {
                    methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0],
                            real.threadMode(), real.priority(), real.sticky()));
                }
            }
            if (!marked) {
                return null;
            }
            Class<?> parent = subscriberClass.getSuperclass();
            boolean checkParent = parent != null && !parent.getName().startsWith("android")
                    && !parent.getName().startsWith("java");
            return new SimpleSubscriberInfo(subscriberClass, checkParent,
                    methods.toArray(new SubscriberMethodInfo[0]));
        }
    }
}
