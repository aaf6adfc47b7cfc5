/*
 * Stand-in for the support library's alert dialog and its builder (not served here), over
 * android.app.AlertDialog.
 */
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;

public class b_2 extends AlertDialog {
    public b_2(Context context) {
        super(context);
    }

    public static class a_2 {
        public final AlertController.b_2 a = new AlertController.b_2();
        public final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        /** Creates the dialog from the params and shows it. */
        public b_2 b() {
            b_2 dialog = new b_2(context);
            dialog.setTitle(a.g);
            dialog.setMessage(a.h);
            if (a.i != null) {
                dialog.setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), a.i);
            }
            if (a.j != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.j, a.k);
            }
            dialog.show();
            return dialog;
        }
    }
}
