/*
 * Maps a package XML document onto public fields through Simple XML, and strict=false makes the
 * parser skip content the class does not model.
 */
package com.nortetor.agservice.gcs.app.newui.xmlbean;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "package", strict = false)
public class UavPackage {

    //飞控固件列表
    @ElementList(name="AreaList", inline=true, required = false)
    public List<Firmware> firmwareList;


    @Root(name = "firmware")
    public static class Firmware {
        @Attribute(name="id", required = false)
        public String id;
        @Attribute(name="md5", required = false)
        public String md5;
        @Attribute(name="file", required = false)
        public String file; //文件名

    }
}
