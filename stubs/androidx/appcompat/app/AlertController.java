/*
 * Stand-in for the support library's alert controller: only the params that the builder stand-in reads.
 */
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {
    public static class b_2 {
        public CharSequence g;
        public CharSequence h;
        public DialogInterface.OnClickListener i;
        public CharSequence j;
        public DialogInterface.OnClickListener k;
    }
}
