package com.evrovan.feedads.patch;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.data.AdConfig;
import com.evrovan.feedads.data.net.NetCallback;
import com.evrovan.feedads.data.net.NetHelper;
import com.evrovan.feedads.data.net.NetworkResponse;
import com.evrovan.feedads.data.net.http.Response;
import com.evrovan.feedads.utils.Logger;
import com.evrovan.feedads.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class PatchManager {

    private static final PatchManager instance = new PatchManager();

    public static PatchManager getInstance() {
        return instance;
    }

    private PatchManager() {
    }

    private boolean disabled;

    public void loadPatch(Context context) {
        try {
            String vmVersion = System.getProperty("java.vm.version");
            int firstDot = vmVersion.indexOf(".");
            int vmMajorVersion = Integer.parseInt(vmVersion.substring(0, firstDot));

            if (vmMajorVersion < 2) {
                disabled = true;
                return;
            }

            if (AdClient.sdkVersionCode == StorageUtils.getInt(context, "not_patch")) {
                disabled = true;
                return;
            }

            String lastVersion = StorageUtils.getString(context, "patch_version");
            if (!TextUtils.isEmpty(lastVersion)) {
                File patchDex = new File(context.getDir("sg_patch", Context.MODE_PRIVATE), "patch_dex_" + lastVersion);
                PatchLoader.load(context, patchDex);
            }

        } catch (Exception e) {
            Logger.warn(e);
        }
    }


    public void requestPatch(final Context context) {

        if (disabled) return;

        String askTimeCache = StorageUtils.getString(context, "ask_patch_time");

        final long lastTime = TextUtils.isEmpty(askTimeCache) ? 0 : Long.parseLong(askTimeCache);
        final long currentTimeMillis = System.currentTimeMillis();

        if (currentTimeMillis - lastTime < DateUtils.DAY_IN_MILLIS)
            return;

        HashMap<String, String> params = new HashMap<>();
        AdConfig.addCommonParams(params);
        NetHelper.post("http://ads.example/hotfix/ask", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {

                try {

                    StorageUtils.putString(context, "ask_patch_time", currentTimeMillis + "");

                    JSONObject jsonObject = new JSONObject(response);
                    String patchVersion = (String) jsonObject.get("patchVersion");

                    if (!TextUtils.isEmpty(patchVersion)) {

                        String patchUrl = (String) jsonObject.get("patchUrl");

                        if (!TextUtils.isEmpty(patchUrl)) {
                            File patchFile = new File(context.getDir("sg_patch", Context.MODE_PRIVATE), "patch_dex_" + patchVersion);
                            if (!patchFile.exists()) {
                                // The version is stored once the patch file is written.
                                downloadPatch(context, patchUrl, patchVersion);
                                return;
                            }
                        }
                    }
                    StorageUtils.putString(context, "patch_version", patchVersion);


                } catch (Exception e) {
                    Logger.warn(e);
                }

            }

            @Override
            public void onFailure(Exception e) {
                Logger.error(e);
            }
        });

    }

    private void downloadPatch(final Context context, String patchUrl, final String patchVersion) {
        NetHelper.loadBytes(patchUrl, new Response.ResponseListener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    File patchDir = context.getDir("sg_patch", Context.MODE_PRIVATE);
                    for (File oldFile : patchDir.listFiles()) {
                        oldFile.delete();
                    }
                    String fileName = "patch_dex_" + patchVersion;
                    if (writePatchFile(context, response.data, fileName) != null) {
                        StorageUtils.putString(context, "patch_version", patchVersion);
                    }

                } catch (Exception e) {
                    Logger.warn(e);
                }
            }
        }, null, null);

    }


    private File writePatchFile(Context context, byte[] bytes, String patchFileName) {
        File file = new File(context.getDir("sg_patch", Context.MODE_PRIVATE), patchFileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public void markNotPatch(Context context) {
        StorageUtils.putInt(context, "not_patch", AdClient.sdkVersionCode);
    }

}
