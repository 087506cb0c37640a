/*
 * Orders content widgets by ascending priority; a null argument throws.
 */
package app.misc

import com.soltator.restmanager.vivinomodels.ContentWidget
import java.util.Comparator

class ContentWidgetPriorityComparator : Comparator<ContentWidget> {

	override fun compare(first: ContentWidget?, second: ContentWidget?): Int {
		return compareValues(first!!.priority, second!!.priority)
	}
}
