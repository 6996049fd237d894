/*
 * Adds or replaces fragments in a single transaction each time, committing with
 * commitAllowingStateLoss so a commit made after the host's state is saved does not throw, though
 * it may be lost on restore.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.R;

public class FragmentUtil {

    /**
     * The fragment goes over android.R.id.content, the activity's root content view. Its
     * back-stack entry uses the same tag, so pressing back removes it.
     */
    public static void addFragment(FragmentManager fm, String sTag, Fragment fragment) {
        fm.beginTransaction()
                .add(android.R.id.content, fragment, sTag)
                .addToBackStack(sTag)
                .commitAllowingStateLoss();
    }

    /**
     * When FragmentChecks.canCommit returns false for this activity and tag, nothing is added.
     */
    public static void addFragmentSafely(FragmentActivity activity, String tag, Fragment fragment) {
        if (!FragmentChecks.canCommit(activity, tag)) {
            return;
        }
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }


    /**
     * The replacement is not put on the back stack, so pressing back will not bring back the
     * previous fragment.
     */
    public static void replaceFragment(FragmentActivity activity, String tag, Fragment fragment) {
        if (!FragmentChecks.canCommit(activity, tag)) {
            return;
        }
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commitAllowingStateLoss();
    }

}
