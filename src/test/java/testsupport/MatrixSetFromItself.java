// Robolectric's legacy Matrix (the host has no native graphics on every machine) empties a matrix
// set from itself (matrix.set(matrix)), as the crop view (uCrop's TransformImageView) sets it; Android's
// keeps it. Without this the crop screen's 裁剪 cuts outside the picture and ends with its error result.
// It is named in src/test/resources/robolectric.properties, so every run of the app has it.
package testsupport;

import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLegacyMatrix;

/** Android's Matrix.set: a matrix set from itself keeps its values. */
@Implements(Matrix.class)
public class MatrixSetFromItself extends ShadowLegacyMatrix {
    @RealObject private Matrix self;

    @Override
    @Implementation
    protected void set(Matrix src) {
        if (src != self) super.set(src);
    }
}
