// Stand-in for the IM SDK's io.rong.imkit.fragment.DispatchResultFragment: the base of a chat
// screen fragment. Once its view exists it is started with the URI of the activity's intent.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class DispatchResultFragment extends Fragment implements Handler.Callback {

    protected abstract void initFragment(Uri uri);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment(getActivity().getIntent().getData());
    }

    /** True when the fragment used the back press. */
    public boolean onBackPressed() {
        return false;
    }
}
