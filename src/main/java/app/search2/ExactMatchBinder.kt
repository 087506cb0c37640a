/*
 * Shows at most one row for an exact search match. Callers fill the result fields and set
 * hasExactMatch; when a holder is created, the values those fields hold at that moment are passed
 * into a GrapeDeepdiveAdapter set on the inflated layout's root, and binding adds nothing more.
 */
package app.search2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binder.BinderAdapter
import app.binder.DataBinder
import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.Merchant
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.elbevik.databinding.WineExactMatchLayoutBinding
import com.soltator.restmanager.jsonModels.GrapeDeepdive

class ExactMatchBinder(dataBindAdapter: BinderAdapter, val activity: AppCompatActivity) : DataBinder<RecyclerView.ViewHolder>(dataBindAdapter) {
    @JvmField var vintages: List<Vintage>? = null
    @JvmField var matchedQuery: String? = null
    @JvmField var grape: Grape? = null
    @JvmField var wineStyle: WineStyle? = null
    @JvmField var country: Country? = null
    @JvmField var merchant: Merchant? = null
    @JvmField var grapeDeepdive: GrapeDeepdive? = null
    @JvmField var hasExactMatch = false

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = WineExactMatchLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Fields are read only here, and bindViewHolder is empty, so values changed after the
        // holder exists reach the adapter only if a new holder is created.
        binding.root.adapter = GrapeDeepdiveAdapter(activity, activity.supportFragmentManager, vintages, grape, wineStyle, country, merchant, grapeDeepdive, matchedQuery)
        return ExactMatchViewHolder(binding)
    }

    /**
     * Only hasExactMatch sets the count, so filled fields with hasExactMatch false still show no
     * row.
     */
    override fun getItemCount2(): Int = if (hasExactMatch) 1 else 0

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    inner class ExactMatchViewHolder(binding: WineExactMatchLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
