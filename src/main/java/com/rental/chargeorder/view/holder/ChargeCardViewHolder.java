/*
 * Holds references to the views of the charge card screen: the top area with the charging ball,
 * the pile and port rows, the action and detail lists, the scroll containers and margin views, and
 * the current, voltage and power readouts. It only stores what callers pass to the setters and
 * hands the same objects back from the getters. It finds no views, inflates nothing and keeps no
 * other state. Every field is null until its setter is called, so code that reads a view must run
 * after the code that fills the holder.
 */
package com.rental.chargeorder.view.holder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rental.chargeorder.view.GifView;
import com.rental.theme.component.FontIcon;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentScrollView;

public class ChargeCardViewHolder {
    private LinearLayout top;
    /**
     * The only Button in this holder. Its text and click handling are set by whoever fetches it,
     * and this class changes neither.
     */
    private Button btControlOrder;  //取消订单,开始充电,停止充电

    //以下两个是充电球里的view
    private GifView chargeBall;
    /**
     * Set and read separately from chargeBall. Nothing here keeps the two in step, so a caller
     * that replaces one must replace the other itself.
     */
    private LinearLayout innerLinear;

    /**
     * These readout TextViews are only stored. The text shown in them is written by callers that
     * fetch them through the getters.
     */
    private TextView tvPileNum;
    private TextView tvChargingTime;
    private TextView tvPowerConsumption;
    private TextView tvTotalCost;
    private TextView tvPriceRule; //计费规则
    /**
     * The only ImageView outside the pull-handle pair further down. Which picture it shows is
     * decided by callers.
     */
    private ImageView ivPilePicture;

    private TextView tvCarPort; //枪口编号 （对应 第3行）
    private TextView tvInterfaceName; //接口名称 （对应 第3行）
    private TextView tvInterfaceType; //接口类型 （对应 第4行）
    private FontIcon btChargeRules; //计费图标，目前暂只在头部中间位置在线状态下显示桩信息时放置
    private TextView tvWaitTime; //等待时间（分：秒）
    private TextView tvStartRentalShopName;
    private LinearLayout endRentalShop; //结束租电站
    private FrameLayout mainContent; //充电页面详情
    /**
     * listAction and chargeDetailList are separate ListViews with separate setters. The adapters
     * they display are kept in ChargeCardVarHolder, not here.
     */
    private ListView listAction;  //行动Tab订单项，充电页面公用订单项
    private ListView chargeDetailList; //详情Tab桩生命周期项，充电页面公用详情项
    /**
     * A plain field called parent. Its getter returns the FrameLayout stored here, not the Android
     * parent of any view, because this class is not itself a View.
     */
    private FrameLayout parent;
    private FrameLayout btLocation;
    private FrameLayout btShowDetail;
    private LinearLayout lnPriceRule; //计费规则行
    private View pullHideLine;  // 小圆点三个View
    /**
     * This field and scrollLayout below are two independent ScrollLayout references. Setting one
     * leaves the other null until its own setter runs.
     */
    private ScrollLayout scrollDownLayout;
    /**
     * Typed as TextView, like topMarginView below, while the left, right and bottom margin views
     * are plain View. A caller passing a different view must match these types.
     */
    private TextView topmarg; // 控制详情卡片position位置，及距离phone上下左右边缘间距

    private LinearLayout scrollParent; //scrollview最外层parent  其下刚好有一个子view，为chargeDetailParent

    private LinearLayout commandParent; //充电页面，支付页面都不同颜色的

    private LinearLayout lnWiatTimeParent; //等待时间行

    /**
     * Plain View references. Only layout-level methods are available on them without a cast.
     */
    private View leftMarginView;
    private View rightMarginView;
    private View bottomMarginView;
    private TextView topMarginView;

    /**
     * Stored only; showing or hiding it is done by callers through getDarkBg.
     */
    private FrameLayout darkBg;

    private View lineTest;

    private FrameLayout btOpenPageClose;

    /**
     * Separate from scrollDownLayout above. Code that needs both must set both.
     */
    private ScrollLayout scrollLayout;

    /**
     * ContentScrollView comes from the same scrolllayout library as ScrollLayout. It is stored
     * here only and not attached to either ScrollLayout by this class.
     */
    private ContentScrollView centerScroll; //行动，详情内容中添加了outerScroll的scroll

