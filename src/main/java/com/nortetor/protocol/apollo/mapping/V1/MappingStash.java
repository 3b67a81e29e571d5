package com.nortetor.protocol.apollo.mapping.V1;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MappingStash {

    private MappingStash() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    private static final Descriptors.Descriptor internal_static_protocol_apollo_mapping_V1_CamStash_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_protocol_apollo_mapping_V1_CamStash_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u001bmapping/mapping_stash.proto\u0012\u001aprotocol.apollo.mapping.V1\u001a\u0019mapping/mapping_srv.proto\"\u00aa\u0002\n\bCamStash\u0012\u0012\n\nis_working\u0018\u0001 \u0001(\b\u0012A\n\u000etrigger_config\u0018\u0002 \u0001(\u000b2).protocol.apollo.mapping.V1.TriggerConfig\u0012?\n\ttake_type\u0018\u0003 \u0001(\u000e2,.protocol.apollo.mapping.V1.TakePic.WorkType\u0012\u0013\n\u000brecord_name\u0018\u0004 \u0001(\t\u0012\u0014\n\fpos_sequence\u0018\u0005 \u0001(\r\u0012\u000b\n\u0003lon\u0018\u0006 \u0001(\u0001\u0012\u000b\n\u0003lat\u0018\u0007 \u0001(\u0001\u0012\u0011\n\trest_time\u0018\b \u0001(\r\u0012\u0014\n\ftrigger_time\u0018\t \u0001(\r\u0012\u0018\n\u0010trigger_distance\u0018\n \u0001(\rB)\n'com.nortetor.protocol.apollo.mapping.V1b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{ProtoMappingSrv.getDescriptor(),}, assigner);
        internal_static_protocol_apollo_mapping_V1_CamStash_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
        internal_static_protocol_apollo_mapping_V1_CamStash_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_protocol_apollo_mapping_V1_CamStash_descriptor, new String[]{"IsWorking", "TriggerConfig", "TakeType", "RecordName", "PosSequence", "Lon", "Lat", "RestTime", "TriggerTime", "TriggerDistance",});
        ProtoMappingSrv.getDescriptor();
    }

    public interface CamStashOrBuilder extends MessageOrBuilder {
        boolean getIsWorking();

        boolean hasTriggerConfig();

        ProtoMappingSrv.TriggerConfig getTriggerConfig();

        ProtoMappingSrv.TriggerConfigOrBuilder getTriggerConfigOrBuilder();

        int getTakeTypeValue();

        ProtoMappingSrv.TakePic.WorkType getTakeType();

        String getRecordName();

        ByteString getRecordNameBytes();

        int getPosSequence();

        double getLon();

        double getLat();

        int getRestTime();

        int getTriggerTime();

        int getTriggerDistance();
    }

    public static final class CamStash extends GeneratedMessageV3 implements CamStashOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int IS_WORKING_FIELD_NUMBER = 1;
        private boolean isWorking_;
        public static final int TRIGGER_CONFIG_FIELD_NUMBER = 2;
        private ProtoMappingSrv.TriggerConfig triggerConfig_;
        public static final int TAKE_TYPE_FIELD_NUMBER = 3;
        private int takeType_;
        public static final int RECORD_NAME_FIELD_NUMBER = 4;
        private volatile Object recordName_;
        public static final int POS_SEQUENCE_FIELD_NUMBER = 5;
        private int posSequence_;
        public static final int LON_FIELD_NUMBER = 6;
        private double lon_;
        public static final int LAT_FIELD_NUMBER = 7;
        private double lat_;
        public static final int REST_TIME_FIELD_NUMBER = 8;
        private int restTime_;
        public static final int TRIGGER_TIME_FIELD_NUMBER = 9;
        private int triggerTime_;
        public static final int TRIGGER_DISTANCE_FIELD_NUMBER = 10;
        private int triggerDistance_;
        private byte memoizedIsInitialized;
        private static final MappingStash.CamStash DEFAULT_INSTANCE;
        private static final Parser<CamStash> PARSER;

        private CamStash(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private CamStash() {
            this.memoizedIsInitialized = -1;
            this.isWorking_ = false;
            this.takeType_ = 0;
            this.recordName_ = "";
            this.posSequence_ = 0;
            this.lon_ = 0.0;
            this.lat_ = 0.0;
            this.restTime_ = 0;
            this.triggerTime_ = 0;
            this.triggerDistance_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private CamStash(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
            throw new NullPointerException();
            } else {
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
            while(!done) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
            done = true;
            break;
            case 8:
            this.isWorking_ = input.readBool();
            break;
            case 18: {
            ProtoMappingSrv.TriggerConfig.Builder subBuilder = null;
            if (this.triggerConfig_ != null) {
            subBuilder = this.triggerConfig_.toBuilder();
            }

            this.triggerConfig_ = (ProtoMappingSrv.TriggerConfig)input.readMessage(ProtoMappingSrv.TriggerConfig.parser(), extensionRegistry);
            if (subBuilder != null) {
            subBuilder.mergeFrom(this.triggerConfig_);
            this.triggerConfig_ = subBuilder.buildPartial();
            }
            break;
            }
            case 24:
            this.takeType_ = input.readEnum();
            break;
            case 34:
            this.recordName_ = input.readStringRequireUtf8();
            break;
            case 40:
            this.posSequence_ = input.readUInt32();
            break;
            case 49:
            this.lon_ = input.readDouble();
            break;
            case 57:
            this.lat_ = input.readDouble();
            break;
            case 64:
            this.restTime_ = input.readUInt32();
            break;
            case 72:
            this.triggerTime_ = input.readUInt32();
            break;
            case 80:
            this.triggerDistance_ = input.readUInt32();
            break;
            default:
            if (!this.parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
            done = true;
            }
            }
            }
            } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
            }

            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MappingStash.internal_static_protocol_apollo_mapping_V1_CamStash_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MappingStash.internal_static_protocol_apollo_mapping_V1_CamStash_fieldAccessorTable.ensureFieldAccessorsInitialized(MappingStash.CamStash.class, MappingStash.CamStash.Builder.class);
        }

        public boolean getIsWorking() {
            return this.isWorking_;
        }

        public boolean hasTriggerConfig() {
            return this.triggerConfig_ != null;
        }

        public ProtoMappingSrv.TriggerConfig getTriggerConfig() {
            return this.triggerConfig_ == null ? ProtoMappingSrv.TriggerConfig.getDefaultInstance() : this.triggerConfig_;
        }

        public ProtoMappingSrv.TriggerConfigOrBuilder getTriggerConfigOrBuilder() {
            return this.getTriggerConfig();
        }

        public int getTakeTypeValue() {
            return this.takeType_;
        }

        public ProtoMappingSrv.TakePic.WorkType getTakeType() {
            ProtoMappingSrv.TakePic.WorkType result = ProtoMappingSrv.TakePic.WorkType.valueOf(this.takeType_);
            return result == null ? ProtoMappingSrv.TakePic.WorkType.UNRECOGNIZED : result;
        }

        public String getRecordName() {
            Object ref = this.recordName_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.recordName_ = s;
                return s;
            }
        }

        public ByteString getRecordNameBytes() {
            Object ref = this.recordName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.recordName_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public int getPosSequence() {
            return this.posSequence_;
        }

        public double getLon() {
            return this.lon_;
        }

        public double getLat() {
            return this.lat_;
        }

        public int getRestTime() {
            return this.restTime_;
        }

        public int getTriggerTime() {
            return this.triggerTime_;
        }

        public int getTriggerDistance() {
            return this.triggerDistance_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.isWorking_) {
                output.writeBool(1, this.isWorking_);
            }

            if (this.triggerConfig_ != null) {
                output.writeMessage(2, this.getTriggerConfig());
            }

            if (this.takeType_ != ProtoMappingSrv.TakePic.WorkType.TEST.getNumber()) {
                output.writeEnum(3, this.takeType_);
            }

            if (!this.getRecordNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.recordName_);
            }

            if (this.posSequence_ != 0) {
                output.writeUInt32(5, this.posSequence_);
            }

            if (this.lon_ != 0.0) {
                output.writeDouble(6, this.lon_);
            }

            if (this.lat_ != 0.0) {
                output.writeDouble(7, this.lat_);
            }

            if (this.restTime_ != 0) {
                output.writeUInt32(8, this.restTime_);
            }

            if (this.triggerTime_ != 0) {
                output.writeUInt32(9, this.triggerTime_);
            }

            if (this.triggerDistance_ != 0) {
                output.writeUInt32(10, this.triggerDistance_);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.isWorking_) {
                    size += CodedOutputStream.computeBoolSize(1, this.isWorking_);
                }

                if (this.triggerConfig_ != null) {
                    size += CodedOutputStream.computeMessageSize(2, this.getTriggerConfig());
                }

                if (this.takeType_ != ProtoMappingSrv.TakePic.WorkType.TEST.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(3, this.takeType_);
                }

                if (!this.getRecordNameBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(4, this.recordName_);
                }

                if (this.posSequence_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(5, this.posSequence_);
                }

                if (this.lon_ != 0.0) {
                    size += CodedOutputStream.computeDoubleSize(6, this.lon_);
                }

                if (this.lat_ != 0.0) {
                    size += CodedOutputStream.computeDoubleSize(7, this.lat_);
                }

                if (this.restTime_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(8, this.restTime_);
                }

                if (this.triggerTime_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(9, this.triggerTime_);
                }

                if (this.triggerDistance_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(10, this.triggerDistance_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof CamStash)) {
                return super.equals(obj);
            } else {
                MappingStash.CamStash other = (MappingStash.CamStash)obj;
                boolean result = true;
                result = result && this.getIsWorking() == other.getIsWorking();
                result = result && this.hasTriggerConfig() == other.hasTriggerConfig();
                if (this.hasTriggerConfig()) {
                    result = result && this.getTriggerConfig().equals(other.getTriggerConfig());
                }

                result = result && this.takeType_ == other.takeType_;
                result = result && this.getRecordName().equals(other.getRecordName());
                result = result && this.getPosSequence() == other.getPosSequence();
                result = result && Double.doubleToLongBits(this.getLon()) == Double.doubleToLongBits(other.getLon());
                result = result && Double.doubleToLongBits(this.getLat()) == Double.doubleToLongBits(other.getLat());
                result = result && this.getRestTime() == other.getRestTime();
                result = result && this.getTriggerTime() == other.getTriggerTime();
                result = result && this.getTriggerDistance() == other.getTriggerDistance();
                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779;
                hash = 37 * hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + Internal.hashBoolean(this.getIsWorking());
                if (this.hasTriggerConfig()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getTriggerConfig().hashCode();
                }

                hash = 37 * hash + 3;
                hash = 53 * hash + this.takeType_;
                hash = 37 * hash + 4;
                hash = 53 * hash + this.getRecordName().hashCode();
                hash = 37 * hash + 5;
                hash = 53 * hash + this.getPosSequence();
                hash = 37 * hash + 6;
                hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getLon()));
                hash = 37 * hash + 7;
                hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getLat()));
                hash = 37 * hash + 8;
                hash = 53 * hash + this.getRestTime();
                hash = 37 * hash + 9;
                hash = 53 * hash + this.getTriggerTime();
                hash = 37 * hash + 10;
                hash = 53 * hash + this.getTriggerDistance();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static MappingStash.CamStash parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (MappingStash.CamStash)PARSER.parseFrom(data);
        }

        public static MappingStash.CamStash parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MappingStash.CamStash)PARSER.parseFrom(data, extensionRegistry);
        }

        public static MappingStash.CamStash parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (MappingStash.CamStash)PARSER.parseFrom(data);
        }

        public static MappingStash.CamStash parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MappingStash.CamStash)PARSER.parseFrom(data, extensionRegistry);
        }

        public static MappingStash.CamStash parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (MappingStash.CamStash)PARSER.parseFrom(data);
        }

        public static MappingStash.CamStash parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MappingStash.CamStash)PARSER.parseFrom(data, extensionRegistry);
        }

        public static MappingStash.CamStash parseFrom(InputStream input) throws IOException {
            return (MappingStash.CamStash) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MappingStash.CamStash parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MappingStash.CamStash)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MappingStash.CamStash parseDelimitedFrom(InputStream input) throws IOException {
            return (MappingStash.CamStash)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static MappingStash.CamStash parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MappingStash.CamStash)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static MappingStash.CamStash parseFrom(CodedInputStream input) throws IOException {
            return (MappingStash.CamStash)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MappingStash.CamStash parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MappingStash.CamStash)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public MappingStash.CamStash.Builder newBuilderForType() {
            return newBuilder();
        }

        public static MappingStash.CamStash.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MappingStash.CamStash.Builder newBuilder(MappingStash.CamStash prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public MappingStash.CamStash.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new MappingStash.CamStash.Builder() : (new MappingStash.CamStash.Builder()).mergeFrom(this);
        }

        protected MappingStash.CamStash.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            MappingStash.CamStash.Builder builder = new MappingStash.CamStash.Builder(parent);
            return builder;
        }

        public static MappingStash.CamStash getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MappingStash.CamStash> parser() {
            return PARSER;
        }

        public Parser<MappingStash.CamStash> getParserForType() {
            return PARSER;
        }

        public MappingStash.CamStash getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        static {
            DEFAULT_INSTANCE = new MappingStash.CamStash();
            PARSER = new AbstractParser<MappingStash.CamStash>() {
                public MappingStash.CamStash parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new MappingStash.CamStash(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<MappingStash.CamStash.Builder> implements MappingStash.CamStashOrBuilder {
            private boolean isWorking_;
            private ProtoMappingSrv.TriggerConfig triggerConfig_;
            private SingleFieldBuilderV3<ProtoMappingSrv.TriggerConfig, ProtoMappingSrv.TriggerConfig.Builder, ProtoMappingSrv.TriggerConfigOrBuilder> triggerConfigBuilder_;
            private int takeType_;
            private Object recordName_;
            private int posSequence_;
            private double lon_;
            private double lat_;
            private int restTime_;
            private int triggerTime_;
            private int triggerDistance_;

            public static final Descriptors.Descriptor getDescriptor() {
                return MappingStash.internal_static_protocol_apollo_mapping_V1_CamStash_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return MappingStash.internal_static_protocol_apollo_mapping_V1_CamStash_fieldAccessorTable.ensureFieldAccessorsInitialized(MappingStash.CamStash.class, MappingStash.CamStash.Builder.class);
            }

            private Builder() {
                this.triggerConfig_ = null;
                this.takeType_ = 0;
                this.recordName_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.triggerConfig_ = null;
                this.takeType_ = 0;
                this.recordName_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (MappingStash.CamStash.alwaysUseFieldBuilders) {
                }

            }

            public MappingStash.CamStash.Builder clear() {
                super.clear();
                this.isWorking_ = false;
                if (this.triggerConfigBuilder_ == null) {
                    this.triggerConfig_ = null;
                } else {
                    this.triggerConfig_ = null;
                    this.triggerConfigBuilder_ = null;
                }

                this.takeType_ = 0;
                this.recordName_ = "";
                this.posSequence_ = 0;
                this.lon_ = 0.0;
                this.lat_ = 0.0;
                this.restTime_ = 0;
                this.triggerTime_ = 0;
                this.triggerDistance_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return MappingStash.internal_static_protocol_apollo_mapping_V1_CamStash_descriptor;
            }

            public MappingStash.CamStash getDefaultInstanceForType() {
                return MappingStash.CamStash.getDefaultInstance();
            }

            public MappingStash.CamStash build() {
                MappingStash.CamStash result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public MappingStash.CamStash buildPartial() {
                MappingStash.CamStash result = new MappingStash.CamStash(this);
                result.isWorking_ = this.isWorking_;
                if (this.triggerConfigBuilder_ == null) {
                    result.triggerConfig_ = this.triggerConfig_;
                } else {
                    result.triggerConfig_ = (ProtoMappingSrv.TriggerConfig)this.triggerConfigBuilder_.build();
                }

                result.takeType_ = this.takeType_;
                result.recordName_ = this.recordName_;
                result.posSequence_ = this.posSequence_;
                result.lon_ = this.lon_;
                result.lat_ = this.lat_;
                result.restTime_ = this.restTime_;
                result.triggerTime_ = this.triggerTime_;
                result.triggerDistance_ = this.triggerDistance_;
                this.onBuilt();
                return result;
            }

            public MappingStash.CamStash.Builder clone() {
                return (MappingStash.CamStash.Builder)super.clone();
            }

            public MappingStash.CamStash.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (MappingStash.CamStash.Builder)super.setField(field, value);
            }

            public MappingStash.CamStash.Builder clearField(Descriptors.FieldDescriptor field) {
                return (MappingStash.CamStash.Builder)super.clearField(field);
            }

            public MappingStash.CamStash.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (MappingStash.CamStash.Builder)super.clearOneof(oneof);
            }

            public MappingStash.CamStash.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (MappingStash.CamStash.Builder)super.setRepeatedField(field, index, value);
            }

            public MappingStash.CamStash.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (MappingStash.CamStash.Builder)super.addRepeatedField(field, value);
            }

            public MappingStash.CamStash.Builder mergeFrom(Message other) {
                if (other instanceof MappingStash.CamStash) {
                    return this.mergeFrom((MappingStash.CamStash)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public MappingStash.CamStash.Builder mergeFrom(MappingStash.CamStash other) {
                if (other == MappingStash.CamStash.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getIsWorking()) {
                        this.setIsWorking(other.getIsWorking());
                    }

                    if (other.hasTriggerConfig()) {
                        this.mergeTriggerConfig(other.getTriggerConfig());
                    }

                    if (other.takeType_ != 0) {
                        this.setTakeTypeValue(other.getTakeTypeValue());
                    }

                    if (!other.getRecordName().isEmpty()) {
                        this.recordName_ = other.recordName_;
                        this.onChanged();
                    }

                    if (other.getPosSequence() != 0) {
                        this.setPosSequence(other.getPosSequence());
                    }

                    if (other.getLon() != 0.0) {
                        this.setLon(other.getLon());
                    }

                    if (other.getLat() != 0.0) {
                        this.setLat(other.getLat());
                    }

                    if (other.getRestTime() != 0) {
                        this.setRestTime(other.getRestTime());
                    }

                    if (other.getTriggerTime() != 0) {
                        this.setTriggerTime(other.getTriggerTime());
                    }

                    if (other.getTriggerDistance() != 0) {
                        this.setTriggerDistance(other.getTriggerDistance());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public MappingStash.CamStash.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MappingStash.CamStash parsedMessage = null;

                try {
                    parsedMessage = (MappingStash.CamStash)MappingStash.CamStash.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MappingStash.CamStash)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean getIsWorking() {
                return this.isWorking_;
            }

            public MappingStash.CamStash.Builder setIsWorking(boolean value) {
                this.isWorking_ = value;
                this.onChanged();
                return this;
            }

            public MappingStash.CamStash.Builder clearIsWorking() {
                this.isWorking_ = false;
                this.onChanged();
                return this;
            }

            public boolean hasTriggerConfig() {
                return this.triggerConfigBuilder_ != null || this.triggerConfig_ != null;
            }

            public ProtoMappingSrv.TriggerConfig getTriggerConfig() {
                if (this.triggerConfigBuilder_ == null) {
                    return this.triggerConfig_ == null ? ProtoMappingSrv.TriggerConfig.getDefaultInstance() : this.triggerConfig_;
                } else {
                    return (ProtoMappingSrv.TriggerConfig)this.triggerConfigBuilder_.getMessage();
                }
            }

            public MappingStash.CamStash.Builder setTriggerConfig(ProtoMappingSrv.TriggerConfig value) {
                if (this.triggerConfigBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.triggerConfig_ = value;
                    this.onChanged();
                } else {
                    this.triggerConfigBuilder_.setMessage(value);
                }

                return this;
            }

            public MappingStash.CamStash.Builder setTriggerConfig(ProtoMappingSrv.TriggerConfig.Builder builderForValue) {
                if (this.triggerConfigBuilder_ == null) {
                    this.triggerConfig_ = (ProtoMappingSrv.TriggerConfig)builderForValue.build();
                    this.onChanged();
                } else {
                    this.triggerConfigBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            public MappingStash.CamStash.Builder mergeTriggerConfig(ProtoMappingSrv.TriggerConfig value) {
                if (this.triggerConfigBuilder_ == null) {
                    if (this.triggerConfig_ != null) {
                        this.triggerConfig_ = (ProtoMappingSrv.TriggerConfig)ProtoMappingSrv.TriggerConfig.newBuilder(this.triggerConfig_).mergeFrom(value).buildPartial();
                    } else {
                        this.triggerConfig_ = value;
                    }

                    this.onChanged();
                } else {
                    this.triggerConfigBuilder_.mergeFrom(value);
                }

                return this;
            }

            public MappingStash.CamStash.Builder clearTriggerConfig() {
                if (this.triggerConfigBuilder_ == null) {
                    this.triggerConfig_ = null;
                    this.onChanged();
                } else {
                    this.triggerConfig_ = null;
                    this.triggerConfigBuilder_ = null;
                }

                return this;
            }

            public ProtoMappingSrv.TriggerConfig.Builder getTriggerConfigBuilder() {
                this.onChanged();
                return (ProtoMappingSrv.TriggerConfig.Builder)this.getTriggerConfigFieldBuilder().getBuilder();
            }

            public ProtoMappingSrv.TriggerConfigOrBuilder getTriggerConfigOrBuilder() {
                if (this.triggerConfigBuilder_ != null) {
                    return (ProtoMappingSrv.TriggerConfigOrBuilder)this.triggerConfigBuilder_.getMessageOrBuilder();
                } else {
                    return this.triggerConfig_ == null ? ProtoMappingSrv.TriggerConfig.getDefaultInstance() : this.triggerConfig_;
                }
            }

            private SingleFieldBuilderV3<ProtoMappingSrv.TriggerConfig, ProtoMappingSrv.TriggerConfig.Builder, ProtoMappingSrv.TriggerConfigOrBuilder> getTriggerConfigFieldBuilder() {
                if (this.triggerConfigBuilder_ == null) {
                    this.triggerConfigBuilder_ = new SingleFieldBuilderV3<>(this.getTriggerConfig(), this.getParentForChildren(), this.isClean());
                    this.triggerConfig_ = null;
                }

                return this.triggerConfigBuilder_;
            }

            public int getTakeTypeValue() {
                return this.takeType_;
            }

            public MappingStash.CamStash.Builder setTakeTypeValue(int value) {
                this.takeType_ = value;
                this.onChanged();
                return this;
            }

            public ProtoMappingSrv.TakePic.WorkType getTakeType() {
                ProtoMappingSrv.TakePic.WorkType result = ProtoMappingSrv.TakePic.WorkType.valueOf(this.takeType_);
                return result == null ? ProtoMappingSrv.TakePic.WorkType.UNRECOGNIZED : result;
            }

            public MappingStash.CamStash.Builder setTakeType(ProtoMappingSrv.TakePic.WorkType value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.takeType_ = value.getNumber();
                    this.onChanged();
                    return this;
                }
            }

            public MappingStash.CamStash.Builder clearTakeType() {
                this.takeType_ = 0;
                this.onChanged();
                return this;
            }

            public String getRecordName() {
                Object ref = this.recordName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.recordName_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getRecordNameBytes() {
                Object ref = this.recordName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.recordName_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public MappingStash.CamStash.Builder setRecordName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.recordName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public MappingStash.CamStash.Builder clearRecordName() {
                this.recordName_ = MappingStash.CamStash.getDefaultInstance().getRecordName();
                this.onChanged();
                return this;
            }

            public MappingStash.CamStash.Builder setRecordNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    MappingStash.CamStash.checkByteStringIsUtf8(value);
                    this.recordName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public int getPosSequence() {
                return this.posSequence_;
            }

            public MappingStash.CamStash.Builder setPosSequence(int value) {
                this.posSequence_ = value;
                this.onChanged();
                return this;
            }

            public MappingStash.CamStash.Builder clearPosSequence() {
                this.posSequence_ = 0;
                this.onChanged();
                return this;
            }

            public double getLon() {
                return this.lon_;
            }

            public MappingStash.CamStash.Builder setLon(double value) {
                this.lon_ = value;
                this.onChanged();
                return this;
            }

            public MappingStash.CamStash.Builder clearLon() {
                this.lon_ = 0.0;
                this.onChanged();
                return this;
            }

            public double getLat() {
                return this.lat_;
            }

            public MappingStash.CamStash.Builder setLat(double value) {
                this.lat_ = value;
                this.onChanged();
                return this;
            }

            public MappingStash.CamStash.Builder clearLat() {
                this.lat_ = 0.0;
                this.onChanged();
                return this;
            }

            public int getRestTime() {
                return this.restTime_;
            }

            public MappingStash.CamStash.Builder setRestTime(int value) {
                this.restTime_ = value;
                this.onChanged();
                return this;
            }

            public MappingStash.CamStash.Builder clearRestTime() {
                this.restTime_ = 0;
                this.onChanged();
                return this;
            }

            public int getTriggerTime() {
                return this.triggerTime_;
            }

            public MappingStash.CamStash.Builder setTriggerTime(int value) {
                this.triggerTime_ = value;
                this.onChanged();
                return this;
            }

            public MappingStash.CamStash.Builder clearTriggerTime() {
                this.triggerTime_ = 0;
                this.onChanged();
                return this;
            }

            public int getTriggerDistance() {
                return this.triggerDistance_;
            }

            public MappingStash.CamStash.Builder setTriggerDistance(int value) {
                this.triggerDistance_ = value;
                this.onChanged();
                return this;
            }

            public MappingStash.CamStash.Builder clearTriggerDistance() {
                this.triggerDistance_ = 0;
                this.onChanged();
                return this;
            }

            public final MappingStash.CamStash.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (MappingStash.CamStash.Builder)super.setUnknownFieldsProto3(unknownFields);
            }

            public final MappingStash.CamStash.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (MappingStash.CamStash.Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
