/*
 * Renders one order-history row for a merchant, with its medium square image and its name. The
 * binder first creates the holder from the merchant item layout and then binds it. A null merchant
 * leaves the inflated row untouched.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.misc.BackgroundTransforms;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class MerchantAdapter extends DataBinder {

    public final MerchantBackend merchant;

    public MerchantAdapter(BinderAdapter adapterContext, MerchantBackend merchant) {
        super(adapterContext);
        this.merchant = merchant;
    }

    @Override
    public int getItemCount2() {
        // The merchant takes a single row, so binding never reads position.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MerchantViewHolder viewHolder = (MerchantViewHolder) holder;

        if(merchant != null) {

            // Any missing link in the image, variations or medium_square chain sends the row to
            // the square placeholder.
            if(merchant.image != null && merchant.image.variations != null && merchant.image.variations.medium_square != null) {

                RequestCreator request = Picasso.get().load(merchant.image.variations.medium_square);
                // The same placeholder is the error image, so a failed download looks the same as
                // having no image.
                request.error(R.drawable.thumbnail_placeholder_square);
                request.noFade();
                // fit() sizes the decode to the ImageView, which centerCrop needs. The border
                // transform is then applied to the cropped result.
                request.fit();
                request.centerCrop();
                request.transform(BackgroundTransforms.borderTransform);
                // A null callback means success and failure get no extra handling.
                request.into(viewHolder.merchantImage, null);
            } else {
                viewHolder.merchantImage.setImageResource(R.drawable.thumbnail_placeholder_square);
            }

            viewHolder.merchantName.setText(merchant.getName());

        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.order_history_merchant_item, parent, false);
        return new MerchantViewHolder(v);
    }

    /**
     * Looks up the two views once per inflated row, so binding does not search the layout again.
     */
    public final class MerchantViewHolder extends RecyclerView.ViewHolder {
        public final ImageView merchantImage;
        public final TextView merchantName;

        public MerchantViewHolder(View itemView) {
            super(itemView);

            merchantImage = itemView.findViewById(R.id.merchant_image);
            merchantName = itemView.findViewById(R.id.merchant_name);
        }
    }
}
