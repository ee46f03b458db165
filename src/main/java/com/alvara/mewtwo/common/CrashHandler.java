/*
 * init stores the context and the previous default handler, then installs this singleton in its
 * place. Until init runs, context is null and no report is written. An uncaught exception is
 * written to a report first and then passed to the previous handler. catchExceptionErrorInfo
 * writes a report for an exception the app caught itself and lets the app continue.
 */
package com.alvara.mewtwo.common;

import android.content.Context;
import android.os.Build;

import com.zendanex.blastoise.utils.ApkUtil;
import com.zendanex.blastoise.utils.FileUtil;
import com.zendanex.blastoise.utils.TimeUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes each uncaught exception, and each one the app hands in, to a report under
 * FileUtil.appFilePath/crash, then lets the previous handler deal with an uncaught one.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // This must be read before setDefaultUncaughtExceptionHandler runs; read afterwards it
        // would return this handler instead of the earlier one.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        saveReport(throwable);
        // This is null when no default handler was set before init; the report is then all that
        // happens here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    public void catchExceptionErrorInfo(Throwable throwable) {
        saveReport(throwable);
    }

    private void saveReport(Throwable throwable) {
        if (context == null) {
            return;
        }
        try {
            // One timestamp serves both the report header and the file name, so the two agree to
            // the second.
            long now = System.currentTimeMillis();
            StringWriter trace = new StringWriter();
            // The stack trace is rendered into memory so it can follow the header lines in a
            // single string.
            throwable.printStackTrace(new PrintWriter(trace));
            String report = "time: " + TimeUtil.byPattern(now, "yyyy-MM-dd HH:mm:ss") + "\n"
                    + "version: " + ApkUtil.getVersionName(context) + " (" + ApkUtil.getVersionCode(context) + ")\n"
                    + "device: " + Build.MANUFACTURER + " " + Build.MODEL + ", SDK " + Build.VERSION.SDK_INT + "\n\n"
                    + trace;
            // The name changes only once a second, so two reports written in the same second get
            // the same path.
            String path = FileUtil.appFilePath(context) + "/crash/crash-" + TimeUtil.byPattern(now, "yyyyMMddHHmmss") + ".log";
            FileUtil.writeFile(path, report);
        } catch (Exception e) {
            // No place to write the report (no external files dir): the crash itself goes on.
        }
    }
}