    private LinearLayout topLinear;

    /**
     * The holder only stores the reference. Adding and removing children is done by the code that
     * fetches it, so the container can be set while still empty.
     */
    private FrameLayout innerScrollParent;  //内layoutScrollView父容器，在第一进入充电界面时添加，在退出页面时置空，
                                            //充电详情充电开始resume时添加到该容器中，暂停时移除

    private TextView tvCurrentElect; //电流
    private TextView tvCurrentVoltage;  //电压
    private TextView tvCurrentPower; //功率
    /**
     * Typed as FrameLayout, unlike pullHideLine above, which is a plain View.
     */
    private FrameLayout hideLine;  //md风格的移动的绿色长条

    private ImageView pullUpview;  // 向下拉的皇冠标志
    /**
     * A second ImageView beside pullUpview, with its own field and setter. Setting one does not
     * affect the other.
     */
    private ImageView pullUpviewUp; // 向下拉的皇冠标志

    private LinearLayout topClick;

    private FrameLayout commandTab;

    /**
     * Stored apart from scrollParent, which per its comment holds this view as its only child. The
     * holder does not check that the two are linked.
     */
    private LinearLayout chargeDetailParent;  // 详情listView的父容器
    private TextView tvPilePower;

    private FrameLayout weightView;

    /**
     * A FrameLayout stored like the rest. The views placed inside it are managed by callers.
     */
    private FrameLayout viewEletricInfo; //电池柜换电柜信息

    private TextView tvWaitTimeTitle; //"等待换电"字体

    public LinearLayout getScrollParent() {
        return scrollParent;
    }

    public void setScrollParent(LinearLayout scrollParent) {
        this.scrollParent = scrollParent;
    }

    public LinearLayout getCommandParent() {
        return commandParent;
    }

    public void setCommandParent(LinearLayout commandParent) {
        this.commandParent = commandParent;
    }

    public FrameLayout getViewEletricInfo() {
        return viewEletricInfo;
    }

    public void setViewEletricInfo(FrameLayout viewEletricInfo) {
        this.viewEletricInfo = viewEletricInfo;
    }

    public TextView getTvWaitTimeTitle() {
        return tvWaitTimeTitle;
    }

    public void setTvWaitTimeTitle(TextView tvWaitTimeTitle) {
        this.tvWaitTimeTitle = tvWaitTimeTitle;
    }

    public LinearLayout getLnWiatTimeParent() {
        return lnWiatTimeParent;
    }

    public void setLnWiatTimeParent(LinearLayout lnWiatTimeParent) {
        this.lnWiatTimeParent = lnWiatTimeParent;
    }

    public FrameLayout getWeightView() {
        return weightView;
    }

    public void setWeightView(FrameLayout weightView) {
        this.weightView = weightView;
    }

    public TextView getTvPilePower() {
        return tvPilePower;
    }

    public void setTvPilePower(TextView tvPilePower) {
        this.tvPilePower = tvPilePower;
    }

    public LinearLayout getChargeDetailParent() {
        return chargeDetailParent;
    }

    public void setChargeDetailParent(LinearLayout chargeDetailParent) {
        this.chargeDetailParent = chargeDetailParent;
    }

    public FrameLayout getCommandTab() {
        return commandTab;
    }

    public void setCommandTab(FrameLayout commandTab) {
        this.commandTab = commandTab;
    }

    public TextView getTvCurrentPower() {
        return tvCurrentPower;
    }

    public void setTvCurrentPower(TextView tvCurrentPower) {
        this.tvCurrentPower = tvCurrentPower;
    }

    public TextView getTvCurrentVoltage() {
        return tvCurrentVoltage;
    }

    public void setTvCurrentVoltage(TextView tvCurrentVoltage) {
        this.tvCurrentVoltage = tvCurrentVoltage;
    }

    public TextView getTvCurrentElect() {
        return tvCurrentElect;
    }

    public void setTvCurrentElect(TextView tvCurrentElect) {
        this.tvCurrentElect = tvCurrentElect;
    }

    public ImageView getPullUpview() {
        return pullUpview;
    }

