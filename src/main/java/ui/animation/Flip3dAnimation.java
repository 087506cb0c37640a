package ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.fragment.app.k_2;

/**
 * An animation that rotates the view between two angles.
 */
public final class Flip3dAnimation extends Animation {
    public final float fromDegrees;
    public final float toDegrees;
    public final float centerX;
    public final float centerY;
    public Camera camera;

    /**
     * Animation scale factor
     */
    public float interpolation;
    public final int easingType;
    public int axis;

    /**
     * Creates a new 3D rotation. The rotation is defined by its
     * start angle and its end angle. Both angles are in degrees. The rotation
     * is performed around a center point on the 2D space, definied by a pair
     * of X and Y coordinates, called centerX and centerY.
     *
     * @param fromDegrees the start angle of the 3D rotation
     * @param toDegrees   the end angle of the 3D rotation
     * @param centerX     the X center of the 3D rotation
     * @param centerY     the Y center of the 3D rotation
     * @param axis        y_axis ? 1 : 0
     */
    public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, int axis) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.interpolation = 0.5f;
        this.easingType = 4;
        this.axis = axis;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear blend of the two angles; for example 0 to 90 at interpolatedTime 0.5 gives 45
        // degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        // camera is only assigned in initialize, so this method relies on initialize having run
        // first.
        final Camera camera = this.camera;

        final Matrix matrix = transformation.getMatrix();

        // The same Camera serves every frame; save and restore keep one frame's rotation from
        // adding onto the next.
        camera.save();
        // 1 rotates around the Y axis, anything else around the X axis
        if (axis == 1) {
            camera.rotateY(degrees);
        } else {
            camera.rotateX(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();

        // Pre-translate moves the pivot to the origin and post-translate moves it back, so the
        // rotation turns about (centerX, centerY) rather than the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        // Both axes get the same factor, taken from easingType, interpolation and the current
        // time, and scale about the same center.
        matrix.preScale(k_2.b(easingType, interpolation, interpolatedTime), k_2.b(easingType, interpolation, interpolatedTime), centerX, centerY);
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

}
