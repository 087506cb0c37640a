/*
 * A HelpfulReviewsSection that keeps all of its parent's behaviour and only changes the section
 * title to the recent string.
 */
package app.gartetia;

import app.binder.BinderAdapter;

import soltator.web.app.R;

public final class RecentSection extends HelpfulReviewsSection {

    public RecentSection(BinderAdapter binder, ReviewHost callbacks) {
        super(binder, callbacks);
    }

    @Override
    public final int getTitleResId(Integer id) {
        return R.string.recent;
    }
}
