/*
 * Shows one profile picture inside a card, using a shared-element enter transition, and loads it
 * with Picasso. A local file path is used when one is given, and otherwise the URL. The enter
 * transition is postponed before loading and resumed from each load callback, so the animation
 * starts once the image has loaded or failed. Taps on the card are consumed, and taps on the
 * surrounding layout go back.
 */
package com.soltator.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.soltator.views.R;
import com.soltator.views.helpers.BitmapFromFile;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import nd.b_2;
import nd.c_2;

public class ShowProfileImageActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_profile_image);

        String imageUrl = getIntent().getStringExtra("image_url");
        final String localImagePath = getIntent().getStringExtra("local_image_path");

        final ImageView imageView = findViewById(R.id.imageview);

        // The card gets the transition name so it can act as the shared element; the launching
        // screen has to use the same name for the animation to match.
        ViewCompat.setTransitionName(findViewById(R.id.cardview), "EXTRA_IMAGE");

        // Each Picasso callback below resumes the postponed transition on both success and error.
        supportPostponeEnterTransition();

        c_2 builder = new c_2();
        builder.c(10.0F);
        builder.c = false;
        final b_2 transformation = new b_2(builder);


        // A non-empty local path takes priority over the URL. If Picasso fails on it, the file is
        // decoded directly instead, and a null bitmap leaves the view unchanged.
        if (!TextUtils.isEmpty(localImagePath)) {
            RequestCreator request = Picasso.get().load(localImagePath);
            request.transform(transformation);
            request.fit();
            request.into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    supportStartPostponedEnterTransition();
                }

                @Override
                public void onError(Exception exception) {
                    Bitmap bitmap = BitmapFromFile.getBitmapFromPath(localImagePath);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    supportStartPostponedEnterTransition();
                }
            });
        } else if (imageUrl != null) {
            RequestCreator request = Picasso.get().load(imageUrl);
            request.fit();
            request.transform(transformation);
            request.into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    supportStartPostponedEnterTransition();
                }

                @Override
                public void onError(Exception e) {
                    supportStartPostponedEnterTransition();
                }
            });
        }

        // The card's own listener consumes clicks, so only taps outside it reach R.id.main and
        // close the screen.
        findViewById(R.id.cardview).setOnClickListener(new ProfileImageClickListener());

        findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
