package com.nortetor.protocol.apollo.mission.V1;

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
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.nio.ByteBuffer;

public final class ProtoMissionState {
    private ProtoMissionState() {
    }

    public static void registerAllExtensions(ExtensionRegistry arg0) {
        registerAllExtensions(((ExtensionRegistryLite) arg0));
    }

    public static void registerAllExtensions(ExtensionRegistryLite arg0) {
    }

    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_protocol_apollo_mission_V1_MissionState_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_protocol_apollo_mission_V1_MissionState_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_protocol_apollo_mission_V1_MissionState_DroneState_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_protocol_apollo_mission_V1_MissionState_DroneState_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_protocol_apollo_mission_V1_WPState_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_protocol_apollo_mission_V1_WPState_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_protocol_apollo_mission_V1_ABState_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_protocol_apollo_mission_V1_ABState_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_protocol_apollo_mission_V1_ABState_ABPos_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_protocol_apollo_mission_V1_ABState_ABPos_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {"\n\u001bmission/mission_state.proto\u0012\u001aprotocol.apollo.mission.V1\u001a\u0015mission/mission.proto\"\u00ae\u0006\n\fMissionState\u0012\n\n\u0002id\u0018\u0001 \u0001(\r\u0012=\n\u0005state\u0018\u0002 \u0001(\u000e2..protocol.apollo.mission.V1.MissionState.State\u0012B\n\u0004type\u0018\u0004 \u0001(\u000e24.protocol.apollo.mission.V1.MissionState.MissionType\u0012\u0013\n\u000bstatus_code\u0018\u0003 \u0001(\r\u00127\n\bwp_state\u0018\u0006 \u0001(\u000b2#.protocol.apollo.mission.V1.WPStateH\0\u00127\n\bab_state\u0018\u0007 \u0001(\u000b2#.protocol.apollo.mission.V1.ABStateH\0\u0012;\n\fbypass_state\u0018\b \u0001(\u000b2#.protocol.apollo.mission.V1.WPStateH\0\u0012H\n\u000bdrone_state\u0018\u000b \u0001(\u000b23.protocol.apollo.mission.V1.MissionState.DroneState\u0012\u0012\n\ntime_stamp\u0018\n \u0001(\t\u0012\r\n\u0005times\u0018\u0014 \u0001(\r\u001a\u00a9\u0001\n\nDroneState\u0012\f\n\u0004roll\u0018\u0001 \u0001(\u0001\u0012\r\n\u0005pitch\u0018\u0002 \u0001(\u0001\u0012\u000b\n\u0003yaw\u0018\u0003 \u0001(\u0001\u0012\u0012\n\nlongtitude\u0018\u0005 \u0001(\u0001\u0012\u0010\n\blatitude\u0018\u0006 \u0001(\u0001\u0012\u000e\n\u0006height\u0018\u0004 \u0001(\u0001\u0012;\n\u000bheight_type\u0018\u0007 \u0001(\u000e2&.protocol.apollo.mission.V1.HeightType\"R\n\u0005State\u0012\u000b\n\u0007UNSTART\u0010\0\u0012\u000b\n\u0007RUNNING\u0010\u0001\u0012\n\n\u0006PAUSED\u0010\u0002\u0012\f\n\bFINISHED\u0010\u0003\u0012\u000b\n\u0007DISRUPT\u0010\u0004\u0012\b\n\u0004NONE\u0010\u0005\"T\n\u000bMissionType\u0012\u0018\n\u0014MISSIONTYPE_RESERVED\u0010\0\u0012\r\n\tWPMISSION\u0010\u0001\u0012\r\n\tABMISSION\u0010\u0002\u0012\r\n\tNOMISSION\u0010\u0003B\b\n\u0006detail\"\u00e3\u0001\n\u0007WPState\u0012\u0011\n\u0007next_wp\u0018\u0001 \u0001(\rH\0\u0012\u0010\n\u0006now_wp\u0018\u0002 \u0001(\rH\0\u0012\u0010\n\blatitude\u0018\u0003 \u0001(\u0001\u0012\u0011\n\tlongitude\u0018\u0004 \u0001(\u0001\u0012\u000e\n\u0006height\u0018\u0005 \u0001(\u0001\u0012;\n\u000bheight_type\u0018\u0006 \u0001(\u000e2&.protocol.apollo.mission.V1.HeightType\u0012\u000f\n\u0007heading\u0018\u0007 \u0001(\u0002\u0012\u0014\n\fheading_type\u0018\b \u0001(\u0002\u0012\u0012\n\ntrace_mode\u0018\t \u0001(\u0002B\u0006\n\u0004type\"\u00f7\u0002\n\u0007ABState\u0012>\n\u0005state\u0018\u0001 \u0001(\u000e2/.protocol.apollo.mission.V1.ABState.ABStateType\u00129\n\u0006ab_pos\u0018\u0002 \u0001(\u000b2).protocol.apollo.mission.V1.ABState.ABPos\u0012\u0011\n\tstick_dir\u0018\u0003 \u0001(\t\u0012\u0010\n\bnext_pos\u0018\u0004 \u0001(\t\u001aY\n\u0005ABPos\u0012\u0012\n\na_latitude\u0018\u0001 \u0001(\u0001\u0012\u0013\n\u000ba_longitude\u0018\u0002 \u0001(\u0001\u0012\u0012\n\nb_latitude\u0018\u0003 \u0001(\u0001\u0012\u0013\n\u000bb_longitude\u0018\u0004 \u0001(\u0001\"q\n\u000bABStateType\u0012\u0014\n\u0010ABSTATE_RESERVED\u0010\0\u0012\f\n\bFLY_TO_A\u0010\u0001\u0012\f\n\bFLY_TO_B\u0010\u0002\u0012\f\n\bSHIFTING\u0010\u0004\u0012\t\n\u0005LOG_A\u0010\u0005\u0012\t\n\u0005LOG_B\u0010\u0006\u0012\f\n\bSTICKING\u0010\u0007B<\n'com.nortetor.protocol.apollo.mission.V1B\u0011ProtoMissionStateb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner aassigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[]{
                        ProtoMission.getDescriptor(),
                },
                aassigner);
        internal_static_protocol_apollo_mission_V1_MissionState_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_protocol_apollo_mission_V1_MissionState_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_protocol_apollo_mission_V1_MissionState_descriptor,
                new String[]{"Id", "State", "Type", "StatusCode", "WpState", "AbState", "BypassState", "DroneState", "TimeStamp", "Times", "Detail",});
        internal_static_protocol_apollo_mission_V1_MissionState_DroneState_descriptor =
                internal_static_protocol_apollo_mission_V1_MissionState_descriptor.getNestedTypes().get(0);
        internal_static_protocol_apollo_mission_V1_MissionState_DroneState_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_protocol_apollo_mission_V1_MissionState_DroneState_descriptor,
                new String[]{"Roll", "Pitch", "Yaw", "Longtitude", "Latitude", "Height", "HeightType",});
        internal_static_protocol_apollo_mission_V1_WPState_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_protocol_apollo_mission_V1_WPState_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_protocol_apollo_mission_V1_WPState_descriptor,
                new String[]{"NextWp", "NowWp", "Latitude", "Longitude", "Height", "HeightType", "Heading", "HeadingType", "TraceMode", "Type",});
        internal_static_protocol_apollo_mission_V1_ABState_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_protocol_apollo_mission_V1_ABState_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_protocol_apollo_mission_V1_ABState_descriptor,
                new String[]{"State", "AbPos", "StickDir", "NextPos",});
        internal_static_protocol_apollo_mission_V1_ABState_ABPos_descriptor =
                internal_static_protocol_apollo_mission_V1_ABState_descriptor.getNestedTypes().get(0);
        internal_static_protocol_apollo_mission_V1_ABState_ABPos_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_protocol_apollo_mission_V1_ABState_ABPos_descriptor,
                new String[]{"ALatitude", "ALongitude", "BLatitude", "BLongitude",});
        ProtoMission.getDescriptor();
    }

    public interface MissionStateOrBuilder extends
            MessageOrBuilder {
        int getId();

        int getStateValue();

        MissionState.State getState();

        int getTypeValue();

        MissionState.MissionType getType();

        int getStatusCode();

        boolean hasWpState();

        WPState getWpState();

        WPStateOrBuilder getWpStateOrBuilder();

        boolean hasAbState();

        ABState getAbState();

        ABStateOrBuilder getAbStateOrBuilder();

        boolean hasBypassState();

        WPState getBypassState();

        WPStateOrBuilder getBypassStateOrBuilder();

        boolean hasDroneState();

        MissionState.DroneState getDroneState();

        MissionState.DroneStateOrBuilder getDroneStateOrBuilder();

        String getTimeStamp();

        ByteString getTimeStampBytes();

        int getTimes();

        MissionState.DetailCase getDetailCase();
    }

    public static final class MissionState extends
            GeneratedMessageV3 implements
            MissionStateOrBuilder {
        private MissionState(
                GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private MissionState() {
            detailCase_ = 0;
            id_ = 0;
            state_ = 0;
            type_ = 0;
            statusCode_ = 0;
            timeStamp_ = "";
            times_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private MissionState(CodedInputStream input,
                             ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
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
                            id_ = input.readUInt32();
                            break;
                        }
                        case 16: {
                            int rawValue = input.readEnum();

                            state_ = rawValue;
                            break;
                        }
                        case 24: {
                            statusCode_ = input.readUInt32();
                            break;
                        }
                        case 32: {
                            int rawValue = input.readEnum();

                            type_ = rawValue;
                            break;
                        }
                        case 50: {
                            WPState.Builder subBuilder = null;
                            if (detailCase_ == 6) {
                                subBuilder = ((WPState) detail_).toBuilder();
                            }
                            detail_ =
                                    input.readMessage(WPState.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(((WPState) detail_));
                                detail_ = subBuilder.buildPartial();
                            }
                            detailCase_ = 6;
                            break;
                        }
                        case 58: {
                            ABState.Builder subBuilder = null;
                            if (detailCase_ == 7) {
                                subBuilder = ((ABState) detail_).toBuilder();
                            }
                            detail_ =
                                    input.readMessage(ABState.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(((ABState) detail_));
                                detail_ = subBuilder.buildPartial();
                            }
                            detailCase_ = 7;
                            break;
                        }
                        case 66: {
                            WPState.Builder subBuilder = null;
                            if (detailCase_ == 8) {
                                subBuilder = ((WPState) detail_).toBuilder();
                            }
                            detail_ =
                                    input.readMessage(WPState.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(((WPState) detail_));
                                detail_ = subBuilder.buildPartial();
                            }
                            detailCase_ = 8;
                            break;
                        }
                        case 82: {
                            String s = input.readStringRequireUtf8();

                            timeStamp_ = s;
                            break;
                        }
                        case 90: {
                            DroneState.Builder subBuilder = null;
                            if (droneState_ != null) {
                                subBuilder = droneState_.toBuilder();
                            }
                            droneState_ =
                                    input.readMessage(DroneState.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(droneState_);
                                droneState_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        case 160: {
                            times_ = input.readUInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProtoMissionState.internal_static_protocol_apollo_mission_V1_MissionState_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoMissionState.internal_static_protocol_apollo_mission_V1_MissionState_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            MissionState.class, Builder.class);
        }

        private int detailCase_;
        private Object detail_;

        public enum DetailCase
                implements Internal.EnumLite {
            WP_STATE(6),
            AB_STATE(7),
            BYPASS_STATE(8),
            DETAIL_NOT_SET(0);
            private final int value;

            DetailCase(int value) {
                this.value = value;
            }

        @Deprecated
            public static DetailCase valueOf(int value) {
                return forNumber(value);
            }

            public static DetailCase forNumber(int value) {
                switch (value) {
                    case 6:
                        return WP_STATE;
                    case 7:
                        return AB_STATE;
                    case 8:
                        return BYPASS_STATE;
                    case 0:
                        return DETAIL_NOT_SET;
                    default:
                        return null;
                }
            }

            public int getNumber() {
                return this.value;
            }
        }

        public DetailCase
        getDetailCase() {
            return DetailCase.forNumber(
                    detailCase_);
        }

        public static final int ID_FIELD_NUMBER = 1;
        private int id_;

        public int getId() {
            return id_;
        }

        public static final int STATE_FIELD_NUMBER = 2;
        private int state_;

        public int getStateValue() {
            return state_;
        }

        public MissionState.State getState() {
            @SuppressWarnings("deprecation")
            MissionState.State result = MissionState.State.valueOf(state_);
            return result == null ? MissionState.State.UNRECOGNIZED : result;
        }

        public static final int TYPE_FIELD_NUMBER = 4;
        private int type_;

        public int getTypeValue() {
            return type_;
        }

        public MissionState.MissionType getType() {
            @SuppressWarnings("deprecation")
            MissionState.MissionType result = MissionState.MissionType.valueOf(type_);
            return result == null ? MissionState.MissionType.UNRECOGNIZED : result;
        }

        public static final int STATUS_CODE_FIELD_NUMBER = 3;
        private int statusCode_;

        public int getStatusCode() {
            return statusCode_;
        }

        public static final int WP_STATE_FIELD_NUMBER = 6;

        public boolean hasWpState() {
            return detailCase_ == 6;
        }

        public WPState getWpState() {
            if (detailCase_ == 6) {
                return (WPState) detail_;
            }
            return WPState.getDefaultInstance();
        }

        public WPStateOrBuilder getWpStateOrBuilder() {
            if (detailCase_ == 6) {
                return (WPState) detail_;
            }
            return WPState.getDefaultInstance();
        }

        public static final int AB_STATE_FIELD_NUMBER = 7;

        public boolean hasAbState() {
            return detailCase_ == 7;
        }

        public ABState getAbState() {
            if (detailCase_ == 7) {
                return (ABState) detail_;
            }
            return ABState.getDefaultInstance();
        }

        public ABStateOrBuilder getAbStateOrBuilder() {
            if (detailCase_ == 7) {
                return (ABState) detail_;
            }
            return ABState.getDefaultInstance();
        }

        public static final int BYPASS_STATE_FIELD_NUMBER = 8;

        public boolean hasBypassState() {
            return detailCase_ == 8;
        }

        public WPState getBypassState() {
            if (detailCase_ == 8) {
                return (WPState) detail_;
            }
            return WPState.getDefaultInstance();
        }

        public WPStateOrBuilder
        getBypassStateOrBuilder() {
            if (detailCase_ == 8) {
                return (WPState) detail_;
            }
            return WPState.getDefaultInstance();
        }

        public static final int DRONE_STATE_FIELD_NUMBER = 11;
        private DroneState droneState_;

        public boolean hasDroneState() {
            return droneState_ != null;
        }

        public DroneState getDroneState() {
            return droneState_ == null ? DroneState.getDefaultInstance() : droneState_;
        }

        public DroneStateOrBuilder getDroneStateOrBuilder() {
            return getDroneState();
        }

        public static final int TIME_STAMP_FIELD_NUMBER = 10;
        private volatile Object timeStamp_;

        public String getTimeStamp() {
            Object ref = timeStamp_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                timeStamp_ = s;
                return s;
            }
        }

        public ByteString
        getTimeStampBytes() {
            Object ref = timeStamp_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                timeStamp_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int TIMES_FIELD_NUMBER = 20;
        private int times_;

        public int getTimes() {
            return times_;
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            if (id_ != 0) {
                output.writeUInt32(1, id_);
            }
            if (state_ != MissionState.State.UNSTART.getNumber()) {
                output.writeEnum(2, state_);
            }
            if (statusCode_ != 0) {
                output.writeUInt32(3, statusCode_);
            }
            if (type_ != MissionState.MissionType.MISSIONTYPE_RESERVED.getNumber()) {
                output.writeEnum(4, type_);
            }
            if (detailCase_ == 6) {
                output.writeMessage(6, (WPState) detail_);
            }
            if (detailCase_ == 7) {
                output.writeMessage(7, (ABState) detail_);
            }
            if (detailCase_ == 8) {
                output.writeMessage(8, (WPState) detail_);
            }
            if (!getTimeStampBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 10, timeStamp_);
            }
            if (droneState_ != null) {
                output.writeMessage(11, getDroneState());
            }
            if (times_ != 0) {
                output.writeUInt32(20, times_);
            }
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (id_ != 0) {
                size += CodedOutputStream
                        .computeUInt32Size(1, id_);
            }
            if (state_ != MissionState.State.UNSTART.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(2, state_);
            }
            if (statusCode_ != 0) {
                size += CodedOutputStream
                        .computeUInt32Size(3, statusCode_);
            }
            if (type_ != MissionState.MissionType.MISSIONTYPE_RESERVED.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(4, type_);
            }
            if (detailCase_ == 6) {
                size += CodedOutputStream
                        .computeMessageSize(6, (WPState) detail_);
            }
            if (detailCase_ == 7) {
                size += CodedOutputStream
                        .computeMessageSize(7, (ABState) detail_);
            }
            if (detailCase_ == 8) {
                size += CodedOutputStream
                        .computeMessageSize(8, (WPState) detail_);
            }
            if (!getTimeStampBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(10, timeStamp_);
            }
            if (droneState_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(11, getDroneState());
            }
            if (times_ != 0) {
                size += CodedOutputStream
                        .computeUInt32Size(20, times_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MissionState)) {
                return super.equals(obj);
            }
            MissionState other = (MissionState) obj;

            boolean result = true;
            result = result && (getId()
                    == other.getId());
            result = result && state_ == other.state_;
            result = result && type_ == other.type_;
            result = result && (getStatusCode()
                    == other.getStatusCode());
            result = result && (hasDroneState() == other.hasDroneState());
            if (hasDroneState()) {
                result = result && getDroneState()
                        .equals(other.getDroneState());
            }
            result = result && getTimeStamp()
                    .equals(other.getTimeStamp());
            result = result && (getTimes()
                    == other.getTimes());
            result = result && getDetailCase().equals(
                    other.getDetailCase());
            if (!result) return false;
            switch (detailCase_) {
                case 6:
                    result = result && getWpState()
                            .equals(other.getWpState());
                    break;
                case 7:
                    result = result && getAbState()
                            .equals(other.getAbState());
                    break;
                case 8:
                    result = result && getBypassState()
                            .equals(other.getBypassState());
                    break;
                case 0:
                default:
            }
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + ID_FIELD_NUMBER;
            hash = (53 * hash) + getId();
            hash = (37 * hash) + STATE_FIELD_NUMBER;
            hash = (53 * hash) + state_;
            hash = (37 * hash) + TYPE_FIELD_NUMBER;
            hash = (53 * hash) + type_;
            hash = (37 * hash) + STATUS_CODE_FIELD_NUMBER;
            hash = (53 * hash) + getStatusCode();
            if (hasDroneState()) {
                hash = (37 * hash) + DRONE_STATE_FIELD_NUMBER;
                hash = (53 * hash) + getDroneState().hashCode();
            }
            hash = (37 * hash) + TIME_STAMP_FIELD_NUMBER;
            hash = (53 * hash) + getTimeStamp().hashCode();
            hash = (37 * hash) + TIMES_FIELD_NUMBER;
            hash = (53 * hash) + getTimes();
            switch (detailCase_) {
                case 6:
                    hash = (37 * hash) + WP_STATE_FIELD_NUMBER;
                    hash = (53 * hash) + getWpState().hashCode();
                    break;
                case 7:
                    hash = (37 * hash) + AB_STATE_FIELD_NUMBER;
                    hash = (53 * hash) + getAbState().hashCode();
                    break;
                case 8:
                    hash = (37 * hash) + BYPASS_STATE_FIELD_NUMBER;
                    hash = (53 * hash) + getBypassState().hashCode();
                    break;
                case 0:
                default:
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static MissionState parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MissionState parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MissionState parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MissionState parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MissionState parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MissionState parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MissionState parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MissionState parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MissionState parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static MissionState parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static MissionState parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MissionState parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public MissionState.Builder newBuilderForType() {
            return newBuilder();
        }

        public static MissionState.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MissionState.Builder newBuilder(MissionState prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public MissionState.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new MissionState.Builder() : new MissionState.Builder().mergeFrom(this);
        }

        @Override
        protected MissionState.Builder newBuilderForType(
                BuilderParent parent) {
            MissionState.Builder builder = new MissionState.Builder(parent);
            return builder;
        }

        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                MissionStateOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoMissionState.internal_static_protocol_apollo_mission_V1_MissionState_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoMissionState.internal_static_protocol_apollo_mission_V1_MissionState_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                MissionState.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                id_ = 0;

                state_ = 0;

                type_ = 0;

                statusCode_ = 0;

                if (droneStateBuilder_ == null) {
                    droneState_ = null;
                } else {
                    droneState_ = null;
                    droneStateBuilder_ = null;
                }
                timeStamp_ = "";

                times_ = 0;

                detailCase_ = 0;
                detail_ = null;
                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtoMissionState.internal_static_protocol_apollo_mission_V1_MissionState_descriptor;
            }

            public MissionState getDefaultInstanceForType() {
                return MissionState.getDefaultInstance();
            }

            public MissionState build() {
                MissionState result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public MissionState buildPartial() {
                MissionState result = new MissionState(this);
                result.id_ = id_;
                result.state_ = state_;
                result.type_ = type_;
                result.statusCode_ = statusCode_;
                if (detailCase_ == 6) {
                    if (wpStateBuilder_ == null) {
                        result.detail_ = detail_;
                    } else {
                        result.detail_ = wpStateBuilder_.build();
                    }
                }
                if (detailCase_ == 7) {
                    if (abStateBuilder_ == null) {
                        result.detail_ = detail_;
                    } else {
                        result.detail_ = abStateBuilder_.build();
                    }
                }
                if (detailCase_ == 8) {
                    if (bypassStateBuilder_ == null) {
                        result.detail_ = detail_;
                    } else {
                        result.detail_ = bypassStateBuilder_.build();
                    }
                }
                if (droneStateBuilder_ == null) {
                    result.droneState_ = droneState_;
                } else {
                    result.droneState_ = droneStateBuilder_.build();
                }
                result.timeStamp_ = timeStamp_;
                result.times_ = times_;
                result.detailCase_ = detailCase_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (MissionState.Builder) super.clone();
            }

            public MissionState.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (MissionState.Builder) super.setField(field, value);
            }

            public MissionState.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (MissionState.Builder) super.clearField(field);
            }

            public MissionState.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (MissionState.Builder) super.clearOneof(oneof);
            }

            public MissionState.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (MissionState.Builder) super.setRepeatedField(field, index, value);
            }

            public MissionState.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (MissionState.Builder) super.addRepeatedField(field, value);
            }

            public MissionState.Builder mergeFrom(Message other) {
                if (other instanceof MissionState) {
                    return mergeFrom((MissionState) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public MissionState.Builder mergeFrom(MissionState other) {
                if (other == MissionState.getDefaultInstance()) return this;
                if (other.getId() != 0) {
                    setId(other.getId());
                }
                if (other.state_ != 0) {
                    setStateValue(other.getStateValue());
                }
                if (other.type_ != 0) {
                    setTypeValue(other.getTypeValue());
                }
                if (other.getStatusCode() != 0) {
                    setStatusCode(other.getStatusCode());
                }
                if (other.hasDroneState()) {
                    mergeDroneState(other.getDroneState());
                }
                if (!other.getTimeStamp().isEmpty()) {
                    timeStamp_ = other.timeStamp_;
                    onChanged();
                }
                if (other.getTimes() != 0) {
                    setTimes(other.getTimes());
                }
                switch (other.getDetailCase()) {
                    case WP_STATE: {
                        mergeWpState(other.getWpState());
                        break;
                    }
                    case AB_STATE: {
                        mergeAbState(other.getAbState());
                        break;
                    }
                    case BYPASS_STATE: {
                        mergeBypassState(other.getBypassState());
                        break;
                    }
                    case DETAIL_NOT_SET: {
                        break;
                    }
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public MissionState.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                MissionState parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MissionState) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int detailCase_ = 0;
            private Object detail_;

            public DetailCase
            getDetailCase() {
                return DetailCase.forNumber(
                        detailCase_);
            }

            public MissionState.Builder clearDetail() {
                detailCase_ = 0;
                detail_ = null;
                onChanged();
                return this;
            }

            private int id_;

            public int getId() {
                return id_;
            }

            public MissionState.Builder setId(int value) {

                id_ = value;
                onChanged();
                return this;
            }

            public MissionState.Builder clearId() {

                id_ = 0;
                onChanged();
                return this;
            }

            private int state_ = 0;

            public int getStateValue() {
                return state_;
            }

            public MissionState.Builder setStateValue(int value) {
                state_ = value;
                onChanged();
                return this;
            }

            public MissionState.State getState() {
                @SuppressWarnings("deprecation")
                MissionState.State result = MissionState.State.valueOf(state_);
                return result == null ? MissionState.State.UNRECOGNIZED : result;
            }

            public MissionState.Builder setState(MissionState.State value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                state_ = value.getNumber();
                onChanged();
                return this;
            }

            public MissionState.Builder clearState() {

                state_ = 0;
                onChanged();
                return this;
            }

            private int type_ = 0;

            public int getTypeValue() {
                return type_;
            }

            public MissionState.Builder setTypeValue(int value) {
                type_ = value;
                onChanged();
                return this;
            }

            public MissionState.MissionType getType() {
                @SuppressWarnings("deprecation")
                MissionState.MissionType result = MissionState.MissionType.valueOf(type_);
                return result == null ? MissionState.MissionType.UNRECOGNIZED : result;
            }

            public MissionState.Builder setType(MissionState.MissionType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                type_ = value.getNumber();
                onChanged();
                return this;
            }

            public MissionState.Builder clearType() {

                type_ = 0;
                onChanged();
                return this;
            }

            private int statusCode_;

            public int getStatusCode() {
                return statusCode_;
            }

            public MissionState.Builder setStatusCode(int value) {

                statusCode_ = value;
                onChanged();
                return this;
            }

            public MissionState.Builder clearStatusCode() {

                statusCode_ = 0;
                onChanged();
                return this;
            }

            private SingleFieldBuilderV3<
                    WPState, WPState.Builder, WPStateOrBuilder> wpStateBuilder_;

            public boolean hasWpState() {
                return detailCase_ == 6;
            }

            public WPState getWpState() {
                if (wpStateBuilder_ == null) {
                    if (detailCase_ == 6) {
                        return (WPState) detail_;
                    }
                    return WPState.getDefaultInstance();
                } else {
                    if (detailCase_ == 6) {
                        return wpStateBuilder_.getMessage();
                    }
                    return WPState.getDefaultInstance();
                }
            }

            public MissionState.Builder setWpState(WPState value) {
                if (wpStateBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    detail_ = value;
                    onChanged();
                } else {
                    wpStateBuilder_.setMessage(value);
                }
                detailCase_ = 6;
                return this;
            }

            public MissionState.Builder setWpState(
                    WPState.Builder builderForValue) {
                if (wpStateBuilder_ == null) {
                    detail_ = builderForValue.build();
                    onChanged();
                } else {
                    wpStateBuilder_.setMessage(builderForValue.build());
                }
                detailCase_ = 6;
                return this;
            }

            public MissionState.Builder mergeWpState(WPState value) {
                if (wpStateBuilder_ == null) {
                    if (detailCase_ == 6 &&
                            detail_ != WPState.getDefaultInstance()) {
                        detail_ = WPState.newBuilder((WPState) detail_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        detail_ = value;
                    }
                    onChanged();
                } else {
                    if (detailCase_ == 6) {
                        wpStateBuilder_.mergeFrom(value);
                    } else {
                        wpStateBuilder_.setMessage(value);
                    }
                }
                detailCase_ = 6;
                return this;
            }

            public MissionState.Builder clearWpState() {
                if (wpStateBuilder_ == null) {
                    if (detailCase_ == 6) {
                        detailCase_ = 0;
                        detail_ = null;
                        onChanged();
                    }
                } else {
                    if (detailCase_ == 6) {
                        detailCase_ = 0;
                        detail_ = null;
                    }
                    wpStateBuilder_.clear();
                }
                return this;
            }

            public WPState.Builder getWpStateBuilder() {
                return getWpStateFieldBuilder().getBuilder();
            }

            public WPStateOrBuilder
            getWpStateOrBuilder() {
                if ((detailCase_ == 6) && (wpStateBuilder_ != null)) {
                    return wpStateBuilder_.getMessageOrBuilder();
                } else {
                    if (detailCase_ == 6) {
                        return (WPState) detail_;
                    }
                    return WPState.getDefaultInstance();
                }
            }

            private SingleFieldBuilderV3<
                    WPState, WPState.Builder, WPStateOrBuilder>
            getWpStateFieldBuilder() {
                if (wpStateBuilder_ == null) {
                    if (!(detailCase_ == 6)) {
                        detail_ = WPState.getDefaultInstance();
                    }
                    wpStateBuilder_ = new SingleFieldBuilderV3<WPState, WPState.Builder, WPStateOrBuilder>(
                            (WPState) detail_,
                            getParentForChildren(),
                            isClean());
                    detail_ = null;
                }
                detailCase_ = 6;
                onChanged();
                return wpStateBuilder_;
            }

            private SingleFieldBuilderV3<
                    ABState, ABState.Builder, ABStateOrBuilder> abStateBuilder_;

            public boolean hasAbState() {
                return detailCase_ == 7;
            }

            public ABState getAbState() {
                if (abStateBuilder_ == null) {
                    if (detailCase_ == 7) {
                        return (ABState) detail_;
                    }
                    return ABState.getDefaultInstance();
                } else {
                    if (detailCase_ == 7) {
                        return abStateBuilder_.getMessage();
                    }
                    return ABState.getDefaultInstance();
                }
            }

            public MissionState.Builder setAbState(ABState value) {
                if (abStateBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    detail_ = value;
                    onChanged();
                } else {
                    abStateBuilder_.setMessage(value);
                }
                detailCase_ = 7;
                return this;
            }

            public MissionState.Builder setAbState(
                    ABState.Builder builderForValue) {
                if (abStateBuilder_ == null) {
                    detail_ = builderForValue.build();
                    onChanged();
                } else {
                    abStateBuilder_.setMessage(builderForValue.build());
                }
                detailCase_ = 7;
                return this;
            }

            public MissionState.Builder mergeAbState(ABState value) {
                if (abStateBuilder_ == null) {
                    if (detailCase_ == 7 &&
                            detail_ != ABState.getDefaultInstance()) {
                        detail_ = ABState.newBuilder((ABState) detail_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        detail_ = value;
                    }
                    onChanged();
                } else {
                    if (detailCase_ == 7) {
                        abStateBuilder_.mergeFrom(value);
                    } else {
                        abStateBuilder_.setMessage(value);
                    }
                }
                detailCase_ = 7;
                return this;
            }

            public MissionState.Builder clearAbState() {
                if (abStateBuilder_ == null) {
                    if (detailCase_ == 7) {
                        detailCase_ = 0;
                        detail_ = null;
                        onChanged();
                    }
                } else {
                    if (detailCase_ == 7) {
                        detailCase_ = 0;
                        detail_ = null;
                    }
                    abStateBuilder_.clear();
                }
                return this;
            }

            public ABState.Builder getAbStateBuilder() {
                return getAbStateFieldBuilder().getBuilder();
            }

            public ABStateOrBuilder
            getAbStateOrBuilder() {
                if ((detailCase_ == 7) && (abStateBuilder_ != null)) {
                    return abStateBuilder_.getMessageOrBuilder();
                } else {
                    if (detailCase_ == 7) {
                        return (ABState) detail_;
                    }
                    return ABState.getDefaultInstance();
                }
            }

            private SingleFieldBuilderV3<
                    ABState, ABState.Builder, ABStateOrBuilder>
            getAbStateFieldBuilder() {
                if (abStateBuilder_ == null) {
                    if (!(detailCase_ == 7)) {
                        detail_ = ABState.getDefaultInstance();
                    }
                    abStateBuilder_ = new SingleFieldBuilderV3<ABState, ABState.Builder, ABStateOrBuilder>(
                            (ABState) detail_,
                            getParentForChildren(),
                            isClean());
                    detail_ = null;
                }
                detailCase_ = 7;
                onChanged();
                return abStateBuilder_;
            }

            private SingleFieldBuilderV3<
                    WPState, WPState.Builder, WPStateOrBuilder> bypassStateBuilder_;

            public boolean hasBypassState() {
                return detailCase_ == 8;
            }

            public WPState getBypassState() {
                if (bypassStateBuilder_ == null) {
                    if (detailCase_ == 8) {
                        return (WPState) detail_;
                    }
                    return WPState.getDefaultInstance();
                } else {
                    if (detailCase_ == 8) {
                        return bypassStateBuilder_.getMessage();
                    }
                    return WPState.getDefaultInstance();
                }
            }

            public MissionState.Builder setBypassState(WPState value) {
                if (bypassStateBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    detail_ = value;
                    onChanged();
                } else {
                    bypassStateBuilder_.setMessage(value);
                }
                detailCase_ = 8;
                return this;
            }

            public MissionState.Builder setBypassState(
                    WPState.Builder builderForValue) {
                if (bypassStateBuilder_ == null) {
                    detail_ = builderForValue.build();
                    onChanged();
                } else {
                    bypassStateBuilder_.setMessage(builderForValue.build());
                }
                detailCase_ = 8;
                return this;
            }

            public MissionState.Builder mergeBypassState(WPState value) {
                if (bypassStateBuilder_ == null) {
                    if (detailCase_ == 8 &&
                            detail_ != WPState.getDefaultInstance()) {
                        detail_ = WPState.newBuilder((WPState) detail_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        detail_ = value;
                    }
                    onChanged();
                } else {
                    if (detailCase_ == 8) {
                        bypassStateBuilder_.mergeFrom(value);
                    } else {
                        bypassStateBuilder_.setMessage(value);
                    }
                }
                detailCase_ = 8;
                return this;
            }

            public MissionState.Builder clearBypassState() {
                if (bypassStateBuilder_ == null) {
                    if (detailCase_ == 8) {
                        detailCase_ = 0;
                        detail_ = null;
                        onChanged();
                    }
                } else {
                    if (detailCase_ == 8) {
                        detailCase_ = 0;
                        detail_ = null;
                    }
                    bypassStateBuilder_.clear();
                }
                return this;
            }

            public WPState.Builder getBypassStateBuilder() {
                return getBypassStateFieldBuilder().getBuilder();
            }

            public WPStateOrBuilder
            getBypassStateOrBuilder() {
                if ((detailCase_ == 8) && (bypassStateBuilder_ != null)) {
                    return bypassStateBuilder_.getMessageOrBuilder();
                } else {
                    if (detailCase_ == 8) {
                        return (WPState) detail_;
                    }
                    return WPState.getDefaultInstance();
                }
            }

            private SingleFieldBuilderV3<
                    WPState, WPState.Builder, WPStateOrBuilder>
            getBypassStateFieldBuilder() {
                if (bypassStateBuilder_ == null) {
                    if (!(detailCase_ == 8)) {
                        detail_ = WPState.getDefaultInstance();
                    }
                    bypassStateBuilder_ = new SingleFieldBuilderV3<WPState, WPState.Builder, WPStateOrBuilder>(
                            (WPState) detail_,
                            getParentForChildren(),
                            isClean());
                    detail_ = null;
                }
                detailCase_ = 8;
                onChanged();
                return bypassStateBuilder_;
            }

            private DroneState droneState_ = null;
            private SingleFieldBuilderV3<
                    DroneState, DroneState.Builder, DroneStateOrBuilder> droneStateBuilder_;

            public boolean hasDroneState() {
                return droneStateBuilder_ != null || droneState_ != null;
            }

            public DroneState getDroneState() {
                if (droneStateBuilder_ == null) {
                    return droneState_ == null ? DroneState.getDefaultInstance() : droneState_;
                } else {
                    return droneStateBuilder_.getMessage();
                }
            }

            public MissionState.Builder setDroneState(DroneState value) {
                if (droneStateBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    droneState_ = value;
                    onChanged();
                } else {
                    droneStateBuilder_.setMessage(value);
                }

                return this;
            }

            public MissionState.Builder setDroneState(
                    DroneState.Builder builderForValue) {
                if (droneStateBuilder_ == null) {
                    droneState_ = builderForValue.build();
                    onChanged();
                } else {
                    droneStateBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            public MissionState.Builder mergeDroneState(DroneState value) {
                if (droneStateBuilder_ == null) {
                    if (droneState_ != null) {
                        droneState_ =
                                DroneState.newBuilder(droneState_).mergeFrom(value).buildPartial();
                    } else {
                        droneState_ = value;
                    }
                    onChanged();
                } else {
                    droneStateBuilder_.mergeFrom(value);
                }

                return this;
            }

            public MissionState.Builder clearDroneState() {
                if (droneStateBuilder_ == null) {
                    droneState_ = null;
                    onChanged();
                } else {
                    droneState_ = null;
                    droneStateBuilder_ = null;
                }

                return this;
            }

            public DroneState.Builder getDroneStateBuilder() {

                onChanged();
                return getDroneStateFieldBuilder().getBuilder();
            }

            public DroneStateOrBuilder
            getDroneStateOrBuilder() {
                if (droneStateBuilder_ != null) {
                    return droneStateBuilder_.getMessageOrBuilder();
                } else {
                    return droneState_ == null ?
                            DroneState.getDefaultInstance() : droneState_;
                }
            }

            private SingleFieldBuilderV3<
                    DroneState, DroneState.Builder, DroneStateOrBuilder>
            getDroneStateFieldBuilder() {
                if (droneStateBuilder_ == null) {
                    droneStateBuilder_ = new SingleFieldBuilderV3<DroneState, DroneState.Builder, DroneStateOrBuilder>(
                            getDroneState(),
                            getParentForChildren(),
                            isClean());
                    droneState_ = null;
                }
                return droneStateBuilder_;
            }

            private Object timeStamp_ = "";

            public String getTimeStamp() {
                Object ref = timeStamp_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    timeStamp_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getTimeStampBytes() {
                Object ref = timeStamp_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    timeStamp_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public MissionState.Builder setTimeStamp(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                timeStamp_ = value;
                onChanged();
                return this;
            }

            public MissionState.Builder clearTimeStamp() {

                timeStamp_ = getDefaultInstance().getTimeStamp();
                onChanged();
                return this;
            }

            public MissionState.Builder setTimeStampBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                timeStamp_ = value;
                onChanged();
                return this;
            }

            private int times_;

            public int getTimes() {
                return times_;
            }

            public MissionState.Builder setTimes(int value) {

                times_ = value;
                onChanged();
                return this;
            }

            public MissionState.Builder clearTimes() {

                times_ = 0;
                onChanged();
                return this;
            }

            public final MissionState.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final MissionState.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        private static final Parser<MissionState>
                PARSER = new AbstractParser<MissionState>() {
            public MissionState parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new MissionState(input, extensionRegistry);
            }
        };

        public static MissionState getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MissionState> parser() {
            return PARSER;
        }

        public Parser<MissionState> getParserForType() {
            return PARSER;
        }

        public MissionState getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private static final MissionState DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new MissionState();
        }

        public enum MissionType
                implements ProtocolMessageEnum {
            MISSIONTYPE_RESERVED(0),
            WPMISSION(1),
            ABMISSION(2),
            NOMISSION(3),
            UNRECOGNIZED(-1),
            ;

            public static final int MISSIONTYPE_RESERVED_VALUE = 0;
            public static final int WPMISSION_VALUE = 1;
            public static final int ABMISSION_VALUE = 2;
            public static final int NOMISSION_VALUE = 3;


        public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

        @Deprecated
            public static MissionType valueOf(int value) {
                return forNumber(value);
            }

            public static MissionType forNumber(int value) {
                switch (value) {
                    case 0:
                        return MISSIONTYPE_RESERVED;
                    case 1:
                        return WPMISSION;
                    case 2:
                        return ABMISSION;
                    case 3:
                        return NOMISSION;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<MissionType>
            internalGetValueMap() {
                return internalValueMap;
            }

            private static final Internal.EnumLiteMap<
                    MissionType> internalValueMap =
                    new Internal.EnumLiteMap<MissionType>() {
                        public MissionType findValueByNumber(int number) {
                            return MissionType.forNumber(number);
                        }
                    };

            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                return getDescriptor().getValues().get(ordinal());
            }

            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor
            getDescriptor() {
                return MissionState.getDescriptor().getEnumTypes().get(1);
            }

            private static final MissionType[] VALUES = values();

            public static MissionType valueOf(
                    Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                }
                if (desc.getIndex() == -1) {
                    return UNRECOGNIZED;
                }
                return VALUES[desc.getIndex()];
            }

            private final int value;

            MissionType(int value) {
                this.value = value;
            }
        }

        public enum State
                implements ProtocolMessageEnum {
            UNSTART(0),
            RUNNING(1),
            PAUSED(2),
            FINISHED(3),
            DISRUPT(4),
            NONE(5),
            UNRECOGNIZED(-1),
            ;

            public static final int UNSTART_VALUE = 0;
            public static final int RUNNING_VALUE = 1;
            public static final int PAUSED_VALUE = 2;
            public static final int FINISHED_VALUE = 3;
            public static final int DISRUPT_VALUE = 4;
            public static final int NONE_VALUE = 5;


        public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

        @Deprecated
            public static State valueOf(int value) {
                return forNumber(value);
            }

            public static State forNumber(int value) {
                switch (value) {
                    case 0:
                        return UNSTART;
                    case 1:
                        return RUNNING;
                    case 2:
                        return PAUSED;
                    case 3:
                        return FINISHED;
                    case 4:
                        return DISRUPT;
                    case 5:
                        return NONE;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<State>
            internalGetValueMap() {
                return internalValueMap;
            }

            private static final Internal.EnumLiteMap<
                    State> internalValueMap =
                    new Internal.EnumLiteMap<State>() {
                        public State findValueByNumber(int number) {
                            return State.forNumber(number);
                        }
                    };

            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                return getDescriptor().getValues().get(ordinal());
            }

            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor
            getDescriptor() {
                return MissionState.getDescriptor().getEnumTypes().get(0);
            }

            private static final State[] VALUES = values();

            public static State valueOf(
                    Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                }
                if (desc.getIndex() == -1) {
                    return UNRECOGNIZED;
                }
                return VALUES[desc.getIndex()];
            }

            private final int value;

            State(int value) {
                this.value = value;
            }
        }

        public interface DroneStateOrBuilder extends
                MessageOrBuilder {
            double getRoll();

            double getPitch();

            double getYaw();

            double getLongtitude();

            double getLatitude();

            double getHeight();

            int getHeightTypeValue();

            ProtoMission.HeightType getHeightType();
        }

        public static final class DroneState extends
                GeneratedMessageV3 implements
                DroneStateOrBuilder {
            private DroneState(
                    GeneratedMessageV3.Builder<?> builder) {
                super(builder);
            }

            private DroneState() {
                roll_ = 0D;
                pitch_ = 0D;
                yaw_ = 0D;
                longtitude_ = 0D;
                latitude_ = 0D;
                height_ = 0D;
                heightType_ = 0;
            }

            public final UnknownFieldSet getUnknownFields() {
                return unknownFields;
            }

            private DroneState(CodedInputStream input,
                               ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                this();
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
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
                            case 9: {

                                roll_ = input.readDouble();
                                break;
                            }
                            case 17: {

                                pitch_ = input.readDouble();
                                break;
                            }
                            case 25: {

                                yaw_ = input.readDouble();
                                break;
                            }
                            case 33: {

                                height_ = input.readDouble();
                                break;
                            }
                            case 41: {

                                longtitude_ = input.readDouble();
                                break;
                            }
                            case 49: {

                                latitude_ = input.readDouble();
                                break;
                            }
                            case 56: {
                                int rawValue = input.readEnum();

                                heightType_ = rawValue;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (java.io.IOException e) {
                    throw new InvalidProtocolBufferException(
                            e).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoMissionState.internal_static_protocol_apollo_mission_V1_MissionState_DroneState_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoMissionState.internal_static_protocol_apollo_mission_V1_MissionState_DroneState_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                DroneState.class, Builder.class);
            }

            public static final int ROLL_FIELD_NUMBER = 1;
            private double roll_;

            public double getRoll() {
                return roll_;
            }

            public static final int PITCH_FIELD_NUMBER = 2;
            private double pitch_;

            public double getPitch() {
                return pitch_;
            }

            public static final int YAW_FIELD_NUMBER = 3;
            private double yaw_;

            public double getYaw() {
                return yaw_;
            }

            public static final int LONGTITUDE_FIELD_NUMBER = 5;
            private double longtitude_;

            public double getLongtitude() {
                return longtitude_;
            }

            public static final int LATITUDE_FIELD_NUMBER = 6;
            private double latitude_;

            public double getLatitude() {
                return latitude_;
            }

            public static final int HEIGHT_FIELD_NUMBER = 4;
            private double height_;

            public double getHeight() {
                return height_;
            }

            public static final int HEIGHT_TYPE_FIELD_NUMBER = 7;
            private int heightType_;

            public int getHeightTypeValue() {
                return heightType_;
            }

            public ProtoMission.HeightType getHeightType() {
                @SuppressWarnings("deprecation")
                ProtoMission.HeightType result = ProtoMission.HeightType.valueOf(heightType_);
                return result == null ? ProtoMission.HeightType.UNRECOGNIZED : result;
            }

            private byte memoizedIsInitialized = -1;

            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return true;
                if (isInitialized == 0) return false;

                memoizedIsInitialized = 1;
                return true;
            }

            public void writeTo(CodedOutputStream output)
                    throws java.io.IOException {
                if (roll_ != 0D) {
                    output.writeDouble(1, roll_);
                }
                if (pitch_ != 0D) {
                    output.writeDouble(2, pitch_);
                }
                if (yaw_ != 0D) {
                    output.writeDouble(3, yaw_);
                }
                if (height_ != 0D) {
                    output.writeDouble(4, height_);
                }
                if (longtitude_ != 0D) {
                    output.writeDouble(5, longtitude_);
                }
                if (latitude_ != 0D) {
                    output.writeDouble(6, latitude_);
                }
                if (heightType_ != ProtoMission.HeightType.TO_HOME_HEIGHT.getNumber()) {
                    output.writeEnum(7, heightType_);
                }
                unknownFields.writeTo(output);
            }

            public int getSerializedSize() {
                int size = memoizedSize;
                if (size != -1) return size;

                size = 0;
                if (roll_ != 0D) {
                    size += CodedOutputStream
                            .computeDoubleSize(1, roll_);
                }
                if (pitch_ != 0D) {
                    size += CodedOutputStream
                            .computeDoubleSize(2, pitch_);
                }
                if (yaw_ != 0D) {
                    size += CodedOutputStream
                            .computeDoubleSize(3, yaw_);
                }
                if (height_ != 0D) {
                    size += CodedOutputStream
                            .computeDoubleSize(4, height_);
                }
                if (longtitude_ != 0D) {
                    size += CodedOutputStream
                            .computeDoubleSize(5, longtitude_);
                }
                if (latitude_ != 0D) {
                    size += CodedOutputStream
                            .computeDoubleSize(6, latitude_);
                }
                if (heightType_ != ProtoMission.HeightType.TO_HOME_HEIGHT.getNumber()) {
                    size += CodedOutputStream
                            .computeEnumSize(7, heightType_);
                }
                size += unknownFields.getSerializedSize();
                memoizedSize = size;
                return size;
            }

            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof DroneState)) {
                    return super.equals(obj);
                }
                DroneState other = (DroneState) obj;

                boolean result = true;
                result = result && (
                        Double.doubleToLongBits(getRoll())
                                == Double.doubleToLongBits(
                                other.getRoll()));
                result = result && (
                        Double.doubleToLongBits(getPitch())
                                == Double.doubleToLongBits(
                                other.getPitch()));
                result = result && (
                        Double.doubleToLongBits(getYaw())
                                == Double.doubleToLongBits(
                                other.getYaw()));
                result = result && (
                        Double.doubleToLongBits(getLongtitude())
                                == Double.doubleToLongBits(
                                other.getLongtitude()));
                result = result && (
                        Double.doubleToLongBits(getLatitude())
                                == Double.doubleToLongBits(
                                other.getLatitude()));
                result = result && (
                        Double.doubleToLongBits(getHeight())
                                == Double.doubleToLongBits(
                                other.getHeight()));
                result = result && heightType_ == other.heightType_;
                result = result && unknownFields.equals(other.unknownFields);
                return result;
            }

            @Override
            public int hashCode() {
                if (memoizedHashCode != 0) {
                    return memoizedHashCode;
                }
                int hash = 41;
                hash = (19 * hash) + getDescriptor().hashCode();
                hash = (37 * hash) + ROLL_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(getRoll()));
                hash = (37 * hash) + PITCH_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(getPitch()));
                hash = (37 * hash) + YAW_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(getYaw()));
                hash = (37 * hash) + LONGTITUDE_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(getLongtitude()));
                hash = (37 * hash) + LATITUDE_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(getLatitude()));
                hash = (37 * hash) + HEIGHT_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(getHeight()));
                hash = (37 * hash) + HEIGHT_TYPE_FIELD_NUMBER;
                hash = (53 * hash) + heightType_;
                hash = (29 * hash) + unknownFields.hashCode();
                memoizedHashCode = hash;
                return hash;
            }

            public static DroneState parseFrom(
                    ByteBuffer data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static DroneState parseFrom(
                    ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static DroneState parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static DroneState parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static DroneState parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static DroneState parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static DroneState parseFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input);
            }

            public static DroneState parseFrom(
                    java.io.InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static DroneState parseDelimitedFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return GeneratedMessageV3
                        .parseDelimitedWithIOException(PARSER, input);
            }

            public static DroneState parseDelimitedFrom(
                    java.io.InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return GeneratedMessageV3
                        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static DroneState parseFrom(
                    CodedInputStream input)
                    throws java.io.IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input);
            }

            public static DroneState parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input, extensionRegistry);
            }

            public DroneState.Builder newBuilderForType() {
                return newBuilder();
            }

            public static DroneState.Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static DroneState.Builder newBuilder(DroneState prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            @Override
            public DroneState.Builder toBuilder() {
                return this == DEFAULT_INSTANCE
                        ? new DroneState.Builder() : new DroneState.Builder().mergeFrom(this);
            }

            @Override
            protected DroneState.Builder newBuilderForType(
                    BuilderParent parent) {
                DroneState.Builder builder = new DroneState.Builder(parent);
                return builder;
            }

            public static final class Builder extends
                    GeneratedMessageV3.Builder<Builder> implements
                    DroneStateOrBuilder {
                public static final Descriptors.Descriptor getDescriptor() {
                    return ProtoMissionState.internal_static_protocol_apollo_mission_V1_MissionState_DroneState_descriptor;
                }

                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return ProtoMissionState.internal_static_protocol_apollo_mission_V1_MissionState_DroneState_fieldAccessorTable
                            .ensureFieldAccessorsInitialized(
                                    DroneState.class, Builder.class);
                }

                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(
                        BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (com.google.protobuf.GeneratedMessageV3
                            .alwaysUseFieldBuilders) {
                    }
                }

                public Builder clear() {
                    super.clear();
                    roll_ = 0D;

                    pitch_ = 0D;

                    yaw_ = 0D;

                    longtitude_ = 0D;

                    latitude_ = 0D;

                    height_ = 0D;

                    heightType_ = 0;

                    return this;
                }

                public Descriptors.Descriptor
                getDescriptorForType() {
                    return ProtoMissionState.internal_static_protocol_apollo_mission_V1_MissionState_DroneState_descriptor;
                }

                public DroneState getDefaultInstanceForType() {
                    return DroneState.getDefaultInstance();
                }

                public DroneState build() {
                    DroneState result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                public DroneState buildPartial() {
                    DroneState result = new DroneState(this);
                    result.roll_ = roll_;
                    result.pitch_ = pitch_;
                    result.yaw_ = yaw_;
                    result.longtitude_ = longtitude_;
                    result.latitude_ = latitude_;
                    result.height_ = height_;
                    result.heightType_ = heightType_;
                    onBuilt();
                    return result;
                }

                public Builder clone() {
                    return (DroneState.Builder) super.clone();
                }

                public DroneState.Builder setField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return (DroneState.Builder) super.setField(field, value);
                }

                public DroneState.Builder clearField(
                        Descriptors.FieldDescriptor field) {
                    return (DroneState.Builder) super.clearField(field);
                }

                public DroneState.Builder clearOneof(
                        Descriptors.OneofDescriptor oneof) {
                    return (DroneState.Builder) super.clearOneof(oneof);
                }

                public DroneState.Builder setRepeatedField(
                        Descriptors.FieldDescriptor field,
                        int index, Object value) {
                    return (DroneState.Builder) super.setRepeatedField(field, index, value);
                }

                public DroneState.Builder addRepeatedField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return (DroneState.Builder) super.addRepeatedField(field, value);
                }

                public DroneState.Builder mergeFrom(Message other) {
                    if (other instanceof DroneState) {
                        return mergeFrom((DroneState) other);
                    } else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                public DroneState.Builder mergeFrom(DroneState other) {
                    if (other == DroneState.getDefaultInstance()) return this;
                    if (other.getRoll() != 0D) {
                        setRoll(other.getRoll());
                    }
                    if (other.getPitch() != 0D) {
                        setPitch(other.getPitch());
                    }
                    if (other.getYaw() != 0D) {
                        setYaw(other.getYaw());
                    }
                    if (other.getLongtitude() != 0D) {
                        setLongtitude(other.getLongtitude());
                    }
                    if (other.getLatitude() != 0D) {
                        setLatitude(other.getLatitude());
                    }
                    if (other.getHeight() != 0D) {
                        setHeight(other.getHeight());
                    }
                    if (other.heightType_ != 0) {
                        setHeightTypeValue(other.getHeightTypeValue());
                    }
                    this.mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                public final boolean isInitialized() {
                    return true;
                }

                public DroneState.Builder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws java.io.IOException {
                    DroneState parsedMessage = null;
                    try {
                        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (DroneState) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                private double roll_;

                public double getRoll() {
                    return roll_;
                }

                public DroneState.Builder setRoll(double value) {

                    roll_ = value;
                    onChanged();
                    return this;
                }

                public DroneState.Builder clearRoll() {

                    roll_ = 0D;
                    onChanged();
                    return this;
                }

                private double pitch_;

                public double getPitch() {
                    return pitch_;
                }

                public DroneState.Builder setPitch(double value) {

                    pitch_ = value;
                    onChanged();
                    return this;
                }

                public DroneState.Builder clearPitch() {

                    pitch_ = 0D;
                    onChanged();
                    return this;
                }

                private double yaw_;

                public double getYaw() {
                    return yaw_;
                }

                public DroneState.Builder setYaw(double value) {

                    yaw_ = value;
                    onChanged();
                    return this;
                }

                public DroneState.Builder clearYaw() {

                    yaw_ = 0D;
                    onChanged();
                    return this;
                }

                private double longtitude_;

                public double getLongtitude() {
                    return longtitude_;
                }

                public DroneState.Builder setLongtitude(double value) {

                    longtitude_ = value;
                    onChanged();
                    return this;
                }

                public DroneState.Builder clearLongtitude() {

                    longtitude_ = 0D;
                    onChanged();
                    return this;
                }

                private double latitude_;

                public double getLatitude() {
                    return latitude_;
                }

                public DroneState.Builder setLatitude(double value) {

                    latitude_ = value;
                    onChanged();
                    return this;
                }

                public DroneState.Builder clearLatitude() {

                    latitude_ = 0D;
                    onChanged();
                    return this;
                }

                private double height_;

                public double getHeight() {
                    return height_;
                }

                public DroneState.Builder setHeight(double value) {

                    height_ = value;
                    onChanged();
                    return this;
                }

                public DroneState.Builder clearHeight() {

                    height_ = 0D;
                    onChanged();
                    return this;
                }

                private int heightType_ = 0;

                public int getHeightTypeValue() {
                    return heightType_;
                }

                public DroneState.Builder setHeightTypeValue(int value) {
                    heightType_ = value;
                    onChanged();
                    return this;
                }

                public ProtoMission.HeightType getHeightType() {
                    @SuppressWarnings("deprecation")
                    ProtoMission.HeightType result = ProtoMission.HeightType.valueOf(heightType_);
                    return result == null ? ProtoMission.HeightType.UNRECOGNIZED : result;
                }

                public DroneState.Builder setHeightType(ProtoMission.HeightType value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    heightType_ = value.getNumber();
                    onChanged();
                    return this;
                }

                public DroneState.Builder clearHeightType() {

                    heightType_ = 0;
                    onChanged();
                    return this;
                }

                public final DroneState.Builder setUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    return super.setUnknownFieldsProto3(unknownFields);
                }

                public final DroneState.Builder mergeUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    return super.mergeUnknownFields(unknownFields);
                }

            }

            private static final Parser<DroneState>
                    PARSER = new AbstractParser<DroneState>() {
                public DroneState parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new DroneState(input, extensionRegistry);
                }
            };

            public static DroneState getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<DroneState> parser() {
                return PARSER;
            }

            public Parser<DroneState> getParserForType() {
                return PARSER;
            }

            public DroneState getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            private static final DroneState DEFAULT_INSTANCE;

            static {
                DEFAULT_INSTANCE = new DroneState();
            }

        }

    }

    public interface ABStateOrBuilder extends
            MessageOrBuilder {
        int getStateValue();

        ABState.ABStateType getState();

        boolean hasAbPos();

        ABState.ABPos getAbPos();

        ABState.ABPosOrBuilder getAbPosOrBuilder();

        String getStickDir();

        ByteString
        getStickDirBytes();

        String getNextPos();

        ByteString
        getNextPosBytes();
    }

    public static final class ABState extends
            GeneratedMessageV3 implements
            ABStateOrBuilder {
        private ABState(
                GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ABState() {
            state_ = 0;
            stickDir_ = "";
            nextPos_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private ABState(CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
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
                            int rawValue = input.readEnum();

                            state_ = rawValue;
                            break;
                        }
                        case 18: {
                            ABPos.Builder subBuilder = null;
                            if (abPos_ != null) {
                                subBuilder = abPos_.toBuilder();
                            }
                            abPos_ =
                                    input.readMessage(ABPos.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(abPos_);
                                abPos_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            stickDir_ = s;
                            break;
                        }
                        case 34: {
                            String s = input.readStringRequireUtf8();

                            nextPos_ = s;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProtoMissionState.internal_static_protocol_apollo_mission_V1_ABState_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoMissionState.internal_static_protocol_apollo_mission_V1_ABState_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ABState.class, Builder.class);
        }

        public interface ABPosOrBuilder extends
                MessageOrBuilder {
            double getALatitude();

            double getALongitude();

            double getBLatitude();

            double getBLongitude();
        }

        public static final class ABPos extends
                GeneratedMessageV3 implements
                ABPosOrBuilder {
            private ABPos(
                    GeneratedMessageV3.Builder<?> builder) {
                super(builder);
            }

            private ABPos() {
                aLatitude_ = 0D;
                aLongitude_ = 0D;
                bLatitude_ = 0D;
                bLongitude_ = 0D;
            }

            public final UnknownFieldSet getUnknownFields() {
                return unknownFields;
            }

            private ABPos(CodedInputStream input,
                          ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                this();
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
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
                            case 9: {

                                aLatitude_ = input.readDouble();
                                break;
                            }
                            case 17: {

                                aLongitude_ = input.readDouble();
                                break;
                            }
                            case 25: {

                                bLatitude_ = input.readDouble();
                                break;
                            }
                            case 33: {

                                bLongitude_ = input.readDouble();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (java.io.IOException e) {
                    throw new InvalidProtocolBufferException(
                            e).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoMissionState.internal_static_protocol_apollo_mission_V1_ABState_ABPos_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoMissionState.internal_static_protocol_apollo_mission_V1_ABState_ABPos_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ABPos.class, Builder.class);
            }

            public static final int A_LATITUDE_FIELD_NUMBER = 1;
            private double aLatitude_;

            public double getALatitude() {
                return aLatitude_;
            }

            public static final int A_LONGITUDE_FIELD_NUMBER = 2;
            private double aLongitude_;

            public double getALongitude() {
                return aLongitude_;
            }

            public static final int B_LATITUDE_FIELD_NUMBER = 3;
            private double bLatitude_;

            public double getBLatitude() {
                return bLatitude_;
            }

            public static final int B_LONGITUDE_FIELD_NUMBER = 4;
            private double bLongitude_;

            public double getBLongitude() {
                return bLongitude_;
            }

            private byte memoizedIsInitialized = -1;

            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return true;
                if (isInitialized == 0) return false;

                memoizedIsInitialized = 1;
                return true;
            }

            public void writeTo(CodedOutputStream output)
                    throws java.io.IOException {
                if (aLatitude_ != 0D) {
                    output.writeDouble(1, aLatitude_);
                }
                if (aLongitude_ != 0D) {
                    output.writeDouble(2, aLongitude_);
                }
                if (bLatitude_ != 0D) {
                    output.writeDouble(3, bLatitude_);
                }
                if (bLongitude_ != 0D) {
                    output.writeDouble(4, bLongitude_);
                }
                unknownFields.writeTo(output);
            }

            public int getSerializedSize() {
                int size = memoizedSize;
                if (size != -1) return size;

                size = 0;
                if (aLatitude_ != 0D) {
                    size += CodedOutputStream
                            .computeDoubleSize(1, aLatitude_);
                }
                if (aLongitude_ != 0D) {
                    size += CodedOutputStream
                            .computeDoubleSize(2, aLongitude_);
                }
                if (bLatitude_ != 0D) {
                    size += CodedOutputStream
                            .computeDoubleSize(3, bLatitude_);
                }
                if (bLongitude_ != 0D) {
                    size += CodedOutputStream
                            .computeDoubleSize(4, bLongitude_);
                }
                size += unknownFields.getSerializedSize();
                memoizedSize = size;
                return size;
            }

            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof ABPos)) {
                    return super.equals(obj);
                }
                ABPos other = (ABPos) obj;

                boolean result = true;
                result = result && (
                        Double.doubleToLongBits(getALatitude())
                                == Double.doubleToLongBits(
                                other.getALatitude()));
                result = result && (
                        Double.doubleToLongBits(getALongitude())
                                == Double.doubleToLongBits(
                                other.getALongitude()));
                result = result && (
                        Double.doubleToLongBits(getBLatitude())
                                == Double.doubleToLongBits(
                                other.getBLatitude()));
                result = result && (
                        Double.doubleToLongBits(getBLongitude())
                                == Double.doubleToLongBits(
                                other.getBLongitude()));
                result = result && unknownFields.equals(other.unknownFields);
                return result;
            }

            @Override
            public int hashCode() {
                if (memoizedHashCode != 0) {
                    return memoizedHashCode;
                }
                int hash = 41;
                hash = (19 * hash) + getDescriptor().hashCode();
                hash = (37 * hash) + A_LATITUDE_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(getALatitude()));
                hash = (37 * hash) + A_LONGITUDE_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(getALongitude()));
                hash = (37 * hash) + B_LATITUDE_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(getBLatitude()));
                hash = (37 * hash) + B_LONGITUDE_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(getBLongitude()));
                hash = (29 * hash) + unknownFields.hashCode();
                memoizedHashCode = hash;
                return hash;
            }

            public static ABPos parseFrom(
                    ByteBuffer data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static ABPos parseFrom(
                    ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static ABPos parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static ABPos parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static ABPos parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static ABPos parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static ABPos parseFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input);
            }

            public static ABPos parseFrom(
                    java.io.InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static ABPos parseDelimitedFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return GeneratedMessageV3
                        .parseDelimitedWithIOException(PARSER, input);
            }

            public static ABPos parseDelimitedFrom(
                    java.io.InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return GeneratedMessageV3
                        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static ABPos parseFrom(
                    CodedInputStream input)
                    throws java.io.IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input);
            }

            public static ABPos parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input, extensionRegistry);
            }

            public ABPos.Builder newBuilderForType() {
                return newBuilder();
            }

            public static ABPos.Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static ABPos.Builder newBuilder(ABPos prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            @Override
            public ABPos.Builder toBuilder() {
                return this == DEFAULT_INSTANCE
                        ? new ABPos.Builder() : new ABPos.Builder().mergeFrom(this);
            }

            @Override
            protected ABPos.Builder newBuilderForType(
                    BuilderParent parent) {
                ABPos.Builder builder = new ABPos.Builder(parent);
                return builder;
            }

            public static final class Builder extends
                    GeneratedMessageV3.Builder<Builder> implements
                    ABPosOrBuilder {
                public static final Descriptors.Descriptor getDescriptor() {
                    return ProtoMissionState.internal_static_protocol_apollo_mission_V1_ABState_ABPos_descriptor;
                }

                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return ProtoMissionState.internal_static_protocol_apollo_mission_V1_ABState_ABPos_fieldAccessorTable
                            .ensureFieldAccessorsInitialized(
                                    ABPos.class, Builder.class);
                }

                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(
                        BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (com.google.protobuf.GeneratedMessageV3
                            .alwaysUseFieldBuilders) {
                    }
                }

                public Builder clear() {
                    super.clear();
                    aLatitude_ = 0D;

                    aLongitude_ = 0D;

                    bLatitude_ = 0D;

                    bLongitude_ = 0D;

                    return this;
                }

                public Descriptors.Descriptor
                getDescriptorForType() {
                    return ProtoMissionState.internal_static_protocol_apollo_mission_V1_ABState_ABPos_descriptor;
                }

                public ABPos getDefaultInstanceForType() {
                    return ABPos.getDefaultInstance();
                }

                public ABPos build() {
                    ABPos result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                public ABPos buildPartial() {
                    ABPos result = new ABPos(this);
                    result.aLatitude_ = aLatitude_;
                    result.aLongitude_ = aLongitude_;
                    result.bLatitude_ = bLatitude_;
                    result.bLongitude_ = bLongitude_;
                    onBuilt();
                    return result;
                }

                public Builder clone() {
                    return (ABPos.Builder) super.clone();
                }

                public ABPos.Builder setField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return (ABPos.Builder) super.setField(field, value);
                }

                public ABPos.Builder clearField(
                        Descriptors.FieldDescriptor field) {
                    return (ABPos.Builder) super.clearField(field);
                }

                public ABPos.Builder clearOneof(
                        Descriptors.OneofDescriptor oneof) {
                    return (ABPos.Builder) super.clearOneof(oneof);
                }

                public ABPos.Builder setRepeatedField(
                        Descriptors.FieldDescriptor field,
                        int index, Object value) {
                    return (ABPos.Builder) super.setRepeatedField(field, index, value);
                }

                public ABPos.Builder addRepeatedField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return (ABPos.Builder) super.addRepeatedField(field, value);
                }

                public ABPos.Builder mergeFrom(Message other) {
                    if (other instanceof ABPos) {
                        return mergeFrom((ABPos) other);
                    } else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                public ABPos.Builder mergeFrom(ABPos other) {
                    if (other == ABPos.getDefaultInstance()) return this;
                    if (other.getALatitude() != 0D) {
                        setALatitude(other.getALatitude());
                    }
                    if (other.getALongitude() != 0D) {
                        setALongitude(other.getALongitude());
                    }
                    if (other.getBLatitude() != 0D) {
                        setBLatitude(other.getBLatitude());
                    }
                    if (other.getBLongitude() != 0D) {
                        setBLongitude(other.getBLongitude());
                    }
                    this.mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                public final boolean isInitialized() {
                    return true;
                }

                public ABPos.Builder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws java.io.IOException {
                    ABPos parsedMessage = null;
                    try {
                        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (ABPos) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                private double aLatitude_;

                public double getALatitude() {
                    return aLatitude_;
                }

                public ABPos.Builder setALatitude(double value) {

                    aLatitude_ = value;
                    onChanged();
                    return this;
                }

                public ABPos.Builder clearALatitude() {

                    aLatitude_ = 0D;
                    onChanged();
                    return this;
                }

                private double aLongitude_;

                public double getALongitude() {
                    return aLongitude_;
                }

                public ABPos.Builder setALongitude(double value) {

                    aLongitude_ = value;
                    onChanged();
                    return this;
                }

                public ABPos.Builder clearALongitude() {

                    aLongitude_ = 0D;
                    onChanged();
                    return this;
                }

                private double bLatitude_;

                public double getBLatitude() {
                    return bLatitude_;
                }

                public ABPos.Builder setBLatitude(double value) {

                    bLatitude_ = value;
                    onChanged();
                    return this;
                }

                public ABPos.Builder clearBLatitude() {

                    bLatitude_ = 0D;
                    onChanged();
                    return this;
                }

                private double bLongitude_;

                public double getBLongitude() {
                    return bLongitude_;
                }

                public ABPos.Builder setBLongitude(double value) {

                    bLongitude_ = value;
                    onChanged();
                    return this;
                }

                public ABPos.Builder clearBLongitude() {

                    bLongitude_ = 0D;
                    onChanged();
                    return this;
                }

                public final ABPos.Builder setUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    return super.setUnknownFieldsProto3(unknownFields);
                }

                public final ABPos.Builder mergeUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    return super.mergeUnknownFields(unknownFields);
                }

            }

            private static final Parser<ABPos>
                    PARSER = new AbstractParser<ABPos>() {
                public ABPos parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new ABPos(input, extensionRegistry);
                }
            };

            public static ABPos getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<ABPos> parser() {
                return PARSER;
            }

            public Parser<ABPos> getParserForType() {
                return PARSER;
            }

            public ABPos getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            private static final ABPos DEFAULT_INSTANCE;

            static {
                DEFAULT_INSTANCE = new ABPos();
            }

        }

        public enum ABStateType
                implements ProtocolMessageEnum {
            ABSTATE_RESERVED(0),
            FLY_TO_A(1),
            FLY_TO_B(2),
            SHIFTING(4),
            LOG_A(5),
            LOG_B(6),
            STICKING(7),
            UNRECOGNIZED(-1),
            ;

            public static final int ABSTATE_RESERVED_VALUE = 0;
            public static final int FLY_TO_A_VALUE = 1;
            public static final int FLY_TO_B_VALUE = 2;
            public static final int SHIFTING_VALUE = 4;
            public static final int LOG_A_VALUE = 5;
            public static final int LOG_B_VALUE = 6;
            public static final int STICKING_VALUE = 7;


        public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

        @Deprecated
            public static ABStateType valueOf(int value) {
                return forNumber(value);
            }

            public static ABStateType forNumber(int value) {
                switch (value) {
                    case 0:
                        return ABSTATE_RESERVED;
                    case 1:
                        return FLY_TO_A;
                    case 2:
                        return FLY_TO_B;
                    case 4:
                        return SHIFTING;
                    case 5:
                        return LOG_A;
                    case 6:
                        return LOG_B;
                    case 7:
                        return STICKING;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<ABStateType>
            internalGetValueMap() {
                return internalValueMap;
            }

            private static final Internal.EnumLiteMap<
                    ABStateType> internalValueMap =
                    new Internal.EnumLiteMap<ABStateType>() {
                        public ABStateType findValueByNumber(int number) {
                            return ABStateType.forNumber(number);
                        }
                    };

            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                return getDescriptor().getValues().get(ordinal());
            }

            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor
            getDescriptor() {
                return ABState.getDescriptor().getEnumTypes().get(0);
            }

            private static final ABStateType[] VALUES = values();

            public static ABStateType valueOf(
                    Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                }
                if (desc.getIndex() == -1) {
                    return UNRECOGNIZED;
                }
                return VALUES[desc.getIndex()];
            }

            private final int value;

            ABStateType(int value) {
                this.value = value;
            }
        }

        public static final int STATE_FIELD_NUMBER = 1;
        private int state_;

        public int getStateValue() {
            return state_;
        }

        public ABState.ABStateType getState() {
            @SuppressWarnings("deprecation")
            ABState.ABStateType result = ABState.ABStateType.valueOf(state_);
            return result == null ? ABState.ABStateType.UNRECOGNIZED : result;
        }

        public static final int AB_POS_FIELD_NUMBER = 2;
        private ABPos abPos_;

        public boolean hasAbPos() {
            return abPos_ != null;
        }

        public ABPos getAbPos() {
            return abPos_ == null ? ABPos.getDefaultInstance() : abPos_;
        }

        public ABPosOrBuilder getAbPosOrBuilder() {
            return getAbPos();
        }

        public static final int STICK_DIR_FIELD_NUMBER = 3;
        private volatile Object stickDir_;

        public String getStickDir() {
            Object ref = stickDir_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                stickDir_ = s;
                return s;
            }
        }

        public ByteString
        getStickDirBytes() {
            Object ref = stickDir_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                stickDir_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int NEXT_POS_FIELD_NUMBER = 4;
        private volatile Object nextPos_;

        public String getNextPos() {
            Object ref = nextPos_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                nextPos_ = s;
                return s;
            }
        }

        public ByteString
        getNextPosBytes() {
            Object ref = nextPos_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                nextPos_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            if (state_ != ABState.ABStateType.ABSTATE_RESERVED.getNumber()) {
                output.writeEnum(1, state_);
            }
            if (abPos_ != null) {
                output.writeMessage(2, getAbPos());
            }
            if (!getStickDirBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, stickDir_);
            }
            if (!getNextPosBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, nextPos_);
            }
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (state_ != ABState.ABStateType.ABSTATE_RESERVED.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, state_);
            }
            if (abPos_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(2, getAbPos());
            }
            if (!getStickDirBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, stickDir_);
            }
            if (!getNextPosBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, nextPos_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ABState)) {
                return super.equals(obj);
            }
            ABState other = (ABState) obj;

            boolean result = true;
            result = result && state_ == other.state_;
            result = result && (hasAbPos() == other.hasAbPos());
            if (hasAbPos()) {
                result = result && getAbPos()
                        .equals(other.getAbPos());
            }
            result = result && getStickDir()
                    .equals(other.getStickDir());
            result = result && getNextPos()
                    .equals(other.getNextPos());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + STATE_FIELD_NUMBER;
            hash = (53 * hash) + state_;
            if (hasAbPos()) {
                hash = (37 * hash) + AB_POS_FIELD_NUMBER;
                hash = (53 * hash) + getAbPos().hashCode();
            }
            hash = (37 * hash) + STICK_DIR_FIELD_NUMBER;
            hash = (53 * hash) + getStickDir().hashCode();
            hash = (37 * hash) + NEXT_POS_FIELD_NUMBER;
            hash = (53 * hash) + getNextPos().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static ABState parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ABState parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ABState parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ABState parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ABState parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ABState parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ABState parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ABState parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ABState parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ABState parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ABState parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ABState parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public ABState.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ABState.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ABState.Builder newBuilder(ABState prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public ABState.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new ABState.Builder() : new ABState.Builder().mergeFrom(this);
        }

        @Override
        protected ABState.Builder newBuilderForType(
                BuilderParent parent) {
            ABState.Builder builder = new ABState.Builder(parent);
            return builder;
        }

        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                ABStateOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoMissionState.internal_static_protocol_apollo_mission_V1_ABState_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoMissionState.internal_static_protocol_apollo_mission_V1_ABState_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ABState.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                state_ = 0;

                if (abPosBuilder_ == null) {
                    abPos_ = null;
                } else {
                    abPos_ = null;
                    abPosBuilder_ = null;
                }
                stickDir_ = "";

                nextPos_ = "";

                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtoMissionState.internal_static_protocol_apollo_mission_V1_ABState_descriptor;
            }

            public ABState getDefaultInstanceForType() {
                return ABState.getDefaultInstance();
            }

            public ABState build() {
                ABState result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public ABState buildPartial() {
                ABState result = new ABState(this);
                result.state_ = state_;
                if (abPosBuilder_ == null) {
                    result.abPos_ = abPos_;
                } else {
                    result.abPos_ = abPosBuilder_.build();
                }
                result.stickDir_ = stickDir_;
                result.nextPos_ = nextPos_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (ABState.Builder) super.clone();
            }

            public ABState.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ABState.Builder) super.setField(field, value);
            }

            public ABState.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (ABState.Builder) super.clearField(field);
            }

            public ABState.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (ABState.Builder) super.clearOneof(oneof);
            }

            public ABState.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (ABState.Builder) super.setRepeatedField(field, index, value);
            }

            public ABState.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ABState.Builder) super.addRepeatedField(field, value);
            }

            public ABState.Builder mergeFrom(Message other) {
                if (other instanceof ABState) {
                    return mergeFrom((ABState) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ABState.Builder mergeFrom(ABState other) {
                if (other == ABState.getDefaultInstance()) return this;
                if (other.state_ != 0) {
                    setStateValue(other.getStateValue());
                }
                if (other.hasAbPos()) {
                    mergeAbPos(other.getAbPos());
                }
                if (!other.getStickDir().isEmpty()) {
                    stickDir_ = other.stickDir_;
                    onChanged();
                }
                if (!other.getNextPos().isEmpty()) {
                    nextPos_ = other.nextPos_;
                    onChanged();
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public ABState.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                ABState parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ABState) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int state_ = 0;

            public int getStateValue() {
                return state_;
            }

            public ABState.Builder setStateValue(int value) {
                state_ = value;
                onChanged();
                return this;
            }

            public ABState.ABStateType getState() {
                @SuppressWarnings("deprecation")
                ABState.ABStateType result = ABState.ABStateType.valueOf(state_);
                return result == null ? ABState.ABStateType.UNRECOGNIZED : result;
            }

            public ABState.Builder setState(ABState.ABStateType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                state_ = value.getNumber();
                onChanged();
                return this;
            }

            public ABState.Builder clearState() {

                state_ = 0;
                onChanged();
                return this;
            }

            private ABPos abPos_ = null;
            private SingleFieldBuilderV3<
                    ABPos, ABPos.Builder, ABPosOrBuilder> abPosBuilder_;

            public boolean hasAbPos() {
                return abPosBuilder_ != null || abPos_ != null;
            }

            public ABPos getAbPos() {
                if (abPosBuilder_ == null) {
                    return abPos_ == null ? ABPos.getDefaultInstance() : abPos_;
                } else {
                    return abPosBuilder_.getMessage();
                }
            }

            public ABState.Builder setAbPos(ABPos value) {
                if (abPosBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    abPos_ = value;
                    onChanged();
                } else {
                    abPosBuilder_.setMessage(value);
                }

                return this;
            }

            public ABState.Builder setAbPos(
                    ABPos.Builder builderForValue) {
                if (abPosBuilder_ == null) {
                    abPos_ = builderForValue.build();
                    onChanged();
                } else {
                    abPosBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            public ABState.Builder mergeAbPos(ABPos value) {
                if (abPosBuilder_ == null) {
                    if (abPos_ != null) {
                        abPos_ =
                                ABPos.newBuilder(abPos_).mergeFrom(value).buildPartial();
                    } else {
                        abPos_ = value;
                    }
                    onChanged();
                } else {
                    abPosBuilder_.mergeFrom(value);
                }

                return this;
            }

            public ABState.Builder clearAbPos() {
                if (abPosBuilder_ == null) {
                    abPos_ = null;
                    onChanged();
                } else {
                    abPos_ = null;
                    abPosBuilder_ = null;
                }

                return this;
            }

            public ABPos.Builder getAbPosBuilder() {

                onChanged();
                return getAbPosFieldBuilder().getBuilder();
            }

            public ABPosOrBuilder
            getAbPosOrBuilder() {
                if (abPosBuilder_ != null) {
                    return abPosBuilder_.getMessageOrBuilder();
                } else {
                    return abPos_ == null ?
                            ABPos.getDefaultInstance() : abPos_;
                }
            }

            private SingleFieldBuilderV3<
                    ABPos, ABPos.Builder, ABPosOrBuilder>
            getAbPosFieldBuilder() {
                if (abPosBuilder_ == null) {
                    abPosBuilder_ = new SingleFieldBuilderV3<ABPos, ABPos.Builder, ABPosOrBuilder>(
                            getAbPos(),
                            getParentForChildren(),
                            isClean());
                    abPos_ = null;
                }
                return abPosBuilder_;
            }

            private Object stickDir_ = "";

            public String getStickDir() {
                Object ref = stickDir_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    stickDir_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getStickDirBytes() {
                Object ref = stickDir_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    stickDir_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public ABState.Builder setStickDir(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                stickDir_ = value;
                onChanged();
                return this;
            }

            public ABState.Builder clearStickDir() {

                stickDir_ = getDefaultInstance().getStickDir();
                onChanged();
                return this;
            }

            public ABState.Builder setStickDirBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                stickDir_ = value;
                onChanged();
                return this;
            }

            private Object nextPos_ = "";

            public String getNextPos() {
                Object ref = nextPos_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    nextPos_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getNextPosBytes() {
                Object ref = nextPos_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    nextPos_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public ABState.Builder setNextPos(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                nextPos_ = value;
                onChanged();
                return this;
            }

            public ABState.Builder clearNextPos() {

                nextPos_ = getDefaultInstance().getNextPos();
                onChanged();
                return this;
            }

            public ABState.Builder setNextPosBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                nextPos_ = value;
                onChanged();
                return this;
            }

            public final ABState.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final ABState.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        private static final Parser<ABState>
                PARSER = new AbstractParser<ABState>() {
            public ABState parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ABState(input, extensionRegistry);
            }
        };

        public static ABState getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ABState> parser() {
            return PARSER;
        }

        public Parser<ABState> getParserForType() {
            return PARSER;
        }

        public ABState getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private static final ABState DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ABState();
        }

    }

    public interface WPStateOrBuilder extends
            MessageOrBuilder {
        int getNextWp();

        int getNowWp();

        double getLatitude();

        double getLongitude();

        double getHeight();

        int getHeightTypeValue();

        ProtoMission.HeightType getHeightType();

        float getHeading();

        float getHeadingType();

        float getTraceMode();

        WPState.TypeCase getTypeCase();
    }

    public static final class WPState extends
            GeneratedMessageV3 implements
            WPStateOrBuilder {
        private WPState(
                GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private WPState() {
            typeCase_ = 0;
            latitude_ = 0D;
            longitude_ = 0D;
            height_ = 0D;
            heightType_ = 0;
            heading_ = 0F;
            headingType_ = 0F;
            traceMode_ = 0F;
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private WPState(CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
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
                            typeCase_ = 1;
                            type_ = input.readUInt32();
                            break;
                        }
                        case 16: {
                            typeCase_ = 2;
                            type_ = input.readUInt32();
                            break;
                        }
                        case 25: {

                            latitude_ = input.readDouble();
                            break;
                        }
                        case 33: {

                            longitude_ = input.readDouble();
                            break;
                        }
                        case 41: {

                            height_ = input.readDouble();
                            break;
                        }
                        case 48: {
                            int rawValue = input.readEnum();

                            heightType_ = rawValue;
                            break;
                        }
                        case 61: {

                            heading_ = input.readFloat();
                            break;
                        }
                        case 69: {

                            headingType_ = input.readFloat();
                            break;
                        }
                        case 77: {

                            traceMode_ = input.readFloat();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProtoMissionState.internal_static_protocol_apollo_mission_V1_WPState_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoMissionState.internal_static_protocol_apollo_mission_V1_WPState_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            WPState.class, Builder.class);
        }

        private int typeCase_;
        private Object type_;

        public enum TypeCase
                implements Internal.EnumLite {
            NEXT_WP(1),
            NOW_WP(2),
            TYPE_NOT_SET(0);
            private final int value;

            TypeCase(int value) {
                this.value = value;
            }

        @Deprecated
            public static TypeCase valueOf(int value) {
                return forNumber(value);
            }

            public static TypeCase forNumber(int value) {
                switch (value) {
                    case 1:
                        return NEXT_WP;
                    case 2:
                        return NOW_WP;
                    case 0:
                        return TYPE_NOT_SET;
                    default:
                        return null;
                }
            }

            public int getNumber() {
                return this.value;
            }
        }

        public TypeCase
        getTypeCase() {
            return TypeCase.forNumber(
                    typeCase_);
        }

        public static final int NEXT_WP_FIELD_NUMBER = 1;

        public int getNextWp() {
            if (typeCase_ == 1) {
                return (Integer) type_;
            }
            return 0;
        }

        public static final int NOW_WP_FIELD_NUMBER = 2;

        public int getNowWp() {
            if (typeCase_ == 2) {
                return (Integer) type_;
            }
            return 0;
        }

        public static final int LATITUDE_FIELD_NUMBER = 3;
        private double latitude_;

        public double getLatitude() {
            return latitude_;
        }

        public static final int LONGITUDE_FIELD_NUMBER = 4;
        private double longitude_;

        public double getLongitude() {
            return longitude_;
        }

        public static final int HEIGHT_FIELD_NUMBER = 5;
        private double height_;

        public double getHeight() {
            return height_;
        }

        public static final int HEIGHT_TYPE_FIELD_NUMBER = 6;
        private int heightType_;

        public int getHeightTypeValue() {
            return heightType_;
        }

        public ProtoMission.HeightType getHeightType() {
            @SuppressWarnings("deprecation")
            ProtoMission.HeightType result = ProtoMission.HeightType.valueOf(heightType_);
            return result == null ? ProtoMission.HeightType.UNRECOGNIZED : result;
        }

        public static final int HEADING_FIELD_NUMBER = 7;
        private float heading_;

        public float getHeading() {
            return heading_;
        }

        public static final int HEADING_TYPE_FIELD_NUMBER = 8;
        private float headingType_;

        public float getHeadingType() {
            return headingType_;
        }

        public static final int TRACE_MODE_FIELD_NUMBER = 9;
        private float traceMode_;

        public float getTraceMode() {
            return traceMode_;
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            if (typeCase_ == 1) {
                output.writeUInt32(
                        1, (int) ((Integer) type_));
            }
            if (typeCase_ == 2) {
                output.writeUInt32(
                        2, (int) ((Integer) type_));
            }
            if (latitude_ != 0D) {
                output.writeDouble(3, latitude_);
            }
            if (longitude_ != 0D) {
                output.writeDouble(4, longitude_);
            }
            if (height_ != 0D) {
                output.writeDouble(5, height_);
            }
            if (heightType_ != ProtoMission.HeightType.TO_HOME_HEIGHT.getNumber()) {
                output.writeEnum(6, heightType_);
            }
            if (heading_ != 0F) {
                output.writeFloat(7, heading_);
            }
            if (headingType_ != 0F) {
                output.writeFloat(8, headingType_);
            }
            if (traceMode_ != 0F) {
                output.writeFloat(9, traceMode_);
            }
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (typeCase_ == 1) {
                size += CodedOutputStream
                        .computeUInt32Size(
                                1, (int) ((Integer) type_));
            }
            if (typeCase_ == 2) {
                size += CodedOutputStream
                        .computeUInt32Size(
                                2, (int) ((Integer) type_));
            }
            if (latitude_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(3, latitude_);
            }
            if (longitude_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(4, longitude_);
            }
            if (height_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(5, height_);
            }
            if (heightType_ != ProtoMission.HeightType.TO_HOME_HEIGHT.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(6, heightType_);
            }
            if (heading_ != 0F) {
                size += CodedOutputStream
                        .computeFloatSize(7, heading_);
            }
            if (headingType_ != 0F) {
                size += CodedOutputStream
                        .computeFloatSize(8, headingType_);
            }
            if (traceMode_ != 0F) {
                size += CodedOutputStream
                        .computeFloatSize(9, traceMode_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof WPState)) {
                return super.equals(obj);
            }
            WPState other = (WPState) obj;

            boolean result = true;
            result = result && (
                    Double.doubleToLongBits(getLatitude())
                            == Double.doubleToLongBits(
                            other.getLatitude()));
            result = result && (
                    Double.doubleToLongBits(getLongitude())
                            == Double.doubleToLongBits(
                            other.getLongitude()));
            result = result && (
                    Double.doubleToLongBits(getHeight())
                            == Double.doubleToLongBits(
                            other.getHeight()));
            result = result && heightType_ == other.heightType_;
            result = result &&
                    (Float.floatToIntBits(getHeading())
                            == Float.floatToIntBits(
                            other.getHeading()));
            result = result &&
                    (Float.floatToIntBits(getHeadingType())
                            == Float.floatToIntBits(
                            other.getHeadingType()));
            result = result &&
                    (Float.floatToIntBits(getTraceMode())
                            == Float.floatToIntBits(
                            other.getTraceMode()));
            result = result && getTypeCase().equals(
                    other.getTypeCase());
            if (!result) return false;
            switch (typeCase_) {
                case 1:
                    result = result && (getNextWp()
                            == other.getNextWp());
                    break;
                case 2:
                    result = result && (getNowWp()
                            == other.getNowWp());
                    break;
                case 0:
                default:
            }
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + LATITUDE_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    Double.doubleToLongBits(getLatitude()));
            hash = (37 * hash) + LONGITUDE_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    Double.doubleToLongBits(getLongitude()));
            hash = (37 * hash) + HEIGHT_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    Double.doubleToLongBits(getHeight()));
            hash = (37 * hash) + HEIGHT_TYPE_FIELD_NUMBER;
            hash = (53 * hash) + heightType_;
            hash = (37 * hash) + HEADING_FIELD_NUMBER;
            hash = (53 * hash) + Float.floatToIntBits(
                    getHeading());
            hash = (37 * hash) + HEADING_TYPE_FIELD_NUMBER;
            hash = (53 * hash) + Float.floatToIntBits(
                    getHeadingType());
            hash = (37 * hash) + TRACE_MODE_FIELD_NUMBER;
            hash = (53 * hash) + Float.floatToIntBits(
                    getTraceMode());
            switch (typeCase_) {
                case 1:
                    hash = (37 * hash) + NEXT_WP_FIELD_NUMBER;
                    hash = (53 * hash) + getNextWp();
                    break;
                case 2:
                    hash = (37 * hash) + NOW_WP_FIELD_NUMBER;
                    hash = (53 * hash) + getNowWp();
                    break;
                case 0:
                default:
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static WPState parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static WPState parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static WPState parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static WPState parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static WPState parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static WPState parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static WPState parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static WPState parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static WPState parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static WPState parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static WPState parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static WPState parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public WPState.Builder newBuilderForType() {
            return newBuilder();
        }

        public static WPState.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static WPState.Builder newBuilder(WPState prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public WPState.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new WPState.Builder() : new WPState.Builder().mergeFrom(this);
        }

        @Override
        protected WPState.Builder newBuilderForType(
                BuilderParent parent) {
            WPState.Builder builder = new WPState.Builder(parent);
            return builder;
        }

        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                WPStateOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoMissionState.internal_static_protocol_apollo_mission_V1_WPState_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoMissionState.internal_static_protocol_apollo_mission_V1_WPState_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                WPState.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                latitude_ = 0D;

                longitude_ = 0D;

                height_ = 0D;

                heightType_ = 0;

                heading_ = 0F;

                headingType_ = 0F;

                traceMode_ = 0F;

                typeCase_ = 0;
                type_ = null;
                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtoMissionState.internal_static_protocol_apollo_mission_V1_WPState_descriptor;
            }

            public WPState getDefaultInstanceForType() {
                return WPState.getDefaultInstance();
            }

            public WPState build() {
                WPState result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public WPState buildPartial() {
                WPState result = new WPState(this);
                if (typeCase_ == 1) {
                    result.type_ = type_;
                }
                if (typeCase_ == 2) {
                    result.type_ = type_;
                }
                result.latitude_ = latitude_;
                result.longitude_ = longitude_;
                result.height_ = height_;
                result.heightType_ = heightType_;
                result.heading_ = heading_;
                result.headingType_ = headingType_;
                result.traceMode_ = traceMode_;
                result.typeCase_ = typeCase_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (WPState.Builder) super.clone();
            }

            public WPState.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (WPState.Builder) super.setField(field, value);
            }

            public WPState.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (WPState.Builder) super.clearField(field);
            }

            public WPState.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (WPState.Builder) super.clearOneof(oneof);
            }

            public WPState.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (WPState.Builder) super.setRepeatedField(field, index, value);
            }

            public WPState.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (WPState.Builder) super.addRepeatedField(field, value);
            }

            public WPState.Builder mergeFrom(Message other) {
                if (other instanceof WPState) {
                    return mergeFrom((WPState) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public WPState.Builder mergeFrom(WPState other) {
                if (other == WPState.getDefaultInstance()) return this;
                if (other.getLatitude() != 0D) {
                    setLatitude(other.getLatitude());
                }
                if (other.getLongitude() != 0D) {
                    setLongitude(other.getLongitude());
                }
                if (other.getHeight() != 0D) {
                    setHeight(other.getHeight());
                }
                if (other.heightType_ != 0) {
                    setHeightTypeValue(other.getHeightTypeValue());
                }
                if (other.getHeading() != 0F) {
                    setHeading(other.getHeading());
                }
                if (other.getHeadingType() != 0F) {
                    setHeadingType(other.getHeadingType());
                }
                if (other.getTraceMode() != 0F) {
                    setTraceMode(other.getTraceMode());
                }
                switch (other.getTypeCase()) {
                    case NEXT_WP: {
                        setNextWp(other.getNextWp());
                        break;
                    }
                    case NOW_WP: {
                        setNowWp(other.getNowWp());
                        break;
                    }
                    case TYPE_NOT_SET: {
                        break;
                    }
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public WPState.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                WPState parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (WPState) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int typeCase_ = 0;
            private Object type_;

            public TypeCase
            getTypeCase() {
                return TypeCase.forNumber(
                        typeCase_);
            }

            public WPState.Builder clearType() {
                typeCase_ = 0;
                type_ = null;
                onChanged();
                return this;
            }

            public int getNextWp() {
                if (typeCase_ == 1) {
                    return (Integer) type_;
                }
                return 0;
            }

            public WPState.Builder setNextWp(int value) {
                typeCase_ = 1;
                type_ = value;
                onChanged();
                return this;
            }

            public WPState.Builder clearNextWp() {
                if (typeCase_ == 1) {
                    typeCase_ = 0;
                    type_ = null;
                    onChanged();
                }
                return this;
            }

            public int getNowWp() {
                if (typeCase_ == 2) {
                    return (Integer) type_;
                }
                return 0;
            }

            public WPState.Builder setNowWp(int value) {
                typeCase_ = 2;
                type_ = value;
                onChanged();
                return this;
            }

            public WPState.Builder clearNowWp() {
                if (typeCase_ == 2) {
                    typeCase_ = 0;
                    type_ = null;
                    onChanged();
                }
                return this;
            }

            private double latitude_;

            public double getLatitude() {
                return latitude_;
            }

            public WPState.Builder setLatitude(double value) {

                latitude_ = value;
                onChanged();
                return this;
            }

            public WPState.Builder clearLatitude() {

                latitude_ = 0D;
                onChanged();
                return this;
            }

            private double longitude_;

            public double getLongitude() {
                return longitude_;
            }

            public WPState.Builder setLongitude(double value) {

                longitude_ = value;
                onChanged();
                return this;
            }

            public WPState.Builder clearLongitude() {

                longitude_ = 0D;
                onChanged();
                return this;
            }

            private double height_;

            public double getHeight() {
                return height_;
            }

            public WPState.Builder setHeight(double value) {

                height_ = value;
                onChanged();
                return this;
            }

            public WPState.Builder clearHeight() {

                height_ = 0D;
                onChanged();
                return this;
            }

            private int heightType_ = 0;

            public int getHeightTypeValue() {
                return heightType_;
            }

            public WPState.Builder setHeightTypeValue(int value) {
                heightType_ = value;
                onChanged();
                return this;
            }

            public ProtoMission.HeightType getHeightType() {
                @SuppressWarnings("deprecation")
                ProtoMission.HeightType result = ProtoMission.HeightType.valueOf(heightType_);
                return result == null ? ProtoMission.HeightType.UNRECOGNIZED : result;
            }

            public WPState.Builder setHeightType(ProtoMission.HeightType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                heightType_ = value.getNumber();
                onChanged();
                return this;
            }

            public WPState.Builder clearHeightType() {

                heightType_ = 0;
                onChanged();
                return this;
            }

            private float heading_;

            public float getHeading() {
                return heading_;
            }

            public WPState.Builder setHeading(float value) {

                heading_ = value;
                onChanged();
                return this;
            }

            public WPState.Builder clearHeading() {

                heading_ = 0F;
                onChanged();
                return this;
            }

            private float headingType_;

            public float getHeadingType() {
                return headingType_;
            }

            public WPState.Builder setHeadingType(float value) {

                headingType_ = value;
                onChanged();
                return this;
            }

            public WPState.Builder clearHeadingType() {

                headingType_ = 0F;
                onChanged();
                return this;
            }

            private float traceMode_;

            public float getTraceMode() {
                return traceMode_;
            }

            public WPState.Builder setTraceMode(float value) {

                traceMode_ = value;
                onChanged();
                return this;
            }

            public WPState.Builder clearTraceMode() {

                traceMode_ = 0F;
                onChanged();
                return this;
            }

            public final WPState.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final WPState.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        private static final Parser<WPState>
                PARSER = new AbstractParser<WPState>() {
            public WPState parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new WPState(input, extensionRegistry);
            }
        };

        public static WPState getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<WPState> parser() {
            return PARSER;
        }

        public Parser<WPState> getParserForType() {
            return PARSER;
        }

        public WPState getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private static final WPState DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new WPState();
        }

    }

}
