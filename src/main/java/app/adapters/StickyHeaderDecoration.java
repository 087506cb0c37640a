/*
 * Draws the name of a row's parent region as a header over the top of a RecyclerView that uses
 * RegionListAdapter. Each frame walks the visible children in order and stops at the first that
 * has no adapter position or whose depth satisfies FeatureFlags.matches(3, depth). For that row it
 * draws the header only while the row's top is above 150 pixels. The header view is inflated once
 * and then measured, laid out and drawn into a new bitmap on every draw, blended in through the
 * shared paint's alpha.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import flags.FeatureFlags;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
 public TextView headerTitleView;
 public Paint paint = new Paint();
 public View headerView;

 @Override
 public final void onDrawOver(Canvas c, RecyclerView parent) {
  if(headerView == null) {
   headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_region, parent, false);
   TextView headerTitleView = (TextView)headerView.findViewById(android.R.id.text1);
   this.headerTitleView = headerTitleView;
  }

  int count = parent.getChildCount();

  for(int i = 0; i < count; ++i) {
   View child = parent.getChildAt(i);
   int position = parent.getChildAdapterPosition(child);
   // -1 is RecyclerView.NO_POSITION, for a child with no adapter position yet; the whole frame is
   // then drawn without a header.
   if (position == -1) {
    return;
   }

   RegionListAdapter adapter = (RegionListAdapter) parent.getAdapter();
   RegionListAdapter.RegionItem item = adapter.getItem(position);
   if(FeatureFlags.matches(3, item.depth)) {
    headerTitleView.setText(item.parent.ratingItem.name);
    int top = child.getTop();
    if(top < 150) {
     // Fade the header out while the row scrolls between 150 and 50 pixels from the top
     float alpha = 1.0F;
     // Alpha rises as the row moves up: top 140 gives 0.1, top 100 gives 0.5, and at 50 or less it
     // stays 1.0.
     if(top > 50 && top <= 150) {
      alpha = (float)(150 - top) / 100.0F;
     }

     View v = headerView;
     c.save();
     int measuredWidth = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
     int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
     v.measure(measuredWidth, measuredHeight);

     int headerHeight = v.getMeasuredHeight();

     // A new bitmap is allocated on every frame that draws the header.
     Bitmap bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
     Canvas canvas = new Canvas(bitmap);
     v.layout(0, 0, parent.getWidth(), headerHeight);
     // Places the header just above the row, clamped at 0 so it stays pinned to the top: with a 60
     // pixel header, a row top of 100 draws it at 40, and a row top of 30 draws it at 0.
     c.translate(0.0F, (float)Math.max(0, child.getTop() - headerHeight));
     v.draw(canvas);
     paint.setAlpha((int)(alpha * 255.0F));
     c.drawBitmap(bitmap, 0.0F, 0.0F, paint);
     c.restore();
    }

    return;
   }
  }

 }
}
