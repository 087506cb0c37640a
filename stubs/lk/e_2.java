// Stands in for Picasso's obfuscated Callback, handing on to com.squareup.picasso.Callback.
package lk;

public interface e_2 extends com.squareup.picasso.Callback {
}
