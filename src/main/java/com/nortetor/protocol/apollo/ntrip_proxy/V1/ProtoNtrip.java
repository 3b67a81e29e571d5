package com.nortetor.protocol.apollo.ntrip_proxy.V1;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoNtrip
{

    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_SingleValOpt_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_SingleValOpt_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_ValOptInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_ValOptInfo_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRequst_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRequst_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountResponse_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountResponse_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRelease_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRelease_fieldAccessorTable;

    // Builds the file descriptor from the serialized .proto definition and resolves the message descriptors.
    static
    {
        String descriptorData[] = {
            "\n!ntrip_proxy/ntrip_proxy_srv.proto\u0012'nortetor.protocol.apollo.ntrip_proxy.V1\"+\n\fSingleValOpt\u0012\u000e\n\u0006valkey\u0018\u0001 \u0001(\r\u0012\u000b\n\u0003val\u0018\u0002 \u0001(\t\"T\n\nValOptInfo\u0012F\n\u0007val_opt\u0018\u0001 \u0003(\u000b25.nortetor.protocol.apollo.ntrip_proxy.V1.SingleValOpt\"\u001f\n\rAccountRequst\u0012\u000e\n\u0006boomid\u0018\u0001 \u0001(\t\"#\n\u000fAccountResponse\u0012\u0010\n\bresponse\u0018\u0001 \u0001(\t\"\u0010\n\u000eAccountReleaseB9\n+com.nortetor.protocol.apollo.ntrip_proxy.V1B\nProtoNtripb\u0006proto3"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor filedescriptor)
            {
                ProtoNtrip.descriptor = filedescriptor;
                return null;
            }

        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_SingleValOpt_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
        internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_SingleValOpt_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_SingleValOpt_descriptor, new String[] {
            "Valkey", "Val"
        });
        internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_ValOptInfo_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
        internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_ValOptInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_ValOptInfo_descriptor, new String[] {
            "ValOpt"
        });
        internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRequst_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(2);
        internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRequst_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRequst_descriptor, new String[] {
            "Boomid"
        });
        internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountResponse_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(3);
        internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountResponse_descriptor, new String[] {
            "Response"
        });
        internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRelease_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(4);
        internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRelease_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRelease_descriptor, new String[0]);
    }

    private ProtoNtrip()
    {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionregistry)
    {
        registerAllExtensions((ExtensionRegistryLite) extensionregistry);
    }

    public static Descriptors.FileDescriptor getDescriptor()
    {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionregistrylite)
    {
    }

    public static final class AccountRelease extends GeneratedMessageV3
        implements AccountReleaseOrBuilder
    {

        private static final long serialVersionUID = 0L;
        private byte memoizedIsInitialized;
        private static final AccountRelease DEFAULT_INSTANCE = new AccountRelease();
        private static final Parser<AccountRelease> PARSER;

        public static final Descriptors.Descriptor getDescriptor()
        {
            return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRelease_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRelease_fieldAccessorTable.ensureFieldAccessorsInitialized(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease.class, com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease.Builder.class);
        }

        public final boolean isInitialized()
        {
            byte initialized = memoizedIsInitialized;
            if(initialized == 1)
            {
                return true;
            }
            if(initialized == 0)
            {
                return false;
            } else
            {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream codedoutputstream)
            throws IOException
        {
            unknownFields.writeTo(codedoutputstream);
        }

        public int getSerializedSize()
        {
            int size = memoizedSize;
            if(size != -1)
            {
                return size;
            } else
            {
                size = 0;
                size += unknownFields.getSerializedSize();
                memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object other)
        {
            if(other == this)
            {
                return true;
            }
            if(!(other instanceof AccountRelease))
            {
                return super.equals(other);
            } else
            {
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease accountrelease = (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease)other;
                boolean result = true;
                if(!unknownFields.equals(accountrelease.unknownFields))
                {
                    result = false;
                }
                return result;
            }
        }

        public int hashCode()
        {
            if(memoizedHashCode != 0)
            {
                return memoizedHashCode;
            } else
            {
                int hash = 779 + getDescriptor().hashCode();
                int result = hash * 29 + unknownFields.hashCode();
                memoizedHashCode = result;
                return result;
            }
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease parseFrom(ByteBuffer bytebuffer)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytebuffer);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease parseFrom(ByteBuffer bytebuffer, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytebuffer, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease parseFrom(ByteString bytestring)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytestring);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease parseFrom(ByteString bytestring, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytestring, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease parseFrom(byte data[])
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease parseFrom(byte data[], ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease parseFrom(InputStream inputstream)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputstream);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputstream, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease parseDelimitedFrom(InputStream inputstream)
            throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease parseFrom(CodedInputStream codedinputstream)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease parseFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream, extensionregistrylite);
        }

        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public static Builder newBuilder()
        {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease accountrelease)
        {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(accountrelease);
        }

        public Builder toBuilder()
        {
            if(this == DEFAULT_INSTANCE)
            {
                return new Builder();
            } else
            {
                return (new Builder()).mergeFrom(this);
            }
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderparent)
        {
            Builder builder = new Builder(builderparent);
            return builder;
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease getDefaultInstance()
        {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AccountRelease> parser()
        {
            return PARSER;
        }

        public Parser<AccountRelease> getParserForType()
        {
            return PARSER;
        }

        public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease getDefaultInstanceForType()
        {
            return DEFAULT_INSTANCE;
        }

        static 
        {
            PARSER = new AbstractParser<AccountRelease>() {

                public AccountRelease parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                    throws InvalidProtocolBufferException
                {
                    return new AccountRelease(codedinputstream, extensionregistrylite);
                }

            }
;
        }


        private AccountRelease(GeneratedMessageV3.Builder<?> builder)
        {
            super(builder);
            memoizedIsInitialized = -1;
        }

        private AccountRelease()
        {
            memoizedIsInitialized = -1;
        }

        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }

        private AccountRelease(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            this();
            if(extensionregistrylite == null)
            {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try
            {
                while(!done) 
                {
                    int tag = codedinputstream.readTag();
                    if(tag == 0 || !parseUnknownFieldProto3(codedinputstream, builder, extensionregistrylite, tag))
                    {
                        done = true;
                    }
                }
            }
            catch(InvalidProtocolBufferException invalidprotocolbufferexception)
            {
                throw invalidprotocolbufferexception.setUnfinishedMessage(this);
            }
            catch(IOException ioexception)
            {
                throw (new InvalidProtocolBufferException(ioexception)).setUnfinishedMessage(this);
            }
            finally
            {
                unknownFields = builder.build();
                makeExtensionsImmutable();
            }
        }


        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements AccountReleaseOrBuilder
        {

            public static final Descriptors.Descriptor getDescriptor()
            {
                return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRelease_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRelease_fieldAccessorTable.ensureFieldAccessorsInitialized(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease.class, com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease.Builder.class);
            }

            public Builder clear()
            {
                super.clear();
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType()
            {
                return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRelease_descriptor;
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease getDefaultInstanceForType()
            {
                return com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease.getDefaultInstance();
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease build()
            {
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease accountrelease = buildPartial();
                if(!accountrelease.isInitialized())
                {
                    throw newUninitializedMessageException(accountrelease);
                } else
                {
                    return accountrelease;
                }
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease buildPartial()
            {
                AccountRelease accountrelease = new AccountRelease(this);
                onBuilt();
                return accountrelease;
            }

            public Builder clone()
            {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor fielddescriptor, Object value)
            {
                return super.setField(fielddescriptor, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor fielddescriptor)
            {
                return super.clearField(fielddescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofdescriptor)
            {
                return super.clearOneof(oneofdescriptor);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fielddescriptor, int i, Object value)
            {
                return super.setRepeatedField(fielddescriptor, i, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fielddescriptor, Object value)
            {
                return super.addRepeatedField(fielddescriptor, value);
            }

            public Builder mergeFrom(Message message)
            {
                if(message instanceof com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease)
                {
                    return mergeFrom((com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease)message);
                } else
                {
                    super.mergeFrom(message);
                    return this;
                }
            }

            public Builder mergeFrom(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease accountrelease)
            {
                if(accountrelease == com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease.getDefaultInstance())
                {
                    return this;
                } else
                {
                    mergeUnknownFields(accountrelease.unknownFields);
                    onChanged();
                    return this;
                }
            }

            public Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                throws IOException
            {
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease accountrelease = null;
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease accountrelease1;
                try
                {
                    accountrelease1 = (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease)com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
                }
                catch(InvalidProtocolBufferException invalidprotocolbufferexception)
                {
                    accountrelease = (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease)invalidprotocolbufferexception.getUnfinishedMessage();
                    throw invalidprotocolbufferexception.unwrapIOException();
                }
                finally
                {
                    if(accountrelease != null)
                    {
                        mergeFrom(accountrelease);
                    }
                }
                if(accountrelease1 != null)
                {
                    mergeFrom(accountrelease1);
                }
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownfieldset)
            {
                return super.setUnknownFieldsProto3(unknownfieldset);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownfieldset)
            {
                return super.mergeUnknownFields(unknownfieldset);
            }

            public final boolean isInitialized()
            {
                return true;
            }

            private Builder(GeneratedMessageV3.BuilderParent builderparent)
            {
                super(builderparent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRelease.alwaysUseFieldBuilders)
                {
                }
            }

            private Builder()
            {
                maybeForceBuilderInitialization();
            }

        }

    }

    public interface AccountReleaseOrBuilder
        extends MessageOrBuilder
    {
    }

    public static final class AccountResponse extends GeneratedMessageV3
        implements AccountResponseOrBuilder
    {

        public static final int RESPONSE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private volatile Object response_;
        private byte memoizedIsInitialized;
        private static final AccountResponse DEFAULT_INSTANCE = new AccountResponse();
        private static final Parser<AccountResponse> PARSER;

        public static final Descriptors.Descriptor getDescriptor()
        {
            return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountResponse_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse.class, com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse.Builder.class);
        }

        public String getResponse()
        {
            Object ref = response_;
            if(ref instanceof String)
            {
                return (String)ref;
            } else
            {
                ByteString bytestring = (ByteString)ref;
                String s = bytestring.toStringUtf8();
                response_ = s;
                return s;
            }
        }

        public ByteString getResponseBytes()
        {
            Object ref = response_;
            if(ref instanceof String)
            {
                ByteString bytestring = ByteString.copyFromUtf8((String)ref);
                response_ = bytestring;
                return bytestring;
            } else
            {
                return (ByteString)ref;
            }
        }

        public final boolean isInitialized()
        {
            byte initialized = memoizedIsInitialized;
            if(initialized == 1)
            {
                return true;
            }
            if(initialized == 0)
            {
                return false;
            } else
            {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream codedoutputstream)
            throws IOException
        {
            if(!getResponseBytes().isEmpty())
            {
                GeneratedMessageV3.writeString(codedoutputstream, 1, response_);
            }
            unknownFields.writeTo(codedoutputstream);
        }

        public int getSerializedSize()
        {
            int size = memoizedSize;
            if(size != -1)
            {
                return size;
            }
            size = 0;
            if(!getResponseBytes().isEmpty())
            {
                size = 0 + GeneratedMessageV3.computeStringSize(1, response_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        public boolean equals(Object other)
        {
            if(other == this)
            {
                return true;
            }
            if(!(other instanceof AccountResponse))
            {
                return super.equals(other);
            } else
            {
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse accountresponse = (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse)other;
                boolean result = getResponse().equals(accountresponse.getResponse());
                result = result && unknownFields.equals(accountresponse.unknownFields);
                return result;
            }
        }

        public int hashCode()
        {
            if(memoizedHashCode != 0)
            {
                return memoizedHashCode;
            }
            int hash = 779 + getDescriptor().hashCode();
            int fieldHash = (hash * 37 + 1) * 53 + getResponse().hashCode();
            hash = fieldHash * 29 + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse parseFrom(ByteBuffer bytebuffer)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytebuffer);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse parseFrom(ByteBuffer bytebuffer, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytebuffer, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse parseFrom(ByteString bytestring)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytestring);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse parseFrom(ByteString bytestring, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytestring, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse parseFrom(byte data[])
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse parseFrom(byte data[], ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse parseFrom(InputStream inputstream)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputstream);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputstream, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse parseDelimitedFrom(InputStream inputstream)
            throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse parseFrom(CodedInputStream codedinputstream)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse parseFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream, extensionregistrylite);
        }

        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public static Builder newBuilder()
        {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse accountresponse)
        {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(accountresponse);
        }

        public Builder toBuilder()
        {
            if(this == DEFAULT_INSTANCE)
            {
                return new Builder();
            } else
            {
                return (new Builder()).mergeFrom(this);
            }
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderparent)
        {
            Builder builder = new Builder(builderparent);
            return builder;
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse getDefaultInstance()
        {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AccountResponse> parser()
        {
            return PARSER;
        }

        public Parser<AccountResponse> getParserForType()
        {
            return PARSER;
        }

        public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse getDefaultInstanceForType()
        {
            return DEFAULT_INSTANCE;
        }

        static 
        {
            PARSER = new AbstractParser<AccountResponse>() {

                public AccountResponse parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                    throws InvalidProtocolBufferException
                {
                    return new AccountResponse(codedinputstream, extensionregistrylite);
                }

            }
;
        }


        private AccountResponse(GeneratedMessageV3.Builder<?> builder)
        {
            super(builder);
            memoizedIsInitialized = -1;
        }

        private AccountResponse()
        {
            memoizedIsInitialized = -1;
            response_ = "";
        }

        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }

        private AccountResponse(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            this();
            if(extensionregistrylite == null)
            {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try
            {
                while(!done) 
                {
                    int tag = codedinputstream.readTag();
                    switch(tag)
                    {
                    case 0:
                        done = true;
                        break;

                    case 10:
                        response_ = codedinputstream.readStringRequireUtf8();
                        break;

                    default:
                        if(!parseUnknownFieldProto3(codedinputstream, builder, extensionregistrylite, tag))
                        {
                            done = true;
                        }
                        break;
                    }
                }
            }
            catch(InvalidProtocolBufferException invalidprotocolbufferexception)
            {
                throw invalidprotocolbufferexception.setUnfinishedMessage(this);
            }
            catch(IOException ioexception)
            {
                throw (new InvalidProtocolBufferException(ioexception)).setUnfinishedMessage(this);
            }
            finally
            {
                unknownFields = builder.build();
                makeExtensionsImmutable();
            }
        }


        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements AccountResponseOrBuilder
        {

            private Object response_;

            public static final Descriptors.Descriptor getDescriptor()
            {
                return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountResponse_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse.class, com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse.Builder.class);
            }

            public Builder clear()
            {
                super.clear();
                response_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType()
            {
                return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountResponse_descriptor;
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse getDefaultInstanceForType()
            {
                return com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse.getDefaultInstance();
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse build()
            {
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse accountresponse = buildPartial();
                if(!accountresponse.isInitialized())
                {
                    throw newUninitializedMessageException(accountresponse);
                } else
                {
                    return accountresponse;
                }
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse buildPartial()
            {
                AccountResponse accountresponse = new AccountResponse(this);
                accountresponse.response_ = response_;
                onBuilt();
                return accountresponse;
            }

            public Builder clone()
            {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor fielddescriptor, Object value)
            {
                return super.setField(fielddescriptor, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor fielddescriptor)
            {
                return super.clearField(fielddescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofdescriptor)
            {
                return super.clearOneof(oneofdescriptor);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fielddescriptor, int i, Object value)
            {
                return super.setRepeatedField(fielddescriptor, i, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fielddescriptor, Object value)
            {
                return super.addRepeatedField(fielddescriptor, value);
            }

            public Builder mergeFrom(Message message)
            {
                if(message instanceof com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse)
                {
                    return mergeFrom((com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse)message);
                } else
                {
                    super.mergeFrom(message);
                    return this;
                }
            }

            public Builder mergeFrom(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse accountresponse)
            {
                if(accountresponse == com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse.getDefaultInstance())
                {
                    return this;
                }
                if(!accountresponse.getResponse().isEmpty())
                {
                    response_ = accountresponse.response_;
                    onChanged();
                }
                mergeUnknownFields(accountresponse.unknownFields);
                onChanged();
                return this;
            }

            public Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                throws IOException
            {
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse accountresponse = null;
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse accountresponse1;
                try
                {
                    accountresponse1 = (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse)com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
                }
                catch(InvalidProtocolBufferException invalidprotocolbufferexception)
                {
                    accountresponse = (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse)invalidprotocolbufferexception.getUnfinishedMessage();
                    throw invalidprotocolbufferexception.unwrapIOException();
                }
                finally
                {
                    if(accountresponse != null)
                    {
                        mergeFrom(accountresponse);
                    }
                }
                if(accountresponse1 != null)
                {
                    mergeFrom(accountresponse1);
                }
                return this;
            }

            public String getResponse()
            {
                Object ref = response_;
                if(!(ref instanceof String))
                {
                    ByteString bytestring = (ByteString)ref;
                    String s = bytestring.toStringUtf8();
                    response_ = s;
                    return s;
                } else
                {
                    return (String)ref;
                }
            }

            public ByteString getResponseBytes()
            {
                Object ref = response_;
                if(ref instanceof String)
                {
                    ByteString bytestring = ByteString.copyFromUtf8((String)ref);
                    response_ = bytestring;
                    return bytestring;
                } else
                {
                    return (ByteString)ref;
                }
            }

            public Builder setResponse(String value)
            {
                if(value == null)
                {
                    throw new NullPointerException();
                } else
                {
                    response_ = value;
                    onChanged();
                    return this;
                }
            }

            public Builder clearResponse()
            {
                response_ = com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse.getDefaultInstance().getResponse();
                onChanged();
                return this;
            }

            public Builder setResponseBytes(ByteString bytestring)
            {
                if(bytestring == null)
                {
                    throw new NullPointerException();
                }
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse.checkByteStringIsUtf8(bytestring);
                response_ = bytestring;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownfieldset)
            {
                return super.setUnknownFieldsProto3(unknownfieldset);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownfieldset)
            {
                return super.mergeUnknownFields(unknownfieldset);
            }

            public final boolean isInitialized()
            {
                return true;
            }


            private Builder(GeneratedMessageV3.BuilderParent builderparent)
            {
                super(builderparent);
                response_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountResponse.alwaysUseFieldBuilders)
                {
                }
            }

            private Builder()
            {
                response_ = "";
                maybeForceBuilderInitialization();
            }

        }

    }

    public interface AccountResponseOrBuilder
        extends MessageOrBuilder
    {

        public abstract String getResponse();

        public abstract ByteString getResponseBytes();
    }

    public static final class AccountRequst extends GeneratedMessageV3
        implements AccountRequstOrBuilder
    {

        public static final int BOOMID_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private volatile Object boomid_;
        private byte memoizedIsInitialized;
        private static final AccountRequst DEFAULT_INSTANCE = new AccountRequst();
        private static final Parser<AccountRequst> PARSER;

        public static final Descriptors.Descriptor getDescriptor()
        {
            return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRequst_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRequst_fieldAccessorTable.ensureFieldAccessorsInitialized(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst.class, com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst.Builder.class);
        }

        public String getBoomid()
        {
            Object ref = boomid_;
            if(ref instanceof String)
            {
                return (String)ref;
            } else
            {
                ByteString bytestring = (ByteString)ref;
                String s = bytestring.toStringUtf8();
                boomid_ = s;
                return s;
            }
        }

        public ByteString getBoomidBytes()
        {
            Object ref = boomid_;
            if(ref instanceof String)
            {
                ByteString bytestring = ByteString.copyFromUtf8((String)ref);
                boomid_ = bytestring;
                return bytestring;
            } else
            {
                return (ByteString)ref;
            }
        }

        public final boolean isInitialized()
        {
            byte initialized = memoizedIsInitialized;
            if(initialized == 1)
            {
                return true;
            }
            if(initialized == 0)
            {
                return false;
            } else
            {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream codedoutputstream)
            throws IOException
        {
            if(!getBoomidBytes().isEmpty())
            {
                GeneratedMessageV3.writeString(codedoutputstream, 1, boomid_);
            }
            unknownFields.writeTo(codedoutputstream);
        }

        public int getSerializedSize()
        {
            int size = memoizedSize;
            if(size != -1)
            {
                return size;
            }
            size = 0;
            if(!getBoomidBytes().isEmpty())
            {
                size = 0 + GeneratedMessageV3.computeStringSize(1, boomid_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        public boolean equals(Object other)
        {
            if(other == this)
            {
                return true;
            }
            if(!(other instanceof AccountRequst))
            {
                return super.equals(other);
            } else
            {
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst accountrequst = (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst)other;
                boolean result = getBoomid().equals(accountrequst.getBoomid());
                result = result && unknownFields.equals(accountrequst.unknownFields);
                return result;
            }
        }

        public int hashCode()
        {
            if(memoizedHashCode != 0)
            {
                return memoizedHashCode;
            }
            int hash = 779 + getDescriptor().hashCode();
            int fieldHash = (hash * 37 + 1) * 53 + getBoomid().hashCode();
            hash = fieldHash * 29 + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst parseFrom(ByteBuffer bytebuffer)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytebuffer);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst parseFrom(ByteBuffer bytebuffer, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytebuffer, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst parseFrom(ByteString bytestring)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytestring);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst parseFrom(ByteString bytestring, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytestring, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst parseFrom(byte data[])
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst parseFrom(byte data[], ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst parseFrom(InputStream inputstream)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputstream);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputstream, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst parseDelimitedFrom(InputStream inputstream)
            throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst parseFrom(CodedInputStream codedinputstream)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst parseFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream, extensionregistrylite);
        }

        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public static Builder newBuilder()
        {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst accountrequst)
        {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(accountrequst);
        }

        public Builder toBuilder()
        {
            if(this == DEFAULT_INSTANCE)
            {
                return new Builder();
            } else
            {
                return (new Builder()).mergeFrom(this);
            }
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderparent)
        {
            Builder builder = new Builder(builderparent);
            return builder;
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst getDefaultInstance()
        {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AccountRequst> parser()
        {
            return PARSER;
        }

        public Parser<AccountRequst> getParserForType()
        {
            return PARSER;
        }

        public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst getDefaultInstanceForType()
        {
            return DEFAULT_INSTANCE;
        }

        static 
        {
            PARSER = new AbstractParser<AccountRequst>() {

                public AccountRequst parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                    throws InvalidProtocolBufferException
                {
                    return new AccountRequst(codedinputstream, extensionregistrylite);
                }

            }
;
        }


        private AccountRequst(GeneratedMessageV3.Builder<?> builder)
        {
            super(builder);
            memoizedIsInitialized = -1;
        }

        private AccountRequst()
        {
            memoizedIsInitialized = -1;
            boomid_ = "";
        }

        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }

        private AccountRequst(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            this();
            if(extensionregistrylite == null)
            {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try
            {
                while(!done) 
                {
                    int tag = codedinputstream.readTag();
                    switch(tag)
                    {
                    case 0:
                        done = true;
                        break;

                    case 10:
                        boomid_ = codedinputstream.readStringRequireUtf8();
                        break;

                    default:
                        if(!parseUnknownFieldProto3(codedinputstream, builder, extensionregistrylite, tag))
                        {
                            done = true;
                        }
                        break;
                    }
                }
            }
            catch(InvalidProtocolBufferException invalidprotocolbufferexception)
            {
                throw invalidprotocolbufferexception.setUnfinishedMessage(this);
            }
            catch(IOException ioexception)
            {
                throw (new InvalidProtocolBufferException(ioexception)).setUnfinishedMessage(this);
            }
            finally
            {
                unknownFields = builder.build();
                makeExtensionsImmutable();
            }
        }


        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements AccountRequstOrBuilder
        {

            private Object boomid_;

            public static final Descriptors.Descriptor getDescriptor()
            {
                return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRequst_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRequst_fieldAccessorTable.ensureFieldAccessorsInitialized(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst.class, com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst.Builder.class);
            }

            public Builder clear()
            {
                super.clear();
                boomid_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType()
            {
                return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_AccountRequst_descriptor;
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst getDefaultInstanceForType()
            {
                return com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst.getDefaultInstance();
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst build()
            {
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst accountrequst = buildPartial();
                if(!accountrequst.isInitialized())
                {
                    throw newUninitializedMessageException(accountrequst);
                } else
                {
                    return accountrequst;
                }
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst buildPartial()
            {
                AccountRequst accountrequst = new AccountRequst(this);
                accountrequst.boomid_ = boomid_;
                onBuilt();
                return accountrequst;
            }

            public Builder clone()
            {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor fielddescriptor, Object value)
            {
                return super.setField(fielddescriptor, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor fielddescriptor)
            {
                return super.clearField(fielddescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofdescriptor)
            {
                return super.clearOneof(oneofdescriptor);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fielddescriptor, int i, Object value)
            {
                return super.setRepeatedField(fielddescriptor, i, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fielddescriptor, Object value)
            {
                return super.addRepeatedField(fielddescriptor, value);
            }

            public Builder mergeFrom(Message message)
            {
                if(message instanceof com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst)
                {
                    return mergeFrom((com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst)message);
                } else
                {
                    super.mergeFrom(message);
                    return this;
                }
            }

            public Builder mergeFrom(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst accountrequst)
            {
                if(accountrequst == com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst.getDefaultInstance())
                {
                    return this;
                }
                if(!accountrequst.getBoomid().isEmpty())
                {
                    boomid_ = accountrequst.boomid_;
                    onChanged();
                }
                mergeUnknownFields(accountrequst.unknownFields);
                onChanged();
                return this;
            }

            public Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                throws IOException
            {
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst accountrequst = null;
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst accountrequst1;
                try
                {
                    accountrequst1 = (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst)com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
                }
                catch(InvalidProtocolBufferException invalidprotocolbufferexception)
                {
                    accountrequst = (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst)invalidprotocolbufferexception.getUnfinishedMessage();
                    throw invalidprotocolbufferexception.unwrapIOException();
                }
                finally
                {
                    if(accountrequst != null)
                    {
                        mergeFrom(accountrequst);
                    }
                }
                if(accountrequst1 != null)
                {
                    mergeFrom(accountrequst1);
                }
                return this;
            }

            public String getBoomid()
            {
                Object ref = boomid_;
                if(!(ref instanceof String))
                {
                    ByteString bytestring = (ByteString)ref;
                    String s = bytestring.toStringUtf8();
                    boomid_ = s;
                    return s;
                } else
                {
                    return (String)ref;
                }
            }

            public ByteString getBoomidBytes()
            {
                Object ref = boomid_;
                if(ref instanceof String)
                {
                    ByteString bytestring = ByteString.copyFromUtf8((String)ref);
                    boomid_ = bytestring;
                    return bytestring;
                } else
                {
                    return (ByteString)ref;
                }
            }

            public Builder setBoomid(String value)
            {
                if(value == null)
                {
                    throw new NullPointerException();
                } else
                {
                    boomid_ = value;
                    onChanged();
                    return this;
                }
            }

            public Builder clearBoomid()
            {
                boomid_ = com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst.getDefaultInstance().getBoomid();
                onChanged();
                return this;
            }

            public Builder setBoomidBytes(ByteString bytestring)
            {
                if(bytestring == null)
                {
                    throw new NullPointerException();
                }
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst.checkByteStringIsUtf8(bytestring);
                boomid_ = bytestring;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownfieldset)
            {
                return super.setUnknownFieldsProto3(unknownfieldset);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownfieldset)
            {
                return super.mergeUnknownFields(unknownfieldset);
            }

            public final boolean isInitialized()
            {
                return true;
            }


            private Builder(GeneratedMessageV3.BuilderParent builderparent)
            {
                super(builderparent);
                boomid_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.AccountRequst.alwaysUseFieldBuilders)
                {
                }
            }

            private Builder()
            {
                boomid_ = "";
                maybeForceBuilderInitialization();
            }

        }

    }

    public interface AccountRequstOrBuilder
        extends MessageOrBuilder
    {

        public abstract String getBoomid();

        public abstract ByteString getBoomidBytes();
    }

    public static final class ValOptInfo extends GeneratedMessageV3
        implements ValOptInfoOrBuilder
    {

        public static final int VAL_OPT_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private List<SingleValOpt> valOpt_;
        private byte memoizedIsInitialized;
        private static final ValOptInfo DEFAULT_INSTANCE = new ValOptInfo();
        private static final Parser<ValOptInfo> PARSER;

        public static final Descriptors.Descriptor getDescriptor()
        {
            return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_ValOptInfo_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_ValOptInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo.class, com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo.Builder.class);
        }

        public List<SingleValOpt> getValOptList()
        {
            return valOpt_;
        }

        public List<? extends SingleValOptOrBuilder> getValOptOrBuilderList()
        {
            return valOpt_;
        }

        public int getValOptCount()
        {
            return valOpt_.size();
        }

        public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt getValOpt(int i)
        {
            return valOpt_.get(i);
        }

        public SingleValOptOrBuilder getValOptOrBuilder(int i)
        {
            return valOpt_.get(i);
        }

        public final boolean isInitialized()
        {
            byte initialized = memoizedIsInitialized;
            if(initialized == 1)
            {
                return true;
            }
            if(initialized == 0)
            {
                return false;
            } else
            {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream codedoutputstream)
            throws IOException
        {
            for(int i = 0; i < valOpt_.size(); i++)
            {
                codedoutputstream.writeMessage(1, valOpt_.get(i));
            }

            unknownFields.writeTo(codedoutputstream);
        }

        public int getSerializedSize()
        {
            int size = memoizedSize;
            if(size != -1)
            {
                return size;
            }
            size = 0;
            for(int j = 0; j < valOpt_.size(); j++)
            {
                size += CodedOutputStream.computeMessageSize(1, valOpt_.get(j));
            }

            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        public boolean equals(Object other)
        {
            if(other == this)
            {
                return true;
            }
            if(!(other instanceof ValOptInfo))
            {
                return super.equals(other);
            } else
            {
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo valoptinfo = (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo)other;
                boolean result = getValOptList().equals(valoptinfo.getValOptList());
                result = result && unknownFields.equals(valoptinfo.unknownFields);
                return result;
            }
        }

        public int hashCode()
        {
            if(memoizedHashCode != 0)
            {
                return memoizedHashCode;
            }
            int hash = 779 + getDescriptor().hashCode();
            int fieldHash = hash;
            if(getValOptCount() > 0)
            {
                fieldHash = (hash * 37 + 1) * 53 + getValOptList().hashCode();
            }
            hash = fieldHash * 29 + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo parseFrom(ByteBuffer bytebuffer)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytebuffer);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo parseFrom(ByteBuffer bytebuffer, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytebuffer, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo parseFrom(ByteString bytestring)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytestring);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo parseFrom(ByteString bytestring, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytestring, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo parseFrom(byte data[])
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo parseFrom(byte data[], ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo parseFrom(InputStream inputstream)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputstream);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputstream, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo parseDelimitedFrom(InputStream inputstream)
            throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo parseFrom(CodedInputStream codedinputstream)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo parseFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream, extensionregistrylite);
        }

        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public static Builder newBuilder()
        {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo valoptinfo)
        {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(valoptinfo);
        }

        public Builder toBuilder()
        {
            if(this == DEFAULT_INSTANCE)
            {
                return new Builder();
            } else
            {
                return (new Builder()).mergeFrom(this);
            }
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderparent)
        {
            Builder builder = new Builder(builderparent);
            return builder;
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo getDefaultInstance()
        {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ValOptInfo> parser()
        {
            return PARSER;
        }

        public Parser<ValOptInfo> getParserForType()
        {
            return PARSER;
        }

        public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo getDefaultInstanceForType()
        {
            return DEFAULT_INSTANCE;
        }

        static 
        {
            PARSER = new AbstractParser<ValOptInfo>() {

                public ValOptInfo parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                    throws InvalidProtocolBufferException
                {
                    return new ValOptInfo(codedinputstream, extensionregistrylite);
                }

            }
;
        }


        private ValOptInfo(GeneratedMessageV3.Builder<?> builder)
        {
            super(builder);
            memoizedIsInitialized = -1;
        }

        private ValOptInfo()
        {
            memoizedIsInitialized = -1;
            valOpt_ = Collections.emptyList();
        }

        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }

        private ValOptInfo(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            this();
            if(extensionregistrylite == null)
            {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean done = false;
            int mutableBits = 0;
            try
            {
                while(!done) 
                {
                    int tag = codedinputstream.readTag();
                    switch(tag)
                    {
                    case 0:
                        done = true;
                        break;

                    case 10:
                        if((mutableBits & 1) != 1)
                        {
                            valOpt_ = new ArrayList<SingleValOpt>();
                            mutableBits |= 1;
                        }
                        valOpt_.add(codedinputstream.readMessage(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.parser(), extensionregistrylite));
                        break;

                    default:
                        if(!parseUnknownFieldProto3(codedinputstream, builder, extensionregistrylite, tag))
                        {
                            done = true;
                        }
                        break;
                    }
                }
            }
            catch(InvalidProtocolBufferException invalidprotocolbufferexception)
            {
                throw invalidprotocolbufferexception.setUnfinishedMessage(this);
            }
            catch(IOException ioexception)
            {
                throw (new InvalidProtocolBufferException(ioexception)).setUnfinishedMessage(this);
            }
            finally
            {
                if((mutableBits & 1) == 1)
                {
                    valOpt_ = Collections.unmodifiableList(valOpt_);
                }
                unknownFields = builder.build();
                makeExtensionsImmutable();
            }
        }


        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements ValOptInfoOrBuilder
        {

            private int bitField0_;
            private List<SingleValOpt> valOpt_;
            private RepeatedFieldBuilderV3<SingleValOpt, SingleValOpt.Builder, SingleValOptOrBuilder> valOptBuilder_;

            public static final Descriptors.Descriptor getDescriptor()
            {
                return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_ValOptInfo_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_ValOptInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo.class, com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo.Builder.class);
            }

            public Builder clear()
            {
                super.clear();
                if(valOptBuilder_ == null)
                {
                    valOpt_ = Collections.emptyList();
                    bitField0_ = bitField0_ & -2;
                } else
                {
                    valOptBuilder_.clear();
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType()
            {
                return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_ValOptInfo_descriptor;
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo getDefaultInstanceForType()
            {
                return com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo.getDefaultInstance();
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo build()
            {
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo valoptinfo = buildPartial();
                if(!valoptinfo.isInitialized())
                {
                    throw newUninitializedMessageException(valoptinfo);
                } else
                {
                    return valoptinfo;
                }
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo buildPartial()
            {
                ValOptInfo valoptinfo = new ValOptInfo(this);
                int fromBitField0 = bitField0_;
                if(valOptBuilder_ == null)
                {
                    if((bitField0_ & 1) == 1)
                    {
                        valOpt_ = Collections.unmodifiableList(valOpt_);
                        bitField0_ = bitField0_ & -2;
                    }
                    valoptinfo.valOpt_ = valOpt_;
                } else
                {
                    valoptinfo.valOpt_ = valOptBuilder_.build();
                }
                onBuilt();
                return valoptinfo;
            }

            public Builder clone()
            {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor fielddescriptor, Object value)
            {
                return super.setField(fielddescriptor, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor fielddescriptor)
            {
                return super.clearField(fielddescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofdescriptor)
            {
                return super.clearOneof(oneofdescriptor);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fielddescriptor, int i, Object value)
            {
                return super.setRepeatedField(fielddescriptor, i, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fielddescriptor, Object value)
            {
                return super.addRepeatedField(fielddescriptor, value);
            }

            public Builder mergeFrom(Message message)
            {
                if(message instanceof com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo)
                {
                    return mergeFrom((com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo)message);
                } else
                {
                    super.mergeFrom(message);
                    return this;
                }
            }

            public Builder mergeFrom(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo valoptinfo)
            {
                if(valoptinfo == com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo.getDefaultInstance())
                {
                    return this;
                }
                if(valOptBuilder_ == null)
                {
                    if(!valoptinfo.valOpt_.isEmpty())
                    {
                        if(valOpt_.isEmpty())
                        {
                            valOpt_ = valoptinfo.valOpt_;
                            bitField0_ = bitField0_ & -2;
                        } else
                        {
                            ensureValOptIsMutable();
                            valOpt_.addAll(valoptinfo.valOpt_);
                        }
                        onChanged();
                    }
                } else
                if(!valoptinfo.valOpt_.isEmpty())
                {
                    if(valOptBuilder_.isEmpty())
                    {
                        valOptBuilder_.dispose();
                        valOptBuilder_ = null;
                        valOpt_ = valoptinfo.valOpt_;
                        bitField0_ = bitField0_ & -2;
                        valOptBuilder_ = com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo.alwaysUseFieldBuilders ? getValOptFieldBuilder() : null;
                    } else
                    {
                        valOptBuilder_.addAllMessages(valoptinfo.valOpt_);
                    }
                }
                mergeUnknownFields(valoptinfo.unknownFields);
                onChanged();
                return this;
            }

            public Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                throws IOException
            {
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo valoptinfo = null;
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo valoptinfo1;
                try
                {
                    valoptinfo1 = (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo)com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
                }
                catch(InvalidProtocolBufferException invalidprotocolbufferexception)
                {
                    valoptinfo = (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo)invalidprotocolbufferexception.getUnfinishedMessage();
                    throw invalidprotocolbufferexception.unwrapIOException();
                }
                finally
                {
                    if(valoptinfo != null)
                    {
                        mergeFrom(valoptinfo);
                    }
                }
                if(valoptinfo1 != null)
                {
                    mergeFrom(valoptinfo1);
                }
                return this;
            }

            private void ensureValOptIsMutable()
            {
                if((bitField0_ & 1) != 1)
                {
                    valOpt_ = new ArrayList<SingleValOpt>(valOpt_);
                    bitField0_ = bitField0_ | 1;
                }
            }

            public List<SingleValOpt> getValOptList()
            {
                if(valOptBuilder_ == null)
                {
                    return Collections.unmodifiableList(valOpt_);
                } else
                {
                    return valOptBuilder_.getMessageList();
                }
            }

            public int getValOptCount()
            {
                if(valOptBuilder_ == null)
                {
                    return valOpt_.size();
                } else
                {
                    return valOptBuilder_.getCount();
                }
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt getValOpt(int i)
            {
                if(valOptBuilder_ == null)
                {
                    return valOpt_.get(i);
                } else
                {
                    return valOptBuilder_.getMessage(i);
                }
            }

            public Builder setValOpt(int i, com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt singlevalopt)
            {
                if(valOptBuilder_ == null)
                {
                    if(singlevalopt == null)
                    {
                        throw new NullPointerException();
                    }
                    ensureValOptIsMutable();
                    valOpt_.set(i, singlevalopt);
                    onChanged();
                } else
                {
                    valOptBuilder_.setMessage(i, singlevalopt);
                }
                return this;
            }

            public Builder setValOpt(int i, com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.Builder builder)
            {
                if(valOptBuilder_ == null)
                {
                    ensureValOptIsMutable();
                    valOpt_.set(i, builder.build());
                    onChanged();
                } else
                {
                    valOptBuilder_.setMessage(i, builder.build());
                }
                return this;
            }

            public Builder addValOpt(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt singlevalopt)
            {
                if(valOptBuilder_ == null)
                {
                    if(singlevalopt == null)
                    {
                        throw new NullPointerException();
                    }
                    ensureValOptIsMutable();
                    valOpt_.add(singlevalopt);
                    onChanged();
                } else
                {
                    valOptBuilder_.addMessage(singlevalopt);
                }
                return this;
            }

            public Builder addValOpt(int i, com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt singlevalopt)
            {
                if(valOptBuilder_ == null)
                {
                    if(singlevalopt == null)
                    {
                        throw new NullPointerException();
                    }
                    ensureValOptIsMutable();
                    valOpt_.add(i, singlevalopt);
                    onChanged();
                } else
                {
                    valOptBuilder_.addMessage(i, singlevalopt);
                }
                return this;
            }

            public Builder addValOpt(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.Builder builder)
            {
                if(valOptBuilder_ == null)
                {
                    ensureValOptIsMutable();
                    valOpt_.add(builder.build());
                    onChanged();
                } else
                {
                    valOptBuilder_.addMessage(builder.build());
                }
                return this;
            }

            public Builder addValOpt(int i, com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.Builder builder)
            {
                if(valOptBuilder_ == null)
                {
                    ensureValOptIsMutable();
                    valOpt_.add(i, builder.build());
                    onChanged();
                } else
                {
                    valOptBuilder_.addMessage(i, builder.build());
                }
                return this;
            }

            public Builder addAllValOpt(Iterable<? extends SingleValOpt> iterable)
            {
                if(valOptBuilder_ == null)
                {
                    ensureValOptIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, valOpt_);
                    onChanged();
                } else
                {
                    valOptBuilder_.addAllMessages(iterable);
                }
                return this;
            }

            public Builder clearValOpt()
            {
                if(valOptBuilder_ == null)
                {
                    valOpt_ = Collections.emptyList();
                    bitField0_ = bitField0_ & -2;
                    onChanged();
                } else
                {
                    valOptBuilder_.clear();
                }
                return this;
            }

            public Builder removeValOpt(int i)
            {
                if(valOptBuilder_ == null)
                {
                    ensureValOptIsMutable();
                    valOpt_.remove(i);
                    onChanged();
                } else
                {
                    valOptBuilder_.remove(i);
                }
                return this;
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.Builder getValOptBuilder(int i)
            {
                return (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.Builder)getValOptFieldBuilder().getBuilder(i);
            }

            public SingleValOptOrBuilder getValOptOrBuilder(int i)
            {
                if(valOptBuilder_ == null)
                {
                    return valOpt_.get(i);
                } else
                {
                    return valOptBuilder_.getMessageOrBuilder(i);
                }
            }

            public List<? extends SingleValOptOrBuilder> getValOptOrBuilderList()
            {
                if(valOptBuilder_ != null)
                {
                    return valOptBuilder_.getMessageOrBuilderList();
                } else
                {
                    return Collections.unmodifiableList(valOpt_);
                }
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.Builder addValOptBuilder()
            {
                return (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.Builder)getValOptFieldBuilder().addBuilder(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.getDefaultInstance());
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.Builder addValOptBuilder(int i)
            {
                return (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.Builder)getValOptFieldBuilder().addBuilder(i, com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.getDefaultInstance());
            }

            public List<SingleValOpt.Builder> getValOptBuilderList()
            {
                return getValOptFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<SingleValOpt, SingleValOpt.Builder, SingleValOptOrBuilder> getValOptFieldBuilder()
            {
                if(valOptBuilder_ == null)
                {
                    valOptBuilder_ = new RepeatedFieldBuilderV3<SingleValOpt, SingleValOpt.Builder, SingleValOptOrBuilder>(valOpt_, (bitField0_ & 1) == 1, getParentForChildren(), isClean());
                    valOpt_ = null;
                }
                return valOptBuilder_;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownfieldset)
            {
                return super.setUnknownFieldsProto3(unknownfieldset);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownfieldset)
            {
                return super.mergeUnknownFields(unknownfieldset);
            }

            public final boolean isInitialized()
            {
                return true;
            }


            private Builder(GeneratedMessageV3.BuilderParent builderparent)
            {
                super(builderparent);
                valOpt_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.ValOptInfo.alwaysUseFieldBuilders)
                {
                    getValOptFieldBuilder();
                }
            }

            private Builder()
            {
                valOpt_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

        }

    }

    public interface ValOptInfoOrBuilder
        extends MessageOrBuilder
    {

        public abstract List<SingleValOpt> getValOptList();

        public abstract SingleValOpt getValOpt(int i);

        public abstract int getValOptCount();

        public abstract List<? extends SingleValOptOrBuilder> getValOptOrBuilderList();

        public abstract SingleValOptOrBuilder getValOptOrBuilder(int i);
    }

    public static final class SingleValOpt extends GeneratedMessageV3
        implements SingleValOptOrBuilder
    {

        public static final int VALKEY_FIELD_NUMBER = 1;
        public static final int VAL_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private int valkey_;
        private volatile Object val_;
        private byte memoizedIsInitialized;
        private static final SingleValOpt DEFAULT_INSTANCE = new SingleValOpt();
        private static final Parser<SingleValOpt> PARSER;

        public static final Descriptors.Descriptor getDescriptor()
        {
            return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_SingleValOpt_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_SingleValOpt_fieldAccessorTable.ensureFieldAccessorsInitialized(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.class, com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.Builder.class);
        }

        public int getValkey()
        {
            return valkey_;
        }

        public String getVal()
        {
            Object ref = val_;
            if(ref instanceof String)
            {
                return (String)ref;
            } else
            {
                ByteString bytestring = (ByteString)ref;
                String s = bytestring.toStringUtf8();
                val_ = s;
                return s;
            }
        }

        public ByteString getValBytes()
        {
            Object ref = val_;
            if(ref instanceof String)
            {
                ByteString bytestring = ByteString.copyFromUtf8((String)ref);
                val_ = bytestring;
                return bytestring;
            } else
            {
                return (ByteString)ref;
            }
        }

        public final boolean isInitialized()
        {
            byte initialized = memoizedIsInitialized;
            if(initialized == 1)
            {
                return true;
            }
            if(initialized == 0)
            {
                return false;
            } else
            {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream codedoutputstream)
            throws IOException
        {
            if(valkey_ != 0)
            {
                codedoutputstream.writeUInt32(1, valkey_);
            }
            if(!getValBytes().isEmpty())
            {
                GeneratedMessageV3.writeString(codedoutputstream, 2, val_);
            }
            unknownFields.writeTo(codedoutputstream);
        }

        public int getSerializedSize()
        {
            int size = memoizedSize;
            if(size != -1)
            {
                return size;
            }
            size = 0;
            if(valkey_ != 0)
            {
                size = 0 + CodedOutputStream.computeUInt32Size(1, valkey_);
            }
            if(!getValBytes().isEmpty())
            {
                size += GeneratedMessageV3.computeStringSize(2, val_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        public boolean equals(Object other)
        {
            if(other == this)
            {
                return true;
            }
            if(!(other instanceof SingleValOpt))
            {
                return super.equals(other);
            } else
            {
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt singlevalopt = (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt)other;
                boolean result = getValkey() == singlevalopt.getValkey();
                result = result && getVal().equals(singlevalopt.getVal());
                result = result && unknownFields.equals(singlevalopt.unknownFields);
                return result;
            }
        }

        public int hashCode()
        {
            if(memoizedHashCode != 0)
            {
                return memoizedHashCode;
            } else
            {
                int hash = 779 + getDescriptor().hashCode();
                int fieldHash = (hash * 37 + 1) * 53 + getValkey();
                hash = (fieldHash * 37 + 2) * 53 + getVal().hashCode();
                fieldHash = hash * 29 + unknownFields.hashCode();
                memoizedHashCode = fieldHash;
                return fieldHash;
            }
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt parseFrom(ByteBuffer bytebuffer)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytebuffer);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt parseFrom(ByteBuffer bytebuffer, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytebuffer, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt parseFrom(ByteString bytestring)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytestring);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt parseFrom(ByteString bytestring, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(bytestring, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt parseFrom(byte data[])
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt parseFrom(byte data[], ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt parseFrom(InputStream inputstream)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputstream);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputstream, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt parseDelimitedFrom(InputStream inputstream)
            throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream, extensionregistrylite);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt parseFrom(CodedInputStream codedinputstream)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream);
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt parseFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedinputstream, extensionregistrylite);
        }

        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public static Builder newBuilder()
        {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt singlevalopt)
        {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(singlevalopt);
        }

        public Builder toBuilder()
        {
            if(this == DEFAULT_INSTANCE)
            {
                return new Builder();
            } else
            {
                return (new Builder()).mergeFrom(this);
            }
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderparent)
        {
            Builder builder = new Builder(builderparent);
            return builder;
        }

        public static com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt getDefaultInstance()
        {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SingleValOpt> parser()
        {
            return PARSER;
        }

        public Parser<SingleValOpt> getParserForType()
        {
            return PARSER;
        }

        public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt getDefaultInstanceForType()
        {
            return DEFAULT_INSTANCE;
        }

        static 
        {
            PARSER = new AbstractParser<SingleValOpt>() {

                public SingleValOpt parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                    throws InvalidProtocolBufferException
                {
                    return new SingleValOpt(codedinputstream, extensionregistrylite);
                }

            }
;
        }


        private SingleValOpt(GeneratedMessageV3.Builder<?> builder)
        {
            super(builder);
            memoizedIsInitialized = -1;
        }

        private SingleValOpt()
        {
            memoizedIsInitialized = -1;
            valkey_ = 0;
            val_ = "";
        }

        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }

        private SingleValOpt(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            this();
            if(extensionregistrylite == null)
            {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try
            {
                while(!done) 
                {
                    int tag = codedinputstream.readTag();
                    switch(tag)
                    {
                    case 0:
                        done = true;
                        break;

                    case 8:
                        valkey_ = codedinputstream.readUInt32();
                        break;

                    case 18:
                        val_ = codedinputstream.readStringRequireUtf8();
                        break;

                    default:
                        if(!parseUnknownFieldProto3(codedinputstream, builder, extensionregistrylite, tag))
                        {
                            done = true;
                        }
                        break;
                    }
                }
            }
            catch(InvalidProtocolBufferException invalidprotocolbufferexception)
            {
                throw invalidprotocolbufferexception.setUnfinishedMessage(this);
            }
            catch(IOException ioexception)
            {
                throw (new InvalidProtocolBufferException(ioexception)).setUnfinishedMessage(this);
            }
            finally
            {
                unknownFields = builder.build();
                makeExtensionsImmutable();
            }
        }


        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements SingleValOptOrBuilder
        {

            private int valkey_;
            private Object val_;

            public static final Descriptors.Descriptor getDescriptor()
            {
                return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_SingleValOpt_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_SingleValOpt_fieldAccessorTable.ensureFieldAccessorsInitialized(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.class, com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.Builder.class);
            }

            public Builder clear()
            {
                super.clear();
                valkey_ = 0;
                val_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType()
            {
                return internal_static_nortetor_protocol_apollo_ntrip_proxy_V1_SingleValOpt_descriptor;
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt getDefaultInstanceForType()
            {
                return com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.getDefaultInstance();
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt build()
            {
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt singlevalopt = buildPartial();
                if(!singlevalopt.isInitialized())
                {
                    throw newUninitializedMessageException(singlevalopt);
                } else
                {
                    return singlevalopt;
                }
            }

            public com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt buildPartial()
            {
                SingleValOpt singlevalopt = new SingleValOpt(this);
                singlevalopt.valkey_ = valkey_;
                singlevalopt.val_ = val_;
                onBuilt();
                return singlevalopt;
            }

            public Builder clone()
            {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor fielddescriptor, Object value)
            {
                return super.setField(fielddescriptor, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor fielddescriptor)
            {
                return super.clearField(fielddescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofdescriptor)
            {
                return super.clearOneof(oneofdescriptor);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fielddescriptor, int i, Object value)
            {
                return super.setRepeatedField(fielddescriptor, i, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fielddescriptor, Object value)
            {
                return super.addRepeatedField(fielddescriptor, value);
            }

            public Builder mergeFrom(Message message)
            {
                if(message instanceof com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt)
                {
                    return mergeFrom((com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt)message);
                } else
                {
                    super.mergeFrom(message);
                    return this;
                }
            }

            public Builder mergeFrom(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt singlevalopt)
            {
                if(singlevalopt == com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.getDefaultInstance())
                {
                    return this;
                }
                if(singlevalopt.getValkey() != 0)
                {
                    setValkey(singlevalopt.getValkey());
                }
                if(!singlevalopt.getVal().isEmpty())
                {
                    val_ = singlevalopt.val_;
                    onChanged();
                }
                mergeUnknownFields(singlevalopt.unknownFields);
                onChanged();
                return this;
            }

            public Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                throws IOException
            {
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt singlevalopt = null;
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt singlevalopt1;
                try
                {
                    singlevalopt1 = (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt)com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
                }
                catch(InvalidProtocolBufferException invalidprotocolbufferexception)
                {
                    singlevalopt = (com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt)invalidprotocolbufferexception.getUnfinishedMessage();
                    throw invalidprotocolbufferexception.unwrapIOException();
                }
                finally
                {
                    if(singlevalopt != null)
                    {
                        mergeFrom(singlevalopt);
                    }
                }
                if(singlevalopt1 != null)
                {
                    mergeFrom(singlevalopt1);
                }
                return this;
            }

            public int getValkey()
            {
                return valkey_;
            }

            public Builder setValkey(int value)
            {
                valkey_ = value;
                onChanged();
                return this;
            }

            public Builder clearValkey()
            {
                valkey_ = 0;
                onChanged();
                return this;
            }

            public String getVal()
            {
                Object ref = val_;
                if(!(ref instanceof String))
                {
                    ByteString bytestring = (ByteString)ref;
                    String s = bytestring.toStringUtf8();
                    val_ = s;
                    return s;
                } else
                {
                    return (String)ref;
                }
            }

            public ByteString getValBytes()
            {
                Object ref = val_;
                if(ref instanceof String)
                {
                    ByteString bytestring = ByteString.copyFromUtf8((String)ref);
                    val_ = bytestring;
                    return bytestring;
                } else
                {
                    return (ByteString)ref;
                }
            }

            public Builder setVal(String value)
            {
                if(value == null)
                {
                    throw new NullPointerException();
                } else
                {
                    val_ = value;
                    onChanged();
                    return this;
                }
            }

            public Builder clearVal()
            {
                val_ = com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.getDefaultInstance().getVal();
                onChanged();
                return this;
            }

            public Builder setValBytes(ByteString bytestring)
            {
                if(bytestring == null)
                {
                    throw new NullPointerException();
                }
                com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.checkByteStringIsUtf8(bytestring);
                val_ = bytestring;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownfieldset)
            {
                return super.setUnknownFieldsProto3(unknownfieldset);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownfieldset)
            {
                return super.mergeUnknownFields(unknownfieldset);
            }

            public final boolean isInitialized()
            {
                return true;
            }


            private Builder(GeneratedMessageV3.BuilderParent builderparent)
            {
                super(builderparent);
                val_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if(com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip.SingleValOpt.alwaysUseFieldBuilders)
                {
                }
            }

            private Builder()
            {
                val_ = "";
                maybeForceBuilderInitialization();
            }

        }

    }

    public interface SingleValOptOrBuilder
        extends MessageOrBuilder
    {

        public abstract int getValkey();

        public abstract String getVal();

        public abstract ByteString getValBytes();
    }

}
