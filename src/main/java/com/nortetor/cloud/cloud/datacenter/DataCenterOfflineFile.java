/*
 * Buffers records in memory and appends them to a binary file on a background thread. A
 * constructor opens the stream, either a new file with a header or an existing file in append
 * mode, and starts WriteThread; pushData queues records under the object lock. About once a second
 * the thread takes the whole queue, writes it as one frame, then calls processClose. The stream is
 * closed only after close() has set isStop and the queue is empty.
 */
package com.nortetor.cloud.cloud.datacenter;

import com.nortetor.cloud.api.TXGCloud;
import com.nortetor.cloud.cloud.bean.DataCenterRecord;
import com.nortetor.cloud.utils.CommonUtil;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataCenterOfflineFile {

    public final String Tag_Debug = "DataCenterOffline_process";

    public final static byte[] SYMBOL_START = {(byte)0x7b, (byte)0x7b};
    public final static byte[] SYMBOL_END = {(byte)0xd8, (byte)0xd8};
    public final static String OFFLINE_FILE_EXT = ".od";


    private long startTimestamp = 0;
    private String path;                            //文件路径
    private File file;
    /**
     * Queue shared by pushData and WriteThread, guarded by this object's monitor.
     */
    private List<DataCenterRecord> records = new ArrayList<>();
    private FileOutputStream out;
    private boolean writing = false;
    /**
     *   是否请求停止写文件
     *   停止写文件的条件：
     *   1. 上传已经结束
     *   2. 收到停止请求
     */
    private boolean isStop = false;
    private WriteThread writeThread = null;


    public File getFile(){
        return file;
    }
    /**
     * Creates or truncates the file at path and writes the header before the thread starts. If
     * opening or the header fails, the exception is only printed and no write thread is started.
     */
    public DataCenterOfflineFile(String path, long startTimestamp, String IMEI){
        this.path = path;
        this.startTimestamp = startTimestamp;
        file = new File(path);
        try {
            out = new FileOutputStream(path);
            writeFileHeader(IMEI);
            startWriteThread();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reopens an existing file in append mode without writing a header; startTimestamp keeps its
     * default of 0.
     */
    public DataCenterOfflineFile(File file){
        this.path = file.getPath();
        this.file = file;
        try {
            out = new FileOutputStream(path, true);
            startWriteThread();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     *   写文件头：
     *   uint64: 创建文件时间戳（相对于1970）
     *   uint16: 设备IMEI字符串长度
     *   byte[]:  设备IMEI字符串
     *
     *   uint32~uint16 协议：数据长度，相对时间，类型+数据 ...
     */
    private void writeFileHeader(String IMEI) throws IOException{
        byte[] tBuf = CommonUtil.longToBytes(startTimestamp);
        CommonUtil.reverseByteArray(tBuf);
        out.write(tBuf);

        // Example: a 15-character ASCII IMEI gives 15 bytes, so the header is 8 + 2 + 15 = 25
        // bytes.
        byte[] idBuf = IMEI.getBytes(Charset.forName("UTF-8"));
        out.write(CommonUtil.shortToBytes((short) idBuf.length));
        out.write(idBuf);
    }


    /**
     * All output goes through here; once processClose sets out to null, later writes are dropped.
     */
    private synchronized void writeData(byte[] data){
        try {
            if(null != out)
                out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public synchronized void pushData(DataCenterRecord data){
        Log.d(Tag_Debug, "push write data");
        if(null != data){
            records.add(data);
        }
    }



    /**
     *   写数据内容
     */
    private void writeDataCenterDataIntoFile(List<DataCenterRecord> datas){

        if(datas.isEmpty()){
            return;
        }
        //相对于文件创建时间的时间差
        int time = (int)(System.currentTimeMillis() - startTimestamp);
        int length = 0;

        List<ReadyWriteContent> cList = new ArrayList<>();

        //data
        length += 4;
        // length starts at 4 for the time field and adds 2 + 4 + content + 2 per kept record, so
        // one 10-byte record gives 4 + 18 = 22. Records with a null payload are skipped and not
        // counted; if all are skipped the frame carries only the time, with length 4.
        for(DataCenterRecord d : datas){
            if(null == d) continue;
            ReadyWriteContent writeContent = new ReadyWriteContent();
            writeContent.type = d.recordType;
            byte[] oContent = null;
            // Type 57089 takes the telemetry source bytes, 57092 and 57093 take raw data, and any
            // other type takes the log string encoded as UTF-8.
            if(d.recordType == 57089){
                TXGTelemetryBase tlmData = d.telemetryBase;
                if(null == tlmData || null == tlmData.getTotalSourceData()){
                    continue;
                }

                oContent = tlmData.getTotalSourceData();
            }else if(d.recordType == 57092
                     ||d.recordType == 57093){
                if(null == d.data){
                    continue;
                }
                oContent = d.data;
            }else{
                if(null == d.log){
                    continue;
                }
                oContent = (d.log).getBytes(Charset.forName("UTF-8"));
            }

            writeContent.content = Arrays.copyOf(oContent, oContent.length);
            cList.add(writeContent);

            length += 2;                                                          //datatype
            length += 4;                                                          //length
            length += writeContent.content.length;                                //content
            length += 2;                                                          //end symbol
        }

        // Frame layout: start symbol, total length, time, then per record its 2-byte type, 4-byte
        // content length, content and end symbol.
        writeData(SYMBOL_START);
        writeData(CommonUtil.intToBytes(length));
        writeData(CommonUtil.intToBytes(time));

        for(ReadyWriteContent dd : cList){
            byte[] tt = CommonUtil.shortToBytes((short) dd.type);
            CommonUtil.reverseByteArray(tt);

            writeData(tt);

            writeData(CommonUtil.intToBytes(dd.content.length));
            writeData(dd.content);
            writeData(SYMBOL_END);
        }
    }


    /**
     *   是否离线正在上传
     */
    public boolean isOfflineUpLoading(){
        boolean isUp = false;
        if(records.size() > 0){
            isUp = true;
        }
        return isUp;
    }


    public synchronized void processClose(){
        Log.d(Tag_Debug, "is testing stop write-----" + isStop + "----" + records.size());
        // Shuts down only when a stop was requested and the queue is empty; otherwise nothing
        // happens and the thread checks again next cycle.
        if(!isOfflineUpLoading() && (isStop)){
            Log.d(Tag_Debug, "stoping write");
            //关闭写文件线程
            stopWriteThread();

            //关闭文件流
            if(null != out){
                try {
                    out.close();
                    out = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if( null != TXGCloud.getInstance().getDataCenterManager() ) {
                TXGCloud.getInstance().getDataCenterManager().closeMqtt();
            }
        }
    }



    /**
     * Only sets the flag; the actual close happens in a later processClose on the write thread
     * once the queue drains.
     */
    public  synchronized void close(){
        this.isStop = true;
        Log.d(Tag_Debug, "marking stop write");
    }

    private void startWriteThread(){
        Log.d(Tag_Debug, "start write");
        isStop = false;
        writing = true;
        // A still-running thread is reused; resetting isStop and writing lets it keep going.
        if(null != writeThread && writeThread.isAlive()){
            Log.d(Tag_Debug, "restart write");
        }else{
            Log.d(Tag_Debug, "new start write");
            writeThread = new WriteThread();
            writeThread.start();
        }
    }

    private void stopWriteThread(){
        if(null != writeThread){
            writing = false;
            // processClose runs on the write thread itself, so clearing writing ends its loop; the
            // interrupt only cuts short the 5 ms sleep.
            writeThread.interrupt();
            writeThread = null;
        }
    }





    private class WriteThread extends Thread{

        private long runTimestamp = System.currentTimeMillis();

        @Override
        public void run() {

            while(writing){

                long time = System.currentTimeMillis();
                long timeOffset = time - runTimestamp;
                // Work runs at most about once per second; the 5 ms sleep below keeps the loop
                // from spinning.
                if(1000 < timeOffset){
                    runTimestamp = time;
                    synchronized (DataCenterOfflineFile.this){
                            if(!records.isEmpty()){
                                // Copying then clearing hands the batch to the writer; the file
                                // write still runs inside the lock, so pushData waits until it
                                // finishes.
                                List<DataCenterRecord> datas = new ArrayList<DataCenterRecord>();
                                datas.addAll(records);
                                records.clear();

                                Log.d(Tag_Debug, this.getName()+"   writing");
                                writeDataCenterDataIntoFile(datas);
                            }
                    }
                    processClose();
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }




    private class ReadyWriteContent{
        public int type;
        public byte[] content;
    }
}
