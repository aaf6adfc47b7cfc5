package base;

import android.app.Activity;

/** The app's base activity. */
public abstract class BaseActivity extends Activity {
}
