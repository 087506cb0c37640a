/*
 * Builds the text a user shares about a rated wine. buildTastingShareText returns a text without a
 * link from the "_new" strings. buildWineShareText adds a link to the user's review or to the
 * wine, and tries to stay within 140 characters by shortening the note or using shorter fallbacks.
 * In both, a non-empty trimmed tasting note, with trailing periods removed, drives the text. With
 * no note, the text is picked by match status and rating band: exactly 1, 1.5 to 3.5, 4 to 5, or
 * exactly 0. formatRatingLabel gives the rating part for the first method's note texts.
 */
package app.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.database.AppDatabaseHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import soltator.web.app.R;

public final class WineShareTextBuilder {


  /**
   * tastingNote must be non-null, since it is trimmed first. wineName is built only when userName
   * is non-empty, so with an empty userName the vintage name is not used at all.
   */
  public final String buildTastingShareText(Context context, MatchStatus matchStatus,
                                             String vintageName,
                                             String userName, float rating,
                                             String defaultUserName,
                                             String regionName,
                                             String tastingNote) {
    String shareText;
    Resources res = context.getResources();
    // "0.#" keeps at most one decimal: 3.5 gives "3.5", 4.0 gives "4", and 3.25 gives "3.2" under
    // the default half-even rounding. English symbols make the separator '.' in every locale.
    DecimalFormat twoDecimals = new DecimalFormat("0.#");
    twoDecimals.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
    String wineName = "";
    String region = "";


    if (!TextUtils.isEmpty(userName)) {
      // For example, vintageName "Reserve" and userName "taster" give "Reserve", the from string,
      // then "@taster".
      wineName =
              vintageName + " " + res.getString(R.string.from) + " @" + userName;
    }

    if (!TextUtils.isEmpty(regionName)) {
      region = res.getString(R.string.from) + " " + regionName;
    }

    // At most four trailing periods are removed, so "Lovely...." becomes "Lovely" and
    // "Lovely....." keeps one. Trimming happens only before this, so "Nice. ." becomes "Nice. "
    // with its space kept.
    String tastingNoteWithoutEndingPoints = tastingNote.trim();
    if (!TextUtils.isEmpty(tastingNoteWithoutEndingPoints)) {
      if (tastingNoteWithoutEndingPoints.length() > 0 && tastingNoteWithoutEndingPoints.charAt(tastingNoteWithoutEndingPoints.length() - 1) == '.') {
        tastingNoteWithoutEndingPoints = tastingNoteWithoutEndingPoints.substring(0, tastingNoteWithoutEndingPoints.length() - 1);
        if (tastingNoteWithoutEndingPoints.length() > 0 && tastingNoteWithoutEndingPoints.charAt(tastingNoteWithoutEndingPoints.length() - 1) == '.') {
          tastingNoteWithoutEndingPoints = tastingNoteWithoutEndingPoints.substring(0, tastingNoteWithoutEndingPoints.length() - 1);
        }
        if (tastingNoteWithoutEndingPoints.length() > 0 && tastingNoteWithoutEndingPoints.charAt(tastingNoteWithoutEndingPoints.length() - 1) == '.') {
          tastingNoteWithoutEndingPoints = tastingNoteWithoutEndingPoints.substring(0, tastingNoteWithoutEndingPoints.length() - 1);
        }
        if (tastingNoteWithoutEndingPoints.length() > 0 && tastingNoteWithoutEndingPoints.charAt(tastingNoteWithoutEndingPoints.length() - 1) == '.') {
          tastingNoteWithoutEndingPoints = tastingNoteWithoutEndingPoints.substring(0, tastingNoteWithoutEndingPoints.length() - 1);
        }
      }
      Log.e("tasting note", tastingNoteWithoutEndingPoints);
      // Without wineName, a region fills the second slot of the _1_new template, or _0_new is used
      // when there is no region. With wineName, that slot takes wineName and the region is left
      // out.
      if (TextUtils.isEmpty(wineName)) {
        // formatRatingLabel returns "" for ratings outside every band, such as 0.5 or 3.8.
        String rating2 = formatRatingLabel(context, rating, twoDecimals);
        String template = !TextUtils.isEmpty(region)
                ? context.getString(R.string.wine_sharing_utils_1_new, tastingNoteWithoutEndingPoints, region, rating2)
                : context.getString(R.string.wine_sharing_utils_0_new, tastingNoteWithoutEndingPoints, rating2);
        shareText = template;
      } else {
        shareText = context.getString(R.string.wine_sharing_utils_1_new, tastingNoteWithoutEndingPoints, wineName, formatRatingLabel(context, rating, twoDecimals));
      }
    } else {
      String compiledText = "";
      // Matched texts may name the wine. Unmatched texts may name defaultUserName instead. A
      // rating outside every band, such as 1.2 or 3.8, leaves the text empty.
      if (MatchStatus.Matched.equals(matchStatus)) {
        if (rating == 1.0) {
          if (TextUtils.isEmpty(wineName)) {
            compiledText =
                context.getString(R.string.wine_sharing_utils_3_new, twoDecimals.format(rating));
          } else {
            compiledText =
                context.getString(R.string.wine_sharing_utils_4_new,
                    wineName, twoDecimals.format(rating));
          }
        } else if (rating >= 1.5 && rating <= 3.5) {
          if (TextUtils.isEmpty(wineName)) {
            compiledText =
                context.getString(R.string.wine_sharing_utils_5_new,
                    twoDecimals.format(rating));
          } else {
            compiledText =
                context.getString(R.string.wine_sharing_utils_6_new,
                    wineName, twoDecimals.format(rating));
          }
        } else if (rating >= 4 && rating <= 5) {
          if (TextUtils.isEmpty(wineName)) {
            compiledText =
                context.getString(R.string.wine_sharing_utils_7_new,
                    twoDecimals.format(rating));
          } else {
            compiledText =
                context.getString(R.string.wine_sharing_utils_8_new,
                    wineName, twoDecimals.format(rating));
          }
        } else if (rating == 0) {
          if (TextUtils.isEmpty(wineName)) {
            compiledText = context.getString(R.string.wine_sharing_utils_9_new);
          } else {
            compiledText =
                context.getString(R.string.wine_sharing_utils_10_new, wineName);
          }
        }
      } else {
        if (rating == 1.0) {
          if (TextUtils.isEmpty(defaultUserName)) {
            compiledText =
                context.getString(R.string.wine_sharing_utils_11_new, "1");
          } else {
            compiledText =
                context.getString(R.string.wine_sharing_utils_12_new,
                    defaultUserName);
          }
        } else if (rating >= 1.5 && rating <= 3.5) {
          if (TextUtils.isEmpty(defaultUserName)) {
            compiledText =
                context.getString(R.string.wine_sharing_utils_13_new,
                    twoDecimals.format(rating));
          } else {
            compiledText = context.getString(R.string.wine_sharing_utils_14_new,
                defaultUserName, twoDecimals.format(rating));
          }
        } else if (rating >= 4 && rating <= 5) {
          if (TextUtils.isEmpty(defaultUserName)) {
            compiledText =
                context.getString(R.string.wine_sharing_utils_15_new,
                    twoDecimals.format(rating));
          } else {
            compiledText = context.getString(R.string.wine_sharing_utils_16_new,
                defaultUserName, twoDecimals.format(rating));
          }
        } else if (rating == 0) {
          // The unmatched rating-0 text ignores defaultUserName.
          compiledText =
              context.getString(R.string.wine_sharing_utils_17_new);
        }
      }
      shareText = compiledText;
    }

    return shareText;
  }

  
  /**
   * Builds the text used when sharing a wine, shortened when it exceeds 140 characters.
   */
  public final String buildWineShareText(Context context, UserVintage _userVintage, Vintage wineVintage,
                                   MatchStatus matchStatus, String vintageName, float rating,
                                   String defaultUserName, String regionName,
                                   String tastingNote) {
    String shareText = "";
    String wineName = "";
    String region = "";
    String link = "";

    Resources res = context.getResources();
    DecimalFormat twoDecimals = new DecimalFormat("0.#");
    twoDecimals.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));

    // The username for the review link comes from the "user_seo" preference, or "" when it is
    // unset.
    SharedPreferences sharedPreferences = CoreApplication.instance.getWineListPreferences();
    String username = sharedPreferences.getString("user_seo", "");

    Review review = null;
    // Fetches at most one review for the user vintage. limit(1) means unique() sees no more than
    // one row and gives null when there is none.
    if (_userVintage != null && _userVintage.getId() != null) {
      QueryBuilder queryBuilder = AppDatabaseHelper.getReviewDao2().queryBuilder();
      WhereCondition condition = ReviewDao.Properties.User_vintage_id.eq(_userVintage.getId());
      queryBuilder.where(condition, new WhereCondition[0]);
      queryBuilder.limit(1);
      review = (Review) queryBuilder.unique();
    }

    //make review link
    Long reviewId = null;
    if (review != null) {
      reviewId = review.getId();
    }
    // A review link needs a positive rating, a stored username and a found review. Otherwise the
    // wine's link is used, and with no wineVintage the link stays empty.
    if (rating > 0 && !TextUtils.isEmpty(username) && reviewId != null) {
      link = "http://www.winelist.example/users/" + username
              + "/reviews/" + reviewId + "?utm_source=app";
    } else if (wineVintage != null) {
      // otherwise link to the wine
      link = "http://www.winelist.example/wines/"
              + wineVintage.getId() + "?utm_source=app";
    }

    // Unlike the first method, wineName comes from the vintage name alone through
    // wine_from_winery_name and does not depend on a user name.
    if (!TextUtils.isEmpty(vintageName)) {
      wineName = res.getString(R.string.wine_from_winery_name, vintageName);
    }

    if (!TextUtils.isEmpty(regionName)) {
      region = res.getString(R.string.from) + " " + regionName;
    }

    String tastingNoteWithoutEndingPoints = tastingNote.trim();
    if (!TextUtils.isEmpty(tastingNoteWithoutEndingPoints)) {
      if (tastingNoteWithoutEndingPoints.length() > 0 && tastingNoteWithoutEndingPoints.charAt(tastingNoteWithoutEndingPoints.length() - 1) == '.') {
        tastingNoteWithoutEndingPoints = tastingNoteWithoutEndingPoints.substring(0, tastingNoteWithoutEndingPoints.length() - 1);
        if (tastingNoteWithoutEndingPoints.length() > 0 && tastingNoteWithoutEndingPoints.charAt(tastingNoteWithoutEndingPoints.length() - 1) == '.') {
          tastingNoteWithoutEndingPoints = tastingNoteWithoutEndingPoints.substring(0, tastingNoteWithoutEndingPoints.length() - 1);
        }
        if (tastingNoteWithoutEndingPoints.length() > 0 && tastingNoteWithoutEndingPoints.charAt(tastingNoteWithoutEndingPoints.length() - 1) == '.') {
          tastingNoteWithoutEndingPoints = tastingNoteWithoutEndingPoints.substring(0, tastingNoteWithoutEndingPoints.length() - 1);
        }
        if (tastingNoteWithoutEndingPoints.length() > 0 && tastingNoteWithoutEndingPoints.charAt(tastingNoteWithoutEndingPoints.length() - 1) == '.') {
          tastingNoteWithoutEndingPoints = tastingNoteWithoutEndingPoints.substring(0, tastingNoteWithoutEndingPoints.length() - 1);
        }
      }
      Log.e("tasting note", tastingNoteWithoutEndingPoints);
      if (TextUtils.isEmpty(wineName)) {
        String template = !TextUtils.isEmpty(region)
                ? context.getString(R.string.wine_sharing_utils_1, tastingNoteWithoutEndingPoints, region, link)
                : context.getString(R.string.wine_sharing_utils_0, tastingNoteWithoutEndingPoints, link);
        // When the full text runs over 140 characters, the note is cut to its first 55 characters
        // and wrapped in the _2 string, then the text is built again. For example, a 200-character
        // note keeps characters 0 to 54. The rebuilt text is used without a second length check.
        if (template.length() > 140) {
          tastingNoteWithoutEndingPoints = context.getString(R.string.wine_sharing_utils_2, tastingNoteWithoutEndingPoints.substring(0, Math.min(55, tastingNoteWithoutEndingPoints.length())));
        }
        String tastingNoteLink = !TextUtils.isEmpty(region)
                ? context.getString(R.string.wine_sharing_utils_1, tastingNoteWithoutEndingPoints, region, link)
                : context.getString(R.string.wine_sharing_utils_0, tastingNoteWithoutEndingPoints, link);
        shareText = tastingNoteLink;
      } else {
        // Same 140-character rule as the no-wineName branch, with wineName taking the second
        // template slot.
        String tmpShareText = context.getString(R.string.wine_sharing_utils_1, tastingNoteWithoutEndingPoints, wineName, link);
        if (tmpShareText.length() > 140) {
          tastingNoteWithoutEndingPoints = context.getString(R.string.wine_sharing_utils_2, tastingNoteWithoutEndingPoints.substring(0, Math.min(55, tastingNoteWithoutEndingPoints.length())));
        }
        shareText =
                context.getString(R.string.wine_sharing_utils_1,
                        tastingNoteWithoutEndingPoints, wineName,
                        link);
      }
    } else {
      // no tasting note: build the text from the rating
      String compiledText = "";
      if (MatchStatus.Matched.equals(matchStatus)) {
        if (rating == 1.0) {
          if (TextUtils.isEmpty(wineName)) {
            compiledText =
                context.getString(R.string.wine_sharing_utils_3, twoDecimals.format(rating));
          } else {
            compiledText =
                context.getString(R.string.wine_sharing_utils_4,
                    wineName, twoDecimals.format(rating));
          }
        } else if (rating >= 1.5 && rating <= 3.5) {
          if (TextUtils.isEmpty(wineName)) {
            compiledText =
                context.getString(R.string.wine_sharing_utils_5,
                    twoDecimals.format(rating));
          } else {
            compiledText =
                context.getString(R.string.wine_sharing_utils_6,
                    wineName, twoDecimals.format(rating));
          }
        } else if (rating >= 4 && rating <= 5) {
          if (TextUtils.isEmpty(wineName)) {
            compiledText =
                context.getString(R.string.wine_sharing_utils_7,
                    twoDecimals.format(rating));
          } else {
            compiledText =
                context.getString(R.string.wine_sharing_utils_8,
                    wineName, twoDecimals.format(rating));
          }
        } else if (rating == 0) {
          if (TextUtils.isEmpty(wineName)) {
            compiledText = context.getString(R.string.wine_sharing_utils_9);
          } else {
            compiledText =
                context.getString(R.string.wine_sharing_utils_10, wineName);
          }
        }
      } else {
        if (rating == 1.0) {
          if (TextUtils.isEmpty(defaultUserName)) {
            compiledText =
                context.getString(R.string.wine_sharing_utils_11, "1");
          } else {
            compiledText =
                context.getString(R.string.wine_sharing_utils_12,
                    defaultUserName);
          }
        } else if (rating >= 1.5 && rating <= 3.5) {
          if (TextUtils.isEmpty(defaultUserName)) {
            compiledText =
                context.getString(R.string.wine_sharing_utils_13,
                    twoDecimals.format(rating));
          } else {
            compiledText = context.getString(R.string.wine_sharing_utils_14,
                defaultUserName, twoDecimals.format(rating));
          }
        } else if (rating >= 4 && rating <= 5) {
          if (TextUtils.isEmpty(defaultUserName)) {
            compiledText =
                context.getString(R.string.wine_sharing_utils_15,
                    twoDecimals.format(rating));
          } else {
            compiledText = context.getString(R.string.wine_sharing_utils_16,
                defaultUserName, twoDecimals.format(rating));
          }
        } else if (rating == 0) {
          compiledText =
              context.getString(R.string.wine_sharing_utils_17);
        }
      }
      // An out-of-band rating leaves compiledText empty, so the text is just a space and the link.
      shareText = compiledText + " " + link;
      int len = shareText.length();
      // First fallback when the rating text and link are too long. Matched ratings switch to other
      // strings, with rating 1 using _11 or _12. Unmatched ratings use the unnamed matched strings
      // _3, _5, _7 or _9 and drop defaultUserName.
      if (shareText.length() > 140) {
        if (MatchStatus.Matched.equals(matchStatus)) {
          if (rating == 1.0) {
            if (TextUtils.isEmpty(wineName)) {
              shareText =
                  context.getString(R.string.wine_sharing_utils_11, twoDecimals.format(rating));
            } else {
              shareText =
                  context.getString(R.string.wine_sharing_utils_12,
                      wineName);
            }
          } else if (rating >= 1.5 && rating <= 3.5) {
            if (TextUtils.isEmpty(wineName)) {
              shareText =
                  context.getString(R.string.wine_sharing_utils_5,
                      twoDecimals.format(rating));
            } else {
              shareText =
                  context.getString(R.string.wine_sharing_utils_6,
                      wineName, twoDecimals.format(rating));
            }
          } else if (rating >= 4 && rating <= 5) {
            if (TextUtils.isEmpty(wineName)) {
              shareText =
                  context.getString(R.string.wine_sharing_utils_7,
                      twoDecimals.format(rating));
            } else {
              shareText =
                  context.getString(R.string.wine_sharing_utils_8,
                      wineName, twoDecimals.format(rating));
            }
          } else if (rating == 0) {
            if (TextUtils.isEmpty(wineName)) {
              shareText = context.getString(R.string.wine_sharing_utils_9);
            } else {
              shareText = context.getString(R.string.wine_sharing_utils_10, wineName);
            }
          }
        } else {
          if (rating == 1.0) {
            shareText =
                context.getString(R.string.wine_sharing_utils_3, twoDecimals.format(rating));
          } else if (rating >= 1.5 && rating <= 3.5) {
            shareText =
                context.getString(R.string.wine_sharing_utils_5,
                    twoDecimals.format(rating));
          } else if (rating >= 4 && rating <= 5) {
            shareText =
                context.getString(R.string.wine_sharing_utils_7,
                    twoDecimals.format(rating));
          } else if (rating == 0) {
            shareText = context.getString(R.string.wine_sharing_utils_9);
          }
        }
        // The link is added to the fallback, and the length is then checked once more.
        shareText = shareText + " " + link;
        len = shareText.length();
        if (shareText.length() > 140) {
          // Last resort: any positive rating uses the _5 string with its formatted value, whatever
          // its band, so 4.5 gives _5 with "4.5". A zero or negative rating uses _17.
          if (rating > 0) {
            shareText = context.getString(R.string.wine_sharing_utils_5, twoDecimals.format(rating))
                    + " " + link;
          } else {
            shareText = context.getString(R.string.wine_sharing_utils_17) + " " + link;
          }
        }
        len = shareText.length();
      }
    }

    return shareText;
  }

  /**
   * Gives the rating label used inside the note texts. 1.0 gives _11_new with "1", 2.5 gives
   * _13_new with "2.5", 4.5 gives _15_new with "4.5", and 0 gives _17_new. Values between or
   * outside the bands, such as 1.2, 3.8 or 6, give "". The comparisons are exact, so a float of
   * 1.0 matches the first case.
   */
  public final String formatRatingLabel(Context context, float rating, DecimalFormat twoDecimals) {
    if (rating == 1.0) {
      return context.getString(R.string.wine_sharing_utils_11_new, "1");
    } else if (rating >= 1.5 && rating <= 3.5) {
      return context.getString(R.string.wine_sharing_utils_13_new, twoDecimals.format(rating));
    } else if (rating >= 4 && rating <= 5) {
      return context.getString(R.string.wine_sharing_utils_15_new, twoDecimals.format(rating));
    } else if (rating == 0) {
      return context.getString(R.string.wine_sharing_utils_17_new);
    }
    return "";
  }
}
