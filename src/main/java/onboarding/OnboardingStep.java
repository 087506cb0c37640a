package onboarding;

import java.util.Arrays;
import java.util.List;

import soltator.web.app.R;

/**
 * The pages of the taste onboarding, in order: each with its picture and message (the fourth has
 * three, for many, some or few wines matching the user's taste) and its button's text.
 */
public enum OnboardingStep {
    ONE(R.string.next, R.string.onboarding_step_scan),
    TWO(R.string.next, R.string.onboarding_step_rate),
    THREE(R.string.next, R.string.onboarding_step_taste),
    FOUR(R.string.next, R.string.onboarding_step_matches_many, R.string.onboarding_step_matches_some, R.string.onboarding_step_matches_few),
    FIVE(R.string.next, R.string.onboarding_step_buy),
    SIX(R.string.get_started, R.string.onboarding_step_start);

    public final List<Integer> imageIds;
    public final List<Integer> messageIds;
    public final int buttonText;

    OnboardingStep(int buttonText, int... messages) {
        this.buttonText = buttonText;
        this.messageIds = Arrays.asList(Arrays.stream(messages).boxed().toArray(Integer[]::new));
        Integer[] images = new Integer[messages.length];
        Arrays.fill(images, R.drawable.onboarding_step_image);
        this.imageIds = Arrays.asList(images);
    }
}
