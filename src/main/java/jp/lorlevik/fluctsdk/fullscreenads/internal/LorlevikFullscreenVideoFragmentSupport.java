/*
 * Fragment that shows a fullscreen video ad for a group and unit id by forwarding its lifecycle to
 * a FullscreenVideoFragmentDelegate. createInstance puts both ids into the arguments, onCreate
 * builds the delegate from them and any saved state, and the later callbacks pass through to it.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jp.lorlevik.fluctsdk.shared.fragment.FragmentWrapper;

public class LorlevikFullscreenVideoFragmentSupport extends Fragment {

    private static final String EXTRA_GROUP_ID = "jp.lorlevik.fluctsdk.fullscreenads.internal.LorlevikFullscreenVideoFragmentSupport.GROUP_ID";
    private static final String EXTRA_UNIT_ID = "jp.lorlevik.fluctsdk.fullscreenads.internal.LorlevikFullscreenVideoFragmentSupport.UNIT_ID";
    @NonNull
    private FullscreenVideoFragmentDelegate delegate;

    /**
     * Use this factory rather than the bare constructor: onCreate reads both ids from the
     * arguments, and getArguments() returns null when none were set.
     */
    public static LorlevikFullscreenVideoFragmentSupport createInstance(@NonNull String groupId,
                                                                     @NonNull String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_GROUP_ID, groupId);
        bundle.putString(EXTRA_UNIT_ID, unitId);

        LorlevikFullscreenVideoFragmentSupport f = new LorlevikFullscreenVideoFragmentSupport();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is created here, so onActivityResult, onResume and onSaveInstanceState all
        // depend on onCreate having run first.
        delegate = new FullscreenVideoFragmentDelegate(FragmentWrapper.from(this),
                savedInstanceState,
                getArguments().getString(EXTRA_GROUP_ID),
                getArguments().getString(EXTRA_UNIT_ID));
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the delegate reports false, the fragment removes itself in a new transaction on the
        // fragment manager returned by k().
        if (!delegate.onResumeTryStartingActivity()) {
            // Nothing to show, so this fragment removes itself
            k().getSupportFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commit();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super so the delegate adds its own entries to the same bundle that later
        // comes back in onCreate as savedInstanceState.
        delegate.onSaveInstanceState(outState);
    }
}
