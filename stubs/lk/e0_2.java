// Stands in for Picasso's obfuscated Transformation, handing on to com.squareup.picasso.Transformation.
package lk;

public interface e0_2 extends com.squareup.picasso.Transformation {
}
