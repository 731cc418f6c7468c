package com.obmetro.sdk.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

/**
 * The SDK's resources by name: they are merged into the app, so their ids are the app's.
 */
public class ResourceUtil {
    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return id(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return id(context, name, "drawable");
    }

    /** the OkTitleView styleable of the app's R */
    public static int[] getTitleViewStyleable(Context context) {
        try {
            return (int[]) Class.forName(context.getPackageName() + ".R$styleable").getField("OkTitleView").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the attribute of that name from the set: a boolean, or the layout that it names, inflated */
    public static <T> T getAttribute(Context context, AttributeSet attrs, String name, Class<T> type, T defValue) {
        if (attrs == null) {
            return defValue;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{id(context, name, "attr")});
        try {
            if (!typedArray.hasValue(0)) {
                return defValue;
            }
            if (type == Boolean.class) {
                return type.cast(typedArray.getBoolean(0, false));
            }
            return type.cast(LayoutInflater.from(context).inflate(typedArray.getResourceId(0, 0), null));
        } finally {
            typedArray.recycle();
        }
    }
}
