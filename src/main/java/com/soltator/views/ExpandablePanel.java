/*
 * Shows a content child at a fixed collapsed height and animates it to its full measured height
 * and back when a handle child is clicked. The constructor reads the collapsed height, animation
 * duration and the two child ids from XML attributes. onFinishInflate then resolves the children,
 * applies the collapsed height and attaches the click handler, and each onMeasure re-measures the
 * content without a height limit to learn its full height. Clicks run an ExpandAnimation that
 * rewrites the content's layout height every frame, optionally capped by maxHeight, and report
 * start, progress and end to the OnExpandListener, which defaults to one that does nothing.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class ExpandablePanel extends LinearLayout {

	public View mHandle;
	public View mContent;

	private final int mHandleId;
	private final int mContentId;

	/**
	 * Decides the direction of the next click: true means the click collapses. It flips as soon as
	 * a click starts its animation, not when the animation ends.
	 */
	public boolean mExpanded = false;
	public int mCollapsedHeight = 0;
	/**
	 * Full content height from the latest onMeasure; clicks use it as the expanded target, so it
	 * is 0 until the first measure.
	 */
	private int mContentHeight = 0;
	private int mAnimationDuration = 0;
    /**
     * Cap on the animated height in pixels; -1 means no cap.
     */
    public float maxHeight = -1;

	public ExpandablePanel(Context context) {
		this(context, null);
	}

	public ExpandablePanel(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Read parameters from attributes
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandablePanel, 0, 0);
		mCollapsedHeight = (int) a.getDimension(R.styleable.ExpandablePanel_collapsedHeight, 0);
		// Defaults to 500 ms when the attribute is absent.
		mAnimationDuration = a.getInteger(R.styleable.ExpandablePanel_animationDuration, 500);

		int handleId = a.getResourceId(R.styleable.ExpandablePanel_handle, 0);
		// A missing id is tolerated only in the layout editor.
		if (handleId == 0 && !isInEditMode()) {
			throw new IllegalArgumentException("The handle attribute is required and must refer"
					+ " to a valid child.");
		}

		int contentId = a.getResourceId(R.styleable.ExpandablePanel_content, 0);
		if (contentId == 0 && !isInEditMode()) {
			throw new IllegalArgumentException("The content attribute is required and must refer"
					+ " to a valid child.");
		}

		mHandleId = handleId;
		mContentId = contentId;

		a.recycle();
	}

	@Override
	public void onFinishInflate() {
		mHandle = findViewById(mHandleId);

		// In the editor inflation stops here, leaving mContent null; onMeasure returns early in
		// edit mode for the same reason.
		if (isInEditMode()) {
			super.onFinishInflate();
			return;
		} else if (mHandle == null) {
			throw new IllegalArgumentException(
					"The handle attribute is must refer to an" + " existing child.");
		}

		mContent = findViewById(mContentId);
		if (mContent == null) {
			throw new IllegalArgumentException(
					"The content attribute must refer to an" + " existing child.");
		}

		// Reset the collapsed height
		ViewGroup.LayoutParams lp = mContent.getLayoutParams();
		// The panel starts collapsed whatever height the content was given in XML.
		lp.height = mCollapsedHeight;
		mContent.setLayoutParams(lp);

		mHandle.setOnClickListener(new PanelToggler());

		super.onFinishInflate();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isInEditMode()) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		// An unspecified height spec lets the content report its full height even though its
		// layout height is the collapsed value.
		mContent.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
		mContentHeight = mContent.getMeasuredHeight();

		// Content shorter than the collapsed height has nothing to reveal, so the handle is
		// hidden; equal heights keep it visible.
		if (mContentHeight < mCollapsedHeight) {
			mHandle.setVisibility(View.GONE);
		} else {
			mHandle.setVisibility(View.VISIBLE);

		}

		// The panel itself measures normally, using the content's current layout height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	/*
	* Toggles the panel when the handle is clicked
	* */
	public class PanelToggler implements OnClickListener {
		private PanelToggler() {
		}

		public void onClick(View paramView) {
			Animation a = null;
			// Start callbacks run before the animation begins; mExpanded flips right after it is
			// started.
			if (mExpanded) {
				a = new ExpandAnimation(mContentHeight, mCollapsedHeight);
				mListener.onCollapse(mHandle, mContent);
			} else {
				a = new ExpandAnimation(mCollapsedHeight, mContentHeight);
				mListener.onExpand(mHandle, mContent);
			}

			a.setDuration(mAnimationDuration);
			a.setAnimationListener(animListener);
			mContent.startAnimation(a);
			mExpanded = !mExpanded;
		}
	}

	public Animation.AnimationListener animListener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		// Called when a collapse ends as well as an expand; the listener receives nothing that
		// says which.
		public void onAnimationEnd(Animation animation) {
			mListener.onExpandEnd(mHandle, mContent);
		}
	};

	/**
	 * Read only by ExpandAnimation, so setPanelExpanded and the collapsed height are not capped.
	 */
	public void setMaxHigth(float maxHigth) {
		this.maxHeight = maxHigth;
	}

	public class ExpandAnimation extends Animation {
		private final int mStartHeight;
		private final int mDeltaHeight;

		public ExpandAnimation(int startHeight, int endHeight) {
			mStartHeight = startHeight;
			// Keeping the delta makes each frame one multiply, e.g. 100 to 400 gives delta 300 and
			// height 250 at time 0.5.
			mDeltaHeight = endHeight - startHeight;
		}

		@Override
		public void applyTransformation(float interpolatedTime, Transformation t) {
			// Progress goes to the listener once per frame, before the height changes.
			mListener.onExpanding(interpolatedTime);
			int newHeight = (int) (mStartHeight + mDeltaHeight * interpolatedTime);
			ViewGroup.LayoutParams params = mContent.getLayoutParams();
			// With maxHeight 300 the same 100 to 400 animation reaches 325 at time 0.75 and is
			// held at 300; a collapse from a taller full height is held at the cap until it drops
			// below.
			if (maxHeight != -1 && newHeight >= maxHeight) {
				params.height = (int) maxHeight;
				mContent.setLayoutParams(params);
			} else {
				params.height = newHeight;
				mContent.setLayoutParams(params);
			}
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}

	public boolean isExpanded() {
		return mExpanded;
	}

	/**
	 * Sets the content height directly, with no animation or callbacks, and marks the panel
	 * expanded so the next click collapses from mContentHeight.
	 */
	public void setPanelExpanded(int height) {
		mExpanded = true;
		ViewGroup.LayoutParams lp = mContent.getLayoutParams();
		lp.height = height;
		mContent.setLayoutParams(lp);
	}

	public void setExpanded(boolean expanded) {
		// Changes only the flag, not the height; it decides which way the next click animates.
		mExpanded = expanded;
	}

	public void setAnimationDuration(int animationDuration) {
		mAnimationDuration = animationDuration;
	}

	public void setCollapsedHeight(int collapsedHeight) {
		// The content's current height is not changed; the new value applies from the next click
		// or measure.
		mCollapsedHeight = collapsedHeight;
	}

	/**
	 * Starts as a listener that does nothing, so the click and animation code can call it
	 * unchecked.
	 */
	private OnExpandListener mListener = new DefaultOnExpandListener();

	public interface OnExpandListener {
		public void onExpand(View handle, View content);

		public void onCollapse(View handle, View content);

		public void onExpanding(double progress);

		public void onExpandEnd(View handle, View content);
	}

	public void setOnExpandListener(OnExpandListener listener) {
		mListener = listener;
	}

	public class DefaultOnExpandListener implements OnExpandListener {
		private DefaultOnExpandListener() {
		}

		public void onExpand(View handle, View content) {
		}

		public void onCollapse(View handle, View content) {
		}

		public void onExpanding(double progress) {
		}

		public void onExpandEnd(View handle, View content) {
		}
	}
}
