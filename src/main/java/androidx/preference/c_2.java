package androidx.preference;

import android.text.TextUtils;

import java.util.ArrayList;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * The app's base of the converters that store a list as comma-separated text (R8 moved it under
 * this name). Subclasses read the text back into their element type.
 */
public abstract class c_2 implements PropertyConverter<ArrayList, String> {

    /** Joins the elements with commas; null or empty stores null. */
    public String B0(ArrayList list) {
        return list == null || list.isEmpty() ? null : TextUtils.join(",", list);
    }

    @Override
    public final String convertToDatabaseValue(ArrayList list) {
        return B0(list);
    }
}
