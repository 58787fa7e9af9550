/*
 * Holds one vehicle configuration detail as a tree of plain objects. VehicleConfigDetailData
 * supplies PayloadBean as the type argument of ResponseDataBean. PayloadBean carries an int id and
 * one reference to each of ten section classes, and each section class stores that section's
 * values, mostly as Strings. Seven small classes pair a name with a status and appear only as List
 * elements inside the external, internal and seat sections. No method here computes, validates or
 * copies anything: each getter returns its field and each setter overwrites it, so every value
 * stays null (or 0 for id) until something writes it, and no call order is required.
 */
package com.soltevio.netmodule.bean;

import java.util.List;

/**
 * Declares no members of its own. Its only contribution is the type argument PayloadBean, so
 * anything ResponseDataBean declares in terms of its type parameter is seen through this class as
 * PayloadBean.
 */
public class VehicleConfigDetailData extends ResponseDataBean<VehicleConfigDetailData.PayloadBean> {

    /**
     * Root of the payload tree. Because it is static it can be created as new
     * VehicleConfigDetailData.PayloadBean() with no enclosing instance, through the implicit
     * public no-argument constructor. A fresh instance has id 0 and all ten section references
     * null, so a chained read such as getVehicleConfigSeat().getSeatMaterial() throws
     * NullPointerException when that section was never set. Check each section for null before
     * descending into it.
     */
    public static class PayloadBean {

        /**
         * A primitive int, so an instance whose id was never set reports 0. Looking at this field
         * alone, code cannot tell an unset id from a real id of 0.
         */
        private int id;
        /**
         * Each of the ten section fields from here on refers to its own nested class and may be
         * null independently of the others. A payload with basic info but no seat section can be
         * represented, and nothing here requires the sections to be present together.
         */
        private VehicleConfigBasicInfoBean vehicleConfigBasicInfo;
        private VehicleConfigBodySizeBean vehicleConfigBodySize;
        private VehicleConfigPowerSystemBean vehicleConfigPowerSystem;
        private VehicleConfigChassisrakeBean vehicleConfigChassisrake;
        private VehicleConfigSecurityBean vehicleConfigSecurity;
        private VehicleConfigDrivingAssistanceBean vehicleConfigDrivingAssistance;
        private VehicleConfigExternalBean vehicleConfigExternal;
        private VehicleConfigInternalBean vehicleConfigInternal;
        private VehicleConfigSeatBean vehicleConfigSeat;
        private VehicleConfigInfotainmentBean vehicleConfigInfotainment;

        public int getId() {
            return id;
        }

        /**
         * Accepts any int, including 0 and negative values; no range check is made.
         */
        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns the stored section instance itself, not a copy. A change made through the
         * returned object, for example setGuidePrice, is visible to every other holder of this
         * payload.
         */
        public VehicleConfigBasicInfoBean getVehicleConfigBasicInfo() {
            return vehicleConfigBasicInfo;
        }

        /**
         * Replaces the whole section reference. Passing null removes the section from this
         * payload. The previous instance is no longer referenced from here but is left unchanged
         * for anyone else who still holds it.
         */
        public void setVehicleConfigBasicInfo(VehicleConfigBasicInfoBean vehicleConfigBasicInfo) {
            this.vehicleConfigBasicInfo = vehicleConfigBasicInfo;
        }

        /**
         * May return null when no body size section was set. Callers reading a value such as
         * getWheelbase must guard that case first.
         */
        public VehicleConfigBodySizeBean getVehicleConfigBodySize() {
            return vehicleConfigBodySize;
        }

        public void setVehicleConfigBodySize(VehicleConfigBodySizeBean vehicleConfigBodySize) {
            this.vehicleConfigBodySize = vehicleConfigBodySize;
        }

        public VehicleConfigPowerSystemBean getVehicleConfigPowerSystem() {
            return vehicleConfigPowerSystem;
        }

        public void setVehicleConfigPowerSystem(VehicleConfigPowerSystemBean vehicleConfigPowerSystem) {
            this.vehicleConfigPowerSystem = vehicleConfigPowerSystem;
        }

        /**
         * Getter and setter names repeat the field spelling vehicleConfigChassisrake exactly. Code
         * that reaches this section by property name must use that same spelling.
         */
        public VehicleConfigChassisrakeBean getVehicleConfigChassisrake() {
            return vehicleConfigChassisrake;
        }

        public void setVehicleConfigChassisrake(VehicleConfigChassisrakeBean vehicleConfigChassisrake) {
            this.vehicleConfigChassisrake = vehicleConfigChassisrake;
        }

        public VehicleConfigSecurityBean getVehicleConfigSecurity() {
            return vehicleConfigSecurity;
        }

        public void setVehicleConfigSecurity(VehicleConfigSecurityBean vehicleConfigSecurity) {
            this.vehicleConfigSecurity = vehicleConfigSecurity;
        }

        /**
         * Like every section getter here, this returns the live object. Mutating it mutates the
         * payload.
         */
        public VehicleConfigDrivingAssistanceBean getVehicleConfigDrivingAssistance() {
            return vehicleConfigDrivingAssistance;
        }

        public void setVehicleConfigDrivingAssistance(VehicleConfigDrivingAssistanceBean vehicleConfigDrivingAssistance) {
            this.vehicleConfigDrivingAssistance = vehicleConfigDrivingAssistance;
        }

        public VehicleConfigExternalBean getVehicleConfigExternal() {
            return vehicleConfigExternal;
        }

        public void setVehicleConfigExternal(VehicleConfigExternalBean vehicleConfigExternal) {
            this.vehicleConfigExternal = vehicleConfigExternal;
        }

        public VehicleConfigInternalBean getVehicleConfigInternal() {
            return vehicleConfigInternal;
        }

        public void setVehicleConfigInternal(VehicleConfigInternalBean vehicleConfigInternal) {
            this.vehicleConfigInternal = vehicleConfigInternal;
        }

        public VehicleConfigSeatBean getVehicleConfigSeat() {
            return vehicleConfigSeat;
        }

        public void setVehicleConfigSeat(VehicleConfigSeatBean vehicleConfigSeat) {
            this.vehicleConfigSeat = vehicleConfigSeat;
        }

        public VehicleConfigInfotainmentBean getVehicleConfigInfotainment() {
            return vehicleConfigInfotainment;
        }

        /**
         * The last of the ten section setters. After it, the remaining members of PayloadBean are
         * only the nested section classes, each with its own fields and accessors.
         */
        public void setVehicleConfigInfotainment(VehicleConfigInfotainmentBean vehicleConfigInfotainment) {
            this.vehicleConfigInfotainment = vehicleConfigInfotainment;
        }

        /**
         * Mixes String and Object fields. engine, maximumPowerAndMaximumTorque,
         * mixedWorkingConditionFuelConsumption and environmentalStandards are typed Object, while
         * the other sixteen fields are Strings. An Object field accepts a value of any reference
         * type and its getter returns Object, so a caller must test with instanceof before
         * casting. A blind cast to String fails with ClassCastException when the stored value is
         * of another type.
         */
        public static class VehicleConfigBasicInfoBean {

