package app.core;

import android.content.Context;

/** Carries a context and the callback that takes what a dialog produced. */
public class ContextHolder {
    public final Context context;
    /**
     * Left null by the constructor; it must be set before a dialog delivers a payload.
     */
    public Callback callback;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public interface Callback {
        void onPayload(String payload);
    }
}
