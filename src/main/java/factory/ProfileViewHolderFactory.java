package factory;

import mask.MaskedTextListener;

/**
 * The zip field's mask listener: the masked text itself is the value, read when the form is sent,
 * so a change needs nothing more.
 */
public final class ProfileViewHolderFactory implements MaskedTextListener.ValueListener {
    public static final ProfileViewHolderFactory INSTANCE = new ProfileViewHolderFactory();

    @Override
    public void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue) {
    }
}