            /**
             * vehicleName, vehicleSeries and vehicleModel are three separate Strings. Nothing here
             * builds one from the others or keeps them consistent.
             */
            private String vehicleName;
            private String vehicleSeries;
            private String vehicleModel;
            /**
             * Held as text, so comparing guidePrice values numerically needs parsing by the
             * caller. Plain String comparison orders character by character, so "9" sorts after
             * "10".
             */
            private String guidePrice;
            private String modelLevel;
            private String bodyType;
            private String powerType;
            /**
             * Typed Object, so setEngine accepts any reference. getEngine hands back whatever was
             * stored, with no conversion.
             */
            private Object engine;
            /**
             * This combined value is an Object, while totalMotorPowerAndTotalTorque a few fields
             * below is a String. The two are read differently even though both names join two
             * quantities.
             */
            private Object maximumPowerAndMaximumTorque;
            private String gearboxType;
            /**
             * A single String covering both quantities the name lists. This class does not split
             * it into two values.
             */
            private String totalMotorPowerAndTotalTorque;
            private Object mixedWorkingConditionFuelConsumption;
            /**
             * Stored independently of maximumCruisingRange in the power system section. Updating
             * one leaves the other unchanged.
             */
            private String nedcMaximumCruisingRange;
            private String batteryChargingTime;
            private String maximumSpeed;
            private Object environmentalStandards;
            private String warrantyPolicy;
            private String batteryWarrantyPolicy;
            private String stateSubsidies;
            /**
             * stateSubsidies and timeToMarket are plain Strings like the others. Any date or
             * amount inside them stays part of the text.
             */
            private String timeToMarket;

            /**
             * Accessors are not listed in field order: these two come first though their fields
             * are declared last. Java resolves members by name, so the order has no effect on
             * behaviour.
             */
            public String getStateSubsidies() {
                return stateSubsidies;
            }

            public void setStateSubsidies(String stateSubsidies) {
                this.stateSubsidies = stateSubsidies;
            }

            public String getTimeToMarket() {
                return timeToMarket;
            }

            public void setTimeToMarket(String timeToMarket) {
                this.timeToMarket = timeToMarket;
            }

            public String getModelLevel() {
                return modelLevel;
            }

            public void setModelLevel(String modelLevel) {
                this.modelLevel = modelLevel;
            }

            public String getBodyType() {
                return bodyType;
            }

            public void setBodyType(String bodyType) {
                this.bodyType = bodyType;
            }

            public String getPowerType() {
                return powerType;
            }

            public void setPowerType(String powerType) {
                this.powerType = powerType;
            }

            /**
             * Returns the raw Object. The result is null both when the field was never set and
             * when it was explicitly set to null, and the two cases cannot be told apart.
             */
            public Object getEngine() {
                return engine;
            }

            public void setEngine(Object engine) {
                this.engine = engine;
            }

            public Object getMaximumPowerAndMaximumTorque() {
                return maximumPowerAndMaximumTorque;
            }

            public void setMaximumPowerAndMaximumTorque(Object maximumPowerAndMaximumTorque) {
                this.maximumPowerAndMaximumTorque = maximumPowerAndMaximumTorque;
            }

            public String getGearboxType() {
                return gearboxType;
            }

            public void setGearboxType(String gearboxType) {
                this.gearboxType = gearboxType;
            }

            /**
             * Returns Object as well. Formatting it with String.valueOf yields the text "null" for
             * a null value instead of throwing, whereas calling toString on it directly throws
             * NullPointerException.
             */
            public Object getMixedWorkingConditionFuelConsumption() {
                return mixedWorkingConditionFuelConsumption;
            }

            public void setMixedWorkingConditionFuelConsumption(Object mixedWorkingConditionFuelConsumption) {
                this.mixedWorkingConditionFuelConsumption = mixedWorkingConditionFuelConsumption;
            }

            public String getMaximumSpeed() {
                return maximumSpeed;
            }

            public void setMaximumSpeed(String maximumSpeed) {
                this.maximumSpeed = maximumSpeed;
            }

            /**
             * Another Object-typed value. Check its runtime type before treating it as a String or
             * a collection.
             */
            public Object getEnvironmentalStandards() {
                return environmentalStandards;
            }

            public void setEnvironmentalStandards(Object environmentalStandards) {
                this.environmentalStandards = environmentalStandards;
            }

            public String getWarrantyPolicy() {
                return warrantyPolicy;
            }

            public void setWarrantyPolicy(String warrantyPolicy) {
                this.warrantyPolicy = warrantyPolicy;
            }


            public String getTotalMotorPowerAndTotalTorque() {
                return totalMotorPowerAndTotalTorque;
            }

            public void setTotalMotorPowerAndTotalTorque(String totalMotorPowerAndTotalTorque) {
                this.totalMotorPowerAndTotalTorque = totalMotorPowerAndTotalTorque;
            }

            /**
             * Accessor names keep the lowercase nedc prefix of the field, so
             * getNedcMaximumCruisingRange is the only way to read it.
             */
            public String getNedcMaximumCruisingRange() {
                return nedcMaximumCruisingRange;
            }

            public void setNedcMaximumCruisingRange(String nedcMaximumCruisingRange) {
                this.nedcMaximumCruisingRange = nedcMaximumCruisingRange;
            }

            public String getBatteryChargingTime() {
                return batteryChargingTime;
            }

            public void setBatteryChargingTime(String batteryChargingTime) {
                this.batteryChargingTime = batteryChargingTime;
            }

            public String getBatteryWarrantyPolicy() {
                return batteryWarrantyPolicy;
            }

            public void setBatteryWarrantyPolicy(String batteryWarrantyPolicy) {
                this.batteryWarrantyPolicy = batteryWarrantyPolicy;
            }

            public String getVehicleName() {
                return vehicleName;
            }

            public void setVehicleName(String vehicleName) {
                this.vehicleName = vehicleName;
            }

            public String getVehicleSeries() {
                return vehicleSeries;
            }

            public void setVehicleSeries(String vehicleSeries) {
                this.vehicleSeries = vehicleSeries;
            }

            public String getVehicleModel() {
                return vehicleModel;
            }

            public void setVehicleModel(String vehicleModel) {
                this.vehicleModel = vehicleModel;
            }

            public String getGuidePrice() {
                return guidePrice;
            }

            /**
             * Stores the reference as given, including null or an empty String. No trimming or
             * format check takes place.
             */
            public void setGuidePrice(String guidePrice) {
                this.guidePrice = guidePrice;
            }
        }

        /**
         * All ten fields are Strings, including ones whose names read as measurements, such as
         * wheelbase and turningDiameter. Any unit or number inside a value stays part of the text;
         * nothing here splits or parses it.
         */
        public static class VehicleConfigBodySizeBean {

            /**
             * One String for what the name gives as three dimensions. A caller needing a single
             * dimension must split the text itself, and no separator is defined here.
             */
            private String lengthWidthHeight;
            private String wheelbase;
            private String curbQuality;
            /**
             * Unrelated to the separate seat section object VehicleConfigSeatBean. Nothing here
             * keeps this String consistent with that section.
             */
            private String seat;
            private String fuelTankCapacity;
            private String frontTireSpecification;
            private String rearTireSpecification;
            private String spareTire;
            private String turningDiameter;
            /**
             * Declared last but its accessors come first below. The getter and setter use the
             * field's spelling exactly, so code reaching this value by property name must use
             * grounClearance.
             */
            private String grounClearance;

