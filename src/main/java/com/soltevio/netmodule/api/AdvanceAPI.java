/*
 * Declares the Retrofit contract through which client code reaches a set of backend services. Each
 * abstract method's HTTP annotation gives the verb and a route built by joining one of the prefix
 * constants to a fixed path. Retrofit turns each call into a request, filling placeholders, query
 * entries, headers and the body from the annotated arguments. The interface keeps no state; the
 * only shared data are the prefix strings, which let endpoints of one service share a leading
 * segment. Every method returns an RxJava 1 Observable, so nothing is sent until it is subscribed,
 * and each new subscription sends the request again.
 */
package com.soltevio.netmodule.api;

import com.google.gson.JsonObject;
import com.soltevio.netmodule.bean.app.AdInfoData;
import com.soltevio.netmodule.bean.app.LeftSilderData;
import com.soltevio.netmodule.bean.app.OperateGuideData;
import com.soltevio.netmodule.bean.app.SplashAdInfoData;
import com.soltevio.netmodule.bean.branch.BookPayOrderData;
import com.soltevio.netmodule.bean.branch.BookTimeRuleData;
import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.soltevio.netmodule.bean.branch.BookVehicleDetailData;
import com.soltevio.netmodule.bean.branch.BookVehicleListData;
import com.soltevio.netmodule.bean.branch.BranchDetail;
import com.soltevio.netmodule.bean.branch.BranchDetailData;
import com.soltevio.netmodule.bean.branch.BranchInfoData;
import com.soltevio.netmodule.bean.branch.BranchOverallData;
import com.soltevio.netmodule.bean.branch.BranchShareRentalCarData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.ChargeBranchData;
import com.soltevio.netmodule.bean.branch.ConfirmPreAuthResultData;
import com.soltevio.netmodule.bean.branch.DispatchRuleBean;
import com.soltevio.netmodule.bean.branch.FragranceCostData;
import com.soltevio.netmodule.bean.branch.FragranceData;
import com.soltevio.netmodule.bean.branch.ParkNumData;
import com.soltevio.netmodule.bean.branch.PileInfoData;
import com.soltevio.netmodule.bean.branch.PileList;
import com.soltevio.netmodule.bean.branch.PreAuthResultData;
import com.soltevio.netmodule.bean.branch.RedPacketRuleBean;
import com.soltevio.netmodule.bean.branch.RentalBranchData;
import com.soltevio.netmodule.bean.branch.RentalCostValuationData;
import com.soltevio.netmodule.bean.branch.RentalShopTag;
import com.soltevio.netmodule.bean.branch.ReturnDispatchCostBean;
import com.soltevio.netmodule.bean.branch.TestDriveVehicleData;
import com.soltevio.netmodule.bean.branch.V4ScanVehicleData;
import com.soltevio.netmodule.bean.branch.ValuationRulePackageData;
import com.soltevio.netmodule.bean.branch.VehicleRelationship;
import com.soltevio.netmodule.bean.branch.VehicleRemindTurnOffData;
import com.soltevio.netmodule.bean.branch.VehicleRemindTurnOnData;
import com.soltevio.netmodule.bean.coupon.CouponExchangeData;
import com.soltevio.netmodule.bean.coupon.CouponExchangeHisData;
import com.soltevio.netmodule.bean.coupon.CouponsAdvertisementData;
import com.soltevio.netmodule.bean.coupon.CouponsOfferData;
import com.soltevio.netmodule.bean.coupon.CouponsWithPackageData;
import com.soltevio.netmodule.bean.coupon.UserCouponsData;
import com.soltevio.netmodule.bean.coupon.UserCouponsDataWithRental;
import com.soltevio.netmodule.bean.deepdrive.DriveReportParam;
import com.soltevio.netmodule.bean.deepdrive.GetDeepDriveUserServiceProtocolData;
import com.soltevio.netmodule.bean.deeptrydrive.CompareCarDetailData;
import com.soltevio.netmodule.bean.deeptrydrive.DeepDriveCarReviewsData;
import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveDetailData;
import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveEvaluationData;
import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveEvaluationDetailData;
import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveListData;
import com.soltevio.netmodule.bean.deeptrydrive.SubscribeDateData;
import com.soltevio.netmodule.bean.deeptrydrive.SubscribeInitData;
import com.soltevio.netmodule.bean.deeptrydrive.TestDrovePageData;
import com.soltevio.netmodule.bean.flutter.FlutterBean;
import com.soltevio.netmodule.bean.historyorder.ChargeOrderListData;
import com.soltevio.netmodule.bean.historyorder.HistoryRentalListData;
import com.soltevio.netmodule.bean.historyorder.HistoryShareCarListData;
import com.soltevio.netmodule.bean.historyorder.PaymentDetailBean;
import com.soltevio.netmodule.bean.hkrnotes.HkrNotesData;
import com.soltevio.netmodule.bean.invoice.InvoiceChargeData;
import com.soltevio.netmodule.bean.invoice.InvoiceDetailData;
import com.soltevio.netmodule.bean.invoice.InvoiceHistory;
import com.soltevio.netmodule.bean.invoice.InvoiceRentalData;
import com.soltevio.netmodule.bean.mall.StringData;
import com.soltevio.netmodule.bean.map.CityUpdate;
import com.soltevio.netmodule.bean.map.FutureSwitch;
import com.soltevio.netmodule.bean.map.HkrCity;
import com.soltevio.netmodule.bean.order.AppStyleData;
import com.soltevio.netmodule.bean.order.AvailableCouponsCountData;
import com.soltevio.netmodule.bean.order.BillingRuleData;
import com.soltevio.netmodule.bean.order.BookOrder;
import com.soltevio.netmodule.bean.order.BookOrderRealTime;
import com.soltevio.netmodule.bean.order.BookTakeOrder;
import com.soltevio.netmodule.bean.order.BuyVehicleData;
import com.soltevio.netmodule.bean.order.CalculatePriceData;
import com.soltevio.netmodule.bean.order.CarComandkData;
import com.soltevio.netmodule.bean.order.CardVehicle;
import com.soltevio.netmodule.bean.order.ChargeOrderResult;
import com.soltevio.netmodule.bean.order.CoinInfo;
import com.soltevio.netmodule.bean.order.CoinRecords;
import com.soltevio.netmodule.bean.order.ConsumptionsDetailData;
import com.soltevio.netmodule.bean.order.CurFragranceData;
import com.soltevio.netmodule.bean.order.CurrentChargeOrderData;
import com.soltevio.netmodule.bean.order.CurrentOrderRentalData;
import com.soltevio.netmodule.bean.order.DoAfterUnlockData;
import com.soltevio.netmodule.bean.order.EmptyBooleanData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.order.EmptyIntegerData;
import com.soltevio.netmodule.bean.order.EmptyStringData;
import com.soltevio.netmodule.bean.order.FaceTakingData;
import com.soltevio.netmodule.bean.order.GetChargeRulesData;
import com.soltevio.netmodule.bean.order.HistoryBookOrderData;
import com.soltevio.netmodule.bean.order.HistoryChargeOrderData;
import com.soltevio.netmodule.bean.order.LastOrderPreLicensingData;
import com.soltevio.netmodule.bean.order.MandatoryReportSwitchData;
import com.soltevio.netmodule.bean.order.NewV4RentalCurrentOrderInfoData;
import com.soltevio.netmodule.bean.order.OrderStatus;
import com.soltevio.netmodule.bean.order.PrefixViewData;
import com.soltevio.netmodule.bean.order.RebackCarByScanData;
import com.soltevio.netmodule.bean.order.RentalOrderRealTimeInfoData;
import com.soltevio.netmodule.bean.order.RentalOrderResult;
import com.soltevio.netmodule.bean.order.RentalOrderShopHotData;
import com.soltevio.netmodule.bean.order.RentalOrderShopHotDataList;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.soltevio.netmodule.bean.order.RentalPaymentData;
import com.soltevio.netmodule.bean.order.RentalPaymentStatusData;
import com.soltevio.netmodule.bean.order.RentalShopBaseDataList;
import com.soltevio.netmodule.bean.order.RentalShopHotData;
import com.soltevio.netmodule.bean.order.RentalShopHotDataList;
import com.soltevio.netmodule.bean.order.ReservationPayOrderData;
import com.soltevio.netmodule.bean.order.ReservationPayOrderDetailData;
import com.soltevio.netmodule.bean.order.ReturnRentalShopVerifyData;
import com.soltevio.netmodule.bean.order.ReturnRentalVehicleData;
import com.soltevio.netmodule.bean.order.ReturnVerifyData;
import com.soltevio.netmodule.bean.order.SwitchWayReturnCarParam;
import com.soltevio.netmodule.bean.order.SwitchWayReturnCarResult;
import com.soltevio.netmodule.bean.order.TakeCarData;
import com.soltevio.netmodule.bean.order.TakeCarForRentalData;
import com.soltevio.netmodule.bean.order.UnCompleteOrderStatus;
import com.soltevio.netmodule.bean.order.UserBalance;
import com.soltevio.netmodule.bean.order.UserMultipleBalance;
import com.soltevio.netmodule.bean.order.V4RentalCurrentOrderInfoData;
import com.soltevio.netmodule.bean.order.VehicleControlRecordData;
import com.soltevio.netmodule.bean.order.VehicleData;
import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.soltevio.netmodule.bean.order.reservation.ReservationCancelOrderInfo;
import com.soltevio.netmodule.bean.order.reservation.ReservationDriveInfoData;
import com.soltevio.netmodule.bean.order.reservation.ReservationOrderCardData;
import com.soltevio.netmodule.bean.order.reservation.ReservationStatusCheckData;
import com.soltevio.netmodule.bean.order.reservation.ReservationTakeCarData;
import com.soltevio.netmodule.bean.p2pshare.P2pQRCodeData;
import com.soltevio.netmodule.bean.p2pshare.P2pShareData;
import com.soltevio.netmodule.bean.p2pshare.P2pShareDetailData;
import com.soltevio.netmodule.bean.pay.AlipayUnifiedOrderParameter;
import com.soltevio.netmodule.bean.pay.CarReportTemplateData;
import com.soltevio.netmodule.bean.pay.PayCompleteActionsData;
import com.soltevio.netmodule.bean.pay.PaymentChannelUseableData;
import com.soltevio.netmodule.bean.pay.PreparePayInfo;
import com.soltevio.netmodule.bean.pay.UpPayResultData;
import com.soltevio.netmodule.bean.periodic.TripPlanMaxRange;
import com.soltevio.netmodule.bean.personal.BizTokenData;
import com.soltevio.netmodule.bean.personal.CardBackValidationData;
import com.soltevio.netmodule.bean.personal.DriveCardBackValidationData;
import com.soltevio.netmodule.bean.personal.DriveCardFrontValidationData;
import com.soltevio.netmodule.bean.personal.ExpiringSoonBalanceData;
import com.soltevio.netmodule.bean.personal.IDCardFrontValidationData;
import com.soltevio.netmodule.bean.personal.MyBalanceData;
import com.soltevio.netmodule.bean.personal.ProtocolData;
import com.soltevio.netmodule.bean.personal.RechargeData;
import com.soltevio.netmodule.bean.personal.ScanFaceFailCountValidationData;
import com.soltevio.netmodule.bean.personal.TemporaryIdentifyResultData;
import com.soltevio.netmodule.bean.personal.TemporarySwitchData;
import com.soltevio.netmodule.bean.personal.UploadDriveInfoData;
import com.soltevio.netmodule.bean.personal.UploadFaceValidationData;
import com.soltevio.netmodule.bean.personal.UploadScanFaceFailReasonData;
import com.soltevio.netmodule.bean.personal.UploadUserInfoData;
import com.soltevio.netmodule.bean.personal.UserCheckEditableData;
import com.soltevio.netmodule.bean.personal.UserCheckUploadData;
import com.soltevio.netmodule.bean.popularize.InterstitialBean;
import com.soltevio.netmodule.bean.recharge.response.RechargeableCardResponseData;
import com.soltevio.netmodule.bean.rentalandsale.GrabShareCarDriveOrderData;
import com.soltevio.netmodule.bean.rentalandsale.OpenShareCarDriveData;
import com.soltevio.netmodule.bean.rentalandsale.QueryNearCarOrderData;
import com.soltevio.netmodule.bean.rentalandsale.RentalOrderShareCarInfoData;
import com.soltevio.netmodule.bean.rentalandsale.ShareCarConfigData;
import com.soltevio.netmodule.bean.rentalandsale.ShareCarMatchOrderData;
import com.soltevio.netmodule.bean.scan.ScanCouponsData;
import com.soltevio.netmodule.bean.scan.ScanCouponsParameter;
import com.soltevio.netmodule.bean.scan.ScanPileData;
import com.soltevio.netmodule.bean.scan.ScanQueryPileParameter;
import com.soltevio.netmodule.bean.scan.ScanQueryRentalParameter;
import com.soltevio.netmodule.bean.scan.ScanVehicleData;
import com.soltevio.netmodule.bean.sharecar.CheckShareCarData;
import com.soltevio.netmodule.bean.sharecar.MatchingDistanceData;
import com.soltevio.netmodule.bean.sharecar.PayDetailData;
import com.soltevio.netmodule.bean.sharecar.ShareCarCancelData;
import com.soltevio.netmodule.bean.sharecar.ShareCarConfirmData;
import com.soltevio.netmodule.bean.sharecar.ShareCarDriverGuide;
import com.soltevio.netmodule.bean.sharecar.SubmitTakeCarData;
import com.soltevio.netmodule.bean.sharecar.TakeCarResultData;
import com.soltevio.netmodule.bean.sharecar.TakeCarResultDetailData;
import com.soltevio.netmodule.bean.sharecar.ValuationResultData;
import com.soltevio.netmodule.bean.system.AdvertiseListData;
import com.soltevio.netmodule.bean.system.AppVersion;
import com.soltevio.netmodule.bean.system.AuthenticationGuideActivityRule;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.soltevio.netmodule.bean.system.FeedBackData;
import com.soltevio.netmodule.bean.system.PartnerOperatorData;
import com.soltevio.netmodule.bean.system.PileInterfaceData;
import com.soltevio.netmodule.bean.system.RefreshToken;
import com.soltevio.netmodule.bean.system.UserGuideHintData;
import com.soltevio.netmodule.bean.user.AccountManagerInfoData;
import com.soltevio.netmodule.bean.user.AgreementData;
import com.soltevio.netmodule.bean.user.AliOssParamsData;
import com.soltevio.netmodule.bean.user.AppProtocolData;
import com.soltevio.netmodule.bean.user.AppealData;
import com.soltevio.netmodule.bean.user.ArtificialCardCertificationSubmittedData;
import com.soltevio.netmodule.bean.user.ArtificialDriverCertificationSubmittedData;
import com.soltevio.netmodule.bean.user.CertifiedToastForArtificialData;
import com.soltevio.netmodule.bean.user.CheckDepositData;
import com.soltevio.netmodule.bean.user.CreditData;
import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.soltevio.netmodule.bean.user.DepositData;
import com.soltevio.netmodule.bean.user.DepositRecord;
import com.soltevio.netmodule.bean.user.DepositRefundStatusData;
import com.soltevio.netmodule.bean.user.DriveScoreShareData;
import com.soltevio.netmodule.bean.user.EditMyGarageData;
import com.soltevio.netmodule.bean.user.LicenseData;
import com.soltevio.netmodule.bean.user.LoginData;
import com.soltevio.netmodule.bean.user.MessageData;
import com.soltevio.netmodule.bean.user.MyGarageData;
import com.soltevio.netmodule.bean.user.PaymentRecordData;
import com.soltevio.netmodule.bean.user.PeccancyDetailData;
import com.soltevio.netmodule.bean.user.PeccancyRecordListData;
import com.soltevio.netmodule.bean.user.PeccancySubmitData;
import com.soltevio.netmodule.bean.user.PersonalCenterData;
import com.soltevio.netmodule.bean.user.SelfPaymentData;
import com.soltevio.netmodule.bean.user.User;
import com.soltevio.netmodule.bean.user.UserAvatarInfoData;
import com.soltevio.netmodule.bean.user.UserOperationGuideData;
import com.soltevio.netmodule.bean.user.UserProtocolData;
import com.soltevio.netmodule.bean.user.VerifyCodes;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface AdvanceAPI {


    /**
     * 微服务前缀
     */
    String HKR_MN = "/hkr-mn";
    /**
     * Has no leading slash, unlike most prefixes here, so Retrofit resolves it against the base
     * URL's path instead of the host root. With a base URL whose path is /gw/,
     * getDriveScoreShareContent, which builds on this constant, reaches
     * /gw/hkr-co/api/v1/app_conf/ubi_share_conf. CO holds the same segment with a leading slash
     * and would reach /hkr-co/api/... at the host root. With a base path of just /, both spellings
     * resolve to the same place. Keep this in mind before merging the two constants or adding a
     * slash, because the resolved address changes whenever the base URL has a deeper path.
     */
    String HKR_CO = "hkr-co";
    /**
     * Leading slash, so routes resolve from the host root whatever path the base URL carries.
     * collectDeviceInfo posts a raw RequestBody to /hkr-mg/api/v1/sb and returns EmptyData, so the
     * caller learns only whether the call succeeded. getMessageList pages the message list through
     * a string query map. A null key or value in that map makes Retrofit throw
     * IllegalArgumentException before any request is sent.
     */
    String HKR_MG = "/hkr-mg";
    /**
     * Prefix for the rental-flow endpoints: cost estimates, coupon counts and packages, payment
     * details and channels, pickup start, return, appeal and gift results, vehicle lookups,
     * fragrance control and pickup reminders. Routes below it mix api/v1, v2 and v3 segments, and
     * the version is part of the route string, so moving an endpoint to a new version means
     * editing that route here. getRentalPayDetails and requestRentalPayAmount both decode
     * RentalPayDetails from different routes. The takeCar overload that takes headers and two path
     * ids builds /hkr-bff-rental/api/v3/rental_pickUp/orderId=A/rentalShopId=B/start from
     * arguments A and B.
     */
    String HKR_BFF_RENTAL = "/hkr-bff-rental";
    /**
     * Leading slash, resolved from the host root. It covers pile lookup from a scanned code, the
     * activity publicity bit, interstitial, splash and carousel ads, the pre-authorization status
     * check and loopOrderByToken. The interstitial call sends the coordinates as the lat and lon
     * request headers, not as query parameters, while adIds and cityId go in the query string.
     * Passing a null lat or lon there makes Retrofit throw IllegalArgumentException instead of
     * leaving the header out, as it would with a null query argument.
     */
    String HKR_APP_BFF = "/hkr-app-bff";
    /**
     * Used by getBillingRule. The id argument fills the {id} placeholder and is percent-encoded by
     * Retrofit, so an id containing a slash becomes %2F instead of adding a path segment.
     */
    String HKR_PT = "/hkr-pt";
    String HKR_AT = "/hkr-at";
    /**
     * Covers the current charging order and the two charging-order payment calls: the balance
     * payment returns PreparePayInfo and the third-party payment returns
     * AlipayUnifiedOrderParameter. Both payment calls post a raw RequestBody under the same
     * api-version:1 headers, so the body's shape is entirely up to the caller.
     */
    String HKR_AC = "/hkr-ac";
    /**
     * Prefix for the reservation order routes: current order, real-time state, history detail,
     * pickup, cancel, vehicle lock and unlock, and the pre-authorized reservation submit. The
     * submit (takeBookOrderForPreAuth) sends api-version:3 while the others here send
     * api-version:1, so the version header is per method and not per prefix. Several of these
     * routes embed the order id as text such as order_id={orderId} inside one path segment;
     * Retrofit substitutes the placeholder in place, so an id of 42 yields order_id=42 as plain
     * path text, not a query parameter.
     */
    String HKR_RB = "/hkr-rb";
    /**
     * Used by submitDTDReport, which posts its raw body to
     * /hkr-re/api/v1/trial_investigation/order_id={orderId}. The order id fills that placeholder
     * inside the same path segment.
     */
    String HKR_RE = "/hkr-re";
    /**
     * Covers vehicle and card-vehicle lookups, parking counts by city, unlock guide pictures and a
     * vehicle's related shops. getBranchParkNum and getBookCarBranchUseAble both return
     * ParkNumData, but they read different routes, card_vehicles versus vehicles, and only the
     * second sends the JSON and api-version headers.
     */
    String HKR_FE = "/hkr-fe";
    String HKR_OS = "/hkr-os";
    /**
     * Covers cancelling a deposit refund request, reading the deposit amount and paying the
     * deposit. backoutDepositApply is a POST with no body parameter, so Retrofit sends an empty
     * request body. readyToPayDeposi adds the caller's header map to the fixed JSON and
     * api-version:1 headers.
     */
    String HKR_DY = "/hkr-dy";
    /**
     * Used by getRebackVehicle, which posts the scanned content as a raw body together with caller
     * headers to /hkr-cs/api/v1/charge/scan_code and decodes RebackCarByScanData.
     */
    String HKR_CS = "/hkr-cs";
    /**
     * Used by getUpPayResult, a POST with only a path argument, so the request body is empty and
     * the payment id travels in the payment_id={paymentId} segment.
     */
    String HKR_SI = "/hkr-si";
    /**
     * Both behavior-push calls on this prefix return Observable<Response<EmptyData>> rather than
     * the bare bean. With the RxJava adapter, a non-2xx HTTP status is therefore emitted as a
     * normal Response instead of an error, and only network or conversion failures reach onError.
     * Callers must check Response.isSuccessful or the status code themselves. Changing the return
     * type to bare EmptyData would move HTTP failures into onError.
     */
    String HKR_MO = "/hkr-mo";
    String HKR_NA = "/hkr-na";
    /**
     * Used by readyToRecharge, which posts a raw body with caller headers plus the fixed
     * api-version:1 set to /hkr-sr/api/v2/recharges and decodes PreparePayInfo.
     */
    String HKR_SR = "/hkr-sr";
    /**
     * Used by getCouponsByPurpose, whose route holds three placeholders, purpose, city_id and
     * status, each in its own key=value segment, plus a query map appended for paging. With
     * arguments p, c and s the path becomes
     * /hkr-cu/api/v1/coupon/coupons/me/purpose=p/city_id=c/status=s.
     */
    String HKR_CU = "/hkr-cu";
    /**
     * Covers the car-purchase order lookup and its two payment posts. getBuyVehicleOrderInfo
     * places a phone number in the path, percent-encoded by Retrofit, so a leading plus sign is
     * sent as %2B.
     */
    String HKR_LI = "/hkr-li";
    /**
     * Prefix for the invoice routes: creating an invoice, the charging and rental order lists that
     * can be invoiced, the invoice detail and the history list. creatInvoice posts with
     * api-version:1 while the list reads send no fixed headers.
     */
    String TC = "/hkr-tc";
    /**
     * Covers the payment history list and the third-party payment of self-service fines.
     * getPaymentRecord takes paging values through a string query map, so each value must already
     * be a string such as "1".
     */
    String HKR_AL = "/hkr-al";
    /**
     * Covers questionnaire templates, feedback and vehicle-condition reports. getCarReportInfo
     * (GET) and submitCarReport (POST) share the route /api/v1/questionnaire/{id}, and only the
     * verb tells them apart. In submitCarReport the body comes before the path argument; Retrofit
     * matches parameters by annotation, not position, so the order only matters to callers.
     */
    String HKR_PD = "/hkr-pd";
    /**
     * Covers fragrance scents by VIN, the find-vehicle command, the batch upload of control
     * records and the record read by id. searchVehicle is a PUT with no body parameter, so
     * Retrofit sends an empty body, and the vehicle id goes in the path.
     */
    String HKR_K = "/hkr-k";
    /**
     * Used by refreshToken, which puts the long-lived token itself in the path as
     * /hkr-agg-br/api/v1/auth/{longToken}/refresh and posts no body. Retrofit percent-encodes the
     * token, so any slash, plus sign or equals sign in it is escaped instead of splitting the
     * path.
     */
    String BR = "/hkr-agg-br";
    /**
     * No leading slash, so it resolves under the base URL's path as HKR_CO does. askEditable and
     * orderStatus build on it and both key their route by a phone number in a phone_no= segment.
     * With a base path of /gw/ and a number 100, orderStatus reaches
     * /gw/hkr-agg-ar/api/v1/orders/phone_no=100.
     */
    String AR = "hkr-agg-ar";
    /**
     * Leading-slash form of the segment also held by HKR_CO. It covers coupon-code exchange and
     * history, activity lists, the share code, share page and QR code, the order red-packet share
     * notice and the share-count call. Those last two send a query map through PUT;
     * uploadShareCount takes Integer values, which Retrofit turns into strings with toString.
     */
    String CO = "/hkr-co";
    /**
     * getBranchInfoById uses this prefix with the route /api/v1/rental_shops/{id} and decodes
     * BranchInfoData. getBranchDetailById uses the same route under HKR_MN and decodes
     * BranchDetail. Because only the prefix differs, swapping the constant sends the call to the
     * other service and decodes a different shape. This prefix also serves the pile interface
     * list, pile detail and shop tags.
     */
    String MN = "/hkr-mod-mn";
    /**
     * Covers partner operators, the cloud storage upload parameters, agreement and license lists,
     * the app version check, the city update time and the agreement change alert. getProtocolUrl
     * and getUsrProtocolUrl share /api/v1/agreements/code={code} but decode ProtocolData and
     * UserProtocolData, so the same response is read into whichever type the caller picked.
     */
    String TL = "/hkr-mod-tl";
    /**
     * Used by getUserCredit, a plain GET of /hkr-pu/api/v1/credit/self with no arguments.
     */
    String PU = "/hkr-pu";
    /**
     * Covers the unified-order signature request, the Alipay order creation and the deposit
     * refund. readyToPay puts an int payment type into the path, written by String.valueOf, so 1
     * becomes type=1. Its hkcoin value goes in the query string and is left out entirely when
     * null.
     */
    String SI = "/hkr-agg-si";
    /**
     * No leading slash, so it resolves under the base URL's path. It serves the scan-to-rent
     * vehicle lookup by evdev_id, the live rental order and the one-argument takeCar, a PUT with
     * no body. The two-argument takeCar overload sits under HKR_BFF_RENTAL instead. Java picks the
     * overload by argument list and Retrofit keeps a separate definition for each Method, so both
     * coexist on this interface.
     */
    String HE = "hkr-agg-he";
    /**
     * No leading slash, so it resolves under the base URL's path. This is the broadest prefix
     * here: login binding and verify codes, identity and driving-license scans and submits, face
     * validation, deposits, balances and recharge, coins, violations, garage, avatar, personal
     * center, help and guide hints. getUserMultipleBalance fixes pageSize=1&currentPage=0 in its
     * route, which Retrofit accepts as a static query string after the path. refundDepositStatus
     * puts an Integer pass value of 0 or 1 into the path as pass=0 or pass=1.
     */
    String HKR_BFF_USER = "hkr-bff-user";
    /**
     * No leading slash, so it resolves under the base URL's path. It serves shop pile lists,
     * charging orders and their cancel, billing rules by order or by device, and pile commands.
     * askCharge and stopChargeCommand both PUT to /api/v1/piles/{sedevId}/command, so only the
     * caller's body tells the server which command to run. They decode different types,
     * ChargeOrderResult and EmptyData.
     */
    String NE = "hkr-agg-ne";
    String CARSALE_BFF_APP = "carsale-bff-app";
    /**
     * Covers member login, the login verify code and tenant login auth. askLogin merges a caller
     * header map with its fixed JSON and api-version:1 headers, while tenantLoginAuth sends no
     * fixed headers, so the raw body's own media type is the only Content-Type it carries.
     */
    String HKR_ZR = "/hkr-zr";
    /**
     * Used by getUserBalance, whose route fixes balance_type=1 as literal path text instead of
     * taking it from a parameter, so reading another balance type needs a different method or
     * route.
     */
    String HKR_CR = "/hkr-cr";


    /**
     * 获取乘客拼车配置
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v1/passenger/config")
    Observable<ShareCarConfirmData> ShareCarConfigInfo();


    /**
     * 获取车主拼车指引
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v1/driver/guide")
    Observable<ShareCarDriverGuide> ShareCarDriverGuide();


    /**
     * 充电，发送充电指令
     *
     * @param requestBody
     * @param sedevId
     * @return
     */
    @PUT(NE + "/api/v1/piles/{sedevId}/command")
    Observable<ChargeOrderResult> askCharge(@Body RequestBody requestBody, @Path("sedevId") String sedevId);


    /**
     * 校验手机号是否可修改
     *
     * @return
     */
    @GET(AR + "/api/v1/orders/check/phone_no={phone_no}")
    Observable<UserCheckEditableData> askEditable(@Path("phone_no") String phone_no);


    /**
     * 登陆
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_ZR + "/api/v2/login/member")
    Observable<LoginData> askLogin(@Body RequestBody requestBody, @HeaderMap Map<String, String> headers);


    /**
     * 获取充电桩运营商类型
     *
     * @return
     */
    @GET(TL + "/api/v1/partners")
    Observable<PartnerOperatorData> askPileCorporationKinds();


    /**
     * 获取充电桩接口类型
     *
     * @return
     */
    @GET(MN + "/api/v1/pile_interface")
    Observable<PileInterfaceData> askPileInterfaceType();


    /**
     * 扫码获取充电桩信息
     *
     * @param scanQueryPileParameter
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(HKR_APP_BFF + "/api/v1/piles/sweep_qr_code")
    Observable<ScanPileData> askQrPileByCodeContent(@Body ScanQueryPileParameter scanQueryPileParameter);

    /**
     * 租车，需要进行实名认证
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:2"})
    @POST(HKR_OS + "/api/v5/order/book")
    Observable<RentalOrderResult> askRental(@HeaderMap Map<String, String> headers,@Body RequestBody requestBody);


    /**
     * 扫码租车，获取车辆信息
     *
     * @return
     */
    @GET(HE + "/api/v1/rentals/evdev_id={id}/scan")
    Observable<ScanVehicleData> askQrVehicle(@Path("id") String id);


    /**
     * 租车，需要进行预授权
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:2"})
    @POST(HKR_OS + "/api/v5/order/prelicensing")
    Observable<PreAuthResultData> askRentalWithPreAuth(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 扫码租车
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:2"})
    @POST(HKR_OS + "/api/v5/order/book/scan")
    Observable<RentalOrderResult> askScanRentalWithPreAuth(@HeaderMap Map<String, String> headers,@Body RequestBody requestBody);


    /**
     * 第三方登陆
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_BFF_USER + "/api/v1/third-party-user/bindLogin")
    Observable<LoginData> askThirdLogin(@Body RequestBody requestBody, @HeaderMap Map<String, String> headers);

    /**
     * 发送验证码
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_BFF_USER + "/api/v1/third-party-user/verifyCode")
    Observable<VerifyCodes> askThirdVerifyCode(@Body RequestBody requestBody);


    /**
     * 发送登陆验证码
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_ZR + "/api/v2/verify_code")
    Observable<VerifyCodes> askVerifyCode(@Body RequestBody requestBody);


    /**
     * 撤销退押金申请
     *
     * @return
     */
    @POST(HKR_DY + "/api/v1/deposit/app/refund_cancel")
    Observable<EmptyData> backoutDepositApply();


    /**
     * 预订订单取车
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_RB + "/api/v2/reservations/orderId={orderId}/pickup")
    Observable<EmptyData> bookOrderPickup(@Path("orderId") String orderId);


    /**
     * 获取网点充电桩列表
     *
     * @return
     */
    @GET(NE + "/api/v1/piles/{shopId}/piles")
    Observable<PileList> branchPiles(@Path("shopId") String shopId, @QueryMap Map<String, String> queryMap, @HeaderMap Map<String, String> headers);


    /**
     * 获取城市共享租车开关
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v1/shared/switch/{cityId}")
    Observable<BranchShareRentalCarData> branchShareRentalCar(@Path("cityId") String cityId);


    /**
     * 通过优惠券券金额计算支付金额（预订车辆）
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/payment/order_id={orderId}/calculate")
    Observable<CalculatePriceData> calculatePriceByCoupon(@Path("orderId") String orderId, @Query("couponId") String couponId);


    /**
     * 预估租车费用
     *
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/costs/estimated")
    Observable<RentalCostValuationData> calculateValuationCost(@QueryMap Map<String, String> queryMap);


    /**
     * 取消预订车辆订单
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_RB + "/api/v2/reservations/order_id={orderId}/cancel ")
    Observable<EmptyData> cancelBookVehicleOrder(@Path("orderId") String orderId);


    /**
     * 取消充电桩订单
     *
     * @return
     */
    @PUT(NE + "/api/v1/charging_orders/{orderId}/cancel")
    Observable<EmptyData> cancelChargeOrder(@Path("orderId") String orderId, @Body RequestBody requestBody);


    /**
     * 取消开发票
     *
     * @return
     */
    @GET("http://invoice-test.example/invoice_cancel_test.json")
    Observable<EmptyData> cancelInvoice();


    /**
     * 取消拼车
     *
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/shared/api/v1/passenger/carpool/cancel")
    Observable<EmptyIntegerData> cancelNotSpellCar(@Query("carpoolId") String carpoolId);


    /**
     * 取消租车订单
     *
     * @return
     */
    @PUT(HKR_OS + "/api/v1/orders/order_id={order_id}/cancel")
    Observable<EmptyData> cancelRentalOrder(@Path("order_id") String orderId, @Body RequestBody requestBody);


    /**
     * 取消拼车已接单
     *
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/shared/api/v2/driver/order/cancel")
    Observable<GrabShareCarDriveOrderData> cancelShareCarOrder(@Query("orderId") String orderId, @Query("peOrderId") String peOrderId);

    /**
     * 取消拼车
     *
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/shared/api/v2/passenger/order/cancel")
    Observable<EmptyIntegerData> cancelSpellCar(@Query("peOrderId") String peOrderId);


    /**
     * 车辆控制，接口
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT(HKR_OS + "/api/v1/vehicle/command/{command}")
    Observable<CarComandkData> carCommand(@Path("command") String command, @Body RequestBody requestBody);


    /**
     * 校验当前登录用户是否已经上传或者更新过头像
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/carsale/testdrive/horizontal-cmt/v1/checkAvatar")
    Observable<EmptyIntegerData> checkHeadIcon();


    /**
     * 获取乘客拼车订单详情
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v2/passenger/order/detail")
    Observable<TakeCarResultDetailData> carOrderDetail(@Query("peOrderId") String peOrderId);


    /**
     * 检查是否开启支付功能
     *
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/order_payment/push_fee_status")
    Observable<RentalPaymentStatusData> checkPaymentEnable(@QueryMap Map<String, String> queryMap);


    /**
     * 结束租车之前验证一下网点
     *
     * @return
     */
    @GET(HKR_OS + "/api/v2/order/returnRentalShopVerify/{orderId}")
    Observable<ReturnRentalShopVerifyData> checkReturnRentalShopVerify(@Path("orderId") String orderId);


    /**
     * 判断当前乘客是否有正在进行中的拼车记录
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v2/passenger/check/record")
    Observable<CheckShareCarData> checkShareCarOrder();


    /**
     * 关闭发布拼车
     *
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/shared/api/v1/shared/disabled/{orderId}")
    Observable<EmptyData> closeShareCarDrive(@Path("orderId") String orderId);


    /**
     * 优惠券礼包中领取券
     *
     * @return
     */
    @POST(HKR_BFF_RENTAL + "/api/v1/coupon_user/coupon_id={couponId}/coupon_conf_id={couponConfId}")
    Observable<EmptyStringData> collectCouponWithPackage(@Path("couponId") String couponId, @Path("couponConfId") String couponConfId);


    /**
     * 收集设备信息
     *
     * @return
     */
    @POST(HKR_MG + "/api/v1/sb")
    Observable<EmptyData> collectDeviceInfo(@Body RequestBody requestBody);


    /**
     * 确认预授权支付结果（租车）
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_OS + "/api/v5/order/prelicensing/pre_order_id={preOrderId}/confirm")
    Observable<ConfirmPreAuthResultData> confirmPreAuthPay(@HeaderMap Map<String, String> headers, @Path("preOrderId") String preOrderId);


    /**
     * 预授权确认订单
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(CARSALE_BFF_APP + "/reservation/api/v1/order/prelicensing/pre_order_id={preOrderId}/confirm")
    Observable<ConfirmPreAuthResultData> confirmPreAuthPayForBook(@Path("preOrderId") String preOrderId);


    /**
     * 继续认证（上传身份证和驾驶证信息）
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_BFF_USER + "/api/v1/authentication/continue")
    Observable<UploadUserInfoData> continueAuthentication(@Body RequestBody requestBody, @HeaderMap Map<String, String> headers);


    /**
     * 申请开发票（租车）
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(TC + "/api/v2/invoice")
    Observable<EmptyData> creatInvoice(@Body RequestBody requestBody);


    /**
     * 创建发票（预订车辆）
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(CARSALE_BFF_APP + "/reservation/api/v1/invoice")
    Observable<EmptyData> createBookInvoice(@Body RequestBody requestBody);


    /**
     * 预约试驾提交
     *
     * @return
     */
    @POST(CARSALE_BFF_APP + "/carsale/api/v1/testDrive/order/reserve")
    Observable<EmptyData> deepDriveSubmit(@Body Map<String, Object> params);


    /**
     * 全部评价
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/carsale/testDrive/comment/v3/comments")
    Observable<DeepTryDriveEvaluationData> deepTryDriveAllEvaluation(@QueryMap Map<String, Object> queryMap);


    /**
     * 全部横向评价分页查询
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/carsale/testdrive/horizontal-cmt/v1/compare/comments")
    Observable<DeepTryDriveEvaluationData> deepTryDriveAllHorizontalEvaluation(@QueryMap Map<String, Object> queryMap);


    /**
     * 横向评价详情
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/carsale/testdrive/horizontal-cmt/v1/comment/{commentId}")
    Observable<CompareCarDetailData> deepTryDriveCompareCarDetail(@Path("commentId") String commentId);


    /**
     * 横向评价
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/carsale/testdrive/horizontal-cmt/v1/commentTemplate")
    Observable<CompareCarDetailData> deepTryDriveCompareCarEditDetail(@Query("sid") String sid);


    /**
     * 纵向评价详情
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/carsale/testDrive/comment/v4/comment/series")
    Observable<DeepTryDriveDetailData> deepTryDriveDetail(@Query("vehicleSeriesId") String vehicleSeriesId, @Query("cityId") String cityId);


    /**
     * 车型实时评价详情查询
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/carsale/testDrive/comment/v3/detail")
    Observable<DeepTryDriveEvaluationDetailData> deepTryDriveEvaluationDetail(@Query("orderNo") String orderNo);


    /**
     * 深度试驾列表
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/carsale/api/v1/testDrive/series/list")
    Observable<DeepTryDriveListData> deepTryDriveList(@QueryMap Map<String, String> queryMap);


    /**
     * 删除途经点
     *
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/shared/api/v1/delWayPoint/{orderId}")
    Observable<EmptyData> deletePoint(@Path("orderId") String orderId, @Body Map<String, Object> body);


    /**
     * 下客完成行程
     *
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/shared/api/v2/driver/order/off")
    Observable<GrabShareCarDriveOrderData> downPersonShareCarOrder(@Query("orderId") String orderId, @Query("peOrderId") String peOrderId);


    /**
     * APP端用户驾驶证反面验证接口
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_BFF_USER + "/api/v1/authentication/driver_license/scan_back")
    Observable<DriveCardBackValidationData> driveCardBackScan(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    /**
     * APP端用户驾驶证正面验证接口
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_BFF_USER + "/api/v1/authentication/driver_license/scan_front")
    Observable<DriveCardFrontValidationData> driveCardFrontScan(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    /**
     * 车主取消次数校验
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v1/driver/record/cancel/times")
    Observable<ShareCarCancelData> driverCancelCount();


    /**
     * 预定，司机信息
     *
     * @param orderId 当前订单id
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/order/realtime/{orderId}")
    Observable<ReservationDriveInfoData> driverOrderInfo(@Path("orderId") String orderId);


    /**
     * 编辑我的车库接口
     *
     * @param mapData
     * @return
     */
    @PUT(HKR_BFF_USER + "/api/v1/user/garage")
    Observable<EmptyData> editMyGarageInfo(@Body EditMyGarageData mapData);


    /**
     * 兑换优惠券码
     *
     * @return
     */
    @PUT(CO + "/api/v1/exchange_code/code={code}/exchange")
    Observable<CouponExchangeData> exchangeCoupon(@Path("code") String code);


    /**
     * 人脸识别成功
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_NA + "/api/v1/user_face_validate/success")
    Observable<PrefixViewData> faceValidateSuccess(@Body RequestBody requestBody);


    /**
     * 人脸识别，识别次数
     *
     * @param queryMap
     * @return
     */
    @GET(HKR_NA + "/api/v1/user_face_validate/fail_with_id_card")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<PrefixViewData> failWithIdCard(@QueryMap Map<String, String> queryMap);


    /**
     * 人脸识别，获取biz_no
     *
     * @param queryMap
     * @return
     */
    @GET(HKR_NA + "/api/v1/user_face_validate/generate_biz_no")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<FaceTakingData> generateBizNo(@QueryMap Map<String, String> queryMap);


    /**
     * 通过完整url获取flutter页面
     *
     * @param url      url
     * @param queryMap 请求参数
     * @return flutter
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<FlutterBean> get(@Url String url, @QueryMap Map<String, Object> queryMap);


    /**
     * 获取hkr互动活动列表
     *
     * @param queryMap
     * @return
     */
    @GET(CO + "/api/v1/client/activities/list")
    Observable<AdvertiseListData> getActivities(@QueryMap Map<String, String> queryMap);


    /**
     * 阿里云oss参数
     *
     * @return
     */
    @GET(TL + "/api/v1/ali_sts/oss")
    Observable<AliOssParamsData> getAliOssParam();


    /**
     * 获取版本信息的全局内容，这里主要获取服务协议，小程序证书，APP资质证书等
     *
     * @return
     */
    @GET(TL + "/api/v1/license_agreement_conf/agreement_list_for_app")
    Observable<AppProtocolData> getAppProtocolData();


    /**
     * 获取全局风格配置
     *
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/app_conf")
    Observable<AppStyleData> getAppStyle(@QueryMap Map<String, String> queryMap);


    /**
     * 检查版本更新
     *
     * @return
     */
    @GET(TL + "/api/v1/app/version")
    Observable<AppVersion> getAppUpdate(@QueryMap Map<String, String> queryMap);


    /**
     * 获取认证活动规则详情
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/guide/authentication")
    Observable<AuthenticationGuideActivityRule> getAuthenticationGuideActivityRule();


    /**
     * 获取可用优惠券数量
     *
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v2/coupon_user/city_id={cityId}/status={status}/count")
    Observable<AvailableCouponsCountData> getAvailableCouponsCount(@Path("cityId") String cityId, @Path("status") String status);


    /**
     * 查询余额
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/me/balance")
    Observable<MyBalanceData> getBalance(@QueryMap Map<String, String> queryMap);


    /***
     * HKR时长计费
     *
     * @return
     */
    @GET(HKR_PT + "/api/v1/app_style/{id}")
    Observable<BillingRuleData> getBillingRule(@Path("id") String id);


    /**
     * 人脸识别，获取biz_token
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/authentication/scan_face/info")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<BizTokenData> getBizToken(@HeaderMap Map<String, String> headers);


    /**
     * 预订车辆可开发票的订单列表
     *
     * @param queryMap
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/invoice/canApplyInvoiceOrderList")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<InvoiceRentalData> getBookBillList(@QueryMap Map<String, String> queryMap);


    /**
     * 获取预定停车场可用车位园
     *
     * @param city_id
     * @return
     */
    @GET(HKR_FE + "/api/v1/card_vehicles/city_id={city_id}/usable_num")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<ParkNumData> getBookCarBranchUseAble(@Path("city_id") String city_id);


    /**
     * 获取未完成「预定」订单
     *
     * @return
     */
    @GET(HKR_RB + "/api/v2/reservations/orders/current")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<BookOrder> getBookOrder();


    /**
     * 获取预订订单的完整计费与实时车况信息
     *
     * @return
     */
    @GET(HKR_RB + "/api/v2/reservations/orders/real_time")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<BookOrderRealTime> getBookOrderRealTime();


    /**
     * 预订车辆历史订单(预定)
     *
     * @param queryMap api-version:1
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/order/history_orders")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<HistoryRentalListData> getBookRentalOrderList(@QueryMap Map<String, String> queryMap);


    /**
     * 获取网点详情 (车辆信息列表）
     *
     * @return
     */
    @GET(HKR_MN + "/api/v1/rental_shops/{id}")
    Observable<BranchDetail> getBranchDetailById(@Path("id") String id);


    /**
     * 获取网点详情信息
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/rental_shop/{id}")
    Observable<BranchDetailData> getBranchDetailData(@Path("id") String id);


    /**
     * 获取网点收费规则
     *
     * @return
     */
    @GET(HKR_MN + "/api/v1/rental_shops_billing_rules/rental_shop_id={rentalShopId}")
    Observable<DispatchRuleBean> getBranchDispatchCostDetail(@Path("rentalShopId") String rentalShopId);


    /**
     * 获取网点详情
     *
     * @return
     */
    @GET(MN + "/api/v1/rental_shops/{id}")
    Observable<BranchInfoData> getBranchInfoById(@Path("id") String id);


    /**
     * 获取网点可用车位或总车位数
     *
     * @param city_id
     * @return
     */
    @GET(HKR_FE + "/api/v1/vehicles/city_id={city_id}/park_num")
    Observable<ParkNumData> getBranchParkNum(@Path("city_id") String city_id);


    /**
     * 网点红包见面
     *
     * @param rentalShopId 网店ID
     * @return
     */
    @GET(HKR_MN + "/api/v1/rental_shop/red_packets/rental_shop_id={rentalShopId}")
    Observable<RedPacketRuleBean> getBranchRedPacketDetail(@Path("rentalShopId") String rentalShopId, @QueryMap Map<String, String> queryMap);


    /**
     * 购车订单详情
     *
     * @param phone_no
     * @return
     */
    @GET(HKR_LI + "/api/v2/order/{phoneNo}")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<BuyVehicleData> getBuyVehicleOrderInfo(@Path("phoneNo") String phone_no);


    /**
     * 取车拍照，获取模版信息
     *
     * @return
     */
    @GET(HKR_PD + "/api/v1/questionnaire/{id}")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<CarReportTemplateData> getCarReportInfo(@Path("id") String id);


    /**
     * 身份证信息回填
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/authentication/identity/info")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<ArtificialCardCertificationSubmittedData> getCardCredentialInfo(@QueryMap Map<String, String> queryMap);


    /**
     * 通过唯一标识码获取车辆进制
     *
     * @param id
     * @return
     */
    @GET(HKR_FE + "/api/v1/card_vehicle/{id}")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<CardVehicle> getCardVehicle(@Path("id") String id);


    /**
     * 身份证信息异步Toast链接地址
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/certified_info/toast_url/asyn")
    Observable<CertifiedToastForArtificialData> getCertifiedToastForUserArtificial();


    /**
     * 充电桩中可开发票的选择
     *
     * @return
     */
    @GET(TC + "/api/v1/invoice/personal/charge_orders")
    Observable<InvoiceChargeData> getChargeBillList(@QueryMap Map<String, String> queryMap);


    /**
     * 获取网点（有无充电桩）
     *
     * @param queryMap 分页查询的queryMap 对象
     * @return
     */
    @GET(HKR_MN + "/api/v1/rental_shops/contains_pile_quantity")
    Observable<ChargeBranchData> getChargeBranch(@QueryMap Map<String, String> queryMap);


    /**
     * 根据订单号获取充电桩订单
     *
     * @param orderId 订单号
     * @return
     */
    @GET(NE + "/api/v1/charging_orders/{orderId}")
    Observable<HistoryChargeOrderData> getChargeOrder(@Path("orderId") String orderId);


    /**
     * 寻找充电桩页面，查询历史订单(充电桩)
     *
     * @param queryMap 查询条件Value Object
     * @return
     */
    @GET(NE + "/api/v1/charging_orders")
    Observable<ChargeOrderListData> getChargeOrderList(@QueryMap Map<String, String> queryMap);


    /**
     * 根据订单获取充电桩计费
     *
     * @param orderId 订单id
     * @return
     */
    @GET(NE + "/api/v1/billings/order_id={orderId}")
    Observable<GetChargeRulesData> getChargeRules(@Path("orderId") String orderId);


    /**
     * 根据充电桩获取计费
     *
     * @return
     */
    @GET(NE + "/api/v1/billings/sedev_id={sedev_id}")
    Observable<GetChargeRulesData> getChargeRulesBySedevId(@Path("sedev_id") String sedevId);


    /**
     * 从服务器获取城市
     *
     * @return
     */
    @GET
    Observable<HkrCity> getCities(@Url String url);


    /**
     * 获取开城信息最新更新时间
     *
     * @return
     */
    @GET(TL + "/api/v1/areas/latest_update_time")
    Observable<CityUpdate> getCityUpdateTime();


    /**
     * 消费记录，获取消费详情
     *
     * @param orderId order_id
     * @return
     */
    @GET(HKR_OS + "/api/v2/payment/order_id={orderId}/detail")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<ConsumptionsDetailData> getCosumptionsDetail(@Path("orderId") String orderId);


    /**
     * 获取用户 兑换优惠券码记录列表
     *
     * @return
     */
    @GET(CO + "/api/v1/exchange_code_record")
    Observable<CouponExchangeHisData> getCouponExchangeHis();


    /**
     * 扫码领取优惠券
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_BFF_USER + "/api/v1/sweep_qr_code/activityCoupon")
    Observable<ScanCouponsData> getCouponForQR(@Body ScanCouponsParameter scanCouponsParameter);


    /**
     * 获取新用户优惠券礼包
     *
     * @return
     */
    @POST(HKR_BFF_RENTAL + "/api/v1/coupon_user/new_user_package")
    Observable<CouponsAdvertisementData> getCouponsAdvertisement();


    /**
     * 获取用户优惠卷信息列表
     *
     * @return
     */
    @GET(HKR_CU + "/api/v1/coupon/coupons/me/purpose={purpose}/city_id={city_id}/status={status}")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<UserCouponsData> getCouponsByPurpose(@Path("purpose") String purpose, @Path("city_id") String city_id, @Path("status") String status, @QueryMap Map<String, String> queryMap);


    /**
     * 获取礼包中的优惠券列表
     *
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/coupon_conf/coupon_list/conf_id={confId}")
    Observable<CouponsWithPackageData> getCouponsWithPackage(@Path("confId") String confId);


    /**
     * 获取个人诚信记录
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v2/user/credit")
    Observable<CreditRecordInfo> getCreditRecordInfo();


    /**
     * 获取当前充电订单
     *
     * @return
     */
    @GET(HKR_AC + "/api/v1/charging/orders/{orderId}/current")
    Observable<CurrentChargeOrderData> getCurrentChargeOrder(@Path("orderId") String orderId);


    /**
     * 获取租车进行中订单
     *
     * @param orderId 订单Id
     * @return
     */
    @GET(HE + "/api/v1/rental_orders/{orderId}/living")
    Observable<CurrentOrderRentalData> getCurrentRentalOrder(@Path("orderId") String orderId);


    /**
     * 获取预约试驾（深度试驾）初始化信息
     *
     * @param id
     * @param cityId
     * @return
     */
    @GET(CARSALE_BFF_APP + "/carsale/api/v1/testDrive/series/detail/{id}")
    Observable<SubscribeInitData> getDeepDriveSubscribeInitData(@Path("id") String id, @Query("cityId") String cityId);


    /**
     * 提交深度试驾报告
     *
     * @param orderId 订单Id
     * @param param   报告
     * @return
     */
    @POST(CARSALE_BFF_APP + "/carsale/api/v1/testDrive/report/{orderId}")
    Observable<EmptyData> submitDriveReport(@Path("orderId") String orderId, @Body DriveReportParam param);


    /**
     * 获取预约试驾（深度试驾）用户服务协议
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/carsale/testdrive/protocol")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<GetDeepDriveUserServiceProtocolData> getDeepDriveUserServiceProtocol();


    /**
     * 押金，押金信息
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/deposit/detail")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<DepositData> getDepositDetail();


    /**
     * 获取押金记录
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/deposit/record")
    Observable<DepositRecord> getDepositRecord();


    /**
     * 获取押金金额
     *
     * @return
     */
    @GET(HKR_DY + "/api/v1/deposit/app/amount")
    Observable<CheckDepositData> getDepositValue();


    /**
     * 获取当前用车的调度费用
     *
     * @param headers
     * @param rentalShopNo
     * @param vehicleId
     * @return
     */
    @GET(HKR_MN + "/api/v1/rental_shops_billing_rules/dispatch_expenses/rental_shop_no={rentalShopNo}/vehicle_id={vehicleId}")
    Observable<ReturnDispatchCostBean> getDispatchCost(@HeaderMap Map<String, String> headers, @Path("rentalShopNo") String rentalShopNo, @Path("vehicleId") String vehicleId);


    /**
     * 获取行程分分享参数内容
     *
     * @return
     */
    @GET(HKR_CO + "/api/v1/app_conf/ubi_share_conf")
    Observable<DriveScoreShareData> getDriveScoreShareContent();


    /**
     * 校验ApP端用户驾驶证信息回填接口
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/authentication/driver_license/info")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<ArtificialDriverCertificationSubmittedData> getDriverCredentialInfo(@QueryMap Map<String, String> queryMap);


    /**
     * 获取用户已试驾车系页面信息
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/carsale/api/v1/testDrive/series/list/user")
    Observable<TestDrovePageData> getDrovePageInfo();


    /**
     * 获取活动配置
     *
     * @param queryMap
     * @return
     */
    @GET(HKR_APP_BFF + "/api/v2/activity/publicity_bit")
    Observable<EventPromotionData> getEventPromotionData(@QueryMap Map<String, String> queryMap);


    /**
     * 获取活动地址
     *
     * @param url 活动地址
     * @return
     */
    @GET
    Observable<EmptyStringData> getEventPromotionUrlData(@Url String url);


    /**
     * 查询即将到期的余额
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/me/balance/unexpired")
    Observable<ExpiringSoonBalanceData> getExpiringSoonBalanceData(@QueryMap Map<String, String> queryMap);


    /**
     * get请求获取外部链接跳转
     *
     * @param url 完整的外部链接，包含请求参数
     * @return 响应
     */
    @GET
    Observable<JsonObject> getForWeex(@Url String url, @HeaderMap Map<String, String> headers);


    /**
     * 根据车辆id获取费用
     *
     * @param vehicleId
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v2/fragrance/vehicle_id={vehicleId}")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<FragranceCostData> getFragranceCostData(@Path("vehicleId") String vehicleId);


    /**
     * 根据vin获取车辆支持的香型
     *
     * @param vin | vin码
     * @return 香型
     */
    @GET(HKR_K + "/api/v2/fragrance/vin={vin}/scents")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<FragranceData> getFragranceData(@Path("vin") String vin);


    /**
     * 获取功能开关
     *
     * @return
     */
    @GET(HKR_AT + "/api/v2/client/system/param/features")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<FutureSwitch> getFutureSwitch();


    /**
     * 开锁成功弹框 获取引导图片
     *
     * @param vehicleModeId
     * @return
     */
    @GET(HKR_FE + "/api/v1/vehicle_modes/{vehicleModeId}/wizard_pics")
    Observable<DoAfterUnlockData> getGuidePicture(@Path("vehicleModeId") String vehicleModeId);


    /**
     * 预定历史订单详情
     *
     * @return
     */
    @GET(HKR_RB + "/api/v2/reservations/orders/{orderId}/historical_detail")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<HistoryBookOrderData> getHistoryBookOrder(@Path("orderId") String orderId);


    /**
     * 获取用户的hkr币余额
     *
     * @param queryMap 分页参数
     * @return hkr币信息
     */
    @GET(HKR_BFF_USER + "/api/v1/user/hkr_coin/info")
    Observable<CoinInfo> getHkrCoinInfo(@QueryMap Map<String, String> queryMap);


    /**
     * 获取用户的hkr币，每条单据明细
     *
     * @param queryMap 分页参数
     * @return 详情信息
     */
    @GET(HKR_BFF_USER + "/api/v1/user/hkr_coin/record")
    Observable<CoinRecords> getHkrCoinRecords(@QueryMap Map<String, String> queryMap);


    /**
     * 获取用户hkr信息
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/user/hkr")
    Observable<HkrNotesData> getHkrNotes();


    /**
     * 获取插屏广告信息
     *
     * @return
     */
    @GET(HKR_APP_BFF + "/api/v1/advertising/info/interstitial")
    Observable<InterstitialBean> getInterstitial(@Header("lat") String lat, @Header("lon") String lon, @Query("adIds") String adIds, @Query("cityId") String cityId);


    /**
     * 发票详情
     *
     * @return
     */
    @GET(TC + "/api/v2/invoice/{id}")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<InvoiceDetailData> getInvoiceDetail(@Path("id") String id);


    /**
     * 发票列表
     *
     * @return
     */
    @GET(TC + "/api/v1//invoice/personal/historys")
    Observable<InvoiceHistory> getInvoiceHistory();


    /**
     * 获取租车可开发票的选择
     *
     * @return
     */
    @GET(TC + "/api/v1/invoice/personal/rental_orders")
    Observable<InvoiceRentalData> getInvoiceRentalList(@QueryMap Map<String, String> queryMap);


    /**
     * 获取首页侧边栏信息
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v2/map/sidebar")
    Observable<LeftSilderData> getLeftSilderInfo(@Query("cityId") String cityId);


    /**
     * 获取证照信息
     *
     * @return
     */
    @GET(TL + "/api/v1/license_agreement_conf/license_list_for_app")
    Observable<LicenseData> getLicenseInformation();


    /**
     * 消息中心，消息列表
     *
     * @param queryMap
     * @return
     */
    @GET(HKR_MG + "/api/v1/me/msg/pms")
    Observable<MessageData> getMessageList(@QueryMap Map<String, String> queryMap);


    /**
     * 获取我的车库
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/user/garage")
    Observable<MyGarageData> getMyGarageInfo();


    /**
     * 获取我的二维码
     *
     * @param code
     * @return
     */
    @GET(CO + "/api/v1/p2ps/qr_code/code={code}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<P2pQRCodeData> getMyShareQRCode(@Path("code") String code);


    /**
     * 获取首页hint操作引导卡片详情
     *
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/app_conf/new_user/guide")
    Observable<OperateGuideData> getOperateGuide();


    /**
     * 获取当前进行中拼车订单
     *
     * @return
     */
    @POST(CARSALE_BFF_APP + "/shared/api/v1/passenger/carpool/current/record")
    Observable<EmptyStringData> getOrderPassengerStatus();


    /**
     * 获取网点总体概览
     *
     * @return
     */
    @GET(HKR_MN + "/api/v1/rental_shops/{id}/pictures")
    Observable<BranchOverallData> getOverall(@Path("id") String id);


    /**
     * 支付完成落地页
     *
     * @param queryMap
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v2/pay/extension/payComplete")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<PayCompleteActionsData> getPayCompleteActions(@QueryMap Map<String, String> queryMap);


    /**
     * 获取可用支付通道
     *
     * @param queryMap
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/payments/channel")
    Observable<PaymentChannelUseableData> getPaymentChannelUseable(@QueryMap Map<String, String> queryMap);


    /**
     * 消费记录
     *
     * @param queryMap 分页查询的queryMap 对象
     * @return
     */
    @GET(HKR_AL + "/api/v1/payment_order/history")
    Observable<PaymentRecordData> getPaymentRecord(@QueryMap Map<String, String> queryMap);


    /**
     * 获取用户违章记录列表
     *
     * @param queryMap
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/violation/record")
    Observable<PeccancyRecordListData> getPeccancy(@QueryMap Map<String, Integer> queryMap);


    /**
     * 获取用户违章记录详情信息
     *
     * @param violationId
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/violation/info")
    Observable<PeccancyDetailData> getPeccancyDetailInfo(@Query("violationId") long violationId);


    /**
     * 获取个人中心列表数据
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v2/user/personal_center")
    Observable<PersonalCenterData> getPersonalCenterData(@QueryMap Map<String, String> map);


    /**
     * 获取充电桩信息详情
     *
     * @param id 充电桩id
     * @return
     */
    @GET(MN + "/api/v1/piles/{id}")
    Observable<PileInfoData> getPileInfoById(@Path("id") String id);


    /**
     * 获取协议地址
     *
     * @param code
     * @return
     */
    @GET(TL + "/api/v1/agreements/code={code}")
    Observable<ProtocolData> getProtocolUrl(@Path("code") String code);


    /**
     * 通过支付流水获取价格详情
     *
     * @param pushFeeId
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/order/push_fee/info")
    Observable<PaymentDetailBean> getPushFreeInfo(@Query("pushFeeId") String pushFeeId);


    /**
     * 扫码还车
     *
     * @param headers
     * @return
     */
    @POST(HKR_CS + "/api/v1/charge/scan_code")
    Observable<RebackCarByScanData> getRebackVehicle(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    /**
     * 获取用户的可用充值规则
     *
     * @param queryMap
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/payments/recharge")
    Observable<RechargeData> getRechargeRuleList(@QueryMap Map<String, String> queryMap);


    /**
     * 网点选择
     *
     * @param queryMap 分页查询的queryMap 对象
     * @return
     */
    @GET(HKR_MN + "/api/v1/rental_shops")
    Observable<RentalBranchData> getRentalBranch(@QueryMap Map<String, String> queryMap);


    /**
     * 租车历史订单
     *
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/rental_order/history_orders")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<HistoryRentalListData> getRentalOrderList(@QueryMap Map<String, String> queryMap);


    /**
     * 获取租车订单完整计费与实时车况信息
     *
     * @return
     */
    @GET(HKR_OS + "/api/v3/payment/valuation/realtime")
    Observable<RentalOrderRealTimeInfoData> getRentalOrderRealTime();


    /**
     * 获取城市网点有租车订单的网点热度
     *
     * @param queryMap queryMap
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/rental_shops/park_hot_data")
    Observable<RentalOrderShopHotDataList> getRentalOrderShopHotData(@QueryMap Map<String, String> queryMap);


    /**
     * 获取租车订单网点热度
     *
     * @param rentalShopId 网点Id
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/rental_shop/rentalShopId={rentalShopId}/park_hot_data")
    Observable<RentalOrderShopHotData> getRentalOrderShopHotDataById(@Path("rentalShopId") String rentalShopId, @QueryMap Map<String, String> queryMap);


    /**
     * 获取租车支付相关账户内容
     *
     * @param queryMap
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v3/order_payment/details")
    Observable<RentalPayDetails> getRentalPayDetails(@QueryMap Map<String, String> queryMap);


    /**
     * 获取城市网点热度
     *
     * @param queryMap queryMap
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/rental_shops/hot_data")
    Observable<RentalShopHotDataList> getRentalShopHotData(@QueryMap Map<String, String> queryMap);


    /**
     * 获取服务网点热度
     *
     * @param id 服务网点ID
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/rental_shop/rentalShopId={rentalShopId}/hot_data")
    Observable<RentalShopHotData> getRentalShopHotDataById(@Path("rentalShopId") String id, @QueryMap Map<String, String> queryMap);


    /**
     * 获取网点标签
     *
     * @return
     */
    @GET(MN + "/api/v1/rentalshop_activity_style_tags/rentalShopId={id}")
    Observable<RentalShopTag> getRentalShopTags(@Path("id") String id);


    /**
     * 获取城市网点信息
     *
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/rental_shops/base_data")
    Observable<RentalShopBaseDataList> getRentalShopsBaseData(@QueryMap Map<String, String> queryMap);


    /**
     * 拼车历史订单
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v2/passenger/order/list")
    Observable<HistoryShareCarListData> getShareCarOrderList(@QueryMap Map<String, Integer> queryMap);


    /**
     * 获取分享码
     *
     * @return
     */
    @GET(CO + "/api/v1/agg/exchange_codes/getCode")
    Observable<P2pShareData> getShareCode();


    /**
     * 获取分享页详情
     *
     * @return
     */
    @GET(CO + "/api/v1/p2ps/share_page/detail")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<P2pShareDetailData> getShareDetail();


    /**
     * 获取预约试驾预约日期列表数据
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/carsale/api/v1/testDrive/order/choiceDateList")
    Observable<SubscribeDateData> getSubscribeDate();


    /**
     * 获取biz_token
     *
     * @return
     */
    @GET(HKR_NA + "/api/v1/user_interim_validation/biz_no")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<BizTokenData> getTemporaryBizToken(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);


    /**
     * 获取人脸扫描结果
     *
     * @return
     */
    @GET(HKR_NA + "/api/v1/user_interim_validation/get_interim_validation_result")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<TemporaryIdentifyResultData> getTemporaryIdentifyResult(@HeaderMap Map<String, String> headers);


    /**
     * 判断临时认证是否可用
     *
     * @return
     */
    @GET(HKR_NA + "/api/v1/user_interim_validation/available")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<TemporarySwitchData> getTemporarySwitch();


    /**
     * 获取深度试驾历史订单
     *
     * @param queryMap
     * @return
     */
    @GET(CARSALE_BFF_APP + "/carsale/api/v1/testDrive/order/history_orders")
    Observable<HistoryRentalListData> getTestDriveOrderList(@QueryMap Map<String, String> queryMap);


    /**
     * 确认并获取支付结果
     *
     * @param paymentId
     * @return
     */
    @POST(HKR_SI + "/api/v2/result/payment_id={paymentId}/confirm")
    Observable<UpPayResultData> getUpPayResult(@Path("paymentId") String paymentId);


    /**
     * 获取登陆用户的余额
     *
     * @return
     */
    @GET(HKR_CR + "/api/v2/me/balances/balance_type=1")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<UserBalance> getUserBalance();


    /**
     * 获取用户的诚信分
     *
     * @return
     */
    @GET(PU + "/api/v1/credit/self")
    Observable<CreditData> getUserCredit();


    /**
     * 获取用户的推荐提示
     *
     * @param queryMap
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v2/guide/quick")
    Observable<UserGuideHintData> getUserGuideHint(@QueryMap Map<String, String> queryMap);


    /**
     * 获取登陆用户信息
     *
     * @return
     */
    @GET(HKR_NA + "/api/v1/me/member")
    Observable<User> getUserInfo();


    /**
     * 获取用户多条余额信息
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/me/balance?pageSize=1&currentPage=0")
    Observable<UserMultipleBalance> getUserMultipleBalance();


    /**
     * 获取用户协议地址
     *
     * @param code
     * @return
     */
    @GET(TL + "/api/v1/agreements/code={code}")
    Observable<UserProtocolData> getUsrProtocolUrl(@Path("code") String code);


    /**
     * V4 用车获取进行中订单
     *
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/rental_order/current")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<NewV4RentalCurrentOrderInfoData> getV4CurrentRentalOrderInfo();


    /**
     * V4 获取历史用车订单
     *
     * @param orderId 查询的订单Id
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/order/info/rental")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<V4RentalCurrentOrderInfoData> getV4HistoryRentalOrder(@Query("orderId") String orderId);


    /**
     * 获取计费描述
     *
     * @param queryMap
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/valuations")
    Observable<ValuationRulePackageData> getValuationRulePackageById(@QueryMap Map<String, String> queryMap);


    /**
     * 根据车辆id获取车辆信息
     *
     * @param id
     * @return
     */
    @GET(HKR_FE + "/api/v1/vehicles/{id}")
    Observable<VehicleData> getVehicle(@Path("id") String id);


    /**
     * 扫描二维码或者输入车辆短id，获取车辆信息
     *
     * @param scanQueryRentalParameter
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(HKR_BFF_RENTAL + "/api/v2/vehicles/sweep_qr_code")
    Observable<V4ScanVehicleData> getVehicleByVnoOrEvDevId(@Body ScanQueryRentalParameter scanQueryRentalParameter);


    /**
     * 获取车辆的位置信息
     *
     * @param vin
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/vehicles/vin={vin}")
    Observable<VehicleLocationData> getVehicleLocation(@Path("vin") String vin);


    /**
     * 获取车辆强制拍图城市判断
     *
     * @param params city_id
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET(HKR_BFF_RENTAL + "/api/v1/mandatoryPhotos")
    Observable<MandatoryReportSwitchData> getVehicleMandatoryReport(@QueryMap Map<String, String> params);


    /**
     * 根据车辆id获取车辆关联的网点及停车场
     *
     * @param headers
     * @param id
     * @return
     */
    @GET(HKR_FE + "/api/v1/vehicles/{id}/relationship")
    Observable<VehicleRelationship> getVehicleRelationship(@HeaderMap Map<String, String> headers, @Path("id") String id);


    /**
     * 获取对应网点中车辆信息
     *
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v2/vehicles")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BranchVehicleListData> getVehiclesByShopId(@QueryMap Map<String, String> queryMap);


    /**
     * 拼车已接单
     *
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/shared/api/v1/driver/order/grab")
    Observable<GrabShareCarDriveOrderData> grabShareCarDriveOrder(@Query("orderId") String orderId, @Query("carpoolIds") List<Long> carpoolIds);


    /**
     * 查看订单是否已开启拼车
     *
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/shared/api/v5/shared/hasEnabled/{orderId}")
    Observable<RentalOrderShareCarInfoData> hasEnableShareCar(@Path("orderId") String orderId);


    /**
     * APP端用户身份证反面验证接口
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_BFF_USER + "/api/v1/authentication/identity/scan_back")
    Observable<CardBackValidationData> idCardBackScan(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    /**
     * APP端用户身份证正面验证接口
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_BFF_USER + "/api/v1/authentication/identity/scan_front")
    Observable<IDCardFrontValidationData> idCardFrontScan(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    /**
     * 忽略拼车匹配
     *
     * @param orderId
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/shared/api/v1/driver/order/ignore")
    Observable<EmptyData> ignoreShareCarMatch(@Query("orderId") String orderId, @Query("carpoolId") Long carpoolId);


    /**
     * 拼车途经点新增
     *
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/shared/api/v1/newWayPoint/{orderId}")
    Observable<EmptyData> insertPoint(@Path("orderId") String orderId, @Body Map<String, Object> body);


    /**
     * 意向停车场
     *
     * @param id       租车订单id
     * @param queryMap 租车网点id
     * @return
     */
    @PUT(HKR_BFF_RENTAL + "/api/v1/rental_order/{id}/intention_shop")
    Observable<EmptyData> intentionReturnBranch(@Path("id") String id, @QueryMap Map<String, String> queryMap);


    /**
     * 查询是否有预授权中的订单
     *
     * @return
     */
    @GET(HKR_APP_BFF + "/api/v1/orders/last/prelicesing")
    Observable<LastOrderPreLicensingData> lastOrderPreLicensingStatus();


    /**
     * 预定车辆上锁
     *
     * @param orderId
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_RB + "/api/v2/vehicles/order_id={orderId}/lock")
    Observable<EmptyData> lockBookBookVehicle(@Path("orderId") String orderId);


    /**
     * 会话过程中轮询订单状态
     *
     * @return
     */
    @GET(HKR_APP_BFF + "/api/v2/me/orders/uncompleted")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<OrderStatus> loopOrderByToken();


    /**
     * <p>轮询订单状态</p>
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v2/passenger/order/status")
    Observable<TakeCarResultDetailData> loopShareCarOrderStatus(@Query("peOrderId") String peOrderId);


    /**
     * <p>轮询获取拼车匹配结果</p>
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v3/passenger/match")
    Observable<TakeCarResultData> loopTakeCarResult(@Query("carpoolId") String carpoolId);


    /**
     * 获取匹配距离
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v1/shared/rangeConf")
    Observable<MatchingDistanceData> matchingDistanceConfig();


    /**
     * 通知服务器已经实名认证
     *
     * @return
     */
    @PUT(HKR_NA + "/api/v1/users/audit_info")
    Observable<UserCheckUploadData> notifyServerUpdated(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    /**
     * 接人执行行程
     *
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/shared/api/v2/driver/order/ride")
    Observable<GrabShareCarDriveOrderData> onPersonShareCarOrder(@Query("orderId") String orderId, @Query("peOrderId") String peOrderId);


    /**
     * 打开发布拼车
     *
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/shared/api/v3/shared/enabled/{orderId}")
    Observable<OpenShareCarDriveData> openShareCarDrive(@Path("orderId") String orderId, @Body Map<String, Object> body);


    /**
     * 查询手机号的未完成订单状态
     *
     * @param phone_no
     * @return
     */
    @GET(AR + "/api/v1/orders/phone_no={phoneNo}")
    Observable<UnCompleteOrderStatus> orderStatus(@Path("phoneNo") String phone_no);


    /**
     * 乘客取消次数校验
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v1/passenger/record/cancel/times")
    Observable<ShareCarCancelData> passengerCancelCount();


    /**
     * <p>乘客获取支付金额详情</p>
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v1/passenger/order/pay/detail/{peOrderId}")
    Observable<PayDetailData> payDetail(@Path("peOrderId") String peOrderId);


    /**
     * 支付押金
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(CARSALE_BFF_APP + "/api/v1/payment/deposit_pay")
    Observable<PreparePayInfo> payOrderDeposit(@Body RequestBody requestBody);


    /**
     * 支付扣费
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_BFF_RENTAL + "/api/v1/order_payment/push_fee")
    Observable<RentalPaymentData> payRntalOrderPayment(@Body RequestBody requestBody);


    /**
     * 通过参数获取页面内容
     *
     * @param url      flutter所对应的uri
     * @param queryMap 自定义的请求参数
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST
    Observable<FlutterBean> post(@Url String url, @Body Map<String, Object> queryMap);


    /**
     * 预定车辆，预授权支付
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:2"})
    @POST(CARSALE_BFF_APP + "/reservation/api/v1/order/prelicensing")
    Observable<PreAuthResultData> preAuthPayForBook(@Body RequestBody requestBody);


    /**
     * 获取人脸识别预验证结果
     *
     * @param queryMap
     * @return
     */
    @GET(HKR_NA + "/api/v1/user_face_validate/prefix")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<PrefixViewData> prefix(@QueryMap Map<String, String> queryMap);


    /**
     * 推送用户行为
     *
     * @return
     */
    @POST(HKR_MO + "/behavior/native")
    Observable<Response<EmptyData>> pushUserNativeBehavior(@Body RequestBody requestBody, @HeaderMap Map<String, String> headers);


    /**
     * 推送用户行为
     *
     * @return
     */
    @POST(HKR_MO + "/behavior/response")
    Observable<Response<EmptyData>> pushUserResponseBehavior(@Body RequestBody requestBody, @HeaderMap Map<String, String> headers);


    /**
     * 获取一个等待接单的订单详情
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v1/driver/match/{orderId}")
    Observable<QueryNearCarOrderData> queryNearCarOrder(@Path("orderId") String orderId);


    /**
     * 获取第三方支付的签名内容
     *
     * @param orderId   订单Id
     * @param type      支付渠道（阿里或微信）
     * @param orderType 订单类型（时间，行程）
     * @param queryMap  hkcoin 参数
     * @return 签名结果
     */
    @GET(SI + "/api/v1/pay/unified_order/orderId={orderId}/type={type}/orderType={orderType}")
    Observable<PreparePayInfo> readyToPay(@Path("orderId") String orderId, @Path("type") int type, @Path("orderType") String orderType, @Query("hkcoin") String queryMap);


    /**
     * 创建支付宝支付订单
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_LI + "/api/v2/order/order_id={order_id}/pay_by_ali")
    Observable<PreparePayInfo> readyToPayBuyVehicleByAli(@Path("order_id") String order_id, @Body RequestBody requestBody);


    /**
     * 创建微信支付订单
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_LI + "/api/v2/order/order_id={order_id}/pay_by_wechat")
    Observable<PreparePayInfo> readyToPayBuyVehicleByWechat(@Path("order_id") String order_id, @Body RequestBody requestBody);


    /**
     * 支付充电桩订单，余额支付
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_AC + "/api/v1/payment/pay/balance")
    Observable<PreparePayInfo> readyToPayChargeOrder(@Body RequestBody requestBody);


    /**
     * 准备支付充电桩订单
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_AC + "/api/v1/payment/pay/third")
    Observable<AlipayUnifiedOrderParameter> readyToPayChargeThird(@Body RequestBody requestBody);


    /**
     * 押金支付，微信、支付宝
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_DY + "/api/v2/deposit/payment/pay")
    Observable<PreparePayInfo> readyToPayDeposi(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    /**
     * 创建支付宝支付订单
     *
     * @param requestBody
     * @return
     */
    @POST(SI + "/api/v1/alipay/unified_order")
    Observable<AlipayUnifiedOrderParameter> readyToPayForAliPay(@Body RequestBody requestBody);


    /**
     * 租车订单余额支付
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_OS + "/api/v3/payment/pay/balance")
    Observable<PreparePayInfo> readyToPayRentalOrderWithBalance(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    /**
     * 支付自助联系工单罚款
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_AL + "/api/v1/payment_order/third")
    Observable<PreparePayInfo> readyToPaySelfByThird(@Body RequestBody requestBody);


    /**
     * 获取第三方支付的签名内容
     *
     * @param headerMap
     * @return 签名结果
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_OS + "/api/v3/payment/pay/third")
    Observable<AlipayUnifiedOrderParameter> readyToPayThird(@HeaderMap Map<String, String> headerMap, @Body RequestBody requestBody);


    /**
     * 创建充值订单
     *
     * @param headerMap
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_SR + "/api/v2/recharges")
    Observable<PreparePayInfo> readyToRecharge(@HeaderMap Map<String, String> headerMap, @Body RequestBody requestBody);


    /**
     * 余额充值
     *
     * @return
     */
    @POST(HKR_BFF_USER + "/api/v1/me/balance")
    Observable<PreparePayInfo> recharge(@Body RequestBody requestBody, @QueryMap Map<String, String> queryMap);


    /**
     * 充值卡充值
     *
     * @return
     */
    @POST(HKR_BFF_USER + "/api/v1/me/balance/card")
    Observable<RechargeableCardResponseData> rechargeForRechargeableCard(@Body RequestBody requestBody, @HeaderMap Map<String, String> headers);


    /**
     * 退款（押金）
     *
     * @param user_id
     * @param queryMap
     * @return
     */
    @PUT(SI + "/api/v1/deposit/user_id={user_id}")
    Observable<EmptyData> refoundMoney(@Path("user_id") String user_id, @QueryMap Map<String, String> queryMap);


    /**
     * 刷新拼车叫车
     *
     * @param carpoolId
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/shared/api/v1/passenger/carpool/refresh")
    Observable<EmptyIntegerData> refreshTakeCar(@Query("carpoolId") String carpoolId);


    /**
     * 刷新token
     *
     * @param longToken
     * @return
     */
    @POST(BR + "/api/v1/auth/{longToken}/refresh")
    Observable<RefreshToken> refreshToken(@Path("longToken") String longToken);


    /**
     * 预授权退押金
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_BFF_USER + "/api/v1/deposit/refund")
    Observable<EmptyData> refundDepositForPreAuth();


    /**
     * 退款状态查询(押金退款)
     *
     * @param pass 0：未认证。 1：已认证
     * @return
     */

    @GET(HKR_BFF_USER + "/api/v1/deposit/status/pass={pass}")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<DepositRefundStatusData> refundDepositStatus(@Path("pass") Integer pass);


    /**
     * 获取账户管理信息
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/user/userCenter")
    Observable<AccountManagerInfoData> requestAccountManagerInfo();


    /**
     * 获取广告轮播图
     *
     * @param queryMap
     * @return
     */
    @GET(HKR_APP_BFF + "/api/v2/advertising/space")
    Observable<AdInfoData> requestAdInfo(@QueryMap Map<String, String> queryMap);


    /**
     * 首页协议变更提醒接口
     *
     * @return
     */
    @GET(TL + "/api/v1/license_agreement_alert/{time}")
    Observable<AgreementData> requestAgreementUpdateData(@Path("time") String lastTime);


    /**
     * 申诉订单。
     *
     * @return
     */
    @POST(HKR_BFF_RENTAL + "/api/v1/rental_return/orderId={orderId}/returnVehicle/appeal")
    Observable<AppealData> requestAppeal(@HeaderMap Map<String, String> headers, @Path("orderId") String orderId, @Body RequestBody requestBody);


    /**
     * 获取预定时长规则
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/rule/time/rentalShopId={rentalShopId}")
    Observable<BookTimeRuleData> requestBookTimeRule(@Path("rentalShopId") String shop_id);


    /**
     * 根据网点与所选的预定开始时间获取预定计费规则
     *
     * @param rentalShopId
     * @param reservationTime
     * @param cityId
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v2/valuation/rental_reservation/rental_shop_id={rentalShopId}/reservation_time={reservationTime}")
    Observable<BookValuationRuleData> requestBookValuationRule(@Path("rentalShopId") String rentalShopId, @Path("reservationTime") String reservationTime, @Query("cityId") String cityId);


    /**
     * 获取预定车辆详情
     *
     * @param rentalShopId
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/vehicles/details")
    Observable<BookVehicleDetailData> requestBookVehicleDetail(@Query("rentalShopId") String rentalShopId);


    /**
     * 获取预定车辆列表
     *
     * @param queryMap
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/vehicles")
    Observable<BookVehicleListData> requestBranchBookVehicleList(@QueryMap Map<String, String> queryMap);


    /**
     * 深度试驾车辆列表
     *
     * @param queryMap
     * @return
     */
    @GET(CARSALE_BFF_APP + "/carsale/api/v2/testDrive/series/vehicles")
    Observable<TestDriveVehicleData> requestBranchTestDriveVehicleList(@QueryMap Map<String, String> queryMap);


    /**
     * 根据车型获取优惠券礼包
     *
     * @param vehcileModeId 车型Id
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/coupon_conf/vehcile_mode_id={vehcileModeId}")
    Observable<CouponsOfferData> requestCouponsOfferWithPackage(@Path("vehcileModeId") String vehcileModeId);


    /**
     * 获取预定可用优惠券
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/coupon_user/list")
    Observable<UserCouponsDataWithRental> requestCouponsWithBook(@Query("cityId") String cityId, @Query("minAmount") String minAmount);


    /**
     * 获取用户优惠券，携带状态
     *
     * @param status
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/coupon_user/city_id={cityId}/status={status}")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<UserCouponsDataWithRental> requestCouponsWithRental(@Path("cityId") String cityId, @Path("status") String status, @QueryMap Map<String, String> queryMap);


    /**
     * 获取车辆当前的香型
     *
     * @param vin
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v2/fragrance/vin={vin}")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<CurFragranceData> requestCurFragranceInfo(@Path("vin") String vin);


    /**
     * 编辑用户信息页面
     *
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/user-avatar/detail")
    Observable<UserAvatarInfoData> requestEditUserInfo();


    /**
     * 获取租车支付相关价格信息
     *
     * @param queryMap
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v3/order_payment/details/coupon_or_coin")
    Observable<RentalPayDetails> requestRentalPayAmount(@QueryMap Map<String, String> queryMap);


    /**
     * 获取自助联系金额详情见面
     *
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/payments/self_service")
    Observable<SelfPaymentData> requestSelfPaymentData(@QueryMap Map<String, String> queryMap);


    /**
     * 分享租车红包
     *
     * @param orderId
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_BFF_RENTAL + "/api/v1/order_share/order_id={orderId}")
    Observable<StringData> requestShareRedPacket(@Path("orderId") String orderId, @QueryMap Map<String, String> queryMap);


    /**
     * 获取开屏广告信息
     *
     * @param queryMap
     * @return
     */
    @GET(HKR_APP_BFF + "/api/v2/advertising/info/splash")
    Observable<SplashAdInfoData> requestSplashAdDetail(@QueryMap Map<String, String> queryMap);


    /**
     * 获取行程规划的最大范围配置
     *
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/journey_plan_conf/max_range")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<TripPlanMaxRange> requestTripPlanMaxRange();


    /**
     * 关闭香型
     *
     * @return
     */
    @PUT(HKR_BFF_RENTAL + "/api/v2/fragrance/operate/orderId={orderId}/turn_off")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<EmptyData> requestTurnOffFragrance(@Path("orderId") String orderId);


    /**
     * 关闭取车提醒
     *
     * @param cityId
     * @param id
     * @return
     */
    @PUT(HKR_BFF_RENTAL + "/api/v1/vehicle_remind/turn_off/city_id={cityId}/{id}")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<VehicleRemindTurnOffData> requestTurnOffVehicleRemindByVehicleRemindId(@Path("cityId") String cityId, @Path("id") String id);


    /**
     * 开启香型
     *
     * @return
     */
    @PUT(HKR_BFF_RENTAL + "/api/v2/fragrance/operate/orderId={orderId}/turn_on")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<EmptyData> requestTurnOnFragrance(@Path("orderId") String orderId, @Body RequestBody requestBody);


    /**
     * 开启取车提醒接口
     *
     * @param rentalShopId
     * @return
     */
    @PUT(HKR_BFF_RENTAL + "/api/v1/vehicle_remind/turn_on/{rentalShopId}")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<VehicleRemindTurnOnData> requestTurnOnVehicleRemindByRentalShopId(@Path("rentalShopId") String rentalShopId);


    /**
     * 获取帮助页面地址
     *
     * @param queryMap type=1
     * @return
     */
    @GET(HKR_BFF_USER + "/api/v1/help/content_url")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<StringData> requestUserHelp(@QueryMap Map<String, Integer> queryMap);


    /**
     * 新用户操作指南内容
     *
     * @param cityId
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/app_conf/new_user/use_guide/city_id={cityId}")
    Observable<UserOperationGuideData> requestUserOperationGuideData(@Path("cityId") String cityId, @QueryMap Map<String, String> queryMap);

    /**
     * 预定订单取消
     *
     * @param orderId
     * @param reasonId 取消原因id
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/reservation/api/v2/order/cancel/{orderId}/{reasonId}")
    Observable<EmptyData> reservationCancelOrder(@Path("orderId") String orderId,@Path("reasonId") String reasonId);



    /**
     * 预定订单取消确认信息
     *
     * @param orderId
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/order/cancel/confirm/{orderId}")
    Observable<ReservationCancelOrderInfo> reservationCancelOrderInfo(@Path("orderId") String orderId);


    /**
     * 获取车辆强制拍图城市判断
     *
     * @param params city_id
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/mandatoryPhotos")
    Observable<MandatoryReportSwitchData> reservationCarReport(@QueryMap Map<String, String> params);


    /**
     * 预定检查订单是否为当前可用订单
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/order/base/{id}")
    Observable<ReservationStatusCheckData> reservationCheckStatus(@Path("id") String order_id);


    /**
     * 查询当前订单
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/order/current")
    Observable<ReservationOrderCardData> reservationCurrentOrderDetail();


    /**
     * 预定车辆控制
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT(CARSALE_BFF_APP + "/reservation/api/v1/control/command")
    Observable<CarComandkData> reservationDoor(@Body RequestBody requestBody);


    /**
     * 预定车辆
     *
     * @param id 预定车辆的订单
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/order/detail/{id}")
    Observable<ReservationOrderCardData> reservationOrderDetail(@Path("id") String id);


    /**
     * 预定车辆余额支付
     *
     * @param requestBody
     * @return
     */
    @POST(CARSALE_BFF_APP + "/reservation/api/v1/payment/pay/balance")
    Observable<ReservationPayOrderData> reservationPayByBalance(@Body RequestBody requestBody);


    /**
     * 预定车辆第三方支付
     *
     * @param requestBody
     * @return
     */
    @POST(CARSALE_BFF_APP + "/reservation/api/v1/payment/pay/third")
    Observable<ReservationPayOrderData> reservationPayByOther(@Body RequestBody requestBody);


    /**
     * 预定车辆，支付详情
     *
     * @param orderId
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v2/payment/order_id={orderId}/detail")
    Observable<ReservationPayOrderDetailData> reservationPayOrderDetail(@Path("orderId") String orderId);


    /**
     * 预定车辆，罚款
     *
     * @param requestBody
     * @return
     */
    @POST(CARSALE_BFF_APP + "/reservation/api/v1/push_fee/pay/third")
    Observable<ReservationPayOrderData> reservationPushFeePayByOther(@Body RequestBody requestBody);


    /**
     * 申请异常上报
     *
     * @param headers
     * @param orderId
     * @param requestBody
     * @return
     */
    @POST(CARSALE_BFF_APP + "/reservation/api/v1/reservation_return/orderId={orderId}/returnVehicle/appeal")
    Observable<AppealData> reservationRequestAppeal(@HeaderMap Map<String, String> headers, @Path("orderId") String orderId, @Body RequestBody requestBody);


    /**
     * 预定车辆，开始归还
     *
     * @param headers
     * @param orderId
     * @param requestBody
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/reservation/api/v1/reservation_return/orderId={orderId}/returnVehicle")
    Observable<ReturnVerifyData> reservationReturnCar(@HeaderMap Map<String, String> headers, @Path("orderId") String orderId, @Body RequestBody requestBody);


    /**
     * 获取发送优惠券结果
     *
     * @param commandId
     * @param queryMap
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/reservation_return/commandId={commandId}/sendGift")
    Observable<ReturnVerifyData> reservationReturnVehicleResult(@Path("commandId") String commandId, @QueryMap Map<String, String> queryMap);


    /**
     * 获取网点预定取车
     *
     * @param orderId
     * @param rentalShopId
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/reservation_pickUp/start")
    Observable<ReservationTakeCarData> reservationTakeCar(@Query("orderId") String orderId, @Query("rentalShopId") String rentalShopId);


    /**
     * 预定更新意向租车点
     *
     * @param queryMap
     * @param id
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/reservation/api/v1/order/{id}/intention_shop")
    Observable<EmptyData> reservationUpdateShop(@Path("id") String id, @QueryMap Map<String, String> queryMap);


    /**
     * 归还车辆
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT(HKR_BFF_RENTAL + "/api/v1/rental_return/orderId={orderId}/returnVehicle")
    Observable<ReturnVerifyData> returnCar(@HeaderMap Map<String, String> headers, @Path("orderId") String orderId, @Body RequestBody requestBody);


    /**
     * 选择方式还车，获取还车结果
     *
     * @param commandId
     * @param orderId
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/vehicle_return/result/rental")
    Observable<SwitchWayReturnCarResult> returnRentalResult(@Query("commandId") String commandId, @Query("orderId") String orderId);


    /**
     * 如果在选中的网点。结束租车
     *
     * @return
     */
    @POST(HKR_OS + "/api/v2/order/order_id={order_id}/returnRentalShopVerify")
    Observable<EmptyStringData> returnRentalShopVerify(@Path("order_id") String order_id, @Body RequestBody requestBody);


    /**
     * 选择方式还车
     *
     * @return
     */
    @POST(HKR_BFF_RENTAL + "/api/v1/vehicle_return/rental")
    Observable<ReturnRentalVehicleData> returnRentalVehicle(@Header("lat") String lat, @Header("lon") String lon,@Body SwitchWayReturnCarParam switchWayReturnCarParam);


    /**
     * 获取发送优惠券结果
     *
     * @param commandId
     * @param queryMap
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v1/rental_return/commandId={commandId}/sendGift")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<ReturnVerifyData> returnVehicleResult(@Path("commandId") String commandId, @QueryMap Map<String, String> queryMap);


    /**
     * 车型信息配置
     *
     * @param check_order_no
     * @return
     */
    @GET(CARSALE_BFF_APP + "/carsale/testDrive/comment/v3/commentTemplate")
    Observable<DeepDriveCarReviewsData> reviewConfiguration(@Query("orderNo") String check_order_no);


    /**
     * 找车
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_K + "/api/v2/vehicle_control/{id}/search")
    Observable<CarComandkData> searchVehicle(@Path("id") String id);


    /**
     * 上传设备信息
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_NA + "/api/v1/devices")
    Observable<EmptyData> sendDeviceInfo(@Body RequestBody requestBody);


    /**
     * 提交意见反馈
     *
     * @param requestBody
     * @return
     */
    @POST(HKR_PD + "/api/v2/feedbacks")
    Observable<FeedBackData> sendFeedBack(@Body RequestBody requestBody);


    /**
     * 查看是否可以开启拼车
     *
     * @param orderId
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v1/shared/canEnable/{orderId}")
    Observable<EmptyBooleanData> shareCanEnable(@Path("orderId") String orderId);


    /**
     * 拼车状态配置
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v4/shared/switch")
    Observable<ShareCarConfigData> shareCarStatus();


    /**
     * 通知后端订单红包已分享
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(CO + "/api/v1/order_share_info/order_id={id}")
    Observable<EmptyData> shareRedPacket(@Path("id") String id, @QueryMap Map<String, String> queryMap);


    /**
     * 轮询接口
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v2/driver/order/match")
    Observable<ShareCarMatchOrderData> startLoopShareCarMatch(@Query("orderId") String orderId);


    /**
     * 车主轮询订单状态
     *
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v1/driver/order/status")
    Observable<GrabShareCarDriveOrderData> startLoopShareCarOrderStatus(@Query("orderId") String orderId);


    /**
     * 充电，停止充电
     *
     * @param sedevId
     * @param requestBody
     * @return
     */
    @PUT(NE + "/api/v1/piles/{sedevId}/command")
    Observable<EmptyData> stopChargeCommand(@Path("sedevId") String sedevId, @Body RequestBody requestBody);


    /**
     * 提交车况报告
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_PD + "/api/v1/questionnaire/{id}")
    Observable<EmptyData> submitCarReport(@Body RequestBody requestBody, @Path("id") String id);


    /**
     * 横向评测输入
     *
     * @return
     */
    @POST(CARSALE_BFF_APP + "/carsale/testdrive/horizontal-cmt/v1/comment")
    Observable<EmptyData> submitCompareCarEditDetail(@Body RequestBody requestBody);


    /**
     * 试乘试驾报告提交
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_RE + "/api/v1/trial_investigation/order_id={orderId}")
    Observable<EmptyData> submitDTDReport(@Body RequestBody requestBody, @Path("orderId") String orderId);


    /**
     * APP端用户驾驶证信息提交接口
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_BFF_USER + "/api/v1/authentication/driver_license/submit")
    Observable<UploadDriveInfoData> submitDriveCardInfo(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    /**
     * 纵向评价编辑接口
     *
     * @return
     */
    @POST(CARSALE_BFF_APP + "/carsale/testDrive/comment/v3/save")
    Observable<EmptyData> submitEditReview(@Body RequestBody requestBody);


    /**
     * 保存认证用户头像修改
     *
     * @return
     */
    @PUT(HKR_BFF_USER + "/api/v1/user-avatar/edit")
    Observable<EmptyData> submitEditUserInfo(@Body RequestBody requestBody);


    /**
     * APP端用户身份证信息提交接口
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_BFF_USER + "/api/v1/authentication/identity/submit")
    Observable<UploadUserInfoData> submitIdCardInfo(@Body RequestBody requestBody, @HeaderMap Map<String, String> headers);


    /**
     * 提交违章处理凭证
     *
     * @return
     */
    @POST(HKR_BFF_USER + "/api/v1/violation/handle_certificate/submit")
    Observable<EmptyData> submitPeccancyDetail(@Body PeccancySubmitData data);


    /**
     * APP端用户人脸验证接口
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_BFF_USER + "/api/v1/authentication/scan_face/success")
    Observable<UploadFaceValidationData> submitScanFaceValidationSuccess(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    /**
     * <p>提交乘客的叫车数据</p>
     *
     * @return
     */
    @POST(CARSALE_BFF_APP + "/shared/api/v3/passenger/carpool")
    Observable<SubmitTakeCarData> submitTakeCar(@Body Map<String, Object> body);


    /**
     * APP端用户临时认证人脸验证接口
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_NA + "/api/v1/user_interim_validation/scan_face_validation_success")
    Observable<UploadFaceValidationData> submitTemporaryScanFaceValidationSuccess(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);


    /**
     * 提交预定车辆请求
     * 预授权订单
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:3"})
    @POST(HKR_RB + "/api/v2/reservations")
    Observable<BookTakeOrder> takeBookOrderForPreAuth(@Body RequestBody requestBody);


    /**
     * 开始租车
     *
     * @param orderId
     * @return
     */
    @PUT(HE + "/api/v1/rentals/order_id={orderId}/start")
    Observable<TakeCarData> takeCar(@Path("orderId") String orderId);


    /**
     * 开始租车
     *
     * @param headers
     * @param orderId
     * @param rentalShopId
     * @return
     */
    @GET(HKR_BFF_RENTAL + "/api/v3/rental_pickUp/orderId={orderId}/rentalShopId={rentalShopId}/start")
    Observable<TakeCarForRentalData> takeCar(@HeaderMap Map<String, String> headers, @Path("orderId") String orderId, @Path("rentalShopId") String rentalShopId);


    /**
     * 校验是否可以取车接口
     *
     * @param orderId
     * @return
     */
    @GET(CARSALE_BFF_APP + "/reservation/api/v1/reservation_pickUp/verify")
    Observable<EmptyData> takeCarCheck(@Query("orderId") String orderId);


    /**
     * 租户登陆认证
     *
     * @return
     */
    @POST(HKR_ZR + "/api/v2/login/auth")
    Observable<LoginData> tenantLoginAuth(@Body RequestBody requestBody);


    /**
     * 第三方绑定手机号
     *
     * @param code
     * @param thirdPartyType
     * @return
     */
    @POST(HKR_BFF_USER + "/api/v1/third-party-user/bind")
    Observable<EmptyData> thirdBind(@Query("code") String code, @Query("thirdPartyType") String thirdPartyType);


    /**
     * 预定车辆订单
     *
     * @param requestBody
     * @return
     */
    @POST(CARSALE_BFF_APP + "/reservation/api/v2/order/book")
    Observable<BookPayOrderData> toBookPay(@Body Map<String, String> requestBody);


    /**
     * 预定车辆解锁
     *
     * @param orderId
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_RB + "/api/v2/vehicles/order_id={orderId}/unlock")
    Observable<EmptyData> unLockBookBookVehicle(@Path("orderId") String orderId);


    /**
     * 第三方取消绑定账号
     *
     * @param thirdPartyType
     * @return
     */
    @POST(HKR_BFF_USER + "/api/v1/third-party-user/unbind")
    Observable<EmptyData> unThirdBind(@Query("thirdPartyType") String thirdPartyType);


    /**
     * 修改匹配距离
     *
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/shared/api/v1/changeDistance/{orderId}")
    Observable<EmptyData> updateMatchingDistance(@Path("orderId") String orderId, @Body Map<String, Object> body);


    /**
     * 更新途经点信息
     *
     * @return
     */
    @PUT(CARSALE_BFF_APP + "/shared/api/v1/updateWayPoint/{orderId}")
    Observable<EmptyData> updatePoint(@Path("orderId") String orderId, @Body Map<String, Object> body);


    /**
     * APP端用户人脸验证失败原因记录
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_BFF_USER + "/api/v1/authentication/scan_face/failure")
    Observable<UploadScanFaceFailReasonData> uploadScanFaceFailReason(@Body RequestBody requestBody);


    /**
     * 分享追踪
     *
     * @param id
     * @param queryMap sys
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(CO + "/api/v1/promotionMerchant/{id}/add_count")
    Observable<EmptyData> uploadShareCount(@Path("id") String id, @QueryMap Map<String, Integer> queryMap);


    /**
     * 临时认证人脸验证失败原因记录
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @PUT(HKR_NA + "/api/v1/user_interim_validation/scan_face_validation_fail")
    Observable<UploadScanFaceFailReasonData> uploadTemporaryScanFaceFailReason(@Body RequestBody requestBody);


    /**
     * 批量上传车辆控制记录
     *
     * @return
     */
    @POST(HKR_K + "/api/v2/vehicle_control_record/batch")
    Observable<EmptyData> uploadVehicleControlRecord(@Body RequestBody requestBody);


    /**
     * APP端用户人脸验证失败达到次数校验接口
     *
     * @return
     */
    @GET(HKR_NA + "/api/v1/user_validation/validate_scan_face_fail_count")
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    Observable<ScanFaceFailCountValidationData> validateScanFaceFailCount(@HeaderMap Map<String, String> headers);


    /**
     * 拼车预估价格
     *
     * @param queryMap
     * @return
     */
    @GET(CARSALE_BFF_APP + "/shared/api/v2/passenger/valuation")
    Observable<ValuationResultData> valuationResult(@QueryMap Map<String, Object> queryMap);


    /**
     * 车况填写提交
     *
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "api-version:1"})
    @POST(HKR_PD + "/api/v2/vehicle_conditions")
    Observable<EmptyStringData> vehicleConditions(@Body RequestBody requestBody);


    /**
     * 获取车辆控制记录
     *
     * @return
     */
    @GET(HKR_K + "/api/v2/vehicle_control_record/{id}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<VehicleControlRecordData> vehicleControlRecord(@Path("id") String id);

}
