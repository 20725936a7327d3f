/*
 * Base for tab fragments that report themselves, keyed by their tab index, to a scroll registry
 * while attached. The registry is the host activity when it implements the registry interface;
 * otherwise it is the fragment that fills the host's container view. onAttach finds the registry,
 * onCreate reads the index from the arguments and registers, and onDetach unregisters and drops
 * the reference.
 */
package com.elreria.android.hey.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.elreria.android.hey.R;
import com.elreria.android.hey.view.scrolltab.ScrollChildRegistry;
import com.elreria.android.hey.view.scrolltab.ScrollableChild;

/**
 * Fragment that registers itself with the scroll listener of the activity
 * or of the container fragment it is attached to.
 */
public abstract class ScrollTabFragment extends PickPhotoBaseFragment implements ScrollableChild {

    protected int fragmentIndex;

    protected ScrollChildRegistry scrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The index is 0 when the key is absent, and also when there are no arguments at all.
            fragmentIndex = bundle.getInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", 0);
        }

        if (scrollListener != null) {
            scrollListener.registerChildFragment(this, fragmentIndex);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {

            if (activity instanceof ScrollChildRegistry) {
                scrollListener = (ScrollChildRegistry) activity;
            } else if (activity instanceof FragmentActivity) {
                Fragment parentFragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
                if (parentFragment != null) {
                    // A container fragment that is not a registry makes this cast throw, and the
                    // catch below rethrows it with a message naming the activity.
                    scrollListener = (ScrollChildRegistry) parentFragment;
                }
            }

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ScrollableFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        if (scrollListener != null) {
            scrollListener.unregisterChildFragment(this, fragmentIndex);
        }
        super.onDetach();
        scrollListener = null;
    }

}