            public String getGrounClearance() {
                return grounClearance;
            }

            public void setGrounClearance(String grounClearance) {
                this.grounClearance = grounClearance;
            }

            public String getLengthWidthHeight() {
                return lengthWidthHeight;
            }

            public void setLengthWidthHeight(String lengthWidthHeight) {
                this.lengthWidthHeight = lengthWidthHeight;
            }

            public String getWheelbase() {
                return wheelbase;
            }

            public void setWheelbase(String wheelbase) {
                this.wheelbase = wheelbase;
            }

            /**
             * Returns curbQuality as stored. Like every getter in this section, it performs no
             * unit conversion.
             */
            public String getCurbQuality() {
                return curbQuality;
            }

            public void setCurbQuality(String curbQuality) {
                this.curbQuality = curbQuality;
            }

            public String getSeat() {
                return seat;
            }

            public void setSeat(String seat) {
                this.seat = seat;
            }

            public String getFuelTankCapacity() {
                return fuelTankCapacity;
            }

            public void setFuelTankCapacity(String fuelTankCapacity) {
                this.fuelTankCapacity = fuelTankCapacity;
            }

            public String getFrontTireSpecification() {
                return frontTireSpecification;
            }

            public void setFrontTireSpecification(String frontTireSpecification) {
                this.frontTireSpecification = frontTireSpecification;
            }

            public String getRearTireSpecification() {
                return rearTireSpecification;
            }

            public void setRearTireSpecification(String rearTireSpecification) {
                this.rearTireSpecification = rearTireSpecification;
            }

            public String getSpareTire() {
                return spareTire;
            }

            public void setSpareTire(String spareTire) {
                this.spareTire = spareTire;
            }

            public String getTurningDiameter() {
                return turningDiameter;
            }

            public void setTurningDiameter(String turningDiameter) {
                this.turningDiameter = turningDiameter;
            }
        }

        /**
         * The first twelve fields, displacement through systemIntegratedPower, are typed Object
         * and the last five are Strings. Code that formats the whole section must handle both
         * kinds, for example by calling String.valueOf on each Object value. That gives "null" for
         * a null field rather than throwing.
         */
        public static class VehicleConfigPowerSystemBean {

            /**
             * Object-typed. A caller who needs a number must check the runtime type, because a
             * Number, a String or null could each have been stored through setDisplacement.
             */
            private Object displacement;
            private Object maximumPower;
            private Object maximumHorsepower;
            private Object maximumPowerSpeed;
            private Object maximumTorque;
            private Object maximumTorqueSpeed;
            private Object oilSupplyMethod;
            private Object compressionRatio;
            private Object fuelLabel;
            private Object engineStartAndStop;
            /**
             * An Object even though the name reads as a count. Check for null before calling any
             * method on it, and check the type before casting it to Integer or String.
             */
            private Object numberOfGears;
            /**
             * The last Object field of this section. Every field after it is a String.
             */
            private Object systemIntegratedPower;
            /**
             * Separate from totalMotorPowerAndTotalTorque in the basic info section. The two are
             * stored independently and nothing here derives one from the other.
             */
            private String totalMotorPower;
            private String totalMotorTorque;
            private String batteryCapacity;
            private String powerConsumption;
            /**
             * Independent of nedcMaximumCruisingRange in the basic info section. Both may hold
             * different text, or one may be null while the other is set.
             */
            private String maximumCruisingRange;

            /**
             * Returns whatever object was stored, untouched. No copy is made, so a mutable value
             * stored here is shared with the setter's caller.
             */
            public Object getDisplacement() {
                return displacement;
            }

            public void setDisplacement(Object displacement) {
                this.displacement = displacement;
            }

            public Object getMaximumPower() {
                return maximumPower;
            }

            public void setMaximumPower(Object maximumPower) {
                this.maximumPower = maximumPower;
            }

            public Object getMaximumHorsepower() {
                return maximumHorsepower;
            }

            public void setMaximumHorsepower(Object maximumHorsepower) {
                this.maximumHorsepower = maximumHorsepower;
            }

            public Object getMaximumPowerSpeed() {
                return maximumPowerSpeed;
            }

            public void setMaximumPowerSpeed(Object maximumPowerSpeed) {
                this.maximumPowerSpeed = maximumPowerSpeed;
            }

            public Object getMaximumTorque() {
                return maximumTorque;
            }

            public void setMaximumTorque(Object maximumTorque) {
                this.maximumTorque = maximumTorque;
            }

            public Object getMaximumTorqueSpeed() {
                return maximumTorqueSpeed;
            }

            public void setMaximumTorqueSpeed(Object maximumTorqueSpeed) {
                this.maximumTorqueSpeed = maximumTorqueSpeed;
            }

            public Object getOilSupplyMethod() {
                return oilSupplyMethod;
            }

            public void setOilSupplyMethod(Object oilSupplyMethod) {
                this.oilSupplyMethod = oilSupplyMethod;
            }

            public Object getCompressionRatio() {
                return compressionRatio;
            }

            public void setCompressionRatio(Object compressionRatio) {
                this.compressionRatio = compressionRatio;
            }

            public Object getFuelLabel() {
                return fuelLabel;
            }

            public void setFuelLabel(Object fuelLabel) {
                this.fuelLabel = fuelLabel;
            }

            public Object getEngineStartAndStop() {
                return engineStartAndStop;
            }

            public void setEngineStartAndStop(Object engineStartAndStop) {
                this.engineStartAndStop = engineStartAndStop;
            }

            public Object getNumberOfGears() {
                return numberOfGears;
            }

            public void setNumberOfGears(Object numberOfGears) {
                this.numberOfGears = numberOfGears;
            }

            public Object getSystemIntegratedPower() {
                return systemIntegratedPower;
            }

            public void setSystemIntegratedPower(Object systemIntegratedPower) {
                this.systemIntegratedPower = systemIntegratedPower;
            }

            public String getTotalMotorPower() {
                return totalMotorPower;
            }

            public void setTotalMotorPower(String totalMotorPower) {
                this.totalMotorPower = totalMotorPower;
            }

            public String getTotalMotorTorque() {
                return totalMotorTorque;
            }

            public void setTotalMotorTorque(String totalMotorTorque) {
                this.totalMotorTorque = totalMotorTorque;
            }

            public String getBatteryCapacity() {
                return batteryCapacity;
            }

            public void setBatteryCapacity(String batteryCapacity) {
                this.batteryCapacity = batteryCapacity;
            }

            public String getPowerConsumption() {
                return powerConsumption;
            }

            public void setPowerConsumption(String powerConsumption) {
                this.powerConsumption = powerConsumption;
            }

            public String getMaximumCruisingRange() {
                return maximumCruisingRange;
            }

            public void setMaximumCruisingRange(String maximumCruisingRange) {
                this.maximumCruisingRange = maximumCruisingRange;
            }
        }

        /**
         * Nine String fields with plain accessors. Each value is stored as text and returned
         * exactly as set.
         */
        public static class VehicleConfigChassisrakeBean {

            private String driveMode;
            private String frontSuspensionType;
            private String rearSuspensionType;
            private String adjustableSuspension;
            private String frontWheelBrakeType;
            private String rearWheelBrakeType;
            private String parkingBrakeType;
            private String carBodyStructure;
            /**
             * One String covers both items the name lists. This class does not split it into two
             * values.
             */
            private String limitedSlipDifferentialAndDifferentialLock;

