package com.evrovan.feedads.log;

import android.content.Context;

import com.evrovan.feedads.data.AdConfig;
import com.evrovan.feedads.data.entity.LogEntity;
import com.evrovan.feedads.data.entity.LogEntity.ExceptionType;
import com.evrovan.feedads.patch.PatchManager;
import com.evrovan.feedads.utils.DeviceInfo;
import com.evrovan.feedads.utils.Logger;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 捕捉崩溃，
        try {

            String stack = getStackTrace(ex);

            if (isPatchCrash(stack, ex)) {
                PatchManager.getInstance().markNotPatch(AdConfig.getContext());
                saveLog(stack, ex);
            } else if (isSdkCrash(stack)) {
                saveLog(stack, ex);
            }

        } catch (Exception e) {
            Logger.error(e);
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void saveLog(String stack, Throwable ex) {
        LogEntity entity = buildLogEntity(stack, ex);
        LogCache.getInstance().report(entity, true);
    }

    private String getStackTrace(Throwable ex) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }


    private boolean isPatchCrash(String stack, Throwable ex) {

        if (ex.getMessage() != null && ex.getMessage().contains("pre-verified")) {
            return true;
        }

        if (stack != null) {
            String[] lines = stack.split("\n\t");
            for (String line : lines) {

                if (line.contains(File.separator + "app_sg_patch" + File.separator + "patch_dex_")) {
                    return true;
                }
            }
        } else {
            return false;
        }

        return false;

    }

    private boolean isSdkCrash(String stack) {
        if (stack != null) {
            String[] lines = stack.split("\n\t");
            for (String line : lines) {

                if (line.startsWith("at com.evrovan.feedads")) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    private LogEntity buildLogEntity(String stack, Throwable ex) {
        LogEntity entity = new LogEntity();
        entity.ip = DeviceInfo.getIp(context);
        entity.network = DeviceInfo.getNetworkType(context) + "";
        entity.location = DeviceInfo.getLocation(context);
        entity.time = System.currentTimeMillis() + "";
        entity.type = ex.toString().split(":")[0];
        entity.code = ExceptionType.CrashException;
        entity.stack = stack;

        return entity;
    }


}
