/*
 * Answers per-position questions for PromotionRecyclerAdapter from the PromotionList it was given:
 * row count, view type and the fields of each promotion. It also routes item taps back to the view
 * with the tapped promotion's id.
 */
package com.telletec.telletec.activity.promotion.adapter;

import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model.PromotionList;

public class PromotionAdapterPresenterImpl implements IPromotionAdapter.Presenter {

    PromotionList promotionList;

    IPromotionAdapter.View view;

    public PromotionAdapterPresenterImpl(IPromotionAdapter.View view) {
        this.view = view;
    }

    public void addData(PromotionList promotionList) {
        this.promotionList = promotionList;
    }

    /**
     * Positions at or past the promotion count are the footer. Expects addData to have supplied a
     * list with non-null promotions.
     */
    public boolean isItemLoading(int position) {
        return position >= promotionList.getPromotion().size();
    }

    /**
     * Position must be below the promotion count; the adapter asks only for item rows. With no
     * list this returns null.
     */
    public String getPromotionCover(int position) {
        return (promotionList != null && promotionList.getPromotion() != null) ? promotionList.getPromotion().get(position).getCover() : null;
    }

    public String getPromotionTitle(int position) {
        return (promotionList != null && promotionList.getPromotion() != null) ? promotionList.getPromotion().get(position).getTitle() : null;
    }

    public String getPromotionDate(int position) {
        return (promotionList != null && promotionList.getPromotion() != null) ? promotionList.getPromotion().get(position).getDate() : null;
    }

    public String getPromotionCityName(int position) {
        return (promotionList != null && promotionList.getPromotion() != null) ? promotionList.getPromotion().get(position).getCityName() : null;
    }

    /**
     * Returns 0 when no list is held, and that 0 is then passed on as the detail id.
     */
    public int getPromotionId(int position) {
        return (promotionList != null && promotionList.getPromotion() != null) ? promotionList.getPromotion().get(position).getId() : 0;
    }

    // 0 = promotion item, 1 = loading footer
    public int getItemViewType(int position) {
        return position < this.promotionList.getPromotion().size() ? 0 : 1;
    }

    // One extra row for the loading footer
    public int getCount() {
        // With success true and 10 promotions this is 11. A missing list, a false success or
        // missing promotions give 0, so not even the footer is shown.
        return (promotionList != null) ? (promotionList.getSuccess() && (promotionList.getPromotion() != null) ? promotionList.getPromotion().size() + 1 : 0) : 0;
    }

    public void onItemClick(int position) {
        view.openDetailActivity(getPromotionId(position));
    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnDestroy() {

    }

    @Override
    public void viewOnCreateView() {

    }
}