            /**
             * Returns null until setDriveMode has run, as with every String field in this section.
             */
            public String getDriveMode() {
                return driveMode;
            }

            public void setDriveMode(String driveMode) {
                this.driveMode = driveMode;
            }

            public String getFrontSuspensionType() {
                return frontSuspensionType;
            }

            public void setFrontSuspensionType(String frontSuspensionType) {
                this.frontSuspensionType = frontSuspensionType;
            }

            public String getRearSuspensionType() {
                return rearSuspensionType;
            }

            public void setRearSuspensionType(String rearSuspensionType) {
                this.rearSuspensionType = rearSuspensionType;
            }

            public String getAdjustableSuspension() {
                return adjustableSuspension;
            }

            public void setAdjustableSuspension(String adjustableSuspension) {
                this.adjustableSuspension = adjustableSuspension;
            }

            public String getFrontWheelBrakeType() {
                return frontWheelBrakeType;
            }

            public void setFrontWheelBrakeType(String frontWheelBrakeType) {
                this.frontWheelBrakeType = frontWheelBrakeType;
            }

            public String getRearWheelBrakeType() {
                return rearWheelBrakeType;
            }

            public void setRearWheelBrakeType(String rearWheelBrakeType) {
                this.rearWheelBrakeType = rearWheelBrakeType;
            }

            public String getParkingBrakeType() {
                return parkingBrakeType;
            }

            public void setParkingBrakeType(String parkingBrakeType) {
                this.parkingBrakeType = parkingBrakeType;
            }

            public String getCarBodyStructure() {
                return carBodyStructure;
            }

            public void setCarBodyStructure(String carBodyStructure) {
                this.carBodyStructure = carBodyStructure;
            }

            public String getLimitedSlipDifferentialAndDifferentialLock() {
                return limitedSlipDifferentialAndDifferentialLock;
            }

            public void setLimitedSlipDifferentialAndDifferentialLock(String limitedSlipDifferentialAndDifferentialLock) {
                this.limitedSlipDifferentialAndDifferentialLock = limitedSlipDifferentialAndDifferentialLock;
            }
        }

        /**
         * Sixteen String fields, one per item, holding whatever text was set. A test against a
         * particular value must compare strings, ideally written as "expected".equals(value) so
         * that a null field yields false instead of throwing.
         */
        public static class VehicleConfigSecurityBean {

            private String antiLockBrake;
            private String brakePowerDistribution;
            private String brakeAssist;
            private String tractionControl;
            private String bodyStabilityControl;
            /**
             * mainDrivingAirbag and viceDrivingAirbag are separate fields from frontAirbag and
             * rearAirbag below. Each has its own accessors, and setting one never affects another.
             */
            private String mainDrivingAirbag;
            private String viceDrivingAirbag;
            private String frontAirbag;
            private String rearAirbag;
            private String sideAirCurtain;
            private String kneeAirbag;
            private String seatBeltAirbag;
            /**
             * rearCentralAirbag is independent of rearAirbag above. Both may be set, either may be
             * null.
             */
            private String rearCentralAirbag;
            private String tirePressureMonitoring;
            private String zeroTirePressureContinuousTire;
            /**
             * The last field of the security section. Like the rest, it has a plain getter and
             * setter with no checks.
             */
            private String rearChildSeatInterface;

            public String getAntiLockBrake() {
                return antiLockBrake;
            }

            public void setAntiLockBrake(String antiLockBrake) {
                this.antiLockBrake = antiLockBrake;
            }

            public String getBrakePowerDistribution() {
                return brakePowerDistribution;
            }

            public void setBrakePowerDistribution(String brakePowerDistribution) {
                this.brakePowerDistribution = brakePowerDistribution;
            }

            public String getBrakeAssist() {
                return brakeAssist;
            }

            public void setBrakeAssist(String brakeAssist) {
                this.brakeAssist = brakeAssist;
            }

            public String getTractionControl() {
                return tractionControl;
            }

            public void setTractionControl(String tractionControl) {
                this.tractionControl = tractionControl;
            }

            public String getBodyStabilityControl() {
                return bodyStabilityControl;
            }

            public void setBodyStabilityControl(String bodyStabilityControl) {
                this.bodyStabilityControl = bodyStabilityControl;
            }

            public String getMainDrivingAirbag() {
                return mainDrivingAirbag;
            }

            public void setMainDrivingAirbag(String mainDrivingAirbag) {
                this.mainDrivingAirbag = mainDrivingAirbag;
            }

            public String getViceDrivingAirbag() {
                return viceDrivingAirbag;
            }

            public void setViceDrivingAirbag(String viceDrivingAirbag) {
                this.viceDrivingAirbag = viceDrivingAirbag;
            }

            public String getFrontAirbag() {
                return frontAirbag;
            }

            public void setFrontAirbag(String frontAirbag) {
                this.frontAirbag = frontAirbag;
            }

            public String getRearAirbag() {
                return rearAirbag;
            }

            public void setRearAirbag(String rearAirbag) {
                this.rearAirbag = rearAirbag;
            }

            public String getSideAirCurtain() {
                return sideAirCurtain;
            }

            public void setSideAirCurtain(String sideAirCurtain) {
                this.sideAirCurtain = sideAirCurtain;
            }

            public String getKneeAirbag() {
                return kneeAirbag;
            }

            public void setKneeAirbag(String kneeAirbag) {
                this.kneeAirbag = kneeAirbag;
            }

            public String getSeatBeltAirbag() {
                return seatBeltAirbag;
            }

            public void setSeatBeltAirbag(String seatBeltAirbag) {
                this.seatBeltAirbag = seatBeltAirbag;
            }

            public String getRearCentralAirbag() {
                return rearCentralAirbag;
            }

            public void setRearCentralAirbag(String rearCentralAirbag) {
                this.rearCentralAirbag = rearCentralAirbag;
            }

            public String getTirePressureMonitoring() {
                return tirePressureMonitoring;
            }

            public void setTirePressureMonitoring(String tirePressureMonitoring) {
                this.tirePressureMonitoring = tirePressureMonitoring;
            }

            public String getZeroTirePressureContinuousTire() {
                return zeroTirePressureContinuousTire;
            }

            public void setZeroTirePressureContinuousTire(String zeroTirePressureContinuousTire) {
                this.zeroTirePressureContinuousTire = zeroTirePressureContinuousTire;
            }

            public String getRearChildSeatInterface() {
                return rearChildSeatInterface;
            }

            public void setRearChildSeatInterface(String rearChildSeatInterface) {
                this.rearChildSeatInterface = rearChildSeatInterface;
            }
        }

        /**
         * Seventeen String fields with plain accessors. None of them is derived from another, so
         * each must be set on its own.
         */
        public static class VehicleConfigDrivingAssistanceBean {

            private String fixedSpeedCruise;
            private String laneKeeping;
            private String parallelAssist;
            private String collisionAlarm;
            private String fatigueReminder;
            /**
             * automaticParking here and automaticParkingSystem a few fields below are distinct
             * fields with their own accessors. Setting one does not touch the other.
             */
            private String automaticParking;
            private String remoteParking;
            private String automaticDrivingAssistance;
            private String automaticParkingSystem;
            private String uphillAssist;
            private String steepSlope;
            private String nightVisionSystem;
            private String variableGearRatioSteering;
            /**
             * frontReversingRadar and rearReversingRadar are separate Strings. A caller wanting a
             * combined answer must read and combine both itself.
             */
            private String frontReversingRadar;
            private String rearReversingRadar;
            private String reverseImage;
            private String drivingModeSelection;

