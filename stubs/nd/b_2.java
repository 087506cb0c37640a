// Stands in for the transformation that RoundedImageView's RoundedTransformationBuilder builds, under its R8 name, handing on to the real one.
package nd;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public final class b_2 implements Transformation {
    private final Transformation transformation;

    public b_2(c_2 builder) {
        this.transformation = builder.builder.oval(builder.c).build();
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return transformation.transform(source);
    }

    @Override
    public String key() {
        return transformation.key();
    }
}
