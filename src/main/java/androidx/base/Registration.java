package androidx.base;

import java.util.concurrent.FutureTask;

public final class Registration implements Runnable {
    public final int kind;
    public final Object owner;

    public Registration(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                ((FutureTask<?>) this.owner).cancel(true);
                break;
            default:
                break;
        }
    }
}
