package app.adventure;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

/** A screen showing an adventure's banner image; a tap blurs the image and opens the adventure. */
public class AdventureBanner extends AppCompatActivity {
    public ImageView imageView;
    public UserAdventure adventureItem;
}
