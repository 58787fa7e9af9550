/*
 * Renders a branch's style tags into the component's tag container, one inflated view per tag in
 * payload order. Each view shows a font icon chosen through IconMatch, a tag colour and the tag
 * text. Both outcomes clear the container first, so a repeat call replaces the old tags and a
 * failure leaves no stale ones.
 */
package com.rental.commonlib.presenter.branch.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevio.netmodule.bean.branch.RentalShopTag;
import com.rental.theme.component.FontIcon;
import com.rental.theme.model.BranchInfo;
import com.rental.commonlib.R;
import com.rental.commonlib.component.branch.BranchInfoComponent;
import com.rental.commonlib.presenter.branch.IBranchStyleTagCallBack;

public class BranchStyleTagCallBackImpl implements IBranchStyleTagCallBack{

    private Context context;
    private BranchInfoComponent component;

    public BranchStyleTagCallBackImpl(BranchInfoComponent component,Context context){
        this.context = context;
        this.component = component;
    }

    @Override
    public void onDataSuccess(BranchInfo list) {
        // The container is cleared first so a repeated success replaces the tags instead of
        // appending to them.
        component.getStyleTagRoom().removeAllViews();
        if (!list.rentalshopActivityStyleTag.isEmpty()) {
            for (int i = 0; i < list.rentalshopActivityStyleTag.size(); i++) {
                // Inflated with no parent, so the view gets no layout params from XML; they are
                // set below.
                View view = LayoutInflater.from(context).inflate(R.layout.view_branch_styletag,null);
                FontIcon icon = (FontIcon) view.findViewById(R.id.fontIcon);
                TextView iconName = (TextView) view.findViewById(R.id.iconName);
                RentalShopTag.PayLoad data = list.rentalshopActivityStyleTag.get(i);
                // Unknown icon codes resolve to ICON1, so every tag gets some icon string.
                icon.setText(context.getResources().getString(IconMatch.get(data.getIconCode()).getRes()));
                // Surrounding whitespace is trimmed because Color.parseColor does not accept it.
                icon.setTextColor(Color.parseColor(data.getColor().trim()));
                iconName.setText(data.getContent());
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so this spacing does not scale with screen density.
                params.setMargins(0,5,5,5);
                view.setLayoutParams(params);
                component.getStyleTagRoom().addView(view);
            }
        }
    }

    @Override
    public void onDataFailed() {
        // Failure leaves no tags from an earlier success on screen.
        component.getStyleTagRoom().removeAllViews();
    }

    /**
     * Maps a tag's icon code to the string resource holding its font-icon glyph.
     */
    private enum IconMatch{
        ICON1("selfBusiness",R.string.icon1),
        ICON2("cooperation",R.string.icon2),
        ICON3("bluetooth",R.string.icon3),
        ICON4("plug",R.string.icon4),
        ICON5("scan",R.string.icon5);

        private String name;
        private int res;

        IconMatch(String name, int res){
            this.name = name;
            this.res = res;
        }

        public String getName(){
            return name;
        }

        public int getRes(){
            return res;
        }

        /**
         * Linear, case-sensitive match on name; a null or unmatched code falls back to ICON1
         * instead of failing.
         */
        public static IconMatch get(String name) {
            for (IconMatch tmp : IconMatch.values()) {
                if (tmp.getName().equals(name))
                    return tmp;
            }
            return IconMatch.ICON1;
        }
    }
}
