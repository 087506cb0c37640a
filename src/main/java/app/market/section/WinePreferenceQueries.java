/*
 * Builds raw SQL and greenDAO queries over the user's wine preference and rating tables, and turns
 * the result rows into WineStyleContainer entries, catalog entities or counts. Grapes, regions and
 * styles each get a single-item lookup and a rated list. Grapes, regions and styles also get a
 * rated-versus-total count and a top-preference lookup. The interested and uninterested queries
 * are generic: the caller passes the catalog table, the rating table and its id column. Cursor
 * column positions are fixed by each SELECT list, so changing a query's columns means changing the
 * matching index reads. Each method closes its cursor except the two query methods, whose caller
 * owns the open cursor.
 */
package app.market.section;

import android.database.Cursor;
import android.util.Pair;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.ArrayList;
import java.util.List;

import app.db.converters.SourceConverter;
import app.db.converters.TypeOfConverter;
import app.database.AppDatabaseHelper;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.elbevik.fragments.WineStyleContainer;

/**
 * Static queries for the user's wine preferences and ratings.
 */
public final class WinePreferenceQueries {
	/**
	 * Shared converters that turn the TYPE_OF and SOURCE text columns of USER_WINE_PREFERENCE into
	 * enums when the generic interested and uninterested rows are read.
	 */
	public final static TypeOfConverter typeOfConverter = new TypeOfConverter();
	public final static SourceConverter sourceConverter = new SourceConverter();


	/**
	 * Returns the user's rating of one grape, or null when the user has no USER_RATED_GRAPE row
	 * for it. The user and grape conditions sit in the inner JOIN's ON clause, which filters the
	 * same way a WHERE clause would.
	 */
	public static WineStyleContainer.WineStyleEntry findRatedGrape(long userId, long grapeId) {
		String declaredGrapesQuery = "SELECT URG.*, G.NAME " +
			"from USER_RATED_GRAPE URG " +
			"JOIN GRAPE G ON G.ID = URG.GRAPE_ID " +
			"AND URG.USER_ID = " + userId +
			" AND G.ID = " + grapeId;

		// Stays null when the cursor is null or empty. If several rows match, each one overwrites
		// this, so the last row read is returned.
		WineStyleContainer.WineStyleEntry wineStyleEntry = null;

		Cursor cursor = AppDatabaseHelper.rawQuery(declaredGrapesQuery, (String[])null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// readEntity reads the USER_RATED_GRAPE columns from offset 0, which assumes URG.*
				// fills indices 0 to 4. That is why the grape name appended after it is read from
				// index 5.
				UserRatedGrape userRatedGrape = AppDatabaseHelper.getUserRatedGrapeDao().readEntity(cursor, 0);
				String grapeName = cursor.getString(5);

				wineStyleEntry =
					new WineStyleContainer.WineStyleEntry(
						userRatedGrape.getGrapeId(),
						grapeName,
						userRatedGrape.getRatingsAverage(),
						userRatedGrape.getRatingsCount(),
						TypeOf.DECLARED
					)
				;
			}
			cursor.close();
		}

