/*
 * Holds one loading dialog for the fragment: showDialog builds and shows a new one only when none
 * is showing, then sets its message, and onDestroyView dismisses it so it does not outlive the
 * view.
 */
package com.zendanex.blastoise.base;

import androidx.fragment.app.Fragment;

import com.zendanex.blastoise.view.LoadingDialog;

public abstract class BaseNoModelFragment extends Fragment {

    private LoadingDialog loadingDialog;

    protected void showDialog(String msg) {
        // As in BaseNoModelActivity: a dialog already showing only gets the new message.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            // requireContext throws if the fragment is not attached, so call this only while
            // attached.
            loadingDialog = new LoadingDialog(requireContext());
            loadingDialog.show();
        }
        loadingDialog.setLoadingMsg(msg);
    }

    protected void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Dropping the reference makes the next showDialog build a fresh dialog.
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        super.onDestroyView();
    }
}