    public void setPullUpview(ImageView pullUpview) {
        this.pullUpview = pullUpview;
    }

    public ImageView getPullUpviewUp() {
        return pullUpviewUp;
    }

    public void setPullUpviewUp(ImageView pullUpviewUp) {
        this.pullUpviewUp = pullUpviewUp;
    }

    public FrameLayout getHideLine() {
        return hideLine;
    }

    public void setHideLine(FrameLayout hideLine) {
        this.hideLine = hideLine;
    }

    public LinearLayout getTopLinear() {
        return topLinear;
    }

    public void setTopLinear(LinearLayout topLinear) {
        this.topLinear = topLinear;
    }

    public FrameLayout getInnerScrollParent() {
        return innerScrollParent;
    }

    public void setInnerScrollParent(FrameLayout innerScrollParent) {
        this.innerScrollParent = innerScrollParent;
    }

    /**
     * Returned as a plain View, so callers needing a specific layout type must cast.
     */
    public View getContent() {
        return content;
    }

    public void setContent(View content) {
        this.content = content;
    }

    /**
     * Declared after its accessors and, like every other field, null until its setter is called.
     */
    private View content;

    public ScrollLayout getScrollLayout() {
        return scrollLayout;
    }

    public void setScrollLayout(ScrollLayout scrollLayout) {
        this.scrollLayout = scrollLayout;
    }

    public TextView getTvInterfaceType() {
        return tvInterfaceType;
    }

    public void setTvInterfaceType(TextView tvInterfaceType) {
        this.tvInterfaceType = tvInterfaceType;
    }

    public TextView getTvInterfaceName() {
        return tvInterfaceName;
    }

    public void setTvInterfaceName(TextView tvInterfaceName) {
        this.tvInterfaceName = tvInterfaceName;
    }

    public FrameLayout getBtOpenPageClose() {
        return btOpenPageClose;
    }

    public void setBtOpenPageClose(FrameLayout btOpenPageClose) {
        this.btOpenPageClose = btOpenPageClose;
    }

    public View getLineTest() {
        return lineTest;
    }

    public void setLineTest(View lineTest) {
        this.lineTest = lineTest;
    }

    public FrameLayout getDarkBg() {
        return darkBg;
    }

    public void setDarkBg(FrameLayout darkBg) {
        this.darkBg = darkBg;
    }

    public TextView getTopMarginView() {
        return topMarginView;
    }

    public void setTopMarginView(TextView topMarginView) {
        this.topMarginView = topMarginView;
    }

    public View getLeftMarginView() {
        return leftMarginView;
    }

    public void setLeftMarginView(View leftMarginView) {
        this.leftMarginView = leftMarginView;
    }

    public View getRightMarginView() {
        return rightMarginView;
    }

    public void setRightMarginView(View rightMarginView) {
        this.rightMarginView = rightMarginView;
    }

    public View getBottomMarginView() {
        return bottomMarginView;
    }

    public void setBottomMarginView(View bottomMarginView) {
        this.bottomMarginView = bottomMarginView;
    }

    /**
     * Returns the stored FrameLayout. This is not View.getParent, and it is null until setParent
     * runs.
     */
    public FrameLayout getParent() {
        return parent;
    }

    public void setParent(FrameLayout parent) {
        this.parent = parent;
    }

    public LinearLayout getTopClick() {
        return topClick;
    }

    public void setTopClick(LinearLayout topClick) {
        this.topClick = topClick;
    }

    public FrameLayout getBtLocation() {
        return btLocation;
    }

    public void setBtLocation(FrameLayout btLocation) {
        this.btLocation = btLocation;
    }

    public FrameLayout getBtShowDetail() {
        return btShowDetail;
    }

    public void setBtShowDetail(FrameLayout btShowDetail) {
        this.btShowDetail = btShowDetail;
    }

    public LinearLayout getEndRentalShop() {
        return endRentalShop;
    }

    public void setEndRentalShop(LinearLayout endRentalShop) {
        this.endRentalShop = endRentalShop;
    }

    public LinearLayout getLnPriceRule() {
        return lnPriceRule;
    }

    public void setLnPriceRule(LinearLayout lnPriceRule) {
        this.lnPriceRule = lnPriceRule;
    }

