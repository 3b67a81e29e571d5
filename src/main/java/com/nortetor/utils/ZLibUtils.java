/*
 * Compresses and decompresses byte data in zlib format with java.util.zip, either as whole arrays
 * in memory or through streams the caller supplies. The array methods drive a Deflater or Inflater
 * directly in 1024-byte chunks and hand back their input unchanged when an exception occurs. The
 * stream methods wrap the caller's stream and leave it open.
 */
package com.nortetor.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public abstract class ZLibUtils {

    /**
     * 压缩
     * @param data 被压缩的文件
     * @return 压缩之后的字节,失败时返回原数据
     */
    public static byte[] compress(byte [] data){
        // Set to the input first so that a failure below returns the uncompressed bytes.
        byte [] output = data;
        Deflater deflate = new Deflater();
        deflate.reset();
        deflate.setInput(data);
        // finish marks the input as complete, which lets deflate emit the final block and later
        // report finished.
        deflate.finish();

        // Sized to the input length as a first guess; it grows if the compressed data turns out
        // larger.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
        try{
            byte[] buff = new byte[1024];
            while (!deflate.finished()){
                int count = deflate.deflate(buff);
                outputStream.write(buff,0,count);
            }
            output = outputStream.toByteArray();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try{
                outputStream.close();
            }catch (IOException e){
                e.printStackTrace();
            }

        }
        // Releases the native zlib memory held by the Deflater.
        deflate.end();
        return output;
    }

    /**
     * 压缩输出到流
     * @param data 被压缩的文件
     * @param outputStream 输出流
     */
    public static void compress(byte[] data, OutputStream outputStream){
        DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(outputStream);
        try{
            deflaterOutputStream.write(data, 0, data.length);
            // finish writes the remaining compressed data and the zlib trailer without closing the
            // caller's stream, which the caller still has to close.
            deflaterOutputStream.finish();
            deflaterOutputStream.flush();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * 解压缩
     * @param data 被解压缩的文件
     * @return 解压缩后的文件,失败时返回原数据
     */
    public static byte[] decompress(byte [] data){
        byte [] output = data;
        Inflater inflate = new Inflater();
        inflate.setInput(data);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
        try{
            byte[] buff = new byte[1024];
            while (!inflate.finished()){
                int count = inflate.inflate(buff);
                // A zero count while more input or a preset dictionary is needed means the data
                // ended early or wants a dictionary; without this check the loop would spin
                // forever.
                if (count == 0 && (inflate.needsInput() || inflate.needsDictionary())){
                    throw new IOException("Incomplete zlib data");
                }
                outputStream.write(buff,0,count);
            }
            output = outputStream.toByteArray();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try{
                outputStream.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        // Frees the Inflater's native memory after either outcome.
        inflate.end();
        return output;
    }

    /**
     * 解压缩
     * @param inputStream 压缩文件流
     * @return 返回解压缩后的文件
     */
    public static byte[] decompress(InputStream inputStream){
        InflaterInputStream inflateInputStream = new InflaterInputStream(inputStream);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
        try{
            byte[] buff = new byte[1024];
            int count = inflateInputStream.read(buff, 0, buff.length);
            // A read returning 0 or -1 ends the loop; neither stream is closed here.
            while (count > 0){
                outputStream.write(buff, 0, count);
                // 下一次读取的长度为上一次读取到的字节数
                count = inflateInputStream.read(buff, 0, count);
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }


}
