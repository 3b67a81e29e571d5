package com.nortetor.protocol.apollo.supervise.V1;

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
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoSuperviseCommon {
    private static final Descriptors.Descriptor internal_static_nortetor_protocol_apollo_supervise_v1_Airport_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_nortetor_protocol_apollo_supervise_v1_Airport_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_nortetor_protocol_apollo_supervise_v1_Circular_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_nortetor_protocol_apollo_supervise_v1_Circular_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_nortetor_protocol_apollo_supervise_v1_Polygon_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_nortetor_protocol_apollo_supervise_v1_Polygon_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_nortetor_protocol_apollo_supervise_v1_Sector_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_nortetor_protocol_apollo_supervise_v1_Sector_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_nortetor_protocol_apollo_supervise_v1_Vertex_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_nortetor_protocol_apollo_supervise_v1_Vertex_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = { "\n supervise/supervise_common.proto\u0012%nortetor.protocol.apollo.supervise.v1\"R\n\bCircular\u0012\u000e\n\u0006height\u0018\u0001 \u0001(\r\u0012\u0012\n\ncenter_lng\u0018\u0002 \u0001(\u0005\u0012\u0012\n\ncenter_lat\u0018\u0003 \u0001(\u0005\u0012\u000e\n\u0006radius\u0018\u0004 \u0001(\r\"\u0093\u0001\n\u0006Sector\u0012\u000e\n\u0006height\u0018\u0001 \u0001(\r\u0012\u0012\n\ncenter_lng\u0018\u0002 \u0001(\u0005\u0012\u0012\n\ncenter_lat\u0018\u0003 \u0001(\u0005\u0012\u0015\n\rbottom_radius\u0018\u0004 \u0001(\r\u0012\u0012\n\ntop_radius\u0018\u0005 \u0001(\r\u0012\u0013\n\u000bstart_angle\u0018\u0006 \u0001(\r\u0012\u0011\n\tend_angle\u0018\u0007 \u0001(\r\"R\n\u0006Vertex\u0012\u0012\n\nbottom_lng\u0018\u0001 \u0001(\u0005\u0012\u0012\n\nbottom_lat\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007top_lng\u0018\u0003 \u0001(\u0005\u0012\u000f\n\u0007top_lat\u0018\u0004 \u0001(\u0005\"o\n\u0007Polygon\u0012\u0015\n\rnumber_vertex\u0018\u0001 \u0001(\r\u0012\u000e\n\u0006height\u0018\u0002 \u0001(\r\u0012=\n\u0006vertex\u0018\u0003 \u0003(\u000b2-.nortetor.protocol.apollo.supervise.v1.Vertex\"\u00f1\u0003\n\u0007Airport\u0012\u000e\n\u0006height\u0018\u0001 \u0001(\r\u0012\u000e\n\u0006a1_lng\u0018\u0002 \u0001(\u0005\u0012\u000e\n\u0006a1_lat\u0018\u0003 \u0001(\u0005\u0012\u000e\n\u0006a2_lng\u0018\u0004 \u0001(\u0005\u0012\u000e\n\u0006a2_lat\u0018\u0005 \u0001(\u0005\u0012\u000e\n\u0006a3_lng\u0018\u0006 \u0001(\u0005\u0012\u000e\n\u0006a3_lat\u0018\u0007 \u0001(\u0005\u0012\u000e\n\u0006a4_lng\u0018\b \u0001(\u0005\u0012\u000e\n\u0006a4_lat\u0018\t \u0001(\u0005\u0012\u000e\n\u0006b1_lng\u0018\n \u0001(\u0005\u0012\u000e\n\u0006b1_lat\u0018\u000b \u0001(\u0005\u0012\u000e\n\u0006b2_lng\u0018\f \u0001(\u0005\u0012\u000e\n\u0006b2_lat\u0018\r \u0001(\u0005\u0012\u000e\n\u0006b3_lng\u0018\u000e \u0001(\u0005\u0012\u000e\n\u0006b3_lat\u0018\u000f \u0001(\u0005\u0012\u000e\n\u0006b4_lng\u0018\u0010 \u0001(\u0005\u0012\u000e\n\u0006b4_lat\u0018\u0011 \u0001(\u0005\u0012\u000e\n\u0006c1_lng\u0018\u0012 \u0001(\u0005\u0012\u000e\n\u0006c1_lat\u0018\u0013 \u0001(\u0005\u0012\u000e\n\u0006c2_lng\u0018\u0014 \u0001(\u0005\u0012\u000e\n\u0006c2_lat\u0018\u0015 \u0001(\u0005\u0012\u000e\n\u0006c3_lng\u0018\u0016 \u0001(\u0005\u0012\u000e\n\u0006c3_lat\u0018\u0017 \u0001(\u0005\u0012\u000e\n\u0006c4_lng\u0018\u0018 \u0001(\u0005\u0012\u000e\n\u0006c4_lat\u0018\u0019 \u0001(\u0005\u0012\u0014\n\fradius_c2_b2\u0018\u001a \u0001(\r\u0012\u0014\n\fradius_b3_c3\u0018\u001b \u0001(\r\u0012\u0014\n\fradius_c4_b4\u0018\u001c \u0001(\r\u0012\u0014\n\fradius_b1_c1\u0018\u001d \u0001(\r*b\n\u0010ProtectiveAction\u0012\u000b\n\u0007NOTHING\u0010\u0000\u0012\t\n\u0005HOVER\u0010\u0001\u0012\b\n\u0004LAND\u0010\u0002\u0012\n\n\u0006RETURN\u0010\u0003\u0012\u000f\n\u000bBACK_OFF_20\u0010\u0004\u0012\u000f\n\u000bBACK_OFF_50\u0010\u0005BA\n)com.nortetor.protocol.apollo.supervise.V1B\u0014ProtoSuperviseCommonb\u0006proto3" };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_nortetor_protocol_apollo_supervise_v1_Circular_descriptor = getDescriptor()
                .getMessageTypes().get(0);
        internal_static_nortetor_protocol_apollo_supervise_v1_Circular_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_nortetor_protocol_apollo_supervise_v1_Circular_descriptor, new String[] { "Height",
                        "CenterLng", "CenterLat", "Radius" });
        internal_static_nortetor_protocol_apollo_supervise_v1_Sector_descriptor = getDescriptor().getMessageTypes()
                .get(1);
        internal_static_nortetor_protocol_apollo_supervise_v1_Sector_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_nortetor_protocol_apollo_supervise_v1_Sector_descriptor, new String[] { "Height",
                        "CenterLng", "CenterLat", "BottomRadius", "TopRadius", "StartAngle", "EndAngle" });
        internal_static_nortetor_protocol_apollo_supervise_v1_Vertex_descriptor = getDescriptor().getMessageTypes()
                .get(2);
        internal_static_nortetor_protocol_apollo_supervise_v1_Vertex_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_nortetor_protocol_apollo_supervise_v1_Vertex_descriptor, new String[] { "BottomLng",
                        "BottomLat", "TopLng", "TopLat" });
        internal_static_nortetor_protocol_apollo_supervise_v1_Polygon_descriptor = getDescriptor().getMessageTypes()
                .get(3);
        internal_static_nortetor_protocol_apollo_supervise_v1_Polygon_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_nortetor_protocol_apollo_supervise_v1_Polygon_descriptor, new String[] {
                        "NumberVertex", "Height", "Vertex" });
        internal_static_nortetor_protocol_apollo_supervise_v1_Airport_descriptor = getDescriptor().getMessageTypes()
                .get(4);
        internal_static_nortetor_protocol_apollo_supervise_v1_Airport_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_nortetor_protocol_apollo_supervise_v1_Airport_descriptor, new String[] { "Height",
                        "A1Lng", "A1Lat", "A2Lng", "A2Lat", "A3Lng", "A3Lat", "A4Lng", "A4Lat", "B1Lng", "B1Lat",
                        "B2Lng", "B2Lat", "B3Lng", "B3Lat", "B4Lng", "B4Lat", "C1Lng", "C1Lat", "C2Lng", "C2Lat",
                        "C3Lng", "C3Lat", "C4Lng", "C4Lat", "RadiusC2B2", "RadiusB3C3", "RadiusC4B4", "RadiusB1C1" });
    }

    private ProtoSuperviseCommon() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface AirportOrBuilder extends MessageOrBuilder {
        int getA1Lat();

        int getA1Lng();

        int getA2Lat();

        int getA2Lng();

        int getA3Lat();

        int getA3Lng();

        int getA4Lat();

        int getA4Lng();

        int getB1Lat();

        int getB1Lng();

        int getB2Lat();

        int getB2Lng();

        int getB3Lat();

        int getB3Lng();

        int getB4Lat();

        int getB4Lng();

        int getC1Lat();

        int getC1Lng();

        int getC2Lat();

        int getC2Lng();

        int getC3Lat();

        int getC3Lng();

        int getC4Lat();

        int getC4Lng();

        int getHeight();

        int getRadiusB1C1();

        int getRadiusB3C3();

        int getRadiusC2B2();

        int getRadiusC4B4();
    }

    public interface CircularOrBuilder extends MessageOrBuilder {
        int getCenterLat();

        int getCenterLng();

        int getHeight();

        int getRadius();
    }

    public interface PolygonOrBuilder extends MessageOrBuilder {
        int getHeight();

        int getNumberVertex();

        ProtoSuperviseCommon.Vertex getVertex(int i);

        int getVertexCount();

        List<ProtoSuperviseCommon.Vertex> getVertexList();

        ProtoSuperviseCommon.VertexOrBuilder getVertexOrBuilder(int i);

        List<? extends ProtoSuperviseCommon.VertexOrBuilder> getVertexOrBuilderList();
    }

    public interface SectorOrBuilder extends MessageOrBuilder {
        int getBottomRadius();

        int getCenterLat();

        int getCenterLng();

        int getEndAngle();

        int getHeight();

        int getStartAngle();

        int getTopRadius();
    }

    public interface VertexOrBuilder extends MessageOrBuilder {
        int getBottomLat();

        int getBottomLng();

        int getTopLat();

        int getTopLng();
    }

    public static final class Airport extends GeneratedMessageV3 implements AirportOrBuilder {
        public static final int A1_LAT_FIELD_NUMBER = 3;
        public static final int A1_LNG_FIELD_NUMBER = 2;
        public static final int A2_LAT_FIELD_NUMBER = 5;
        public static final int A2_LNG_FIELD_NUMBER = 4;
        public static final int A3_LAT_FIELD_NUMBER = 7;
        public static final int A3_LNG_FIELD_NUMBER = 6;
        public static final int A4_LAT_FIELD_NUMBER = 9;
        public static final int A4_LNG_FIELD_NUMBER = 8;
        public static final int B1_LAT_FIELD_NUMBER = 11;
        public static final int B1_LNG_FIELD_NUMBER = 10;
        public static final int B2_LAT_FIELD_NUMBER = 13;
        public static final int B2_LNG_FIELD_NUMBER = 12;
        public static final int B3_LAT_FIELD_NUMBER = 15;
        public static final int B3_LNG_FIELD_NUMBER = 14;
        public static final int B4_LAT_FIELD_NUMBER = 17;
        public static final int B4_LNG_FIELD_NUMBER = 16;
        public static final int C1_LAT_FIELD_NUMBER = 19;
        public static final int C1_LNG_FIELD_NUMBER = 18;
        public static final int C2_LAT_FIELD_NUMBER = 21;
        public static final int C2_LNG_FIELD_NUMBER = 20;
        public static final int C3_LAT_FIELD_NUMBER = 23;
        public static final int C3_LNG_FIELD_NUMBER = 22;
        public static final int C4_LAT_FIELD_NUMBER = 25;
        public static final int C4_LNG_FIELD_NUMBER = 24;
        public static final int HEIGHT_FIELD_NUMBER = 1;
        public static final int RADIUS_B1_C1_FIELD_NUMBER = 29;
        public static final int RADIUS_B3_C3_FIELD_NUMBER = 27;
        public static final int RADIUS_C2_B2_FIELD_NUMBER = 26;
        public static final int RADIUS_C4_B4_FIELD_NUMBER = 28;
        private static final Airport DEFAULT_INSTANCE = new Airport();
        private static final Parser<Airport> PARSER = new AbstractParser<Airport>() {

            public ProtoSuperviseCommon.Airport parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ProtoSuperviseCommon.Airport(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;
        private int a1Lat_;
        private int a1Lng_;
        private int a2Lat_;
        private int a2Lng_;
        private int a3Lat_;
        private int a3Lng_;
        private int a4Lat_;
        private int a4Lng_;
        private int b1Lat_;
        private int b1Lng_;
        private int b2Lat_;
        private int b2Lng_;
        private int b3Lat_;
        private int b3Lng_;
        private int b4Lat_;
        private int b4Lng_;
        private int c1Lat_;
        private int c1Lng_;
        private int c2Lat_;
        private int c2Lng_;
        private int c3Lat_;
        private int c3Lng_;
        private int c4Lat_;
        private int c4Lng_;
        private int height_;
        private byte memoizedIsInitialized;
        private int radiusB1C1_;
        private int radiusB3C3_;
        private int radiusC2B2_;
        private int radiusC4B4_;

        private Airport(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private Airport() {
            this.memoizedIsInitialized = -1;
            this.height_ = 0;
            this.a1Lng_ = 0;
            this.a1Lat_ = 0;
            this.a2Lng_ = 0;
            this.a2Lat_ = 0;
            this.a3Lng_ = 0;
            this.a3Lat_ = 0;
            this.a4Lng_ = 0;
            this.a4Lat_ = 0;
            this.b1Lng_ = 0;
            this.b1Lat_ = 0;
            this.b2Lng_ = 0;
            this.b2Lat_ = 0;
            this.b3Lng_ = 0;
            this.b3Lat_ = 0;
            this.b4Lng_ = 0;
            this.b4Lat_ = 0;
            this.c1Lng_ = 0;
            this.c1Lat_ = 0;
            this.c2Lng_ = 0;
            this.c2Lat_ = 0;
            this.c3Lng_ = 0;
            this.c3Lat_ = 0;
            this.c4Lng_ = 0;
            this.c4Lat_ = 0;
            this.radiusC2B2_ = 0;
            this.radiusB3C3_ = 0;
            this.radiusC4B4_ = 0;
            this.radiusB1C1_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Airport(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;

            UnknownFieldSet.Builder unknownFields1 = UnknownFieldSet.newBuilder();
            try {
                while (!(done)) {
                    int tag = input.readTag();
                    switch (tag) {

                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.height_ = input.readUInt32();
                            break;
                        case 16:
                            this.a1Lng_ = input.readInt32();
                            break;
                        case 24:
                            this.a1Lat_ = input.readInt32();
                            break;
                        case 32:
                            this.a2Lng_ = input.readInt32();
                            break;
                        case 40:
                            this.a2Lat_ = input.readInt32();
                            break;
                        case 48:
                            this.a3Lng_ = input.readInt32();
                            break;
                        case 56:
                            this.a3Lat_ = input.readInt32();
                            break;
                        case 64:
                            this.a4Lng_ = input.readInt32();
                            break;
                        case 72:
                            this.a4Lat_ = input.readInt32();
                            break;
                        case 80:
                            this.b1Lng_ = input.readInt32();
                            break;
                        case 88:
                            this.b1Lat_ = input.readInt32();
                            break;
                        case 96:
                            this.b2Lng_ = input.readInt32();
                            break;
                        case 104:
                            this.b2Lat_ = input.readInt32();
                            break;
                        case 112:
                            this.b3Lng_ = input.readInt32();
                            break;
                        case 120:
                            this.b3Lat_ = input.readInt32();
                            break;
                        case 128:
                            this.b4Lng_ = input.readInt32();
                            break;
                        case 136:
                            this.b4Lat_ = input.readInt32();
                            break;
                        case 144:
                            this.c1Lng_ = input.readInt32();
                            break;
                        case 152:
                            this.c1Lat_ = input.readInt32();
                            break;
                        case 160:
                            this.c2Lng_ = input.readInt32();
                            break;
                        case 168:
                            this.c2Lat_ = input.readInt32();
                            break;
                        case 176:
                            this.c3Lng_ = input.readInt32();
                            break;
                        case 184:
                            this.c3Lat_ = input.readInt32();
                            break;
                        case 192:
                            this.c4Lng_ = input.readInt32();
                            break;
                        case 200:
                            this.c4Lat_ = input.readInt32();
                            break;
                        case 208:
                            this.radiusC2B2_ = input.readUInt32();
                            break;
                        case 216:
                            this.radiusB3C3_ = input.readUInt32();
                            break;
                        case 224:
                            this.radiusC4B4_ = input.readUInt32();
                            break;
                        case 232:
                            this.radiusB1C1_ = input.readUInt32();
                            break;
                        default:
                            if (parseUnknownFieldProto3(input, unknownFields1, extensionRegistry, tag)) continue;
                            done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields1.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Airport_descriptor;
        }

        public static Airport parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Airport) PARSER.parseFrom(data);
        }

        public static Airport parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Airport) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Airport parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Airport) PARSER.parseFrom(data);
        }

        public static Airport parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Airport) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Airport parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Airport) PARSER.parseFrom(data);
        }

        public static Airport parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Airport) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Airport parseFrom(InputStream input) throws IOException {
            return (Airport) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Airport parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Airport) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Airport parseDelimitedFrom(InputStream input) throws IOException {
            return (Airport) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Airport parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Airport) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Airport parseFrom(CodedInputStream input) throws IOException {
            return (Airport) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Airport parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Airport) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Airport prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Airport getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Airport> parser() {
            return PARSER;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Airport_fieldAccessorTable.ensureFieldAccessorsInitialized(Airport.class,
                    Builder.class);
        }

        public int getC4Lat() {
            return this.c4Lat_;
        }

        public int getC4Lng() {
            return this.c4Lng_;
        }

        public int getB4Lat() {
            return this.b4Lat_;
        }

        public int getB4Lng() {
            return this.b4Lng_;
        }

        public int getC3Lat() {
            return this.c3Lat_;
        }

        public int getC3Lng() {
            return this.c3Lng_;
        }

        public int getA4Lat() {
            return this.a4Lat_;
        }

        public int getA4Lng() {
            return this.a4Lng_;
        }

        public int getA3Lat() {
            return this.a3Lat_;
        }

        public int getA3Lng() {
            return this.a3Lng_;
        }

        public int getB3Lat() {
            return this.b3Lat_;
        }

        public int getB3Lng() {
            return this.b3Lng_;
        }

        public int getC2Lat() {
            return this.c2Lat_;
        }

        public int getC2Lng() {
            return this.c2Lng_;
        }

        public int getA2Lat() {
            return this.a2Lat_;
        }

        public int getB2Lat() {
            return this.b2Lat_;
        }

        public int getB2Lng() {
            return this.b2Lng_;
        }

        public int getC1Lat() {
            return this.c1Lat_;
        }

        public int getC1Lng() {
            return this.c1Lng_;
        }

        public int getB1Lat() {
            return this.b1Lat_;
        }

        public int getB1Lng() {
            return this.b1Lng_;
        }

        public int getA2Lng() {
            return this.a2Lng_;
        }

        public int getA1Lat() {
            return this.a1Lat_;
        }

        public int getA1Lng() {
            return this.a1Lng_;
        }

        public int getHeight() {
            return this.height_;
        }

        public int getRadiusC2B2() {
            return this.radiusC2B2_;
        }

        public int getRadiusB3C3() {
            return this.radiusB3C3_;
        }

        public int getRadiusC4B4() {
            return this.radiusC4B4_;
        }

        public int getRadiusB1C1() {
            return this.radiusB1C1_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.height_ != 0) {
                output.writeUInt32(1, this.height_);
            }
            if (this.a1Lng_ != 0) {
                output.writeInt32(2, this.a1Lng_);
            }
            if (this.a1Lat_ != 0) {
                output.writeInt32(3, this.a1Lat_);
            }
            if (this.a2Lng_ != 0) {
                output.writeInt32(4, this.a2Lng_);
            }
            if (this.a2Lat_ != 0) {
                output.writeInt32(5, this.a2Lat_);
            }
            if (this.a3Lng_ != 0) {
                output.writeInt32(6, this.a3Lng_);
            }
            if (this.a3Lat_ != 0) {
                output.writeInt32(7, this.a3Lat_);
            }
            if (this.a4Lng_ != 0) {
                output.writeInt32(8, this.a4Lng_);
            }
            if (this.a4Lat_ != 0) {
                output.writeInt32(9, this.a4Lat_);
            }
            if (this.b1Lng_ != 0) {
                output.writeInt32(10, this.b1Lng_);
            }
            if (this.b1Lat_ != 0) {
                output.writeInt32(11, this.b1Lat_);
            }
            if (this.b2Lng_ != 0) {
                output.writeInt32(12, this.b2Lng_);
            }
            if (this.b2Lat_ != 0) {
                output.writeInt32(13, this.b2Lat_);
            }
            if (this.b3Lng_ != 0) {
                output.writeInt32(14, this.b3Lng_);
            }
            if (this.b3Lat_ != 0) {
                output.writeInt32(15, this.b3Lat_);
            }
            if (this.b4Lng_ != 0) {
                output.writeInt32(16, this.b4Lng_);
            }
            if (this.b4Lat_ != 0) {
                output.writeInt32(17, this.b4Lat_);
            }
            if (this.c1Lng_ != 0) {
                output.writeInt32(18, this.c1Lng_);
            }
            if (this.c1Lat_ != 0) {
                output.writeInt32(19, this.c1Lat_);
            }
            if (this.c2Lng_ != 0) {
                output.writeInt32(20, this.c2Lng_);
            }
            if (this.c2Lat_ != 0) {
                output.writeInt32(21, this.c2Lat_);
            }
            if (this.c3Lng_ != 0) {
                output.writeInt32(22, this.c3Lng_);
            }
            if (this.c3Lat_ != 0) {
                output.writeInt32(23, this.c3Lat_);
            }
            if (this.c4Lng_ != 0) {
                output.writeInt32(24, this.c4Lng_);
            }
            if (this.c4Lat_ != 0) {
                output.writeInt32(25, this.c4Lat_);
            }
            if (this.radiusC2B2_ != 0) {
                output.writeUInt32(26, this.radiusC2B2_);
            }
            if (this.radiusB3C3_ != 0) {
                output.writeUInt32(27, this.radiusB3C3_);
            }
            if (this.radiusC4B4_ != 0) {
                output.writeUInt32(28, this.radiusC4B4_);
            }
            if (this.radiusB1C1_ != 0) {
                output.writeUInt32(29, this.radiusB1C1_);
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (this.height_ != 0) {
                size += CodedOutputStream.computeUInt32Size(1, this.height_);
            }
            if (this.a1Lng_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, this.a1Lng_);
            }
            if (this.a1Lat_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, this.a1Lat_);
            }
            if (this.a2Lng_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, this.a2Lng_);
            }
            if (this.a2Lat_ != 0) {
                size += CodedOutputStream.computeInt32Size(5, this.a2Lat_);
            }
            if (this.a3Lng_ != 0) {
                size += CodedOutputStream.computeInt32Size(6, this.a3Lng_);
            }
            if (this.a3Lat_ != 0) {
                size += CodedOutputStream.computeInt32Size(7, this.a3Lat_);
            }
            if (this.a4Lng_ != 0) {
                size += CodedOutputStream.computeInt32Size(8, this.a4Lng_);
            }
            if (this.a4Lat_ != 0) {
                size += CodedOutputStream.computeInt32Size(9, this.a4Lat_);
            }
            if (this.b1Lng_ != 0) {
                size += CodedOutputStream.computeInt32Size(10, this.b1Lng_);
            }
            if (this.b1Lat_ != 0) {
                size += CodedOutputStream.computeInt32Size(11, this.b1Lat_);
            }
            if (this.b2Lng_ != 0) {
                size += CodedOutputStream.computeInt32Size(12, this.b2Lng_);
            }
            if (this.b2Lat_ != 0) {
                size += CodedOutputStream.computeInt32Size(13, this.b2Lat_);
            }
            if (this.b3Lng_ != 0) {
                size += CodedOutputStream.computeInt32Size(14, this.b3Lng_);
            }
            if (this.b3Lat_ != 0) {
                size += CodedOutputStream.computeInt32Size(15, this.b3Lat_);
            }
            if (this.b4Lng_ != 0) {
                size += CodedOutputStream.computeInt32Size(16, this.b4Lng_);
            }
            if (this.b4Lat_ != 0) {
                size += CodedOutputStream.computeInt32Size(17, this.b4Lat_);
            }
            if (this.c1Lng_ != 0) {
                size += CodedOutputStream.computeInt32Size(18, this.c1Lng_);
            }
            if (this.c1Lat_ != 0) {
                size += CodedOutputStream.computeInt32Size(19, this.c1Lat_);
            }
            if (this.c2Lng_ != 0) {
                size += CodedOutputStream.computeInt32Size(20, this.c2Lng_);
            }
            if (this.c2Lat_ != 0) {
                size += CodedOutputStream.computeInt32Size(21, this.c2Lat_);
            }
            if (this.c3Lng_ != 0) {
                size += CodedOutputStream.computeInt32Size(22, this.c3Lng_);
            }
            if (this.c3Lat_ != 0) {
                size += CodedOutputStream.computeInt32Size(23, this.c3Lat_);
            }
            if (this.c4Lng_ != 0) {
                size += CodedOutputStream.computeInt32Size(24, this.c4Lng_);
            }
            if (this.c4Lat_ != 0) {
                size += CodedOutputStream.computeInt32Size(25, this.c4Lat_);
            }
            if (this.radiusC2B2_ != 0) {
                size += CodedOutputStream.computeUInt32Size(26, this.radiusC2B2_);
            }
            if (this.radiusB3C3_ != 0) {
                size += CodedOutputStream.computeUInt32Size(27, this.radiusB3C3_);
            }
            if (this.radiusC4B4_ != 0) {
                size += CodedOutputStream.computeUInt32Size(28, this.radiusC4B4_);
            }
            if (this.radiusB1C1_ != 0) {
                size += CodedOutputStream.computeUInt32Size(29, this.radiusB1C1_);
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Airport))
                return super.equals(obj);

            Airport other = (Airport) obj;

            boolean result = true;
            result = (result) && (getHeight() == other.getHeight());
            result = (result) && (getA1Lng() == other.getA1Lng());
            result = (result) && (getA1Lat() == other.getA1Lat());
            result = (result) && (getA2Lng() == other.getA2Lng());
            result = (result) && (getA2Lat() == other.getA2Lat());
            result = (result) && (getA3Lng() == other.getA3Lng());
            result = (result) && (getA3Lat() == other.getA3Lat());
            result = (result) && (getA4Lng() == other.getA4Lng());
            result = (result) && (getA4Lat() == other.getA4Lat());
            result = (result) && (getB1Lng() == other.getB1Lng());
            result = (result) && (getB1Lat() == other.getB1Lat());
            result = (result) && (getB2Lng() == other.getB2Lng());
            result = (result) && (getB2Lat() == other.getB2Lat());
            result = (result) && (getB3Lng() == other.getB3Lng());
            result = (result) && (getB3Lat() == other.getB3Lat());
            result = (result) && (getB4Lng() == other.getB4Lng());
            result = (result) && (getB4Lat() == other.getB4Lat());
            result = (result) && (getC1Lng() == other.getC1Lng());
            result = (result) && (getC1Lat() == other.getC1Lat());
            result = (result) && (getC2Lng() == other.getC2Lng());
            result = (result) && (getC2Lat() == other.getC2Lat());
            result = (result) && (getC3Lng() == other.getC3Lng());
            result = (result) && (getC3Lat() == other.getC3Lat());
            result = (result) && (getC4Lng() == other.getC4Lng());
            result = (result) && (getC4Lat() == other.getC4Lat());
            result = (result) && (getRadiusC2B2() == other.getRadiusC2B2());
            result = (result) && (getRadiusB3C3() == other.getRadiusB3C3());
            result = (result) && (getRadiusC4B4() == other.getRadiusC4B4());
            result = (result) && (getRadiusB1C1() == other.getRadiusB1C1());
            result = (result) && (this.unknownFields.equals(other.unknownFields));
            return result;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + getHeight();
            hash = hash * 37 + 2;
            hash = hash * 53 + getA1Lng();
            hash = hash * 37 + 3;
            hash = hash * 53 + getA1Lat();
            hash = hash * 37 + 4;
            hash = hash * 53 + getA2Lng();
            hash = hash * 37 + 5;
            hash = hash * 53 + getA2Lat();
            hash = hash * 37 + 6;
            hash = hash * 53 + getA3Lng();
            hash = hash * 37 + 7;
            hash = hash * 53 + getA3Lat();
            hash = hash * 37 + 8;
            hash = hash * 53 + getA4Lng();
            hash = hash * 37 + 9;
            hash = hash * 53 + getA4Lat();
            hash = hash * 37 + 10;
            hash = hash * 53 + getB1Lng();
            hash = hash * 37 + 11;
            hash = hash * 53 + getB1Lat();
            hash = hash * 37 + 12;
            hash = hash * 53 + getB2Lng();
            hash = hash * 37 + 13;
            hash = hash * 53 + getB2Lat();
            hash = hash * 37 + 14;
            hash = hash * 53 + getB3Lng();
            hash = hash * 37 + 15;
            hash = hash * 53 + getB3Lat();
            hash = hash * 37 + 16;
            hash = hash * 53 + getB4Lng();
            hash = hash * 37 + 17;
            hash = hash * 53 + getB4Lat();
            hash = hash * 37 + 18;
            hash = hash * 53 + getC1Lng();
            hash = hash * 37 + 19;
            hash = hash * 53 + getC1Lat();
            hash = hash * 37 + 20;
            hash = hash * 53 + getC2Lng();
            hash = hash * 37 + 21;
            hash = hash * 53 + getC2Lat();
            hash = hash * 37 + 22;
            hash = hash * 53 + getC3Lng();
            hash = hash * 37 + 23;
            hash = hash * 53 + getC3Lat();
            hash = hash * 37 + 24;
            hash = hash * 53 + getC4Lng();
            hash = hash * 37 + 25;
            hash = hash * 53 + getC4Lat();
            hash = hash * 37 + 26;
            hash = hash * 53 + getRadiusC2B2();
            hash = hash * 37 + 27;
            hash = hash * 53 + getRadiusB3C3();
            hash = hash * 37 + 28;
            hash = hash * 53 + getRadiusC4B4();
            hash = hash * 37 + 29;
            hash = hash * 53 + getRadiusB1C1();
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Parser<Airport> getParserForType() {
            return PARSER;
        }

        public Airport getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ProtoSuperviseCommon.AirportOrBuilder {
            private int a1Lat_;
            private int a1Lng_;
            private int a2Lat_;
            private int a2Lng_;
            private int a3Lat_;
            private int a3Lng_;
            private int a4Lat_;
            private int a4Lng_;
            private int b1Lat_;
            private int b1Lng_;
            private int b2Lat_;
            private int b2Lng_;
            private int b3Lat_;
            private int b3Lng_;
            private int b4Lat_;
            private int b4Lng_;
            private int c1Lat_;
            private int c1Lng_;
            private int c2Lat_;
            private int c2Lng_;
            private int c3Lat_;
            private int c3Lng_;
            private int c4Lat_;
            private int c4Lng_;
            private int height_;
            private int radiusB1C1_;
            private int radiusB3C3_;
            private int radiusC2B2_;
            private int radiusC4B4_;

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);

                maybeForceBuilderInitialization();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Airport_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Airport_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(ProtoSuperviseCommon.Airport.class,
                                Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if ((ProtoSuperviseCommon.Airport.alwaysUseFieldBuilders));
            }

            public Builder clear() {
                super.clear();
                this.height_ = 0;

                this.a1Lng_ = 0;

                this.a1Lat_ = 0;

                this.a2Lng_ = 0;

                this.a2Lat_ = 0;

                this.a3Lng_ = 0;

                this.a3Lat_ = 0;

                this.a4Lng_ = 0;

                this.a4Lat_ = 0;

                this.b1Lng_ = 0;

                this.b1Lat_ = 0;

                this.b2Lng_ = 0;

                this.b2Lat_ = 0;

                this.b3Lng_ = 0;

                this.b3Lat_ = 0;

                this.b4Lng_ = 0;

                this.b4Lat_ = 0;

                this.c1Lng_ = 0;

                this.c1Lat_ = 0;

                this.c2Lng_ = 0;

                this.c2Lat_ = 0;

                this.c3Lng_ = 0;

                this.c3Lat_ = 0;

                this.c4Lng_ = 0;

                this.c4Lat_ = 0;

                this.radiusC2B2_ = 0;

                this.radiusB3C3_ = 0;

                this.radiusC4B4_ = 0;

                this.radiusB1C1_ = 0;

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Airport_descriptor;
            }

            public ProtoSuperviseCommon.Airport getDefaultInstanceForType() {
                return ProtoSuperviseCommon.Airport.getDefaultInstance();
            }

            public ProtoSuperviseCommon.Airport build() {
                ProtoSuperviseCommon.Airport result = buildPartial();
                if (!(result.isInitialized())) {
                    throw newUninitializedMessageException(result);
                }

                return result;
            }

            public ProtoSuperviseCommon.Airport buildPartial() {
                ProtoSuperviseCommon.Airport result = new ProtoSuperviseCommon.Airport(this);

                result.height_ = this.height_;
                result.a1Lng_ = this.a1Lng_;
                result.a1Lat_ = this.a1Lat_;
                result.a2Lng_ = this.a2Lng_;
                result.a2Lat_ = this.a2Lat_;
                result.a3Lng_ = this.a3Lng_;
                result.a3Lat_ = this.a3Lat_;
                result.a4Lng_ = this.a4Lng_;
                result.a4Lat_ = this.a4Lat_;
                result.b1Lng_ = this.b1Lng_;
                result.b1Lat_ = this.b1Lat_;
                result.b2Lng_ = this.b2Lng_;
                result.b2Lat_ = this.b2Lat_;
                result.b3Lng_ = this.b3Lng_;
                result.b3Lat_ = this.b3Lat_;
                result.b4Lng_ = this.b4Lng_;
                result.b4Lat_ = this.b4Lat_;
                result.c1Lng_ = this.c1Lng_;
                result.c1Lat_ = this.c1Lat_;
                result.c2Lng_ = this.c2Lng_;
                result.c2Lat_ = this.c2Lat_;
                result.c3Lng_ = this.c3Lng_;
                result.c3Lat_ = this.c3Lat_;
                result.c4Lng_ = this.c4Lng_;
                result.c4Lat_ = this.c4Lat_;
                result.radiusC2B2_ = this.radiusC2B2_;
                result.radiusB3C3_ = this.radiusB3C3_;
                result.radiusC4B4_ = this.radiusC4B4_;
                result.radiusB1C1_ = this.radiusB1C1_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return ((Builder) super.clone());
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return ((Builder) super.setField(field, value));
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return ((Builder) super.clearField(field));
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return ((Builder) super.clearOneof(oneof));
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return ((Builder) super.setRepeatedField(field, index, value));
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return ((Builder) super.addRepeatedField(field, value));
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ProtoSuperviseCommon.Airport) {
                    return mergeFrom((ProtoSuperviseCommon.Airport) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ProtoSuperviseCommon.Airport other) {
                if (other == ProtoSuperviseCommon.Airport.getDefaultInstance()) {
                    return this;
                }
                if (other.getHeight() != 0) {
                    setHeight(other.getHeight());
                }
                if (other.getA1Lng() != 0) {
                    setA1Lng(other.getA1Lng());
                }
                if (other.getA1Lat() != 0) {
                    setA1Lat(other.getA1Lat());
                }
                if (other.getA2Lng() != 0) {
                    setA2Lng(other.getA2Lng());
                }
                if (other.getA2Lat() != 0) {
                    setA2Lat(other.getA2Lat());
                }
                if (other.getA3Lng() != 0) {
                    setA3Lng(other.getA3Lng());
                }
                if (other.getA3Lat() != 0) {
                    setA3Lat(other.getA3Lat());
                }
                if (other.getA4Lng() != 0) {
                    setA4Lng(other.getA4Lng());
                }
                if (other.getA4Lat() != 0) {
                    setA4Lat(other.getA4Lat());
                }
                if (other.getB1Lng() != 0) {
                    setB1Lng(other.getB1Lng());
                }
                if (other.getB1Lat() != 0) {
                    setB1Lat(other.getB1Lat());
                }
                if (other.getB2Lng() != 0) {
                    setB2Lng(other.getB2Lng());
                }
                if (other.getB2Lat() != 0) {
                    setB2Lat(other.getB2Lat());
                }
                if (other.getB3Lng() != 0) {
                    setB3Lng(other.getB3Lng());
                }
                if (other.getB3Lat() != 0) {
                    setB3Lat(other.getB3Lat());
                }
                if (other.getB4Lng() != 0) {
                    setB4Lng(other.getB4Lng());
                }
                if (other.getB4Lat() != 0) {
                    setB4Lat(other.getB4Lat());
                }
                if (other.getC1Lng() != 0) {
                    setC1Lng(other.getC1Lng());
                }
                if (other.getC1Lat() != 0) {
                    setC1Lat(other.getC1Lat());
                }
                if (other.getC2Lng() != 0) {
                    setC2Lng(other.getC2Lng());
                }
                if (other.getC2Lat() != 0) {
                    setC2Lat(other.getC2Lat());
                }
                if (other.getC3Lng() != 0) {
                    setC3Lng(other.getC3Lng());
                }
                if (other.getC3Lat() != 0) {
                    setC3Lat(other.getC3Lat());
                }
                if (other.getC4Lng() != 0) {
                    setC4Lng(other.getC4Lng());
                }
                if (other.getC4Lat() != 0) {
                    setC4Lat(other.getC4Lat());
                }
                if (other.getRadiusC2B2() != 0) {
                    setRadiusC2B2(other.getRadiusC2B2());
                }
                if (other.getRadiusB3C3() != 0) {
                    setRadiusB3C3(other.getRadiusB3C3());
                }
                if (other.getRadiusC4B4() != 0) {
                    setRadiusC4B4(other.getRadiusC4B4());
                }
                if (other.getRadiusB1C1() != 0) {
                    setRadiusB1C1(other.getRadiusB1C1());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProtoSuperviseCommon.Airport parsedMessage = null;
                try {
                    parsedMessage = (ProtoSuperviseCommon.Airport) ProtoSuperviseCommon.Airport.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProtoSuperviseCommon.Airport) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            public int getHeight() {
                return this.height_;
            }

            public Builder setHeight(int value) {
                this.height_ = value;
                onChanged();
                return this;
            }

            public Builder clearHeight() {
                this.height_ = 0;
                onChanged();
                return this;
            }

            public int getA1Lng() {
                return this.a1Lng_;
            }

            public Builder setA1Lng(int value) {
                this.a1Lng_ = value;
                onChanged();
                return this;
            }

            public Builder clearA1Lng() {
                this.a1Lng_ = 0;
                onChanged();
                return this;
            }

            public int getA1Lat() {
                return this.a1Lat_;
            }

            public Builder setA1Lat(int value) {
                this.a1Lat_ = value;
                onChanged();
                return this;
            }

            public Builder clearA1Lat() {
                this.a1Lat_ = 0;
                onChanged();
                return this;
            }

            public int getA2Lng() {
                return this.a2Lng_;
            }

            public Builder setA2Lng(int value) {
                this.a2Lng_ = value;
                onChanged();
                return this;
            }

            public Builder clearA2Lng() {
                this.a2Lng_ = 0;
                onChanged();
                return this;
            }

            public int getA2Lat() {
                return this.a2Lat_;
            }

            public Builder setA2Lat(int value) {
                this.a2Lat_ = value;
                onChanged();
                return this;
            }

            public Builder clearA2Lat() {
                this.a2Lat_ = 0;
                onChanged();
                return this;
            }

            public int getA3Lng() {
                return this.a3Lng_;
            }

            public Builder setA3Lng(int value) {
                this.a3Lng_ = value;
                onChanged();
                return this;
            }

            public Builder clearA3Lng() {
                this.a3Lng_ = 0;
                onChanged();
                return this;
            }

            public int getA3Lat() {
                return this.a3Lat_;
            }

            public Builder setA3Lat(int value) {
                this.a3Lat_ = value;
                onChanged();
                return this;
            }

            public Builder clearA3Lat() {
                this.a3Lat_ = 0;
                onChanged();
                return this;
            }

            public int getA4Lng() {
                return this.a4Lng_;
            }

            public Builder setA4Lng(int value) {
                this.a4Lng_ = value;
                onChanged();
                return this;
            }

            public Builder clearA4Lng() {
                this.a4Lng_ = 0;
                onChanged();
                return this;
            }

            public int getA4Lat() {
                return this.a4Lat_;
            }

            public Builder setA4Lat(int value) {
                this.a4Lat_ = value;
                onChanged();
                return this;
            }

            public Builder clearA4Lat() {
                this.a4Lat_ = 0;
                onChanged();
                return this;
            }

            public int getB1Lng() {
                return this.b1Lng_;
            }

            public Builder setB1Lng(int value) {
                this.b1Lng_ = value;
                onChanged();
                return this;
            }

            public Builder clearB1Lng() {
                this.b1Lng_ = 0;
                onChanged();
                return this;
            }

            public int getB1Lat() {
                return this.b1Lat_;
            }

            public Builder setB1Lat(int value) {
                this.b1Lat_ = value;
                onChanged();
                return this;
            }

            public Builder clearB1Lat() {
                this.b1Lat_ = 0;
                onChanged();
                return this;
            }

            public int getB2Lng() {
                return this.b2Lng_;
            }

            public Builder setB2Lng(int value) {
                this.b2Lng_ = value;
                onChanged();
                return this;
            }

            public Builder clearB2Lng() {
                this.b2Lng_ = 0;
                onChanged();
                return this;
            }

            public int getB2Lat() {
                return this.b2Lat_;
            }

            public Builder setB2Lat(int value) {
                this.b2Lat_ = value;
                onChanged();
                return this;
            }

            public Builder clearB2Lat() {
                this.b2Lat_ = 0;
                onChanged();
                return this;
            }

            public int getB3Lng() {
                return this.b3Lng_;
            }

            public Builder setB3Lng(int value) {
                this.b3Lng_ = value;
                onChanged();
                return this;
            }

            public Builder clearB3Lng() {
                this.b3Lng_ = 0;
                onChanged();
                return this;
            }

            public int getB3Lat() {
                return this.b3Lat_;
            }

            public Builder setB3Lat(int value) {
                this.b3Lat_ = value;
                onChanged();
                return this;
            }

            public Builder clearB3Lat() {
                this.b3Lat_ = 0;
                onChanged();
                return this;
            }

            public int getB4Lng() {
                return this.b4Lng_;
            }

            public Builder setB4Lng(int value) {
                this.b4Lng_ = value;
                onChanged();
                return this;
            }

            public Builder clearB4Lng() {
                this.b4Lng_ = 0;
                onChanged();
                return this;
            }

            public int getB4Lat() {
                return this.b4Lat_;
            }

            public Builder setB4Lat(int value) {
                this.b4Lat_ = value;
                onChanged();
                return this;
            }

            public Builder clearB4Lat() {
                this.b4Lat_ = 0;
                onChanged();
                return this;
            }

            public int getC1Lng() {
                return this.c1Lng_;
            }

            public Builder setC1Lng(int value) {
                this.c1Lng_ = value;
                onChanged();
                return this;
            }

            public Builder clearC1Lng() {
                this.c1Lng_ = 0;
                onChanged();
                return this;
            }

            public int getC1Lat() {
                return this.c1Lat_;
            }

            public Builder setC1Lat(int value) {
                this.c1Lat_ = value;
                onChanged();
                return this;
            }

            public Builder clearC1Lat() {
                this.c1Lat_ = 0;
                onChanged();
                return this;
            }

            public int getC2Lng() {
                return this.c2Lng_;
            }

            public Builder setC2Lng(int value) {
                this.c2Lng_ = value;
                onChanged();
                return this;
            }

            public Builder clearC2Lng() {
                this.c2Lng_ = 0;
                onChanged();
                return this;
            }

            public int getC2Lat() {
                return this.c2Lat_;
            }

            public Builder setC2Lat(int value) {
                this.c2Lat_ = value;
                onChanged();
                return this;
            }

            public Builder clearC2Lat() {
                this.c2Lat_ = 0;
                onChanged();
                return this;
            }

            public int getC3Lng() {
                return this.c3Lng_;
            }

            public Builder setC3Lng(int value) {
                this.c3Lng_ = value;
                onChanged();
                return this;
            }

            public Builder clearC3Lng() {
                this.c3Lng_ = 0;
                onChanged();
                return this;
            }

            public int getC3Lat() {
                return this.c3Lat_;
            }

            public Builder setC3Lat(int value) {
                this.c3Lat_ = value;
                onChanged();
                return this;
            }

            public Builder clearC3Lat() {
                this.c3Lat_ = 0;
                onChanged();
                return this;
            }

            public int getC4Lng() {
                return this.c4Lng_;
            }

            public Builder setC4Lng(int value) {
                this.c4Lng_ = value;
                onChanged();
                return this;
            }

            public Builder clearC4Lng() {
                this.c4Lng_ = 0;
                onChanged();
                return this;
            }

            public int getC4Lat() {
                return this.c4Lat_;
            }

            public Builder setC4Lat(int value) {
                this.c4Lat_ = value;
                onChanged();
                return this;
            }

            public Builder clearC4Lat() {
                this.c4Lat_ = 0;
                onChanged();
                return this;
            }

            public int getRadiusC2B2() {
                return this.radiusC2B2_;
            }

            public Builder setRadiusC2B2(int value) {
                this.radiusC2B2_ = value;
                onChanged();
                return this;
            }

            public Builder clearRadiusC2B2() {
                this.radiusC2B2_ = 0;
                onChanged();
                return this;
            }

            public int getRadiusB3C3() {
                return this.radiusB3C3_;
            }

            public Builder setRadiusB3C3(int value) {
                this.radiusB3C3_ = value;
                onChanged();
                return this;
            }

            public Builder clearRadiusB3C3() {
                this.radiusB3C3_ = 0;
                onChanged();
                return this;
            }

            public int getRadiusC4B4() {
                return this.radiusC4B4_;
            }

            public Builder setRadiusC4B4(int value) {
                this.radiusC4B4_ = value;
                onChanged();
                return this;
            }

            public Builder clearRadiusC4B4() {
                this.radiusC4B4_ = 0;
                onChanged();
                return this;
            }

            public int getRadiusB1C1() {
                return this.radiusB1C1_;
            }

            public Builder setRadiusB1C1(int value) {
                this.radiusB1C1_ = value;
                onChanged();
                return this;
            }

            public Builder clearRadiusB1C1() {
                this.radiusB1C1_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public static final class Circular extends GeneratedMessageV3 implements ProtoSuperviseCommon.CircularOrBuilder {
        public static final int CENTER_LAT_FIELD_NUMBER = 3;
        public static final int CENTER_LNG_FIELD_NUMBER = 2;
        public static final int HEIGHT_FIELD_NUMBER = 1;
        public static final int RADIUS_FIELD_NUMBER = 4;
        private static final Circular DEFAULT_INSTANCE = new Circular();
        private static final Parser<Circular> PARSER = new AbstractParser<Circular>() {

            public ProtoSuperviseCommon.Circular parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ProtoSuperviseCommon.Circular(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;
        private int centerLat_;
        private int centerLng_;
        private int height_;
        private byte memoizedIsInitialized;
        private int radius_;

        private Circular(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private Circular() {
            this.memoizedIsInitialized = -1;
            this.height_ = 0;
            this.centerLng_ = 0;
            this.centerLat_ = 0;
            this.radius_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Circular(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;

            UnknownFieldSet.Builder unknownFields1 = UnknownFieldSet.newBuilder();
            try {
                while (!(done)) {
                    int tag = input.readTag();
                    switch (tag) {

                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.height_ = input.readUInt32();
                            break;
                        case 16:
                            this.centerLng_ = input.readInt32();
                            break;
                        case 24:
                            this.centerLat_ = input.readInt32();
                            break;
                        case 32:
                            this.radius_ = input.readUInt32();
                            break;
                        default:
                            if (parseUnknownFieldProto3(input, unknownFields1, extensionRegistry, tag))
                                break;
                            done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields1.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Circular_descriptor;
        }

        public static Circular parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Circular) PARSER.parseFrom(data);
        }

        public static Circular parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Circular) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Circular parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Circular) PARSER.parseFrom(data);
        }

        public static Circular parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Circular) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Circular parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Circular) PARSER.parseFrom(data);
        }

        public static Circular parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Circular) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Circular parseFrom(InputStream input) throws IOException {
            return (Circular) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Circular parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Circular) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Circular parseDelimitedFrom(InputStream input) throws IOException {
            return (Circular) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Circular parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Circular) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Circular parseFrom(CodedInputStream input) throws IOException {
            return (Circular) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Circular parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Circular) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Circular prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Circular getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Circular> parser() {
            return PARSER;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Circular_fieldAccessorTable.ensureFieldAccessorsInitialized(Circular.class,
                    Builder.class);
        }

        public int getCenterLat() {
            return this.centerLat_;
        }

        public int getCenterLng() {
            return this.centerLng_;
        }

        public int getHeight() {
            return this.height_;
        }

        public int getRadius() {
            return this.radius_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.height_ != 0) {
                output.writeUInt32(1, this.height_);
            }
            if (this.centerLng_ != 0) {
                output.writeInt32(2, this.centerLng_);
            }
            if (this.centerLat_ != 0) {
                output.writeInt32(3, this.centerLat_);
            }
            if (this.radius_ != 0) {
                output.writeUInt32(4, this.radius_);
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (this.height_ != 0) {
                size += CodedOutputStream.computeUInt32Size(1, this.height_);
            }
            if (this.centerLng_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, this.centerLng_);
            }
            if (this.centerLat_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, this.centerLat_);
            }
            if (this.radius_ != 0) {
                size += CodedOutputStream.computeUInt32Size(4, this.radius_);
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Circular))
                return super.equals(obj);

            Circular other = (Circular) obj;

            boolean result = true;
            result = (result) && (getHeight() == other.getHeight());
            result = (result) && (getCenterLng() == other.getCenterLng());
            result = (result) && (getCenterLat() == other.getCenterLat());
            result = (result) && (getRadius() == other.getRadius());
            result = (result) && (this.unknownFields.equals(other.unknownFields));
            return result;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + getHeight();
            hash = hash * 37 + 2;
            hash = hash * 53 + getCenterLng();
            hash = hash * 37 + 3;
            hash = hash * 53 + getCenterLat();
            hash = hash * 37 + 4;
            hash = hash * 53 + getRadius();
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Parser<Circular> getParserForType() {
            return PARSER;
        }

        public Circular getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ProtoSuperviseCommon.CircularOrBuilder {
            private int centerLat_;
            private int centerLng_;
            private int height_;
            private int radius_;

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);

                maybeForceBuilderInitialization();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Circular_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Circular_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(ProtoSuperviseCommon.Circular.class,
                                Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if ((ProtoSuperviseCommon.Circular.alwaysUseFieldBuilders));
            }

            public Builder clear() {
                super.clear();
                this.height_ = 0;

                this.centerLng_ = 0;

                this.centerLat_ = 0;

                this.radius_ = 0;

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Circular_descriptor;
            }

            public ProtoSuperviseCommon.Circular getDefaultInstanceForType() {
                return ProtoSuperviseCommon.Circular.getDefaultInstance();
            }

            public ProtoSuperviseCommon.Circular build() {
                ProtoSuperviseCommon.Circular result = buildPartial();
                if (!(result.isInitialized())) {
                    throw newUninitializedMessageException(result);
                }

                return result;
            }

            public ProtoSuperviseCommon.Circular buildPartial() {
                ProtoSuperviseCommon.Circular result = new ProtoSuperviseCommon.Circular(this);

                result.height_ = this.height_;
                result.centerLng_ = this.centerLng_;
                result.centerLat_ = this.centerLat_;
                result.radius_ = this.radius_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return ((Builder) super.clone());
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return ((Builder) super.setField(field, value));
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return ((Builder) super.clearField(field));
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return ((Builder) super.clearOneof(oneof));
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return ((Builder) super.setRepeatedField(field, index, value));
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return ((Builder) super.addRepeatedField(field, value));
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ProtoSuperviseCommon.Circular) {
                    return mergeFrom((ProtoSuperviseCommon.Circular) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ProtoSuperviseCommon.Circular other) {
                if (other == ProtoSuperviseCommon.Circular.getDefaultInstance()) {
                    return this;
                }
                if (other.getHeight() != 0) {
                    setHeight(other.getHeight());
                }
                if (other.getCenterLng() != 0) {
                    setCenterLng(other.getCenterLng());
                }
                if (other.getCenterLat() != 0) {
                    setCenterLat(other.getCenterLat());
                }
                if (other.getRadius() != 0) {
                    setRadius(other.getRadius());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProtoSuperviseCommon.Circular parsedMessage = null;
                try {
                    parsedMessage = (ProtoSuperviseCommon.Circular) ProtoSuperviseCommon.Circular.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProtoSuperviseCommon.Circular) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            public int getHeight() {
                return this.height_;
            }

            public Builder setHeight(int value) {
                this.height_ = value;
                onChanged();
                return this;
            }

            public Builder clearHeight() {
                this.height_ = 0;
                onChanged();
                return this;
            }

            public int getCenterLng() {
                return this.centerLng_;
            }

            public Builder setCenterLng(int value) {
                this.centerLng_ = value;
                onChanged();
                return this;
            }

            public Builder clearCenterLng() {
                this.centerLng_ = 0;
                onChanged();
                return this;
            }

            public int getCenterLat() {
                return this.centerLat_;
            }

            public Builder setCenterLat(int value) {
                this.centerLat_ = value;
                onChanged();
                return this;
            }

            public Builder clearCenterLat() {
                this.centerLat_ = 0;
                onChanged();
                return this;
            }

            public int getRadius() {
                return this.radius_;
            }

            public Builder setRadius(int value) {
                this.radius_ = value;
                onChanged();
                return this;
            }

            public Builder clearRadius() {
                this.radius_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public static enum ProtectiveAction
            implements ProtocolMessageEnum {
        NOTHING(0),
        HOVER(1),
        LAND(2),
        RETURN(3),
        BACK_OFF_20(4),
        BACK_OFF_50(5),

        UNRECOGNIZED(-1);

        public static final int BACK_OFF_20_VALUE = 4;
        public static final int BACK_OFF_50_VALUE = 5;
        public static final int HOVER_VALUE = 1;
        public static final int LAND_VALUE = 2;
        public static final int NOTHING_VALUE = 0;
        public static final int RETURN_VALUE = 3;
        private static final ProtectiveAction[] VALUES;
        private static final Internal.EnumLiteMap<ProtectiveAction> internalValueMap;

        static {
            internalValueMap = new Internal.EnumLiteMap<ProtectiveAction>() {

                public ProtoSuperviseCommon.ProtectiveAction findValueByNumber(int number) {
                    return ProtoSuperviseCommon.ProtectiveAction.forNumber(number);
                }
            };
            VALUES = values();
        }

        private final int value;

        private ProtectiveAction(int value) {
            this.value = value;
        }

        @Deprecated
        public static ProtectiveAction valueOf(int value) {
            return forNumber(value);
        }

        public static ProtectiveAction valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        public static ProtectiveAction forNumber(int value) {
            switch (value) {
                case 0:
                    return NOTHING;
                case 1:
                    return HOVER;
                case 2:
                    return LAND;
                case 3:
                    return RETURN;
                case 4:
                    return BACK_OFF_20;
                case 5:
                    return BACK_OFF_50;
            }
            return null;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) ProtoSuperviseCommon.getDescriptor().getEnumTypes()
                    .get(0);
        }

        public static Internal.EnumLiteMap<ProtectiveAction> internalGetValueMap() {
            return internalValueMap;
        }

        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(ordinal());
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }
    }

    public static final class Polygon extends GeneratedMessageV3 implements ProtoSuperviseCommon.PolygonOrBuilder {
        public static final int HEIGHT_FIELD_NUMBER = 2;
        public static final int NUMBER_VERTEX_FIELD_NUMBER = 1;
        public static final int VERTEX_FIELD_NUMBER = 3;
        private static final Polygon DEFAULT_INSTANCE = new Polygon();
        private static final Parser<Polygon> PARSER = new AbstractParser<Polygon>() {

            public ProtoSuperviseCommon.Polygon parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ProtoSuperviseCommon.Polygon(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;
        private int bitField0_;
        private int height_;
        private byte memoizedIsInitialized;
        private int numberVertex_;
        private List<ProtoSuperviseCommon.Vertex> vertex_;

        private Polygon(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private Polygon() {
            this.memoizedIsInitialized = -1;
            this.numberVertex_ = 0;
            this.height_ = 0;
            this.vertex_ = Collections.emptyList();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Polygon(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            int mutable_bitField0_ = 0;
            boolean done = false;

            UnknownFieldSet.Builder unknownFields1 = UnknownFieldSet.newBuilder();
            try {
                while (!(done)) {
                    int tag = input.readTag();
                    switch (tag) {

                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.numberVertex_ = input.readUInt32();
                            break;
                        case 16:
                            this.height_ = input.readUInt32();
                            break;
                        case 26:
                            if ((mutable_bitField0_ & 0x4) != 4) {
                                this.vertex_ = new ArrayList();
                                mutable_bitField0_ |= 0x4;
                            }
                            this.vertex_.add(
                                    (ProtoSuperviseCommon.Vertex) input
                                            .readMessage(ProtoSuperviseCommon.Vertex.parser(),
                                                    extensionRegistry));
                            break;
                        default:
                            if (parseUnknownFieldProto3(input, unknownFields1, extensionRegistry, tag))
                                break;
                            done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 0x4) == 4) {
                    this.vertex_ = Collections.unmodifiableList(this.vertex_);
                }

                this.unknownFields = unknownFields1.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Polygon_descriptor;
        }

        public static Polygon parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Polygon) PARSER.parseFrom(data);
        }

        public static Polygon parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Polygon) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Polygon parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Polygon) PARSER.parseFrom(data);
        }

        public static Polygon parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Polygon) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Polygon parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Polygon) PARSER.parseFrom(data);
        }

        public static Polygon parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Polygon) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Polygon parseFrom(InputStream input) throws IOException {
            return (Polygon) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Polygon parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Polygon) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Polygon parseDelimitedFrom(InputStream input) throws IOException {
            return (Polygon) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Polygon parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Polygon) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Polygon parseFrom(CodedInputStream input) throws IOException {
            return (Polygon) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Polygon parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Polygon) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Polygon prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Polygon getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Polygon> parser() {
            return PARSER;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Polygon_fieldAccessorTable.ensureFieldAccessorsInitialized(ProtoSuperviseCommon.Polygon.class,
                    Builder.class);
        }

        public int getNumberVertex() {
            return this.numberVertex_;
        }

        public int getHeight() {
            return this.height_;
        }

        public List<ProtoSuperviseCommon.Vertex> getVertexList() {
            return this.vertex_;
        }

        public List<? extends ProtoSuperviseCommon.VertexOrBuilder> getVertexOrBuilderList() {
            return this.vertex_;
        }

        public int getVertexCount() {
            return this.vertex_.size();
        }

        public ProtoSuperviseCommon.Vertex getVertex(int index) {
            return ((ProtoSuperviseCommon.Vertex) this.vertex_.get(index));
        }

        public ProtoSuperviseCommon.VertexOrBuilder getVertexOrBuilder(int index) {
            return ((ProtoSuperviseCommon.VertexOrBuilder) this.vertex_.get(index));
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.numberVertex_ != 0) {
                output.writeUInt32(1, this.numberVertex_);
            }
            if (this.height_ != 0) {
                output.writeUInt32(2, this.height_);
            }
            for (int i = 0; i < this.vertex_.size(); ++i) {
                output.writeMessage(3, this.vertex_.get(i));
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (this.numberVertex_ != 0) {
                size += CodedOutputStream.computeUInt32Size(1, this.numberVertex_);
            }
            if (this.height_ != 0) {
                size += CodedOutputStream.computeUInt32Size(2, this.height_);
            }
            for (int i = 0; i < this.vertex_.size(); ++i) {
                size += CodedOutputStream
                        .computeMessageSize(3, this.vertex_.get(i));
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Polygon))
                return super.equals(obj);

            ProtoSuperviseCommon.Polygon other = (ProtoSuperviseCommon.Polygon) obj;

            boolean result = true;
            result = (result) && (getNumberVertex() == other.getNumberVertex());
            result = (result) && (getHeight() == other.getHeight());
            result = (result) && (getVertexList().equals(other.getVertexList()));
            result = (result) && (this.unknownFields.equals(other.unknownFields));
            return result;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + getNumberVertex();
            hash = hash * 37 + 2;
            hash = hash * 53 + getHeight();
            if (getVertexCount() > 0) {
                hash = hash * 37 + 3;
                hash = hash * 53 + getVertexList().hashCode();
            }
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Parser<Polygon> getParserForType() {
            return PARSER;
        }

        public ProtoSuperviseCommon.Polygon getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ProtoSuperviseCommon.PolygonOrBuilder {
            private int bitField0_;
            private int height_;
            private int numberVertex_;
            private RepeatedFieldBuilderV3<ProtoSuperviseCommon.Vertex, ProtoSuperviseCommon.Vertex.Builder, ProtoSuperviseCommon.VertexOrBuilder> vertexBuilder_;
            private List<ProtoSuperviseCommon.Vertex> vertex_;

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);

                this.vertex_ = Collections.emptyList();

                maybeForceBuilderInitialization();
            }

            private Builder() {
                this.vertex_ = Collections.emptyList();

                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Polygon_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Polygon_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(ProtoSuperviseCommon.Polygon.class,
                                Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (ProtoSuperviseCommon.Polygon.alwaysUseFieldBuilders)
                    getVertexFieldBuilder();
            }

            public Builder clear() {
                super.clear();
                this.numberVertex_ = 0;

                this.height_ = 0;

                if (this.vertexBuilder_ == null) {
                    this.vertex_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                } else {
                    this.vertexBuilder_.clear();
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Polygon_descriptor;
            }

            public ProtoSuperviseCommon.Polygon getDefaultInstanceForType() {
                return ProtoSuperviseCommon.Polygon.getDefaultInstance();
            }

            public ProtoSuperviseCommon.Polygon build() {
                ProtoSuperviseCommon.Polygon result = buildPartial();
                if (!(result.isInitialized())) {
                    throw newUninitializedMessageException(result);
                }

                return result;
            }

            public ProtoSuperviseCommon.Polygon buildPartial() {
                ProtoSuperviseCommon.Polygon result = new ProtoSuperviseCommon.Polygon(this);
                int from_bitField0_ = this.bitField0_;
                result.numberVertex_ = this.numberVertex_;
                result.height_ = this.height_;
                if (this.vertexBuilder_ == null) {
                    if ((this.bitField0_ & 0x4) == 4) {
                        this.vertex_ = Collections.unmodifiableList(this.vertex_);
                        this.bitField0_ &= -5;
                    }
                    result.vertex_ = this.vertex_;
                } else {
                    result.vertex_ = this.vertexBuilder_.build();
                }
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return ((Builder) super.clone());
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return ((Builder) super.setField(field, value));
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return ((Builder) super.clearField(field));
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return ((Builder) super.clearOneof(oneof));
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return ((Builder) super.setRepeatedField(field, index, value));
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return ((Builder) super.addRepeatedField(field, value));
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ProtoSuperviseCommon.Polygon) {
                    return mergeFrom((ProtoSuperviseCommon.Polygon) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ProtoSuperviseCommon.Polygon other) {
                if (other == ProtoSuperviseCommon.Polygon.getDefaultInstance()) {
                    return this;
                }
                if (other.getNumberVertex() != 0) {
                    setNumberVertex(other.getNumberVertex());
                }
                if (other.getHeight() != 0) {
                    setHeight(other.getHeight());
                }
                if (this.vertexBuilder_ == null) {
                    if (!(other.vertex_.isEmpty())) {
                        if (this.vertex_.isEmpty()) {
                            this.vertex_ = other.vertex_;
                            this.bitField0_ &= -5;
                        } else {
                            ensureVertexIsMutable();
                            this.vertex_.addAll(other.vertex_);
                        }
                        onChanged();
                    }
                } else if (!(other.vertex_.isEmpty())) {
                    if (this.vertexBuilder_.isEmpty()) {
                        this.vertexBuilder_.dispose();
                        this.vertexBuilder_ = null;
                        this.vertex_ = other.vertex_;
                        this.bitField0_ &= -5;
                        this.vertexBuilder_ = (ProtoSuperviseCommon.Polygon.alwaysUseFieldBuilders) ? getVertexFieldBuilder() : null;
                    } else {
                        this.vertexBuilder_.addAllMessages(other.vertex_);
                    }
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProtoSuperviseCommon.Polygon parsedMessage = null;
                try {
                    parsedMessage = (ProtoSuperviseCommon.Polygon) ProtoSuperviseCommon.Polygon.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProtoSuperviseCommon.Polygon) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public int getNumberVertex() {
                return this.numberVertex_;
            }

            public Builder setNumberVertex(int value) {
                this.numberVertex_ = value;
                onChanged();
                return this;
            }

            public Builder clearNumberVertex() {
                this.numberVertex_ = 0;
                onChanged();
                return this;
            }

            public int getHeight() {
                return this.height_;
            }

            public Builder setHeight(int value) {
                this.height_ = value;
                onChanged();
                return this;
            }

            public Builder clearHeight() {
                this.height_ = 0;
                onChanged();
                return this;
            }

            private void ensureVertexIsMutable() {
                if ((this.bitField0_ & 0x4) != 4) {
                    this.vertex_ = new ArrayList(this.vertex_);
                    this.bitField0_ |= 4;
                }
            }

            public List<ProtoSuperviseCommon.Vertex> getVertexList() {
                if (this.vertexBuilder_ == null) {
                    return Collections.unmodifiableList(this.vertex_);
                }
                return this.vertexBuilder_.getMessageList();
            }

            public int getVertexCount() {
                if (this.vertexBuilder_ == null) {
                    return this.vertex_.size();
                }
                return this.vertexBuilder_.getCount();
            }

            public ProtoSuperviseCommon.Vertex getVertex(int index) {
                if (this.vertexBuilder_ == null) {
                    return ((ProtoSuperviseCommon.Vertex) this.vertex_.get(index));
                }
                return ((ProtoSuperviseCommon.Vertex) this.vertexBuilder_.getMessage(index));
            }

            public Builder setVertex(int index, ProtoSuperviseCommon.Vertex value) {
                if (this.vertexBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureVertexIsMutable();
                    this.vertex_.set(index, value);
                    onChanged();
                } else {
                    this.vertexBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setVertex(int index, ProtoSuperviseCommon.Vertex.Builder builderForValue) {
                if (this.vertexBuilder_ == null) {
                    ensureVertexIsMutable();
                    this.vertex_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.vertexBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addVertex(ProtoSuperviseCommon.Vertex value) {
                if (this.vertexBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureVertexIsMutable();
                    this.vertex_.add(value);
                    onChanged();
                } else {
                    this.vertexBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addVertex(int index, ProtoSuperviseCommon.Vertex value) {
                if (this.vertexBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureVertexIsMutable();
                    this.vertex_.add(index, value);
                    onChanged();
                } else {
                    this.vertexBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addVertex(ProtoSuperviseCommon.Vertex.Builder builderForValue) {
                if (this.vertexBuilder_ == null) {
                    ensureVertexIsMutable();
                    this.vertex_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.vertexBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addVertex(int index, ProtoSuperviseCommon.Vertex.Builder builderForValue) {
                if (this.vertexBuilder_ == null) {
                    ensureVertexIsMutable();
                    this.vertex_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.vertexBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllVertex(Iterable<? extends ProtoSuperviseCommon.Vertex> values) {
                if (this.vertexBuilder_ == null) {
                    ensureVertexIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.vertex_);
                    onChanged();
                } else {
                    this.vertexBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearVertex() {
                if (this.vertexBuilder_ == null) {
                    this.vertex_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                    onChanged();
                } else {
                    this.vertexBuilder_.clear();
                }
                return this;
            }

            public Builder removeVertex(int index) {
                if (this.vertexBuilder_ == null) {
                    ensureVertexIsMutable();
                    this.vertex_.remove(index);
                    onChanged();
                } else {
                    this.vertexBuilder_.remove(index);
                }
                return this;
            }

            public ProtoSuperviseCommon.Vertex.Builder getVertexBuilder(int index) {
                return ((ProtoSuperviseCommon.Vertex.Builder) getVertexFieldBuilder().getBuilder(index));
            }

            public ProtoSuperviseCommon.VertexOrBuilder getVertexOrBuilder(int index) {
                if (this.vertexBuilder_ == null) {
                    return ((ProtoSuperviseCommon.VertexOrBuilder) this.vertex_.get(index));
                }
                return ((ProtoSuperviseCommon.VertexOrBuilder) this.vertexBuilder_
                        .getMessageOrBuilder(index));
            }

            public List<? extends ProtoSuperviseCommon.VertexOrBuilder> getVertexOrBuilderList() {
                if (this.vertexBuilder_ != null) {
                    return this.vertexBuilder_.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.vertex_);
            }

            public ProtoSuperviseCommon.Vertex.Builder addVertexBuilder() {
                return ((ProtoSuperviseCommon.Vertex.Builder) getVertexFieldBuilder().addBuilder(
                        ProtoSuperviseCommon.Vertex.getDefaultInstance()));
            }

            public ProtoSuperviseCommon.Vertex.Builder addVertexBuilder(int index) {
                return ((ProtoSuperviseCommon.Vertex.Builder) getVertexFieldBuilder().addBuilder(
                        index, ProtoSuperviseCommon.Vertex.getDefaultInstance()));
            }

            public List<ProtoSuperviseCommon.Vertex.Builder> getVertexBuilderList() {
                return getVertexFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<ProtoSuperviseCommon.Vertex, ProtoSuperviseCommon.Vertex.Builder, ProtoSuperviseCommon.VertexOrBuilder> getVertexFieldBuilder() {
                if (this.vertexBuilder_ == null) {
                    this.vertexBuilder_ = new RepeatedFieldBuilderV3(this.vertex_,
                            (this.bitField0_ & 0x4) == 4, getParentForChildren(), isClean());

                    this.vertex_ = null;
                }
                return this.vertexBuilder_;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public static final class Sector extends GeneratedMessageV3 implements ProtoSuperviseCommon.SectorOrBuilder {
        public static final int BOTTOM_RADIUS_FIELD_NUMBER = 4;
        public static final int CENTER_LAT_FIELD_NUMBER = 3;
        public static final int CENTER_LNG_FIELD_NUMBER = 2;
        public static final int END_ANGLE_FIELD_NUMBER = 7;
        public static final int HEIGHT_FIELD_NUMBER = 1;
        public static final int START_ANGLE_FIELD_NUMBER = 6;
        public static final int TOP_RADIUS_FIELD_NUMBER = 5;
        private static final Sector DEFAULT_INSTANCE = new Sector();
        private static final Parser<Sector> PARSER = new AbstractParser<Sector>() {

            public ProtoSuperviseCommon.Sector parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ProtoSuperviseCommon.Sector(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;
        private int bottomRadius_;
        private int centerLat_;
        private int centerLng_;
        private int endAngle_;
        private int height_;
        private byte memoizedIsInitialized;
        private int startAngle_;
        private int topRadius_;

        private Sector(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private Sector() {
            this.memoizedIsInitialized = -1;
            this.height_ = 0;
            this.centerLng_ = 0;
            this.centerLat_ = 0;
            this.bottomRadius_ = 0;
            this.topRadius_ = 0;
            this.startAngle_ = 0;
            this.endAngle_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Sector(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;

            UnknownFieldSet.Builder unknownFields1 = UnknownFieldSet.newBuilder();
            try {
                while (!(done)) {
                    int tag = input.readTag();
                    switch (tag) {

                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.height_ = input.readUInt32();
                            break;
                        case 16:
                            this.centerLng_ = input.readInt32();
                            break;
                        case 24:
                            this.centerLat_ = input.readInt32();
                            break;
                        case 32:
                            this.bottomRadius_ = input.readUInt32();
                            break;
                        case 40:
                            this.topRadius_ = input.readUInt32();
                            break;
                        case 48:
                            this.startAngle_ = input.readUInt32();
                            break;
                        case 56:
                            this.endAngle_ = input.readUInt32();
                            break;
                        default:
                            if (parseUnknownFieldProto3(input, unknownFields1, extensionRegistry, tag))
                                break;
                            done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields1.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Sector_descriptor;
        }

        public static Sector parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Sector) PARSER.parseFrom(data);
        }

        public static Sector parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Sector) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Sector parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Sector) PARSER.parseFrom(data);
        }

        public static Sector parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Sector) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Sector parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Sector) PARSER.parseFrom(data);
        }

        public static Sector parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Sector) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Sector parseFrom(InputStream input) throws IOException {
            return (Sector) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Sector parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Sector) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Sector parseDelimitedFrom(InputStream input) throws IOException {
            return (Sector) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Sector parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Sector) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Sector parseFrom(CodedInputStream input) throws IOException {
            return (Sector) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Sector parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Sector) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Sector prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Sector getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Sector> parser() {
            return PARSER;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Sector_fieldAccessorTable.ensureFieldAccessorsInitialized(ProtoSuperviseCommon.Sector.class,
                    Builder.class);
        }

        public int getCenterLat() {
            return this.centerLat_;
        }

        public int getCenterLng() {
            return this.centerLng_;
        }

        public int getEndAngle() {
            return this.endAngle_;
        }

        public int getHeight() {
            return this.height_;
        }

        public int getStartAngle() {
            return this.startAngle_;
        }

        public int getBottomRadius() {
            return this.bottomRadius_;
        }

        public int getTopRadius() {
            return this.topRadius_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.height_ != 0) {
                output.writeUInt32(1, this.height_);
            }
            if (this.centerLng_ != 0) {
                output.writeInt32(2, this.centerLng_);
            }
            if (this.centerLat_ != 0) {
                output.writeInt32(3, this.centerLat_);
            }
            if (this.bottomRadius_ != 0) {
                output.writeUInt32(4, this.bottomRadius_);
            }
            if (this.topRadius_ != 0) {
                output.writeUInt32(5, this.topRadius_);
            }
            if (this.startAngle_ != 0) {
                output.writeUInt32(6, this.startAngle_);
            }
            if (this.endAngle_ != 0) {
                output.writeUInt32(7, this.endAngle_);
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (this.height_ != 0) {
                size += CodedOutputStream.computeUInt32Size(1, this.height_);
            }
            if (this.centerLng_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, this.centerLng_);
            }
            if (this.centerLat_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, this.centerLat_);
            }
            if (this.bottomRadius_ != 0) {
                size += CodedOutputStream.computeUInt32Size(4, this.bottomRadius_);
            }
            if (this.topRadius_ != 0) {
                size += CodedOutputStream.computeUInt32Size(5, this.topRadius_);
            }
            if (this.startAngle_ != 0) {
                size += CodedOutputStream.computeUInt32Size(6, this.startAngle_);
            }
            if (this.endAngle_ != 0) {
                size += CodedOutputStream.computeUInt32Size(7, this.endAngle_);
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Sector))
                return super.equals(obj);

            ProtoSuperviseCommon.Sector other = (ProtoSuperviseCommon.Sector) obj;

            boolean result = true;
            result = (result) && (getHeight() == other.getHeight());
            result = (result) && (getCenterLng() == other.getCenterLng());
            result = (result) && (getCenterLat() == other.getCenterLat());
            result = (result) && (getBottomRadius() == other.getBottomRadius());
            result = (result) && (getTopRadius() == other.getTopRadius());
            result = (result) && (getStartAngle() == other.getStartAngle());
            result = (result) && (getEndAngle() == other.getEndAngle());
            result = (result) && (this.unknownFields.equals(other.unknownFields));
            return result;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + getHeight();
            hash = hash * 37 + 2;
            hash = hash * 53 + getCenterLng();
            hash = hash * 37 + 3;
            hash = hash * 53 + getCenterLat();
            hash = hash * 37 + 4;
            hash = hash * 53 + getBottomRadius();
            hash = hash * 37 + 5;
            hash = hash * 53 + getTopRadius();
            hash = hash * 37 + 6;
            hash = hash * 53 + getStartAngle();
            hash = hash * 37 + 7;
            hash = hash * 53 + getEndAngle();
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Parser<Sector> getParserForType() {
            return PARSER;
        }

        public ProtoSuperviseCommon.Sector getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ProtoSuperviseCommon.SectorOrBuilder {
            private int bottomRadius_;
            private int centerLat_;
            private int centerLng_;
            private int endAngle_;
            private int height_;
            private int startAngle_;
            private int topRadius_;

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);

                maybeForceBuilderInitialization();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Sector_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Sector_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(ProtoSuperviseCommon.Sector.class,
                                Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (ProtoSuperviseCommon.Sector.alwaysUseFieldBuilders);
            }

            public Builder clear() {
                super.clear();
                this.height_ = 0;

                this.centerLng_ = 0;

                this.centerLat_ = 0;

                this.bottomRadius_ = 0;

                this.topRadius_ = 0;

                this.startAngle_ = 0;

                this.endAngle_ = 0;

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Sector_descriptor;
            }

            public ProtoSuperviseCommon.Sector getDefaultInstanceForType() {
                return ProtoSuperviseCommon.Sector.getDefaultInstance();
            }

            public ProtoSuperviseCommon.Sector build() {
                ProtoSuperviseCommon.Sector result = buildPartial();
                if (!(result.isInitialized())) {
                    throw newUninitializedMessageException(result);
                }

                return result;
            }

            public ProtoSuperviseCommon.Sector buildPartial() {
                ProtoSuperviseCommon.Sector result = new ProtoSuperviseCommon.Sector(this);

                result.height_ = this.height_;
                result.centerLng_ = this.centerLng_;
                result.centerLat_ = this.centerLat_;
                result.bottomRadius_ = this.bottomRadius_;
                result.topRadius_ = this.topRadius_;
                result.startAngle_ = this.startAngle_;
                result.endAngle_ = this.endAngle_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return ((Builder) super.clone());
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return ((Builder) super.setField(field, value));
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return ((Builder) super.clearField(field));
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return ((Builder) super.clearOneof(oneof));
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return ((Builder) super.setRepeatedField(field, index, value));
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return ((Builder) super.addRepeatedField(field, value));
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ProtoSuperviseCommon.Sector) {
                    return mergeFrom((ProtoSuperviseCommon.Sector) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ProtoSuperviseCommon.Sector other) {
                if (other == ProtoSuperviseCommon.Sector.getDefaultInstance()) {
                    return this;
                }
                if (other.getHeight() != 0) {
                    setHeight(other.getHeight());
                }
                if (other.getCenterLng() != 0) {
                    setCenterLng(other.getCenterLng());
                }
                if (other.getCenterLat() != 0) {
                    setCenterLat(other.getCenterLat());
                }
                if (other.getBottomRadius() != 0) {
                    setBottomRadius(other.getBottomRadius());
                }
                if (other.getTopRadius() != 0) {
                    setTopRadius(other.getTopRadius());
                }
                if (other.getStartAngle() != 0) {
                    setStartAngle(other.getStartAngle());
                }
                if (other.getEndAngle() != 0) {
                    setEndAngle(other.getEndAngle());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProtoSuperviseCommon.Sector parsedMessage = null;
                try {
                    parsedMessage = (ProtoSuperviseCommon.Sector) ProtoSuperviseCommon.Sector.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProtoSuperviseCommon.Sector) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            public int getHeight() {
                return this.height_;
            }

            public Builder setHeight(int value) {
                this.height_ = value;
                onChanged();
                return this;
            }

            public Builder clearHeight() {
                this.height_ = 0;
                onChanged();
                return this;
            }

            public int getCenterLng() {
                return this.centerLng_;
            }

            public Builder setCenterLng(int value) {
                this.centerLng_ = value;
                onChanged();
                return this;
            }

            public Builder clearCenterLng() {
                this.centerLng_ = 0;
                onChanged();
                return this;
            }

            public int getCenterLat() {
                return this.centerLat_;
            }

            public Builder setCenterLat(int value) {
                this.centerLat_ = value;
                onChanged();
                return this;
            }

            public Builder clearCenterLat() {
                this.centerLat_ = 0;
                onChanged();
                return this;
            }

            public int getBottomRadius() {
                return this.bottomRadius_;
            }

            public Builder setBottomRadius(int value) {
                this.bottomRadius_ = value;
                onChanged();
                return this;
            }

            public Builder clearBottomRadius() {
                this.bottomRadius_ = 0;
                onChanged();
                return this;
            }

            public int getTopRadius() {
                return this.topRadius_;
            }

            public Builder setTopRadius(int value) {
                this.topRadius_ = value;
                onChanged();
                return this;
            }

            public Builder clearTopRadius() {
                this.topRadius_ = 0;
                onChanged();
                return this;
            }

            public int getStartAngle() {
                return this.startAngle_;
            }

            public Builder setStartAngle(int value) {
                this.startAngle_ = value;
                onChanged();
                return this;
            }

            public Builder clearStartAngle() {
                this.startAngle_ = 0;
                onChanged();
                return this;
            }

            public int getEndAngle() {
                return this.endAngle_;
            }

            public Builder setEndAngle(int value) {
                this.endAngle_ = value;
                onChanged();
                return this;
            }

            public Builder clearEndAngle() {
                this.endAngle_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public static final class Vertex extends GeneratedMessageV3 implements ProtoSuperviseCommon.VertexOrBuilder {
        public static final int BOTTOM_LAT_FIELD_NUMBER = 2;
        public static final int BOTTOM_LNG_FIELD_NUMBER = 1;
        public static final int TOP_LAT_FIELD_NUMBER = 4;
        public static final int TOP_LNG_FIELD_NUMBER = 3;
        private static final Vertex DEFAULT_INSTANCE = new Vertex();
        private static final Parser<Vertex> PARSER = new AbstractParser<Vertex>() {

            public ProtoSuperviseCommon.Vertex parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ProtoSuperviseCommon.Vertex(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;
        private int bottomLat_;
        private int bottomLng_;
        private byte memoizedIsInitialized;
        private int topLat_;
        private int topLng_;

        private Vertex(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private Vertex() {
            this.memoizedIsInitialized = -1;
            this.bottomLng_ = 0;
            this.bottomLat_ = 0;
            this.topLng_ = 0;
            this.topLat_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Vertex(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;

            UnknownFieldSet.Builder unknownFields1 = UnknownFieldSet.newBuilder();
            try {
                while (!(done)) {
                    int tag = input.readTag();
                    switch (tag) {

                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.bottomLng_ = input.readInt32();
                            break;
                        case 16:
                            this.bottomLat_ = input.readInt32();
                            break;
                        case 24:
                            this.topLng_ = input.readInt32();
                            break;
                        case 32:
                            this.topLat_ = input.readInt32();
                            break;
                        default:
                            if (parseUnknownFieldProto3(input, unknownFields1, extensionRegistry, tag))
                                break;
                            done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields1.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Vertex_descriptor;
        }

        public static Vertex parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Vertex) PARSER.parseFrom(data);
        }

        public static Vertex parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Vertex) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Vertex parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Vertex) PARSER.parseFrom(data);
        }

        public static Vertex parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Vertex) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Vertex parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Vertex) PARSER.parseFrom(data);
        }

        public static Vertex parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Vertex) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Vertex parseFrom(InputStream input) throws IOException {
            return (Vertex) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Vertex parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Vertex) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Vertex parseDelimitedFrom(InputStream input) throws IOException {
            return (Vertex) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Vertex parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Vertex) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Vertex parseFrom(CodedInputStream input) throws IOException {
            return (Vertex) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Vertex parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Vertex) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Vertex prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Vertex getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Vertex> parser() {
            return PARSER;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Vertex_fieldAccessorTable.ensureFieldAccessorsInitialized(ProtoSuperviseCommon.Vertex.class,
                    Builder.class);
        }

        public int getBottomLng() {
            return this.bottomLng_;
        }

        public int getBottomLat() {
            return this.bottomLat_;
        }

        public int getTopLng() {
            return this.topLng_;
        }

        public int getTopLat() {
            return this.topLat_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.bottomLng_ != 0) {
                output.writeInt32(1, this.bottomLng_);
            }
            if (this.bottomLat_ != 0) {
                output.writeInt32(2, this.bottomLat_);
            }
            if (this.topLng_ != 0) {
                output.writeInt32(3, this.topLng_);
            }
            if (this.topLat_ != 0) {
                output.writeInt32(4, this.topLat_);
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (this.bottomLng_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, this.bottomLng_);
            }
            if (this.bottomLat_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, this.bottomLat_);
            }
            if (this.topLng_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, this.topLng_);
            }
            if (this.topLat_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, this.topLat_);
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Vertex))
                return super.equals(obj);

            ProtoSuperviseCommon.Vertex other = (ProtoSuperviseCommon.Vertex) obj;

            boolean result = true;
            result = (result) && (getBottomLng() == other.getBottomLng());
            result = (result) && (getBottomLat() == other.getBottomLat());
            result = (result) && (getTopLng() == other.getTopLng());
            result = (result) && (getTopLat() == other.getTopLat());
            result = (result) && (this.unknownFields.equals(other.unknownFields));
            return result;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + getBottomLng();
            hash = hash * 37 + 2;
            hash = hash * 53 + getBottomLat();
            hash = hash * 37 + 3;
            hash = hash * 53 + getTopLng();
            hash = hash * 37 + 4;
            hash = hash * 53 + getTopLat();
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Parser<Vertex> getParserForType() {
            return PARSER;
        }

        public ProtoSuperviseCommon.Vertex getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ProtoSuperviseCommon.VertexOrBuilder {
            private int bottomLat_;
            private int bottomLng_;
            private int topLat_;
            private int topLng_;

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);

                maybeForceBuilderInitialization();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Vertex_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Vertex_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(ProtoSuperviseCommon.Vertex.class,
                                Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if ((ProtoSuperviseCommon.Vertex.alwaysUseFieldBuilders));
            }

            public Builder clear() {
                super.clear();
                this.bottomLng_ = 0;

                this.bottomLat_ = 0;

                this.topLng_ = 0;

                this.topLat_ = 0;

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProtoSuperviseCommon.internal_static_nortetor_protocol_apollo_supervise_v1_Vertex_descriptor;
            }

            public ProtoSuperviseCommon.Vertex getDefaultInstanceForType() {
                return ProtoSuperviseCommon.Vertex.getDefaultInstance();
            }

            public ProtoSuperviseCommon.Vertex build() {
                ProtoSuperviseCommon.Vertex result = buildPartial();
                if (!(result.isInitialized())) {
                    throw newUninitializedMessageException(result);
                }

                return result;
            }

            public ProtoSuperviseCommon.Vertex buildPartial() {
                ProtoSuperviseCommon.Vertex result = new ProtoSuperviseCommon.Vertex(this);

                result.bottomLng_ = this.bottomLng_;
                result.bottomLat_ = this.bottomLat_;
                result.topLng_ = this.topLng_;
                result.topLat_ = this.topLat_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return ((Builder) super.clone());
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return ((Builder) super.setField(field, value));
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return ((Builder) super.clearField(field));
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return ((Builder) super.clearOneof(oneof));
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return ((Builder) super.setRepeatedField(field, index, value));
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return ((Builder) super.addRepeatedField(field, value));
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ProtoSuperviseCommon.Vertex) {
                    return mergeFrom((ProtoSuperviseCommon.Vertex) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ProtoSuperviseCommon.Vertex other) {
                if (other == ProtoSuperviseCommon.Vertex.getDefaultInstance()) {
                    return this;
                }
                if (other.getBottomLng() != 0) {
                    setBottomLng(other.getBottomLng());
                }
                if (other.getBottomLat() != 0) {
                    setBottomLat(other.getBottomLat());
                }
                if (other.getTopLng() != 0) {
                    setTopLng(other.getTopLng());
                }
                if (other.getTopLat() != 0) {
                    setTopLat(other.getTopLat());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProtoSuperviseCommon.Vertex parsedMessage = null;
                try {
                    parsedMessage = (ProtoSuperviseCommon.Vertex) ProtoSuperviseCommon.Vertex.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProtoSuperviseCommon.Vertex) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            public int getBottomLng() {
                return this.bottomLng_;
            }

            public Builder setBottomLng(int value) {
                this.bottomLng_ = value;
                onChanged();
                return this;
            }

            public Builder clearBottomLng() {
                this.bottomLng_ = 0;
                onChanged();
                return this;
            }

            public int getBottomLat() {
                return this.bottomLat_;
            }

            public Builder setBottomLat(int value) {
                this.bottomLat_ = value;
                onChanged();
                return this;
            }

            public Builder clearBottomLat() {
                this.bottomLat_ = 0;
                onChanged();
                return this;
            }

            public int getTopLng() {
                return this.topLng_;
            }

            public Builder setTopLng(int value) {
                this.topLng_ = value;
                onChanged();
                return this;
            }

            public Builder clearTopLng() {
                this.topLng_ = 0;
                onChanged();
                return this;
            }

            public int getTopLat() {
                return this.topLat_;
            }

            public Builder setTopLat(int value) {
                this.topLat_ = value;
                onChanged();
                return this;
            }

            public Builder clearTopLat() {
                this.topLat_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
