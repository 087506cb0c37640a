/*
 * Orders list entries in one of several ways chosen by mode, casting both arguments to the type
 * that way handles. Activity items are ordered by review rating, vintages by local average rating,
 * wine band interactions by last interaction, flavors by total primary keyword count, and critics
 * items by rank. Every ordering except rank puts larger values first. Any mode above 4 uses the
 * rank ordering, and arguments of another type than the mode expects throw ClassCastException.
 */
package app.misc;

import app.gartetia.CriticsAdapter;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineBandInteraction;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.Flavor;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.Comparator;

public final class SortComparator implements Comparator {
   /**
    * Shared instances, one per mode, so callers need not build their own.
    */
   public static final SortComparator BY_REVIEW_RATING = new SortComparator(0);
   public static final SortComparator BY_RATING = new SortComparator(1);
   public static final SortComparator BY_RATING_DESC = new SortComparator(2);
   public static final SortComparator BY_LAST_INTERACTED = new SortComparator(3);
   public static final SortComparator BY_FLAVOR_COUNT = new SortComparator(4);
   public static final SortComparator BY_SORT_KEY = new SortComparator(5);
   // Selects which ordering compare() applies.
   public final int mode;

   public SortComparator(int theMode) {
      this.mode = theMode;
   }

   public int compare(Object o1, Object o2) {
      int result = 0;
      Review bReview = null;
      Review aReview = null;
      Vintage aVintage = null;
      Vintage bVintage = null;
      int bCount;
      int aCount;
      switch(this.mode) {
      case 0:
         ActivityItem a = (ActivityItem)o1;
         ActivityItem b = (ActivityItem)o2;
         if(a.getObject() instanceof UserVintageBackend) {
            aReview = ((UserVintageBackend)a.getObject()).review;
         }

         if (b.getObject() instanceof UserVintageBackend) {
            bReview = ((UserVintageBackend)b.getObject()).review;
         }

         // Items without a review sort after reviewed ones, and two unreviewed items tie. For
         // example, ratings 4.5 and 3.0 give -1, which puts 4.5 first.
         if (aReview == null && bReview == null) {
            result = 0;
         } else if (aReview == null) {
            result = 1;
         } else if (bReview == null) {
            result = -1;
         } else {
            result = -1 * Float.compare(aReview.getRating(), bReview.getRating());
         }

         return result;
      case 1:
         aVintage = (Vintage)o1;
         bVintage = (Vintage)o2;
         // A missing statistics object or average counts as 0.0, and negating the comparison puts
         // higher averages first.
         result = Float.compare(aVintage.getLocal_statistics() != null && aVintage.getLocal_statistics().getRatings_average() != null ? aVintage.getLocal_statistics().getRatings_average().floatValue() : 0.0F, bVintage.getLocal_statistics() != null && bVintage.getLocal_statistics().getRatings_average() != null ? bVintage.getLocal_statistics().getRatings_average().floatValue() : 0.0F) * -1;
         return result;
      case 2:
         aVintage = (Vintage)o1;
         bVintage = (Vintage)o2;
         result = Float.compare(aVintage.getLocal_statistics() != null && aVintage.getLocal_statistics().getRatings_average() != null ? aVintage.getLocal_statistics().getRatings_average().floatValue() : 0.0F, bVintage.getLocal_statistics() != null && bVintage.getLocal_statistics().getRatings_average() != null ? bVintage.getLocal_statistics().getRatings_average().floatValue() : 0.0F) * -1;
         return result;
      case 3:
         WineBandInteraction wineBandInteractionA = (WineBandInteraction)o1;
         WineBandInteraction wineBandInteractionB = (WineBandInteraction)o2;
         // Comparing B to A, not A to B, puts the most recently interacted entries first.
         return wineBandInteractionB.getLastInteracted().compareTo(wineBandInteractionA.getLastInteracted());
      case 4:
         Flavor f1 = (Flavor)o1;
         Flavor f2 = (Flavor)o2;
         aCount = 0;
         bCount = 0;

         int k;
         // Keyword counts are summed per flavor, and a null keyword list counts as 0. For example,
         // counts 2 + 3 = 5 beat a flavor totalling 4, so the first flavor sorts earlier.
         if(f1.primary_keywords != null) {
            for(k = 0; k < f1.primary_keywords.size(); ++k) {
               aCount += f1.primary_keywords.get(k).count;
            }
         }

         if(f2.primary_keywords != null) {
            for(k = 0; k < f2.primary_keywords.size(); ++k) {
               bCount += f2.primary_keywords.get(k).count;
            }
         }

         return Integer.compare(bCount, aCount);
      default:
         CriticsAdapter.CriticsItem article = (CriticsAdapter.CriticsItem)o1;
         CriticsAdapter.CriticsItem that = (CriticsAdapter.CriticsItem)o2;
         // Subtracting the ranks gives ascending order, for example ranks 2 and 5 give -3.
         return article.getRank2() - that.getRank2();
      }
   }
}
