package app.camera;

import android.content.Context;
import android.graphics.Paint;

import com.soltator.activities.MainActivity2;

public final class OverlayPaint {
    public Context context;
    public MainActivity2 overlayStyle;
    public Paint paint;

    public OverlayPaint(Context context, MainActivity2 overlayStyle) {
        this.paint = new Paint();
        this.context = context;
        this.overlayStyle = overlayStyle;
        this.paint.setAntiAlias(true);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        // Width is 0.5 px per density unit plus 0.5. At density 2.0 that gives 1.5 px.
        this.paint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 0.5f + 0.5f);
    }
}
