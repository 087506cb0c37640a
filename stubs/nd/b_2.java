// Stand-in for a rounded-picture library's transformation (the library is not served): rounds a picture's corners and draws its border.
package nd;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class b_2 implements lk.e0_2 {
    private final float cornerRadius;
    private final float borderWidth;
    private final int borderColor;
    private final boolean oval;

    public b_2(c_2 builder) {
        this.cornerRadius = builder.cornerRadius;
        this.borderWidth = builder.borderWidth;
        this.borderColor = builder.borderColorRes == 0 ? 0 : Resources.getSystem().getColor(builder.borderColorRes, null);
        this.oval = builder.c;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        RectF bounds = new RectF(0, 0, source.getWidth(), source.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        if (oval) {
            canvas.drawOval(bounds, paint);
        } else {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            bounds.inset(borderWidth / 2, borderWidth / 2);
            if (oval) {
                canvas.drawOval(bounds, border);
            } else {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, border);
            }
        }
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "rounded(" + cornerRadius + "," + borderWidth + "," + borderColor + "," + oval + ")";
    }
}
