/*
 * Defines one immutable protobuf message, PicPosInfo, that carries an unsigned 32-bit sequence
 * number and seven signed 32-bit values, plus the enclosing holder that builds the message's
 * descriptor when the class loads. Incoming bytes go through the shared PARSER into a private
 * constructor that reads varint tags in a loop. Outgoing bytes come from writeTo, whose sizes
 * getSerializedSize predicts and caches. New values are set on the mutable Builder, and
 * buildPartial copies them into a fresh message. The holder's static block must finish before any
 * descriptor or reflection call. The message and the builder both read the tables that block
 * fills.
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
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Holder class with a private constructor, so it is never instantiated. It owns the file
 * descriptor and the per-message descriptor and accessor table that the nested message and builder
 * read. Touching any of those statics from the nested classes triggers this class's static
 * initializer first.
 */
public final class ProtoMappingMsg {
    private ProtoMappingMsg() {}

/**
 * Protobuf type {@code protocol.apollo.mapping.V1.PicPosInfo}
 */
public static final class PicPosInfo extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:protocol.apollo.mapping.V1.PicPosInfo)
        PicPosInfoOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use PicPosInfo.newBuilder() to construct.
    private PicPosInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Sets every field to 0, the proto3 default. This constructor creates DEFAULT_INSTANCE and is
     * also the starting state that the stream-parsing constructor fills in.
     */
    private PicPosInfo() {
        sequence_ = 0;
        lon_ = 0;
        lat_ = 0;
        relHeight_ = 0;
        absHeight_ = 0;
        pitch_ = 0;
        roll_ = 0;
        yaw_ = 0;
    }

    /**
     * Returns the unknown-field set captured while parsing or copied from the builder, so fields
     * this schema does not know survive a parse-and-reserialize round trip.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads fields until tag 0 (end of input) or until the unknown-field handler returns false. A
     * tag is fieldNumber * 8 + wireType, and all eight fields use varint wire type 0, so field 1
     * is tag 8 and field 8 is tag 64. For example, bytes 08 05 10 7B set sequence_ to 5 and lon_
     * to 123. If a tag repeats, the later value overwrites the earlier one.
     */
    private PicPosInfo(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected before any byte is consumed, even though this message
        // declares no extensions.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Collects every tag not matched below, including a known field number sent with a
        // different wire type, so it can be written back out unchanged.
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
                    // A switch matches by value, so placing default first does not change
                    // dispatch. A false return from the unknown-field handler ends the loop
                    // without error.
                    default: {
                        if (!parseUnknownFieldProto3(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {

                        // readUInt32 keeps the raw 32 bits in a Java int, so wire values above
                        // 2147483647 come out negative. For example, 4294967295 reads as -1.
                        sequence_ = input.readUInt32();
                        break;
                    }
                    case 16: {

                        // Negative int32 values travel as 10-byte sign-extended varints, and
                        // readInt32 truncates them back to 32 bits. For example, -1 round-trips as
                        // -1.
                        lon_ = input.readInt32();
                        break;
                    }
                    case 24: {

                        lat_ = input.readInt32();
                        break;
                    }
                    case 32: {

                        relHeight_ = input.readInt32();
                        break;
                    }
                    case 40: {

                        absHeight_ = input.readInt32();
                        break;
                    }
                    case 48: {

                        pitch_ = input.readInt32();
                        break;
                    }
                    case 56: {

                        roll_ = input.readInt32();
                        break;
                    }
                    case 64: {

                        yaw_ = input.readInt32();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches whatever was read so far to the exception, which lets Builder.mergeFrom
            // keep the partial fields before rethrowing.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O failure is wrapped so callers see one exception type, and it still
            // carries the partial message.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so even a partial message handed out through an
            // exception has a built unknown-field set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        // Reads the holder's static descriptor. Class initialization of the holder guarantees that
        // field is already assigned.
        return internal_static_protocol_apollo_mapping_V1_PicPosInfo_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflection accessors to this class and Builder on first use. Later calls reuse
        // the same table.
        return internal_static_protocol_apollo_mapping_V1_PicPosInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        PicPosInfo.class, Builder.class);
    }

    /**
     * Each field-number constant times 8 equals the tag tested in the parsing switch. Here 1
     * becomes 8.
     */
    public static final int SEQUENCE_FIELD_NUMBER = 1;
    /**
     * Not final, but only the constructors and Builder.buildPartial assign it, so a built message
     * does not change afterwards.
     */
    private int sequence_;
    /**
     * <code>uint32 sequence = 1;</code>
     */
    public int getSequence() {
        return sequence_;
    }

    public static final int LON_FIELD_NUMBER = 2;
    private int lon_;
    /**
     * <pre>
     * 经度
     * </pre>
     *
     * <code>int32 lon = 2;</code>
     */
    public int getLon() {
        return lon_;
    }

    public static final int LAT_FIELD_NUMBER = 3;
    private int lat_;
    /**
     * <pre>
     * 纬度
     * </pre>
     *
     * <code>int32 lat = 3;</code>
     */
    public int getLat() {
        return lat_;
    }

    public static final int REL_HEIGHT_FIELD_NUMBER = 4;
    private int relHeight_;
    /**
     * <pre>
     * 相对高度
     * </pre>
     *
     * <code>int32 rel_height = 4;</code>
     */
    public int getRelHeight() {
        return relHeight_;
    }

    public static final int ABS_HEIGHT_FIELD_NUMBER = 5;
    private int absHeight_;
    /**
     * <pre>
     * 绝对高度
     * </pre>
     *
     * <code>int32 abs_height = 5;</code>
     */
    public int getAbsHeight() {
        return absHeight_;
    }

    public static final int PITCH_FIELD_NUMBER = 6;
    private int pitch_;
    /**
     * <pre>
     * 俯仰
     * </pre>
     *
     * <code>int32 pitch = 6;</code>
     */
    public int getPitch() {
        return pitch_;
    }

    public static final int ROLL_FIELD_NUMBER = 7;
    private int roll_;
    /**
     * <pre>
     * 横滚
     * </pre>
     *
     * <code>int32 roll = 7;</code>
     */
    public int getRoll() {
        return roll_;
    }

    public static final int YAW_FIELD_NUMBER = 8;
    private int yaw_;
    /**
     * <pre>
     * 偏航
     * </pre>
     *
     * <code>int32 yaw = 8;</code>
     */
    public int getYaw() {
        return yaw_;
    }

    /**
     * Cache state: -1 means not yet computed, 1 means initialized and 0 means not. With no
     * required fields, the first call stores 1 and every call returns true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Fields equal to 0 are skipped, because proto3 treats 0 as absent. A message with all zeros
     * and no unknown fields therefore writes zero bytes. Known fields go out in field-number
     * order, and unknown fields are appended after them.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (sequence_ != 0) {
            output.writeUInt32(1, sequence_);
        }
        if (lon_ != 0) {
            output.writeInt32(2, lon_);
        }
        if (lat_ != 0) {
            output.writeInt32(3, lat_);
        }
        if (relHeight_ != 0) {
            output.writeInt32(4, relHeight_);
        }
        if (absHeight_ != 0) {
            output.writeInt32(5, absHeight_);
        }
        if (pitch_ != 0) {
            output.writeInt32(6, pitch_);
        }
        if (roll_ != 0) {
            output.writeInt32(7, roll_);
        }
        if (yaw_ != 0) {
            output.writeInt32(8, yaw_);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize of -1 means not computed. The value is safe to cache because the fields
        // cannot change after construction.
        int size = memoizedSize;
        if (size != -1) return size;

        // Must test exactly the same zero conditions as writeTo, or buffers sized from this count
        // would not match the bytes written. For example, only sequence_ = 5 gives 1 tag byte + 1
        // value byte = 2, and only lon_ = -1 gives 1 + 10 = 11.
        size = 0;
        if (sequence_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(1, sequence_);
        }
        if (lon_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, lon_);
        }
        if (lat_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, lat_);
        }
        if (relHeight_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(4, relHeight_);
        }
        if (absHeight_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(5, absHeight_);
        }
        if (pitch_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(6, pitch_);
        }
        if (roll_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(7, roll_);
        }
        if (yaw_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(8, yaw_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares all eight values and the unknown fields. An object of another type is handed to
        // the superclass comparison instead.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PicPosInfo)) {
            return super.equals(obj);
        }
        PicPosInfo other = (PicPosInfo) obj;

        boolean result = true;
        result = result && (getSequence()
                == other.getSequence());
        result = result && (getLon()
                == other.getLon());
        result = result && (getLat()
                == other.getLat());
        result = result && (getRelHeight()
                == other.getRelHeight());
        result = result && (getAbsHeight()
                == other.getAbsHeight());
        result = result && (getPitch()
                == other.getPitch());
        result = result && (getRoll()
                == other.getRoll());
        result = result && (getYaw()
                == other.getYaw());
        result = result && unknownFields.equals(other.unknownFields);
        return result;
    }

    @Override
    public int hashCode() {
        // A stored 0 means not yet computed, so an instance whose hash really comes out as 0
        // recomputes it on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes in the descriptor hash, then each field number followed by its value, then the
        // unknown fields. It covers the same members as equals, so equal messages hash equally.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + SEQUENCE_FIELD_NUMBER;
        hash = (53 * hash) + getSequence();
        hash = (37 * hash) + LON_FIELD_NUMBER;
        hash = (53 * hash) + getLon();
        hash = (37 * hash) + LAT_FIELD_NUMBER;
        hash = (53 * hash) + getLat();
        hash = (37 * hash) + REL_HEIGHT_FIELD_NUMBER;
        hash = (53 * hash) + getRelHeight();
        hash = (37 * hash) + ABS_HEIGHT_FIELD_NUMBER;
        hash = (53 * hash) + getAbsHeight();
        hash = (37 * hash) + PITCH_FIELD_NUMBER;
        hash = (53 * hash) + getPitch();
        hash = (37 * hash) + ROLL_FIELD_NUMBER;
        hash = (53 * hash) + getRoll();
        hash = (37 * hash) + YAW_FIELD_NUMBER;
        hash = (53 * hash) + getYaw();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static PicPosInfo parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // The byte-array, ByteString and ByteBuffer overloads delegate to PARSER and throw
        // InvalidProtocolBufferException on bad input.
        return PARSER.parseFrom(data);
    }
    public static PicPosInfo parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static PicPosInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static PicPosInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static PicPosInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static PicPosInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static PicPosInfo parseFrom(InputStream input)
            throws IOException {
        // The stream overloads go through parseWithIOException, so a plain read failure surfaces
        // as IOException rather than being wrapped.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static PicPosInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static PicPosInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then only that many bytes, so several messages
        // can sit one after another in one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static PicPosInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static PicPosInfo parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static PicPosInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // toBuilder on the default instance returns an empty Builder, so this always starts with
        // every field at 0.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(PicPosInfo prototype) {
        // Starts from zeros and merges the prototype. Because zero fields are skipped when
        // merging, the result equals the prototype's field values.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance skips the merge because its fields are already the builder's
        // starting zeros.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // The parent is notified through onChanged when this builder is nested inside another
        // message's builder.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code protocol.apollo.mapping.V1.PicPosInfo}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:protocol.apollo.mapping.V1.PicPosInfo)
            PicPosInfoOrBuilder {
        /**
         * Builder keeps its own copy of each field, and setters write only to that copy. The
         * returned descriptor is the same one the message uses, so reflection works the same on
         * both.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return internal_static_protocol_apollo_mapping_V1_PicPosInfo_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return internal_static_protocol_apollo_mapping_V1_PicPosInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            PicPosInfo.class, Builder.class);
        }

        // Construct using PicPosInfo.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        /**
         * This message has no sub-message fields, so there are no nested field builders to create
         * here.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
            }
        }
        @Override
        public Builder clear() {
            // super.clear resets the unknown fields, and the lines after it return every field to
            // 0, matching a fresh builder.
            super.clear();
            sequence_ = 0;

            lon_ = 0;

            lat_ = 0;

            relHeight_ = 0;

            absHeight_ = 0;

            pitch_ = 0;

            roll_ = 0;

            yaw_ = 0;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return internal_static_protocol_apollo_mapping_V1_PicPosInfo_descriptor;
        }

        @Override
        public PicPosInfo getDefaultInstanceForType() {
            return PicPosInfo.getDefaultInstance();
        }

        @Override
        public PicPosInfo build() {
            // isInitialized is always true for this type, so build never throws here and gives the
            // same result as buildPartial.
            PicPosInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public PicPosInfo buildPartial() {
            // Copies the eight ints by value, so later setter calls on this builder leave the
            // returned message unchanged. onBuilt lets a parent builder know a message was
            // produced.
            PicPosInfo result = new PicPosInfo(this);
            result.sequence_ = sequence_;
            result.lon_ = lon_;
            result.lat_ = lat_;
            result.relHeight_ = relHeight_;
            result.absHeight_ = absHeight_;
            result.pitch_ = pitch_;
            result.roll_ = roll_;
            result.yaw_ = yaw_;
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }
        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }
        @Override
        public Builder mergeFrom(Message other) {
            // Uses the typed fast path for the same message type. Any other Message is merged by
            // descriptor reflection in the superclass.
            if (other instanceof PicPosInfo) {
                return mergeFrom((PicPosInfo)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(PicPosInfo other) {
            // Returns at once for the shared default instance, since all its fields are 0 and it
            // has no unknown fields.
            if (other == PicPosInfo.getDefaultInstance()) return this;
            // Only nonzero fields overwrite this builder, because proto3 cannot tell an explicit 0
            // from an absent field. For example, this builder with lon 5 merged with another
            // holding lon 0 and lat 7 ends with lon 5 and lat 7.
            if (other.getSequence() != 0) {
                setSequence(other.getSequence());
            }
            if (other.getLon() != 0) {
                setLon(other.getLon());
            }
            if (other.getLat() != 0) {
                setLat(other.getLat());
            }
            if (other.getRelHeight() != 0) {
                setRelHeight(other.getRelHeight());
            }
            if (other.getAbsHeight() != 0) {
                setAbsHeight(other.getAbsHeight());
            }
            if (other.getPitch() != 0) {
                setPitch(other.getPitch());
            }
            if (other.getRoll() != 0) {
                setRoll(other.getRoll());
            }
            if (other.getYaw() != 0) {
                setYaw(other.getYaw());
            }
            // Unknown fields from the other message are added to this builder's own, not
            // substituted for them.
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
            // Parses into a separate message first and then merges it, so the builder's existing
            // values follow the same nonzero-wins rule.
            PicPosInfo parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error the partial message is pulled from the exception. The finally
                // block merges it before the unwrapped IOException propagates.
                parsedMessage = (PicPosInfo) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Builder-side copy of the sequence field. Its setter and clearer call onChanged so an
         * enclosing builder sees the edit.
         */
        private int sequence_ ;
        /**
         * <code>uint32 sequence = 1;</code>
         */
        public int getSequence() {
            return sequence_;
        }
        /**
         * <code>uint32 sequence = 1;</code>
         */
        public Builder setSequence(int value) {

            sequence_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>uint32 sequence = 1;</code>
         */
        public Builder clearSequence() {

            // Clearing stores 0, which writeTo then omits from the encoding, just as if the field
            // had never been set.
            sequence_ = 0;
            onChanged();
            return this;
        }

        private int lon_ ;
        /**
         * <pre>
         * 经度
         * </pre>
         *
         * <code>int32 lon = 2;</code>
         */
        public int getLon() {
            return lon_;
        }
        /**
         * <pre>
         * 经度
         * </pre>
         *
         * <code>int32 lon = 2;</code>
         */
        public Builder setLon(int value) {

            // Any int is stored unchanged. A negative value costs 10 bytes on the wire, as
            // computed in getSerializedSize.
            lon_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 经度
         * </pre>
         *
         * <code>int32 lon = 2;</code>
         */
        public Builder clearLon() {

            lon_ = 0;
            onChanged();
            return this;
        }

        private int lat_ ;
        /**
         * <pre>
         * 纬度
         * </pre>
         *
         * <code>int32 lat = 3;</code>
         */
        public int getLat() {
            return lat_;
        }
        /**
         * <pre>
         * 纬度
         * </pre>
         *
         * <code>int32 lat = 3;</code>
         */
        public Builder setLat(int value) {

            lat_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 纬度
         * </pre>
         *
         * <code>int32 lat = 3;</code>
         */
        public Builder clearLat() {

            lat_ = 0;
            onChanged();
            return this;
        }

        private int relHeight_ ;
        /**
         * <pre>
         * 相对高度
         * </pre>
         *
         * <code>int32 rel_height = 4;</code>
         */
        public int getRelHeight() {
            return relHeight_;
        }
        /**
         * <pre>
         * 相对高度
         * </pre>
         *
         * <code>int32 rel_height = 4;</code>
         */
        public Builder setRelHeight(int value) {

            relHeight_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 相对高度
         * </pre>
         *
         * <code>int32 rel_height = 4;</code>
         */
        public Builder clearRelHeight() {

            relHeight_ = 0;
            onChanged();
            return this;
        }

        private int absHeight_ ;
        /**
         * <pre>
         * 绝对高度
         * </pre>
         *
         * <code>int32 abs_height = 5;</code>
         */
        public int getAbsHeight() {
            return absHeight_;
        }
        /**
         * <pre>
         * 绝对高度
         * </pre>
         *
         * <code>int32 abs_height = 5;</code>
         */
        public Builder setAbsHeight(int value) {

            absHeight_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 绝对高度
         * </pre>
         *
         * <code>int32 abs_height = 5;</code>
         */
        public Builder clearAbsHeight() {

            absHeight_ = 0;
            onChanged();
            return this;
        }

        private int pitch_ ;
        /**
         * <pre>
         * 俯仰
         * </pre>
         *
         * <code>int32 pitch = 6;</code>
         */
        public int getPitch() {
            return pitch_;
        }
        /**
         * <pre>
         * 俯仰
         * </pre>
         *
         * <code>int32 pitch = 6;</code>
         */
        public Builder setPitch(int value) {

            pitch_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 俯仰
         * </pre>
         *
         * <code>int32 pitch = 6;</code>
         */
        public Builder clearPitch() {

            pitch_ = 0;
            onChanged();
            return this;
        }

        private int roll_ ;
        /**
         * <pre>
         * 横滚
         * </pre>
         *
         * <code>int32 roll = 7;</code>
         */
        public int getRoll() {
            return roll_;
        }
        /**
         * <pre>
         * 横滚
         * </pre>
         *
         * <code>int32 roll = 7;</code>
         */
        public Builder setRoll(int value) {

            roll_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 横滚
         * </pre>
         *
         * <code>int32 roll = 7;</code>
         */
        public Builder clearRoll() {

            roll_ = 0;
            onChanged();
            return this;
        }

        private int yaw_ ;
        /**
         * <pre>
         * 偏航
         * </pre>
         *
         * <code>int32 yaw = 8;</code>
         */
        public int getYaw() {
            return yaw_;
        }
        /**
         * <pre>
         * 偏航
         * </pre>
         *
         * <code>int32 yaw = 8;</code>
         */
        public Builder setYaw(int value) {

            yaw_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 偏航
         * </pre>
         *
         * <code>int32 yaw = 8;</code>
         */
        public Builder clearYaw() {

            yaw_ = 0;
            onChanged();
            return this;
        }
        /**
         * Uses the proto3 form of the superclass setter, consistent with the proto3 parsing used
         * in this message.
         */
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


        // @@protoc_insertion_point(builder_scope:protocol.apollo.mapping.V1.PicPosInfo)
    }

    // @@protoc_insertion_point(class_scope:protocol.apollo.mapping.V1.PicPosInfo)
    private static final PicPosInfo DEFAULT_INSTANCE;
    static {
        // The shared all-zero instance returned by getDefaultInstance. mergeFrom and toBuilder
        // compare against it by identity to skip work.
        DEFAULT_INSTANCE = new PicPosInfo();
    }

    public static PicPosInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * A single stateless parser shared by all parseFrom overloads and by Builder.mergeFrom.
     * parsePartialFrom hands each input to the stream-parsing constructor.
     */
    private static final Parser<PicPosInfo>
            PARSER = new AbstractParser<PicPosInfo>() {
        @Override
        public PicPosInfo parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new PicPosInfo(input, extensionRegistry);
        }
    };

    public static Parser<PicPosInfo> parser() {
        return PARSER;
    }

    @Override
    public Parser<PicPosInfo> getParserForType() {
        return PARSER;
    }

    @Override
    public PicPosInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}

/**
 * Read-only view that both the message and its Builder implement, so code that only reads values
 * can accept either one.
 */
public interface PicPosInfoOrBuilder extends MessageOrBuilder {

    /**
     * <code>uint32 sequence = 1;</code>
     */
    int getSequence();

    /**
     * <pre>
     * 经度
     * </pre>
     *
     * <code>int32 lon = 2;</code>
     */
    int getLon();

    /**
     * <pre>
     * 纬度
     * </pre>
     *
     * <code>int32 lat = 3;</code>
     */
    int getLat();

    /**
     * <pre>
     * 相对高度
     * </pre>
     *
     * <code>int32 rel_height = 4;</code>
     */
    int getRelHeight();

    /**
     * <pre>
     * 绝对高度
     * </pre>
     *
     * <code>int32 abs_height = 5;</code>
     */
    int getAbsHeight();

    /**
     * <pre>
     * 俯仰
     * </pre>
     *
     * <code>int32 pitch = 6;</code>
     */
    int getPitch();

    /**
     * <pre>
     * 横滚
     * </pre>
     *
     * <code>int32 roll = 7;</code>
     */
    int getRoll();

    /**
     * <pre>
     * 偏航
     * </pre>
     *
     * <code>int32 yaw = 8;</code>
     */
    int getYaw();
}
    /**
     * Assigned exactly once, in the static block at the end of this class, after the file
     * descriptor has been built.
     */
    private static final
    Descriptors.Descriptor
            internal_static_protocol_apollo_mapping_V1_PicPosInfo_descriptor;
    private static final
            GeneratedMessageV3.FieldAccessorTable
            internal_static_protocol_apollo_mapping_V1_PicPosInfo_fieldAccessorTable;

    /**
     * Forwards to the lite overload by cast. That overload is empty because this file declares no
     * extensions.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Returns the file-level descriptor that the assigner stored during static initialization.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    private static Descriptors.FileDescriptor
            descriptor;
    static {
        // A serialized file descriptor split into concatenated literals. The runtime library
        // parses it into the Descriptors objects used for reflection.
        String[] descriptorData = {
                "\n\031mapping/mapping_msg.proto\022\032protocol.ap" +
                        "ollo.mapping.V1\"\212\001\n\nPicPosInfo\022\020\n\010sequen" +
                        "ce\030\001 \001(\r\022\013\n\003lon\030\002 \001(\005\022\013\n\003lat\030\003 \001(\005\022\022\n\nrel" +
                        "_height\030\004 \001(\005\022\022\n\nabs_height\030\005 \001(\005\022\r\n\005pit" +
                        "ch\030\006 \001(\005\022\014\n\004roll\030\007 \001(\005\022\013\n\003yaw\030\010 \001(\005B:\n'c" +
                        "om.nortetor.protocol.apollo.mapping.V1B\017P" +
                        "rotoMappingMsgb\006proto3"
        };
        // Callback the library invokes with the built root descriptor. It stores the root into the
        // static field, and returning null means no extension registry is needed.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // The empty dependency array means this descriptor imports no other files.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                        }, assigner);
        // Must run after the build call above, because getDescriptor returns the root only once
        // the assigner has stored it. PicPosInfo is message type index 0.
        internal_static_protocol_apollo_mapping_V1_PicPosInfo_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The camel-case names are listed in field-number order. The accessor table uses them to
        // find the matching getX and setX methods for reflection, so the list must stay aligned
        // with the fields.
        internal_static_protocol_apollo_mapping_V1_PicPosInfo_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_protocol_apollo_mapping_V1_PicPosInfo_descriptor,
                new String[] { "Sequence", "Lon", "Lat", "RelHeight", "AbsHeight", "Pitch", "Roll", "Yaw", });
    }

    // @@protoc_insertion_point(outer_class_scope)
}
