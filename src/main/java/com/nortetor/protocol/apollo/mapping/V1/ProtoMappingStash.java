/*
 * Defines CamStash, an immutable protocol-buffer message with ten fields, one of them a nested
 * TriggerConfig, together with its mutable Builder and the CamStashOrBuilder read interface that
 * both implement. Bytes come in through the static parseFrom overloads, which go through PARSER
 * into the private stream constructor, and go out through writeTo, whose length getSerializedSize
 * computes once and caches. A Builder collects values, possibly holding a live child builder for
 * TriggerConfig, and buildPartial copies them into a new message. The outer static block builds
 * the file descriptor and field accessor table, which getDescriptor and every reflective accessor
 * read, so it has to run before any descriptor lookup.
 */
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

/**
 * Holds the descriptor statics and extension hooks for the file, with the CamStash message and its
 * read interface nested inside.
 */
public final class ProtoMappingStash {
    /**
     * Has an empty body, so registering this file's types leaves the given registry unchanged.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // Casts the full registry down so both overloads share the one empty Lite body.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Fields are assigned only by the constructors and by Builder.buildPartial, apart from the
     * cached string or byte form of the record name. Unset scalar fields hold their zero value
     * rather than being marked absent.
     */
    public static final class CamStash extends
            GeneratedMessageV3 implements
            CamStashOrBuilder {
        private static final long serialVersionUID = 0L;
        /**
         * Wire field numbers; hashCode also mixes these constants in, so each field's contribution
         * is keyed by its number.
         */
        public static final int IS_WORKING_FIELD_NUMBER = 1;
        private boolean isWorking_;

        @Override
        public boolean getIsWorking() {
            return isWorking_;
        }

        public static final int TRIGGER_CONFIG_FIELD_NUMBER = 2;
        /**
         * Null means the field was never set; this is the one field here with presence, which
         * hasTriggerConfig reports.
         */
        private ProtoMappingSrv.TriggerConfig triggerConfig_;

        @Override
        public boolean hasTriggerConfig() {
            return triggerConfig_ != null;
        }

        @Override
        public ProtoMappingSrv.TriggerConfig getTriggerConfig() {
            // Returns the shared default TriggerConfig when unset, so callers never get null but
            // must use hasTriggerConfig to tell an unset field from a set default one.
            return triggerConfig_ == null ? ProtoMappingSrv.TriggerConfig.getDefaultInstance() : triggerConfig_;
        }

        @Override
        public ProtoMappingSrv.TriggerConfigOrBuilder getTriggerConfigOrBuilder() {
            // The message cannot change, so the message value itself serves as the read-only view.
            return getTriggerConfig();
        }

        public static final int TAKE_TYPE_FIELD_NUMBER = 3;
        /**
         * Holds the raw enum number rather than a constant, so a number with no matching constant
         * survives a parse and re-serialization unchanged.
         */
        private int takeType_;

        @Override
        public int getTakeTypeValue() {
            return takeType_;
        }

        @Override
        public ProtoMappingSrv.TakePic.WorkType getTakeType() {
            // valueOf returns null for a number with no constant; if 99 had none, a stored 99
            // would come back as UNRECOGNIZED here while getTakeTypeValue still returns 99.
            ProtoMappingSrv.TakePic.WorkType result = ProtoMappingSrv.TakePic.WorkType.valueOf(takeType_);
            return result == null ? ProtoMappingSrv.TakePic.WorkType.UNRECOGNIZED : result;
        }

        public static final int RECORD_NAME_FIELD_NUMBER = 4;
        /**
         * Holds either a String or a UTF-8 ByteString; each getter swaps it to the form it was
         * asked for and caches that, and volatile makes the swapped reference visible to other
         * threads.
         */
        private volatile Object recordName_;

        @Override
        public String getRecordName() {
            // Reads the field once into a local so a concurrent swap between the type check and
            // the cast cannot change which object is cast.
            Object ref = recordName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                // Caches the decoded string so later calls skip UTF-8 decoding.
                recordName_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getRecordNameBytes() {
            Object ref = recordName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                // Caches the encoded bytes for the same reason; writeTo and getSerializedSize call
                // this to test emptiness, so after the first serialization the field holds bytes.
                recordName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int POS_SEQUENCE_FIELD_NUMBER = 5;
        /**
         * Serialized as uint32, so a negative int is written as its unsigned 32-bit value, for
         * example -1 as 4294967295, taking five varint bytes; restTime_, triggerTime_ and
         * triggerDistance_ behave the same.
         */
        private int posSequence_;

        @Override
        public int getPosSequence() {
            return posSequence_;
        }

        public static final int LON_FIELD_NUMBER = 6;
        private double lon_;

        @Override
        public double getLon() {
            return lon_;
        }

        public static final int LAT_FIELD_NUMBER = 7;
        private double lat_;

        @Override
        public double getLat() {
            return lat_;
        }

        public static final int REST_TIME_FIELD_NUMBER = 8;
        private int restTime_;

        @Override
        public int getRestTime() {
            return restTime_;
        }

        public static final int TRIGGER_TIME_FIELD_NUMBER = 9;
        private int triggerTime_;

        @Override
        public int getTriggerTime() {
            return triggerTime_;
        }

        public static final int TRIGGER_DISTANCE_FIELD_NUMBER = 10;
        private int triggerDistance_;

        @Override
        public int getTriggerDistance() {
            return triggerDistance_;
        }

        /**
         * Cache for isInitialized, where -1 means not yet checked, 0 false and 1 true.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // Nothing is checked, so the first call records 1 and every call returns true.
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in ascending number order and skips each one holding its default, so a
         * default-only message serializes to just its unknown fields. The skip tests must stay
         * identical to those in getSerializedSize, or the cached size will disagree with the bytes
         * written.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (isWorking_ != false) {
                output.writeBool(1, isWorking_);
            }
            // The nested message is written whenever it is set, even if it equals the default
            // TriggerConfig, because presence rather than value decides.
            if (triggerConfig_ != null) {
                output.writeMessage(2, getTriggerConfig());
            }
            if (takeType_ != ProtoMappingSrv.TakePic.WorkType.TEST.getNumber()) {
                output.writeEnum(3, takeType_);
            }
            // Emptiness is tested on the byte form, which converts and caches recordName_ as a
            // ByteString; writeString then accepts either form.
            if (!getRecordNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, recordName_);
            }
            if (posSequence_ != 0) {
                output.writeUInt32(5, posSequence_);
            }
            if (lon_ != 0D) {
                output.writeDouble(6, lon_);
            }
            if (lat_ != 0D) {
                output.writeDouble(7, lat_);
            }
            if (restTime_ != 0) {
                output.writeUInt32(8, restTime_);
            }
            if (triggerTime_ != 0) {
                output.writeUInt32(9, triggerTime_);
            }
            if (triggerDistance_ != 0) {
                output.writeUInt32(10, triggerDistance_);
            }
            // Unknown fields kept from parsing are written last, so fields this schema does not
            // define pass through unchanged.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize holds -1 until the first call; caching works because the message cannot
            // change after construction.
            int size = memoizedSize;
            if (size != -1) return size;

            // For example, isWorking true costs 2 bytes (tag plus value), posSequence 300 costs 3
            // (tag plus two varint bytes) and a nonzero lon costs 9 (tag plus eight), so a message
            // with only those three set measures 14.
            size = 0;
            if (isWorking_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(1, isWorking_);
            }
            if (triggerConfig_ != null) {
                // computeMessageSize counts the tag, the varint length prefix and the nested body.
                size += CodedOutputStream
                        .computeMessageSize(2, getTriggerConfig());
            }
            if (takeType_ != ProtoMappingSrv.TakePic.WorkType.TEST.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(3, takeType_);
            }
            if (!getRecordNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, recordName_);
            }
            if (posSequence_ != 0) {
                size += CodedOutputStream
                        .computeUInt32Size(5, posSequence_);
            }
            if (lon_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(6, lon_);
            }
            if (lat_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(7, lat_);
            }
            if (restTime_ != 0) {
                size += CodedOutputStream
                        .computeUInt32Size(8, restTime_);
            }
            if (triggerTime_ != 0) {
                size += CodedOutputStream
                        .computeUInt32Size(9, triggerTime_);
            }
            if (triggerDistance_ != 0) {
                size += CodedOutputStream
                        .computeUInt32Size(10, triggerDistance_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares field by field through the getters, so a record name held as bytes in one
         * message and as a String in the other still compares equal.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CamStash)) {
                // An object of another type goes to the superclass comparison instead of being
                // answered false here.
                return super.equals(obj);
            }
            CamStash other = (CamStash) obj;

            if (getIsWorking()
                    != other.getIsWorking()) return false;
            // Presence is compared first, so an unset TriggerConfig never equals an explicitly set
            // default one, even though both getters return equal values.
            if (hasTriggerConfig() != other.hasTriggerConfig()) return false;
            if (hasTriggerConfig()) {
                if (!getTriggerConfig()
                        .equals(other.getTriggerConfig())) return false;
            }
            // Raw enum numbers are compared, so two different unrecognized numbers stay unequal
            // although both map to UNRECOGNIZED.
            if (takeType_ != other.takeType_) return false;
            if (!getRecordName()
                    .equals(other.getRecordName())) return false;
            if (getPosSequence()
                    != other.getPosSequence()) return false;
            // Bit patterns are compared, so NaN equals NaN and 0.0 differs from -0.0, which
            // matches the bit patterns hashCode hashes.
            if (Double.doubleToLongBits(getLon())
                    != Double.doubleToLongBits(
                    other.getLon())) return false;
            if (Double.doubleToLongBits(getLat())
                    != Double.doubleToLongBits(
                    other.getLat())) return false;
            if (getRestTime()
                    != other.getRestTime()) return false;
            if (getTriggerTime()
                    != other.getTriggerTime()) return false;
            if (getTriggerDistance()
                    != other.getTriggerDistance()) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // A memoizedHashCode of 0 means not yet computed, so a hash that happens to equal 0 is
            // recomputed on every call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Starts at 41 and mixes in the descriptor with 19, then for each field multiplies by
            // 37 and adds its number, then multiplies by 53 and adds its value; the first step
            // gives 19 * 41 = 779 plus the descriptor's hash.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + IS_WORKING_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                    getIsWorking());
            // TriggerConfig contributes only when set, mirroring its presence check in equals.
            if (hasTriggerConfig()) {
                hash = (37 * hash) + TRIGGER_CONFIG_FIELD_NUMBER;
                hash = (53 * hash) + getTriggerConfig().hashCode();
            }
            hash = (37 * hash) + TAKE_TYPE_FIELD_NUMBER;
            hash = (53 * hash) + takeType_;
            hash = (37 * hash) + RECORD_NAME_FIELD_NUMBER;
            hash = (53 * hash) + getRecordName().hashCode();
            hash = (37 * hash) + POS_SEQUENCE_FIELD_NUMBER;
            hash = (53 * hash) + getPosSequence();
            hash = (37 * hash) + LON_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    Double.doubleToLongBits(getLon()));
            hash = (37 * hash) + LAT_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    Double.doubleToLongBits(getLat()));
            hash = (37 * hash) + REST_TIME_FIELD_NUMBER;
            hash = (53 * hash) + getRestTime();
            hash = (37 * hash) + TRIGGER_TIME_FIELD_NUMBER;
            hash = (53 * hash) + getTriggerTime();
            hash = (37 * hash) + TRIGGER_DISTANCE_FIELD_NUMBER;
            hash = (53 * hash) + getTriggerDistance();
            // Unknown fields are mixed in last because equals also compares them.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Every parseFrom overload hands off to PARSER, which throws
         * InvalidProtocolBufferException on malformed or truncated input rather than returning a
         * partial message.
         */
        public static CamStash parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CamStash parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CamStash parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CamStash parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CamStash parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CamStash parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream variants go through parseWithIOException, so an IOException from the stream
         * surfaces as itself rather than wrapped in a parse error.
         */
        public static CamStash parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static CamStash parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and parses only that many bytes, so several messages
         * can be read one after another from one stream.
         */
        public static CamStash parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static CamStash parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static CamStash parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static CamStash parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            // The default instance's toBuilder returns a fresh empty Builder, so every new builder
            // starts at all-default values.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(CamStash prototype) {
            // Merging copies only the prototype's non-default fields, which here amounts to a full
            // copy because the builder starts at defaults.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // The default instance is special-cased because merging its all-default fields would
            // add nothing.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            // Used when this message is a nested field inside another builder; the parent passed
            // here receives this builder's change notifications through onChanged.
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart that holds its own copy of each field. Setters call onChanged so a
         * parent builder holding this one as a child learns of edits, and buildPartial snapshots
         * the current values into a new CamStash.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                CamStashOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return com.nortetor.protocol.apollo.mapping.V1.ProtoMappingStash.internal_static_protocol_apollo_mapping_V1_CamStash_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                // ensureFieldAccessorsInitialized binds the reflective accessors to these two
                // classes on first use, finding methods by the names listed in the outer static
                // block.
                return com.nortetor.protocol.apollo.mapping.V1.ProtoMappingStash.internal_static_protocol_apollo_mapping_V1_CamStash_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                CamStash.class, Builder.class);
            }

            // Construct using com.nortetor.protocol.apollo.mapping.V1.ProtoMappingStash.CamStash.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                // Resets every field to what the no-arg CamStash constructor sets, and drops any
                // TriggerConfig child builder so a later getTriggerConfigBuilder starts from the
                // default.
                super.clear();
                isWorking_ = false;

                if (triggerConfigBuilder_ == null) {
                    triggerConfig_ = null;
                } else {
                    triggerConfig_ = null;
                    triggerConfigBuilder_ = null;
                }
                takeType_ = 0;

                recordName_ = "";

                posSequence_ = 0;

                lon_ = 0D;

                lat_ = 0D;

                restTime_ = 0;

                triggerTime_ = 0;

                triggerDistance_ = 0;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return com.nortetor.protocol.apollo.mapping.V1.ProtoMappingStash.internal_static_protocol_apollo_mapping_V1_CamStash_descriptor;
            }

