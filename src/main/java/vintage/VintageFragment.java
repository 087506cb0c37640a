package vintage;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * A page of one of the user's vintages; its drinking window opens the window dialog with the
 * years stored for the vintage.
 */
public class VintageFragment extends Fragment {
    /** The user's own vintage; null when the user has none, and the dialog then offers the last two years. */
    public UserVintage userVintage;
}
