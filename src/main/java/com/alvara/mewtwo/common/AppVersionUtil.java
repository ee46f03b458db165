/*
 * Compares a server build number with the installed version code and, when the server's is
 * greater, offers a dialog to ignore or update. Updating downloads the APK on a background thread.
 * That thread reports to myHandler with codes 0 (start), 1 (percent), 2 (file ready) and 3
 * (failure). The handler drives one shared LoadingDialog and finally launches the package
 * installer. The activity field is shared by checkUpgrade, the handler and installation, so it
 * must be set before a download's messages arrive.
 */
package com.alvara.mewtwo.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alvara.mewtwo.activity.settings.bean.VersionResponseBean;
import com.zendanex.blastoise.utils.ApkUtil;
import com.zendanex.blastoise.utils.FileUtil;
import com.zendanex.blastoise.utils.SharePreUtil;
import com.zendanex.blastoise.view.LoadingDialog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppVersionUtil {
    /**
     * Created on the first start message and then reused by later downloads.
     */
    private LoadingDialog loadingDialog;
    private static AppVersionUtil instance;

    /**
     * Lazily creates one shared instance on the first call; the public constructor still allows
     * separate instances, each with its own handler and dialog.
     */
    public static AppVersionUtil getInstance() {
        if (instance == null) {
            instance = new AppVersionUtil();
        }
        return instance;
    }

    public AppVersionUtil() {

    }

    private Activity activity;

    /**
     * Shows the dialog only when the remote build number is greater than the local version code;
     * with isCache true, the no-update paths show an up-to-date toast instead of staying silent.
     */
    public void checkUpgrade(Activity activity, VersionResponseBean.Version response, boolean isCache) {
        this.activity = activity;
        Long local = ApkUtil.getVersionCode(activity);
        // Long.parseLong throws NumberFormatException when the build string is not a plain
        // integer, so that field must hold digits only.
        Long remote = Long.parseLong(response.getBuild());
        if (local == -1) {
            if (isCache) {
                Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (remote > local) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("发现新版本 V:" + response.getVersion());
            builder.setMessage(response.getBody());
            Long finalLocal = local;
            builder.setNegativeButton("忽略该版本", (dialog, which) -> {
                // Example: local 10 and remote 12 give a gap of 2, so the long warning appears;
                // remote 11 only records the ignored build.
                if (remote - finalLocal >= 2) {
                    Toast.makeText(activity, "当前程序版本过低，请前往更新", Toast.LENGTH_LONG).show();
                }
                // Stores the ignored build string under the hide_version key; nothing in this
                // class reads it back.
                SharePreUtil.putString(activity, "hide_version", response.getBuild());
            });
            builder.setPositiveButton("立即更新", (dialog, which) -> {
                downloadVersion(activity, response);
            });
            AlertDialog dlg = builder.create();
            dlg.show();
        } else {
            if (isCache) {
                Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void downloadVersion(Activity activity, VersionResponseBean.Version response) {
        downloadUrl(activity, response.getPath());

    }

    public void downloadUrl(Activity activity, String downloadUrl) {
        // Fills the shared activity only when none is stored, so one left by an earlier
        // checkUpgrade stays in use for the dialog, toasts and install.
        if (this.activity == null) {
            this.activity = activity;
        }
        // Sent before the thread starts, so the dialog exists before any progress, done or failure
        // message; all of them pass through the same handler queue in order.
        myHandler.sendEmptyMessage(0);
        //开启一个子线程进行下载
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    String fileName = FileUtil.fileName(downloadUrl);
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName);
                    //如果目标文件已经存在，则删除
                    if (file.exists()) {
                        file.delete();
                    }
                    //创建目标文件
                    file.createNewFile();
                    //根据文件下载路径来得到此文件的输入流
                    URL url = new URL(downloadUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    //如果连接响应码为200，则说明连接成功
                    if (conn.getResponseCode() == 200) {
                        is = conn.getInputStream();
                        // getContentLength is -1 when the server sends no length, and the max > 0
                        // check below then sends no progress messages at all.
                        int max = conn.getContentLength();

                        System.out.println("下载总长度:" + max);

                        fos = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len = is.read(buffer);
                        long downloadSize = 0;
                        while (len != -1) {
                            //根据buffer得到读取的长度来写预定义的文件读写流输出流
                            fos.write(buffer, 0, len);
                            fos.flush();
                            downloadSize += len;
                            System.out.println("downloadSize:" + downloadSize);
                            // The next chunk is read before the progress message is sent, but the
                            // percent counts only bytes already written.
                            len = is.read(buffer);
                            if (max > 0) {
                                Message message = new Message();
                                // Long arithmetic avoids int overflow; e.g. 512 of 2048 bytes
                                // gives 51200 / 2048 = 25, boxed as a Long that case 1 casts back.
                                message.obj = downloadSize * 100 / max;
                                message.what = 1;
                                myHandler.sendMessage(message);
                            }
                        }
                        fos.close();
                        is.close();
                        conn.disconnect();
                        Message message = new Message();
                        message.what = 2;
                        message.obj = file.getAbsoluteFile();
                        myHandler.sendMessage(message);
                    } else {
                        // Any status other than 200 is reported as a failure, and the empty target
                        // file created above stays on disk.
                        myHandler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myHandler.sendEmptyMessage(3);
                } finally {
                    // Closes again whatever was opened, covering the paths that skipped the
                    // explicit closes; closeQuietly ignores nulls.
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * Bound to the looper of the thread that constructs the instance, so handleMessage, and with
     * it every dialog, toast and install, runs on that thread.
     */
    private Handler myHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (AppVersionUtil.this.loadingDialog == null) {
                        AppVersionUtil.this.loadingDialog = new LoadingDialog(activity);
                        loadingDialog.setCancelable(false);
                    }
                    loadingDialog.setLoadingMsg("下载进度:0%");
                    loadingDialog.show();
                    break;
                case 1:
                    long progress = (long) msg.obj;
                    loadingDialog.setLoadingMsg("下载进度:" + progress + "%");
                    break;
                case 2:
                    loadingDialog.dismiss();
                    String absolutepath = String.valueOf(msg.obj);
                    installAPK(activity, absolutepath);
                    break;
                case 3:
                    loadingDialog.dismiss();
                    Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    private void installAPK(Activity activity, String absolutepath) {
        // setPermission starts chmod without waiting for it, so the intent below can be sent
        // before the mode has changed.
        setPermission(absolutepath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces all flags, so it must come before addFlags; the other way round it
        // would drop the read grant.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判读版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= 24) {
            // getUriForFile throws IllegalArgumentException unless this authority matches a
            // configured FileProvider whose paths cover the file's location.
            Uri apkUri = FileProvider.getUriForFile(activity, "com.alvara.mewtwo.fileProvider", new File(absolutepath));
            //Granting Temporary Permissions to a URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(absolutepath)), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }

    private void setPermission(String absolutepath) {
        // Readable for the installer, writable by this app alone.
        String[] command = {"chmod", "644", absolutepath};
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Treats null as nothing to close and only prints an IOException, so a failed close during
     * cleanup does not escape the finally block.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
