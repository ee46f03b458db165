/*
 * Builds an image from a background photo chosen from the gallery with cropping and compass
 * stickers picked on LuoPanPickActivity, then saves the result as a PNG. Choosing a photo and
 * saving both pass through the same permission gate. A check method either acts at once, shows a
 * consent dialog, or goes straight to an explanation dialog. It then posts messages to a
 * main-thread Handler, which asks AndPermission for the permissions and, once they are granted,
 * posts the message that does the actual work. Both flows share the "permission_reject" timestamp
 * in shared preferences, so one denial stops new prompts for 48 hours. Leaving the screen while
 * stickers are placed asks whether to save first.
 */
package com.alvara.mewtwo.activity.draw;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.BitmapUtils;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.stickerview.StickerView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zendanex.blastoise.base.BaseNoModelActivity;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class FengShuiActivity extends BaseNoModelActivity {
    private StickerView stickerView;

    /**
     * Message codes: the ASK codes request permissions, the plain codes perform the action, and
     * the ERROR code shows the explanation dialog. The values only need to be distinct.
     */
    private final int MSG_TAKE_PHOTO = 301;
    private final int MSG_SAVE_PHOTO = 302;
    private final int MSG_TAKE_PHOTO_ERROR = 401;
    private final int MSG_TAKE_PHOTO_ASK = 501;
    private final int MSG_SAVE_PHOTO_ASK = 502;


    /**
     * Tied to the main looper, so work triggered by permission callbacks and dialog buttons always
     * runs on the UI thread as queued messages, one at a time.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_TAKE_PHOTO_ASK: { // 请求相册照片权限
                    // Asks for camera, read and write storage together; a grant leads to
                    // MSG_TAKE_PHOTO, which opens the picker.
                    AndPermission.with(FengShuiActivity.this)
                            .runtime()
                            .permission(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            ).onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            myHandler.sendEmptyMessage(MSG_TAKE_PHOTO);
                        }
                    }).onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Records the time of the denial; both check methods read this key and
                            // skip asking again for 48 hours.
                            SharePreUtil.putLong(FengShuiActivity.this, "permission_reject", System.currentTimeMillis());

                            myHandler.sendEmptyMessage(MSG_TAKE_PHOTO_ERROR);
                        }
                    }).start();
                }
                break;
                case MSG_TAKE_PHOTO: { // 打开相册选择图片
                    reqPhotoPick();
                }
                break;
                case MSG_SAVE_PHOTO_ASK: { // 请求存储权限
                    // Requests the same three permissions as the photo flow; the only difference
                    // is that a grant leads to MSG_SAVE_PHOTO.
                    AndPermission.with(FengShuiActivity.this)
                            .runtime()
                            .permission(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            ).onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            myHandler.sendEmptyMessage(MSG_SAVE_PHOTO);
                        }
                    }).onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            SharePreUtil.putLong(FengShuiActivity.this, "permission_reject", System.currentTimeMillis());

                            // A denial while saving reuses the photo error code, so the user sees
                            // the same explanation dialog.
                            myHandler.sendEmptyMessage(MSG_TAKE_PHOTO_ERROR);
                        }
                    }).start();
                }
                break;
                case MSG_SAVE_PHOTO: { // 保存图片
                    btnSavePhoto();
                }
                break;
                case MSG_TAKE_PHOTO_ERROR: { // 无法进入相册
                    AlertDialog.Builder alert = new AlertDialog.Builder(FengShuiActivity.this);
                    alert.setMessage("因为您拒绝了本地存储或相册读取权限，无法为您提供风水绘图图片选择功能。如您需要请前往应用设置，打开对应的相关权限。");
                    alert.setTitle("提示");
                    // The button has no action; tapping it only closes the dialog.
                    alert.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                        }
                    });
                    alert.create().show();
                }
                break;
            }
        }
    };


    @Override
    protected int onCreate() {
        return R.layout.activity_feng_shui;
    }

    @Override
    protected void initView() {
        setNavigationBackground(R.id.iv_navigation_bg, R.mipmap.bg_title_top);
        setNavigationTitle(R.id.tv_navigation_title, Color.parseColor("#FFFFFF"), "风水绘图");
        setNavigationBack(R.id.btn_navigation_back, R.mipmap.icon_back_bai, view -> btnBackPressed());
        stickerView = findViewById(R.id.stickerView);
        stickerView.setMinStickerSizeScale(0.9f);
    }

    @Override
    protected void initData() {

        // Picking a background goes through the permission check instead of opening the gallery
        // directly.
        this.findViewById(R.id.btn_draw_bg_pick).setOnClickListener(view -> //选择图片
        {
            checkPhotoPermission();
        });

        this.findViewById(R.id.btn_draw_pick).setOnClickListener(view -> {
            Intent intent = new Intent(FengShuiActivity.this, LuoPanPickActivity.class);
            // Request code 999 is the one onActivityResult matches to add a sticker.
            startActivityForResult(intent, 999);
        });

        this.findViewById(R.id.btn_hlzr).setOnClickListener(view -> {
        });

        this.findViewById(R.id.btn_save).setOnClickListener(view -> {  // 图片保存
            // Saving needs at least one sticker; a background image on its own is not enough to
            // enable it.
            if (stickerView.stickerCount() == 0) {
                Toast.makeText(FengShuiActivity.this, "当前页面没有罗盘", Toast.LENGTH_SHORT).show();
                return;
            }

            checkSavePhotoPermission();
        });
    }

    /**
     * Holding all three permissions leads straight to the save. Otherwise a recent denial skips
     * the prompt and shows the explanation dialog instead. Failing both, a consent dialog is shown
     * first, and only its agree button triggers the system request.
     */
    private void checkSavePhotoPermission() {
        if (AndPermission.hasPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            myHandler.sendEmptyMessage(MSG_SAVE_PHOTO);
        } else {
            long reject = SharePreUtil.getLong(this, "permission_reject", 0);

            // The window is 1000*60*60*48 = 172,800,000 ms, which fits in an int. For example, a
            // denial 10 hours ago gives 36,000,000 ms, which is under the limit, so the error
            // dialog is shown and no prompt appears. A stored 0 means the user has never denied.
            if (reject != 0 && System.currentTimeMillis() - reject < 1000 * 60 * 60 * 48) {
                myHandler.sendEmptyMessage(MSG_TAKE_PHOTO_ERROR);
                return;
            }

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("尊敬的用户，我们需要您提供相册读取权限和本地文件读写权限。以便于能够实现风水绘图的相册选择和图片保存功能？");
            alert.setTitle("隐私说明");

            // Agree posts the ASK message and refuse posts the error. Closing the dialog any other
            // way posts nothing, so the flow simply stops.
            alert.setNeutralButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    myHandler.sendEmptyMessage(MSG_SAVE_PHOTO_ASK);
                }
            });
            alert.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    myHandler.sendEmptyMessage(MSG_TAKE_PHOTO_ERROR);
                }
            });
            alert.create().show();
        }
    }

    /**
     * saveSticker renders the current canvas to a bitmap, which is written to disk at once.
     */
    private void btnSavePhoto() {
        Bitmap bitmap = stickerView.saveSticker();
        saveBitmap(this, bitmap);
    }

    /**
     * Same gate as checkSavePhotoPermission, but it leads to the gallery picker instead of the
     * save.
     */
    private void checkPhotoPermission() {
        if (AndPermission.hasPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            myHandler.sendEmptyMessage(MSG_TAKE_PHOTO);
        } else {
            long reject = SharePreUtil.getLong(this, "permission_reject", 0);

            if (reject != 0 && System.currentTimeMillis() - reject < 1000 * 60 * 60 * 48) {
                myHandler.sendEmptyMessage(MSG_TAKE_PHOTO_ERROR);
                return;
            }

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("尊敬的用户，我们需要您提供相册读取权限和本地文件读写权限。以便于能够实现风水绘图的相册选择和图片保存功能？");
            alert.setTitle("隐私说明");

            alert.setNeutralButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    myHandler.sendEmptyMessage(MSG_TAKE_PHOTO_ASK);
                }
            });
            alert.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    myHandler.sendEmptyMessage(MSG_TAKE_PHOTO_ERROR);
                }
            });
            alert.create().show();
        }
    }

    private void reqPhotoPick() { // 打开相册选择并裁剪图片
        // Checks again when the picker is about to open and falls back to the error dialog if any
        // of the three permissions is missing.
        if (!AndPermission.hasPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            myHandler.sendEmptyMessage(MSG_TAKE_PHOTO_ERROR);
            return;
        }

        Activity activity = FengShuiActivity.this;
        RxGalleryFinalApi.getInstance(activity);
        RxGalleryFinalApi.onCrop(true).openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
            @Override
            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
            }
        }).onCropImageResult(new IRadioImageCheckedListener() {
            @Override
            public void cropAfter(Object t) {
                // The crop result is cast to File, and its path serves both as the argument to
                // createThumbnailBig and as the source of the new background.
                File outFile = (File) t;
                String sourceFilePath = outFile.getPath();
                BitmapUtils.createThumbnailBig(outFile, sourceFilePath);
                try {
                    // If loading fails, the exception is only printed and the previous background
                    // stays; clearPhotoCrop runs only after a successful set.
                    stickerView.setImageDrawable(Drawable.createFromPath(sourceFilePath));

                    MyApplication.clearPhotoCrop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean isActivityFinish() {
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request 999 adds a sticker. "degrees" arrives as a string and
        // is parsed here; for example, "45" becomes 45.0f and is passed with resId and isLock.
        if (resultCode == RESULT_OK) {
            if (requestCode == 999) {
                int resId = data.getIntExtra("resId", 0);
                String degress = data.getStringExtra("degrees");
                boolean isLock = data.getBooleanExtra("isLock", false);
                stickerView.addSticker(resId, Float.parseFloat(degress), isLock);
            }
        }
    }

    /**
     * 保存方法
     */
    public void saveBitmap(Context context, Bitmap bitmap) {
        // The name is the current time in milliseconds plus ".png", and the file is written to the
        // app's own external Pictures directory.
        String fileName = System.currentTimeMillis() + ".png";
        File appDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(appDir.getPath() + "/" + fileName);

        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Adds a separate copy to the MediaStore gallery. This runs only if the write above succeeded.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the file written in the app's directory.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));

        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * The hardware back button goes through the same confirmation as the toolbar back arrow.
     */
    @Override
    public void onBackPressed() {
        btnBackPressed();
    }

    private void btnBackPressed() {
        // With no stickers the screen closes at once. Otherwise "退出" discards the work and closes.
        // "保存" starts the save permission flow, and the screen stays open after saving.
        if (stickerView.stickerCount() == 0) {
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle("提示");
            builder.setMessage("图片未保存?");
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    FengShuiActivity.this.finish();
                }
            });
            builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    checkSavePhotoPermission();
                }
            });

            builder.create().show();
        }
    }
}