		return wineStyleEntry;
	}

	/**
	 * Lists every grape the user has a USER_RATED_GRAPE row for. The most rated come first, then
	 * the highest average, then the name alphabetically. The list is empty, not null, when there
	 * are no rows or the cursor is null.
	 */
	public static List<WineStyleContainer.WineStyleEntry> listRatedGrapes(long userId) {
		List<WineStyleContainer.WineStyleEntry> grapes = new ArrayList<>();

		Cursor cursor =
			AppDatabaseHelper.rawQuery(
				"SELECT URG.*, G.NAME " +
					"from USER_RATED_GRAPE URG " +
					"JOIN GRAPE G ON G.ID = URG.GRAPE_ID " +
					"WHERE URG.USER_ID = " + userId +
					" ORDER BY URG.RATINGS_COUNT DESC, URG.RATINGS_AVERAGE DESC, G.NAME"
				, (String[])null
			);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				UserRatedGrape userRatedGrape = AppDatabaseHelper.getUserRatedGrapeDao().readEntity(cursor, 0);
				String grapeName = cursor.getString(5);

				WineStyleContainer.WineStyleEntry wineStyle =
					new WineStyleContainer.WineStyleEntry(
						userRatedGrape.getGrapeId(),
						grapeName,
						userRatedGrape.getRatingsAverage(),
						userRatedGrape.getRatingsCount(),
						TypeOf.DECLARED
					)
				;

				grapes.add(wineStyle);
			}
			cursor.close();
		}

		return grapes;
	}

	/**
	 * Returns the objects of the given type that the user marked uninterested, dropping those the
	 * user explicitly declared interested. The cursor comes from queryUninterestedItems, and its
	 * row layout is decoded here.
	 */
	public static List<WineStyleContainer.WineStyleEntry> listUninterestedItems(
		String itemTable,
		String itemRatingTable,
		String itemRatingTableIdColumnName,
		long userId,
		ObjectTypeId targetObjectTypeId
	) {
		List<WineStyleContainer.WineStyleEntry> wineStyles = new ArrayList<>();

		Cursor cursor = queryUninterestedItems(itemTable, itemRatingTable, itemRatingTableIdColumnName, userId, targetObjectTypeId);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Indices follow the SELECT list in queryUninterestedItems: 0 ID, 1 NAME, 2
				// RATINGS_AVERAGE, 3 RATINGS_COUNT, 4 TYPE_OF, 5 SOURCE. Columns 2 and 3 come from
				// a LEFT JOIN, so they are null for objects the user has not rated.
				long itemId = cursor.getLong(0);
				String itemName = cursor.getString(1);
				float ratingAverage = cursor.getFloat(2);
				int ratingsCount = cursor.getInt(3);
				TypeOf typeOf = typeOfConverter.convertToEntityProperty(cursor.getString(4));
				Source source = sourceConverter.convertToEntityProperty(cursor.getString(5));

				// For ObjectTypeId.REGION
				String country = null;
				Long regionId = null;
				// Columns 6 and 7 exist only when the query was built for REGION, so this check
				// must use the same type value that was passed to the query method.
				if (ObjectTypeId.REGION.equals(targetObjectTypeId)) {
					country = cursor.getString(6);
					// Column 7 is WS.ID again, so for regions regionId equals itemId.
					regionId = cursor.getLong(7);
				}

				WineStyleContainer.WineStyleEntry wineStyle =
					new WineStyleContainer.WineStyleEntry(
						itemId,
						itemName,
						ratingAverage,
						ratingsCount,
						typeOf,
						source,
						country,
						regionId
					)
				;

				wineStyles.add(wineStyle);
			}
			cursor.close();
		}

		return wineStyles;
	}

	/**
	 * Mirror of listUninterestedItems. It returns objects in the interested group and drops those
	 * the user explicitly declared uninterested, using the same column layout.
	 */
	public static List<WineStyleContainer.WineStyleEntry> listInterestedItems(
		String itemTable,
		String itemRatingTable,
		String itemRatingTableIdColumnName,
		long userId,
		ObjectTypeId targetObjectTypeId
	) {
		List<WineStyleContainer.WineStyleEntry> wineStyles = new ArrayList<>();

		Cursor cursor = queryInterestedItems(itemTable, itemRatingTable, itemRatingTableIdColumnName, userId, targetObjectTypeId);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				long itemId = cursor.getLong(0);
				String itemName = cursor.getString(1);
				float ratingAverage = cursor.getFloat(2);
				int ratingsCount = cursor.getInt(3);
				TypeOf typeOf = typeOfConverter.convertToEntityProperty(cursor.getString(4));
				Source source = sourceConverter.convertToEntityProperty(cursor.getString(5));

				// For ObjectTypeId.REGION
				String country = null;
				Long regionId = null;
				// Must agree with the REGION check in queryInterestedItems, which adds the COUNTRY
				// and ID columns at indices 6 and 7.
				if (ObjectTypeId.REGION.equals(targetObjectTypeId)) {
					country = cursor.getString(6);
					regionId = cursor.getLong(7);
				}

				WineStyleContainer.WineStyleEntry wineStyle =
					new WineStyleContainer.WineStyleEntry(
						itemId,
						itemName,
						ratingAverage,
						ratingsCount,
						typeOf,
						source,
						country,
						regionId
					)
				;

				wineStyles.add(wineStyle);
			}
			cursor.close();
		}

		return wineStyles;
	}

	/////////////////////////
	// Region
	/////////////////////////

	public static WineStyleContainer.WineStyleEntry findRatedRegion(long userId, long regionId) {
		// USER_RATED_REGION columns are assumed to occupy indices 0 to 4, which puts the region
		// name at 5 and the country at 6.
		String declaredRegionsQuery = "SELECT URR.*, R.NAME, R.COUNTRY " +
			"from USER_RATED_REGION URR " +
			"JOIN REGION R ON R.ID = URR.REGION_ID " +
			"AND URR.USER_ID = " + userId +
			" AND R.ID = " + regionId
			;

		// Null when nothing matches. With several matching rows, the last one read wins.
		WineStyleContainer.WineStyleEntry wineStyleEntry = null;

		Cursor cursor = AppDatabaseHelper.rawQuery(declaredRegionsQuery, (String[])null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				UserRatedRegion userRatedRegion = AppDatabaseHelper.getUserRatedRegionDao().readEntity(cursor, 0);
				String regionName = cursor.getString(5);
				String country = cursor.getString(6);

				// The region id is passed twice, once as the item id and once as the region id
				// argument, so both refer to the same REGION row.
				wineStyleEntry =
					new WineStyleContainer.WineStyleEntry(
						userRatedRegion.getRegionId(),
						regionName,
						userRatedRegion.getRatingsAverage(),
						userRatedRegion.getRatingsCount(),
						TypeOf.DECLARED,
						country,
						Long.valueOf(userRatedRegion.regionId)
					)
				;
			}
			cursor.close();
		}

		return wineStyleEntry;
	}

	/**
	 * Rated regions for the user, in the same order as listRatedGrapes: count descending, then
	 * average descending, then name. Each entry carries the region's country.
	 */
	public static List<WineStyleContainer.WineStyleEntry> listRatedRegions(long userId) {
		List<WineStyleContainer.WineStyleEntry> regions = new ArrayList<>();

		Cursor cursor =
			AppDatabaseHelper.rawQuery(
				"SELECT URR.*, R.NAME, R.COUNTRY " +
					"from USER_RATED_REGION URR " +
					"JOIN REGION R ON R.ID = URR.REGION_ID " +
					"WHERE URR.USER_ID = " + userId +
					" ORDER BY URR.RATINGS_COUNT DESC, URR.RATINGS_AVERAGE DESC, R.NAME"
				, (String[])null
			);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				UserRatedRegion userRatedRegion = AppDatabaseHelper.getUserRatedRegionDao().readEntity(cursor, 0);
				String regionName = cursor.getString(5);
				String country = cursor.getString(6);

				WineStyleContainer.WineStyleEntry wineStyle =
					new WineStyleContainer.WineStyleEntry(
						userRatedRegion.getRegionId(),
						regionName,
						userRatedRegion.getRatingsAverage(),
						userRatedRegion.getRatingsCount(),
						TypeOf.DECLARED,
						country,
						Long.valueOf(userRatedRegion.regionId)
					)
				;

				regions.add(wineStyle);
			}
			cursor.close();
		}

		return regions;
	}

	/////////////////////////
	// Style
	/////////////////////////

	public static WineStyleContainer.WineStyleEntry findRatedStyle(long userId, long styleId) {
		// USER_WINE_STYLE columns take indices 0 to 7, so the style name appended by the join is
		// read from index 8.
		String declaredStylesQuery = "SELECT UWS.*, WS.NAME " +
			"from USER_WINE_STYLE UWS " +
			"JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID " +
			"AND UWS.USER_ID = " + userId +
			" AND WS.ID = " + styleId;

		// Null when the style has no USER_WINE_STYLE row for this user. Otherwise it holds the
		// last matching row.
		WineStyleContainer.WineStyleEntry wineStyleEntry = null;

		Cursor cursor = AppDatabaseHelper.rawQuery(declaredStylesQuery, (String[])null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				UserWineStyle userWineStyle = AppDatabaseHelper.getUserWineStyleDao().readEntity(cursor, 0);
				String styleName = cursor.getString(8);

				wineStyleEntry =
					new WineStyleContainer.WineStyleEntry(
						userWineStyle.getStyle_id(),
						styleName,
						userWineStyle.getRatings_average(),
						userWineStyle.getRatings_count(),
						TypeOf.DECLARED
					)
				;
			}
			cursor.close();
		}

		return wineStyleEntry;
	}

	/**
	 * Unlike the grape and region lists, this one keeps only styles with at least one rating. Rows
	 * whose RATINGS_COUNT is 0 or null fail the "> 0" test.
	 */
	public static List<WineStyleContainer.WineStyleEntry> listRatedStyles(long userId) {
		List<WineStyleContainer.WineStyleEntry> styles = new ArrayList<>();

		Cursor cursor =
			AppDatabaseHelper.rawQuery(
				"SELECT UWS.*, WS.NAME " +
					"from USER_WINE_STYLE UWS " +
					"JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID " +
					"WHERE UWS.USER_ID = " + userId +
					" AND UWS.RATINGS_COUNT > 0" +
					" ORDER BY UWS.RATINGS_COUNT DESC, UWS.RATINGS_AVERAGE DESC, WS.NAME"
				, (String[])null
			);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				UserWineStyle userWineStyle = AppDatabaseHelper.getUserWineStyleDao().readEntity(cursor, 0);
				String styleName = cursor.getString(8);

				WineStyleContainer.WineStyleEntry wineStyle =
					new WineStyleContainer.WineStyleEntry(
						userWineStyle.getStyle_id(),
						styleName,
						userWineStyle.getRatings_average(),
						userWineStyle.getRatings_count(),
						TypeOf.DECLARED
					)
				;

				styles.add(wineStyle);
			}
			cursor.close();
		}

		return styles;
	}

	/////////////////////////
	// Top preferences
	/////////////////////////

	public static Grape findTopGrapePreference(
		long userId,
		WinePreferenceGroup wpGroup
	) {
		// Get top preference:
		// Declared wins over inferred
		String topPreferenceQuery =
			"SELECT G.* from USER_WINE_PREFERENCE UWP JOIN GRAPE G ON G.ID = UWP.OBJECT_ID AND UWP.USER_ID = " + userId +
			" WHERE UWP.OBJECT_TYPE_ID = '" + ObjectTypeId.GRAPE + "'" +
			" AND UWP.WINE_PREFERENCE_GROUP = '" + wpGroup + "'" +
			" ORDER BY UWP.TYPE_OF, UWP.ID DESC LIMIT 1"
			;

		// Null when the user has no grape preference in this group. LIMIT 1 means the count is
		// either 0 or 1.
		Grape topItem = null;

		Cursor cursor = AppDatabaseHelper.rawQuery(topPreferenceQuery, (String[])null);
		if (cursor != null) {
			if (cursor.getCount() == 1) {
				cursor.moveToNext();
				// SELECT G.* puts the GRAPE columns at offset 0, which is what readEntity expects.
				topItem = AppDatabaseHelper.getGrapeDao().readEntity(cursor, 0);
			}
			cursor.close();
		}

		return topItem;
	}

	/**
	 * Same ranking as findTopGrapePreference, applied to regions: declared rows first, then the
	 * newest by UWP.ID. Returns null when nothing matches.
	 */
	public static Region findTopRegionPreference(
		long userId,
		WinePreferenceGroup wpGroup
	) {
		// Get top preference:
		// Declared wins over inferred
		String topPreferenceQuery =
			"SELECT R.* from USER_WINE_PREFERENCE UWP JOIN REGION R ON R.ID = UWP.OBJECT_ID AND UWP.USER_ID = " + userId +
			" WHERE UWP.OBJECT_TYPE_ID = '" + ObjectTypeId.REGION + "'" +
			" AND UWP.WINE_PREFERENCE_GROUP = '" + wpGroup + "'" +
			" ORDER BY UWP.TYPE_OF, UWP.ID DESC LIMIT 1"
			;

		Region topItem = null;

		Cursor cursor = AppDatabaseHelper.rawQuery(topPreferenceQuery, (String[])null);
		if (cursor != null) {
			if (cursor.getCount() == 1) {
				cursor.moveToNext();
				topItem = AppDatabaseHelper.getRegionDao().readEntity(cursor, 0);
			}
			cursor.close();
		}

		return topItem;
	}

	/**
	 * Same ranking applied to wine styles. The row is read as a WineStyle entity because only WS.*
	 * is selected.
	 */
	public static WineStyle findTopStylePreference(
		long userId,
		WinePreferenceGroup wpGroup
	) {
		// Get top preference:
		// Declared wins over inferred
		String topPreferenceQuery =
			"SELECT WS.* from USER_WINE_PREFERENCE UWP JOIN WINE_STYLE WS ON WS.ID = UWP.OBJECT_ID AND UWP.USER_ID = " + userId +
			" WHERE UWP.OBJECT_TYPE_ID = '" + ObjectTypeId.STYLE + "'" +
			" AND UWP.WINE_PREFERENCE_GROUP = '" + wpGroup + "'" +
			" ORDER BY UWP.TYPE_OF, UWP.ID DESC LIMIT 1"
			;

		WineStyle topItem = null;

		Cursor cursor = AppDatabaseHelper.rawQuery(topPreferenceQuery, (String[])null);
		if (cursor != null) {
			if (cursor.getCount() == 1) {
				cursor.moveToNext();
				topItem = AppDatabaseHelper.getWineStyleDao().readEntity(cursor, 0);
			}
			cursor.close();
		}

		return topItem;
	}

	/////////////////////////
	// Counts
	/////////////////////////

	public static Pair<Long, Long> countRatedGrapes(long userId) {
		QueryBuilder querySet = AppDatabaseHelper.getUserRatedGrapeDao().queryBuilder();

		querySet.where(
			UserRatedGrapeDao.Properties.LevelId.isNotNull(),
			new WhereCondition[]{UserRatedGrapeDao.Properties.UserId.eq(userId)}
		);

		long ratedItems = querySet.count();
		// This is the size of the whole GRAPE table, not limited to this user.
		long allItems = AppDatabaseHelper.getGrapeDao().count();

		return new Pair<>(ratedItems, allItems);
	}

	/**
	 * Same pair as countRatedGrapes, for regions: the user's leveled USER_RATED_REGION rows, then
	 * the total REGION rows.
	 */
	public static Pair<Long, Long> countRatedRegions(long userId) {
		QueryBuilder querySet = AppDatabaseHelper.getUserRatedRegionDao().queryBuilder();

		querySet.where(
			UserRatedRegionDao.Properties.LevelId.isNotNull(),
			new WhereCondition[]{UserRatedRegionDao.Properties.UserId.eq(userId)}
		);

		long ratedItems = querySet.count();
		long allItems = AppDatabaseHelper.getRegionDao().count();

		return new Pair<>(ratedItems, allItems);
	}

	/**
	 * Same pair for styles. The style DAO's property names use underscores, hence Level_id and
	 * User_id.
	 */
	public static Pair<Long, Long> countRatedStyles(long userId) {
		QueryBuilder querySet = AppDatabaseHelper.getUserWineStyleDao().queryBuilder();

		querySet.where(
			UserWineStyleDao.Properties.Level_id.isNotNull(),
			new WhereCondition[]{UserWineStyleDao.Properties.User_id.eq(userId)}
		);

		long ratedItems = querySet.count();
		long allItems = AppDatabaseHelper.getWineStyleDao().count();

		return new Pair<>(ratedItems, allItems);
	}

	/**
	 * Looks up the TypeOf of a preference row matching this object type and id. Only the object
	 * type and id are matched; no user id is part of the condition.
	 */
	public static TypeOf findPreferenceType(
		ObjectTypeId objectTypeId,
		long objectId
	) {
		QueryBuilder querySet = AppDatabaseHelper.getUserWinePreferenceDao().queryBuilder();

		querySet.where(
			UserWinePreferenceDao.Properties.ObjectTypeId.eq(objectTypeId),
			new WhereCondition[]{UserWinePreferenceDao.Properties.ObjectId.eq(objectId)}
		);

		UserWinePreference userWinePreference = (UserWinePreference) android.support.v4.media.a_2.h(querySet, " ASC",
			new Property[]{UserWinePreferenceDao.Properties.TypeOf}, 1);

		// If the query has no result, just return a null result
		TypeOf result = null;

		// A missing row leaves the result null, so callers must treat null as "no preference
		// recorded".
		if (userWinePreference != null) {
			result = userWinePreference.getTypeOf();
		}

		return result;
	}

	/////////////////////////
	// Lists
	/////////////////////////

	public static List<WineStyleContainer.WineStyleEntry> listTopStyles(long userId, boolean sortByDescendingCount) {
		List<WineStyleContainer.WineStyleEntry> styles = new ArrayList<>();

		// The LEFT JOIN keeps styles with no RANKING row. Such rows can only pass the filter
		// through LEVEL_ID = 4, and their CURRENT_RANK column is null.
		StringBuilder sb =
			new StringBuilder(
				"SELECT UWS.*, WS.NAME, R.CURRENT_RANK " +
					"FROM USER_WINE_STYLE UWS " +
					"JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID " +
					"LEFT JOIN RANKING R ON UWS.RANKING_COUNTRY_ID = R._id " +
					// In the top 10 or at level 4
					"WHERE (R.CURRENT_RANK <= 10 OR UWS.LEVEL_ID = 4) " +
					"AND UWS.USER_ID = " + userId +
					" ORDER BY UWS.RATINGS_COUNT "
			);

		// Only the count is sorted. Styles with equal counts have no tie-breaker, so their
		// relative order is not fixed.
		if (sortByDescendingCount) {
			sb.append("DESC");
		} else {
			sb.append("ASC");
		}

		Cursor cursor = AppDatabaseHelper.rawQuery(sb.toString(), (String[])null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				UserWineStyle userWineStyle = AppDatabaseHelper.getUserWineStyleDao().readEntity(cursor, 0);
				String styleName = cursor.getString(8);
				// CURRENT_RANK is appended after the name, at index 9. For level-4 styles without
				// a ranking, this column is null in the row.
				int currentRank = cursor.getInt(9);

				WineStyleContainer.WineStyleEntry wineStyle =
					new WineStyleContainer.WineStyleEntry(
						userWineStyle.getStyle_id(),
						styleName,
						userWineStyle.getRatings_average(),
						userWineStyle.getRatings_count(),
						currentRank,
						TypeOf.DECLARED
					)
				;

				styles.add(wineStyle);
			}
			cursor.close();
		}

		return styles;
	}

	/**
	 * Builds and runs the uninterested query and returns the open cursor. The caller must close
	 * it. itemTable must have ID and NAME columns, plus COUNTRY for regions. itemRatingTable must
	 * have RATINGS_AVERAGE, RATINGS_COUNT, USER_ID and the named id column.
	 */
	public static Cursor queryUninterestedItems(
		String itemTable,
		String itemRatingTable,
		String itemRatingTableIdColumnName,
		long userId,
		ObjectTypeId targetType
	) {
		// Columns
		StringBuilder queryBuffer = new StringBuilder();
		// Because the WHERE clause tests UWP columns, only catalog items that have a preference
		// row for this user and type appear, despite the LEFT JOIN. The rating join stays
		// optional, so unrated items still appear with null ratings.
		queryBuffer.append(
			"SELECT WS.ID, WS.NAME, UWS.RATINGS_AVERAGE, UWS.RATINGS_COUNT, UWP.TYPE_OF, UWP.SOURCE" +
			// For ObjectTypeId.REGION
			(ObjectTypeId.REGION.equals(targetType) ? ", WS.COUNTRY, WS.ID" : "") +
			" FROM " + itemTable + " WS" +
			" LEFT JOIN USER_WINE_PREFERENCE UWP ON UWP.OBJECT_ID = WS.ID AND UWP.USER_ID = " + userId +
			" LEFT JOIN " + itemRatingTable + " UWS ON UWS." + itemRatingTableIdColumnName + " = UWP.OBJECT_ID AND UWS.USER_ID = " + userId +
			// Conditions
			" WHERE UWP.OBJECT_TYPE_ID = '" + targetType + "'" +
			" AND UWP.WINE_PREFERENCE_GROUP = '" + WinePreferenceGroup.UNINTERESTED + "'" +
			// Get the uninterested ones but filter out the ones declared as interested
			" AND UWP.OBJECT_ID NOT IN (SELECT OBJECT_ID FROM USER_WINE_PREFERENCE WHERE OBJECT_TYPE_ID = '" + targetType + "' AND WINE_PREFERENCE_GROUP = '" + WinePreferenceGroup.INTERESTED + "' AND TYPE_OF = 'DECLARED' AND USER_ID = ?) " +
			// And group by &order by
			"GROUP BY UWP.OBJECT_ID ORDER BY UWP.ID DESC"
		);

		// The single bound argument fills the "?" in the NOT IN subquery. The other user id
		// references are concatenated into the text.
		return AppDatabaseHelper.rawQuery(queryBuffer.toString(), new String[]{String.valueOf(userId)});
	}

	/**
	 * Builds and runs the interested query and returns the open cursor, which the caller must
	 * close. It has the same table and column requirements as queryUninterestedItems, with the two
	 * groups swapped.
	 */
	public static Cursor queryInterestedItems(
		String itemTable,
		String itemRatingTable,
		String itemRatingTableIdColumnName,
		long userId,
		ObjectTypeId targetType
	) {
		// Columns
		StringBuilder queryBuffer = new StringBuilder();
		// GROUP BY UWP.OBJECT_ID collapses several preference rows for one object into a single
		// result row. ORDER BY UWP.ID DESC then lists objects newest first.
		queryBuffer.append(
			"SELECT WS.ID, WS.NAME, UWS.RATINGS_AVERAGE, UWS.RATINGS_COUNT, UWP.TYPE_OF, UWP.SOURCE" +
				// For ObjectTypeId.REGION
				(ObjectTypeId.REGION.equals(targetType) ? ", WS.COUNTRY, WS.ID" : "") +
				" FROM " + itemTable + " WS" +
				" LEFT JOIN USER_WINE_PREFERENCE UWP ON UWP.OBJECT_ID = WS.ID AND UWP.USER_ID = " + userId +
				" LEFT JOIN " + itemRatingTable + " UWS ON UWS." + itemRatingTableIdColumnName + " = UWP.OBJECT_ID AND UWS.USER_ID = " + userId +
				// Conditions
				" WHERE UWP.OBJECT_TYPE_ID = '" + targetType + "'" +
				" AND UWP.WINE_PREFERENCE_GROUP = '" + WinePreferenceGroup.INTERESTED + "'" +
				// Get the interested ones but filter out the ones declared as uninterested
				" AND UWP.OBJECT_ID NOT IN (SELECT OBJECT_ID FROM USER_WINE_PREFERENCE WHERE OBJECT_TYPE_ID = '" + targetType + "' AND WINE_PREFERENCE_GROUP = '" + WinePreferenceGroup.UNINTERESTED + "' AND TYPE_OF = 'DECLARED' AND USER_ID = ?) " +
				// And group by & order
				"GROUP BY UWP.OBJECT_ID ORDER BY UWP.ID DESC"
		);

		return AppDatabaseHelper.rawQuery(queryBuffer.toString(), new String[]{String.valueOf(userId)});
	}

	/**
	 * Returns the user's preferences of one type, with declared rows overriding inferred ones per
	 * object. If object 7 has both a declared and an inferred row, only the declared one is
	 * returned. If object 9 has only an inferred row, that row is kept.
	 */
	public static List<UserWinePreference> listPreferences(long userId, ObjectTypeId objectTypeId) {
		List<UserWinePreference> result = new ArrayList<>();

		// UNION also drops identical rows. The result order is not set by any ORDER BY.
		String query = "SELECT * FROM USER_WINE_PREFERENCE WHERE TYPE_OF = 'DECLARED' AND OBJECT_TYPE_ID = '" + objectTypeId +
			"' AND USER_ID = " + userId +
			" UNION " +
			"SELECT * FROM USER_WINE_PREFERENCE WHERE TYPE_OF = 'INFERRED' AND OBJECT_TYPE_ID = '" + objectTypeId +
			"' AND USER_ID = " + userId +
			" AND object_id NOT IN (" +
			"SELECT object_id FROM USER_WINE_PREFERENCE WHERE TYPE_OF = 'DECLARED' AND OBJECT_TYPE_ID = '" + objectTypeId +
			"' AND USER_ID = " + userId + ")";
		Cursor cursor = AppDatabaseHelper.rawQuery(query, (String[])null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				// SELECT * yields USER_WINE_PREFERENCE columns starting at offset 0, which matches
				// readEntity's offset.
				result.add(AppDatabaseHelper.getUserWinePreferenceDao().readEntity(cursor, 0));
			}
			cursor.close();
		}

		return result;
	}

	/////////////////////////
	// Counts
	/////////////////////////

	public static int countUninterestedItems(
		String itemTable,
		String itemRatingTable,
		String itemRatingTableIdColumnName,
		long userId,
		ObjectTypeId targetType
	) {
		Cursor cursor = queryUninterestedItems(itemTable, itemRatingTable, itemRatingTableIdColumnName, userId, targetType);
		// getCount walks the whole result set to count it, so this runs the full query.
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Counts the rows listInterestedItems would return for the same arguments. The cursor is
	 * closed before the count is returned.
	 */
	public static int countInterestedItems(
		
		String itemTable,
		String itemRatingTable,
		String itemRatingTableIdColumnName,
		long userId,
		ObjectTypeId targetType
	) {
		Cursor cursor = queryInterestedItems(itemTable, itemRatingTable, itemRatingTableIdColumnName, userId, targetType);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
