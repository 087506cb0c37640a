/*
 * Previews a captured wine-list photo and lets the user retake it, open the scanner info screen,
 * or discard it. Retake, cancel and back all call discardMenuScan, which asks the backend to
 * delete the scan named by the "menu_id" extra and ignores the outcome. The enter transition is
 * postponed until the image has loaded, failed to load or is known to be missing, so the
 * "EXTRA_IMAGE" shared-element transition starts with the image in place.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.analytics.event.Analytics;
import app.camera.CameraMode;
import app.navigation.ActivityLauncher;
import app.http.AccountSession;

import com.soltator.camera.ImportPictureActivity;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;

import soltator.web.app.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class UnmatchedMenuPreviewActivity extends BaseActivity {
  public ImageView userImageView;
  public TextView oopsLabel;
  public ImageView cancelButton;
  public ImageView retakeButton;
  /**
   * Holds the "menu_id" extra, which defaults to 0; 0 means there is no scan to delete.
   */
  public int menuId;

  public UnmatchedMenuPreviewActivity() {
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.unmatchedmenu_preview_layout);
    this.userImageView = (ImageView)this.findViewById(R.id.userImage);
    this.oopsLabel = (TextView)this.findViewById(R.id.oopsNotWineLabel_txt);
    this.retakeButton = (ImageView)this.findViewById(R.id.cameraRetakeImg);
    this.cancelButton = (ImageView)this.findViewById(R.id.cameraCancelButton);
    this.retakeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        UnmatchedMenuPreviewActivity.this.retakePicture();
      }
    });
    this.oopsLabel.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        Intent intent = new Intent(UnmatchedMenuPreviewActivity.this, AboutWineListScannerActivity.class);
        UnmatchedMenuPreviewActivity.this.startActivity(intent);
      }
    });
    this.cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_DISCARD;
        // The stored count of earlier discard events is sent with the event. A tracking exception
        // is only logged, so the discard and close still happen.
        Integer occurrences = UnmatchedMenuPreviewActivity.this.eventTracker.getEventCount(event);
        try {
          UnmatchedMenuPreviewActivity.this.eventTracker.track(event, "Event occurences", occurrences);
        } catch (Exception e) {
          Log.e("UnmatchedMenuPreviewActivity", "error", e);
        }
        UnmatchedMenuPreviewActivity.this.discardMenuScan();
        UnmatchedMenuPreviewActivity.this.supportFinishAfterTransition();
      }
    });
    // Excluding the status and navigation bar backgrounds keeps them from fading with the window.
    Transition fade = new Fade();
    fade.excludeTarget(android.R.id.statusBarBackground, true);
    fade.excludeTarget(android.R.id.navigationBarBackground, true);
    this.getWindow().setEnterTransition(fade);
    this.getWindow().setReturnTransition(fade);
    ViewCompat.setTransitionName(this.userImageView, "EXTRA_IMAGE");
    this.supportPostponeEnterTransition();

    this.menuId = this.getIntent().getIntExtra("menu_id", 0);
    Bundle extras = this.getIntent().getExtras();
    if (extras != null) {
      final File imageFile = (File)extras.getSerializable("image");
      if (imageFile.exists()) {
        // fit() scales the image to the bounds of the ImageView.
        RequestCreator request = Picasso.get().load(imageFile);
        request.fit();
        request.into(this.userImageView, new Callback() {
          @Override
          public final void onSuccess() {
            UnmatchedMenuPreviewActivity.this.supportStartPostponedEnterTransition();
          }

          // Falls back to decoding the file directly when the image loader fails
          @Override
          public final void onError(Exception ex) {
            UnmatchedMenuPreviewActivity.this.userImageView.setImageBitmap(BitmapFromFile.getBitmapFromFile(imageFile));
            UnmatchedMenuPreviewActivity.this.supportStartPostponedEnterTransition();
          }
        });
      } else {
        this.supportStartPostponedEnterTransition();
      }
    }

  }

  /**
   * Deletes the current scan first. When opened through sharing ("fromsendto"), it only closes.
   * Otherwise it opens the import screen if the camera permission is not granted and the camera if
   * it is, both in WINE_LIST mode, then closes.
   */
  public final void retakePicture() {
    CameraMode mode = CameraMode.WINE_LIST;
    this.discardMenuScan();
    if (this.getIntent().getBooleanExtra("fromsendto", false)) {
      this.supportFinishAfterTransition();
    } else {
      int permissionCheck = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
      if (permissionCheck != 0) {
        Intent intent = new Intent(this, ImportPictureActivity.class);
        intent.putExtra("mode", mode);
        this.startActivity(intent);
      } else {
        ActivityLauncher.startCapture(this, mode);
      }

      this.supportFinishAfterTransition();
    }
  }

  public final void discardMenuScan() {
    // The callback ignores the outcome, so discarding continues whether or not the delete
    // succeeds.
    if (this.menuId != 0) {
      AccountSession.getInstance().getRestInterface().deleteMenuScan(this.menuId).enqueue(new DeleteMenuScanCallback());
    }
  }

  /**
   * Back behaves like retake: the scan is deleted and a new capture or import starts.
   */
  @Override
  public final void onBackPressed() {
    this.retakePicture();
  }
}
