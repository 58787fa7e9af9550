/*
 * Holds the data for a shop detail panel response. RentalShopInfoData wraps a PayloadBean through
 * its ResponseDataBean type argument. The payload carries the shop's address, int flags, reminder
 * fields, coordinates, nested picture and shared-car data, and two lists of the inner tag and
 * red-packet rule value types. Every type here is a mutable bean filled through setters and read
 * through getters, with no logic beyond value equality, hashing and string output.
 * PayloadBean.equals compares its two lists with List.equals, which calls the element types' own
 * equals, so all three equals methods decide together whether two payloads match.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * 门店详情面板信息数据
 */
public class RentalShopInfoData extends ResponseDataBean<RentalShopInfoData.PayloadBean> {

    /**
     * One tag attached to a shop, made of a display text, a color string and an icon code. It is
     * declared as an inner class rather than a static one, so each instance is bound to an
     * enclosing RentalShopInfoData, and creating one needs such an instance.
     */
    public class RentalShopTagVo implements Serializable {
        /**
         * color : #29BEBC
         * content : 品牌马自达
         * iconCode : xiang_you
         */

        private String color;
        private String content;
        private String iconCode;

        /**
         * Two tags are equal when all three strings match, with null matching only null. The cast
         * is reached only after the instanceof test, so it cannot fail. The call to
         * other.canEqual(this) lets a subclass that overrides canEqual refuse to equal a plain
         * tag, which keeps the relation symmetric in both directions.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (!(o instanceof RentalShopTagVo))
                return false;
            final RentalShopTagVo other = (RentalShopTagVo) o;
            if (!other.canEqual((Object) this))
                return false;
            final Object this$color = this.getColor();
            final Object other$color = other.getColor();
            if (this$color == null ? other$color != null : !this$color.equals(other$color))
                return false;
            final Object this$content = this.getContent();
            final Object other$content = other.getContent();
            if (this$content == null ? other$content != null : !this$content.equals(other$content))
                return false;
            final Object this$iconCode = this.getIconCode();
            final Object other$iconCode = other.getIconCode();
            if (this$iconCode == null ? other$iconCode != null : !this$iconCode.equals(other$iconCode))
                return false;
            return true;
        }

        /**
         * Hook that equals calls on the other object; a subclass that adds fields would override
         * it to accept only its own type.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof RentalShopTagVo;
        }

        /**
         * Folds the same three fields that equals compares, so equal tags always hash alike. Each
         * step multiplies the running value by 59 and adds the field's hash, or 43 for null. With
         * all three fields null, the result is ((1*59+43)*59+43)*59+43 = 357642.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $color = this.getColor();
            result = result * PRIME + ($color == null ? 43 : $color.hashCode());
            final Object $content = this.getContent();
            result = result * PRIME + ($content == null ? 43 : $content.hashCode());
            final Object $iconCode = this.getIconCode();
            result = result * PRIME + ($iconCode == null ? 43 : $iconCode.hashCode());
            return result;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIconCode(String iconCode) {
            this.iconCode = iconCode;
        }

        /**
         * Null fields print as the text null, because string concatenation converts them that way;
         * lists of tags in PayloadBean.toString print through this method.
         */
        @Override
        public String toString() {
            return "RentalShopInfoData.RentalShopTagVo(color=" + this.getColor() + ", content=" + this.getContent() + ", iconCode=" + this.getIconCode() + ")";
        }

        public String getColor() {
            return this.color;
        }

        public String getContent() {
            return this.content;
        }

        public String getIconCode() {
            return this.iconCode;
        }
    }

    /**
     * One rule line of a red packet offer, held as a single display text. Like the tag type, it is
     * an inner class, so each instance is tied to an enclosing RentalShopInfoData instance.
     */
    public class RentalShopRedPacketsRuleVo implements Serializable {
        /**
         * content : 开业：00:00
         */

        private String content;


