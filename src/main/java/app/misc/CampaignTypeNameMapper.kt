/*
 * Maps a campaign type to the name of its enum constant.
 */
package app.misc

import com.soltator.restmanager.vivinomodels.ContentWidget

object CampaignTypeNameMapper : (ContentWidget.CampaignType) -> String {

	override fun invoke(type: ContentWidget.CampaignType): String {
		return type.name
	}
}
