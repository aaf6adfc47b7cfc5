/*
 * Boots the app under Robolectric the way the home screen would. It resolves the activity that
 * answers the launcher intent for the app's own package, builds that activity through create,
 * start and resume with the same intent, and prints its view tree to standard output. Nothing is
 * asserted, so the method passes unless a step throws.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Not a test: starts the app through its launcher intent and prints the main screen's controls. */
@RunWith(RobolectricTestRunner.class)
public class LaunchMain {
    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Started " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content), "");
    }

    /**
     * Prints one line per view, indented two more spaces per level: the class name, the resource
     * entry name when the view has an id, quoted text for TextViews, the item count for Spinners
     * and a disabled mark. The instanceof test in the loop condition makes the loop run zero times
     * for views that are not groups.
     */
    static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String items = view instanceof Spinner ? " items=" + ((Spinner) view).getCount() : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text + items + (view.isEnabled() ? "" : " (disabled)"));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
