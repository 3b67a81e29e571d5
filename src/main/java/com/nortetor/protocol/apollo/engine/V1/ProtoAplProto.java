package com.nortetor.protocol.apollo.engine.V1;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.nortetor.protocol.apollo.common.V1.ProtoAplTime;
import com.nortetor.protocol.apollo.common.V1.ProtoAplTime.AplTime;
import com.nortetor.protocol.apollo.common.V1.ProtoAplTime.AplTimeOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ProtoAplProto {

    private ProtoAplProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public interface AplProtoOrBuilder extends MessageOrBuilder {

        int getTypeValue();

        AplProto.Type getType();

        ByteString getBody();

        int getBodyLen();

        ByteString getSign();

        boolean hasTime();

        AplTime getTime();

        AplTimeOrBuilder getTimeOrBuilder();
    }

    public static final class AplProto extends GeneratedMessageV3 implements AplProtoOrBuilder {

        private static final long serialVersionUID = 0L;
        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_;
        public static final int BODY_FIELD_NUMBER = 2;
        private ByteString body_;
        public static final int BODY_LEN_FIELD_NUMBER = 3;
        private int bodyLen_;
        public static final int SIGN_FIELD_NUMBER = 4;
        private ByteString sign_;
        public static final int TIME_FIELD_NUMBER = 5;
        private AplTime time_;
        private byte memoizedIsInitialized = -1;
        private static final AplProto DEFAULT_INSTANCE = new AplProto();

        private static final Parser<AplProto> PARSER = new AbstractParser<AplProto>() {
            public AplProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new AplProto(input, extensionRegistry);
            }
        };

        private AplProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private AplProto() {
            this.type_ = 0;
            this.body_ = ByteString.EMPTY;
            this.bodyLen_ = 0;
            this.sign_ = ByteString.EMPTY;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private AplProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;

                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                if (!this.parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            case 8:
                                this.type_ = input.readEnum();
                                break;
                            case 18:
                                this.body_ = input.readBytes();
                                break;
                            case 24:
                                this.bodyLen_ = input.readUInt32();
                                break;
                            case 34:
                                this.sign_ = input.readBytes();
                                break;
                            case 42:
                                com.nortetor.protocol.apollo.common.V1.ProtoAplTime.AplTime.Builder subBuilder = null;
                                if (this.time_ != null) {
                                    subBuilder = this.time_.toBuilder();
                                }

                                this.time_ = (AplTime) input.readMessage(AplTime.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.time_);
                                    this.time_ = subBuilder.buildPartial();
                                }
                                break;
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

        public static final Descriptor getDescriptor() {
            return ProtoAplProto.internal_static_protocol_apollo_engine_V1_AplProto_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoAplProto.internal_static_protocol_apollo_engine_V1_AplProto_fieldAccessorTable.ensureFieldAccessorsInitialized(AplProto.class, AplProto.Builder.class);
        }

        public int getTypeValue() {
            return this.type_;
        }

        public Type getType() {
            Type result = Type.valueOf(this.type_);
            return result == null ? Type.UNRECOGNIZED : result;
        }

        public ByteString getBody() {
            return this.body_;
        }

        public int getBodyLen() {
            return this.bodyLen_;
        }

        public ByteString getSign() {
            return this.sign_;
        }

        public boolean hasTime() {
            return this.time_ != null;
        }

        public AplTime getTime() {
            return this.time_ == null ? AplTime.getDefaultInstance() : this.time_;
        }

        public AplTimeOrBuilder getTimeOrBuilder() {
            return this.getTime();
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
            if (this.type_ != AplProto.Type.REQUEST.getNumber()) {
                output.writeEnum(1, this.type_);
            }

            if (!this.body_.isEmpty()) {
                output.writeBytes(2, this.body_);
            }

            if (this.bodyLen_ != 0) {
                output.writeUInt32(3, this.bodyLen_);
            }

            if (!this.sign_.isEmpty()) {
                output.writeBytes(4, this.sign_);
            }

            if (this.time_ != null) {
                output.writeMessage(5, this.getTime());
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.type_ != AplProto.Type.REQUEST.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(1, this.type_);
                }

                if (!this.body_.isEmpty()) {
                    size += CodedOutputStream.computeBytesSize(2, this.body_);
                }

                if (this.bodyLen_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(3, this.bodyLen_);
                }

                if (!this.sign_.isEmpty()) {
                    size += CodedOutputStream.computeBytesSize(4, this.sign_);
                }

                if (this.time_ != null) {
                    size += CodedOutputStream.computeMessageSize(5, this.getTime());
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof AplProto)) {
                return super.equals(obj);
            } else {
                AplProto other = (AplProto) obj;
                boolean result = true;
                result &= this.type_ == other.type_;
                result &= this.getBody().equals(other.getBody());
                result &= this.getBodyLen() == other.getBodyLen();
                result &= this.getSign().equals(other.getSign());
                result &= this.hasTime() == other.hasTime();
                if (this.hasTime()) {
                    result &= this.getTime().equals(other.getTime());
                }

                result &= this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.type_;
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getBody().hashCode();
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getBodyLen();
                hash = 37 * hash + 4;
                hash = 53 * hash + this.getSign().hashCode();
                if (this.hasTime()) {
                    hash = 37 * hash + 5;
                    hash = 53 * hash + this.getTime().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static AplProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (AplProto) PARSER.parseFrom(data);
        }

        public static AplProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (AplProto) PARSER.parseFrom(data, extensionRegistry);
        }

        public static AplProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (AplProto) PARSER.parseFrom(data);
        }

        public static AplProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (AplProto) PARSER.parseFrom(data, extensionRegistry);
        }

        public static AplProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (AplProto) PARSER.parseFrom(data);
        }

        public static AplProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (AplProto) PARSER.parseFrom(data, extensionRegistry);
        }

        public static AplProto parseFrom(InputStream input) throws IOException {
            return (AplProto) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static AplProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (AplProto) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static AplProto parseDelimitedFrom(InputStream input) throws IOException {
            return (AplProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static AplProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (AplProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static AplProto parseFrom(CodedInputStream input) throws IOException {
            return (AplProto) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static AplProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (AplProto) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(AplProto prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static AplProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AplProto> parser() {
            return PARSER;
        }

        public Parser<AplProto> getParserForType() {
            return PARSER;
        }

        public AplProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<AplProto.Builder> implements AplProtoOrBuilder {

            private int type_;
            private ByteString body_;
            private int bodyLen_;
            private ByteString sign_;
            private AplTime time_;
            private SingleFieldBuilderV3<AplTime, com.nortetor.protocol.apollo.common.V1.ProtoAplTime.AplTime.Builder, AplTimeOrBuilder> timeBuilder_;

            public static final Descriptor getDescriptor() {
                return ProtoAplProto.internal_static_protocol_apollo_engine_V1_AplProto_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoAplProto.internal_static_protocol_apollo_engine_V1_AplProto_fieldAccessorTable.ensureFieldAccessorsInitialized(AplProto.class, AplProto.Builder.class);
            }

            private Builder() {
                this.type_ = 0;
                this.body_ = ByteString.EMPTY;
                this.sign_ = ByteString.EMPTY;
                this.time_ = null;
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.type_ = 0;
                this.body_ = ByteString.EMPTY;
                this.sign_ = ByteString.EMPTY;
                this.time_ = null;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean useFieldBuilders = AplProto.alwaysUseFieldBuilders;
            }

            public AplProto.Builder clear() {
                super.clear();
                this.type_ = 0;
                this.body_ = ByteString.EMPTY;
                this.bodyLen_ = 0;
                this.sign_ = ByteString.EMPTY;
                if (this.timeBuilder_ == null) {
                    this.time_ = null;
                } else {
                    this.time_ = null;
                    this.timeBuilder_ = null;
                }

                return this;
            }

            public Descriptor getDescriptorForType() {
                return ProtoAplProto.internal_static_protocol_apollo_engine_V1_AplProto_descriptor;
            }

            public AplProto getDefaultInstanceForType() {
                return AplProto.getDefaultInstance();
            }

            public AplProto build() {
                AplProto result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public AplProto buildPartial() {
                AplProto result = new AplProto(this);
                result.type_ = this.type_;
                result.body_ = this.body_;
                result.bodyLen_ = this.bodyLen_;
                result.sign_ = this.sign_;
                if (this.timeBuilder_ == null) {
                    result.time_ = this.time_;
                } else {
                    result.time_ = (AplTime) this.timeBuilder_.build();
                }

                this.onBuilt();
                return result;
            }

            public AplProto.Builder clone() {
                return (AplProto.Builder) super.clone();
            }

            public AplProto.Builder setField(FieldDescriptor field, Object value) {
                return (AplProto.Builder) super.setField(field, value);
            }

            public AplProto.Builder clearField(FieldDescriptor field) {
                return (AplProto.Builder) super.clearField(field);
            }

            public AplProto.Builder clearOneof(OneofDescriptor oneof) {
                return (AplProto.Builder) super.clearOneof(oneof);
            }

            public AplProto.Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
                return (AplProto.Builder) super.setRepeatedField(field, index, value);
            }

            public AplProto.Builder addRepeatedField(FieldDescriptor field, Object value) {
                return (AplProto.Builder) super.addRepeatedField(field, value);
            }

            public AplProto.Builder mergeFrom(Message other) {
                if (other instanceof AplProto) {
                    return this.mergeFrom((AplProto) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public AplProto.Builder mergeFrom(AplProto other) {
                if (other == AplProto.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.type_ != 0) {
                        this.setTypeValue(other.getTypeValue());
                    }

                    if (other.getBody() != ByteString.EMPTY) {
                        this.setBody(other.getBody());
                    }

                    if (other.getBodyLen() != 0) {
                        this.setBodyLen(other.getBodyLen());
                    }

                    if (other.getSign() != ByteString.EMPTY) {
                        this.setSign(other.getSign());
                    }

                    if (other.hasTime()) {
                        this.mergeTime(other.getTime());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public AplProto.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                AplProto parsedMessage = null;

                try {
                    parsedMessage = (AplProto) AplProto.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (AplProto) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getTypeValue() {
                return this.type_;
            }

            public AplProto.Builder setTypeValue(int value) {
                this.type_ = value;
                this.onChanged();
                return this;
            }

            public Type getType() {
                Type result = Type.valueOf(this.type_);
                return result == null ? Type.UNRECOGNIZED : result;
            }

            public AplProto.Builder setType(Type value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.type_ = value.getNumber();
                    this.onChanged();
                    return this;
                }
            }

            public AplProto.Builder clearType() {
                this.type_ = 0;
                this.onChanged();
                return this;
            }

            public ByteString getBody() {
                return this.body_;
            }

            public AplProto.Builder setBody(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.body_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AplProto.Builder clearBody() {
                this.body_ = AplProto.getDefaultInstance().getBody();
                this.onChanged();
                return this;
            }

            public int getBodyLen() {
                return this.bodyLen_;
            }

            public AplProto.Builder setBodyLen(int value) {
                this.bodyLen_ = value;
                this.onChanged();
                return this;
            }

            public AplProto.Builder clearBodyLen() {
                this.bodyLen_ = 0;
                this.onChanged();
                return this;
            }

            public ByteString getSign() {
                return this.sign_;
            }

            public AplProto.Builder setSign(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.sign_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AplProto.Builder clearSign() {
                this.sign_ = AplProto.getDefaultInstance().getSign();
                this.onChanged();
                return this;
            }

            public boolean hasTime() {
                return this.timeBuilder_ != null || this.time_ != null;
            }

            public AplTime getTime() {
                if (this.timeBuilder_ == null) {
                    return this.time_ == null ? AplTime.getDefaultInstance() : this.time_;
                } else {
                    return (AplTime) this.timeBuilder_.getMessage();
                }
            }

            public AplProto.Builder setTime(AplTime value) {
                if (this.timeBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.time_ = value;
                    this.onChanged();
                } else {
                    this.timeBuilder_.setMessage(value);
                }

                return this;
            }

            public AplProto.Builder setTime(com.nortetor.protocol.apollo.common.V1.ProtoAplTime.AplTime.Builder builderForValue) {
                if (this.timeBuilder_ == null) {
                    this.time_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.timeBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            public AplProto.Builder mergeTime(AplTime value) {
                if (this.timeBuilder_ == null) {
                    if (this.time_ != null) {
                        this.time_ = AplTime.newBuilder(this.time_).mergeFrom(value).buildPartial();
                    } else {
                        this.time_ = value;
                    }

                    this.onChanged();
                } else {
                    this.timeBuilder_.mergeFrom(value);
                }

                return this;
            }

            public AplProto.Builder clearTime() {
                if (this.timeBuilder_ == null) {
                    this.time_ = null;
                    this.onChanged();
                } else {
                    this.time_ = null;
                    this.timeBuilder_ = null;
                }

                return this;
            }

            public com.nortetor.protocol.apollo.common.V1.ProtoAplTime.AplTime.Builder getTimeBuilder() {
                this.onChanged();
                return (com.nortetor.protocol.apollo.common.V1.ProtoAplTime.AplTime.Builder) this.getTimeFieldBuilder().getBuilder();
            }

            public AplTimeOrBuilder getTimeOrBuilder() {
                if (this.timeBuilder_ != null) {
                    return (AplTimeOrBuilder) this.timeBuilder_.getMessageOrBuilder();
                } else {
                    return this.time_ == null ? AplTime.getDefaultInstance() : this.time_;
                }
            }

            private SingleFieldBuilderV3<AplTime, com.nortetor.protocol.apollo.common.V1.ProtoAplTime.AplTime.Builder, AplTimeOrBuilder> getTimeFieldBuilder() {
                if (this.timeBuilder_ == null) {
                    this.timeBuilder_ = new SingleFieldBuilderV3<>(this.getTime(), this.getParentForChildren(), this.isClean());
                    this.time_ = null;
                }

                return this.timeBuilder_;
            }

            public final AplProto.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (AplProto.Builder) super.setUnknownFieldsProto3(unknownFields);
            }

            public final AplProto.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (AplProto.Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static enum Type implements ProtocolMessageEnum {
            REQUEST(0),
            RESPONSE(1),
            MESSAGE(2),
            UNRECOGNIZED(-1);

            public static final int REQUEST_VALUE = 0;
            public static final int RESPONSE_VALUE = 1;
            public static final int MESSAGE_VALUE = 2;
            private final int value;
            private static final Internal.EnumLiteMap<Type> internalValueMap = new Internal.EnumLiteMap<Type>() {
                public Type findValueByNumber(int number) {
                    return Type.forNumber(number);
                }
            };
            private static final Type[] VALUES = values();

            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                } else {
                    return this.value;
                }
            }

            @Deprecated
            public static Type valueOf(int value) {
                return forNumber(value);
            }

            public static Type forNumber(int value) {
                switch (value) {
                    case 0:
                        return REQUEST;
                    case 1:
                        return RESPONSE;
                    case 2:
                        return MESSAGE;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Type> internalGetValueMap() {
                return internalValueMap;
            }

            public final EnumValueDescriptor getValueDescriptor() {
                return (EnumValueDescriptor) getDescriptor().getValues().get(this.ordinal());
            }

            public final EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final EnumDescriptor getDescriptor() {
                return (EnumDescriptor) AplProto.getDescriptor().getEnumTypes().get(0);
            }

            public static Type valueOf(EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
                } else {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
            }

            private Type(int value) {
                this.value = value;
            }
        }
    }
    private static final Descriptor internal_static_protocol_apollo_engine_V1_AplProto_descriptor;
    private static final FieldAccessorTable internal_static_protocol_apollo_engine_V1_AplProto_fieldAccessorTable;
    private static FileDescriptor descriptor;

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }

    // Builds the file descriptor from the serialized .proto definition.
    static {
        String[] descriptorData = new String[]{"\n\u0016engine/apl_proto.proto\u0012\u0019protocol.apollo.engine.V1\u001a\u0015common/apl_time.proto\"Ò\u0001\n\bAplProto\u00126\n\u0004type\u0018\u0001 \u0001(\u000e2(.protocol.apollo.engine.V1.AplProto.Type\u0012\f\n\u0004body\u0018\u0002 \u0001(\f\u0012\u0010\n\bbody_len\u0018\u0003 \u0001(\r\u0012\f\n\u0004sign\u0018\u0004 \u0001(\f\u00120\n\u0004time\u0018\u0005 \u0001(\u000b2\".protocol.apollo.common.V1.AplTime\".\n\u0004Type\u0012\u000b\n\u0007REQUEST\u0010\u0000\u0012\f\n\bRESPONSE\u0010\u0001\u0012\u000b\n\u0007MESSAGE\u0010\u0002B7\n&com.nortetor.protocol.apollo.engine.V1B\rProtoAplProtob\u0006proto3"};
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(FileDescriptor root) {
                ProtoAplProto.descriptor = root;
                return null;
            }
        };
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[]{ProtoAplTime.getDescriptor()}, assigner);
        internal_static_protocol_apollo_engine_V1_AplProto_descriptor = (Descriptor)getDescriptor().getMessageTypes().get(0);
        internal_static_protocol_apollo_engine_V1_AplProto_fieldAccessorTable = new FieldAccessorTable(internal_static_protocol_apollo_engine_V1_AplProto_descriptor, new String[]{"Type", "Body", "BodyLen", "Sign", "Time"});
        ProtoAplTime.getDescriptor();
    }
}