        /**
         * Two rules are equal when their content strings match, with null matching only null,
         * under the same canEqual check as the tag type.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (!(o instanceof RentalShopRedPacketsRuleVo))
                return false;
            final RentalShopRedPacketsRuleVo other = (RentalShopRedPacketsRuleVo) o;
            if (!other.canEqual((Object) this))
                return false;
            final Object this$content = this.getContent();
            final Object other$content = other.getContent();
            if (this$content == null ? other$content != null : !this$content.equals(other$content))
                return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof RentalShopRedPacketsRuleVo;
        }

        /**
         * Single-field form of the tag hash: null content gives 1*59+43 = 102, and any other
         * content gives 59 plus the string's hash.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $content = this.getContent();
            result = result * PRIME + ($content == null ? 43 : $content.hashCode());
            return result;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "RentalShopInfoData.RentalShopRedPacketsRuleVo(content=" + this.getContent() + ")";
        }

        public String getContent() {
            return this.content;
        }
    }

    /**
     * Payload of the response. It is static, so unlike the two value types it lists, it can be
     * created without an enclosing instance. It extends BaseSlideListItemData, whose state also
     * takes part in equals and hashCode through the super calls.
     */
    public static class PayloadBean extends BaseSlideListItemData implements Serializable {
        private String address;
        private int dispatchSupportFlag; // 支持配送

        private String name;
        /**
         * Both lists are stored and returned as the same reference the setter received, with no
         * copy. Changes made through a getter's result therefore show up in this bean, and either
         * list may be null.
         */
        private List<RentalShopRedPacketsRuleVo> redPackageList;
        private String rentalShopId;
        private List<RentalShopTagVo> rentalShopTagList;
        /**
         * The int flags and status codes in this group keep whatever value was set; this class
         * gives them no meaning, and an unset one reads as 0.
         */
        private int returnFlag;
        private int shopStatus;
        private int onlineType;
        private int vehicleRemindFlag;
        /**
         * No unit is defined here; hashCode folds its high and low 32 bits into one int.
         */
        private long vehicleRemindTime;
        private String vehicleRemindId;
        private int spaceCount;
        private String dispatchFeeTag;
        /**
         * The field is named isExtend, so its accessors are isExtend() and setExtend(). It is
         * compared in equals and hashed in hashCode like every other field.
         */
        private boolean isExtend;
        /**
         * Boxed, so it can be null when unset. equals compares it with Double.equals, under which
         * NaN equals NaN, while 0.0 and -0.0 differ.
         */
        private Double longitude;
        private Double latitude;

        /**
         * For this field and the next, the nested type's own equals and hashCode decide this
         * bean's result. shareRentalCarData is typed as BranchShareRentalCarData.PayloadBean, not
         * as the ShareRentalCarData class of this package.
         */
        private BranchOverallData livePictures;
        private BranchShareRentalCarData.PayloadBean shareRentalCarData;

        /**
         * The three primitive booleans read as false until set, and each adds 79 or 97 to the
         * hash.
         */
        private boolean supportRentalReservation; // 是否支持租车预定
        private boolean supportTestDriveImmediately; //是否支持试乘试驾下单
        private boolean supportTestDriveReservation; //是否支持试乘试驾预约

        public boolean isSupportRentalReservation() {
            return supportRentalReservation;
        }

        public void setSupportRentalReservation(boolean supportRentalReservation) {
            this.supportRentalReservation = supportRentalReservation;
        }

        public boolean isSupportTestDriveImmediately() {
            return supportTestDriveImmediately;
        }

        public void setSupportTestDriveImmediately(boolean supportTestDriveImmediately) {
            this.supportTestDriveImmediately = supportTestDriveImmediately;
        }

        public boolean isSupportTestDriveReservation() {
            return supportTestDriveReservation;
        }

