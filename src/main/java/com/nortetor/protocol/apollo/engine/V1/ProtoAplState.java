/*
 * Defines an immutable protocol buffer message with eight string and boolean status fields plus
 * one enum state field, its mutable Builder, a read-only interface both implement, and the static
 * file descriptor that backs reflection. Bytes are decoded by PARSER, which calls the private
 * stream constructor to fill fields tag by tag. writeTo and getSerializedSize walk the same fields
 * in number order and skip every value equal to its default. A Builder collects values, and
 * buildPartial copies them into a new message. String fields hold either a String or a UTF-8
 * ByteString, and each getter stores whichever form it last produced so later calls skip the
 * conversion.
 */
package com.nortetor.protocol.apollo.engine.V1;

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

/**
 * Holder for the message types and the shared descriptor; the private constructor keeps it from
 * being instantiated.
 */
public final class ProtoAplState {
    private ProtoAplState() {
    }

    /**
     * Adds nothing, since the message declares no extensions; the two overloads let callers pass
     * either registry type.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // The cast selects the Lite overload; without it this call would resolve to this same
        // method and recurse without end.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * <pre>
     * APL状态
     * </pre>
     * <p>
     * Protobuf type {@code protocol.apollo.engine.V1.AplState}
     */
    public static final class AplState extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:protocol.apollo.engine.V1.AplState)
            AplStateOrBuilder {
        /**
         * Field numbers as they appear on the wire, mixed into hashCode so that equal values under
         * different fields hash differently. A tag is the number shifted left three bits plus the
         * wire type, so field 1 as a length-delimited string becomes tag 10.
         */
        public static final int FCU_ID_FIELD_NUMBER = 1;
        public static final int FCU_TYPE_FIELD_NUMBER = 2;
        public static final int APL_ID_FIELD_NUMBER = 3;
        public static final int APL_MAC_FIELD_NUMBER = 4;
        public static final int APL_VERSION_FIELD_NUMBER = 5;
        public static final int CONNECT_GCS_FIELD_NUMBER = 6;
        public static final int CONNECT_TOP_FIELD_NUMBER = 7;
        public static final int CONNECT_OTG_FIELD_NUMBER = 8;
        public static final int OS_VERSION_FIELD_NUMBER = 9;
        public static final int WORK_STATUS_FIELD_NUMBER = 10;
        private static final long serialVersionUID = 0L;
        /**
         * Shared all-default message returned by getDefaultInstance; toBuilder and
         * Builder.mergeFrom compare against it by identity to skip work.
         */
        private static final AplState DEFAULT_INSTANCE;

        static {
            // Built through the no-argument constructor, so every string is empty, the three
            // booleans are false and the work status is 0.
            DEFAULT_INSTANCE = new AplState();
        }

        /**
         * Single stateless parser shared by every static parseFrom method and by
         * Builder.mergeFrom; it builds each message through the stream constructor, which may
         * leave it partly filled when the input breaks off.
         */
        private static final Parser<AplState>
                PARSER = new AbstractParser<AplState>() {
            @Override
            public AplState parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Returns the message without an initialization check; the AbstractParser
                // parseFrom paths run that check afterwards, and for this type it always passes.
                return new AplState(input, extensionRegistry);
            }
        };
        /**
         * <pre>
         * 飞控id
         * </pre>
         *
         * <code>string fcu_id = 1;</code>
         */
        private volatile Object fcuId_;
        /**
         * <pre>
         * 飞控型号
         * </pre>
         *
         * <code>string fcu_type = 2;</code>
         */
        private volatile Object fcuType_;
        /**
         * <pre>
         *APL名字
         * </pre>
         *
         * <code>string apl_id = 3;</code>
         */
        private volatile Object aplId_;
        /**
         * <pre>
         * APL的Mac地址
         * </pre>
         *
         * <code>string apl_mac = 4;</code>
         */
        private volatile Object aplMac_;
        /**
         * <pre>
         *APL版本
         * </pre>
         *
         * <code>string apl_version = 5;</code>
         */
        private volatile Object aplVersion_;
        /**
         * <pre>
         * 连接gcs
         * </pre>
         *
         * <code>bool connect_gcs = 6;</code>
         */
        private boolean connectGcs_;
        /**
         * <pre>
         * 连接top
         * </pre>
         *
         * <code>bool connect_top = 7;</code>
         */
        private boolean connectTop_;
        /**
         * <pre>
         * 连接otg
         * </pre>
         *
         * <code>bool connect_otg = 8;</code>
         */
        private boolean connectOtg_;
        /**
         * <pre>
         * 操作系统版本
         * </pre>
         *
         * <code>string os_version = 9;</code>
         */
        private volatile Object osVersion_;
        /**
         * <pre>
         * 工作状态
         * </pre>
         *
         * <code>.protocol.apollo.engine.V1.AplState.StateType work_status = 10;</code>
         */
        private int workStatus_;
        /**
         * Caches isInitialized: -1 means not yet computed, 1 true, 0 false. With no required
         * fields the computation always ends at 1.
         */
        private byte memoizedIsInitialized = -1;

        // Use AplState.newBuilder() to construct.
        private AplState(GeneratedMessageV3.Builder<?> builder) {
            // Used only by Builder.buildPartial, which then assigns every field itself.
            super(builder);
        }

        /**
         * Sets every field to its proto3 default, so any field absent from parsed input reads back
         * as empty, false or 0.
         */
        private AplState() {
            fcuId_ = "";
            fcuType_ = "";
            aplId_ = "";
            aplMac_ = "";
            aplVersion_ = "";
            connectGcs_ = false;
            connectTop_ = false;
            connectOtg_ = false;
            osVersion_ = "";
            workStatus_ = 0;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            // Returns the fields this type does not recognise, kept so that writeTo can emit them
            // again unchanged.
            return unknownFields;
        }

        /**
         * Reads tags until the stream yields tag 0 or an end-group tag makes
         * parseUnknownFieldProto3 return false. Each known tag overwrites its field, so a field
         * repeated in the input keeps its last value; any other tag goes into the unknown-field
         * set.
         */
        private AplState(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Starts from all defaults so that fields missing from the input keep them.
            this();
            // A null registry is refused up front even though no extensions exist, since
            // parseUnknownFieldProto3 receives it.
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
                        // readTag yields 0 only at the end of the input or at the end of a
                        // length-limited region.
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unknown numbers are copied into the unknown-field builder; false
                            // means an end-group tag was met, which also ends this message.
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1 shifted left three bits, or-ed with wire type 2 for
                        // length-delimited data.
                        case 10: {
                            // Rejects bytes that are not valid UTF-8 with
                            // InvalidProtocolBufferException, so string fields never hold
                            // malformed text after parsing.
                            String s = input.readStringRequireUtf8();

                            fcuId_ = s;
                            break;
                        }
                        // Tags 18, 26, 34 and 42 follow the same rule for fields 2 to 5; for
                        // example 5 << 3 | 2 = 42.
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            fcuType_ = s;
                            break;
                        }
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            aplId_ = s;
                            break;
                        }
                        case 34: {
                            String s = input.readStringRequireUtf8();

                            aplMac_ = s;
                            break;
                        }
                        case 42: {
                            String s = input.readStringRequireUtf8();

                            aplVersion_ = s;
                            break;
                        }
                        // Tag 48 is 6 << 3 | 0, field 6 as a varint; any nonzero varint reads as
                        // true, and tags 56 and 64 do the same for fields 7 and 8.
                        case 48: {

                            connectGcs_ = input.readBool();
                            break;
                        }
                        case 56: {

                            connectTop_ = input.readBool();
                            break;
                        }
                        case 64: {

                            connectOtg_ = input.readBool();
                            break;
                        }
                        // Tag 74 is 9 << 3 | 2, the same length-delimited string rule as fields 1
                        // to 5.
                        case 74: {
                            String s = input.readStringRequireUtf8();

                            osVersion_ = s;
                            break;
                        }
                        // Tag 80 is 10 << 3 | 0. The raw number is stored as is, even one outside
                        // StateType such as 7, so it survives re-serialization and shows up as
                        // UNRECOGNIZED only in getWorkStatus.
                        case 80: {
                            int rawValue = input.readEnum();

                            workStatus_ = rawValue;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so callers such as Builder.mergeFrom can
                // still use what was read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other stream errors are wrapped, so this constructor only ever throws
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so the unfinished message attached to an
                // exception also carries the unknown fields read so far.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Reads the descriptor assigned in the outer class's static initializer; the first access
         * triggers that initializer.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return ProtoAplState.internal_static_protocol_apollo_engine_V1_AplState_descriptor;
        }

        public static AplState getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Same parser as getParserForType, reachable without an instance.
         */
        public static Parser<AplState> parser() {
            return PARSER;
        }

        @Override
        public Parser<AplState> getParserForType() {
            return PARSER;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // The accessor table binds its field names to this class and Builder on first use;
            // reflective calls such as Builder.setField and the superclass's generic equality
            // depend on it.
            return ProtoAplState.internal_static_protocol_apollo_engine_V1_AplState_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            AplState.class, Builder.class);
        }

        /**
         * <pre>
         * 飞控id
         * </pre>
         *
         * <code>string fcu_id = 1;</code>
         */
        @Override
        public String getFcuId() {
            // The field holds a String after parsing or a String setter, or a ByteString after
            // getFcuIdBytes or setFcuIdBytes. Decoding once and storing the String makes later
            // calls cheap; the field is volatile, so another thread reading it sees one form or
            // the other, both holding the same text.
            Object ref = fcuId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                fcuId_ = s;
                return s;
            }
        }

        /**
         * <pre>
         * 飞控id
         * </pre>
         *
         * <code>string fcu_id = 1;</code>
         */
        @Override
        public ByteString
        getFcuIdBytes() {
            // Mirror of getFcuId: encodes once and keeps the ByteString, which writeTo and
            // getSerializedSize then reuse through their isEmpty checks.
            Object ref = fcuId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                fcuId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 飞控型号
         * </pre>
         *
         * <code>string fcu_type = 2;</code>
         */
        @Override
        public String getFcuType() {
            // Same String and ByteString swap as getFcuId, applied to field 2.
            Object ref = fcuType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                fcuType_ = s;
                return s;
            }
        }

        /**
         * <pre>
         * 飞控型号
         * </pre>
         *
         * <code>string fcu_type = 2;</code>
         */
        @Override
        public ByteString
        getFcuTypeBytes() {
            // Same caching as getFcuIdBytes, for field 2.
            Object ref = fcuType_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                fcuType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *APL名字
         * </pre>
         *
         * <code>string apl_id = 3;</code>
         */
        @Override
        public String getAplId() {
            // Same String and ByteString swap as getFcuId, applied to field 3.
            Object ref = aplId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                aplId_ = s;
                return s;
            }
        }

        /**
         * <pre>
         *APL名字
         * </pre>
         *
         * <code>string apl_id = 3;</code>
         */
        @Override
        public ByteString
        getAplIdBytes() {
            // Same caching as getFcuIdBytes, for field 3.
            Object ref = aplId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                aplId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * APL的Mac地址
         * </pre>
         *
         * <code>string apl_mac = 4;</code>
         */
        @Override
        public String getAplMac() {
            // Same String and ByteString swap as getFcuId, applied to field 4.
            Object ref = aplMac_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                aplMac_ = s;
                return s;
            }
        }

        /**
         * <pre>
         * APL的Mac地址
         * </pre>
         *
         * <code>string apl_mac = 4;</code>
         */
        @Override
        public ByteString
        getAplMacBytes() {
            // Same caching as getFcuIdBytes, for field 4.
            Object ref = aplMac_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                aplMac_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *APL版本
         * </pre>
         *
         * <code>string apl_version = 5;</code>
         */
        @Override
        public String getAplVersion() {
            // Same String and ByteString swap as getFcuId, applied to field 5.
            Object ref = aplVersion_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                aplVersion_ = s;
                return s;
            }
        }

        /**
         * <pre>
         *APL版本
         * </pre>
         *
         * <code>string apl_version = 5;</code>
         */
        @Override
        public ByteString
        getAplVersionBytes() {
            // Same caching as getFcuIdBytes, for field 5.
            Object ref = aplVersion_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                aplVersion_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 连接gcs
         * </pre>
         *
         * <code>bool connect_gcs = 6;</code>
         */
        @Override
        public boolean getConnectGcs() {
            return connectGcs_;
        }

        /**
         * <pre>
         * 连接top
         * </pre>
         *
         * <code>bool connect_top = 7;</code>
         */
        @Override
        public boolean getConnectTop() {
            return connectTop_;
        }

        /**
         * <pre>
         * 连接otg
         * </pre>
         *
         * <code>bool connect_otg = 8;</code>
         */
        @Override
        public boolean getConnectOtg() {
            return connectOtg_;
        }

        /**
         * <pre>
         * 操作系统版本
         * </pre>
         *
         * <code>string os_version = 9;</code>
         */
        @Override
        public String getOsVersion() {
            // Same String and ByteString swap as getFcuId, applied to field 9.
            Object ref = osVersion_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                osVersion_ = s;
                return s;
            }
        }

        /**
         * <pre>
         * 操作系统版本
         * </pre>
         *
         * <code>string os_version = 9;</code>
         */
        @Override
        public ByteString
        getOsVersionBytes() {
            // Same caching as getFcuIdBytes, for field 9.
            Object ref = osVersion_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                osVersion_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 工作状态
         * </pre>
         *
         * <code>.protocol.apollo.engine.V1.AplState.StateType work_status = 10;</code>
         */
        @Override
        public int getWorkStatusValue() {
            // Raw enum number, which may lie outside StateType when the input carried a number the
            // enum does not list.
            return workStatus_;
        }

        /**
         * <pre>
         * 工作状态
         * </pre>
         *
         * <code>.protocol.apollo.engine.V1.AplState.StateType work_status = 10;</code>
         */
        @Override
        public StateType getWorkStatus() {
            // valueOf(int) is deprecated in favour of forNumber; both return null for unlisted
            // numbers, which are mapped here to UNRECOGNIZED. Example: a raw 7 gives UNRECOGNIZED
            // while getWorkStatusValue still returns 7.
            @SuppressWarnings("deprecation")
            StateType result = StateType.valueOf(workStatus_);
            return result == null ? StateType.UNRECOGNIZED : result;
        }

        /**
         * With no required fields there is nothing to check, so the first call stores 1 and every
         * later call returns true from the cache.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in ascending number order, skipping each one equal to its default, then
         * appends the unknown fields. A message with all defaults and no unknown fields writes
         * zero bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Calling getFcuIdBytes converts and caches the ByteString form, so writeString below
            // gets bytes without encoding the text again.
            if (!getFcuIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, fcuId_);
            }
            if (!getFcuTypeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, fcuType_);
            }
            if (!getAplIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, aplId_);
            }
            if (!getAplMacBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, aplMac_);
            }
            if (!getAplVersionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, aplVersion_);
            }
            // False is the default and is left out, so a reader cannot tell an explicit false from
            // an absent field.
            if (connectGcs_ != false) {
                output.writeBool(6, connectGcs_);
            }
            if (connectTop_ != false) {
                output.writeBool(7, connectTop_);
            }
            if (connectOtg_ != false) {
                output.writeBool(8, connectOtg_);
            }
            if (!getOsVersionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 9, osVersion_);
            }
            // PREPARING is number 0, the proto3 default, so it is never written; a reader's
            // constructor restores it by default.
            if (workStatus_ != StateType.PREPARING.getNumber()) {
                output.writeEnum(10, workStatus_);
            }
            // Unknown fields go last, after all known ones.
            unknownFields.writeTo(output);
        }

        /**
         * Must add up exactly the fields writeTo emits, under the same default-skipping
         * conditions, or a length prefix written from this size would not match the bytes that
         * follow it.
         */
        @Override
        public int getSerializedSize() {
            // memoizedSize is -1 until the first call; the message cannot change afterwards, so
            // the cached value stays valid.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!getFcuIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, fcuId_);
            }
            if (!getFcuTypeBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, fcuType_);
            }
            if (!getAplIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, aplId_);
            }
            if (!getAplMacBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, aplMac_);
            }
            if (!getAplVersionBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, aplVersion_);
            }
            if (connectGcs_ != false) {
                // A true bool costs one tag byte plus one value byte, 2 bytes in total for field
                // numbers this small.
                size += CodedOutputStream
                        .computeBoolSize(6, connectGcs_);
            }
            if (connectTop_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(7, connectTop_);
            }
            if (connectOtg_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(8, connectOtg_);
            }
            if (!getOsVersionBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(9, osVersion_);
            }
            // Example: work status 1 costs tag 80 in one byte plus varint 1 in one byte, 2 bytes
            // in total.
            if (workStatus_ != StateType.PREPARING.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(10, workStatus_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares string fields by decoded text, so a String and a ByteString holding the same
         * characters count as equal; work status is compared as a raw number, so two different
         * unrecognised numbers are unequal.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            // Objects of another type are passed to the superclass's general comparison.
            if (!(obj instanceof AplState)) {
                return super.equals(obj);
            }
            AplState other = (AplState) obj;

            boolean result = true;
            result = result && getFcuId()
                    .equals(other.getFcuId());
            result = result && getFcuType()
                    .equals(other.getFcuType());
            result = result && getAplId()
                    .equals(other.getAplId());
            result = result && getAplMac()
                    .equals(other.getAplMac());
            result = result && getAplVersion()
                    .equals(other.getAplVersion());
            result = result && (getConnectGcs()
                    == other.getConnectGcs());
            result = result && (getConnectTop()
                    == other.getConnectTop());
            result = result && (getConnectOtg()
                    == other.getConnectOtg());
            result = result && getOsVersion()
                    .equals(other.getOsVersion());
            result = result && workStatus_ == other.workStatus_;
            // Unknown fields take part, so messages that differ only in fields this type does not
            // recognise are unequal.
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Mixes the descriptor, then each field number with its value, then the unknown fields,
         * matching what equals compares. The result is cached in memoizedHashCode, where 0 means
         * not yet computed, so a hash that happens to be 0 is recomputed on each call.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + FCU_ID_FIELD_NUMBER;
            hash = (53 * hash) + getFcuId().hashCode();
            hash = (37 * hash) + FCU_TYPE_FIELD_NUMBER;
            hash = (53 * hash) + getFcuType().hashCode();
            hash = (37 * hash) + APL_ID_FIELD_NUMBER;
            hash = (53 * hash) + getAplId().hashCode();
            hash = (37 * hash) + APL_MAC_FIELD_NUMBER;
            hash = (53 * hash) + getAplMac().hashCode();
            hash = (37 * hash) + APL_VERSION_FIELD_NUMBER;
            hash = (53 * hash) + getAplVersion().hashCode();
            hash = (37 * hash) + CONNECT_GCS_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                    getConnectGcs());
            hash = (37 * hash) + CONNECT_TOP_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                    getConnectTop());
            hash = (37 * hash) + CONNECT_OTG_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                    getConnectOtg());
            hash = (37 * hash) + OS_VERSION_FIELD_NUMBER;
            hash = (53 * hash) + getOsVersion().hashCode();
            hash = (37 * hash) + WORK_STATUS_FIELD_NUMBER;
            // The raw number is used rather than the enum constant, so unrecognised values hash
            // consistently with equals.
            hash = (53 * hash) + workStatus_;
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Each byte-source overload delegates to PARSER, which throws
         * InvalidProtocolBufferException for malformed input instead of returning a partial
         * message.
         */
        public static AplState parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AplState parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AplState parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AplState parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AplState parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AplState parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream variants go through parseWithIOException, which reports an underlying read
         * failure as IOException rather than as a wrapped protocol error.
         */
        public static AplState parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static AplState parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * follow one another on a stream; returns null when the stream is already at its end.
         */
        public static AplState parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static AplState parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads from the current position until the stream yields tag 0, so a caller with more
         * data after the message must set a limit first.
         */
        public static AplState parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static AplState parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            // Every new builder starts from the default instance, so its fields begin at their
            // defaults.
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(AplState prototype) {
            // Copies only the prototype's non-default fields onto a fresh builder, which for a
            // fresh builder has the same effect as copying everything.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // The default instance needs no merging, since a new Builder already holds the same
            // defaults.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            // Used when this message sits inside another message's builder; the parent is told of
            // changes through onChanged.
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public AplState getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * <pre>
         * 状态类型
         * </pre>
         *
         * <p>
         * Protobuf enum {@code protocol.apollo.engine.V1.AplState.StateType}
         */
        public enum StateType
                implements ProtocolMessageEnum {
            /**
             * <pre>
             * 准备中
             * </pre>
             *
             * <code>PREPARING = 0;</code>
             */
            PREPARING(0),
            /**
             * <pre>
             * 就绪
             * </pre>
             *
             * <code>READY = 1;</code>
             */
            READY(1),
            /**
             * <pre>
             * 升级中
             * </pre>
             *
             * <code>UPGRADE = 2;</code>
             */
            UPGRADE(2),
            /**
             * Stands for any number not listed above; it has no wire number of its own, and
             * getNumber throws for it.
             */
            UNRECOGNIZED(-1),
            ;

            /**
             * <pre>
             * 准备中
             * </pre>
             *
             * <code>PREPARING = 0;</code>
             */
            public static final int PREPARING_VALUE = 0;
            /**
             * <pre>
             * 就绪
             * </pre>
             *
             * <code>READY = 1;</code>
             */
            public static final int READY_VALUE = 1;
            /**
             * <pre>
             * 升级中
             * </pre>
             *
             * <code>UPGRADE = 2;</code>
             */
            public static final int UPGRADE_VALUE = 2;
            /**
             * Lookup the library uses to turn wire numbers into constants; it returns null for
             * unlisted numbers.
             */
            private static final Internal.EnumLiteMap<StateType>
                    internalValueMap =
                    new Internal.EnumLiteMap<StateType>() {
                        @Override
                        public StateType findValueByNumber(int number) {
                            return StateType.forNumber(number);
                        }
                    };
            /**
             * Copy of values() in declaration order; valueOf(EnumValueDescriptor) indexes it by
             * descriptor position, so the constants must stay in the same order as the values in
             * the descriptor.
             */
            private static final StateType[] VALUES = values();
            private final int value;

            StateType(int value) {
                this.value = value;
            }

            /**
             * Behaves exactly as forNumber.
             */
            @Deprecated
            public static StateType valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Maps 0, 1 and 2 to their constants and any other number, including -1, to null,
             * never to UNRECOGNIZED.
             */
            public static StateType forNumber(int value) {
                switch (value) {
                    case 0:
                        return PREPARING;
                    case 1:
                        return READY;
                    case 2:
                        return UPGRADE;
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
                // Takes the enum at index 0 among the message descriptor's nested enums.
                return AplState.getDescriptor().getEnumTypes().get(0);
            }

            public static StateType valueOf(
                    Descriptors.EnumValueDescriptor desc) {
                // Refuses a value descriptor that belongs to another enum type.
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                }
                // Index -1 marks a value descriptor made for a number the enum does not list.
                if (desc.getIndex() == -1) {
                    return UNRECOGNIZED;
                }
                // Maps a descriptor position back to its constant: positions 0, 1 and 2 give
                // PREPARING, READY and UPGRADE.
                return VALUES[desc.getIndex()];
            }

            @Override
            public final int getNumber() {
                // UNRECOGNIZED holds -1 only as a placeholder; refusing to return it keeps -1 from
                // being written as though it were a real value.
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
         * <pre>
         * APL状态
         * </pre>
         * <p>
         * Protobuf type {@code protocol.apollo.engine.V1.AplState}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                // @@protoc_insertion_point(builder_implements:protocol.apollo.engine.V1.AplState)
                AplStateOrBuilder {
            /**
             * Builder fields mirror the message's, with the same String-or-ByteString
             * representation; buildPartial copies them across by reference.
             */
            private Object fcuId_ = "";
            private Object fcuType_ = "";
            private Object aplId_ = "";
            private Object aplMac_ = "";
            private Object aplVersion_ = "";
            private boolean connectGcs_;
            private boolean connectTop_;
            private boolean connectOtg_;
            private Object osVersion_ = "";
            private int workStatus_ = 0;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                // The parent receives change notifications when this builder belongs to an
                // enclosing message's builder.
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return ProtoAplState.internal_static_protocol_apollo_engine_V1_AplState_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ProtoAplState.internal_static_protocol_apollo_engine_V1_AplState_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                AplState.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                // The superclass clear also resets the unknown fields; the assignments below
                // restore each field to the default the message constructor uses.
                super.clear();
                fcuId_ = "";

                fcuType_ = "";

                aplId_ = "";

                aplMac_ = "";

                aplVersion_ = "";

                connectGcs_ = false;

                connectTop_ = false;

                connectOtg_ = false;

                osVersion_ = "";

                workStatus_ = 0;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtoAplState.internal_static_protocol_apollo_engine_V1_AplState_descriptor;
            }

            @Override
            public AplState getDefaultInstanceForType() {
                return AplState.getDefaultInstance();
            }

            @Override
            public AplState build() {
                // build differs from buildPartial only by the isInitialized check, which cannot
                // fail for this type.
                AplState result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public AplState buildPartial() {
                // The builder stays usable afterwards: later setters replace its field references
                // but leave the built message untouched, since Strings and ByteStrings are
                // immutable.
                AplState result = new AplState(this);
                result.fcuId_ = fcuId_;
                result.fcuType_ = fcuType_;
                result.aplId_ = aplId_;
                result.aplMac_ = aplMac_;
                result.aplVersion_ = aplVersion_;
                result.connectGcs_ = connectGcs_;
                result.connectTop_ = connectTop_;
                result.connectOtg_ = connectOtg_;
                result.osVersion_ = osVersion_;
                result.workStatus_ = workStatus_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            /**
             * Reflective setters delegate to the superclass, which works through the field
             * accessor table; the overrides only narrow the return type to Builder for chaining.
             */
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                // An AplState takes the typed path below; any other message is merged field by
                // field through descriptors by the superclass.
                if (other instanceof AplState) {
                    return mergeFrom((AplState) other);
                } else {
                    // Returning this rather than the superclass result keeps the chained type
                    // Builder.
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies only the fields whose value in other differs from the default, so merging can
             * never clear a field. Example: this builder holds fcu id "A", other has an empty fcu
             * id and connect gcs true; the result keeps "A" and sets connect gcs to true. Unknown
             * fields of both are combined.
             */
            public Builder mergeFrom(AplState other) {
                // Identity check: the shared default has every field at default and no unknown
                // fields, so merging it would change nothing.
                if (other == AplState.getDefaultInstance())
                    return this;
                if (!other.getFcuId().isEmpty()) {
                    // Takes the other message's current form, String or ByteString, without
                    // converting it.
                    fcuId_ = other.fcuId_;
                    onChanged();
                }
                if (!other.getFcuType().isEmpty()) {
                    fcuType_ = other.fcuType_;
                    onChanged();
                }
                if (!other.getAplId().isEmpty()) {
                    aplId_ = other.aplId_;
                    onChanged();
                }
                if (!other.getAplMac().isEmpty()) {
                    aplMac_ = other.aplMac_;
                    onChanged();
                }
                if (!other.getAplVersion().isEmpty()) {
                    aplVersion_ = other.aplVersion_;
                    onChanged();
                }
                // Going through the setter also calls onChanged, the same as the direct
                // assignments above.
                if (other.getConnectGcs() != false) {
                    setConnectGcs(other.getConnectGcs());
                }
                if (other.getConnectTop() != false) {
                    setConnectTop(other.getConnectTop());
                }
                if (other.getConnectOtg() != false) {
                    setConnectOtg(other.getConnectOtg());
                }
                if (!other.getOsVersion().isEmpty()) {
                    osVersion_ = other.osVersion_;
                    onChanged();
                }
                // Compares the raw number, so an unrecognised value in other is carried over as
                // well.
                if (other.workStatus_ != 0) {
                    setWorkStatusValue(other.getWorkStatusValue());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // No required fields, so a builder is always ready to build.
                return true;
            }

            /**
             * Parses a whole message first and then merges it, so fields read from the stream
             * overwrite this builder's values only where the parsed value is non-default.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                AplState parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse failure the fields read before the error are still merged in the
                    // finally block, and the exception is then rethrown, unwrapped to the
                    // underlying IOException if there is one.
                    parsedMessage = (AplState) e.getUnfinishedMessage();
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
             * 飞控id
             * </pre>
             *
             * <code>string fcu_id = 1;</code>
             */
            @Override
            public String getFcuId() {
                // Same lazy swap as the message getter; in the builder the field is not volatile.
                Object ref = fcuId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    fcuId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <pre>
             * 飞控id
             * </pre>
             *
             * <code>string fcu_id = 1;</code>
             */
            @Override
            public ByteString
            getFcuIdBytes() {
                Object ref = fcuId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    fcuId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             * 飞控id
             * </pre>
             *
             * <code>string fcu_id = 1;</code>
             */
            public Builder setFcuId(
                    String value) {
                // Null is refused because a null field would break every getter and writeTo;
                // clearFcuId is the way back to empty.
                if (value == null) {
                    throw new NullPointerException();
                }

                fcuId_ = value;
                // onChanged tells a parent builder, if there is one, that this value changed.
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 飞控id
             * </pre>
             *
             * <code>string fcu_id = 1;</code>
             */
            public Builder clearFcuId() {

                // Takes the default from the shared instance, which is the empty string.
                fcuId_ = getDefaultInstance().getFcuId();
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 飞控id
             * </pre>
             *
             * <code>string fcu_id = 1;</code>
             */
            public Builder setFcuIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects bytes that are not valid UTF-8 with IllegalArgumentException, keeping
                // the guarantee that parsing enforces.
                checkByteStringIsUtf8(value);

                fcuId_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 飞控型号
             * </pre>
             *
             * <code>string fcu_type = 2;</code>
             */
            @Override
            public String getFcuType() {
                Object ref = fcuType_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    fcuType_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <pre>
             * 飞控型号
             * </pre>
             *
             * <code>string fcu_type = 2;</code>
             */
            @Override
            public ByteString
            getFcuTypeBytes() {
                Object ref = fcuType_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    fcuType_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             * 飞控型号
             * </pre>
             *
             * <code>string fcu_type = 2;</code>
             */
            public Builder setFcuType(
                    String value) {
                // Same null rule as setFcuId, for field 2.
                if (value == null) {
                    throw new NullPointerException();
                }

                fcuType_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 飞控型号
             * </pre>
             *
             * <code>string fcu_type = 2;</code>
             */
            public Builder clearFcuType() {

                // writeTo also skips an empty value, so clearing and setting an empty string
                // produce the same bytes.
                fcuType_ = getDefaultInstance().getFcuType();
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 飞控型号
             * </pre>
             *
             * <code>string fcu_type = 2;</code>
             */
            public Builder setFcuTypeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Same UTF-8 check as setFcuIdBytes, for field 2.
                checkByteStringIsUtf8(value);

                fcuType_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *APL名字
             * </pre>
             *
             * <code>string apl_id = 3;</code>
             */
            @Override
            public String getAplId() {
                Object ref = aplId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    aplId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <pre>
             *APL名字
             * </pre>
             *
             * <code>string apl_id = 3;</code>
             */
            @Override
            public ByteString
            getAplIdBytes() {
                Object ref = aplId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    aplId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             *APL名字
             * </pre>
             *
             * <code>string apl_id = 3;</code>
             */
            public Builder setAplId(
                    String value) {
                // Same null rule as setFcuId, for field 3.
                if (value == null) {
                    throw new NullPointerException();
                }

                aplId_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *APL名字
             * </pre>
             *
             * <code>string apl_id = 3;</code>
             */
            public Builder clearAplId() {

                aplId_ = getDefaultInstance().getAplId();
                onChanged();
                return this;
            }

            /**
             * <pre>
             *APL名字
             * </pre>
             *
             * <code>string apl_id = 3;</code>
             */
            public Builder setAplIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Same UTF-8 check as setFcuIdBytes, for field 3.
                checkByteStringIsUtf8(value);

                aplId_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * APL的Mac地址
             * </pre>
             *
             * <code>string apl_mac = 4;</code>
             */
            @Override
            public String getAplMac() {
                Object ref = aplMac_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    aplMac_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <pre>
             * APL的Mac地址
             * </pre>
             *
             * <code>string apl_mac = 4;</code>
             */
            @Override
            public ByteString
            getAplMacBytes() {
                Object ref = aplMac_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    aplMac_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             * APL的Mac地址
             * </pre>
             *
             * <code>string apl_mac = 4;</code>
             */
            public Builder setAplMac(
                    String value) {
                // Same null rule as setFcuId, for field 4.
                if (value == null) {
                    throw new NullPointerException();
                }

                aplMac_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * APL的Mac地址
             * </pre>
             *
             * <code>string apl_mac = 4;</code>
             */
            public Builder clearAplMac() {

                aplMac_ = getDefaultInstance().getAplMac();
                onChanged();
                return this;
            }

            /**
             * <pre>
             * APL的Mac地址
             * </pre>
             *
             * <code>string apl_mac = 4;</code>
             */
            public Builder setAplMacBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Same UTF-8 check as setFcuIdBytes, for field 4.
                checkByteStringIsUtf8(value);

                aplMac_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *APL版本
             * </pre>
             *
             * <code>string apl_version = 5;</code>
             */
            @Override
            public String getAplVersion() {
                Object ref = aplVersion_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    aplVersion_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <pre>
             *APL版本
             * </pre>
             *
             * <code>string apl_version = 5;</code>
             */
            @Override
            public ByteString
            getAplVersionBytes() {
                Object ref = aplVersion_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    aplVersion_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             *APL版本
             * </pre>
             *
             * <code>string apl_version = 5;</code>
             */
            public Builder setAplVersion(
                    String value) {
                // Same null rule as setFcuId, for field 5.
                if (value == null) {
                    throw new NullPointerException();
                }

                aplVersion_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *APL版本
             * </pre>
             *
             * <code>string apl_version = 5;</code>
             */
            public Builder clearAplVersion() {

                aplVersion_ = getDefaultInstance().getAplVersion();
                onChanged();
                return this;
            }

            /**
             * <pre>
             *APL版本
             * </pre>
             *
             * <code>string apl_version = 5;</code>
             */
            public Builder setAplVersionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Same UTF-8 check as setFcuIdBytes, for field 5.
                checkByteStringIsUtf8(value);

                aplVersion_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 连接gcs
             * </pre>
             *
             * <code>bool connect_gcs = 6;</code>
             */
            @Override
            public boolean getConnectGcs() {
                return connectGcs_;
            }

            /**
             * <pre>
             * 连接gcs
             * </pre>
             *
             * <code>bool connect_gcs = 6;</code>
             */
            public Builder setConnectGcs(boolean value) {

                // Setting false has the same effect on the wire as clearConnectGcs, because
                // writeTo omits false.
                connectGcs_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 连接gcs
             * </pre>
             *
             * <code>bool connect_gcs = 6;</code>
             */
            public Builder clearConnectGcs() {

                connectGcs_ = false;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 连接top
             * </pre>
             *
             * <code>bool connect_top = 7;</code>
             */
            @Override
            public boolean getConnectTop() {
                return connectTop_;
            }

            /**
             * <pre>
             * 连接top
             * </pre>
             *
             * <code>bool connect_top = 7;</code>
             */
            public Builder setConnectTop(boolean value) {

                // As with setConnectGcs, false here is omitted when the message is written.
                connectTop_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 连接top
             * </pre>
             *
             * <code>bool connect_top = 7;</code>
             */
            public Builder clearConnectTop() {

                connectTop_ = false;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 连接otg
             * </pre>
             *
             * <code>bool connect_otg = 8;</code>
             */
            @Override
            public boolean getConnectOtg() {
                return connectOtg_;
            }

            /**
             * <pre>
             * 连接otg
             * </pre>
             *
             * <code>bool connect_otg = 8;</code>
             */
            public Builder setConnectOtg(boolean value) {

                // As with setConnectGcs, false here is omitted when the message is written.
                connectOtg_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 连接otg
             * </pre>
             *
             * <code>bool connect_otg = 8;</code>
             */
            public Builder clearConnectOtg() {

                connectOtg_ = false;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 操作系统版本
             * </pre>
             *
             * <code>string os_version = 9;</code>
             */
            @Override
            public String getOsVersion() {
                Object ref = osVersion_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    osVersion_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <pre>
             * 操作系统版本
             * </pre>
             *
             * <code>string os_version = 9;</code>
             */
            @Override
            public ByteString
            getOsVersionBytes() {
                Object ref = osVersion_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    osVersion_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             * 操作系统版本
             * </pre>
             *
             * <code>string os_version = 9;</code>
             */
            public Builder setOsVersion(
                    String value) {
                // Same null rule as setFcuId, for field 9.
                if (value == null) {
                    throw new NullPointerException();
                }

                osVersion_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 操作系统版本
             * </pre>
             *
             * <code>string os_version = 9;</code>
             */
            public Builder clearOsVersion() {

                osVersion_ = getDefaultInstance().getOsVersion();
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 操作系统版本
             * </pre>
             *
             * <code>string os_version = 9;</code>
             */
            public Builder setOsVersionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Same UTF-8 check as setFcuIdBytes, for field 9.
                checkByteStringIsUtf8(value);

                osVersion_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 工作状态
             * </pre>
             *
             * <code>.protocol.apollo.engine.V1.AplState.StateType work_status = 10;</code>
             */
            @Override
            public int getWorkStatusValue() {
                return workStatus_;
            }

            /**
             * <pre>
             * 工作状态
             * </pre>
             *
             * <code>.protocol.apollo.engine.V1.AplState.StateType work_status = 10;</code>
             */
            public Builder setWorkStatusValue(int value) {
                // Accepts any int without checking it against StateType, the only setter that can
                // store a number the enum does not list; getWorkStatus then reports UNRECOGNIZED.
                workStatus_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 工作状态
             * </pre>
             *
             * <code>.protocol.apollo.engine.V1.AplState.StateType work_status = 10;</code>
             */
            @Override
            public StateType getWorkStatus() {
                // Same handling of unlisted numbers as the message's getWorkStatus.
                @SuppressWarnings("deprecation")
                StateType result = StateType.valueOf(workStatus_);
                return result == null ? StateType.UNRECOGNIZED : result;
            }

            /**
             * <pre>
             * 工作状态
             * </pre>
             *
             * <code>.protocol.apollo.engine.V1.AplState.StateType work_status = 10;</code>
             */
            public Builder setWorkStatus(StateType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // getNumber throws IllegalArgumentException for UNRECOGNIZED, so that constant
                // cannot be stored through this setter.
                workStatus_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 工作状态
             * </pre>
             *
             * <code>.protocol.apollo.engine.V1.AplState.StateType work_status = 10;</code>
             */
            public Builder clearWorkStatus() {

                // 0 is PREPARING, the value writeTo leaves out.
                workStatus_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Uses the superclass's proto3 variant of the unknown-field setter.
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Combines the given unknown fields with those already held; mergeFrom(AplState)
                // relies on this.
                return super.mergeUnknownFields(unknownFields);
            }

        }
    }

    /**
     * Read-only view implemented by both AplState and its Builder, so code that only reads can
     * accept either one.
     */
    public interface AplStateOrBuilder extends
            // @@protoc_insertion_point(interface_extends:protocol.apollo.engine.V1.AplState)
            MessageOrBuilder {

        /**
         * <pre>
         * 飞控id
         * </pre>
         *
         * <code>string fcu_id = 1;</code>
         */
        String getFcuId();

        /**
         * <pre>
         * 飞控id
         * </pre>
         *
         * <code>string fcu_id = 1;</code>
         */
        ByteString
        getFcuIdBytes();

        /**
         * <pre>
         * 飞控型号
         * </pre>
         *
         * <code>string fcu_type = 2;</code>
         */
        String getFcuType();

        /**
         * <pre>
         * 飞控型号
         * </pre>
         *
         * <code>string fcu_type = 2;</code>
         */
        ByteString
        getFcuTypeBytes();

        /**
         * <pre>
         *APL名字
         * </pre>
         *
         * <code>string apl_id = 3;</code>
         */
        String getAplId();

        /**
         * <pre>
         *APL名字
         * </pre>
         *
         * <code>string apl_id = 3;</code>
         */
        ByteString
        getAplIdBytes();

        /**
         * <pre>
         * APL的Mac地址
         * </pre>
         *
         * <code>string apl_mac = 4;</code>
         */
        String getAplMac();

        /**
         * <pre>
         * APL的Mac地址
         * </pre>
         *
         * <code>string apl_mac = 4;</code>
         */
        ByteString
        getAplMacBytes();

        /**
         * <pre>
         *APL版本
         * </pre>
         *
         * <code>string apl_version = 5;</code>
         */
        String getAplVersion();

        /**
         * <pre>
         *APL版本
         * </pre>
         *
         * <code>string apl_version = 5;</code>
         */
        ByteString
        getAplVersionBytes();

        /**
         * <pre>
         * 连接gcs
         * </pre>
         *
         * <code>bool connect_gcs = 6;</code>
         */
        boolean getConnectGcs();

        /**
         * <pre>
         * 连接top
         * </pre>
         *
         * <code>bool connect_top = 7;</code>
         */
        boolean getConnectTop();

        /**
         * <pre>
         * 连接otg
         * </pre>
         *
         * <code>bool connect_otg = 8;</code>
         */
        boolean getConnectOtg();

        /**
         * <pre>
         * 操作系统版本
         * </pre>
         *
         * <code>string os_version = 9;</code>
         */
        String getOsVersion();

        /**
         * <pre>
         * 操作系统版本
         * </pre>
         *
         * <code>string os_version = 9;</code>
         */
        ByteString
        getOsVersionBytes();

        /**
         * <pre>
         * 工作状态
         * </pre>
         *
         * <code>.protocol.apollo.engine.V1.AplState.StateType work_status = 10;</code>
         */
        int getWorkStatusValue();

        /**
         * <pre>
         * 工作状态
         * </pre>
         *
         * <code>.protocol.apollo.engine.V1.AplState.StateType work_status = 10;</code>
         */
        AplState.StateType getWorkStatus();
    }

    /**
     * Message descriptor and its reflection accessor table, both set once in the static
     * initializer below.
     */
    private static final Descriptors.Descriptor
            internal_static_protocol_apollo_engine_V1_AplState_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_protocol_apollo_engine_V1_AplState_fieldAccessorTable;

    /**
     * File-level descriptor; the message and enum descriptors are taken from it by index.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Not final because the assigner callback sets it while the static initializer runs.
     */
    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized schema descriptor split into string pieces; it is handed unchanged to the
        // descriptor library and used nowhere else.
        String[] descriptorData = {
                "\n\026engine/apl_state.proto\022\031protocol.apoll" +
                        "o.engine.V1\"\255\002\n\010AplState\022\016\n\006fcu_id\030\001 \001(\t" +
                        "\022\020\n\010fcu_type\030\002 \001(\t\022\016\n\006apl_id\030\003 \001(\t\022\017\n\007apl" +
                        "_mac\030\004 \001(\t\022\023\n\013apl_version\030\005 \001(\t\022\023\n\013conne" +
                        "ct_gcs\030\006 \001(\010\022\023\n\013connect_top\030\007 \001(\010\022\023\n\013conn" +
                        "ect_otg\030\010 \001(\010\022\022\n\nos_version\030\t \001(\t\022B\n\013wor" +
                        "k_status\030\n \001(\0162-.protocol.apollo.engine." +
                        "V1.AplState.StateType\"2\n\tStateType\022\r\n\tPR" +
                        "EPARING\020\000\022\t\n\005READY\020\001\022\013\n\007UPGRADE\020\002B7\n&co" +
                        "m.nortetor.protocol.apollo.engine.V1B\rPro" +
                        "toAplStateb\006proto3"
        };
        // The callback stores the built root descriptor; returning null means there are no
        // extensions to register.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds the file descriptor with an empty dependency array and then calls the assigner
        // with the result.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                        }, assigner);
        // Must follow the build above, since getDescriptor returns null until the assigner has
        // run; index 0 picks the first message type in the file.
        internal_static_protocol_apollo_engine_V1_AplState_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Names are listed in field-number order and must match the accessor methods, such as
        // getFcuId and setFcuId, that the table finds by reflection.
        internal_static_protocol_apollo_engine_V1_AplState_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_protocol_apollo_engine_V1_AplState_descriptor,
                new String[]{"FcuId", "FcuType", "AplId", "AplMac", "AplVersion", "ConnectGcs", "ConnectTop", "ConnectOtg", "OsVersion", "WorkStatus",});
    }
}