            @Override
            public CamStash getDefaultInstanceForType() {
                return CamStash.getDefaultInstance();
            }

            @Override
            public CamStash build() {
                // The message's isInitialized always returns true, so this never throws and
                // returns what buildPartial returns.
                CamStash result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public CamStash buildPartial() {
                // The builder constructor hands over the unknown fields, then the values are
                // copied field by field, and recordName_ keeps whichever String or ByteString form
                // the builder held.
                CamStash result = new CamStash(this);
                result.isWorking_ = isWorking_;
                // When a child builder exists it owns the value, so the nested message is built
                // from it and not from the plain field, which is null then.
                if (triggerConfigBuilder_ == null) {
                    result.triggerConfig_ = triggerConfig_;
                } else {
                    result.triggerConfig_ = triggerConfigBuilder_.build();
                }
                result.takeType_ = takeType_;
                result.recordName_ = recordName_;
                result.posSequence_ = posSequence_;
                result.lon_ = lon_;
                result.lat_ = lat_;
                result.restTime_ = restTime_;
                result.triggerTime_ = triggerTime_;
                result.triggerDistance_ = triggerDistance_;
                // onBuilt marks the builder clean, so its next edit notifies the parent again.
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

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
                // A CamStash takes the typed field-by-field merge; any other Message goes to the
                // reflective superclass merge, which rejects a message with a different
                // descriptor.
                if (other instanceof CamStash) {
                    return mergeFrom((CamStash) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies only fields of other that differ from their default, so a merge can never
             * clear a value: with posSequence 5 here and 0 in other, 5 is kept, while 7 in other
             * would replace it.
             */
            public Builder mergeFrom(CamStash other) {
                // The default instance has nothing to copy, so an identity check skips the whole
                // pass.
                if (other == CamStash.getDefaultInstance()) return this;
                if (other.getIsWorking() != false) {
                    setIsWorking(other.getIsWorking());
                }
                if (other.hasTriggerConfig()) {
                    // TriggerConfig is merged recursively rather than replaced, so subfields set
                    // only in this builder's TriggerConfig survive.
                    mergeTriggerConfig(other.getTriggerConfig());
                }
                if (other.takeType_ != 0) {
                    setTakeTypeValue(other.getTakeTypeValue());
                }
                if (!other.getRecordName().isEmpty()) {
                    // Copies the raw String or ByteString form directly, avoiding a conversion
                    // between the two.
                    recordName_ = other.recordName_;
                    onChanged();
                }
                if (other.getPosSequence() != 0) {
                    setPosSequence(other.getPosSequence());
                }
                if (other.getLon() != 0D) {
                    setLon(other.getLon());
                }
                if (other.getLat() != 0D) {
                    setLat(other.getLat());
                }
                if (other.getRestTime() != 0) {
                    setRestTime(other.getRestTime());
                }
                if (other.getTriggerTime() != 0) {
                    setTriggerTime(other.getTriggerTime());
                }
                if (other.getTriggerDistance() != 0) {
                    setTriggerDistance(other.getTriggerDistance());
                }
                // Other's unknown fields are merged into this builder's set rather than replacing
                // it.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parses into a separate message and merges it afterwards; if parsing fails
                // midway, the finally block still merges the partial message taken from the
                // exception before the error propagates, so the builder keeps the fields already
                // read.
                CamStash parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (CamStash) e.getUnfinishedMessage();
                    // unwrapIOException yields the underlying IOException when the parse error
                    // wrapped one, otherwise the parse error itself.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private boolean isWorking_;

            @Override
            public boolean getIsWorking() {
                return isWorking_;
            }

            public Builder setIsWorking(boolean value) {

                isWorking_ = value;
                onChanged();
                return this;
            }

            public Builder clearIsWorking() {

                isWorking_ = false;
                onChanged();
                return this;
            }

            /**
             * The nested message lives in one of two forms: this plain field until
             * getTriggerConfigBuilder is first called, and from then on only
             * triggerConfigBuilder_, which takes over the value and leaves this field null.
             */
            private ProtoMappingSrv.TriggerConfig triggerConfig_ = null;
            private SingleFieldBuilderV3<
                    ProtoMappingSrv.TriggerConfig, ProtoMappingSrv.TriggerConfig.Builder, ProtoMappingSrv.TriggerConfigOrBuilder> triggerConfigBuilder_;

            @Override
            public boolean hasTriggerConfig() {
                // Either form being non-null counts as set, so merely calling
                // getTriggerConfigBuilder marks the field present even if nothing is edited.
                return triggerConfigBuilder_ != null || triggerConfig_ != null;
            }

            @Override
            public ProtoMappingSrv.TriggerConfig getTriggerConfig() {
                if (triggerConfigBuilder_ == null) {
                    return triggerConfig_ == null ? ProtoMappingSrv.TriggerConfig.getDefaultInstance() : triggerConfig_;
                } else {
                    return triggerConfigBuilder_.getMessage();
                }
            }

            public Builder setTriggerConfig(ProtoMappingSrv.TriggerConfig value) {
                if (triggerConfigBuilder_ == null) {
                    // Null is rejected here when no child builder exists.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    triggerConfig_ = value;
                    onChanged();
                } else {
                    triggerConfigBuilder_.setMessage(value);
                }

                return this;
            }

            public Builder setTriggerConfig(
                    ProtoMappingSrv.TriggerConfig.Builder builderForValue) {
                if (triggerConfigBuilder_ == null) {
                    // Builds the given builder right away, so later edits to builderForValue do
                    // not reach this field.
                    triggerConfig_ = builderForValue.build();
                    onChanged();
                } else {
                    triggerConfigBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            public Builder mergeTriggerConfig(ProtoMappingSrv.TriggerConfig value) {
                if (triggerConfigBuilder_ == null) {
                    // With an existing value, merges value into a copy of it through a
                    // TriggerConfig builder; with none, stores value as given, so merging onto an
                    // unset field acts like a set.
                    if (triggerConfig_ != null) {
                        triggerConfig_ =
                                ProtoMappingSrv.TriggerConfig.newBuilder(triggerConfig_).mergeFrom(value).buildPartial();
                    } else {
                        triggerConfig_ = value;
                    }
                    onChanged();
                } else {
                    triggerConfigBuilder_.mergeFrom(value);
                }

                return this;
            }

            public Builder clearTriggerConfig() {
                // Dropping the child builder returns the field to the plain form, so a builder
                // handed out earlier by getTriggerConfigBuilder no longer changes this builder's
                // value.
                if (triggerConfigBuilder_ == null) {
                    triggerConfig_ = null;
                    onChanged();
                } else {
                    triggerConfig_ = null;
                    triggerConfigBuilder_ = null;
                }

                return this;
            }

            /**
             * Returns a live nested builder: edits made through it show up in getTriggerConfig and
             * in buildPartial, because the field builder is switched in first.
             */
            public ProtoMappingSrv.TriggerConfig.Builder getTriggerConfigBuilder() {

                onChanged();
                return getTriggerConfigFieldBuilder().getBuilder();
            }

            @Override
            public ProtoMappingSrv.TriggerConfigOrBuilder getTriggerConfigOrBuilder() {
                if (triggerConfigBuilder_ != null) {
                    return triggerConfigBuilder_.getMessageOrBuilder();
                } else {
                    return triggerConfig_ == null ?
                            ProtoMappingSrv.TriggerConfig.getDefaultInstance() : triggerConfig_;
                }
            }

            private SingleFieldBuilderV3<
                    ProtoMappingSrv.TriggerConfig, ProtoMappingSrv.TriggerConfig.Builder, ProtoMappingSrv.TriggerConfigOrBuilder>
            getTriggerConfigFieldBuilder() {
                // Creates the child builder lazily, seeding it with the current value (the default
                // when unset) and this builder's parent hook and clean flag, then nulls the plain
                // field so only one form holds the value.
                if (triggerConfigBuilder_ == null) {
                    triggerConfigBuilder_ = new SingleFieldBuilderV3<
                            ProtoMappingSrv.TriggerConfig, ProtoMappingSrv.TriggerConfig.Builder, ProtoMappingSrv.TriggerConfigOrBuilder>(
                            getTriggerConfig(),
                            getParentForChildren(),
                            isClean());
                    triggerConfig_ = null;
                }
                return triggerConfigBuilder_;
            }

            private int takeType_ = 0;

            @Override
            public int getTakeTypeValue() {
                return takeType_;
            }

            /**
             * Accepts any int without checking it against the enum, so a number with no constant
             * can be set and is later read back through getTakeType as UNRECOGNIZED.
             */
            public Builder setTakeTypeValue(int value) {
                takeType_ = value;
                onChanged();
                return this;
            }

            @Override
            public ProtoMappingSrv.TakePic.WorkType getTakeType() {
                ProtoMappingSrv.TakePic.WorkType result = ProtoMappingSrv.TakePic.WorkType.valueOf(takeType_);
                return result == null ? ProtoMappingSrv.TakePic.WorkType.UNRECOGNIZED : result;
            }

            public Builder setTakeType(ProtoMappingSrv.TakePic.WorkType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stores the constant's wire number, keeping takeType_ in the same raw form the
                // parser fills.
                takeType_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearTakeType() {

                takeType_ = 0;
                onChanged();
                return this;
            }

            /**
             * Uses the same String-or-ByteString scheme as the message field, but not volatile;
             * reads cache the converted form.
             */
            private Object recordName_ = "";

            @Override
            public String getRecordName() {
                Object ref = recordName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    recordName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getRecordNameBytes() {
                Object ref = recordName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    recordName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setRecordName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                recordName_ = value;
                onChanged();
                return this;
            }

            public Builder clearRecordName() {

                // Resets to the default instance's record name, the empty string its no-arg
                // constructor sets.
                recordName_ = getDefaultInstance().getRecordName();
                onChanged();
                return this;
            }

            public Builder setRecordNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects bytes that are not valid UTF-8, the same rule the parser enforces with
                // readStringRequireUtf8.
                checkByteStringIsUtf8(value);

                recordName_ = value;
                onChanged();
                return this;
            }

            private int posSequence_;

            @Override
            public int getPosSequence() {
                return posSequence_;
            }

            public Builder setPosSequence(int value) {

                posSequence_ = value;
                onChanged();
                return this;
            }

            public Builder clearPosSequence() {

                posSequence_ = 0;
                onChanged();
                return this;
            }

            private double lon_;

            @Override
            public double getLon() {
                return lon_;
            }

            public Builder setLon(double value) {

                lon_ = value;
                onChanged();
                return this;
            }

            public Builder clearLon() {

                lon_ = 0D;
                onChanged();
                return this;
            }

            private double lat_;

            @Override
            public double getLat() {
                return lat_;
            }

            public Builder setLat(double value) {

                lat_ = value;
                onChanged();
                return this;
            }

            public Builder clearLat() {

                lat_ = 0D;
                onChanged();
                return this;
            }

            private int restTime_;

            @Override
            public int getRestTime() {
                return restTime_;
            }

            public Builder setRestTime(int value) {

                restTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearRestTime() {

                restTime_ = 0;
                onChanged();
                return this;
            }

            private int triggerTime_;

            @Override
            public int getTriggerTime() {
                return triggerTime_;
            }

            public Builder setTriggerTime(int value) {

                triggerTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearTriggerTime() {

                triggerTime_ = 0;
                onChanged();
                return this;
            }

            private int triggerDistance_;

            @Override
            public int getTriggerDistance() {
                return triggerDistance_;
            }

            public Builder setTriggerDistance(int value) {

                triggerDistance_ = value;
                onChanged();
                return this;
            }

            public Builder clearTriggerDistance() {

                triggerDistance_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }


        }

        /**
         * Shared all-default message; getDefaultInstance returns it, and the identity checks in
         * toBuilder and mergeFrom compare against this single object.
         */
        private static final CamStash DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new CamStash();
        }

        public static CamStash getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<CamStash>
                PARSER = new AbstractParser<CamStash>() {
            @Override
            public CamStash parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new CamStash(input, extensionRegistry);
            }
        };

        public static Parser<CamStash> parser() {
            return PARSER;
        }

        @Override
        public Parser<CamStash> getParserForType() {
            return PARSER;
        }

        @Override
        public CamStash getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private CamStash(
                GeneratedMessageV3.Builder<?> builder) {
            // Takes the unknown fields from the builder; buildPartial assigns the remaining fields
            // right after.
            super(builder);
        }

        /**
         * Sets the proto3 zero defaults; triggerConfig_ stays null, so the default instance
         * reports the nested message as unset.
         */
        private CamStash() {
            isWorking_ = false;
            takeType_ = 0;
            recordName_ = "";
            posSequence_ = 0;
            lon_ = 0D;
            lat_ = 0D;
            restTime_ = 0;
            triggerTime_ = 0;
            triggerDistance_ = 0;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads tags until end of input, assigning each known field and keeping every other field
         * in unknownFields. A scalar seen twice keeps its last value, while a repeated field 2 is
         * merged into the earlier TriggerConfig.
         */
        private CamStash(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // The registry is required even though nothing here registers extensions, because it
            // is passed on to the TriggerConfig parser.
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
                        // readTag returns 0 at end of input, which ends the loop.
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Stores any tag not matched below as an unknown field; a false
                            // return, as for an end-group tag, stops parsing.
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // A tag is the field number times 8 plus the wire type: 8 is field 1 as a
                        // varint, and 18 is field 2 length-delimited (2 * 8 + 2).
                        case 8: {

                            isWorking_ = input.readBool();
                            break;
                        }
                        case 18: {
                            ProtoMappingSrv.TriggerConfig.Builder subBuilder = null;
                            // If field 2 occurred earlier, the new occurrence is merged onto it,
                            // so a first copy setting one subfield and a second copy setting
                            // another yields both.
                            if (triggerConfig_ != null) {
                                subBuilder = triggerConfig_.toBuilder();
                            }
                            triggerConfig_ = input.readMessage(ProtoMappingSrv.TriggerConfig.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(triggerConfig_);
                                triggerConfig_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        case 24: {
                            // Stored as read without validation, so an unknown enum number is kept
                            // for re-serialization.
                            int rawValue = input.readEnum();

                            takeType_ = rawValue;
                            break;
                        }
                        case 34: {
                            // readStringRequireUtf8 fails the parse on invalid UTF-8 instead of
                            // decoding with replacement characters.
                            String s = input.readStringRequireUtf8();

                            recordName_ = s;
                            break;
                        }
                        case 40: {

                            posSequence_ = input.readUInt32();
                            break;
                        }
                        // 49 is field 6 with wire type 1 (6 * 8 + 1), a fixed eight-byte double;
                        // 57 is field 7 in the same way.
                        case 49: {

                            lon_ = input.readDouble();
                            break;
                        }
                        case 57: {

                            lat_ = input.readDouble();
                            break;
                        }
                        case 64: {

                            restTime_ = input.readUInt32();
                            break;
                        }
                        case 72: {

                            triggerTime_ = input.readUInt32();
                            break;
                        }
                        case 80: {

                            triggerDistance_ = input.readUInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception so Builder.mergeFrom can
                // recover the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O error is wrapped the same way, so callers see a single exception
                // type.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs in finally so even a failed parse leaves the unfinished message with its
                // unknown fields built and extensions made immutable.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return com.nortetor.protocol.apollo.mapping.V1.ProtoMappingStash.internal_static_protocol_apollo_mapping_V1_CamStash_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return com.nortetor.protocol.apollo.mapping.V1.ProtoMappingStash.internal_static_protocol_apollo_mapping_V1_CamStash_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            CamStash.class, Builder.class);
        }
    }


    /**
     * Set once by the static block below; CamStash and its Builder read it for getDescriptor and
     * for their field accessor table.
     */
    private static final Descriptors.Descriptor
            internal_static_protocol_apollo_mapping_V1_CamStash_descriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_protocol_apollo_mapping_V1_CamStash_fieldAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Assigned inside the assigner callback, which is how internalBuildGeneratedFileFrom hands
     * back the descriptor it builds.
     */
    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized form of this file's descriptor, parsed below with ProtoMappingSrv's file
        // descriptor supplied as its dependency.
        String[] descriptorData = {
                "\n\033mapping/mapping_stash.proto\022\032protocol.apollo.mapping.V1\032\031mapping/mapping_srv.proto\"\252\002\n\010CamStash\022\022" +
                        "\n\nis_working\030\001 \001(\010\022A\n\016trigger_config\030\002 \001(\0132).pro" +
                        "tocol.apollo.mapping.V1.TriggerConfig\022?\n" +
                        "\ttake_type\030\003 \001(\0162,.protocol.apollo.mapping" +
                        ".V1.TakePic.WorkType\022\023\n\013record_name\030\004 \001(\t" +
                        "\022\024\n\014pos_sequence\030\005 \001(\r\022\013\n\003lon\030\006 \001(\001\022\013\n\003lat" +
                        "\030\007 \001(\001\022\021\n\trest_time\030\010 \001(\r\022\024\n\ftrigger_time" +
                        "\030\t \001(\r\022\030\n\020trigger_distance\030\n \001(\rB<\n'com." +
                        "nortetor.protocol.apollo.mapping.V1B\021Prot" +
                        "oMappingStashb\006proto3"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        // Returning null tells the descriptor builder that this file has no
                        // extensions to register.
                        return null;
                    }
                };
        // Building needs the dependency's descriptor, so ProtoMappingSrv's static initialization
        // runs before this file's descriptor exists.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{
                        ProtoMappingSrv.getDescriptor(),
                }, assigner);
        // Index 0 selects the file's first message type, which serves as CamStash's descriptor.
        internal_static_protocol_apollo_mapping_V1_CamStash_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Names follow field-number order and must match the accessor names after get, set, has
        // and clear, which the table looks up by reflection; renaming a getter without updating
        // this list breaks reflective access.
        internal_static_protocol_apollo_mapping_V1_CamStash_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_protocol_apollo_mapping_V1_CamStash_descriptor,
                new String[]{"IsWorking", "TriggerConfig", "TakeType", "RecordName", "PosSequence", "Lon", "Lat", "RestTime", "TriggerTime", "TriggerDistance",});
        ProtoMappingSrv.getDescriptor();
    }

    /**
     * Read-only view implemented by both CamStash and its Builder, so code can read fields without
     * knowing which one it holds.
     */
    public interface CamStashOrBuilder extends
            MessageOrBuilder {

        boolean getIsWorking();

        boolean hasTriggerConfig();

        ProtoMappingSrv.TriggerConfig getTriggerConfig();

        ProtoMappingSrv.TriggerConfigOrBuilder getTriggerConfigOrBuilder();

        int getTakeTypeValue();

        ProtoMappingSrv.TakePic.WorkType getTakeType();

        String getRecordName();

        ByteString
        getRecordNameBytes();

        int getPosSequence();

        double getLon();

        double getLat();

        int getRestTime();

        int getTriggerTime();

        int getTriggerDistance();
    }


    /**
     * Private constructor, since the outer class only groups the nested message, its interface and
     * the descriptor statics.
     */
    private ProtoMappingStash() {
    }
}
