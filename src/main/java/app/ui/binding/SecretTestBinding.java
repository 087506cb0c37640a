/*
 * Holds every view of the test screen as a public final field, passed in already found and marked
 * @NonNull, with getRoot returning the ScrollView root. The EditText fields take ids and a year as
 * text, the TextView fields display values, and the Button fields start the tests. Nothing here
 * reads a field or sets a listener; that is left to the code that builds the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the secret test screen: its fields, and the buttons that try each screen and
 * notification. getRoot returns the ScrollView passed as root.
 */
public final class SecretTestBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  /**
   * The buttons are not grouped by kind. They are mixed in among the inputs and labels, and the
   * fields follow a mostly alphabetical order.
   */
  @NonNull
  public final Button acomment;

  /**
   * Each EditText only holds text. Turning it into an id is up to the code that reads it, and an
   * empty field gives empty text.
   */
  @NonNull
  public final EditText activityId;

  @NonNull
  public final Button boxContent;

  @NonNull
  public final TextView brandModel;

  @NonNull
  public final EditText cartId;

  @NonNull
  public final Button club;

  @NonNull
  public final TextView daysSinceLastOrder;

  @NonNull
  public final Button followRequest;

  @NonNull
  public final Button friendJoined;

  @NonNull
  public final Button goProfile;

  @NonNull
  public final Button fourthUserComment;

  @NonNull
  public final Button launchCart;

  @NonNull
  public final Button like;

  @NonNull
  public final Button manualMatching;

  @NonNull
  public final EditText merchantId;

  @NonNull
  public final Button notifications;

  @NonNull
  public final EditText receiverUserId;

  /**
   * The three TextViews here, brandModel, daysSinceLastOrder and remoteConfig, display values
   * rather than start a test.
   */
  @NonNull
  public final TextView remoteConfig;

  @NonNull
  public final Button secondUserComment;

  @NonNull
  public final Button secondUserLiked;

  @NonNull
  public final Button shoppingCartsOverview;

  @NonNull
  public final Button showDetails;

  @NonNull
  public final Button streamActivity;

  @NonNull
  public final Button testPushNotification;

  @NonNull
  public final Button toplists;

  @NonNull
  public final EditText userId;

  @NonNull
  public final EditText vintageId;

  @NonNull
  public final Button firstUserComment;

  @NonNull
  public final Button firstUserLiked;

  @NonNull
  public final EditText wineId;

  @NonNull
  public final Button thirdUserComment;

  @NonNull
  public final EditText year;

  /**
   * The thirty-three parameters are positional and many share a type, so a swapped pair of Buttons
   * or EditTexts still compiles and binds the wrong view. The order must match the callers
   * exactly. It follows the field order, which is not strictly alphabetical: fourthUserComment
   * comes after goProfile, and firstUserComment comes after vintageId.
   */
  public SecretTestBinding(@NonNull ScrollView root,
      @NonNull Button acomment,
      @NonNull EditText activityId,
      @NonNull Button boxContent,
      @NonNull TextView brandModel,
      @NonNull EditText cartId,
      @NonNull Button club,
      @NonNull TextView daysSinceLastOrder,
      @NonNull Button followRequest,
      @NonNull Button friendJoined,
      @NonNull Button goProfile,
      @NonNull Button fourthUserComment,
      @NonNull Button launchCart,
      @NonNull Button like,
      @NonNull Button manualMatching,
      @NonNull EditText merchantId,
      @NonNull Button notifications,
      @NonNull EditText receiverUserId,
      @NonNull TextView remoteConfig,
      @NonNull Button secondUserComment,
      @NonNull Button secondUserLiked,
      @NonNull Button shoppingCartsOverview,
      @NonNull Button showDetails,
      @NonNull Button streamActivity,
      @NonNull Button testPushNotification,
      @NonNull Button toplists,
      @NonNull EditText userId,
      @NonNull EditText vintageId,
      @NonNull Button firstUserComment,
      @NonNull Button firstUserLiked,
      @NonNull EditText wineId,
      @NonNull Button thirdUserComment,
      @NonNull EditText year) {
    // These are plain assignments. The @NonNull annotations are not enforced at run time, so a
    // null argument is stored as it is.
    this.root = root;
    this.acomment = acomment;
    this.activityId = activityId;
    this.boxContent = boxContent;
    this.brandModel = brandModel;
    this.cartId = cartId;
    this.club = club;
    this.daysSinceLastOrder = daysSinceLastOrder;
    this.followRequest = followRequest;
    this.friendJoined = friendJoined;
    this.goProfile = goProfile;
    this.fourthUserComment = fourthUserComment;
    this.launchCart = launchCart;
    this.like = like;
    this.manualMatching = manualMatching;
    this.merchantId = merchantId;
    this.notifications = notifications;
    this.receiverUserId = receiverUserId;
    this.remoteConfig = remoteConfig;
    this.secondUserComment = secondUserComment;
    this.secondUserLiked = secondUserLiked;
    this.shoppingCartsOverview = shoppingCartsOverview;
    this.showDetails = showDetails;
    this.streamActivity = streamActivity;
    this.testPushNotification = testPushNotification;
    this.toplists = toplists;
    this.userId = userId;
    this.vintageId = vintageId;
    this.firstUserComment = firstUserComment;
    this.firstUserLiked = firstUserLiked;
    this.wineId = wineId;
    this.thirdUserComment = thirdUserComment;
    this.year = year;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
