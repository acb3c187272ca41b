/*
 * Looks up resource ids by field name through reflection on the app's generated R nested classes.
 * The private constructor loads the nested class for a resource type, and getResourceId reads a
 * field from it and parses its value as an int. getResId uses the drawable type and rethrows any
 * failure. getRawResourceId uses the raw type, logs any failure and returns -1.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.ralreno.oncon.application.MyApplication;

import java.lang.reflect.Field;

public final class FaceResourceUtils {
    private Class resourceClass;

    private FaceResourceUtils(Context context, String className)
            throws Exception {
        try {
            // For className "raw", this loads the nested class R$raw of the app's own package;
            // failure is logged and rethrown.
            resourceClass = Class.forName(context.getPackageName() + ".R$"
                    + className);
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            throw e;
        }
    }

    /**
     * 获取资源ID
     *
     * @param fieldName 资源字段名
     * @return 资源ID
     * @throws Exception 找不到或无法读取该字段时抛出
     */
    private int getResourceId(String fieldName) throws Exception {
        int resId = -1;
        Class clazz = resourceClass;
        try {
            Field field = clazz.getField(fieldName);
            // R fields are static, and Field.get ignores its argument for a static field, so
            // passing the name string works. The value passes through toString and parseInt, so a
            // field that is not an int throws NumberFormatException.
            String result = field.get(field.getName()).toString();
            resId = Integer.parseInt(result);
        } catch (SecurityException e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            throw e;
        } catch (NoSuchFieldException e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            throw e;
        } catch (NumberFormatException e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            throw e;
        } catch (IllegalArgumentException e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            throw e;
        } catch (IllegalAccessException e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            throw e;
        }
        return resId;
    }

    /**
     * The drawable of a built-in face; throws when the app has no drawable of that name.
     */
    public static int getResId(String fieldName) throws Exception {
        // Builds a new instance and repeats the class lookup on every call.
        return new FaceResourceUtils(MyApplication.getInstance(), "drawable").getResourceId(fieldName);
    }

    /**
     * @return 可用的资源ID，如果为-1，表示没找到该资源
     */
    public static int getRawResourceId(String fieldName) {
        // Stays -1 on any exception, including a missing R$raw class or a missing field.
        int resId = -1;
        try {
            FaceResourceUtils utils = new FaceResourceUtils(MyApplication.getInstance(),
                    "raw");
            resId = utils.getResourceId(fieldName);
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        return resId;
    }
}
