/*
 * Keeps the latest PromotionList for PromotionRecyclerAdapter and answers its count, title, city,
 * cover and click queries by list position. addData replaces the stored list, so every later call
 * reads from the newest data. When the list or its promotion array is missing, lookups return 0 or
 * null and don't fail, but a position outside the array goes to List.get and throws. A click
 * becomes a promotion id that is passed back to the view, which handles navigation; the lifecycle
 * callbacks do nothing.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.promotion.adapter;

import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model.PromotionList;

public class PromotionAdapterPresenterImpl implements IPromotionAdapter.Presenter {

    /**
     * Package-private, and null until addData is first called.
     */
    PromotionList promotionList;
    private IPromotionAdapter.View view;

    public PromotionAdapterPresenterImpl(IPromotionAdapter.View view) {
        this.view = view;
    }

    @Override
    public void addData(PromotionList promotionList) {
        this.promotionList = promotionList;
    }

    @Override
    public int getCount() {
        // A missing list, missing array or empty array all give 0, so a response whose promotion
        // field is null shows no cards.
        if(promotionList==null || promotionList.getPromotion()==null || promotionList.getPromotion().size()==0){
            return 0;
        }
        if(promotionList!=null || promotionList.getSuccess() || promotionList.getPromotion()!=null){
            return promotionList.getPromotion().size();
        }
        return 0;
    }

    @Override
    public String getPromotionCover(int position) {
        if(promotionList==null || promotionList.getPromotion()==null){
            return null;
        }
        // Position must be below getCount(), since List.get throws for anything outside the array.
        return promotionList.getPromotion().get(position).getCover();
    }

    @Override
    public String getPromotionTitle(int position) {
        if(promotionList==null || promotionList.getPromotion()==null){
            return null;
        }
        return promotionList.getPromotion().get(position).getTitle();
    }

    @Override
    public String getPromotionCityName(int position) {
        if(promotionList==null || promotionList.getPromotion()==null){
            return null;
        }
        return promotionList.getPromotion().get(position).getCityName();
    }

    /**
     * Returns 0 when no data is loaded, and onItemClick then passes 0 to the view as the id.
     */
    public int getPromotionId(int position) {
        if(promotionList==null || promotionList.getPromotion()==null){
            return 0;
        }
        return promotionList.getPromotion().get(position).getId();
    }

    @Override
    public void onItemClick(int position) {
        view.openDetailActivity(getPromotionId(position));
    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnDestroy() {

    }
}
