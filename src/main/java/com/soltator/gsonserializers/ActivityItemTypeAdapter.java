/*
 * Turns one activity JSON object into an ActivityItem. The shared fields are bound through the
 * Gson context, then the nested "object" member is bound to a concrete backend class chosen by
 * object_type, and for some types also by verb. When the payload has no object_id (value 0), the
 * id is taken from the bound object. Two branches touch local storage while parsing: a user
 * vintage is matched against a stored UserVintage to copy its wishlist date, and a top list is
 * saved through TopListRepository. An item that matches no branch is returned with its base fields
 * and no object.
 */
package com.soltator.gsonserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.jsonModels.WebContent;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;

import java.lang.reflect.Type;

import app.misc.TopListRepository;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.database.AppDatabaseHelper;

public class ActivityItemTypeAdapter implements JsonDeserializer {

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonDeserializationContext treeTypeAdapter = context;

        // The shared fields are bound as ActivityItemBase and copied into a new ActivityItem,
        // which then receives the typed object below.
        ActivityItemBase itemBase = treeTypeAdapter.deserialize(json, ActivityItemBase.class);
        ActivityItem item = new ActivityItem(itemBase);

        // A subject_id of 0 counts as missing, and an embedded subject fills it in: subject_id 0
        // with subject.getId() 42 gives item.subject_id 42. The check reads itemBase but writes to
        // item.
        if(itemBase.subject_id == 0 && itemBase.subject != null) {
            item.subject_id = itemBase.subject.getId();
        }

        // A null object_type skips the switch and falls through to the verb-only cases in the else
        // branch.
        if(item.object_type != null) {
            switch (item.object_type) {
                case vintage:
                    // Each case reads the nested "object" member and binds it to the class for
                    // that type.
                    VintageBackend vintageBackend = treeTypeAdapter.deserialize(json.getAsJsonObject().get("object"), VintageBackend.class);
                    item.setObject(vintageBackend);
                    // An object_id sent in the payload wins; only 0 is replaced by the nested
                    // object's id.
                    if (item.object_id == 0)
                        item.object_id = vintageBackend.getId();

                    break;
                case user_vintage:
                    UserVintageBackend userVintageBackend = treeTypeAdapter.deserialize(json.getAsJsonObject().get("object"), UserVintageBackend.class);

                    // Look up the locally stored user vintage to carry over its wishlist date
                    QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                    WhereCondition userCondition = android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id);
                    // The vintage condition uses the id of the vintage nested inside the user
                    // vintage, not the user vintage's own id.
                    WhereCondition[] vintageConditions = {UserVintageDao.Properties.Vintage_id.eq(userVintageBackend.vintage.getId())};
                    queryBuilder.where(userCondition, vintageConditions);
                    // limit(1) means unique() sees at most one row. When no local row exists,
                    // unique() returns null and the backend keeps its own wishlist date.
                    queryBuilder.limit(1);
                    UserVintage userVintage = (UserVintage) queryBuilder.unique();
                    if(userVintage != null)
                        userVintageBackend.setWishlisted_at(userVintage.getWishlisted_at());

                    item.setObject(userVintageBackend);
                    if (item.object_id == 0)
                        item.object_id = userVintageBackend.getId();

                    break;
                case menu_scan:
                    MenuScanFull menuScan = treeTypeAdapter.deserialize(json.getAsJsonObject().get("object"), MenuScanFull.class);
                    item.setObject(menuScan);
                    if (item.object_id == 0)
                        item.object_id = menuScan.getId();

                    break;
                case user:
                    // For user objects only the followed and recommended verbs bind an object. Any
                    // other verb leaves the item with no object and object_id unchanged.
                    if (item.verb == ActivityVerb.followed || item.verb == ActivityVerb.recommended) {
                        UserBackend user = treeTypeAdapter.deserialize(json.getAsJsonObject().get("object"), UserBackend.class);
                        item.setObject(user);
                        if (item.object_id == 0)
                            item.object_id = user.getId();
                    }
                    break;
                case toplist:
                    TopListBackend topListBackend = treeTypeAdapter.deserialize(json.getAsJsonObject().get("object"), TopListBackend.class);
                    // The top list is saved as a side effect of parsing, before the item is
                    // returned, so reading a feed writes to local storage.
                    TopListRepository.saveTopList(topListBackend);
                    item.setObject(topListBackend);
                    if (item.object_id == 0)
                        item.object_id = topListBackend.getId();

                    break;
                case style:
                    // Unlike the other cases, both style branches overwrite object_id even when
                    // the payload set it. leveled_up uses the user style's local id; reviewed and
                    // recommended use the style's own id. Any other verb leaves the object unset.
                    if (item.verb == ActivityVerb.leveled_up) {
                        UserWineStyleBackend wineStyle = treeTypeAdapter.deserialize(json.getAsJsonObject().get("object"), UserWineStyleBackend.class);
                        item.object_id = wineStyle.getLocal_id();
                        item.setObject(wineStyle);
                        break;
                    } else if(item.verb == ActivityVerb.reviewed || item.verb == ActivityVerb.recommended){
                        WineStyleBackend wineStyle = treeTypeAdapter.deserialize(json.getAsJsonObject().get("object"), WineStyleBackend.class);
                        item.object_id = wineStyle.getId();
                        item.setObject(wineStyle);
                        break;
                    }
                    break;
                case story:
                    StoryBackend story = treeTypeAdapter.deserialize(json.getAsJsonObject().get("object"), StoryBackend.class);
                    item.setObject(story);
                    if( item.object_id == 0 )
                        item.object_id = story.id;

                    break;
                case web_content:
                    WebContent webContent = treeTypeAdapter.deserialize(json.getAsJsonObject().get("object"), WebContent.class);
                    item.setObject(webContent);
                    if( item.object_id == 0 )
                        item.object_id = webContent.getId();

                    break;
                default:
                    // Unhandled object type
                    break;
            }
        }else{
            // With no object_type only upgraded and joined are handled. The backend classes are
            // assigned to WineStyle and User, and each id is read through those types.
            if (item.verb == ActivityVerb.upgraded) {
                WineStyle wineStyle = treeTypeAdapter.deserialize(json.getAsJsonObject().get("object"), WineStyleBackend.class);
                item.setObject(wineStyle);
                if( item.object_id == 0 )
                    item.object_id = wineStyle.getId();
            }else if (item.verb == ActivityVerb.joined) {
                User user = treeTypeAdapter.deserialize(json.getAsJsonObject().get("object"), UserBackend.class);
                item.setObject(user);
                if( item.object_id == 0 )
                    item.object_id = user.getId();
            }
        }
        return item;
    }

}
