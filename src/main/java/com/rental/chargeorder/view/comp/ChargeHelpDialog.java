/*
 * Shows a five-page help carousel in a dialog fragment, with a row of dots under the pager that
 * marks the current page. Each page is a ChargeHelpItem holding a title, a description, an
 * attached description and an image. onCreateView inflates the layout, builds the four content
 * lists, then the pages and dots, then wires the listeners. initViewPager indexes all four lists
 * by the same position, so they must be built first. Touching outside does not close the dialog.
 * Both the button path (dismiss) and the cancel path reset the pager and dots to the first page,
 * so the next show starts there.
 */
package com.rental.chargeorder.view.comp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.chargeorder.R;
import com.rental.theme.component.WrapHeightViewPager;
import com.rental.theme.utils.FileUtil;
import com.rental.theme.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeHelpDialog extends DialogFragment {
    /**
     * Root of the inflated layout; all lookups, and every context used for resources and new
     * views, come from it.
     */
    private View dialog;
    private TextView btKnowThat;
    private WrapHeightViewPager viewPager;

    private LinearLayout pointParent;

    private List<String> descriptions;
    private List<String> imageUrl;
    private List<String> titles;
    private List<String> descriptionAttach;
    private List<ImageView> pointList;

    /**
     * MARGIN is assigned to layout margins as is, so it is in pixels, while POINT_SIZE goes
     * through dip2px and is in dp.
     */
    private static final int MARGIN = 5;
    private static final int POINT_SIZE = 10;

    private static final int FIRST = 0;
    /**
     * Share of the screen width given to the dialog content. For example, a 1080 px screen gives
     * (int)(1080 * 0.85) = 918 px.
     */
    private static final double WIDTH = 0.85;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature must run before the dialog's content is set, so it is done here,
        // before the fragment returns its view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because the DialogFragment places the returned view in the dialog
        // itself.
        dialog = inflater.inflate(R.layout.dialog_charge_help, container,false);
        initView();
        initData();
        initEvent();
        return dialog;
    }

    private void initView() {

        FrameLayout dialogContent = (FrameLayout) dialog.findViewById(R.id.dialogContent);
        viewPager = (WrapHeightViewPager) dialog.findViewById(R.id.pictureList);
        pointParent = (LinearLayout)dialog.findViewById(R.id.pointParent);
        btKnowThat = (TextView) dialog.findViewById(R.id.btKnowThat);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext()) * WIDTH), LinearLayout.LayoutParams.WRAP_CONTENT);
        // The content width is fixed while the height wraps the content, and the content is
        // centred in its FrameLayout parent.
        params.gravity = Gravity.CENTER;
        dialogContent.setLayoutParams(params);
    }

    private void initData() {

        initPic();

        initTitles();

        initDescription();

        initDescriptionAttach();

        initViewPager();

    }

    private void initDescriptionAttach() {
        descriptionAttach = new ArrayList<>();
        descriptionAttach.add(dialog.getContext().getResources().getString(R.string.charge_help_des_attach_one));
        descriptionAttach.add(dialog.getContext().getResources().getString(R.string.charge_help_des_attach_two));
        descriptionAttach.add(dialog.getContext().getResources().getString(R.string.charge_help_des_attach_three));
        descriptionAttach.add(dialog.getContext().getResources().getString(R.string.charge_help_des_attach_four));
        descriptionAttach.add(dialog.getContext().getResources().getString(R.string.charge_help_des_attach_five));
    }

    private void initDescription() {
        descriptions = new ArrayList<>();
        descriptions.add(dialog.getContext().getResources().getString(R.string.charge_help_des_one));
        descriptions.add(dialog.getContext().getResources().getString(R.string.charge_help_des_two));
        descriptions.add(dialog.getContext().getResources().getString(R.string.charge_help_des_three));
        descriptions.add(dialog.getContext().getResources().getString(R.string.charge_help_des_four));
        descriptions.add(dialog.getContext().getResources().getString(R.string.charge_help_des_five));
    }

    private void initTitles() {
        titles = new ArrayList<>();
        titles.add(dialog.getContext().getResources().getString(R.string.charge_help_title_one));
        titles.add(dialog.getContext().getResources().getString(R.string.charge_help_title_two));
        titles.add(dialog.getContext().getResources().getString(R.string.charge_help_title_three));
        titles.add(dialog.getContext().getResources().getString(R.string.charge_help_title_four));
        titles.add(dialog.getContext().getResources().getString(R.string.charge_help_title_five));
    }

    /**
     * Each address is passed through FileUtil.onFilesHost. List order decides which image goes to
     * which page.
     */
    private void initPic() {
        imageUrl = new ArrayList<>();
        imageUrl.add(FileUtil.onFilesHost("http://files.example/charge_help_1.png"));
        imageUrl.add(FileUtil.onFilesHost("http://files.example/charge_help_2.png"));
        imageUrl.add(FileUtil.onFilesHost("http://files.example/charge_help_3.png"));
        imageUrl.add(FileUtil.onFilesHost("http://files.example/charge_help_4.png"));
        imageUrl.add(FileUtil.onFilesHost("http://files.example/charge_help_5.png"));
    }

    /**
     * The loop runs titles.size() times, so titles sets the page count, and get(i) on the other
     * lists needs as many entries. Each pass adds one dot, which keeps pointList aligned with the
     * pages. Images are not loaded here; the adapter loads each one when its page is instantiated.
     */
    private void initViewPager() {
        List<ChargeHelpItem> viewList = new ArrayList<>();
        pointList = new ArrayList<>();
        for(int i = 0; i < titles.size(); i++){
            ChargeHelpItem chargeHelpItem = new ChargeHelpItem(dialog.getContext());
            chargeHelpItem.setTitle(titles.get(i));
            chargeHelpItem.setDescription(descriptions.get(i));
            chargeHelpItem.setDescriptionAttach(descriptionAttach.get(i));
            viewList.add(chargeHelpItem);
            initPoints();
        }

        AdapterViewpager adapterViewpager = new AdapterViewpager(viewList, imageUrl);
        viewPager.setAdapter(adapterViewpager);

    }

    /**
     * Appends one 10 dp square indicator to pointParent and records it in pointList. It has no
     * background until selectPoint assigns one.
     */
    private void initPoints() {
        ImageView view = new ImageView(dialog.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dip2px(dialog.getContext(),POINT_SIZE), ScreenUtil.dip2px(dialog.getContext(),POINT_SIZE));
        params.leftMargin = MARGIN;
        params.rightMargin = MARGIN;
        pointList.add(view);
        pointParent.addView(view, params);

    }

    private void initEvent() {
        btKnowThat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });

        getDialog().setCanceledOnTouchOutside(false);

        // This must follow initViewPager, because selectPoint walks pointList, which is filled
        // there.
        viewPager.setCurrentItem(FIRST);
        selectPoint(FIRST);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with swipes. The initial call above covers the first
                // page, which this listener does not report.
                selectPoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Gives the dot at position the selected drawable and every other dot the unselected one. A
     * position outside 0 to size-1 leaves all dots unselected.
     */
    private void selectPoint(int position) {
        int len = pointList.size();
        for(int i = 0; i < len; i++){
            if(i == position){
                pointList.get(position).setBackgroundResource(R.drawable.circle_point);
            }else{
                pointList.get(i).setBackgroundResource(R.drawable.circle_point_unselect);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If the dialog is already visible, it is dismissed first, which also resets it to page 0,
        // and then shown again.
        if (this.isVisible()) {
            this.dismiss();
        }
        super.show(manager, tag);
        // Reports the show to the analytics agent after the fragment transaction is requested.
        VdsAgent.showDialogFragment(this, manager, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The reset runs after super.dismiss(), so the next show opens on the first page with the
        // first dot selected.
        viewPager.setCurrentItem(FIRST);
        selectPoint(FIRST);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel does not go through this fragment's dismiss() override, so the page-0 reset is
        // repeated here.
        super.onCancel(dialog);
        viewPager.setCurrentItem(FIRST);
        selectPoint(FIRST);
    }

}
