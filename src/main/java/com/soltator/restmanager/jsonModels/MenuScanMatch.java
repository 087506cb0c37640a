/*
 * One text match from a menu scan: the recognised text, its line and id, a bounding polygon stored
 * as lists of floats, the matched vintage, and display state (rank color, badge text and a screen
 * Rect). Parcelling writes id, line, text, boundingArea, the vintage id, rankColor and rect in
 * that order. The private Parcel constructor reads them back in the same order and reloads the
 * vintage by id through AppDatabaseHelper's vintage DAO. badgeText is not written to the parcel,
 * so it is null after a round trip.
 */
package com.soltator.restmanager.jsonModels;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;

import app.database.AppDatabaseHelper;
import menuscan.RankedMatch;

public class MenuScanMatch<T extends Vintage>
implements RankedMatch,
Parcelable {
    /**
     * Android calls CREATOR to rebuild instances from a Parcel, and it delegates to the private
     * constructor.
     */
    public static final Parcelable.Creator<MenuScanMatch> CREATOR = new Parcelable.Creator<MenuScanMatch>(){

        public MenuScanMatch createFromParcel(Parcel parcel) {
            return new MenuScanMatch(parcel);
        }

        public MenuScanMatch[] newArray(int size) {
            return new MenuScanMatch[size];
        }
    };
    private static final long serialVersionUID = 4412752260697723328L;
    @SerializedName(value="bounding_area")
    private ArrayList<ArrayList<Float>> boundingArea;
    private String badgeText;
    @SerializedName(value="id")
    private int id;
    @SerializedName(value="line")
    private int line;
    private int rankColor;
    private Rect rect;
    @SerializedName(value="text")
    private String text;
    @SerializedName(value="vintage")
    private T vintage;

    public MenuScanMatch() {
    }

    /**
     * The reads must mirror writeToParcel exactly, since reordering either side shifts every later
     * value.
     */
    private MenuScanMatch(Parcel parcel) {
        this.id = parcel.readInt();
        this.line = parcel.readInt();
        this.text = parcel.readString();
        ArrayList arrayList = new ArrayList();
        // readArrayList rebuilds the nested float lists that writeToParcel wrote with writeList.
        this.boundingArea = parcel.readArrayList(arrayList.getClass().getClassLoader());
        // Only the vintage id is parcelled; the vintage is reloaded from the database.
        this.vintage = (T) AppDatabaseHelper.getVintageDao2().load(parcel.readLong());
        // badgeText is not read here, so it stays null.
        this.rankColor = parcel.readInt();
        this.rect = (Rect)parcel.readParcelable(Rect.class.getClassLoader());
    }

    /**
     * The parcel holds no file descriptors, so this returns 0.
     */
    public int describeContents() {
        return 0;
    }

    public ArrayList<ArrayList<Float>> getBoundingArea() {
        if (this.boundingArea == null) {
            this.boundingArea = new ArrayList();
        }
        return this.boundingArea;
    }

    public String getBadgeText() {
        return this.badgeText;
    }

    public int getId() {
        return this.id;
    }

    public int getLine() {
        return this.line;
    }

    /**
     * Returns null when there is no vintage or it has no local statistics; otherwise returns the
     * average from those statistics.
     */
    public Float getRating() {
        if (this.vintage != null && this.vintage.getLocal_statistics() != null) {
            return ((Vintage)this.vintage).getLocal_statistics().getRatings_average();
        }
        return null;
    }

    public int getRankColor() {
        return this.rankColor;
    }

    public Rect getRect() {
        return this.rect;
    }

    public String getText() {
        return this.text;
    }

    public T getVintage() {
        return this.vintage;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public void setBoundingArea(ArrayList<ArrayList<Float>> boundingArea) {
        this.boundingArea = boundingArea;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public void setRankColor(int rankColor) {
        this.rankColor = rankColor;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVintage(T vintage) {
        this.vintage = vintage;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeInt(this.line);
        parcel.writeString(this.text);
        parcel.writeList(this.boundingArea);
        // A missing vintage is written as id 0, so the reading side then looks up id 0.
        if (this.vintage != null) {
            parcel.writeLong(((Vintage)this.vintage).getId());
        } else {
            parcel.writeLong(0L);
        }
        parcel.writeInt(this.rankColor);
        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, and writeParcelable also accepts a
        // null rect.
        parcel.writeParcelable((Parcelable)this.rect, 1);
    }

}