    public ScrollLayout getScrollDownLayout() {
        return scrollDownLayout;
    }

    public void setScrollDownLayout(ScrollLayout scrollDownLayout) {
        this.scrollDownLayout = scrollDownLayout;
    }

    public TextView getTopmarg() {
        return topmarg;
    }

    public void setTopmarg(TextView topmarg) {
        this.topmarg = topmarg;
    }

    public TextView getTvCarPort() {
        return tvCarPort;
    }

    public void setTvCarPort(TextView tvCarPort) {
        this.tvCarPort = tvCarPort;
    }

    public TextView getTvPileNum() {
        return tvPileNum;
    }

    public void setTvPileNum(TextView tvPileNum) {
        this.tvPileNum = tvPileNum;
    }

    public TextView getTvChargingTime() {
        return tvChargingTime;
    }

    public void setTvChargingTime(TextView tvChargingTime) {
        this.tvChargingTime = tvChargingTime;
    }

    public TextView getTvPowerConsumption() {
        return tvPowerConsumption;
    }

    public void setTvPowerConsumption(TextView tvPowerConsumption) {
        this.tvPowerConsumption = tvPowerConsumption;
    }

    public TextView getTvTotalCost() {
        return tvTotalCost;
    }

    public void setTvTotalCost(TextView tvTotalCost) {
        this.tvTotalCost = tvTotalCost;
    }

    public TextView getTvStartRentalShopName() {
        return tvStartRentalShopName;
    }

    public void setTvStartRentalShopName(TextView tvStartRentalShopName) {
        this.tvStartRentalShopName = tvStartRentalShopName;
    }

    public TextView getTvPriceRule() {
        return tvPriceRule;
    }

    public void setTvPriceRule(TextView tvPriceRule) {
        this.tvPriceRule = tvPriceRule;
    }

    public ImageView getIvPilePicture() {
        return ivPilePicture;
    }

    public void setIvPilePicture(ImageView ivPilePicture) {
        this.ivPilePicture = ivPilePicture;
    }

    public ListView getListAction() {
        return listAction;
    }

    public void setListAction(ListView listAction) {
        this.listAction = listAction;
    }

    /**
     * Returns the library's ContentScrollView type, so callers can use its own scroll methods
     * without a cast.
     */
    public ContentScrollView getCenterScroll() {
        return centerScroll;
    }

    public void setCenterScroll(ContentScrollView centerScroll) {
        this.centerScroll = centerScroll;
    }

    public FontIcon getBtChargeRules() {
        return btChargeRules;
    }

    public void setBtChargeRules(FontIcon btChargeRules) {
        this.btChargeRules = btChargeRules;
    }

    public View getPullHideLine() {
        return pullHideLine;
    }

    public void setPullHideLine(View pullHideLine) {
        this.pullHideLine = pullHideLine;
    }

    public Button getBtControlOrder() {
        return btControlOrder;
    }

    public void setBtControlOrder(Button btControlOrder) {
        this.btControlOrder = btControlOrder;
    }

    public ListView getChargeDetailList() {
        return chargeDetailList;
    }

    public void setChargeDetailList(ListView chargeDetailList) {
        this.chargeDetailList = chargeDetailList;
    }

    public TextView getTvWaitTime() {
        return tvWaitTime;
    }

    public void setTvWaitTime(TextView tvWaitTime) {
        this.tvWaitTime = tvWaitTime;
    }

    public LinearLayout getInnerLinear() {
        return innerLinear;
    }

    public void setInnerLinear(LinearLayout innerLinear) {
        this.innerLinear = innerLinear;
    }

    public FrameLayout getMainContent() {
        return mainContent;
    }

    public void setMainContent(FrameLayout mainContent) {
        this.mainContent = mainContent;
    }

    public LinearLayout getTop() {
        return top;
    }

    public void setTop(LinearLayout top) {
        this.top = top;
    }

    /**
     * Null until setChargeBall is called. innerLinear, which sits with it, has to be filled
     * separately.
     */
    public GifView getChargeBall() {
        return chargeBall;
    }

    public void setChargeBall(GifView chargeBall) {
        this.chargeBall = chargeBall;
    }
}