            public String getFixedSpeedCruise() {
                return fixedSpeedCruise;
            }

            public void setFixedSpeedCruise(String fixedSpeedCruise) {
                this.fixedSpeedCruise = fixedSpeedCruise;
            }

            public String getLaneKeeping() {
                return laneKeeping;
            }

            public void setLaneKeeping(String laneKeeping) {
                this.laneKeeping = laneKeeping;
            }

            public String getParallelAssist() {
                return parallelAssist;
            }

            public void setParallelAssist(String parallelAssist) {
                this.parallelAssist = parallelAssist;
            }

            public String getCollisionAlarm() {
                return collisionAlarm;
            }

            public void setCollisionAlarm(String collisionAlarm) {
                this.collisionAlarm = collisionAlarm;
            }

            public String getFatigueReminder() {
                return fatigueReminder;
            }

            public void setFatigueReminder(String fatigueReminder) {
                this.fatigueReminder = fatigueReminder;
            }

            public String getAutomaticParking() {
                return automaticParking;
            }

            public void setAutomaticParking(String automaticParking) {
                this.automaticParking = automaticParking;
            }

            public String getRemoteParking() {
                return remoteParking;
            }

            public void setRemoteParking(String remoteParking) {
                this.remoteParking = remoteParking;
            }

            public String getAutomaticDrivingAssistance() {
                return automaticDrivingAssistance;
            }

            public void setAutomaticDrivingAssistance(String automaticDrivingAssistance) {
                this.automaticDrivingAssistance = automaticDrivingAssistance;
            }

            public String getAutomaticParkingSystem() {
                return automaticParkingSystem;
            }

            public void setAutomaticParkingSystem(String automaticParkingSystem) {
                this.automaticParkingSystem = automaticParkingSystem;
            }

            public String getUphillAssist() {
                return uphillAssist;
            }

            public void setUphillAssist(String uphillAssist) {
                this.uphillAssist = uphillAssist;
            }

            public String getSteepSlope() {
                return steepSlope;
            }

            public void setSteepSlope(String steepSlope) {
                this.steepSlope = steepSlope;
            }

            public String getNightVisionSystem() {
                return nightVisionSystem;
            }

            public void setNightVisionSystem(String nightVisionSystem) {
                this.nightVisionSystem = nightVisionSystem;
            }

            public String getVariableGearRatioSteering() {
                return variableGearRatioSteering;
            }

            public void setVariableGearRatioSteering(String variableGearRatioSteering) {
                this.variableGearRatioSteering = variableGearRatioSteering;
            }

            public String getFrontReversingRadar() {
                return frontReversingRadar;
            }

            public void setFrontReversingRadar(String frontReversingRadar) {
                this.frontReversingRadar = frontReversingRadar;
            }

            public String getRearReversingRadar() {
                return rearReversingRadar;
            }

            public void setRearReversingRadar(String rearReversingRadar) {
                this.rearReversingRadar = rearReversingRadar;
            }

            public String getReverseImage() {
                return reverseImage;
            }

            public void setReverseImage(String reverseImage) {
                this.reverseImage = reverseImage;
            }

            public String getDrivingModeSelection() {
                return drivingModeSelection;
            }

            public void setDrivingModeSelection(String drivingModeSelection) {
                this.drivingModeSelection = drivingModeSelection;
            }
        }

        /**
         * Twenty-two String fields plus four List fields. The list elements are the name/status
         * classes nested at the end of this class, so the external section can carry several named
         * entries for one item where a String field holds a single value.
         */
        public static class VehicleConfigExternalBean {

            private String headlight;
            private String frontFogLight;
            private String headlightFunction;
            /**
             * The getter and setter for this field appear late in the class, after
             * getSportsLookKit, and keep the field's spelling, leddaytimeRunningLights.
             */
            private String leddaytimeRunningLights;
            private String sunroofType;
            private String frontElectricWindow;
            private String rearElectricWindow;
            private String interiorRearviewMirrorAutomaticAntiGlare;
            private String streamingRearviewMirror;
            private String exteriorMirrorsAutomaticallyAntiGlare;
            private String privacyGlass;
            private String rearSideSunshade;
            private String rearSunshade;
            private String frontWiper;
            private String rearWiper;
            private String electricSuctionDoor;
            private String electricSlidingDoor;
            private String electricLuggageCompartment;
            private String roofRack;
            private String centralLock;
            private String tailAndSpoiler;
            private String sportsLookKit;
            /**
             * A list field starts null, not empty. Iterating it with a for-each loop before a
             * setter has run throws NullPointerException, so guard with a null check.
             */
            private List<AutomaticHeadlightBean> automaticHeadlight;
            /**
             * Element types differ per list even though each element class has the same name and
             * status fields. A List<SmartKeyBean> cannot be passed to
             * setExteriorMirrorElectricAdjustment without converting each element.
             */
            private List<ExteriorMirrorElectricAdjustmentBean> exteriorMirrorElectricAdjustment;
            private List<SmartKeyBean> smartKey;
            private List<RemoteControlFunctionBean> remoteControlFunction;

            public String getHeadlight() {
                return headlight;
            }

            public void setHeadlight(String headlight) {
                this.headlight = headlight;
            }

            public String getFrontFogLight() {
                return frontFogLight;
            }

            public void setFrontFogLight(String frontFogLight) {
                this.frontFogLight = frontFogLight;
            }

            public String getHeadlightFunction() {
                return headlightFunction;
            }

            public void setHeadlightFunction(String headlightFunction) {
                this.headlightFunction = headlightFunction;
            }

            public String getSunroofType() {
                return sunroofType;
            }

            public void setSunroofType(String sunroofType) {
                this.sunroofType = sunroofType;
            }

            public String getFrontElectricWindow() {
                return frontElectricWindow;
            }

            public void setFrontElectricWindow(String frontElectricWindow) {
                this.frontElectricWindow = frontElectricWindow;
            }

            public String getRearElectricWindow() {
                return rearElectricWindow;
            }

            public void setRearElectricWindow(String rearElectricWindow) {
                this.rearElectricWindow = rearElectricWindow;
            }

            /**
             * The getter and setter for interior and exterior anti-glare mirrors are separate
             * pairs. Each reads or writes only its own field.
             */
            public String getInteriorRearviewMirrorAutomaticAntiGlare() {
                return interiorRearviewMirrorAutomaticAntiGlare;
            }

            public void setInteriorRearviewMirrorAutomaticAntiGlare(String interiorRearviewMirrorAutomaticAntiGlare) {
                this.interiorRearviewMirrorAutomaticAntiGlare = interiorRearviewMirrorAutomaticAntiGlare;
            }

            public String getStreamingRearviewMirror() {
                return streamingRearviewMirror;
            }

            public void setStreamingRearviewMirror(String streamingRearviewMirror) {
                this.streamingRearviewMirror = streamingRearviewMirror;
            }

            public String getExteriorMirrorsAutomaticallyAntiGlare() {
                return exteriorMirrorsAutomaticallyAntiGlare;
            }

