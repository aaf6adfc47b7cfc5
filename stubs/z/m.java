/*
 * Stand-in for the support library's notification builder (not served here), over
 * android.app.Notification.Builder.
 */
package z;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class m {
    public final Context context;
    public final String channelId;
    public final Notification u = new Notification();
    public PendingIntent g;
    public CharSequence title;
    public CharSequence text;

    public m(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public m d(CharSequence title) {
        this.title = title;
        return this;
    }

    public m c(CharSequence text) {
        this.text = text;
        return this;
    }

    public void e(int flag, boolean on) {
        u.flags = on ? u.flags | flag : u.flags & ~flag;
    }

    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        Notification notification = builder.setSmallIcon(u.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(g)
                .build();
        notification.flags |= u.flags;
        return notification;
    }
}