        public void setSupportTestDriveReservation(boolean supportTestDriveReservation) {
            this.supportTestDriveReservation = supportTestDriveReservation;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public BranchShareRentalCarData.PayloadBean getShareRentalCarData() {
            return shareRentalCarData;
        }

        public void setShareRentalCarData(BranchShareRentalCarData.PayloadBean shareRentalCarData) {
            this.shareRentalCarData = shareRentalCarData;
        }

        public BranchOverallData getLivePictures() {
            return livePictures;
        }

        public void setLivePictures(BranchOverallData livePictures) {
            this.livePictures = livePictures;
        }

        public boolean isExtend() {
            return isExtend;
        }

        /**
         * Writes the isExtend field; the parameter is named extend, so the field is assigned
         * without a this prefix.
         */
        public void setExtend(boolean extend) {
            isExtend = extend;
        }

        public int getOnlineType() {
            return onlineType;
        }

        public void setOnlineType(int onlineType) {
            this.onlineType = onlineType;
        }

        public int getVehicleRemindFlag() {
            return vehicleRemindFlag;
        }

        public void setVehicleRemindFlag(int vehicleRemindFlag) {
            this.vehicleRemindFlag = vehicleRemindFlag;
        }

        public long getVehicleRemindTime() {
            return vehicleRemindTime;
        }

        public void setVehicleRemindTime(long vehicleRemindTime) {
            this.vehicleRemindTime = vehicleRemindTime;
        }

        public String getVehicleRemindId() {
            return vehicleRemindId;
        }

        public void setVehicleRemindId(String vehicleRemindId) {
            this.vehicleRemindId = vehicleRemindId;
        }

        public int getShopStatus() {
            return this.shopStatus;
        }

        public void setShopStatus(int shopStatus) {
            this.shopStatus = shopStatus;
        }

        public int getSpaceCount() {
            return spaceCount;
        }

        public void setSpaceCount(int spaceCount) {
            this.spaceCount = spaceCount;
        }

        public String getDispatchFeeTag() {
            return dispatchFeeTag;
        }

        public void setDispatchFeeTag(String dispatchFeeTag) {
            this.dispatchFeeTag = dispatchFeeTag;
        }

        public String getAddress() {
            return this.address;
        }

        public int getDispatchSupportFlag() {
            return dispatchSupportFlag;
        }

        public void setDispatchSupportFlag(int dispatchSupportFlag) {
            this.dispatchSupportFlag = dispatchSupportFlag;
        }

        public String getName() {
            return this.name;
        }

        public List<RentalShopRedPacketsRuleVo> getRedPackageList() {
            return this.redPackageList;
        }

        public String getRentalShopId() {
            return this.rentalShopId;
        }

        public List<RentalShopTagVo> getRentalShopTagList() {
            return this.rentalShopTagList;
        }

        public int getReturnFlag() {
            return this.returnFlag;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRedPackageList(List<RentalShopRedPacketsRuleVo> redPackageList) {
            this.redPackageList = redPackageList;
        }

        public void setRentalShopId(String rentalShopId) {
            this.rentalShopId = rentalShopId;
        }

        public void setRentalShopTagList(List<RentalShopTagVo> rentalShopTagList) {
            this.rentalShopTagList = rentalShopTagList;
        }

        public void setReturnFlag(int returnFlag) {
            this.returnFlag = returnFlag;
        }

        /**
         * Checks identity, type and canEqual first, then the base class's equals, then each field
         * in turn, returning false at the first mismatch. Object fields treat two nulls as equal.
         * The two lists compare element by element and in order, so the same items in a different
         * order make the payloads unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (!(o instanceof PayloadBean))
                return false;
            final PayloadBean other = (PayloadBean) o;
            if (!other.canEqual((Object) this)) return false;
            // Without this call, two payloads with equal fields but different inherited state
            // would count as equal.
            if (!super.equals(o)) return false;
            final Object this$address = this.getAddress();
            final Object other$address = other.getAddress();
            if (this$address == null ? other$address != null : !this$address.equals(other$address))
                return false;
            if (this.getDispatchSupportFlag() != other.getDispatchSupportFlag()) return false;
            final Object this$name = this.getName();
            final Object other$name = other.getName();
            if (this$name == null ? other$name != null : !this$name.equals(other$name))
                return false;
            final Object this$redPackageList = this.getRedPackageList();
            final Object other$redPackageList = other.getRedPackageList();
            if (this$redPackageList == null ? other$redPackageList != null : !this$redPackageList.equals(other$redPackageList))
                return false;
            final Object this$rentalShopId = this.getRentalShopId();
            final Object other$rentalShopId = other.getRentalShopId();
            if (this$rentalShopId == null ? other$rentalShopId != null : !this$rentalShopId.equals(other$rentalShopId))
                return false;
            final Object this$rentalShopTagList = this.getRentalShopTagList();
            final Object other$rentalShopTagList = other.getRentalShopTagList();
            if (this$rentalShopTagList == null ? other$rentalShopTagList != null : !this$rentalShopTagList.equals(other$rentalShopTagList))
                return false;
            if (this.getReturnFlag() != other.getReturnFlag()) return false;
            if (this.getShopStatus() != other.getShopStatus()) return false;
            if (this.getOnlineType() != other.getOnlineType()) return false;
            if (this.getVehicleRemindFlag() != other.getVehicleRemindFlag()) return false;
            // The long is compared with != directly, so any difference in value makes the payloads
            // unequal.
            if (this.getVehicleRemindTime() != other.getVehicleRemindTime()) return false;
            final Object this$vehicleRemindId = this.getVehicleRemindId();
            final Object other$vehicleRemindId = other.getVehicleRemindId();
            if (this$vehicleRemindId == null ? other$vehicleRemindId != null : !this$vehicleRemindId.equals(other$vehicleRemindId))
                return false;
            if (this.getSpaceCount() != other.getSpaceCount())
                return false;
            final Object this$dispatchFeeTag = this.getDispatchFeeTag();
            final Object other$dispatchFeeTag = other.getDispatchFeeTag();
            if (this$dispatchFeeTag == null ? other$dispatchFeeTag != null : !this$dispatchFeeTag.equals(other$dispatchFeeTag))
                return false;
            if (this.isExtend() != other.isExtend())
                return false;
            final Object this$longitude = this.getLongitude();
            final Object other$longitude = other.getLongitude();
            if (this$longitude == null ? other$longitude != null : !this$longitude.equals(other$longitude))
                return false;
            final Object this$latitude = this.getLatitude();
            final Object other$latitude = other.getLatitude();
            if (this$latitude == null ? other$latitude != null : !this$latitude.equals(other$latitude))
                return false;
            final Object this$livePictures = this.getLivePictures();
            final Object other$livePictures = other.getLivePictures();
            if (this$livePictures == null ? other$livePictures != null : !this$livePictures.equals(other$livePictures))
                return false;
            final Object this$shareRentalCarData = this.getShareRentalCarData();
            final Object other$shareRentalCarData = other.getShareRentalCarData();
            if (this$shareRentalCarData == null ? other$shareRentalCarData != null : !this$shareRentalCarData.equals(other$shareRentalCarData))
                return false;
            if (this.isSupportRentalReservation() != other.isSupportRentalReservation()) return false;
            if (this.isSupportTestDriveImmediately() != other.isSupportTestDriveImmediately()) return false;
            if (this.isSupportTestDriveReservation() != other.isSupportTestDriveReservation()) return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof PayloadBean;
        }

        /**
         * Starts from the base class hash, so inherited state counts, then folds each field in the
         * same order that equals checks them. Ints are added as they are, booleans add 79 for true
         * and 97 for false, and nulls add 43. Any field added to equals must also be added here,
         * or equal payloads could hash differently.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = super.hashCode();
            final Object $address = this.getAddress();
            result = result * PRIME + ($address == null ? 43 : $address.hashCode());
            result = result * PRIME + this.getDispatchSupportFlag();
            final Object $name = this.getName();
            result = result * PRIME + ($name == null ? 43 : $name.hashCode());
            final Object $redPackageList = this.getRedPackageList();
            result = result * PRIME + ($redPackageList == null ? 43 : $redPackageList.hashCode());
            final Object $rentalShopId = this.getRentalShopId();
            result = result * PRIME + ($rentalShopId == null ? 43 : $rentalShopId.hashCode());
            final Object $rentalShopTagList = this.getRentalShopTagList();
            result = result * PRIME + ($rentalShopTagList == null ? 43 : $rentalShopTagList.hashCode());
            result = result * PRIME + this.getReturnFlag();
            result = result * PRIME + this.getShopStatus();
            result = result * PRIME + this.getOnlineType();
            result = result * PRIME + this.getVehicleRemindFlag();
            // For vehicleRemindTime = 4294967296 (1L << 32), t >>> 32 is 1 and the XOR is
            // 4294967297. The int cast keeps only the low 32 bits, giving 1.
            final long $vehicleRemindTime = this.getVehicleRemindTime();
            result = result * PRIME + (int) ($vehicleRemindTime ^ ($vehicleRemindTime >>> 32));
            final Object $vehicleRemindId = this.getVehicleRemindId();
            result = result * PRIME + ($vehicleRemindId == null ? 43 : $vehicleRemindId.hashCode());
            result = result * PRIME + this.getSpaceCount();
            final Object $dispatchFeeTag = this.getDispatchFeeTag();
            result = result * PRIME + ($dispatchFeeTag == null ? 43 : $dispatchFeeTag.hashCode());
            result = result * PRIME + (this.isExtend() ? 79 : 97);
            final Object $longitude = this.getLongitude();
            result = result * PRIME + ($longitude == null ? 43 : $longitude.hashCode());
            final Object $latitude = this.getLatitude();
            result = result * PRIME + ($latitude == null ? 43 : $latitude.hashCode());
            final Object $livePictures = this.getLivePictures();
            result = result * PRIME + ($livePictures == null ? 43 : $livePictures.hashCode());
            final Object $shareRentalCarData = this.getShareRentalCarData();
            result = result * PRIME + ($shareRentalCarData == null ? 43 : $shareRentalCarData.hashCode());
            result = result * PRIME + (this.isSupportRentalReservation() ? 79 : 97);
            result = result * PRIME + (this.isSupportTestDriveImmediately() ? 79 : 97);
            result = result * PRIME + (this.isSupportTestDriveReservation() ? 79 : 97);
            return result;
        }

        /**
         * Lists and nested beans print through their own toString, so tags and rules appear in
         * their RentalShopInfoData.… form. The inherited base-class state is not included in the
         * text.
         */
        @Override
        public String toString() {
            return "RentalShopInfoData.PayloadBean(address=" + this.getAddress() + ", dispatchSupportFlag=" + this.getDispatchSupportFlag() + ", name=" + this.getName() + ", redPackageList=" + this.getRedPackageList() + ", rentalShopId=" + this.getRentalShopId() + ", rentalShopTagList=" + this.getRentalShopTagList() + ", returnFlag=" + this.getReturnFlag() + ", shopStatus=" + this.getShopStatus() + ", onlineType=" + this.getOnlineType() +
                    ", vehicleRemindFlag=" + this.getVehicleRemindFlag() + ", vehicleRemindTime=" + this.getVehicleRemindTime() + ", vehicleRemindId=" + this.getVehicleRemindId() + ", spaceCount=" + this.getSpaceCount() + ", dispatchFeeTag=" + this.getDispatchFeeTag() + ", isExtend=" + this.isExtend() + ", longitude=" + this.getLongitude() + ", latitude=" + this.getLatitude() + ", livePictures=" + this.getLivePictures() + ", shareRentalCarData=" + this.getShareRentalCarData() + ", supportRentalReservation=" + this.isSupportRentalReservation() + ", supportTestDriveImmediately=" + this.isSupportTestDriveImmediately() + ", supportTestDriveReservation=" + this.isSupportTestDriveReservation() + ")";
        }
    }


}
