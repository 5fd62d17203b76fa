/*
 * Each call builds and commits exactly one FragmentTransaction. The short overloads pass a null
 * tag. The plain add methods delegate with no fragment to hide, so every add goes through two core
 * methods that differ only in addToBackStack. commit schedules the transaction asynchronously, so
 * changes are not applied when the method returns, and commit throws if the activity's state has
 * already been saved.
 */
package app.core.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtil {

    public static void addFragment(@NonNull FragmentManager fragmentManager, int frameId, @NonNull Fragment fragment) {
        addFragment(fragmentManager, frameId, fragment, null);
    }

    /**
     * A null tag leaves the back stack entry unnamed.
     */
    public static void addFragmentWithBackStack(@NonNull FragmentManager fragmentManager, int frameId, @NonNull Fragment fragment) {
        addFragmentWithBackStack(fragmentManager, frameId, fragment, null);
    }

    public static void replaceFragment(@NonNull FragmentManager fragmentManager, int frameId, @NonNull Fragment fragment) {
        replaceFragment(fragmentManager, frameId, fragment, null);
    }

    public static void addFragment(@NonNull FragmentManager fragmentManager, int frameId, @NonNull Fragment fragment, String tag) {
        addAndHideFragment(fragmentManager, frameId, null, fragment, tag);
    }

    public static void addFragmentWithBackStack(@NonNull FragmentManager fragmentManager, int frameId, @NonNull Fragment fragment, String tag) {
        addAndHideFragmentWithBackStack(fragmentManager, frameId, null, fragment, tag);
    }

    public static void replaceFragment(@NonNull FragmentManager fragmentManager, int frameId, @NonNull Fragment fragment, String tag) {
        // replace removes the fragments currently in frameId before adding. No back stack entry is
        // made, so Back will not restore them.
        fragmentManager.beginTransaction().replace(frameId, fragment, tag).commit();
    }

    public static void addAndHideFragment(@NonNull FragmentManager fragmentManager, int frameId, Fragment hideFragment, @NonNull Fragment fragment, String tag) {
        // hide only changes visibility. The hidden fragment stays added and keeps its state.
        FragmentTransaction tx = fragmentManager.beginTransaction().add(frameId, fragment, tag);
        if (hideFragment != null) {
            tx.hide(hideFragment);
        }
        tx.commit();
    }

    public static void addAndHideFragmentWithBackStack(@NonNull FragmentManager fragmentManager, int frameId, Fragment hideFragment, @NonNull Fragment fragment, String tag) {
        // The entry is named by tag. Popping it reverses both the add and the hide, so the hidden
        // fragment shows again.
        FragmentTransaction tx = fragmentManager.beginTransaction().add(frameId, fragment, tag).addToBackStack(tag);
        if (hideFragment != null) {
            tx.hide(hideFragment);
        }
        tx.commit();
    }

    public static void switchFragment(@NonNull FragmentManager fragmentManager, Fragment hideFragment, @NonNull Fragment showFragment) {
        // Show and hide share one transaction, so the swap is applied at once. showFragment passes
        // null to only show. None of the show or hide calls records a back stack entry.
        FragmentTransaction tx = fragmentManager.beginTransaction().show(showFragment);
        if (hideFragment != null) {
            tx.hide(hideFragment);
        }
        tx.commit();
    }

    public static void showFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
        switchFragment(fragmentManager, null, fragment);
    }

    public static void hideFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
        FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.hide(fragment);
        tx.commit();
    }
}
