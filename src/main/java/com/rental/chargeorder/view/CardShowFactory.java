/*
 * Creates the five card section views around one shared view holder, var holder and view model,
 * then fills each section through chained calls. build must run before any fill method. Until then
 * the section fields are null, and a fill would throw NullPointerException. Each build call
 * replaces all five sections with new ones for the given view model.
 */
package com.rental.chargeorder.view;

import android.support.v4.app.FragmentActivity;

import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.view.holder.ChargeCardViewHolder;
import com.rental.chargeorder.viewmodel.ICurrentChargeOrderViewModel;

public class CardShowFactory {
    private ChargeCardViewHolder viewHolder;

    private FragmentActivity context;


    private ChargeCardVarHolder varHolder;
    private PileInfoView pileInfoView;
    private ConsumeInfoView consumeInfoView;
    private PriceInfoView priceInfoView;
    private ChargeShopInfoView chargeShopInfoView;
    private ActionInfoView actionInfoView;

    public CardShowFactory(ChargeCardViewHolder viewHolder, FragmentActivity context, ChargeCardVarHolder varHolder) {
        this.viewHolder = viewHolder;
        this.context = context;
        this.varHolder = varHolder;
    }

    public CardShowFactory build(ICurrentChargeOrderViewModel viewModel) {
        pileInfoView = new PileInfoView(viewHolder, context, varHolder,viewModel);
        consumeInfoView = new ConsumeInfoView(viewHolder, context, varHolder,viewModel);
        priceInfoView = new PriceInfoView(viewHolder, context, varHolder,viewModel);
        chargeShopInfoView=new ChargeShopInfoView(viewHolder,context,varHolder,viewModel);
        actionInfoView=new ActionInfoView(viewHolder,context,varHolder,viewModel);
        return this;
    }

    /**
     * Each fill returns this so calls chain, e.g. build(vm).fillPileInfo().fillPriceInfo().
     */
    public CardShowFactory fillPileInfo() {
        pileInfoView.update();
        return this;
    }

    public CardShowFactory fillConsumeInfo() {
        consumeInfoView.update();
        return this;
    }

    public CardShowFactory fillPriceInfo() {
        priceInfoView.update();
        return this;
    }

    public CardShowFactory fillShopInfo() {
        chargeShopInfoView.update();
        return this;
    }

    /**
     * Only the action section takes callbacks. It uses them on its first open to update the card
     * and show help.
     */
    public CardShowFactory fillActionInfo(ICardShowUpdater updater, IHelpShower helpShower) {
        actionInfoView.update(updater,helpShower);
        return this;
    }
}