            public void setExteriorMirrorsAutomaticallyAntiGlare(String exteriorMirrorsAutomaticallyAntiGlare) {
                this.exteriorMirrorsAutomaticallyAntiGlare = exteriorMirrorsAutomaticallyAntiGlare;
            }

            public String getPrivacyGlass() {
                return privacyGlass;
            }

            public void setPrivacyGlass(String privacyGlass) {
                this.privacyGlass = privacyGlass;
            }

            public String getRearSideSunshade() {
                return rearSideSunshade;
            }

            public void setRearSideSunshade(String rearSideSunshade) {
                this.rearSideSunshade = rearSideSunshade;
            }

            public String getRearSunshade() {
                return rearSunshade;
            }

            public void setRearSunshade(String rearSunshade) {
                this.rearSunshade = rearSunshade;
            }

            public String getFrontWiper() {
                return frontWiper;
            }

            public void setFrontWiper(String frontWiper) {
                this.frontWiper = frontWiper;
            }

            public String getRearWiper() {
                return rearWiper;
            }

            public void setRearWiper(String rearWiper) {
                this.rearWiper = rearWiper;
            }

            public String getElectricSuctionDoor() {
                return electricSuctionDoor;
            }

            public void setElectricSuctionDoor(String electricSuctionDoor) {
                this.electricSuctionDoor = electricSuctionDoor;
            }

            public String getElectricSlidingDoor() {
                return electricSlidingDoor;
            }

            public void setElectricSlidingDoor(String electricSlidingDoor) {
                this.electricSlidingDoor = electricSlidingDoor;
            }

            public String getElectricLuggageCompartment() {
                return electricLuggageCompartment;
            }

            public void setElectricLuggageCompartment(String electricLuggageCompartment) {
                this.electricLuggageCompartment = electricLuggageCompartment;
            }

            public String getRoofRack() {
                return roofRack;
            }

            public void setRoofRack(String roofRack) {
                this.roofRack = roofRack;
            }

            public String getCentralLock() {
                return centralLock;
            }

            public void setCentralLock(String centralLock) {
                this.centralLock = centralLock;
            }

            public String getTailAndSpoiler() {
                return tailAndSpoiler;
            }

            public void setTailAndSpoiler(String tailAndSpoiler) {
                this.tailAndSpoiler = tailAndSpoiler;
            }

            public String getSportsLookKit() {
                return sportsLookKit;
            }

            public void setSportsLookKit(String sportsLookKit) {
                this.sportsLookKit = sportsLookKit;
            }

            public String getLeddaytimeRunningLights() {
                return leddaytimeRunningLights;
            }

            public void setLeddaytimeRunningLights(String leddaytimeRunningLights) {
                this.leddaytimeRunningLights = leddaytimeRunningLights;
            }

            /**
             * Returns the stored list itself, so adding or removing elements through it changes
             * this object's content. If the list that was set is unmodifiable, such calls throw
             * UnsupportedOperationException, as java.util.List permits.
             */
            public List<AutomaticHeadlightBean> getAutomaticHeadlight() {
                return automaticHeadlight;
            }

            /**
             * Keeps the caller's list by reference without copying. Later changes the caller makes
             * to that list show up here, and passing null clears the field.
             */
            public void setAutomaticHeadlight(List<AutomaticHeadlightBean> automaticHeadlight) {
                this.automaticHeadlight = automaticHeadlight;
            }

            public List<ExteriorMirrorElectricAdjustmentBean> getExteriorMirrorElectricAdjustment() {
                return exteriorMirrorElectricAdjustment;
            }

            public void setExteriorMirrorElectricAdjustment(List<ExteriorMirrorElectricAdjustmentBean> exteriorMirrorElectricAdjustment) {
                this.exteriorMirrorElectricAdjustment = exteriorMirrorElectricAdjustment;
            }

            public List<SmartKeyBean> getSmartKey() {
                return smartKey;
            }

            public void setSmartKey(List<SmartKeyBean> smartKey) {
                this.smartKey = smartKey;
            }

            /**
             * Returns the live list of remote control entries. It is null until
             * setRemoteControlFunction has run.
             */
            public List<RemoteControlFunctionBean> getRemoteControlFunction() {
                return remoteControlFunction;
            }

            public void setRemoteControlFunction(List<RemoteControlFunctionBean> remoteControlFunction) {
                this.remoteControlFunction = remoteControlFunction;
            }

            /**
             * Pairs a name with a status, both free text. Neither equals nor hashCode is
             * overridden, so two instances with the same name and status are unequal, and
             * List.contains or List.remove with a freshly built instance will not find a stored
             * one.
             */
            public static class AutomaticHeadlightBean {

                private String name;
                private String status;

                /**
                 * The status is returned as text and is not limited to any fixed set of values
                 * here. It is null when never set.
                 */
                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Same two fields as AutomaticHeadlightBean but a separate type, so the compiler keeps
             * the lists apart. Entries with the same name are not prevented, since a List accepts
             * repeated elements and nothing here checks names.
             */
            public static class ExteriorMirrorElectricAdjustmentBean {

                private String name;
                private String status;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Another name/status pair with identity equality. Code searching a smartKey list for
             * an entry must compare getName values rather than the objects.
             */
            public static class SmartKeyBean {

                private String name;
                private String status;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Name/status element of remoteControlFunction. Its list order is whatever order the
             * list was built in; nothing here sorts it.
             */
            public static class RemoteControlFunctionBean {

                private String name;
                private String status;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * Twelve String fields and two lists of name/status elements. The String fields behave
         * like those of the other sections: stored as given and returned as is.
         */
        public static class VehicleConfigInternalBean {

            private String interiorAtmosphereLight;
            private String steeringWheelMaterial;
            private String multifunctionSteeringWheel;
            private String steeringWheelHeating;
            private String steeringWheelShift;
            private String frontAirConditioner;
            private String rearAirConditioner;
            private String fragranceSystem;
            private String airPurification;
            private String carRefrigerator;
            private String activeNoiseReduction;
            private String sunVisorMirror;
            /**
             * steeringWheelAdjustment is a list, while steeringWheelMaterial and the other
             * steering wheel values above are single Strings. Code reading this one must iterate
             * rather than read one value, and must handle a null list.
             */
            private List<SteeringWheelAdjustmentBean> steeringWheelAdjustment;
            private List<InteriorMaterialBean> interiorMaterial;

            public String getInteriorAtmosphereLight() {
                return interiorAtmosphereLight;
            }

            public void setInteriorAtmosphereLight(String interiorAtmosphereLight) {
                this.interiorAtmosphereLight = interiorAtmosphereLight;
            }

            /**
             * sunVisorMirror is declared last among the Strings but its accessors come second.
             * Order has no effect on behaviour.
             */
            public String getSunVisorMirror() {
                return sunVisorMirror;
            }

            public void setSunVisorMirror(String sunVisorMirror) {
                this.sunVisorMirror = sunVisorMirror;
            }

            public String getSteeringWheelMaterial() {
                return steeringWheelMaterial;
            }

            public void setSteeringWheelMaterial(String steeringWheelMaterial) {
                this.steeringWheelMaterial = steeringWheelMaterial;
            }

            public String getMultifunctionSteeringWheel() {
                return multifunctionSteeringWheel;
            }

