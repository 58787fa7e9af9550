/*
 * Answers, for one coupon response and one of its list items, whether each field the view needs is
 * present, and turns raw strings into a status number, a more-pages flag and a use-type label. The
 * checks are layered: response and payload non-null, then the success code, then a non-null list,
 * and only then the item field. So every item-level check is false whenever the response as a
 * whole failed. The parsing methods rethrow NumberFormatException as IllegalArgumentException.
 */
package com.brarolix.coupon.model.judge;

import com.soltevio.netmodule.bean.coupon.UserCouponsData;
import com.rental.theme.utils.JudgeNullUtil;
import com.brarolix.coupon.util.CouponCode;
import com.brarolix.coupon.util.CouponConstants;

/**
* Description : 用来判断数据是否符合要求的类，可能为空，如果是，则使用默认参数
*/
public class JudgeData {
    private static final int DEFAULT_CODE = 999;
    private UserCouponsData data;
    private UserCouponsData.PayloadBean.ListBean listData;

    /**
     * listData is one element of data's payload list; the item checks dereference it once
     * isHaveList holds, so it must be non-null whenever the list exists.
     */
    public JudgeData(UserCouponsData data, UserCouponsData.PayloadBean.ListBean listData) {
        this.data = data;
        this.listData = listData;
    }

    public boolean isDataSuccess(){
        return JudgeNullUtil.isObjectNotNull(data)&&JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    public boolean isRequestSuccess(){
        // Success means the response code equals CouponCode.CODE_SUCCESS, which is 0.
        return isDataSuccess()&&data.getCode() == CouponCode.CODE_SUCCESS.getCode();
    }

    public boolean isHaveList(){
        return isRequestSuccess()&&JudgeNullUtil.isObjectNotNull(data.getPayload().getList());
    }

    public boolean isHaveStatus(){
        return isHaveList()&&JudgeNullUtil.isObjectNotNull(listData.getStatus());
    }

    public boolean isHaveId(){
        return isHaveList()&&JudgeNullUtil.isObjectNotNull(listData.getId());
    }

    public boolean isHaveMoney(){
        return isHaveList()&&JudgeNullUtil.isObjectNotNull(listData.getAmount());
    }

    public boolean isHaveType(){
        return isHaveList()&&JudgeNullUtil.isObjectNotNull(listData.getName());
    }

    public boolean isHaveStartTime(){
        return isHaveList()&&JudgeNullUtil.isObjectNotNull(listData.getIndateStart());
    }

    public boolean isHaveCreatTime(){
        return isHaveList()&&JudgeNullUtil.isObjectNotNull(listData.getCreatedAt());
    }

    public boolean isHaveEndTime(){
        return isHaveList()&&JudgeNullUtil.isObjectNotNull(listData.getIndateEnd());
    }

    public boolean isHaveDescription(){
        return isHaveList()&&JudgeNullUtil.isObjectNotNull(listData.getDescription());
    }

    public boolean isHaveCode(){
        return isHaveList()&&JudgeNullUtil.isObjectNotNull(listData.getCode());
    }

    /**
     * Parses the status string as given; null or non-numeric input such as "used" throws
     * IllegalArgumentException with the parse error as its cause.
     */
    public int getStatus(String s){
        try{
            return Integer.parseInt(s);
        }catch (NumberFormatException e){
           throw new IllegalArgumentException(e);
        }
    }

    /**
     * Parses the requested page and compares it with totalPages minus one: with totalPages 3,
     * currentPage "0" or "1" gives true and "2" gives false.
     */
    public boolean isCanLoadMore(String count){
        int current;
        try{
            current = Integer.parseInt(count);
        }catch (NumberFormatException e){
            throw new IllegalArgumentException(e);
        }
        return isHaveList()&&current<Integer.valueOf(data.getPayload().getTotalPages())-1;
    }

    public boolean isHaveUseType(){
        return isHaveList()&&JudgeNullUtil.isObjectNotNull(listData.getUseType());
    }

    /**
     * Yields an empty string when the use type is absent or matches none of the rental, charging
     * or general constants; a non-numeric use type throws instead.
     */
    public String getUseTypeLabel(){
        String s = "";
        if (isHaveUseType()){
            int type;
            try{
                type = Integer.parseInt(listData.getUseType());
            }catch (NumberFormatException e){
                throw new IllegalArgumentException(e);
            }
            switch (type){
                case CouponConstants.TYPE_RENTAL:
                    s = "租车优惠券";
                    break;
                case CouponConstants.TYPE_CHARGE:
                    s = "充电优惠券";
                    break;
                case CouponConstants.TYPE_NORMAL:
                    s = "通用优惠券";
                    break;
            }
        }
        return s;
    }
}
