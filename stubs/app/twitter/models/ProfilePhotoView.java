// Stand-in for Twitter Kit's user model under the name the app uses: the picture the tweet composer shows.
package app.twitter.models;

public class ProfilePhotoView {
    public final String profileImageUrl;

    public ProfilePhotoView(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }
}