            public void setMultifunctionSteeringWheel(String multifunctionSteeringWheel) {
                this.multifunctionSteeringWheel = multifunctionSteeringWheel;
            }

            public String getSteeringWheelHeating() {
                return steeringWheelHeating;
            }

            public void setSteeringWheelHeating(String steeringWheelHeating) {
                this.steeringWheelHeating = steeringWheelHeating;
            }

            public String getSteeringWheelShift() {
                return steeringWheelShift;
            }

            public void setSteeringWheelShift(String steeringWheelShift) {
                this.steeringWheelShift = steeringWheelShift;
            }

            public String getFrontAirConditioner() {
                return frontAirConditioner;
            }

            public void setFrontAirConditioner(String frontAirConditioner) {
                this.frontAirConditioner = frontAirConditioner;
            }

            public String getRearAirConditioner() {
                return rearAirConditioner;
            }

            public void setRearAirConditioner(String rearAirConditioner) {
                this.rearAirConditioner = rearAirConditioner;
            }

            public String getFragranceSystem() {
                return fragranceSystem;
            }

            public void setFragranceSystem(String fragranceSystem) {
                this.fragranceSystem = fragranceSystem;
            }

            public String getAirPurification() {
                return airPurification;
            }

            public void setAirPurification(String airPurification) {
                this.airPurification = airPurification;
            }

            public String getCarRefrigerator() {
                return carRefrigerator;
            }

            public void setCarRefrigerator(String carRefrigerator) {
                this.carRefrigerator = carRefrigerator;
            }

            public String getActiveNoiseReduction() {
                return activeNoiseReduction;
            }

            public void setActiveNoiseReduction(String activeNoiseReduction) {
                this.activeNoiseReduction = activeNoiseReduction;
            }

            public List<SteeringWheelAdjustmentBean> getSteeringWheelAdjustment() {
                return steeringWheelAdjustment;
            }

            public void setSteeringWheelAdjustment(List<SteeringWheelAdjustmentBean> steeringWheelAdjustment) {
                this.steeringWheelAdjustment = steeringWheelAdjustment;
            }

            /**
             * Returns the live interiorMaterial list. It may be null, empty, or hold several
             * entries with the same name.
             */
            public List<InteriorMaterialBean> getInteriorMaterial() {
                return interiorMaterial;
            }

            public void setInteriorMaterial(List<InteriorMaterialBean> interiorMaterial) {
                this.interiorMaterial = interiorMaterial;
            }

            /**
             * Name/status element of steeringWheelAdjustment. Both fields start null, so a reader
             * must allow for an entry with a name but no status, or the reverse.
             */
            public static class SteeringWheelAdjustmentBean {

                private String name;
                private String status;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Name/status element of interiorMaterial. It has the same shape as the other element
             * classes but is a distinct type, so instances are not interchangeable between lists.
             */
            public static class InteriorMaterialBean {

                private String name;
                private String status;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * Fourteen String fields, one Object field, mainSeatAdjustment, and one list,
         * subSeatAdjustment. The main-seat and sub-seat adjustment values therefore need different
         * handling when read.
         */
        public static class VehicleConfigSeatBean {

            private String seatMaterial;
            private String sportySeat;
            private String mainSeatElectricAdjustment;
            private String subSeatElectricAdjustment;
            /**
             * Typed Object, while the matching sub-seat value subSeatAdjustment below is a typed
             * List<SubSeatAdjustmentBean>. Code treating the two alike must first check the
             * runtime type of this one.
             */
            private Object mainSeatAdjustment;
            /**
             * secondRowSeatElectricAdjustment and secondRowSeatAdjustment are both plain Strings,
             * unlike the main and sub seat adjustments.
             */
            private String secondRowSeatElectricAdjustment;
            private String secondRowSeatAdjustment;
            private String frontSeatFunction;
            private String rearSeatFunction;
            private String frontCenterArmrest;
            private String rearCentralArmrest;
            private String thirdRowOfSeat;
            private String seatDownType;
            private String rearCupHolder;
            private String rearFoldingTable;
            /**
             * Starts null, not empty. getSubSeatAdjustment returns that null until
             * setSubSeatAdjustment stores a list.
             */
            private List<SubSeatAdjustmentBean> subSeatAdjustment;

            public String getSeatMaterial() {
                return seatMaterial;
            }

            public void setSeatMaterial(String seatMaterial) {
                this.seatMaterial = seatMaterial;
            }

            public String getSportySeat() {
                return sportySeat;
            }

            public void setSportySeat(String sportySeat) {
                this.sportySeat = sportySeat;
            }

            public String getMainSeatElectricAdjustment() {
                return mainSeatElectricAdjustment;
            }

            public void setMainSeatElectricAdjustment(String mainSeatElectricAdjustment) {
                this.mainSeatElectricAdjustment = mainSeatElectricAdjustment;
            }

            public String getSubSeatElectricAdjustment() {
                return subSeatElectricAdjustment;
            }

            public void setSubSeatElectricAdjustment(String subSeatElectricAdjustment) {
                this.subSeatElectricAdjustment = subSeatElectricAdjustment;
            }

            public Object getMainSeatAdjustment() {
                return mainSeatAdjustment;
            }

            public void setMainSeatAdjustment(Object mainSeatAdjustment) {
                this.mainSeatAdjustment = mainSeatAdjustment;
            }

            public String getSecondRowSeatElectricAdjustment() {
                return secondRowSeatElectricAdjustment;
            }

            public void setSecondRowSeatElectricAdjustment(String secondRowSeatElectricAdjustment) {
                this.secondRowSeatElectricAdjustment = secondRowSeatElectricAdjustment;
            }

            public String getSecondRowSeatAdjustment() {
                return secondRowSeatAdjustment;
            }

            public void setSecondRowSeatAdjustment(String secondRowSeatAdjustment) {
                this.secondRowSeatAdjustment = secondRowSeatAdjustment;
            }

            public String getFrontSeatFunction() {
                return frontSeatFunction;
            }

            public void setFrontSeatFunction(String frontSeatFunction) {
                this.frontSeatFunction = frontSeatFunction;
            }

            public String getRearSeatFunction() {
                return rearSeatFunction;
            }

            public void setRearSeatFunction(String rearSeatFunction) {
                this.rearSeatFunction = rearSeatFunction;
            }

            public String getFrontCenterArmrest() {
                return frontCenterArmrest;
            }

            public void setFrontCenterArmrest(String frontCenterArmrest) {
                this.frontCenterArmrest = frontCenterArmrest;
            }

            public String getRearCentralArmrest() {
                return rearCentralArmrest;
            }

            public void setRearCentralArmrest(String rearCentralArmrest) {
                this.rearCentralArmrest = rearCentralArmrest;
            }

            public String getThirdRowOfSeat() {
                return thirdRowOfSeat;
            }

            public void setThirdRowOfSeat(String thirdRowOfSeat) {
                this.thirdRowOfSeat = thirdRowOfSeat;
            }

            public String getSeatDownType() {
                return seatDownType;
            }

            public void setSeatDownType(String seatDownType) {
                this.seatDownType = seatDownType;
            }

            public String getRearCupHolder() {
                return rearCupHolder;
            }

            public void setRearCupHolder(String rearCupHolder) {
                this.rearCupHolder = rearCupHolder;
            }

