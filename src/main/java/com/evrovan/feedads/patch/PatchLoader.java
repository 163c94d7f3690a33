package com.evrovan.feedads.patch;

import android.content.Context;

import com.evrovan.feedads.utils.Logger;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * Puts a patch dex in front of the app's own dex files, so its classes win over the SDK's.
 */
class PatchLoader {

    static void load(Context context, File patchDex) throws Exception {
        ClassLoader appLoader = context.getClassLoader();
        if (!patchDex.exists() || !(appLoader instanceof BaseDexClassLoader)) {
            Logger.info("patch not loaded: " + patchDex);
            return;
        }
        File optimized = context.getDir("sg_patch_opt", Context.MODE_PRIVATE);
        DexClassLoader patchLoader = new DexClassLoader(patchDex.getAbsolutePath(), optimized.getAbsolutePath(), null, appLoader);

        Object appPathList = field(BaseDexClassLoader.class, "pathList").get(appLoader);
        Object patchPathList = field(BaseDexClassLoader.class, "pathList").get(patchLoader);
        Field elementsField = field(appPathList.getClass(), "dexElements");
        Object appElements = elementsField.get(appPathList);
        Object patchElements = elementsField.get(patchPathList);

        int patchCount = Array.getLength(patchElements);
        int appCount = Array.getLength(appElements);
        Object elements = Array.newInstance(appElements.getClass().getComponentType(), patchCount + appCount);
        System.arraycopy(patchElements, 0, elements, 0, patchCount);
        System.arraycopy(appElements, 0, elements, patchCount, appCount);
        elementsField.set(appPathList, elements);
        Logger.info("patch loaded: " + patchDex);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
