/*
 * Shows one tappable tile per category in MainAppModel, using CarouselAdapterPresenterImpl for the
 * row count and icon URL while reading the label straight from the same model. A tap opens
 * SearchActivity with the model and the chosen province and category passed as 1-based positions.
 * The province comes from the explorer presenter at tap time, so it follows the user's current
 * selection. Each tile's background tint is picked by its position, with twelve fixed colours and
 * blue for the rest.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.carousel.carouselIconAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.search.SearchActivity;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.IFeaturedFragment;
import com.telletec.telletec.fragment.ExplorerFragment.IExplorerFragment;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.widget.AdjustableImageView;
import com.telletec.telletec.widget.CommonTextView;

public class CarouselRecyclerAdapter extends RecyclerView.Adapter<CarouselRecyclerAdapter.ViewHolderCarouselItem>
        implements ICarouselAdapter.View {

    private Context mContext;
    private MainAppModel appModel;
    private ICarouselAdapter.Presenter mPresenter;
    private Activity mActivity;
    private IFeaturedFragment.Presenter mainPresenter;
    /**
     * Queried only inside the click listener, so the province sent to search is the one selected
     * when the tile is tapped, not when it was bound.
     */
    IExplorerFragment.Presenter explorePresenter;


    /**
     * The context must be an Activity: it is cast at the next lines and used to start
     * SearchActivity with a custom transition, so any other context throws ClassCastException
     * here.
     */
    public CarouselRecyclerAdapter(Context context, MainAppModel appModel, IExplorerFragment.Presenter explorePresenter) {
        this.mContext = context;
        this.appModel = appModel;
        this.explorePresenter = explorePresenter;
        mActivity = (Activity) mContext;
        // The presenter shares this adapter's appModel, so the count it reports matches the
        // categories whose names are bound below.
        mPresenter = new CarouselAdapterPresenterImpl(this, appModel);
    }

    @Override
    public ViewHolderCarouselItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row view itself.
        return new CarouselRecyclerAdapter.ViewHolderCarouselItem(LayoutInflater.from(mContext).inflate(R.layout.item_carousel_icon, parent, false), mContext, mainPresenter);
    }

    @Override
    public void onBindViewHolder(final ViewHolderCarouselItem holder, final int position) {
        holder.mTextView.setText(appModel.getCategory().get(position).getName());
        // The URL is resolved through the presenter for the same position whose name was set
        // above; DiskCacheStrategy.ALL keeps both the source image and resized copies on disk.
        Glide.with(mContext).load(mPresenter.getIcon(position)).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.adjustableImageViewItem);
        // A new listener is set on every bind, replacing the one from the row's previous use; it
        // captures the position of this bind.
        holder.adjustableImageViewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, SearchActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("MainAppModel", appModel);
                // Both positions are shifted by one before sending: province index 0 goes out as
                // 1, and the tile at position 2 goes out as category 3.
                mBundle.putInt("SelectedProvincePosition", explorePresenter.getSelectedProvincePosition() + 1);
                mBundle.putInt("SelectedCategoryPosition", position + 1);
                mBundle.putInt("isSearch", 0);
                i.putExtras(mBundle);
                mActivity.startActivity(i);
                // Called right after startActivity so the fade applies to this transition.
                mActivity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
        // Positions 0 to 11 each get their own colour; position 12 and above fall to default, so
        // for example position 12 repeats position 0's blue.
        switch (position) {
            case 0:
                ((GradientDrawable) holder.adjustableImageViewBg.getBackground()).setColor(ContextCompat.getColor(mContext, R.color.colorBlue));
                break;
            case 1:
                ((GradientDrawable) holder.adjustableImageViewBg.getBackground()).setColor(ContextCompat.getColor(mContext, R.color.colorCaroselLightBlue));
                break;
            case 2:
                ((GradientDrawable) holder.adjustableImageViewBg.getBackground()).setColor(ContextCompat.getColor(mContext, R.color.colorCaroselLightGreen));
                break;
            case 3:
                ((GradientDrawable) holder.adjustableImageViewBg.getBackground()).setColor(ContextCompat.getColor(mContext, R.color.colorCaroselKagePurple));
                break;
            case 4:
                ((GradientDrawable) holder.adjustableImageViewBg.getBackground()).setColor(ContextCompat.getColor(mContext, R.color.colorCaroselKageGoldPurple));
                break;
            case 5:
                ((GradientDrawable) holder.adjustableImageViewBg.getBackground()).setColor(ContextCompat.getColor(mContext, R.color.colorCaroselKageYellow));
                break;
            case 6:
                ((GradientDrawable) holder.adjustableImageViewBg.getBackground()).setColor(ContextCompat.getColor(mContext, R.color.colorCaroselKageGreen));
                break;
            case 7:
                ((GradientDrawable) holder.adjustableImageViewBg.getBackground()).setColor(ContextCompat.getColor(mContext, R.color.colorCaroselRed));
                break;
            case 8:
                ((GradientDrawable) holder.adjustableImageViewBg.getBackground()).setColor(ContextCompat.getColor(mContext, R.color.colorCaroselOranges));
                break;
            case 9:
                ((GradientDrawable) holder.adjustableImageViewBg.getBackground()).setColor(ContextCompat.getColor(mContext, R.color.colorCaroselGreen));
                break;
            case 10:
                ((GradientDrawable) holder.adjustableImageViewBg.getBackground()).setColor(ContextCompat.getColor(mContext, R.color.colorCaroselLightBlueTwo));
                break;
            case 11:
                ((GradientDrawable) holder.adjustableImageViewBg.getBackground()).setColor(ContextCompat.getColor(mContext, R.color.colorCaroselPurple));
                break;
            default:
                ((GradientDrawable) holder.adjustableImageViewBg.getBackground()).setColor(ContextCompat.getColor(mContext, R.color.colorBlue));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Delegates to the presenter, which returns 0 while the model is null.
        return mPresenter.getCount();
    }

    /**
     * Caches the label, the tinted background image and the icon image of one tile so binding
     * skips repeated view lookups.
     */
    static class ViewHolderCarouselItem extends RecyclerView.ViewHolder {
        public CommonTextView mTextView;
        public AdjustableImageView adjustableImageViewBg;
        public AdjustableImageView adjustableImageViewItem;

        private ViewHolderCarouselItem(View v, Context context, final IFeaturedFragment.Presenter mainPresenter) {
            super(v);
            mTextView = v.findViewById(R.id.tv_text);
            adjustableImageViewBg = v.findViewById(R.id.aiv_bg);
            adjustableImageViewItem = v.findViewById(R.id.aiv_iv);
        }
    }
}
