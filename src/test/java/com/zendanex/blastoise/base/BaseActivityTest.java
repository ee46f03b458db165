/*
 * Checks BaseActivity's wiring through a minimal subclass. The view model must already exist when
 * initView runs. A showDialog value of true with a message must open a LoadingDialog showing that
 * text. A false value followed by an error must close the dialog and hand the error to showError.
 * LoadActivity records what it sees, and LoadViewModel sets the two values the activity reacts to.
 */
package com.zendanex.blastoise.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zendanex.blastoise.R;
import com.zendanex.blastoise.lifecycle.BaseViewModel;
import com.zendanex.blastoise.view.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * load turns the dialog on with a message; fail turns it off first and then sets an error.
     */
    public static class LoadViewModel extends BaseViewModel {
        void load() {
            showDialog.setValue(true, "读取中");
        }

        void fail() {
            showDialog.setValue(false);
            error.setValue("出错了");
        }
    }

    public static class LoadActivity extends BaseActivity<LoadViewModel> {
        LoadViewModel seenInInitView;
        final List<Object> errors = new ArrayList<>();

        @Override
        protected int onCreate() {
            // Any existing layout serves here; the test only needs the activity to inflate one.
            return R.layout.bla_region_dialog_pick;
        }

        @Override
        protected void initView() {
            // A null here would mean the view model is assigned only after initView.
            seenInInitView = viewModel;
        }

        @Override
        protected void initData() {
            // Runs during setup(), so the dialog is already showing when buildActivity returns.
            viewModel.load();
        }

        @Override
        protected void showError(Object error) {
            errors.add(error);
        }
    }

    @Test
    public void viewModelIsThereForInitViewAndDrivesTheLoadingDialogAndErrors() {
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        assertNotNull(activity.seenInInitView);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());
        assertEquals("读取中", ((TextView) dialog.findViewById(R.id.bla_tv_msg)).getText().toString());

        activity.viewModel.fail();
        // Runs the main looper so work posted by the two value changes is done before the dialog
        // and the error list are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Exactly one entry shows the error reached showError once.
        assertEquals(List.of("出错了"), activity.errors);
    }
}
