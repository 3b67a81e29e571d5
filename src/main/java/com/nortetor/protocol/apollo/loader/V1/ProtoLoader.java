package com.nortetor.protocol.apollo.loader.V1;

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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ProtoLoader {

    private ProtoLoader() {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    private static final Descriptors.Descriptor internal_static_protocol_apollo_loader_V1_UpgradeState_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_protocol_apollo_loader_V1_UpgradeState_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u0017loader/loader_msg.proto\u0012\u0019proto" +
                "col.apollo.loader.V1\"\u008d\u0003\n\fUpgradeState\u0012D\n\u0007modules" +
                "\u0018\u0001 \u0001(\u000e23.protocol.apollo.loader.V1.UpgradeState" +
                ".ModulesType\u0012A\n\u0006result\u0018\u0002 \u0001(\u000e21.protocol" +
                ".apollo.loader.V1.UpgradeState.StateType\u0012\u000f\n\u0007percent\u0018" +
                "\u0003 \u0001(\r\u0012\u0015\n\rtotal_percent\u0018\u0004 \u0001(\r\u0012\u000e" +
                "\n\u0006extend\u0018\u0005 \u0001(\t\u0012\u0010\n\berrorstr\u0018\u0006 \u0001(" +
                "\t\"z\n\u000bModulesType\u0012\u0007\n\u0003FCU\u0010\u0000\u0012\u0007\n\u0003GPS" +
                "\u0010\u0002\u0012\u0007\n\u0003PMU\u0010\u0006\u0012\u0007\n\u0003RTK\u0010\b\u0012\u0007\n\u0003APP\u0010 \u0012\u0007" +
                "\n\u0003ESC\u0010!\u0012\u0007\n\u0003ACU\u0010\"\u0012\b\n\u0004FGPS\u0010B\u0012\u000b\n\u0006MOTOR1" +
                "\u0010\u00f1\u0001\u0012\u000b\n\u0006MOTOR2\u0010\u00f2\u0001\u0012\b\n\u0003UPS\u0010\u00f3\u0001\".\n\t" +
                "StateType\u0012\u000b\n\u0007SUCCESS\u0010\u0000\u0012\n\n\u0006FAILED\u0010\u0001\u0012" +
                "\b\n\u0004KEEP\u0010\u0003B5\n&com.nortetor.protocol.apollo." +
                "loader.V1B\u000bProtoLoaderb\u0006proto3"};

        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{}, assigner);
        internal_static_protocol_apollo_loader_V1_UpgradeState_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_protocol_apollo_loader_V1_UpgradeState_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_protocol_apollo_loader_V1_UpgradeState_descriptor,
                new String[]{"Modules", "Result", "Percent", "TotalPercent", "Extend",
                        "Errorstr",});
    }

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public interface UpgradeStateOrBuilder extends
            // @@protoc_insertion_point(interface_extends:protocol.apollo.loader.V1.UpgradeState)
            MessageOrBuilder {

        /**
         * <pre>
         *升级模块
         * </pre>
         *
         * <code>.protocol.apollo.loader.V1.UpgradeState.ModulesType modules = 1;</code>
         */
        int getModulesValue();

        /**
         * <pre>
         *升级模块
         * </pre>
         *
         * <code>.protocol.apollo.loader.V1.UpgradeState.ModulesType modules = 1;</code>
         */
        UpgradeState.ModulesType getModules();

        /**
         * <pre>
         *升级结果
         * </pre>
         *
         * <code>.protocol.apollo.loader.V1.UpgradeState.StateType result = 2;</code>
         */
        int getResultValue();

        /**
         * <pre>
         *升级结果
         * </pre>
         *
         * <code>.protocol.apollo.loader.V1.UpgradeState.StateType result = 2;</code>
         */
        UpgradeState.StateType getResult();

        /**
         * <pre>
         *当前进度
         * </pre>
         *
         * <code>uint32 percent = 3;</code>
         */
        int getPercent();

        /**
         * <pre>
         *总进度
         * </pre>
         *
         * <code>uint32 total_percent = 4;</code>
         */
        int getTotalPercent();

        /**
         * <pre>
         *扩展字节
         * </pre>
         *
         * <code>string extend = 5;</code>
         */
        String getExtend();

        /**
         * <pre>
         *扩展字节
         * </pre>
         *
         * <code>string extend = 5;</code>
         */
        ByteString
        getExtendBytes();

        /**
         * <pre>
         *错误码
         * </pre>
         *
         * <code>string errorstr = 6;</code>
         */
        String getErrorstr();

        /**
         * <pre>
         *错误码
         * </pre>
         *
         * <code>string errorstr = 6;</code>
         */
        ByteString
        getErrorstrBytes();
    }

    /**
     * <pre>
     *升级状态
     * </pre>
     * <p>
     * Protobuf type {@code protocol.apollo.loader.V1.UpgradeState}
     */
    @SuppressWarnings("WeakerAccess")
    public static final class UpgradeState extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:protocol.apollo.loader.V1.UpgradeState)
            UpgradeStateOrBuilder {
        public static final int MODULES_FIELD_NUMBER = 1;
        public static final int RESULT_FIELD_NUMBER = 2;
        public static final int PERCENT_FIELD_NUMBER = 3;
        public static final int TOTAL_PERCENT_FIELD_NUMBER = 4;
        public static final int EXTEND_FIELD_NUMBER = 5;
        public static final int ERRORSTR_FIELD_NUMBER = 6;
        @SuppressWarnings("WeakerAccess")
        private static final long serialVersionUID = 0L;
        private static final UpgradeState
                DEFAULT_INSTANCE = new UpgradeState();
        private static final Parser<UpgradeState>
                PARSER = new AbstractParser<UpgradeState>() {
            public UpgradeState parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new UpgradeState(input, extensionRegistry);
            }
        };
        private int modules_;
        private int result_;
        private int percent_;
        private int totalPercent_;
        private volatile Object extend_;
        private volatile Object errorstr_;
        private byte memoizedIsInitialized = -1;

        // Use UpgradeState.newBuilder() to construct.
        private UpgradeState(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private UpgradeState() {
            modules_ = 0;
            result_ = 0;
            percent_ = 0;
            totalPercent_ = 0;
            extend_ = "";
            errorstr_ = "";
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        private UpgradeState(
                CodedInputStream input,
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

                            modules_ = rawValue;
                            break;
                        }
                        case 16: {
                            int rawValue = input.readEnum();

                            result_ = rawValue;
                            break;
                        }
                        case 24: {

                            percent_ = input.readUInt32();
                            break;
                        }
                        case 32: {

                            totalPercent_ = input.readUInt32();
                            break;
                        }
                        case 42: {
                            String s = input.readStringRequireUtf8();

                            extend_ = s;
                            break;
                        }
                        case 50: {
                            String s = input.readStringRequireUtf8();

                            errorstr_ = s;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return ProtoLoader.internal_static_protocol_apollo_loader_V1_UpgradeState_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ProtoLoader.internal_static_protocol_apollo_loader_V1_UpgradeState_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UpgradeState.class, UpgradeState.Builder.class);
        }

        /**
         * <pre>
         *升级模块
         * </pre>
         *
         * <code>.protocol.apollo.loader.V1.UpgradeState.ModulesType modules = 1;</code>
         */
        @Override
        public int getModulesValue() {
            return modules_;
        }

        /**
         * <pre>
         *升级模块
         * </pre>
         *
         * <code>.protocol.apollo.loader.V1.UpgradeState.ModulesType modules = 1;</code>
         */
        @Override
        public UpgradeState.ModulesType getModules() {
            @SuppressWarnings("deprecation")
            UpgradeState.ModulesType result = UpgradeState.ModulesType.valueOf(modules_);
            return result == null ? UpgradeState.ModulesType.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         *升级结果
         * </pre>
         *
         * <code>.protocol.apollo.loader.V1.UpgradeState.StateType result = 2;</code>
         */
        @Override
        public int getResultValue() {
            return result_;
        }

        /**
         * <pre>
         *升级结果
         * </pre>
         *
         * <code>.protocol.apollo.loader.V1.UpgradeState.StateType result = 2;</code>
         */
        @Override
        public UpgradeState.StateType getResult() {
            @SuppressWarnings("deprecation")
            UpgradeState.StateType result = UpgradeState.StateType.valueOf(result_);
            return result == null ? UpgradeState.StateType.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         *当前进度
         * </pre>
         *
         * <code>uint32 percent = 3;</code>
         */
        @Override
        public int getPercent() {
            return percent_;
        }

        /**
         * <pre>
         *总进度
         * </pre>
         *
         * <code>uint32 total_percent = 4;</code>
         */
        @Override
        public int getTotalPercent() {
            return totalPercent_;
        }

        @Override
        public String getExtend() {
            Object ref = extend_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                extend_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getExtendBytes() {
            Object ref = extend_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                extend_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public String getErrorstr() {
            Object ref = errorstr_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                errorstr_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getErrorstrBytes() {
            Object ref = errorstr_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                errorstr_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (modules_ != ModulesType.FCU.getNumber()) {
                output.writeEnum(1, modules_);
            }
            if (result_ != StateType.SUCCESS.getNumber()) {
                output.writeEnum(2, result_);
            }
            if (percent_ != 0) {
                output.writeUInt32(3, percent_);
            }
            if (totalPercent_ != 0) {
                output.writeUInt32(4, totalPercent_);
            }
            if (!getExtendBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, extend_);
            }
            if (!getErrorstrBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, errorstr_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (modules_ != ModulesType.FCU.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, modules_);
            }
            if (result_ != StateType.SUCCESS.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(2, result_);
            }
            if (percent_ != 0) {
                size += CodedOutputStream
                        .computeUInt32Size(3, percent_);
            }
            if (totalPercent_ != 0) {
                size += CodedOutputStream
                        .computeUInt32Size(4, totalPercent_);
            }
            if (!getExtendBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, extend_);
            }
            if (!getErrorstrBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(6, errorstr_);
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
            if (!(obj instanceof UpgradeState)) {
                return super.equals(obj);
            }
            UpgradeState other = (UpgradeState) obj;

            boolean result = true;
            result = result && modules_ == other.modules_;
            result = result && result_ == other.result_;
            result = result && (getPercent()
                    == other.getPercent());
            result = result && (getTotalPercent()
                    == other.getTotalPercent());
            result = result && getExtend()
                    .equals(other.getExtend());
            result = result && getErrorstr()
                    .equals(other.getErrorstr());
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
            hash = (37 * hash) + MODULES_FIELD_NUMBER;
            hash = (53 * hash) + modules_;
            hash = (37 * hash) + RESULT_FIELD_NUMBER;
            hash = (53 * hash) + result_;
            hash = (37 * hash) + PERCENT_FIELD_NUMBER;
            hash = (53 * hash) + getPercent();
            hash = (37 * hash) + TOTAL_PERCENT_FIELD_NUMBER;
            hash = (53 * hash) + getTotalPercent();
            hash = (37 * hash) + EXTEND_FIELD_NUMBER;
            hash = (53 * hash) + getExtend().hashCode();
            hash = (37 * hash) + ERRORSTR_FIELD_NUMBER;
            hash = (53 * hash) + getErrorstr().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static UpgradeState parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UpgradeState parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UpgradeState parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UpgradeState parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UpgradeState parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UpgradeState parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UpgradeState parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static UpgradeState parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static UpgradeState parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static UpgradeState parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static UpgradeState parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static UpgradeState parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public UpgradeState.Builder newBuilderForType() {
            return newBuilder();
        }

        public static UpgradeState.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static UpgradeState.Builder newBuilder(UpgradeState prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public UpgradeState.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new UpgradeState.Builder() : new UpgradeState.Builder().mergeFrom(this);
        }

        @Override
        protected UpgradeState.Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            return new UpgradeState.Builder(parent);
        }

        public static UpgradeState getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UpgradeState> parser() {
            return PARSER;
        }

        @Override
        public Parser<UpgradeState> getParserForType() {
            return PARSER;
        }

        @Override
        public UpgradeState getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * <pre>
         *升级状态
         * </pre>
         * <p>
         * Protobuf type {@code protocol.apollo.loader.V1.UpgradeState}
         */
        @SuppressWarnings("WeakerAccess")
        public static final class Builder extends
                GeneratedMessageV3.Builder<UpgradeState.Builder> implements
                // @@protoc_insertion_point(builder_implements:protocol.apollo.loader.V1.UpgradeState)
                UpgradeStateOrBuilder {
            private int modules_ = 0;

            private int result_ = 0;

            private int percent_;

            private int totalPercent_;

            private Object extend_ = "";

            private Object errorstr_ = "";

            // Construct using UpgradeState.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (UpgradeState.alwaysUseFieldBuilders) {
                }
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return ProtoLoader.internal_static_protocol_apollo_loader_V1_UpgradeState_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ProtoLoader.internal_static_protocol_apollo_loader_V1_UpgradeState_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                UpgradeState.class, UpgradeState.Builder.class);
            }

            @Override
            public UpgradeState.Builder clear() {
                super.clear();
                modules_ = 0;

                result_ = 0;

                percent_ = 0;

                totalPercent_ = 0;

                extend_ = "";

                errorstr_ = "";

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtoLoader.internal_static_protocol_apollo_loader_V1_UpgradeState_descriptor;
            }

            @Override
            public UpgradeState getDefaultInstanceForType() {
                return UpgradeState.getDefaultInstance();
            }

            @Override
            public UpgradeState build() {
                UpgradeState result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public UpgradeState buildPartial() {
                UpgradeState result = new UpgradeState(this);
                result.modules_ = modules_;
                result.result_ = result_;
                result.percent_ = percent_;
                result.totalPercent_ = totalPercent_;
                result.extend_ = extend_;
                result.errorstr_ = errorstr_;
                onBuilt();
                return result;
            }

            @Override
            public UpgradeState.Builder clone() {
                return super.clone();
            }

            @Override
            public UpgradeState.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public UpgradeState.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public UpgradeState.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public UpgradeState.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public UpgradeState.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public UpgradeState.Builder mergeFrom(Message other) {
                if (other instanceof UpgradeState) {
                    return mergeFrom((UpgradeState) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public UpgradeState.Builder mergeFrom(UpgradeState other) {
                if (other == UpgradeState.getDefaultInstance()) {
                    return this;
                }
                if (other.modules_ != 0) {
                    setModulesValue(other.getModulesValue());
                }
                if (other.result_ != 0) {
                    setResultValue(other.getResultValue());
                }
                if (other.getPercent() != 0) {
                    setPercent(other.getPercent());
                }
                if (other.getTotalPercent() != 0) {
                    setTotalPercent(other.getTotalPercent());
                }
                if (!other.getExtend().isEmpty()) {
                    extend_ = other.extend_;
                    onChanged();
                }
                if (!other.getErrorstr().isEmpty()) {
                    errorstr_ = other.errorstr_;
                    onChanged();
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public UpgradeState.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                UpgradeState parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UpgradeState) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <pre>
             *升级模块
             * </pre>
             *
             * <code>.protocol.apollo.loader.V1.UpgradeState.ModulesType modules = 1;</code>
             */
            @Override
            public int getModulesValue() {
                return modules_;
            }

            /**
             * <pre>
             *升级模块
             * </pre>
             *
             * <code>.protocol.apollo.loader.V1.UpgradeState.ModulesType modules = 1;</code>
             */
            public UpgradeState.Builder setModulesValue(int value) {
                modules_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *升级模块
             * </pre>
             *
             * <code>.protocol.apollo.loader.V1.UpgradeState.ModulesType modules = 1;</code>
             */
            @Override
            public UpgradeState.ModulesType getModules() {
                @SuppressWarnings("deprecation")
                UpgradeState.ModulesType result = UpgradeState.ModulesType.valueOf(modules_);
                return result == null ? UpgradeState.ModulesType.UNRECOGNIZED : result;
            }

            /**
             * <pre>
             *升级模块
             * </pre>
             *
             * <code>.protocol.apollo.loader.V1.UpgradeState.ModulesType modules = 1;</code>
             */
            public UpgradeState.Builder setModules(UpgradeState.ModulesType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                modules_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <pre>
             *升级模块
             * </pre>
             *
             * <code>.protocol.apollo.loader.V1.UpgradeState.ModulesType modules = 1;</code>
             */
            public UpgradeState.Builder clearModules() {

                modules_ = 0;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *升级结果
             * </pre>
             *
             * <code>.protocol.apollo.loader.V1.UpgradeState.StateType result = 2;</code>
             */
            @Override
            public int getResultValue() {
                return result_;
            }

            /**
             * <pre>
             *升级结果
             * </pre>
             *
             * <code>.protocol.apollo.loader.V1.UpgradeState.StateType result = 2;</code>
             */
            public UpgradeState.Builder setResultValue(int value) {
                result_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *升级结果
             * </pre>
             *
             * <code>.protocol.apollo.loader.V1.UpgradeState.StateType result = 2;</code>
             */
            @Override
            public UpgradeState.StateType getResult() {
                @SuppressWarnings("deprecation")
                UpgradeState.StateType result = UpgradeState.StateType.valueOf(result_);
                return result == null ? UpgradeState.StateType.UNRECOGNIZED : result;
            }

            /**
             * <pre>
             *升级结果
             * </pre>
             *
             * <code>.protocol.apollo.loader.V1.UpgradeState.StateType result = 2;</code>
             */
            public UpgradeState.Builder setResult(UpgradeState.StateType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                result_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <pre>
             *升级结果
             * </pre>
             *
             * <code>.protocol.apollo.loader.V1.UpgradeState.StateType result = 2;</code>
             */
            public UpgradeState.Builder clearResult() {

                result_ = 0;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *当前进度
             * </pre>
             *
             * <code>uint32 percent = 3;</code>
             */
            @Override
            public int getPercent() {
                return percent_;
            }

            /**
             * <pre>
             *当前进度
             * </pre>
             *
             * <code>uint32 percent = 3;</code>
             */
            public UpgradeState.Builder setPercent(int value) {

                percent_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *当前进度
             * </pre>
             *
             * <code>uint32 percent = 3;</code>
             */
            public UpgradeState.Builder clearPercent() {

                percent_ = 0;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *总进度
             * </pre>
             *
             * <code>uint32 total_percent = 4;</code>
             */
            @Override
            public int getTotalPercent() {
                return totalPercent_;
            }

            /**
             * <pre>
             *总进度
             * </pre>
             *
             * <code>uint32 total_percent = 4;</code>
             */
            public UpgradeState.Builder setTotalPercent(int value) {

                totalPercent_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *总进度
             * </pre>
             *
             * <code>uint32 total_percent = 4;</code>
             */
            public UpgradeState.Builder clearTotalPercent() {

                totalPercent_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getExtend() {
                Object ref = extend_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    extend_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getExtendBytes() {
                Object ref = extend_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    extend_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public UpgradeState.Builder setExtend(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                extend_ = value;
                onChanged();
                return this;
            }

            public UpgradeState.Builder clearExtend() {

                extend_ = getDefaultInstance().getExtend();
                onChanged();
                return this;
            }

            public UpgradeState.Builder setExtendBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                extend_ = value;
                onChanged();
                return this;
            }

            @Override
            public String getErrorstr() {
                Object ref = errorstr_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    errorstr_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getErrorstrBytes() {
                Object ref = errorstr_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    errorstr_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public UpgradeState.Builder setErrorstr(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                errorstr_ = value;
                onChanged();
                return this;
            }

            public UpgradeState.Builder clearErrorstr() {

                errorstr_ = getDefaultInstance().getErrorstr();
                onChanged();
                return this;
            }

            public UpgradeState.Builder setErrorstrBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                errorstr_ = value;
                onChanged();
                return this;
            }

            @Override
            public final UpgradeState.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final UpgradeState.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * <pre>
         *升级模块
         * </pre>
         * <p>
         * Protobuf enum {@code protocol.apollo.loader.V1.UpgradeState.ModulesType}
         */
        public enum ModulesType
                implements ProtocolMessageEnum {
            /**
             * <pre>
             * fcu
             * </pre>
             *
             * <code>FCU = 0;</code>
             */
            FCU(0),
            /**
             * <pre>
             * gps
             * </pre>
             *
             * <code>GPS = 2;</code>
             */
            GPS(2),
            /**
             * <pre>
             *电源管理器
             * </pre>
             *
             * <code>PMU = 6;</code>
             */
            PMU(6),
            /**
             * <pre>
             * rtk
             * </pre>
             *
             * <code>RTK = 8;</code>
             */
            RTK(8),
            /**
             * <pre>
             * app
             * </pre>
             *
             * <code>APP = 32;</code>
             */
            APP(32),
            /**
             * <pre>
             * esc
             * </pre>
             *
             * <code>ESC = 33;</code>
             */
            ESC(33),
            /**
             * <pre>
             * acu
             * </pre>
             *
             * <code>ACU = 34;</code>
             */
            ACU(34),
            /**
             * <pre>
             * 无人机飞行模式对应的四个外设
             * </pre>
             *
             * <code>FGPS = 66;</code>
             */
            FGPS(66),
            /**
             * <pre>
             * esc0
             * </pre>
             *
             * <code>MOTOR1 = 241;</code>
             */
            MOTOR1(241),
            /**
             * <pre>
             * esc1
             * </pre>
             *
             * <code>MOTOR2 = 242;</code>
             */
            MOTOR2(242),
            /**
             * <pre>
             * 飞控的ups
             * </pre>
             *
             * <code>UPS = 243;</code>
             */
            UPS(243),
            UNRECOGNIZED(-1),
            ;

            /**
             * <pre>
             * fcu
             * </pre>
             *
             * <code>FCU = 0;</code>
             */
            public static final int FCU_VALUE = 0;
            /**
             * <pre>
             * gps
             * </pre>
             *
             * <code>GPS = 2;</code>
             */
            public static final int GPS_VALUE = 2;
            /**
             * <pre>
             *电源管理器
             * </pre>
             *
             * <code>PMU = 6;</code>
             */
            public static final int PMU_VALUE = 6;
            /**
             * <pre>
             * rtk
             * </pre>
             *
             * <code>RTK = 8;</code>
             */
            public static final int RTK_VALUE = 8;
            /**
             * <pre>
             * app
             * </pre>
             *
             * <code>APP = 32;</code>
             */
            public static final int APP_VALUE = 32;
            /**
             * <pre>
             * esc
             * </pre>
             *
             * <code>ESC = 33;</code>
             */
            public static final int ESC_VALUE = 33;
            /**
             * <pre>
             * acu
             * </pre>
             *
             * <code>ACU = 34;</code>
             */
            public static final int ACU_VALUE = 34;
            /**
             * <pre>
             * 无人机飞行模式对应的四个外设
             * </pre>
             *
             * <code>FGPS = 66;</code>
             */
            public static final int FGPS_VALUE = 66;
            /**
             * <pre>
             * esc0
             * </pre>
             *
             * <code>MOTOR1 = 241;</code>
             */
            public static final int MOTOR1_VALUE = 241;
            /**
             * <pre>
             * esc1
             * </pre>
             *
             * <code>MOTOR2 = 242;</code>
             */
            public static final int MOTOR2_VALUE = 242;
            /**
             * <pre>
             * 飞控的ups
             * </pre>
             *
             * <code>UPS = 243;</code>
             */
            public static final int UPS_VALUE = 243;
            private static final Internal.EnumLiteMap<ModulesType>
                    internalValueMap =
                    new Internal.EnumLiteMap<ModulesType>() {
                        public ModulesType findValueByNumber(int number) {
                            return ModulesType.forNumber(number);
                        }
                    };
            private static final ModulesType[] VALUES = values();
            private final int value;

            ModulesType(int value) {
                this.value = value;
            }

            /**
             * @param value The numeric wire value of the corresponding enum entry.
             * @return The enum associated with the given numeric wire value.
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static ModulesType valueOf(int value) {
                return forNumber(value);
            }

            /**
             * @param value The numerical wire value of the corresponding enum entry.
             * @return The enum associated with the given numerical wire value.
             */
            public static ModulesType forNumber(int value) {
                switch (value) {
                    case 0:
                        return FCU;
                    case 2:
                        return GPS;
                    case 6:
                        return PMU;
                    case 8:
                        return RTK;
                    case 32:
                        return APP;
                    case 33:
                        return ESC;
                    case 34:
                        return ACU;
                    case 66:
                        return FGPS;
                    case 241:
                        return MOTOR1;
                    case 242:
                        return MOTOR2;
                    case 243:
                        return UPS;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<ModulesType>
            internalGetValueMap() {
                return internalValueMap;
            }

            public static final Descriptors.EnumDescriptor
            getDescriptor() {
                return UpgradeState.getDescriptor().getEnumTypes().get(0);
            }

            public static ModulesType valueOf(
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

            @Override
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

            @Override
            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                return getDescriptor().getValues().get(ordinal());
            }

            @Override
            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                return getDescriptor();
            }
        }

        /**
         * Protobuf enum {@code protocol.apollo.loader.V1.UpgradeState.StateType}
         */
        public enum StateType
                implements ProtocolMessageEnum {
            /**
             * <pre>
             *成功
             * </pre>
             *
             * <code>SUCCESS = 0;</code>
             */
            SUCCESS(0),
            /**
             * <pre>
             *失败
             * </pre>
             *
             * <code>FAILED = 1;</code>
             */
            FAILED(1),
            /**
             * <pre>
             *保持
             * </pre>
             *
             * <code>KEEP = 3;</code>
             */
            KEEP(3),
            UNRECOGNIZED(-1),
            ;

            /**
             * <pre>
             *成功
             * </pre>
             *
             * <code>SUCCESS = 0;</code>
             */
            public static final int SUCCESS_VALUE = 0;
            /**
             * <pre>
             *失败
             * </pre>
             *
             * <code>FAILED = 1;</code>
             */
            public static final int FAILED_VALUE = 1;
            /**
             * <pre>
             *保持
             * </pre>
             *
             * <code>KEEP = 3;</code>
             */
            public static final int KEEP_VALUE = 3;
            private static final Internal.EnumLiteMap<StateType>
                    internalValueMap =
                    new Internal.EnumLiteMap<StateType>() {
                        public StateType findValueByNumber(int number) {
                            return StateType.forNumber(number);
                        }
                    };
            private static final StateType[] VALUES = values();
            private final int value;

            StateType(int value) {
                this.value = value;
            }

            /**
             * @param value The numeric wire value of the corresponding enum entry.
             * @return The enum associated with the given numeric wire value.
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static StateType valueOf(int value) {
                return forNumber(value);
            }

            /**
             * @param value The numerical wire value of the corresponding enum entry.
             * @return The enum associated with the given numerical wire value.
             */
            public static StateType forNumber(int value) {
                switch (value) {
                    case 0:
                        return SUCCESS;
                    case 1:
                        return FAILED;
                    case 3:
                        return KEEP;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<StateType>
            internalGetValueMap() {
                return internalValueMap;
            }

            public static final Descriptors.EnumDescriptor
            getDescriptor() {
                return UpgradeState.getDescriptor().getEnumTypes().get(1);
            }

            public static StateType valueOf(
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

            @Override
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

            @Override
            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                return getDescriptor().getValues().get(ordinal());
            }

            @Override
            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                return getDescriptor();
            }
        }
    }

}
