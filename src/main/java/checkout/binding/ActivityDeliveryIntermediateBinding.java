/*
 * Binds the delivery intermediate layout, whose only tracked view is its ConstraintLayout root;
 * inflate builds the binding from the layout resource and getRoot hands that root back.
 */
package checkout.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.soltator.checkout.R;

import java.util.Objects;

public final class ActivityDeliveryIntermediateBinding implements ViewBinding {
   public final ConstraintLayout constraintRoot;

   public ActivityDeliveryIntermediateBinding(ConstraintLayout constraintRoot) {
      this.constraintRoot = constraintRoot;
   }

   public static ActivityDeliveryIntermediateBinding inflate(LayoutInflater inflater) {
      // Inflates with a null parent and attachToRoot false, so the view has no parent layout
      // params until the caller adds it to a window or container.
      View root = inflater.inflate(R.layout.activity_delivery_intermediate, null, false);
      Objects.requireNonNull(root, "rootView");
      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      ConstraintLayout constraintRoot = (ConstraintLayout) root;
      return new ActivityDeliveryIntermediateBinding(constraintRoot);
   }

   @Override
   public final View getRoot() {
      return constraintRoot;
   }
}