            public String getRearFoldingTable() {
                return rearFoldingTable;
            }

            public void setRearFoldingTable(String rearFoldingTable) {
                this.rearFoldingTable = rearFoldingTable;
            }

            public List<SubSeatAdjustmentBean> getSubSeatAdjustment() {
                return subSeatAdjustment;
            }

            /**
             * Stores the given list by reference. Later edits by whoever built it are seen here,
             * and passing null clears the field.
             */
            public void setSubSeatAdjustment(List<SubSeatAdjustmentBean> subSeatAdjustment) {
                this.subSeatAdjustment = subSeatAdjustment;
            }

            /**
             * Name/status element of subSeatAdjustment, the only list in the seat section.
             * Equality is by identity, as in the other element classes.
             */
            public static class SubSeatAdjustmentBean {

                private String name;
                private String status;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * Twenty-one String fields and two Object fields, smartInterconnection and
         * externalInterface. Accessor names keep the capitals of their fields, as in getNetwork4G,
         * getVehicleAPP and getCentralControlColorLCDScreen, so code looking these up by name must
         * match that casing.
         */
        public static class VehicleConfigInfotainmentBean {

            /**
             * Stored apart from centralControlColorLCDScreen. Nothing here links the size text to
             * that screen value.
             */
            private String screenSize;
            private String centralControlColorLCDScreen;
            private String fullLCDInstrumentPanel;
            private String drivingComputerDisplay;
            private String hudHeadUpDisplay;
            private String gpsNavigation;
            /**
             * Typed Object. A caller must check for null and for the runtime type before reading
             * it as text or as a collection.
             */
            private Object smartInterconnection;
            private String voiceControl;
            private String mobileInternet;
            private String network4G;
            private String mobilePhoneWirelessCharging;
            private String gestureControlSystem;
            private String cdOrDvd;
            private String bluetooth;
            /**
             * The second Object field of this section. String.valueOf gives "null" for it when
             * unset rather than throwing.
             */
            private Object externalInterface;
            private String carDrivingRecorder;
            private String carTV;
            private String vehicleAPP;
            private String emergencyRoadRescue;
            private String audioBrand;
            /**
             * A String despite the count in its name. Integer.parseInt on it throws
             * NumberFormatException for text that is not a plain integer, and also for null.
             */
            private String numberOfSpeakers;
            private String entertainmentSystem;
            private String carPower;

            /**
             * Accessors here are not in field order: emergencyRoadRescue, network4G and vehicleAPP
             * come first. Behaviour is unaffected.
             */
            public String getEmergencyRoadRescue() {
                return emergencyRoadRescue;
            }

            public void setEmergencyRoadRescue(String emergencyRoadRescue) {
                this.emergencyRoadRescue = emergencyRoadRescue;
            }

            public String getNetwork4G() {
                return network4G;
            }

            public void setNetwork4G(String network4G) {
                this.network4G = network4G;
            }

            public String getVehicleAPP() {
                return vehicleAPP;
            }

            public void setVehicleAPP(String vehicleAPP) {
                this.vehicleAPP = vehicleAPP;
            }

            public String getCentralControlColorLCDScreen() {
                return centralControlColorLCDScreen;
            }

            public void setCentralControlColorLCDScreen(String centralControlColorLCDScreen) {
                this.centralControlColorLCDScreen = centralControlColorLCDScreen;
            }

            public String getScreenSize() {
                return screenSize;
            }

            public void setScreenSize(String screenSize) {
                this.screenSize = screenSize;
            }

            public String getFullLCDInstrumentPanel() {
                return fullLCDInstrumentPanel;
            }

            public void setFullLCDInstrumentPanel(String fullLCDInstrumentPanel) {
                this.fullLCDInstrumentPanel = fullLCDInstrumentPanel;
            }

            public String getDrivingComputerDisplay() {
                return drivingComputerDisplay;
            }

            public void setDrivingComputerDisplay(String drivingComputerDisplay) {
                this.drivingComputerDisplay = drivingComputerDisplay;
            }

            public String getHudHeadUpDisplay() {
                return hudHeadUpDisplay;
            }

            public void setHudHeadUpDisplay(String hudHeadUpDisplay) {
                this.hudHeadUpDisplay = hudHeadUpDisplay;
            }

            public String getGpsNavigation() {
                return gpsNavigation;
            }

            public void setGpsNavigation(String gpsNavigation) {
                this.gpsNavigation = gpsNavigation;
            }

            /**
             * Returns the stored Object unchanged. Whatever type was passed to
             * setSmartInterconnection comes back here.
             */
            public Object getSmartInterconnection() {
                return smartInterconnection;
            }

            public void setSmartInterconnection(Object smartInterconnection) {
                this.smartInterconnection = smartInterconnection;
            }

            public String getVoiceControl() {
                return voiceControl;
            }

            public void setVoiceControl(String voiceControl) {
                this.voiceControl = voiceControl;
            }

            public String getMobileInternet() {
                return mobileInternet;
            }

            public void setMobileInternet(String mobileInternet) {
                this.mobileInternet = mobileInternet;
            }

            public String getMobilePhoneWirelessCharging() {
                return mobilePhoneWirelessCharging;
            }

            public void setMobilePhoneWirelessCharging(String mobilePhoneWirelessCharging) {
                this.mobilePhoneWirelessCharging = mobilePhoneWirelessCharging;
            }

            public String getGestureControlSystem() {
                return gestureControlSystem;
            }

            public void setGestureControlSystem(String gestureControlSystem) {
                this.gestureControlSystem = gestureControlSystem;
            }

            public String getCdOrDvd() {
                return cdOrDvd;
            }

            public void setCdOrDvd(String cdOrDvd) {
                this.cdOrDvd = cdOrDvd;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }

            /**
             * Returns the stored externalInterface Object as is. Check its type before casting.
             */
            public Object getExternalInterface() {
                return externalInterface;
            }

            public void setExternalInterface(Object externalInterface) {
                this.externalInterface = externalInterface;
            }

            public String getCarDrivingRecorder() {
                return carDrivingRecorder;
            }

            public void setCarDrivingRecorder(String carDrivingRecorder) {
                this.carDrivingRecorder = carDrivingRecorder;
            }

            public String getCarTV() {
                return carTV;
            }

            public void setCarTV(String carTV) {
                this.carTV = carTV;
            }

            /**
             * audioBrand is free text, stored and returned exactly as set with no check.
             */
            public String getAudioBrand() {
                return audioBrand;
            }

            public void setAudioBrand(String audioBrand) {
                this.audioBrand = audioBrand;
            }

            public String getNumberOfSpeakers() {
                return numberOfSpeakers;
            }

            public void setNumberOfSpeakers(String numberOfSpeakers) {
                this.numberOfSpeakers = numberOfSpeakers;
            }

            public String getEntertainmentSystem() {
                return entertainmentSystem;
            }

            public void setEntertainmentSystem(String entertainmentSystem) {
                this.entertainmentSystem = entertainmentSystem;
            }

            /**
             * Last getter of the payload tree. Like every accessor here it returns null until its
             * setter has run, since no constructor or initializer assigns a value.
             */
            public String getCarPower() {
                return carPower;
            }

            public void setCarPower(String carPower) {
                this.carPower = carPower;
            }
        }
    }


}
