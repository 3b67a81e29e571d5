package com.nortetor.protocol.apollo.sprayer.V1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoSpreaderMsg {

    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_nortetor_protocol_apollo_sprayer_v1_SpreaderState_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_nortetor_protocol_apollo_sprayer_v1_SpreaderState_fieldAccessorTable;

    static {
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u001asprayer/spreader_msg.proto\u0012#nortetor.protocol.apollo.sprayer.v1\u001a\u0019sprayer/sprayer_srv.proto\u001a\u001asprayer/spreader_srv.proto\"\301\u0005\n\rSpreaderState\u0012D\n\twork_mode\u0018\u0017 \u0001(\u000e21.nortetor.protocol.apollo.sprayer.v1.WorkModeType\u0012\u0012\n\nmodel_name\u0018\u0013 \u0001(\t\u0012\u000f\n\u0007working\u0018\u0001 \u0001(\b\u0012\u000f\n\u0007testing\u0018\u0002 \u0001(\b\u0012\u0013\n\u000bmotor_speed\u0018\u0003 \u0001(\r\u0012\u0013\n\u000bwheel_speed\u0018\u0004 \u0001(\r\u0012\u001a\n\u0012target_wheel_speed\u0018\u0015 \u0001(\r\u0012\u0015\n\rspreader_rate\u0018\u0005 \u0001(\r\u0012\u0017\n\u000fvibra_frequency\u0018\u0006 \u0001(\r\u0012\u0019\n\u0011target_air_volume\u0018\u0016 \u0001(\r\u0012\u0011\n\tfan_speed\u0018\u0007 \u0003(\r\u0012\u0016\n\u000esprinkle_width\u0018\u0014 \u0001(\r\u0012\u0015\n\rsingle_dosage\u0018\b \u0001(\r\u0012\u0014\n\ftotal_dosage\u0018\t \u0001(\r\u0012\f\n\u0004area\u0018\n \u0001(\r\u0012\u0014\n\fhistory_area\u0018\u000b \u0001(\r\u0012\u0010\n\bno_seeds\u0018\f \u0001(\b\u0012\u0010\n\bbe_stuck\u0018\r \u0001(\b\u0012\u0017\n\u000fwspeed_abnormal\u0018\u000e \u0001(\b\u0012\u0016\n\u000eneed_calibrate\u0018\u000f \u0001(\b\u0012\u0015\n\rswitch_status\u0018\u0010 \u0001(\r\u0012\u0013\n\u000bfans_status\u0018\u0011 \u0003(\r\u0012\u0013\n\u000bmotor_power\u0018\u0012 \u0001(\r\u0012\u0017\n\u000fresidual_weight\u0018\u0018 \u0001(\u0005\u0012N\n\u0010calibrate_status\u0018\u001b \u0001(\u000e24.nortetor.protocol.apollo.sprayer.v1.CalibrateStatus\u0012\u0015\n\rpre_calibrate\u0018\u001c \u0001(\r\u0012\u0011\n\twarn_code\u0018\u001e \u0003(\u0004B;\n'com.nortetor.protocol.apollo.sprayer.V1B\u0010ProtoSpreaderMsgb\u0006proto3"}, new Descriptors.FileDescriptor[]{ProtoSprayerSrv.getDescriptor(), ProtoSpreaderSrv.getDescriptor()}, assigner);
        internal_static_nortetor_protocol_apollo_sprayer_v1_SpreaderState_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_nortetor_protocol_apollo_sprayer_v1_SpreaderState_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_nortetor_protocol_apollo_sprayer_v1_SpreaderState_descriptor, new String[]{"WorkMode", "ModelName", "Working", "Testing", "MotorSpeed", "WheelSpeed", "TargetWheelSpeed", "SpreaderRate", "VibraFrequency", "TargetAirVolume", "FanSpeed", "SprinkleWidth", "SingleDosage", "TotalDosage", "Area", "HistoryArea", "NoSeeds", "BeStuck", "WspeedAbnormal", "NeedCalibrate", "SwitchStatus", "FansStatus", "MotorPower", "ResidualWeight", "CalibrateStatus", "PreCalibrate", "WarnCode"});
        ProtoSprayerSrv.getDescriptor();
        ProtoSpreaderSrv.getDescriptor();
    }

    private ProtoSpreaderMsg() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public interface SpreaderStateOrBuilder extends
            MessageOrBuilder {

        int getWorkModeValue();

        ProtoSprayerSrv.WorkModeType getWorkMode();

        String getModelName();

        ByteString
        getModelNameBytes();

        boolean getWorking();

        boolean getTesting();

        int getMotorSpeed();

        int getWheelSpeed();

        int getTargetWheelSpeed();

        int getSpreaderRate();

        int getVibraFrequency();

        int getTargetAirVolume();

        List<Integer> getFanSpeedList();

        int getFanSpeedCount();

        int getFanSpeed(int index);

        int getSprinkleWidth();

        int getSingleDosage();

        int getTotalDosage();

        int getArea();

        int getHistoryArea();

        boolean getNoSeeds();

        boolean getBeStuck();

        boolean getWspeedAbnormal();

        boolean getNeedCalibrate();

        int getSwitchStatus();

        List<Integer> getFansStatusList();

        int getFansStatusCount();

        int getFansStatus(int index);

        int getMotorPower();

        int getResidualWeight();

        int getCalibrateStatusValue();

        ProtoSpreaderSrv.CalibrateStatus getCalibrateStatus();

        int getPreCalibrate();

        List<Long> getWarnCodeList();

        int getWarnCodeCount();

        long getWarnCode(int index);
    }

    public static final class SpreaderState extends
            GeneratedMessageV3 implements
            SpreaderStateOrBuilder {
        public static final int WORK_MODE_FIELD_NUMBER = 23;
        public static final int MODEL_NAME_FIELD_NUMBER = 19;
        public static final int WORKING_FIELD_NUMBER = 1;
        public static final int TESTING_FIELD_NUMBER = 2;
        public static final int MOTOR_SPEED_FIELD_NUMBER = 3;
        public static final int WHEEL_SPEED_FIELD_NUMBER = 4;
        public static final int TARGET_WHEEL_SPEED_FIELD_NUMBER = 21;
        public static final int SPREADER_RATE_FIELD_NUMBER = 5;
        public static final int VIBRA_FREQUENCY_FIELD_NUMBER = 6;
        public static final int TARGET_AIR_VOLUME_FIELD_NUMBER = 22;
        public static final int FAN_SPEED_FIELD_NUMBER = 7;
        public static final int SPRINKLE_WIDTH_FIELD_NUMBER = 20;
        public static final int SINGLE_DOSAGE_FIELD_NUMBER = 8;
        public static final int TOTAL_DOSAGE_FIELD_NUMBER = 9;
        public static final int AREA_FIELD_NUMBER = 10;
        public static final int HISTORY_AREA_FIELD_NUMBER = 11;
        public static final int NO_SEEDS_FIELD_NUMBER = 12;
        public static final int BE_STUCK_FIELD_NUMBER = 13;
        public static final int WSPEED_ABNORMAL_FIELD_NUMBER = 14;
        public static final int NEED_CALIBRATE_FIELD_NUMBER = 15;
        public static final int SWITCH_STATUS_FIELD_NUMBER = 16;
        public static final int FANS_STATUS_FIELD_NUMBER = 17;
        public static final int MOTOR_POWER_FIELD_NUMBER = 18;
        public static final int RESIDUAL_WEIGHT_FIELD_NUMBER = 24;
        public static final int CALIBRATE_STATUS_FIELD_NUMBER = 27;
        public static final int PRE_CALIBRATE_FIELD_NUMBER = 28;
        public static final int WARN_CODE_FIELD_NUMBER = 30;
        private static final long serialVersionUID = 0L;
        private static final SpreaderState DEFAULT_INSTANCE = new SpreaderState();
        private static final Parser<SpreaderState>
                PARSER = new AbstractParser<SpreaderState>() {

            public SpreaderState parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SpreaderState(input, extensionRegistry);
            }
        };
        private int bitField0_;
        private int workMode_;
        private volatile Object modelName_;
        private boolean working_;
        private boolean testing_;
        private int motorSpeed_;
        private int wheelSpeed_;
        private int targetWheelSpeed_;
        private int spreaderRate_;
        private int vibraFrequency_;
        private int targetAirVolume_;
        private List<Integer> fanSpeed_;
        private int fanSpeedMemoizedSerializedSize;
        private int sprinkleWidth_;
        private int singleDosage_;
        private int totalDosage_;
        private int area_;
        private int historyArea_;
        private boolean noSeeds_;
        private boolean beStuck_;
        private boolean wspeedAbnormal_;
        private boolean needCalibrate_;
        private int switchStatus_;
        private List<Integer> fansStatus_;
        private int fansStatusMemoizedSerializedSize;
        private int motorPower_;
        private int residualWeight_;
        private int calibrateStatus_;
        private int preCalibrate_;
        private List<Long> warnCode_;
        private int warnCodeMemoizedSerializedSize;
        private byte memoizedIsInitialized = -1;

        private SpreaderState(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.fanSpeedMemoizedSerializedSize = -1;
            this.fansStatusMemoizedSerializedSize = -1;
            this.warnCodeMemoizedSerializedSize = -1;
        }

        private SpreaderState() {
            this.fanSpeedMemoizedSerializedSize = -1;
            this.fansStatusMemoizedSerializedSize = -1;
            this.warnCodeMemoizedSerializedSize = -1;
            this.workMode_ = 0;
            this.modelName_ = "";
            this.working_ = false;
            this.testing_ = false;
            this.motorSpeed_ = 0;
            this.wheelSpeed_ = 0;
            this.targetWheelSpeed_ = 0;
            this.spreaderRate_ = 0;
            this.vibraFrequency_ = 0;
            this.targetAirVolume_ = 0;
            this.fanSpeed_ = Collections.emptyList();
            this.sprinkleWidth_ = 0;
            this.singleDosage_ = 0;
            this.totalDosage_ = 0;
            this.area_ = 0;
            this.historyArea_ = 0;
            this.noSeeds_ = false;
            this.beStuck_ = false;
            this.wspeedAbnormal_ = false;
            this.needCalibrate_ = false;
            this.switchStatus_ = 0;
            this.fansStatus_ = Collections.emptyList();
            this.motorPower_ = 0;
            this.residualWeight_ = 0;
            this.calibrateStatus_ = 0;
            this.preCalibrate_ = 0;
            this.warnCode_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private SpreaderState(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            this.working_ = input.readBool();
                            break;
                        }
                        case 16: {
                            this.testing_ = input.readBool();
                            break;
                        }
                        case 24: {
                            this.motorSpeed_ = input.readUInt32();
                            break;
                        }
                        case 32: {
                            this.wheelSpeed_ = input.readUInt32();
                            break;
                        }
                        case 40: {
                            this.spreaderRate_ = input.readUInt32();
                            break;
                        }
                        case 48: {
                            this.vibraFrequency_ = input.readUInt32();
                            break;
                        }
                        case 56: {
                            if ((mutable_bitField0_ & 0x00000400) != 1024) {
                                this.fanSpeed_ = new ArrayList<Integer>();
                                mutable_bitField0_ |= 1024;
                            }
                            this.fanSpeed_.add(input.readUInt32());
                            break;
                        }
                        case 58: {
                            // packed encoding
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if ((mutable_bitField0_ & 0x00000400) != 1024 && input.getBytesUntilLimit() > 0) {
                                this.fanSpeed_ = new ArrayList<Integer>();
                                mutable_bitField0_ |= 1024;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                this.fanSpeed_.add(input.readUInt32());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 64: {
                            this.singleDosage_ = input.readUInt32();
                            break;
                        }
                        case 72: {
                            this.totalDosage_ = input.readUInt32();
                            break;
                        }
                        case 80: {
                            this.area_ = input.readUInt32();
                            break;
                        }
                        case 88: {
                            this.historyArea_ = input.readUInt32();
                            break;
                        }
                        case 96: {
                            this.noSeeds_ = input.readBool();
                            break;
                        }
                        case 104: {
                            this.beStuck_ = input.readBool();
                            break;
                        }
                        case 112: {
                            this.wspeedAbnormal_ = input.readBool();
                            break;
                        }
                        case 120: {
                            this.needCalibrate_ = input.readBool();
                            break;
                        }
                        case 128: {
                            this.switchStatus_ = input.readUInt32();
                            break;
                        }
                        case 136: {
                            if ((mutable_bitField0_ & 0x00200000) != 2097152) {
                                this.fansStatus_ = new ArrayList<Integer>();
                                mutable_bitField0_ |= 2097152;
                            }
                            this.fansStatus_.add(input.readUInt32());
                            break;
                        }
                        case 138: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if ((mutable_bitField0_ & 0x00200000) != 2097152 && input.getBytesUntilLimit() > 0) {
                                this.fansStatus_ = new ArrayList<Integer>();
                                mutable_bitField0_ |= 2097152;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                this.fansStatus_.add(input.readUInt32());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 144: {
                            this.motorPower_ = input.readUInt32();
                            break;
                        }
                        case 154: {
                            String s = input.readStringRequireUtf8();
                            this.modelName_ = s;
                            break;
                        }
                        case 160: {
                            this.sprinkleWidth_ = input.readUInt32();
                            break;
                        }
                        case 168: {
                            this.targetWheelSpeed_ = input.readUInt32();
                            break;
                        }
                        case 176: {
                            this.targetAirVolume_ = input.readUInt32();
                            break;
                        }
                        case 184: {
                            int rawValue = input.readEnum();
                            this.workMode_ = rawValue;
                            break;
                        }
                        case 192: {
                            this.residualWeight_ = input.readInt32();
                            break;
                        }
                        case 216: {
                            int rawValue = input.readEnum();
                            this.calibrateStatus_ = rawValue;
                            break;
                        }
                        case 224: {
                            this.preCalibrate_ = input.readUInt32();
                            break;
                        }
                        case 240: {
                            if ((mutable_bitField0_ & 0x04000000) != 67108864) {
                                this.warnCode_ = new ArrayList<Long>();
                                mutable_bitField0_ |= 67108864;
                            }
                            this.warnCode_.add(input.readUInt64());
                            break;
                        }
                        case 242: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if ((mutable_bitField0_ & 0x04000000) != 67108864 && input.getBytesUntilLimit() > 0) {
                                this.warnCode_ = new ArrayList<Long>();
                                mutable_bitField0_ |= 67108864;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                this.warnCode_.add(input.readUInt64());
                            }
                            input.popLimit(limit);
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 0x00000400) == 1024) {
                    this.fanSpeed_ = Collections.unmodifiableList(this.fanSpeed_);
                }
                if ((mutable_bitField0_ & 0x00200000) == 2097152) {
                    this.fansStatus_ = Collections.unmodifiableList(this.fansStatus_);
                }
                if ((mutable_bitField0_ & 0x04000000) == 67108864) {
                    this.warnCode_ = Collections.unmodifiableList(this.warnCode_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return ProtoSpreaderMsg.internal_static_nortetor_protocol_apollo_sprayer_v1_SpreaderState_descriptor;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ProtoSpreaderMsg.internal_static_nortetor_protocol_apollo_sprayer_v1_SpreaderState_fieldAccessorTable.ensureFieldAccessorsInitialized(
                    SpreaderState.class, Builder.class);
        }

        public static SpreaderState getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SpreaderState> parser() {
            return PARSER;
        }

        public int getWorkModeValue() {
            return this.workMode_;
        }

        public ProtoSprayerSrv.WorkModeType getWorkMode() {
            ProtoSprayerSrv.WorkModeType result = ProtoSprayerSrv.WorkModeType.valueOf(this.workMode_);
            return result == null ? ProtoSprayerSrv.WorkModeType.UNRECOGNIZED : result;
        }

        public String getModelName() {
            Object ref = this.modelName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                this.modelName_ = s;
                return s;
            }
        }

        public ByteString
        getModelNameBytes() {
            Object ref = this.modelName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                this.modelName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean getWorking() {
            return this.working_;
        }

        public boolean getTesting() {
            return this.testing_;
        }

        public int getMotorSpeed() {
            return this.motorSpeed_;
        }

        public int getWheelSpeed() {
            return this.wheelSpeed_;
        }

        public int getTargetWheelSpeed() {
            return this.targetWheelSpeed_;
        }

        public int getSpreaderRate() {
            return this.spreaderRate_;
        }

        public int getVibraFrequency() {
            return this.vibraFrequency_;
        }

        public int getTargetAirVolume() {
            return this.targetAirVolume_;
        }

        public List<Integer>
        getFanSpeedList() {
            return this.fanSpeed_;
        }

        public int getFanSpeedCount() {
            return this.fanSpeed_.size();
        }

        public int getFanSpeed(int index) {
            return this.fanSpeed_.get(index);
        }

        public int getSprinkleWidth() {
            return this.sprinkleWidth_;
        }

        public int getSingleDosage() {
            return this.singleDosage_;
        }

        public int getTotalDosage() {
            return this.totalDosage_;
        }

        public int getArea() {
            return this.area_;
        }

        public int getHistoryArea() {
            return this.historyArea_;
        }

        public boolean getNoSeeds() {
            return this.noSeeds_;
        }

        public boolean getBeStuck() {
            return this.beStuck_;
        }

        public boolean getWspeedAbnormal() {
            return this.wspeedAbnormal_;
        }

        public boolean getNeedCalibrate() {
            return this.needCalibrate_;
        }

        public int getSwitchStatus() {
            return this.switchStatus_;
        }

        public List<Integer>
        getFansStatusList() {
            return this.fansStatus_;
        }

        public int getFansStatusCount() {
            return this.fansStatus_.size();
        }

        public int getFansStatus(int index) {
            return this.fansStatus_.get(index);
        }

        public int getMotorPower() {
            return this.motorPower_;
        }

        public int getResidualWeight() {
            return this.residualWeight_;
        }

        public int getCalibrateStatusValue() {
            return this.calibrateStatus_;
        }

        public ProtoSpreaderSrv.CalibrateStatus getCalibrateStatus() {
            ProtoSpreaderSrv.CalibrateStatus result = ProtoSpreaderSrv.CalibrateStatus.valueOf(this.calibrateStatus_);
            return result == null ? ProtoSpreaderSrv.CalibrateStatus.UNRECOGNIZED : result;
        }

        public int getPreCalibrate() {
            return this.preCalibrate_;
        }

        public List<Long>
        getWarnCodeList() {
            return this.warnCode_;
        }

        public int getWarnCodeCount() {
            return this.warnCode_.size();
        }

        public long getWarnCode(int index) {
            return this.warnCode_.get(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // fills the memoized packed sizes used below
            getSerializedSize();
            if (this.working_) {
                output.writeBool(1, this.working_);
            }
            if (this.testing_) {
                output.writeBool(2, this.testing_);
            }
            if (this.motorSpeed_ != 0) {
                output.writeUInt32(3, this.motorSpeed_);
            }
            if (this.wheelSpeed_ != 0) {
                output.writeUInt32(4, this.wheelSpeed_);
            }
            if (this.spreaderRate_ != 0) {
                output.writeUInt32(5, this.spreaderRate_);
            }
            if (this.vibraFrequency_ != 0) {
                output.writeUInt32(6, this.vibraFrequency_);
            }
            if (getFanSpeedList().size() > 0) {
                output.writeUInt32NoTag(58);
                output.writeUInt32NoTag(this.fanSpeedMemoizedSerializedSize);
            }
            for (int i = 0; i < this.fanSpeed_.size(); i++) {
                output.writeUInt32NoTag(this.fanSpeed_.get(i));
            }
            if (this.singleDosage_ != 0) {
                output.writeUInt32(8, this.singleDosage_);
            }
            if (this.totalDosage_ != 0) {
                output.writeUInt32(9, this.totalDosage_);
            }
            if (this.area_ != 0) {
                output.writeUInt32(10, this.area_);
            }
            if (this.historyArea_ != 0) {
                output.writeUInt32(11, this.historyArea_);
            }
            if (this.noSeeds_) {
                output.writeBool(12, this.noSeeds_);
            }
            if (this.beStuck_) {
                output.writeBool(13, this.beStuck_);
            }
            if (this.wspeedAbnormal_) {
                output.writeBool(14, this.wspeedAbnormal_);
            }
            if (this.needCalibrate_) {
                output.writeBool(15, this.needCalibrate_);
            }
            if (this.switchStatus_ != 0) {
                output.writeUInt32(16, this.switchStatus_);
            }
            if (getFansStatusList().size() > 0) {
                output.writeUInt32NoTag(138);
                output.writeUInt32NoTag(this.fansStatusMemoizedSerializedSize);
            }
            for (int i = 0; i < this.fansStatus_.size(); i++) {
                output.writeUInt32NoTag(this.fansStatus_.get(i));
            }
            if (this.motorPower_ != 0) {
                output.writeUInt32(18, this.motorPower_);
            }
            if (!getModelNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 19, this.modelName_);
            }
            if (this.sprinkleWidth_ != 0) {
                output.writeUInt32(20, this.sprinkleWidth_);
            }
            if (this.targetWheelSpeed_ != 0) {
                output.writeUInt32(21, this.targetWheelSpeed_);
            }
            if (this.targetAirVolume_ != 0) {
                output.writeUInt32(22, this.targetAirVolume_);
            }
            if (this.workMode_ != ProtoSprayerSrv.WorkModeType.SPRAYER_FLY_SPEED_MODE.getNumber()) {
                output.writeEnum(23, this.workMode_);
            }
            if (this.residualWeight_ != 0) {
                output.writeInt32(24, this.residualWeight_);
            }
            if (this.calibrateStatus_ != ProtoSpreaderSrv.CalibrateStatus.NO_CALIBRATE.getNumber()) {
                output.writeEnum(27, this.calibrateStatus_);
            }
            if (this.preCalibrate_ != 0) {
                output.writeUInt32(28, this.preCalibrate_);
            }
            if (getWarnCodeList().size() > 0) {
                output.writeUInt32NoTag(242);
                output.writeUInt32NoTag(this.warnCodeMemoizedSerializedSize);
            }
            for (int i = 0; i < this.warnCode_.size(); i++) {
                output.writeUInt64NoTag(this.warnCode_.get(i));
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (this.working_) {
                size += CodedOutputStream.computeBoolSize(1, this.working_);
            }
            if (this.testing_) {
                size += CodedOutputStream.computeBoolSize(2, this.testing_);
            }
            if (this.motorSpeed_ != 0) {
                size += CodedOutputStream.computeUInt32Size(3, this.motorSpeed_);
            }
            if (this.wheelSpeed_ != 0) {
                size += CodedOutputStream.computeUInt32Size(4, this.wheelSpeed_);
            }
            if (this.spreaderRate_ != 0) {
                size += CodedOutputStream.computeUInt32Size(5, this.spreaderRate_);
            }
            if (this.vibraFrequency_ != 0) {
                size += CodedOutputStream.computeUInt32Size(6, this.vibraFrequency_);
            }
            int dataSize = 0;
            for (int i = 0; i < this.fanSpeed_.size(); i++) {
                dataSize += CodedOutputStream.computeUInt32SizeNoTag(this.fanSpeed_.get(i));
            }
            size += dataSize;
            if (!getFanSpeedList().isEmpty()) {
                size += 1;
                size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
            }
            this.fanSpeedMemoizedSerializedSize = dataSize;
            if (this.singleDosage_ != 0) {
                size += CodedOutputStream.computeUInt32Size(8, this.singleDosage_);
            }
            if (this.totalDosage_ != 0) {
                size += CodedOutputStream.computeUInt32Size(9, this.totalDosage_);
            }
            if (this.area_ != 0) {
                size += CodedOutputStream.computeUInt32Size(10, this.area_);
            }
            if (this.historyArea_ != 0) {
                size += CodedOutputStream.computeUInt32Size(11, this.historyArea_);
            }
            if (this.noSeeds_) {
                size += CodedOutputStream.computeBoolSize(12, this.noSeeds_);
            }
            if (this.beStuck_) {
                size += CodedOutputStream.computeBoolSize(13, this.beStuck_);
            }
            if (this.wspeedAbnormal_) {
                size += CodedOutputStream.computeBoolSize(14, this.wspeedAbnormal_);
            }
            if (this.needCalibrate_) {
                size += CodedOutputStream.computeBoolSize(15, this.needCalibrate_);
            }
            if (this.switchStatus_ != 0) {
                size += CodedOutputStream.computeUInt32Size(16, this.switchStatus_);
            }
            int dataSize2 = 0;
            for (int i = 0; i < this.fansStatus_.size(); i++) {
                dataSize2 += CodedOutputStream.computeUInt32SizeNoTag(this.fansStatus_.get(i));
            }
            size += dataSize2;
            if (!getFansStatusList().isEmpty()) {
                size += 2;
                size += CodedOutputStream.computeInt32SizeNoTag(dataSize2);
            }
            this.fansStatusMemoizedSerializedSize = dataSize2;
            if (this.motorPower_ != 0) {
                size += CodedOutputStream.computeUInt32Size(18, this.motorPower_);
            }
            if (!getModelNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(19, this.modelName_);
            }
            if (this.sprinkleWidth_ != 0) {
                size += CodedOutputStream.computeUInt32Size(20, this.sprinkleWidth_);
            }
            if (this.targetWheelSpeed_ != 0) {
                size += CodedOutputStream.computeUInt32Size(21, this.targetWheelSpeed_);
            }
            if (this.targetAirVolume_ != 0) {
                size += CodedOutputStream.computeUInt32Size(22, this.targetAirVolume_);
            }
            if (this.workMode_ != ProtoSprayerSrv.WorkModeType.SPRAYER_FLY_SPEED_MODE.getNumber()) {
                size += CodedOutputStream.computeEnumSize(23, this.workMode_);
            }
            if (this.residualWeight_ != 0) {
                size += CodedOutputStream.computeInt32Size(24, this.residualWeight_);
            }
            if (this.calibrateStatus_ != ProtoSpreaderSrv.CalibrateStatus.NO_CALIBRATE.getNumber()) {
                size += CodedOutputStream.computeEnumSize(27, this.calibrateStatus_);
            }
            if (this.preCalibrate_ != 0) {
                size += CodedOutputStream.computeUInt32Size(28, this.preCalibrate_);
            }
            int dataSize3 = 0;
            for (int i = 0; i < this.warnCode_.size(); i++) {
                dataSize3 += CodedOutputStream.computeUInt64SizeNoTag(this.warnCode_.get(i));
            }
            size += dataSize3;
            if (!getWarnCodeList().isEmpty()) {
                size += 2;
                size += CodedOutputStream.computeInt32SizeNoTag(dataSize3);
            }
            this.warnCodeMemoizedSerializedSize = dataSize3;
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(
                final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SpreaderState)) {
                return super.equals(obj);
            }
            SpreaderState other = (SpreaderState) obj;

            return (this.workMode_ == other.workMode_)
                    && getModelName().equals(other.getModelName())
                    && (getWorking() == other.getWorking())
                    && (getTesting() == other.getTesting())
                    && (getMotorSpeed() == other.getMotorSpeed())
                    && (getWheelSpeed() == other.getWheelSpeed())
                    && (getTargetWheelSpeed() == other.getTargetWheelSpeed())
                    && (getSpreaderRate() == other.getSpreaderRate())
                    && (getVibraFrequency() == other.getVibraFrequency())
                    && (getTargetAirVolume() == other.getTargetAirVolume())
                    && getFanSpeedList().equals(other.getFanSpeedList())
                    && (getSprinkleWidth() == other.getSprinkleWidth())
                    && (getSingleDosage() == other.getSingleDosage())
                    && (getTotalDosage() == other.getTotalDosage())
                    && (getArea() == other.getArea())
                    && (getHistoryArea() == other.getHistoryArea())
                    && (getNoSeeds() == other.getNoSeeds())
                    && (getBeStuck() == other.getBeStuck())
                    && (getWspeedAbnormal() == other.getWspeedAbnormal())
                    && (getNeedCalibrate() == other.getNeedCalibrate())
                    && (getSwitchStatus() == other.getSwitchStatus())
                    && getFansStatusList().equals(other.getFansStatusList())
                    && (getMotorPower() == other.getMotorPower())
                    && (getResidualWeight() == other.getResidualWeight())
                    && this.calibrateStatus_ == other.calibrateStatus_
                    && (getPreCalibrate() == other.getPreCalibrate())
                    && getWarnCodeList().equals(other.getWarnCodeList())
                    && this.unknownFields.equals(other.unknownFields);
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779;
            hash = 37 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 23;
            hash = 53 * hash + this.workMode_;
            hash = 37 * hash + 19;
            hash = 53 * hash + getModelName().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + Internal.hashBoolean(getWorking());
            hash = 37 * hash + 2;
            hash = 53 * hash + Internal.hashBoolean(getTesting());
            hash = 37 * hash + 3;
            hash = 53 * hash + getMotorSpeed();
            hash = 37 * hash + 4;
            hash = 53 * hash + getWheelSpeed();
            hash = 37 * hash + 21;
            hash = 53 * hash + getTargetWheelSpeed();
            hash = 37 * hash + 5;
            hash = 53 * hash + getSpreaderRate();
            hash = 37 * hash + 6;
            hash = 53 * hash + getVibraFrequency();
            hash = 37 * hash + 22;
            hash = 53 * hash + getTargetAirVolume();
            if (getFanSpeedCount() > 0) {
                hash = 37 * hash + 7;
                hash = 53 * hash + getFanSpeedList().hashCode();
            }
            hash = 37 * hash + 20;
            hash = 53 * hash + getSprinkleWidth();
            hash = 37 * hash + 8;
            hash = 53 * hash + getSingleDosage();
            hash = 37 * hash + 9;
            hash = 53 * hash + getTotalDosage();
            hash = 37 * hash + 10;
            hash = 53 * hash + getArea();
            hash = 37 * hash + 11;
            hash = 53 * hash + getHistoryArea();
            hash = 37 * hash + 12;
            hash = 53 * hash + Internal.hashBoolean(getNoSeeds());
            hash = 37 * hash + 13;
            hash = 53 * hash + Internal.hashBoolean(getBeStuck());
            hash = 37 * hash + 14;
            hash = 53 * hash + Internal.hashBoolean(getWspeedAbnormal());
            hash = 37 * hash + 15;
            hash = 53 * hash + Internal.hashBoolean(getNeedCalibrate());
            hash = 37 * hash + 16;
            hash = 53 * hash + getSwitchStatus();
            if (getFansStatusCount() > 0) {
                hash = 37 * hash + 17;
                hash = 53 * hash + getFansStatusList().hashCode();
            }
            hash = 37 * hash + 18;
            hash = 53 * hash + getMotorPower();
            hash = 37 * hash + 24;
            hash = 53 * hash + getResidualWeight();
            hash = 37 * hash + 27;
            hash = 53 * hash + this.calibrateStatus_;
            hash = 37 * hash + 28;
            hash = 53 * hash + getPreCalibrate();
            if (getWarnCodeCount() > 0) {
                hash = 37 * hash + 30;
                hash = 53 * hash + getWarnCodeList().hashCode();
            }
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static SpreaderState parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SpreaderState parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SpreaderState parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SpreaderState parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SpreaderState parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SpreaderState parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SpreaderState parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SpreaderState parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static SpreaderState parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static SpreaderState parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static SpreaderState parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SpreaderState parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(SpreaderState prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public Parser<SpreaderState>
        getParserForType() {
            return PARSER;
        }

        public SpreaderState getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements SpreaderStateOrBuilder {
            private int bitField0_;
            private int workMode_ = 0;
            private Object modelName_ = "";
            private boolean working_;
            private boolean testing_;
            private int motorSpeed_;
            private int wheelSpeed_;
            private int targetWheelSpeed_;
            private int spreaderRate_;
            private int vibraFrequency_;
            private int targetAirVolume_;
            private List<Integer> fanSpeed_ = Collections.emptyList();
            private int sprinkleWidth_;
            private int singleDosage_;
            private int totalDosage_;
            private int area_;
            private int historyArea_;
            private boolean noSeeds_;
            private boolean beStuck_;
            private boolean wspeedAbnormal_;
            private boolean needCalibrate_;
            private int switchStatus_;
            private List<Integer> fansStatus_ = Collections.emptyList();
            private int motorPower_;
            private int residualWeight_;
            private int calibrateStatus_ = 0;
            private int preCalibrate_;
            private List<Long> warnCode_ = Collections.emptyList();

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return ProtoSpreaderMsg.internal_static_nortetor_protocol_apollo_sprayer_v1_SpreaderState_descriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ProtoSpreaderMsg.internal_static_nortetor_protocol_apollo_sprayer_v1_SpreaderState_fieldAccessorTable.ensureFieldAccessorsInitialized(
                        SpreaderState.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (SpreaderState.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                this.workMode_ = 0;

                this.modelName_ = "";

                this.working_ = false;

                this.testing_ = false;

                this.motorSpeed_ = 0;

                this.wheelSpeed_ = 0;

                this.targetWheelSpeed_ = 0;

                this.spreaderRate_ = 0;

                this.vibraFrequency_ = 0;

                this.targetAirVolume_ = 0;

                this.fanSpeed_ = Collections.emptyList();
                this.bitField0_ &= -1025;
                this.sprinkleWidth_ = 0;

                this.singleDosage_ = 0;

                this.totalDosage_ = 0;

                this.area_ = 0;

                this.historyArea_ = 0;

                this.noSeeds_ = false;

                this.beStuck_ = false;

                this.wspeedAbnormal_ = false;

                this.needCalibrate_ = false;

                this.switchStatus_ = 0;

                this.fansStatus_ = Collections.emptyList();
                this.bitField0_ &= -2097153;
                this.motorPower_ = 0;

                this.residualWeight_ = 0;

                this.calibrateStatus_ = 0;

                this.preCalibrate_ = 0;

                this.warnCode_ = Collections.emptyList();
                this.bitField0_ &= -67108865;
                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtoSpreaderMsg.internal_static_nortetor_protocol_apollo_sprayer_v1_SpreaderState_descriptor;
            }

            public SpreaderState getDefaultInstanceForType() {
                return SpreaderState.getDefaultInstance();
            }

            public SpreaderState build() {
                SpreaderState result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public SpreaderState buildPartial() {
                SpreaderState result = new SpreaderState(this);
                int from_bitField0_ = this.bitField0_;
                result.workMode_ = this.workMode_;
                result.modelName_ = this.modelName_;
                result.working_ = this.working_;
                result.testing_ = this.testing_;
                result.motorSpeed_ = this.motorSpeed_;
                result.wheelSpeed_ = this.wheelSpeed_;
                result.targetWheelSpeed_ = this.targetWheelSpeed_;
                result.spreaderRate_ = this.spreaderRate_;
                result.vibraFrequency_ = this.vibraFrequency_;
                result.targetAirVolume_ = this.targetAirVolume_;
                if ((this.bitField0_ & 0x00000400) == 1024) {
                    this.fanSpeed_ = Collections.unmodifiableList(this.fanSpeed_);
                    this.bitField0_ &= -1025;
                }
                result.fanSpeed_ = this.fanSpeed_;
                result.sprinkleWidth_ = this.sprinkleWidth_;
                result.singleDosage_ = this.singleDosage_;
                result.totalDosage_ = this.totalDosage_;
                result.area_ = this.area_;
                result.historyArea_ = this.historyArea_;
                result.noSeeds_ = this.noSeeds_;
                result.beStuck_ = this.beStuck_;
                result.wspeedAbnormal_ = this.wspeedAbnormal_;
                result.needCalibrate_ = this.needCalibrate_;
                result.switchStatus_ = this.switchStatus_;
                if ((this.bitField0_ & 0x00200000) == 2097152) {
                    this.fansStatus_ = Collections.unmodifiableList(this.fansStatus_);
                    this.bitField0_ &= -2097153;
                }
                result.fansStatus_ = this.fansStatus_;
                result.motorPower_ = this.motorPower_;
                result.residualWeight_ = this.residualWeight_;
                result.calibrateStatus_ = this.calibrateStatus_;
                result.preCalibrate_ = this.preCalibrate_;
                if ((this.bitField0_ & 0x04000000) == 67108864) {
                    this.warnCode_ = Collections.unmodifiableList(this.warnCode_);
                    this.bitField0_ &= -67108865;
                }
                result.warnCode_ = this.warnCode_;
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof SpreaderState) {
                    return mergeFrom((SpreaderState) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(SpreaderState other) {
                if (other == SpreaderState.getDefaultInstance()) {
                    return this;
                }
                if (other.workMode_ != 0) {
                    setWorkModeValue(other.getWorkModeValue());
                }
                if (!other.getModelName().isEmpty()) {
                    this.modelName_ = other.modelName_;
                    onChanged();
                }
                if (other.getWorking()) {
                    setWorking(other.getWorking());
                }
                if (other.getTesting()) {
                    setTesting(other.getTesting());
                }
                if (other.getMotorSpeed() != 0) {
                    setMotorSpeed(other.getMotorSpeed());
                }
                if (other.getWheelSpeed() != 0) {
                    setWheelSpeed(other.getWheelSpeed());
                }
                if (other.getTargetWheelSpeed() != 0) {
                    setTargetWheelSpeed(other.getTargetWheelSpeed());
                }
                if (other.getSpreaderRate() != 0) {
                    setSpreaderRate(other.getSpreaderRate());
                }
                if (other.getVibraFrequency() != 0) {
                    setVibraFrequency(other.getVibraFrequency());
                }
                if (other.getTargetAirVolume() != 0) {
                    setTargetAirVolume(other.getTargetAirVolume());
                }
                if (!other.fanSpeed_.isEmpty()) {
                    if (this.fanSpeed_.isEmpty()) {
                        this.fanSpeed_ = other.fanSpeed_;
                        this.bitField0_ &= -1025;
                    } else {
                        ensureFanSpeedIsMutable();
                        this.fanSpeed_.addAll(other.fanSpeed_);
                    }
                    onChanged();
                }
                if (other.getSprinkleWidth() != 0) {
                    setSprinkleWidth(other.getSprinkleWidth());
                }
                if (other.getSingleDosage() != 0) {
                    setSingleDosage(other.getSingleDosage());
                }
                if (other.getTotalDosage() != 0) {
                    setTotalDosage(other.getTotalDosage());
                }
                if (other.getArea() != 0) {
                    setArea(other.getArea());
                }
                if (other.getHistoryArea() != 0) {
                    setHistoryArea(other.getHistoryArea());
                }
                if (other.getNoSeeds()) {
                    setNoSeeds(other.getNoSeeds());
                }
                if (other.getBeStuck()) {
                    setBeStuck(other.getBeStuck());
                }
                if (other.getWspeedAbnormal()) {
                    setWspeedAbnormal(other.getWspeedAbnormal());
                }
                if (other.getNeedCalibrate()) {
                    setNeedCalibrate(other.getNeedCalibrate());
                }
                if (other.getSwitchStatus() != 0) {
                    setSwitchStatus(other.getSwitchStatus());
                }
                if (!other.fansStatus_.isEmpty()) {
                    if (this.fansStatus_.isEmpty()) {
                        this.fansStatus_ = other.fansStatus_;
                        this.bitField0_ &= -2097153;
                    } else {
                        ensureFansStatusIsMutable();
                        this.fansStatus_.addAll(other.fansStatus_);
                    }
                    onChanged();
                }
                if (other.getMotorPower() != 0) {
                    setMotorPower(other.getMotorPower());
                }
                if (other.getResidualWeight() != 0) {
                    setResidualWeight(other.getResidualWeight());
                }
                if (other.calibrateStatus_ != 0) {
                    setCalibrateStatusValue(other.getCalibrateStatusValue());
                }

                if (other.getPreCalibrate() != 0) {
                    setPreCalibrate(other.getPreCalibrate());
                }
                if (!other.warnCode_.isEmpty()) {
                    if (this.warnCode_.isEmpty()) {
                        this.warnCode_ = other.warnCode_;
                        this.bitField0_ &= -67108865;
                    } else {
                        ensureWarnCodeIsMutable();
                        this.warnCode_.addAll(other.warnCode_);
                    }
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                SpreaderState parsedMessage = null;
                try {
                    parsedMessage = SpreaderState.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SpreaderState) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public int getWorkModeValue() {
                return this.workMode_;
            }

            public Builder setWorkModeValue(int value) {
                this.workMode_ = value;
                onChanged();
                return this;
            }

            public ProtoSprayerSrv.WorkModeType getWorkMode() {
                ProtoSprayerSrv.WorkModeType result = ProtoSprayerSrv.WorkModeType.valueOf(this.workMode_);
                return result == null ? ProtoSprayerSrv.WorkModeType.UNRECOGNIZED : result;
            }

            public Builder setWorkMode(ProtoSprayerSrv.WorkModeType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.workMode_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearWorkMode() {

                this.workMode_ = 0;
                onChanged();
                return this;
            }

            public String getModelName() {
                Object ref = this.modelName_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.modelName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getModelNameBytes() {
                Object ref = this.modelName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    this.modelName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setModelName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.modelName_ = value;
                onChanged();
                return this;
            }

            public Builder clearModelName() {

                this.modelName_ = SpreaderState.getDefaultInstance().getModelName();
                onChanged();
                return this;
            }

            public Builder setModelNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                SpreaderState.checkByteStringIsUtf8(value);

                this.modelName_ = value;
                onChanged();
                return this;
            }

            public boolean getWorking() {
                return this.working_;
            }

            public Builder setWorking(boolean value) {

                this.working_ = value;
                onChanged();
                return this;
            }

            public Builder clearWorking() {

                this.working_ = false;
                onChanged();
                return this;
            }

            public boolean getTesting() {
                return this.testing_;
            }

            public Builder setTesting(boolean value) {

                this.testing_ = value;
                onChanged();
                return this;
            }

            public Builder clearTesting() {

                this.testing_ = false;
                onChanged();
                return this;
            }

            public int getMotorSpeed() {
                return this.motorSpeed_;
            }

            public Builder setMotorSpeed(int value) {

                this.motorSpeed_ = value;
                onChanged();
                return this;
            }

            public Builder clearMotorSpeed() {

                this.motorSpeed_ = 0;
                onChanged();
                return this;
            }

            public int getWheelSpeed() {
                return this.wheelSpeed_;
            }

            public Builder setWheelSpeed(int value) {

                this.wheelSpeed_ = value;
                onChanged();
                return this;
            }

            public Builder clearWheelSpeed() {

                this.wheelSpeed_ = 0;
                onChanged();
                return this;
            }

            public int getTargetWheelSpeed() {
                return this.targetWheelSpeed_;
            }

            public Builder setTargetWheelSpeed(int value) {

                this.targetWheelSpeed_ = value;
                onChanged();
                return this;
            }

            public Builder clearTargetWheelSpeed() {

                this.targetWheelSpeed_ = 0;
                onChanged();
                return this;
            }

            public int getSpreaderRate() {
                return this.spreaderRate_;
            }

            public Builder setSpreaderRate(int value) {

                this.spreaderRate_ = value;
                onChanged();
                return this;
            }

            public Builder clearSpreaderRate() {

                this.spreaderRate_ = 0;
                onChanged();
                return this;
            }

            public int getVibraFrequency() {
                return this.vibraFrequency_;
            }

            public Builder setVibraFrequency(int value) {

                this.vibraFrequency_ = value;
                onChanged();
                return this;
            }

            public Builder clearVibraFrequency() {

                this.vibraFrequency_ = 0;
                onChanged();
                return this;
            }

            public int getTargetAirVolume() {
                return this.targetAirVolume_;
            }

            public Builder setTargetAirVolume(int value) {

                this.targetAirVolume_ = value;
                onChanged();
                return this;
            }

            public Builder clearTargetAirVolume() {

                this.targetAirVolume_ = 0;
                onChanged();
                return this;
            }

            private void ensureFanSpeedIsMutable() {
                if ((this.bitField0_ & 0x00000400) != 1024) {
                    this.fanSpeed_ = new ArrayList<Integer>(this.fanSpeed_);
                    this.bitField0_ |= 1024;
                }
            }

            public List<Integer>
            getFanSpeedList() {
                return Collections.unmodifiableList(this.fanSpeed_);
            }

            public int getFanSpeedCount() {
                return this.fanSpeed_.size();
            }

            public int getFanSpeed(int index) {
                return this.fanSpeed_.get(index);
            }

            public Builder setFanSpeed(
                    int index, int value) {
                ensureFanSpeedIsMutable();
                this.fanSpeed_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addFanSpeed(int value) {
                ensureFanSpeedIsMutable();
                this.fanSpeed_.add(value);
                onChanged();
                return this;
            }

            public Builder addAllFanSpeed(
                    Iterable<? extends Integer> values) {
                ensureFanSpeedIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, this.fanSpeed_);
                onChanged();
                return this;
            }

            public Builder clearFanSpeed() {
                this.fanSpeed_ = Collections.emptyList();
                this.bitField0_ &= -1025;
                onChanged();
                return this;
            }

            public int getSprinkleWidth() {
                return this.sprinkleWidth_;
            }

            public Builder setSprinkleWidth(int value) {

                this.sprinkleWidth_ = value;
                onChanged();
                return this;
            }

            public Builder clearSprinkleWidth() {

                this.sprinkleWidth_ = 0;
                onChanged();
                return this;
            }

            public int getSingleDosage() {
                return this.singleDosage_;
            }

            public Builder setSingleDosage(int value) {

                this.singleDosage_ = value;
                onChanged();
                return this;
            }

            public Builder clearSingleDosage() {

                this.singleDosage_ = 0;
                onChanged();
                return this;
            }

            public int getTotalDosage() {
                return this.totalDosage_;
            }

            public Builder setTotalDosage(int value) {

                this.totalDosage_ = value;
                onChanged();
                return this;
            }

            public Builder clearTotalDosage() {

                this.totalDosage_ = 0;
                onChanged();
                return this;
            }

            public int getArea() {
                return this.area_;
            }

            public Builder setArea(int value) {

                this.area_ = value;
                onChanged();
                return this;
            }

            public Builder clearArea() {

                this.area_ = 0;
                onChanged();
                return this;
            }

            public int getHistoryArea() {
                return this.historyArea_;
            }

            public Builder setHistoryArea(int value) {

                this.historyArea_ = value;
                onChanged();
                return this;
            }

            public Builder clearHistoryArea() {

                this.historyArea_ = 0;
                onChanged();
                return this;
            }

            public boolean getNoSeeds() {
                return this.noSeeds_;
            }

            public Builder setNoSeeds(boolean value) {

                this.noSeeds_ = value;
                onChanged();
                return this;
            }

            public Builder clearNoSeeds() {

                this.noSeeds_ = false;
                onChanged();
                return this;
            }

            public boolean getBeStuck() {
                return this.beStuck_;
            }

            public Builder setBeStuck(boolean value) {

                this.beStuck_ = value;
                onChanged();
                return this;
            }

            public Builder clearBeStuck() {

                this.beStuck_ = false;
                onChanged();
                return this;
            }

            public boolean getWspeedAbnormal() {
                return this.wspeedAbnormal_;
            }

            public Builder setWspeedAbnormal(boolean value) {

                this.wspeedAbnormal_ = value;
                onChanged();
                return this;
            }

            public Builder clearWspeedAbnormal() {

                this.wspeedAbnormal_ = false;
                onChanged();
                return this;
            }

            public boolean getNeedCalibrate() {
                return this.needCalibrate_;
            }

            public Builder setNeedCalibrate(boolean value) {

                this.needCalibrate_ = value;
                onChanged();
                return this;
            }

            public Builder clearNeedCalibrate() {

                this.needCalibrate_ = false;
                onChanged();
                return this;
            }

            public int getSwitchStatus() {
                return this.switchStatus_;
            }

            public Builder setSwitchStatus(int value) {

                this.switchStatus_ = value;
                onChanged();
                return this;
            }

            public Builder clearSwitchStatus() {

                this.switchStatus_ = 0;
                onChanged();
                return this;
            }

            private void ensureFansStatusIsMutable() {
                if ((this.bitField0_ & 0x00200000) != 2097152) {
                    this.fansStatus_ = new ArrayList<Integer>(this.fansStatus_);
                    this.bitField0_ |= 2097152;
                }
            }

            public List<Integer>
            getFansStatusList() {
                return Collections.unmodifiableList(this.fansStatus_);
            }

            public int getFansStatusCount() {
                return this.fansStatus_.size();
            }

            public int getFansStatus(int index) {
                return this.fansStatus_.get(index);
            }

            public Builder setFansStatus(
                    int index, int value) {
                ensureFansStatusIsMutable();
                this.fansStatus_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addFansStatus(int value) {
                ensureFansStatusIsMutable();
                this.fansStatus_.add(value);
                onChanged();
                return this;
            }

            public Builder addAllFansStatus(
                    Iterable<? extends Integer> values) {
                ensureFansStatusIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, this.fansStatus_);
                onChanged();
                return this;
            }

            public Builder clearFansStatus() {
                this.fansStatus_ = Collections.emptyList();
                this.bitField0_ &= -2097153;
                onChanged();
                return this;
            }

            public int getMotorPower() {
                return this.motorPower_;
            }

            public Builder setMotorPower(int value) {

                this.motorPower_ = value;
                onChanged();
                return this;
            }

            public Builder clearMotorPower() {

                this.motorPower_ = 0;
                onChanged();
                return this;
            }

            public int getResidualWeight() {
                return this.residualWeight_;
            }

            public Builder setResidualWeight(int value) {

                this.residualWeight_ = value;
                onChanged();
                return this;
            }

            public Builder clearResidualWeight() {

                this.residualWeight_ = 0;
                onChanged();
                return this;
            }

            public int getCalibrateStatusValue() {
                return this.calibrateStatus_;
            }

            public Builder setCalibrateStatusValue(int value) {

                this.calibrateStatus_ = value;
                onChanged();
                return this;
            }

            public ProtoSpreaderSrv.CalibrateStatus getCalibrateStatus() {
                ProtoSpreaderSrv.CalibrateStatus result = ProtoSpreaderSrv.CalibrateStatus.valueOf(this.calibrateStatus_);
                return result == null ? ProtoSpreaderSrv.CalibrateStatus.UNRECOGNIZED : result;
            }

            public Builder setCalibrateStatus(ProtoSpreaderSrv.CalibrateStatus value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.calibrateStatus_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearCalibrateStatus() {

                this.calibrateStatus_ = 0;
                onChanged();
                return this;
            }

            public int getPreCalibrate() {
                return this.preCalibrate_;
            }

            public Builder setPreCalibrate(int value) {

                this.preCalibrate_ = value;
                onChanged();
                return this;
            }

            public Builder clearPreCalibrate() {

                this.preCalibrate_ = 0;
                onChanged();
                return this;
            }

            private void ensureWarnCodeIsMutable() {
                if ((this.bitField0_ & 0x04000000) != 67108864) {
                    this.warnCode_ = new ArrayList<Long>(this.warnCode_);
                    this.bitField0_ |= 67108864;
                }
            }

            public List<Long>
            getWarnCodeList() {
                return Collections.unmodifiableList(this.warnCode_);
            }

            public int getWarnCodeCount() {
                return this.warnCode_.size();
            }

            public long getWarnCode(int index) {
                return this.warnCode_.get(index);
            }

            public Builder setWarnCode(
                    int index, long value) {
                ensureWarnCodeIsMutable();
                this.warnCode_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addWarnCode(long value) {
                ensureWarnCodeIsMutable();
                this.warnCode_.add(value);
                onChanged();
                return this;
            }

            public Builder addAllWarnCode(
                    Iterable<? extends Long> values) {
                ensureWarnCodeIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, this.warnCode_);
                onChanged();
                return this;
            }

            public Builder clearWarnCode() {
                this.warnCode_ = Collections.emptyList();
                this.bitField0_ &= -67108865;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
