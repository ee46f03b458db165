/*
 * Stand-in for RxGalleryFinal (cn.finalteam, not served by any registry): picks one image through
 * the system's picker and hands it on as a file; written from this app's callers.
 */
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * getInstance(activity) names the activity, openGalleryRadioImgDefault opens the picker over it.
 * The chosen image is copied to one fixed file of the app (each pick replaces the last), given
 * to the result receiver and, with crop on, to the crop listener.
 */
public class RxGalleryFinalApi {

    private static final RxGalleryFinalApi INSTANCE = new RxGalleryFinalApi();
    private static final String FRAGMENT_TAG = "rx_gallery_pick";

    private WeakReference<Activity> activity = new WeakReference<>(null);
    private boolean crop;
    private RxBusResultDisposable<ImageRadioResultEvent> resultDisposable;
    private IRadioImageCheckedListener checkedListener;

    public static RxGalleryFinalApi getInstance(Activity activity) {
        INSTANCE.activity = new WeakReference<>(activity);
        return INSTANCE;
    }

    public static RxGalleryFinalApi onCrop(boolean crop) {
        INSTANCE.crop = crop;
        return INSTANCE;
    }

    /**
     * Opens the picker for one image. Needs a FragmentActivity from getInstance.
     */
    public RxGalleryFinalApi openGalleryRadioImgDefault(RxBusResultDisposable<ImageRadioResultEvent> disposable) {
        this.resultDisposable = disposable;
        this.checkedListener = null;
        Activity host = activity.get();
        if (host instanceof FragmentActivity) {
            ((FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                    .add(new PickFragment(), FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return this;
    }

    public void onCropImageResult(IRadioImageCheckedListener listener) {
        this.checkedListener = listener;
    }

    private void deliver(File file) {
        if (resultDisposable != null) {
            resultDisposable.onNext(new ImageRadioResultEvent(file));
        }
        if (crop && checkedListener != null) {
            checkedListener.cropAfter(file);
        }
    }

    /**
     * The file a pick is copied to.
     */
    static File pickFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir = new File(dir != null ? dir : context.getFilesDir(), "crop");
        dir.mkdirs();
        return new File(dir, "fengshui_bg.jpg");
    }

    /**
     * Headless fragment that starts the system picker and receives its answer.
     */
    public static class PickFragment extends Fragment {

        private static final int REQUEST_PICK = 0x7a11;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK);
                } catch (Exception e) {
                    e.printStackTrace();
                    close();
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            Uri uri = data != null ? data.getData() : null;
            if (resultCode == Activity.RESULT_OK && uri != null) {
                File file = pickFile(requireContext());
                boolean copied = false;
                try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    copied = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Handed on once the file is complete and closed.
                if (copied) {
                    INSTANCE.deliver(file);
                }
            }
            close();
        }

        private void close() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
