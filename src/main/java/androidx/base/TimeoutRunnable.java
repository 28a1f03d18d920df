package androidx.base;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class TimeoutRunnable implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public TimeoutRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
        this.d = obj3;
        this.e = obj4;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 1: {
                // The load lost the race against its 30 s deadline: stop it, drop what it loaded, report.
                if (!((AtomicBoolean) this.b).compareAndSet(false, true)) break;
                Future<?> future = (Future<?>) ((AtomicReference<?>) this.d).get();
                if (future != null) future.cancel(true);
                ((Runnable) this.c).run();
                JarLoader.ProbeTask task = (JarLoader.ProbeTask) this.e;
                if (!task.isCancelled()) task.error("线路组件加载超时（30 秒），请更换线路后重试。");
                break;
            }
            default:
                break;
        }
    }
}
