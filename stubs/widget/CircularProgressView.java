/*
 * Stand-in for the circular progress view of the main screen (not served here), over android.widget.ProgressBar.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressView extends ProgressBar {
    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressWithAnimation(float progress) {
        setProgress(Math.round(progress), true);
    }

    public void setColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
